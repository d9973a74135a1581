/*
 * Runnable that times one remote getBean call and counts failures. Under the HproseClientDemo
 * class lock it then adds its duration and one finish count, and moves end forward to its finish
 * time if that is later.
 */
package com.qualato.hprose.test.client;

import com.qualato.hprose.IDquery;
import com.qualato.hprose.TJavaBean;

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
			synchronized (HproseClientDemo.class) {
				HproseClientDemo.errcnt++;
			}
		}

		long b = System.currentTimeMillis();
		long c = b - a;
		synchronized (HproseClientDemo.class) {
			HproseClientDemo.total += c;
			HproseClientDemo.num++;
			if (b > HproseClientDemo.end) {
				HproseClientDemo.end = b;
			}
		}
	}
}
