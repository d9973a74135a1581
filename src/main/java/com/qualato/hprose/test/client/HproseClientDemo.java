/*
 * Load-tests an Hprose service over HTTP with keep-alive, with the client set up at class load.
 * doTest loops forever; each round submits 1000 tasks to a cached pool and sleeps 20 seconds. It
 * then prints figures from the static counters that the tasks update, and resets them.
 */
package com.qualato.hprose.test.client;

import com.qualato.hprose.IDquery;

import hprose.client.HproseHttpClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 
 * java 客户端
 * 
 */
public class HproseClientDemo {
	protected static HproseHttpClient hprose;
	private static ExecutorService executor;
	static {
		hprose = new HproseHttpClient();
		hprose.setKeepAlive(true);
		hprose.useService("http://127.0.0.1:8080/BasePan/HproseServer");
		executor = Executors.newCachedThreadPool();
	}

	public static long total = 0;
	public static long num = 0;
	public static long start = 0;
	public static long end = 0;
	public static long errcnt = 0;

	public static void main(String[] args) {
		doTest();
	}

	public static void doTest() {
		IDquery dq = hprose.useService(IDquery.class);
		int itime = 1000;
		int wtime = 20000;
		while (true) {
			long a = System.currentTimeMillis();
			start = a;
			for (int i = 0; i < itime; i++) {
				executor.submit(new Ttask(dq));
			}
			long b = System.currentTimeMillis();
			// end starts at submit time, so the span printed below is at least the submit time;
			// tasks raise it to their own finish time.
			end = b;
			System.out.println("提交完成耗时：" + (b - a) + "毫秒" );
			try {
				Thread.sleep(wtime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			System.out.println("总耗时：" + (end - start) + "毫秒  平均每次："
					+ (end - start) / num + "毫秒， " + wtime / 1000 + "秒后执行次数："
					+ num + " 错误次数：" + errcnt + "\r\n");
			total = 0;
			end = 0;
			num = 0;
			errcnt = 0;
		}
	}
}
