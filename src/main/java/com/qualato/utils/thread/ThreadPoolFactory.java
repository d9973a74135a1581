/*
 * Builds DefaultThreadPool instances, either with the default fixed-pool size of 16 or with a size
 * the caller gives.
 */
package com.qualato.utils.thread;

public class ThreadPoolFactory {

    public static ThreadPool createThreadPool() {
        return new DefaultThreadPool();
    }

    public static ThreadPool createThreadPool(int poolSize) {
        return new DefaultThreadPool(poolSize);
    }
}
