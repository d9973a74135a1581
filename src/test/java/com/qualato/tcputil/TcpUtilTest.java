/*
 * Checks the TCP utility's fixed-size packages. It also checks that the server hands each accepted
 * connection to a new listener built from a class name, and that the listener's run loop ends when
 * it is closed from another thread.
 */
package com.qualato.tcputil;

import static org.junit.Assert.*;

import java.net.Socket;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.qualato.tcputil.data.DataPackage;
import com.qualato.tcputil.data.PackageUtils;
import com.qualato.tcputil.server.AbsServerEventListener;
import com.qualato.tcputil.server.TCPIPServer;

public class TcpUtilTest {

	/** 记下每个交给它的连接 */
	public static class Recorder extends AbsServerEventListener {
		/**
		 * Static because each connection gets its own new Recorder, so the test can reach the
		 * connections only through shared fields.
		 */
		static BlockingQueue<Socket> accepted = new LinkedBlockingQueue<Socket>();

		public void run() {
			accepted.add(socket);
		}
	}

	/** 跑基类的运行循环，记下运行它的线程 */
	public static class Looper extends AbsServerEventListener {
		static BlockingQueue<Looper> made = new LinkedBlockingQueue<Looper>();
		Thread thread;

		public void run() {
			thread = Thread.currentThread();
			made.add(this);
			super.run();
		}
	}

	@Test
	public void packagesOf30BytesWithEndFlagOnLast() {
		// Each package is 30 bytes: the 9-byte ${*}H${~} head, 17 content bytes and a 4-byte end
		// flag. So 25 bytes need two packages, the second padded with 9 zero bytes, while 17 bytes
		// or null fit in one.
		List<DataPackage> list = PackageUtils.makeDataPackages("1234567890123456789012345".getBytes());
		assertEquals(2, list.size());
		assertEquals("${*}H${~}12345678901234567${,}", new String(list.get(0).getContent()));
		assertEquals("${*}H${~}89012345" + new String(new byte[9]) + "${.}", new String(list.get(1).getContent()));
		assertEquals(1, PackageUtils.makeDataPackages(new byte[17]).size());
		assertEquals(1, PackageUtils.makeDataPackages(null).size());
		assertTrue(PackageUtils.isEmpty(new byte[3]));
		assertFalse(PackageUtils.isEmpty("a".getBytes()));
	}

	@Test(timeout = 10000)
	public void serverHandsEachConnectionToANewListener() throws Exception {
		TCPIPServer server = new TCPIPServer(13301);
		server.start(Recorder.class.getName());
		Socket a = new Socket("127.0.0.1", 13301);
		Socket b = new Socket("127.0.0.1", 13301);
		Socket sa = Recorder.accepted.poll(5, TimeUnit.SECONDS);
		Socket sb = Recorder.accepted.poll(5, TimeUnit.SECONDS);
		assertNotSame(sa, sb);
		// Comparing port sums matches the two accepted sockets to the two clients in whatever
		// order they were accepted.
		assertEquals(a.getLocalPort() + b.getLocalPort(), sa.getPort() + sb.getPort());
		server.stop();
		a.close();
		b.close();
	}

	@Test(timeout = 10000)
	public void closeFromAnotherThreadEndsTheListener() throws Exception {
		TCPIPServer server = new TCPIPServer(13302);
		server.start(Looper.class.getName());
		Socket a = new Socket("127.0.0.1", 13302);
		Looper l = Looper.made.poll(5, TimeUnit.SECONDS);
		// The pause lets the listener enter its loop before close is called from the test thread.
		Thread.sleep(500);
		l.close();
		l.thread.join(2000);
		assertFalse(l.thread.isAlive());
		assertEquals(-1, a.getInputStream().read());
		server.stop();
		a.close();
	}
}
