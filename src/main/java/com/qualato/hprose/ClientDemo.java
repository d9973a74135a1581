/*
 * Load-tests a PHPRPC service. A client bound to a fixed local servlet URL is made when the class
 * loads. doTest loops forever, submitting 600 timed tasks to a cached thread pool each round and
 * sleeping 15 seconds. It then prints the summed task time, its mean over 600 and the finished
 * count, and resets both counters.
 */
package com.qualato.hprose;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.phprpc.PHPRPC_Client;

public class ClientDemo {
	protected static PHPRPC_Client phprpc;
	private static ExecutorService executor;

	static {
		String uri = "http://localhost:8080/BasePan/RpcDemoServlet";
		phprpc = new PHPRPC_Client(uri);
		executor = Executors.newCachedThreadPool();
	}

	public static long total = 0;
	public static long num = 0;

	public static void main(String[] args) {
		doTest();
	}

	public static void doTest() {
		IDquery dq = (IDquery) phprpc.useService(IDquery.class);
		int itime = 600;
		while (true) {
			long a = System.currentTimeMillis();
			for (int i = 0; i < itime; i++) {
				 executor.submit(new Ttask(dq));
			}
			long b = System.currentTimeMillis();
			System.out.println("提交完成耗时：" + (b - a));
			try {
				Thread.sleep(15000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			System.out.println("总耗时：" + total + "  平均每次：" + total / itime
					+ " 15秒后执行次数：" + num);
			total = 0;
			num = 0;
		}
	}
}
