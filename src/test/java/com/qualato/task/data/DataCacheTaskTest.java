/*
 * Drives data cache tasks with a processor that records every batch it receives. It checks
 * batching by size and by timer, the processWait skip, stop and start, and that per-batch threads
 * end.
 */
package com.qualato.task.data;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

import com.qualato.TestSupport;

public class DataCacheTaskTest {
	/**
	 * A Vector, since the task's threads add batches while the test reads them. JUnit makes a new
	 * instance for each test method, so batches start empty.
	 */
	private List<List<?>> batches = new Vector<List<?>>();

	private DataCacheTask task(String name, long waitTime, boolean processWait) {
		// The factory returns the same task for the same name, so each test uses its own name.
		DataCacheTask dc = DataCacheFactory.createTask(name);
		dc.setDataProcesser(new Procable() {
			public int processData(List<?> list) {
				// The list is copied so that each recorded batch keeps its contents whatever the
				// task later does with the list it passed.
				batches.add(new ArrayList<Object>(list));
				return list.size();
			}
		});
		dc.setWaitTime(waitTime);
		dc.setMaxSize(5);
		dc.setProcessWait(processWait);
		return dc;
	}

	@Test(timeout = 10000)
	public void handsDataOnBySizeThenByTimer() throws Exception {
		DataCacheTask dc = task("T_SIZE", 1000, false);
		assertSame(dc, DataCacheFactory.createTask("T_SIZE"));
		dc.start();
		for (int i = 0; i < 12; i++) {
			dc.addData(i);
		}
		// 满 5 条即按数量提交，每批至多 5 条
		assertTrue(TestSupport.until(() -> batches.size() == 3, 500));
		assertEquals("[[0, 1, 2, 3, 4], [5, 6, 7, 8, 9], [10, 11]]", batches.toString());
		// 不满 5 条的等定时器
		dc.addData(12);
		Thread.sleep(200);
		assertEquals(3, batches.size());
		assertTrue(TestSupport.until(() -> batches.size() == 4, 1500));
		assertEquals("[12]", batches.get(3).toString());
		dc.stop();
	}

	@Test(timeout = 10000)
	public void processWaitSkipsTimerRightAfterASizeBatch() throws Exception {
		for (boolean wait : new boolean[] { false, true }) {
			batches.clear();
			DataCacheTask dc = task("T_WAIT" + wait, 1000, wait);
			dc.start();
			// The size batch lands at about 700 ms and 6 arrives at 800 ms. In wait mode the 1000
			// ms tick passes it by, so 6 is handed on only at the 2000 ms tick, inside the 1500 ms
			// wait.
			Thread.sleep(700);
			dc.addArray(new Object[] { 1, 2, 3, 4, 5 });
			Thread.sleep(100);
			dc.addData(6);
			// 1 秒时定时器触发：等待模式下离按数量提交不足半个周期，跳过
			Thread.sleep(500);
			assertEquals(wait ? 1 : 2, batches.size());
			assertTrue(TestSupport.until(() -> batches.size() == 2, 1500));
			dc.stop();
		}
	}

	@Test(timeout = 10000)
	public void stopHaltsTheTimerAndStartResumesIt() throws Exception {
		DataCacheTask dc = task("T_STOP", 300, false);
		dc.start();
		dc.stop();
		dc.addData("x");
		Thread.sleep(700);
		assertTrue(batches.isEmpty());
		dc.start();
		assertTrue(TestSupport.until(() -> batches.size() == 1, 1000));
		dc.stop();
	}

	@Test(timeout = 10000)
	public void timerOfEachSizeBatchEndsAfterIt() throws Exception {
		// A 60-second wait keeps the timer out of this test, so all ten batches come from the size
		// rule.
		DataCacheTask dc = task("T_THREADS", 60000, false);
		dc.setUseOneThreadTask(false);
		int before = Thread.activeCount();
		for (int i = 0; i < 50; i++) {
			dc.addData(i);
		}
		assertTrue(TestSupport.until(() -> batches.size() == 10, 2000));
		Thread.sleep(300);
		assertTrue(Thread.activeCount() < before + 5);
	}
}
