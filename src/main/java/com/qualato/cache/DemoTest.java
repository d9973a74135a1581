/*
 * Demonstration entry point that configures an ObjectCachePool, starts its monitor, and then
 * performs a burst of puts and gets.
 */
package com.qualato.cache;

public class DemoTest {
	private ObjectCachePool<String, String> ocp=new ObjectCachePool<String, String>(100, 50);
	public static void main(String[] args) {
		new DemoTest().test01();
	}
	/**
	 * 缓存存取演示，开启监测后反复存取。
	 */
	public void test01(){
		ocp.setStateTimes(8);
		ocp.setCleanTimes(8);
		// Both intervals are set before the monitor is started.
		ocp.startMonitor();
		for(int i=0;i<100;i++){
			ocp.put("fdsa"+i, "fdaf");
			ocp.get("fdsa"+i);
			 ocp.put("2"+i, "fdaf");
			 ocp.get("fdsa"+i);
			 ocp.put("3"+i, "fdaf");
			 ocp.get("2"+i);
		}
		for(int i=0;i<100;i++){
			ocp.put("aa"+i, "fdaf");
			ocp.get("aa"+i);
			 ocp.put("v"+i, "fdaf");
			 // No "aaa" keys are ever put, so these lookups are meant to miss and lower the
			 // reported hit rate.
			 ocp.get("aaa"+i);
			 ocp.put("dd"+i, "fdaf");
			 ocp.get("dd"+i);
		}
	}
}
