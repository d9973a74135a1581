/*
 * Runs tasks on one of two executors. submit uses the cached pool created in the constructor,
 * while submitFixPool creates a fixed pool of tnum threads on first use. Both return "OK" once the
 * task is queued.
 */
package com.qualato.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DefaultThreadPool implements ThreadPool {
	private ExecutorService executor;
	private ExecutorService fixExecutor;
	/**
	 * Fixed-pool size, 16 unless given, read only when the fixed pool is first created.
	 */
	private int tnum = 16;
	
	public DefaultThreadPool() {
		this.executor = Executors.newCachedThreadPool();
	}
	
	public DefaultThreadPool(int threadNum) {
		this.tnum = threadNum;
		this.executor = Executors.newCachedThreadPool();
	}
	
	/**
	 * The method lock ensures that concurrent first calls create only one fixed pool.
	 */
	@Override
	public synchronized String submitFixPool(Runnable task) {
		if (fixExecutor == null) {
			fixExecutor = Executors.newFixedThreadPool(tnum);
		}
		fixExecutor.submit(task);
		return "OK";
	}
	
	@Override
	public String submit(Runnable task) {
		executor.submit(task);
		return "OK";
	}
}
