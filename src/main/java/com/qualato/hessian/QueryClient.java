/*
 * Load-tests a Hessian service. main builds a proxy for the query contract at a fixed local URL,
 * then doTest runs rounds forever. Each round submits tasks to a thread pool, sleeps, and prints
 * the timing and error figures that the tasks write into the public static counters. Those
 * counters are then reset for the next round.
 */
package com.qualato.hessian;

import com.caucho.hessian.client.HessianProxyFactory;
import com.qualato.utils.CommonUtils;
import com.qualato.utils.thread.ThreadPool;
import com.qualato.utils.thread.ThreadPoolFactory;

public class QueryClient {
	private static HessianProxyFactory hpf;
	private static Class<IDataQuery> dqclass;
	private static IDataQuery dquery;
	private static ThreadPool tp = ThreadPoolFactory.createThreadPool();

	public static long total = 0;
	public static long num = 0;
	public static long errcnt = 0;
	public static long start = 0;
	public static long end = 0;

	public static Object lock = new Object();

	public static void main(String[] args) throws Exception {
		String url = "http://127.0.0.1:7001/BasePan/dataQuery";
		hpf = new HessianProxyFactory();
		hpf.setReadTimeout(5000);
		dqclass = IDataQuery.class;
		dquery = (IDataQuery) hpf.create(dqclass, url);
		doTest();
	}

	public static void doTest() {
		int itime = 1;
		int wtime = 9000;
		while (true) {
			long a = System.currentTimeMillis();
			start = a;
			for (int i = 0; i < itime; i++) {
				 tp.submit(new Ttask(dquery));
			}
			long b = System.currentTimeMillis();
			System.out.println("提交完成耗时：" + (b - a) + " 毫秒；");
			System.err.println(CommonUtils.getStDateTime());
			try {
				Thread.sleep(wtime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// The average divides the span from round start to the latest task finish by the
			// number of finished tasks; for example, 1200 ms over 1 task gives 1200.
			System.out.println("总耗时：" + (end - start) + " 毫秒；  平均每次："
					+ (end - start) / num + " 毫秒； " + wtime / 1000 + "秒后执行次数："
					+ num + "  错误次数：" + errcnt + "\r\n");
			total = 0;
			end = 0;
			num = 0;
			errcnt = 0;
		}
	}
}
