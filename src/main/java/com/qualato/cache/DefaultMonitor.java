/*
 * Implements IMonitor by printing cache reports to standard error. Clean reports are also written
 * to the default logger at info level, but state reports are only printed.
 */
package com.qualato.cache;

import com.qualato.log.ILogger;
import com.qualato.log.LoggerManager;
import com.qualato.utils.CommonUtils;

import java.util.Date;

public class DefaultMonitor implements IMonitor {
	/**
	 * Each monitor instance takes the default logger once, when it is created.
	 */
	private ILogger logger = LoggerManager.getDefaultLogger();
	/**
	 * 发送清理情况信息。
	 */
	public void sendCleanInfo(int forNum,int cleanSize,int cleanTime,int currentSize,int cleanNum){
		System.err.println("\n==========================缓存清理 - 情况报告==========================");
		System.err.println("缓存使用数量【 "+(currentSize)+" 】");
		System.err.println("缓存整理情况【 "+cleanNum+" 次，本轮扫描:"+forNum+"次，清除"+cleanSize+"条记录 】");
		System.err.println("缓存整理耗时【 "+cleanTime+" 毫秒 】");
		System.err.println("==========================缓存清理 - 情况报告==========================\n");
		// Repeats the clean figures as one log line, so they are recorded even when standard error
		// is not watched.
		logger.info("forNum:"+forNum+" cleanSize:"+cleanSize+" cleanTime:"+cleanTime+" currentSize:"+currentSize+" cleanNum:"+cleanNum);
	}
	/**
	 * 发送状态信息。
	 */
	public void sendStateInfo(Date startTime,int currentSize,int accSucNum,int accessNum,int cleanNum){
		// 命中率百分比，保留两位小数
		float hitRate=(int)(10000f*(accSucNum/(float)accessNum))/100f;
		System.err.println("\n==========================缓存监测 - 情况报告==========================");
		System.err.println("缓存使用数量【 "+(currentSize)+" 】");
		System.err.println("缓存整理情况【 "+(cleanNum)+" 次 】");
		// The hit rate is truncated to two decimals, not rounded: for 1 hit in 3 accesses, 10000 ×
		// 0.3333… gives 3333.33, the int cast gives 3333, and dividing by 100 prints 33.33. With
		// no accesses, 0/0 is NaN, which casts to 0, so 0.0% is printed.
		System.err.println("缓存命中情况【 "+accSucNum+"/"+accessNum+"，命中率："+hitRate+"% 】");
		System.err.println("系统启动时间【 "+CommonUtils.getStDateTime(startTime)+" 】");
		System.err.println("系统当前时间【 "+CommonUtils.getStDateTime(new Date())+" 】");
		System.err.println("系统运行时间【 "+CommonUtils.getDateSpace(startTime)+" 】");
		System.err.println("==========================缓存监测 - 情况报告==========================\n");
	}
}
