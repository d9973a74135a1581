/*
 * Polls a condition until a deadline, and tees System.out and System.err into one shared buffer
 * while still writing to the original streams.
 */
package com.qualato;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * 测试辅助：等待条件成立，截取控制台输出
 */
public class TestSupport {
	/**
	 * Saved once at class load, so restore returns to the original streams even after repeated
	 * capture calls.
	 */
	private static final PrintStream OUT = System.out;
	private static final PrintStream ERR = System.err;
	private static ByteArrayOutputStream buf = new ByteArrayOutputStream();

	public static boolean until(BooleanSupplier cond, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(20);
		}
		return true;
	}

	/**
	 * 截取 System.out 与 System.err（同时照常输出），restore() 还原
	 */
	public static void capture() {
		buf = new ByteArrayOutputStream();
		System.setOut(tee(OUT));
		System.setErr(tee(ERR));
	}

	public static String captured() {
		synchronized (buf) {
			return new String(buf.toByteArray(), StandardCharsets.UTF_8);
		}
	}

	public static void restore() {
		System.setOut(OUT);
		System.setErr(ERR);
	}

	private static PrintStream tee(final PrintStream orig) {
		// Each tee keeps the buffer that is current when it is made, so a later capture starts a
		// fresh buffer and streams from an earlier capture keep writing to the old one.
		final ByteArrayOutputStream b = buf;
		return new PrintStream(new OutputStream() {
			public void write(int c) {
				synchronized (b) {
					b.write(c);
				}
				orig.write(c);
			}
		}, true, StandardCharsets.UTF_8);
	}
}
