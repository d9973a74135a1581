/*
 * Runs the socket server with recording listeners and checks the welcome and link packages and the
 * rebuilding of packages split or joined across reads. It also covers skipping a bad length field,
 * the demo client's reconnect wait, heartbeats and package encoding. No server is stopped, so each
 * test uses its own port. The static queues are shared across tests, which is why the readers skip
 * T_LINK packages.
 */
package com.qualato.xmsocket;

import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.qualato.xmsocket.common.AbsEventListener;
import com.qualato.xmsocket.common.SocketClient;
import com.qualato.xmsocket.common.SocketServer;
import com.qualato.xmsocket.data.Package;
import com.qualato.xmsocket.utils.EncodeUtil;

public class XmSocketTest {

	/** 服务端监听器，记下收到的包；heart 为 true 时用心跳探询 */
	public static class ServerRec extends AbsEventListener {
		static boolean heart;
		static BlockingQueue<Package> got = new LinkedBlockingQueue<Package>();

		/**
		 * heart is read here, so it must be set before the server accepts the connection.
		 */
		public ServerRec() {
			leInterval = 500;
			bufSize = 64;
			useHeartLinkEnquire = heart;
		}

		public void onReceivePackage(Package pkg) {
			got.add(pkg);
		}
	}

	public static class ClientRec extends ServerRec {
		/**
		 * Hides the server queue with its own, so client-side and server-side packages are
		 * recorded apart.
		 */
		static BlockingQueue<Package> got = new LinkedBlockingQueue<Package>();

		public ClientRec() {
			isServerListener = false;
		}

		public void onReceivePackage(Package pkg) {
			got.add(pkg);
		}
	}

