/*
 * Starts the echo server on port 8090 and hands every connection event to EchoHandler.
 */
package com.qualato.xsocket.demo;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.concurrent.Executors;

import org.xsocket.connection.IServer;
import org.xsocket.connection.Server;

public class XSocketServer {
	public static void main(String tArgs[]) throws UnknownHostException, IOException {
		IServer srv = new Server(8090, new EchoHandler());
		srv.setWorkerpool(Executors.newCachedThreadPool());  //如果需要多线程就在main函数加上这个
		srv.setAutoflush(true);   //该设置会自动将消息立即发送出去
		// Settings are applied before start, so accepted connections use the cached pool and
		// autoflush.
		srv.start();
		System.err.println("启动成功");
	}
}
