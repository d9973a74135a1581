/*
 * Checks the cache pool's trim on a full put, its timed trim and state report, and a demo run, by
 * reading the monitor's console output.
 */
package com.qualato.cache;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

import com.qualato.TestSupport;

public class ObjectCachePoolTest {

	@After
	public void restore() {
		TestSupport.restore();
	}

	@Test(timeout = 20000)
	public void demoReportsHitsAndCleans() throws Exception {
		TestSupport.capture();
		new DemoTest().test01();
		// 600 次存入，每满 100 条清理到 50 条：第 600 次存入前共清理 10 次
		assertTrue(TestSupport.captured().contains("缓存整理情况【 10 次，本轮扫描:100次，清除50条记录 】"));
		assertFalse(TestSupport.captured().contains("11 次"));
		// 8 秒后的状态报告：aaa 开头的 100 次读取未命中
		assertTrue(TestSupport.until(() -> TestSupport.captured().contains("缓存命中情况【 500/600，命中率：83.33% 】"), 12000));
		assertTrue(TestSupport.captured().contains("缓存使用数量【 100 】\n缓存整理情况【 10 次 】"));
	}

	@Test
	public void fullPoolCleansFirstKeepingRecentlyUsed() {
		TestSupport.capture();
		// After five puts and a get of k1, the order is k0, k2, k3, k4, k1. The sixth put finds
		// size 5, scans all 5 keys and removes the first 5 - 2 = 3, so k4 and k1 remain when k5 is
		// added.
		ObjectCachePool<String, String> pool = new ObjectCachePool<String, String>(5, 2);
		for (int i = 0; i < 5; i++) {
			pool.put("k" + i, "v" + i);
		}
		assertEquals("v1", pool.get("k1"));
		assertFalse(TestSupport.captured().contains("缓存清理"));
		pool.put("k5", "v5");
		assertTrue(TestSupport.captured().contains("缓存使用数量【 2 】\n缓存整理情况【 1 次，本轮扫描:5次，清除3条记录 】"));
		assertNull(pool.get("k0"));
		assertNull(pool.get("k3"));
		assertEquals("v4", pool.get("k4"));
		assertEquals("v1", pool.get("k1"));
		assertEquals("v5", pool.get("k5"));
	}

	@Test(timeout = 10000)
	public void timedCleanAndStateReportCountEveryCall() throws Exception {
		TestSupport.capture();
		ObjectCachePool<String, String> pool = new ObjectCachePool<String, String>(10, 1);
		pool.setStateTimes(1);
		pool.setCleanTimes(1);
		pool.put("a", "1");
		pool.put("b", "2");
		// Two hits in three reads gives 2/3. The last read of a moves it behind b, so the timed
		// trim with minSize 1 scans 2 keys and removes only b.
		pool.get("a");
		pool.get("x");
		pool.get("a");
		pool.startMonitor();
		assertTrue(TestSupport.until(() -> TestSupport.captured().contains("缓存命中情况【 2/3，命中率：66.66% 】"), 3000));
		assertTrue(TestSupport.until(() -> TestSupport.captured().contains("缓存使用数量【 1 】\n缓存整理情况【 1 次，本轮扫描:2次，清除1条记录 】"), 3000));
		assertEquals("1", pool.get("a"));
		assertNull(pool.get("b"));
	}
}
