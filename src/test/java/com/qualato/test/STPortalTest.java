/*
 * Runs the portal on a daemon thread and connects to it on port 6300. It checks the two messages
 * the portal sends as UTF-16BE text, and that the portal prints the reply it receives.
 */
package com.qualato.test;

import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.net.Socket;

import org.junit.Test;

import com.qualato.TestSupport;

public class STPortalTest {

	private static String read(DataInputStream in, int chars) throws Exception {
		// UTF-16BE uses two bytes per character here, and readFully blocks until all of them have
		// arrived.
		byte[] b = new byte[chars * 2];
		in.readFully(b);
		return new String(b, "UTF-16BE");
	}

	@Test(timeout = 20000)
	public void sendsItsMessagesAndPrintsWhatItReceives() throws Exception {
		Thread t = new Thread() {
			public void run() {
				new STPortal().start();
			}
		};
		t.setDaemon(true);
		t.start();
		Socket s = null;
		// Retries every 50 ms until the portal is listening.
		while (s == null) {
			try {
				s = new Socket("127.0.0.1", 6300);
			} catch (java.net.ConnectException e) {
				Thread.sleep(50);
			}
		}
		TestSupport.capture();
		try {
			DataInputStream in = new DataInputStream(s.getInputStream());
			String first = "PSSRR#?8613512341234#?#?*100##?01#*";
			assertEquals(first, read(in, first.length()));
			s.getOutputStream().write("回复ACK".getBytes("UTF-16BE"));
			String next = "USSRC#?8613512341234#?#?1#?01#*";
			assertEquals(next, read(in, next.length()));
			assertTrue(TestSupport.captured().contains("回复ACK"));
		} finally {
			TestSupport.restore();
			s.close();
		}
	}
}
