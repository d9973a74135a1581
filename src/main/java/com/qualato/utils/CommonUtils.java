/*
 * Date helpers that format as yyyy-MM-dd HH:mm:ss and render elapsed time as days, hours, minutes
 * and seconds.
 */
package com.qualato.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtils {
	
	/**
	 * 当前时间，格式 yyyy-MM-dd HH:mm:ss
	 */
	public static String getStDateTime() {
		return getStDateTime(new Date());
	}
	
	/**
	 * 时间格式化为 yyyy-MM-dd HH:mm:ss
	 */
	public static String getStDateTime(Date date) {
		// A new formatter per call, since SimpleDateFormat is not thread-safe.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}
	
	/**
	 * 从给定时间到现在的间隔，如：1天2小时3分4秒
	 */
	public static String getDateSpace(Date start) {
		long s = (System.currentTimeMillis() - start.getTime()) / 1000;
		// 93784 seconds gives 1天2小时3分4秒.
		return (s / 86400) + "天" + (s % 86400 / 3600) + "小时" + (s % 3600 / 60) + "分" + (s % 60) + "秒";
	}
}
