package com.qualato.hprose;

 class Ttask implements Runnable {
	IDquery dq;

	public Ttask(IDquery dq) {
		this.dq = dq;
	}

	@Override
	public void run() {
		long a = System.currentTimeMillis();
		TJavaBean pum = dq.getBean("1");
		pum.getName();
		long b = System.currentTimeMillis();
		long c = b - a;
		ClientDemo.total += c;
		ClientDemo.num++;

	}
}
