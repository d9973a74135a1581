/*
 * Contract with two task submission paths: a general pool and a fixed-size pool.
 */
package com.qualato.utils.thread;

public interface ThreadPool {
    public String submit(Runnable task);
    public String submitFixPool(Runnable task);
}
