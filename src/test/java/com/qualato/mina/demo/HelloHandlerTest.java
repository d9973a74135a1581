/*
 * Runs HelloHandler behind a MINA text-line codec on a free loopback port and talks to it over a
 * plain socket. It expects a welcome line on connect, a reply to a bracketed line, and a closed
 * connection after quit.
 */
package com.qualato.mina.demo;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.junit.Test;

public class HelloHandlerTest {

	@Test(timeout = 10000)
	public void welcomesAnswersAndQuits() throws Exception {
		NioSocketAcceptor acceptor = new NioSocketAcceptor();
		acceptor.getFilterChain().addLast("codec", new ProtocolCodecFilter(new TextLineCodecFactory(HelloServer.CHARSET)));
		acceptor.setHandler(new HelloHandler());
		acceptor.bind(new InetSocketAddress("127.0.0.1", 0));
		Socket s = new Socket("127.0.0.1", acceptor.getLocalAddress().getPort());
		// The client decodes UTF-8, so the expected lines match only when the codec's charset
		// writes them the same way.
		BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
		OutputStream out = s.getOutputStream();
		assertEquals("[欢迎]你好，欢迎登陆！", in.readLine());
		out.write("[标题]内容\n".getBytes("UTF-8"));
		assertEquals("[欢迎]你好，继续发送", in.readLine());
		out.write("quit\n".getBytes("UTF-8"));
		assertNull(in.readLine());
		s.close();
		acceptor.dispose();
	}
}
