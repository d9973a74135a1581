/*
 * Echo server handler: each connection gets its own counter when it connects. Every message ending
 * in "MM" is echoed back with its count in front. A message "quit" closes the connection instead
 * of being echoed.
 */
package com.qualato.xsocket.demo;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.xsocket.connection.IConnectHandler;
import org.xsocket.connection.IDataHandler;
import org.xsocket.connection.IDisconnectHandler;
import org.xsocket.connection.INonBlockingConnection;

//Echo服务器
class EchoHandler implements IDataHandler, IConnectHandler, IDisconnectHandler{
	public boolean onData(final INonBlockingConnection nbc) throws IOException {
		nbc.setEncoding("UTF-8");  //消息需要先约定处理的编码格式
		// Reads the text before the "MM" delimiter, allowing at most 512 bytes for it.
		String data = nbc.readStringByDelimiter("MM",512);  //消息需要先约定结尾分割字符
		// The counter is the AtomicInteger attached in onConnect, so the third message on a
		// connection gets 3.
		int n = ((AtomicInteger) nbc.getAttachment()).incrementAndGet();  //每个连接各自计数
		System.err.println("接收到数据" + n +"    "+ data);

		if ("quit".equalsIgnoreCase(data)) {
			nbc.close();
			return true;
		}

		// For example, "hi" as the second message comes back as "2   hiMM", so the client can
		// split replies on the same delimiter.
		nbc.write(n +"   "+ data + "MM");  //消息需要先约定结尾分割字符
		return true;
	}
	@Override
	public boolean onConnect(INonBlockingConnection nbc) throws IOException {
		nbc.setEncoding("UTF-8");
		nbc.setAutoflush(true);
		// Must be set here because onData casts the attachment without a check.
		nbc.setAttachment(new AtomicInteger());
		System.err.println("收到连接：" + nbc.getLocalAddress() + ":" + nbc.getLocalPort() + "-" + nbc.getId());
		nbc.write("欢迎你登陆系统！" + "MM");
		return true;
	}
	@Override
	public boolean onDisconnect(INonBlockingConnection nbc) throws IOException {
		System.err.println("收到挂断：" + nbc.getLocalAddress() + ":" + nbc.getLocalPort() + "-" + nbc.getId());
		return true;
	}
}