	private static void startServer(final int port) throws Exception {
		final SocketServer server = new SocketServer(port);
		// Run on a daemon thread, so the test goes on while the server runs and the thread does
		// not keep the JVM alive.
		Thread t = new Thread() {
			public void run() {
				try {
					server.start(ServerRec.class.getName());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	private static Package read(DataInputStream in) throws Exception {
		byte[] head = new byte[32];
		in.readFully(head);
		// The length in bytes 8 to 11 of the 32-byte head is the whole package length, head
		// included, so the rest to read is that length minus 32.
		byte[] all = new byte[Package.getPkgLen(EncodeUtil.subBytes(head, 8, 4))];
		System.arraycopy(head, 0, all, 0, 32);
		in.readFully(all, 32, all.length - 32);
		return Package.parsePackage(all);
	}

	@Test(timeout = 10000)
	public void welcomeThenLinkPackages() throws Exception {
		ServerRec.heart = false;
		startServer(14301);
		new SocketClient("127.0.0.1", 14301).start(ClientRec.class.getName());
		assertEquals("T_WELCOME", ClientRec.got.poll(5, TimeUnit.SECONDS).getPkgHeader());
		assertEquals("T_LINK", ClientRec.got.poll(5, TimeUnit.SECONDS).getPkgHeader());
		assertEquals("T_LINK", ServerRec.got.poll(5, TimeUnit.SECONDS).getPkgHeader());
	}

	@Test(timeout = 20000)
	public void packagesCutAcrossReadsArriveWholeAndOnce() throws Exception {
		ServerRec.heart = false;
		startServer(14302);
		Socket s = new Socket("127.0.0.1", 14302);
		// No-delay sends each write at once, without waiting to join it with the next.
		s.setTcpNoDelay(true);
		OutputStream out = s.getOutputStream();
		byte[] a = Package.makePackage("A", "aaaa").toBytes();
		byte[] b = Package.makePackage("B", "bbbbbbbbbbbb").toBytes();
		out.write(EncodeUtil.append(a, b));
		Thread.sleep(300);
		out.write(Package.makePackage("C", "c").toBytes());
		Thread.sleep(300);
		out.write(Package.makePackage("D", "").toBytes());
		byte[] e = Package.makePackage("E", "中文内容，二十个字节").toBytes();
		// This is 32 head bytes plus 20 content bytes, two bytes for each of the 10 characters.
		assertEquals(52, e.length);
		// 在包头、长度字段和正文中切开
		for (int cut : new int[] { 5, 10, 20, 40 }) {
			// Cut 5 falls inside the 8-byte flag, 10 inside the length field at bytes 8 to 11, 20
			// later in the head, and 40 in the content.
			Thread.sleep(300);
			out.write(e, 0, cut);
			Thread.sleep(300);
			out.write(e, cut, e.length - cut);
		}
		String ee = "E中文内容，二十个字节;";
		String expected = "Aaaaa;Bbbbbbbbbbbbb;Cc;D;" + ee + ee + ee + ee;
		String got = "";
		Package p;
		// Collects until the expected text length is reached or a 3-second poll comes back empty,
		// ignoring link packages.
		while (got.length() < expected.length() && (p = ServerRec.got.poll(3, TimeUnit.SECONDS)) != null) {
			if (!p.getPkgHeader().equals("T_LINK")) {
				got += p.getPkgHeader() + p.getPkgContent() + ";";
			}
		}
		assertEquals(expected, got);
		s.close();
	}

	@Test(timeout = 10000)
	public void badLengthIsSkippedAndPeerCloseEndsTheListener() throws Exception {
		ServerRec.heart = false;
		startServer(14304);
		Socket s = new Socket("127.0.0.1", 14304);
		// 长度字段比包头还短的包，后面跟一个正常包
		byte[] bad = Package.makePackage("X", "").toBytes();
		System.arraycopy(EncodeUtil.integer2Bytes(10), 0, bad, 8, 4);
		// The server must skip the bad package and still parse the A package sent after it in the
		// same write.
		s.getOutputStream().write(EncodeUtil.append(bad, Package.makePackage("A", "aaaa").toBytes()));
		Package p = ServerRec.got.poll(3, TimeUnit.SECONDS);
		while (p.getPkgHeader().equals("T_LINK")) {
			p = ServerRec.got.poll(3, TimeUnit.SECONDS);
		}
		assertEquals("Aaaaa", p.getPkgHeader() + p.getPkgContent());
		// 对方不再发送，服务端关闭连接
		s.shutdownOutput();
		InputStream in = s.getInputStream();
		// Drains until end of stream, which comes once the server closes its side after the
		// shutdown.
		while (in.read() != -1) {
		}
		s.close();
	}

	@Test(timeout = 20000)
	public void clientRestartWaitsUntilTheServerIsBack() throws Exception {
		Thread t = new Thread() {
			public void run() {
				new DemoClientEventListener().onRestart();
			}
		};
		t.setDaemon(true);
		t.start();
		// 服务端不在：隔一个探询间隔再重连
		Thread.sleep(1000);
		// TIMED_WAITING shows the thread is pausing between attempts rather than finished; 4300 is
		// the port the demo client reconnects to.
		assertEquals(Thread.State.TIMED_WAITING, t.getState());
		ServerRec.heart = false;
		startServer(4300);
		t.join(8000);
		assertFalse(t.isAlive());
	}

	@Test(timeout = 10000)
	public void heartbeatSendsLinkOnQuietLine() throws Exception {
		ServerRec.heart = true;
		startServer(14303);
		// A raw socket that sends nothing leaves the line quiet, so after its welcome the
		// heartbeat listener sends T_LINK.
		Socket s = new Socket("127.0.0.1", 14303);
		DataInputStream in = new DataInputStream(s.getInputStream());
		assertEquals("T_WELCOME", read(in).getPkgHeader());
		assertEquals("T_LINK", read(in).getPkgHeader());
		s.close();
	}

	@Test
	public void packageBytesParseBackAndBadHeadersRefused() throws Exception {
		Package p = Package.makePackage("HEAD", "内容");
		byte[] bytes = p.toBytes();
		// This is 32 head bytes plus 4 content bytes, two per character. toString shows the flag,
		// the length, the head and the content.
		assertEquals(36, bytes.length);
		assertEquals(36, p.getPkgLength());
		assertTrue(Package.isPkgFlag(EncodeUtil.subBytes(bytes, 0, 8)));
		Package back = Package.parsePackage(bytes);
		assertEquals("${*}36HEAD内容", back.toString());
		// Null, empty and 11-character heads must all throw.
		for (String bad : new String[] { null, "", "12345678901" }) {
			try {
				Package.makePackage(bad, "x");
				fail(bad);
			} catch (Exception e) {
				// 预期
			}
		}
	}
}
