/*
 * Exercises the socket utility's server and client: a demo greeting round trip, and long messages
 * in string and byte receive modes. It also checks a server that survives one listener failing to
 * build and rebuilds a package sent in two pieces. It ends with the DataPackage limits and
 * splitting rules.
 */
package com.qualato.socketutil;

import static org.junit.Assert.*;

import java.net.Socket;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.qualato.TestSupport;
import com.qualato.socketutil.common.AbsEventListener;
import com.qualato.socketutil.common.SocketClient;
import com.qualato.socketutil.common.SocketServer;
import com.qualato.socketutil.data.DataPackage;
import com.qualato.socketutil.data.PackageUtils;

public class SocketUtilTest {

	/** 按 mode 方式接收，收到的内容放入 got */
	public static class ModeListener extends AbsEventListener {
		/**
		 * Static because the server builds its own listener for each connection from the class
		 * name. The constructor reads mode and fail, so both must be set before a connection is
		 * made.
		 */
		static RecvType mode;
		static boolean fail;
		static BlockingQueue<String> got = new LinkedBlockingQueue<String>();

		public ModeListener() {
			if (fail) {
				throw new IllegalStateException("fail");
			}
			setRecvType(mode);
			setCharsetName("UTF-8");
		}

		public void onReceiveBytes(byte[] bytes, byte[] head) {
			// The head is trimmed before it is recorded, and a null body is recorded as an empty
			// string.
			got.add(new String(head).trim() + ":" + (bytes == null ? "" : new String(bytes, java.nio.charset.StandardCharsets.UTF_8)));
		}

		public void onReceivePackage(DataPackage pkg) {
		}

		public void onReceiveString(String s, String head) {
			got.add(head + ":" + s);
		}

		public void close() {
			super.close();
			// Recorded after the base close, so a test can wait for a connection's end on the same
			// queue.
			got.add("closed");
		}
	}

	@Test(timeout = 20000)
	public void demoServerAndClientEchoHello() throws Exception {
		new SocketServer(13201).start("com.qualato.socketutil.DemoServerEventListener");
		// The server starts before capture, so only output from the client start onward is
		// searched.
		TestSupport.capture();
		try {
			// split with limit -1 keeps trailing empty pieces, so more than two pieces means HELLO
			// appeared at least twice.
			new SocketClient("127.0.0.1", 13201).start("com.qualato.socketutil.DemoClientEventListener");
			// 问候包回显一次往返约 4 秒
			assertTrue(TestSupport.until(() -> TestSupport.captured().split("HELLO", -1).length > 2, 15000));
		} finally {
			TestSupport.restore();
		}
	}

	@Test(timeout = 20000)
	public void longMessagesArriveWholeInByteAndStringMode() throws Exception {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 100; i++) {
			sb.append("中");
		}
		String cjk = sb.toString();
		// The 300 spaces between letters check that inner spaces arrive untouched; the 100 CJK
		// characters take 300 bytes in UTF-8.
		String spaced = "abc" + new String(new char[300]).replace('\0', ' ') + "xyz";
		int port = 13202;
		// Each mode gets its own server on the next port, since no server here is stopped and each
		// keeps its port bound.
		for (AbsEventListener.RecvType mode : new AbsEventListener.RecvType[] { AbsEventListener.RecvType.String, AbsEventListener.RecvType.Byte }) {
			ModeListener.mode = mode;
			ModeListener.got.clear();
			new SocketServer(port).start(ModeListener.class.getName());
			// The client end is a ModeListener too, attached to a plain socket and run on its own
			// thread, so both ends use the same receive mode.
			ModeListener client = new ModeListener();
			client.eventListen(new Socket("127.0.0.1", port++));
			new Thread(client).start();
			client.onSendString(cjk, "T1");
			client.onSendBytes(spaced.getBytes("UTF-8"), "T2".getBytes());
			assertEquals(mode + "", "T1:" + cjk, next());
			assertEquals(mode + "", "T2:" + spaced, next());
			client.close();
		}
	}

	/** 下一条收到的内容，跳过双方的问候包和关闭 */
	private static String next() throws InterruptedException {
		String s = ModeListener.got.poll(5, TimeUnit.SECONDS);
		// Recurses past greeting and close entries. A 5-second poll timeout yields null, which
		// then fails the comparison.
		return "HELLO:".equals(s) || "closed".equals(s) ? next() : s;
	}

	@Test(timeout = 20000)
	public void serverOutlivesAFailedConnectionAndReadsCutPackagesToTheEnd() throws Exception {
		ModeListener.mode = AbsEventListener.RecvType.String;
		new SocketServer(13205).start(ModeListener.class.getName());
		// 一个连接的监听器建不起来：只关掉这个连接
		ModeListener.fail = true;
		Socket bad = new Socket("127.0.0.1", 13205);
		// The read of -1 shows the server closed this socket; the next connection on the same port
		// must still work.
		assertEquals(-1, bad.getInputStream().read());
		ModeListener.fail = false;
		ModeListener.got.clear();
		Socket s = new Socket("127.0.0.1", 13205);
		byte[] pkg = new DataPackage("T3", "cut", "UTF-8", 256).toBytes();
		// The package built for size 256 is written as 100 bytes, then a 300 ms pause, then the
		// rest; exactly one whole message must come out.
		s.getOutputStream().write(pkg, 0, 100);
		Thread.sleep(300);
		s.getOutputStream().write(pkg, 100, pkg.length - 100);
		assertEquals("T3:cut", ModeListener.got.poll(5, TimeUnit.SECONDS));
		s.close();
		assertEquals("closed", ModeListener.got.poll(5, TimeUnit.SECONDS));
	}

	@Test
	public void dataPackageRefusesBadHeadAndData() throws Exception {
		// Refused in turn: an empty head, a seven-character head, and 239 data bytes, one more
		// than the 238 that a size-256 package with head H carries below.
		String[][] bad = { { "", "x" }, { "1234567", "x" }, { "H", new String(new char[239]).replace('\0', 'a') } };
		for (String[] b : bad) {
			try {
				new DataPackage(b[0], b[1], "", 256);
				fail(b[0]);
			} catch (java.io.UnsupportedEncodingException e) {
				// 预期
			}
		}
		DataPackage pkg = new DataPackage("HEAD", "data", "", 256);
		DataPackage back = new DataPackage(pkg.toBytes(), 256, "");
		assertEquals("${*}HEAD${~}data${.}", back.toString());
		assertTrue(PackageUtils.isDataPackage(pkg.toBytes(), 256));
		// The same bytes are not a package for size 128, so the check depends on the size given.
		assertFalse(PackageUtils.isDataPackage(pkg.toBytes(), 128));
	}

	@Test
	public void makeDataPackagesSplitsByContentSize() throws Exception {
		// At 238 bytes per package, 477 bytes need three packages; only the last ends with ${.},
		// the others with ${,}.
		List<DataPackage> list = PackageUtils.makeDataPackages(new byte[238 * 2 + 1], "H".getBytes(), 256, "");
		assertEquals(3, list.size());
		assertEquals("${,}", list.get(0).getDpEnd());
		assertEquals("${,}", list.get(1).getDpEnd());
		assertEquals("${.}", list.get(2).getDpEnd());
		assertEquals(1, PackageUtils.makeDataPackages(new byte[238], "H".getBytes(), 256, "").size());
	}
}
