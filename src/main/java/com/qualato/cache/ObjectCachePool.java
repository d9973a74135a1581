/*
 * Keeps key/value pairs in an access-ordered map, and every read and write runs under the pool's
 * lock, so the least recently used entries always come first. A put into a full pool first trims
 * the map down to the most recent minSize entries. startMonitor adds a timer that does the same
 * trim on a schedule and sends the hit, access and trim counters to the monitor.
 */
package com.qualato.cache;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 对象缓存池：容量上限为 maxSize，清理时保留最近使用的 minSize 条记录。
 */
public class ObjectCachePool<K, V> {
	private IMonitor monitor = new DefaultMonitor();
	// 按使用顺序排列，最久未用的在前
	private LinkedHashMap<K, V> cache = new LinkedHashMap<K, V>(16, 0.75f, true);
	private int maxSize;
	private int minSize;
	// 状态报告间隔（秒）
	private int stateTimes = 60;
	// 定时清理间隔（秒）
	private int cleanTimes = 60;
	private Date startTime = new Date();
	private int accSucNum = 0;
	private int accessNum = 0;
	private int cleanNum = 0;
	private Timer timer = null;

	public ObjectCachePool(int maxSize, int minSize) {
		this.maxSize = maxSize;
		this.minSize = minSize;
	}

	public void setStateTimes(int stateTimes) {
		this.stateTimes = stateTimes;
	}

	public void setCleanTimes(int cleanTimes) {
		this.cleanTimes = cleanTimes;
	}

	/**
	 * 存入对象，缓存已满时先清理。
	 */
	public synchronized void put(K key, V value) {
		// A put of a key that is already present still triggers the trim when the pool is full.
		if (cache.size() >= maxSize) {
			clean();
		}
		cache.put(key, value);
	}

	/**
	 * 取出对象，未命中返回 null。
	 */
	public synchronized V get(K key) {
		accessNum++;
		V value = cache.get(key);
		if (value != null) {
			accSucNum++;
		}
		return value;
	}

	/**
	 * 开启监测：定时发送状态信息，定时清理。
	 */
	public synchronized void startMonitor() {
		// 已开启则不再开启，免得定时器线程越开越多
		if (timer != null) {
			return;
		}
		timer = new Timer();
		// Both tasks run on the Timer's single thread, each first after one full period. The
		// seconds are multiplied by 1000L so the product is a long. A zero or negative interval
		// makes schedule throw IllegalArgumentException, so the setters must be called before this
		// method.
		timer.schedule(new TimerTask() {
			public void run() {
				synchronized (ObjectCachePool.this) {
					monitor.sendStateInfo(startTime, cache.size(), accSucNum, accessNum, cleanNum);
				}
			}
		}, stateTimes * 1000L, stateTimes * 1000L);
		timer.schedule(new TimerTask() {
			public void run() {
				clean();
			}
		}, cleanTimes * 1000L, cleanTimes * 1000L);
	}

	/**
	 * 清理：保留最近使用的 minSize 条，其余删除。
	 */
	private synchronized void clean() {
		long begin = System.currentTimeMillis();
		// This is negative when fewer than minSize entries are held, and then nothing is removed,
		// but forNum still counts every key and cleanNum still rises.
		int removeNum = cache.size() - minSize;
		int forNum = 0;
		int cleanSize = 0;
		for (Iterator<K> it = cache.keySet().iterator(); it.hasNext();) {
			it.next();
			forNum++;
			if (cleanSize < removeNum) {
				it.remove();
				cleanSize++;
			}
		}
		cleanNum++;
		monitor.sendCleanInfo(forNum, cleanSize, (int) (System.currentTimeMillis() - begin), cache.size(), cleanNum);
	}
}
