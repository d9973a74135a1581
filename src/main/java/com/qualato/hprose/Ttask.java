/*
 * Runnable that times one remote getBean call and prints any exception. It then adds the duration
 * and one finished count to ClientDemo's totals under the ClientDemo class lock.
 */
package com.qualato.hprose;

 class Ttask implements Runnable {
	IDquery dq;

	public Ttask(IDquery dq) {
		this.dq = dq;
	}

	@Override
	public void run() {
		long a = System.currentTimeMillis();
		try {
			TJavaBean pum = dq.getBean("1");
			pum.getName();
		} catch (Exception e) {
			System.err.println(e);
		}
		long b = System.currentTimeMillis();
		long c = b - a;
		synchronized (ClientDemo.class) {
			ClientDemo.total += c;
			ClientDemo.num++;
		}

	}
}
