/*
 * Tests a MessageServer and MessageClient that are set up to match: the same end marker, GBK
 * encoding and link request/response strings. Messages logged under the "com.qualato" logger are
 * collected in a list, and each test polls that list until the expected text appears or the poll
 * times out. Each test uses its own port. The last test has no MessageServer: a bare ServerSocket
 * drops the client, and the test then inspects the client's reconnect stack.
 */
package com.qualato.xmxsocket;

import static org.junit.Assert.*;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Vector;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;

import com.qualato.TestSupport;
import com.qualato.xmxsocket.common.AbsMessageHandler;
import com.qualato.xmxsocket.common.MessageClient;
import com.qualato.xmxsocket.common.MessageServer;

public class XmxSocketTest {

	/** 不回复的客户端处理器，连接就会空闲 */
	public static class SilentHandler extends AbsMessageHandler {
		public void onMessageReceive(String msg) {
		}
	}

	private static List<String> logged() {
		// A Vector because logging threads append to it while the test thread reads it.
		final List<String> lines = new Vector<String>();
		// A handler on the parent logger also receives records from its child loggers. Handlers
		// are never removed, so each test adds one more.
		Logger.getLogger("com.qualato").addHandler(new Handler() {
			public void publish(LogRecord r) {
				lines.add(r.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		return lines;
	}

	private static boolean has(List<String> lines, String s) {
		// Scanning an array snapshot keeps lines appended by other threads during the loop from
		// disturbing the iteration.
		for (String l : lines.toArray(new String[0])) {
			if (l.contains(s)) {
				return true;
			}
		}
		return false;
	}

	private static void startClient(int port, String handler, long idle, boolean welcome) throws Exception {
		final MessageClient mc = new MessageClient("127.0.0.1", port, handler, idle, 1);
		mc.setWaitWelcomeMsg(welcome);
		mc.setMsgEnd("<#END#>");
		mc.setMsgEncode("GBK");
		mc.setMsgLinkReq("Link?");
		mc.setMsgLinkRes("Link!");
		// start runs on a daemon thread so it cannot hold up the test or keep the JVM alive.
		Thread t = new Thread() {
			public void run() {
				mc.start();
			}
		};
		t.setDaemon(true);
		t.start();
	}

	private static void startServer(int port, boolean welcome) throws Exception {
		MessageServer ms = new MessageServer(port, "com.qualato.xmxsocket.ServerMsgHandler", 5000);
		ms.setSendWelcomeMsg(welcome);
		ms.setMsgEnd("<#END#>");
		ms.setMsgEncode("GBK");
		ms.setMsgLinkReq("Link?");
		ms.setMsgLinkRes("Link!");
		ms.start();
	}

	@Test(timeout = 15000)
	public void serverAndClientAnswerEachOther() throws Exception {
		List<String> lines = logged();
		startServer(15301, false);
		startClient(15301, "com.qualato.xmxsocket.ClientMsgHandler", 4000, false);
		assertTrue(TestSupport.until(() -> has(lines, "--> Connect-->I am client"), 5000));
		assertTrue(TestSupport.until(() -> has(lines, "I am Server"), 5000));
		assertTrue(TestSupport.until(() -> has(lines, "I am client"), 5000));
	}

	@Test(timeout = 15000)
	public void idleClientAsksLinkAndServerAnswers() throws Exception {
		List<String> lines = logged();
		startServer(15302, false);
		// The silent handler never replies, and with an idle time of 1000 the client sends "Link?"
		// after about a second; the test then expects the server's "Link!".
		startClient(15302, SilentHandler.class.getName(), 1000, false);
		assertTrue(TestSupport.until(() -> has(lines, "--> Link?"), 5000));
		assertTrue(TestSupport.until(() -> has(lines, "--> Link!"), 5000));
	}

	@Test(timeout = 15000)
	public void welcomeMessageBringsTheClientOnline() throws Exception {
		List<String> lines = logged();
		startServer(15303, true);
		startClient(15303, "com.qualato.xmxsocket.ClientMsgHandler", 4000, true);
		assertTrue(TestSupport.until(() -> has(lines, "--> Connect-->I am client"), 5000));
	}

	@Test(timeout = 15000)
	public void clientRetriesInALoopWhileTheServerIsGone() throws Exception {
		// Accepts only the client's first connection, then closes it and the listener, so every
		// later attempt by the client fails.
		ServerSocket ss = new ServerSocket(15304);
		startClient(15304, SilentHandler.class.getName(), 4000, false);
		Socket s = ss.accept();
		s.close();
		ss.close();
		// 每秒重连一次，失败后不会一层层递归
		Thread.sleep(3500);
		int depth = 0;
		for (StackTraceElement[] st : Thread.getAllStackTraces().values()) {
			int n = 0;
			for (StackTraceElement e : st) {
				n += e.getMethodName().equals("reConnect") ? 1 : 0;
			}
			depth = Math.max(depth, n);
		}
		// If failed attempts nested, three retries would give a count of 3. A count of exactly 1
		// also needs some thread to be inside reConnect at the moment of the snapshot.
		assertEquals(1, depth);
	}
}
