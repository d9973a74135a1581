/*
 * Runnable that times one remote getBean call and counts any exception as an error. It then adds
 * its duration to QueryClient's totals and moves QueryClient.end forward if it finished later than
 * any earlier task.
 */
package com.qualato.hessian;

import com.qualato.utils.CommonUtils;

class Ttask implements Runnable {
	IDataQuery dq;

	public Ttask(IDataQuery dq) {
		this.dq = dq;
	}

	@Override
	public void run() {
		long a = System.currentTimeMillis();
		try {
			HJavaBean pum = dq.getBean("1");
			pum.getName();
		} catch (Exception e) {
			QueryClient.errcnt += 1;
			System.err.println(e);
			System.err.println(CommonUtils.getStDateTime());
		}
		long b = System.currentTimeMillis();
		long c = b - a;
		QueryClient.total += c;
		QueryClient.num++;
		if (b > QueryClient.end) {
			QueryClient.end = b;
		}

	}
}
