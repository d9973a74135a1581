/*
 * Produces timestamp-based identifier strings from one shared instance. Each call formats the
 * current time to the millisecond and appends a counter that is kept per key in static maps.
 * getSeqNumber cycles a three-digit counter per table name. getRandomIDByTime remembers the last
 * ID and its index per app name, so a repeat within the same millisecond gets the next index, and
 * getSequenceNumber adds a caller suffix to that ID.
 */
package com.qualato.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SequenceEngine {
	private static SequenceEngine instance = new SequenceEngine();
	
	/**
	 * Last counter handed out per table name, always between 100 and 999.
	 */
	private static Map<String, Integer> tNames = new HashMap<String, Integer>();
	/**
	 * Last ID returned per app name, updated under its own lock together with appIdxs.
	 */
	private static Map<String, String> appNames = new HashMap<String, String>();
	/**
	 * Index used to build the matching ID in appNames, so both maps always describe the same call.
	 */
	private static Map<String, Integer> appIdxs = new HashMap<String, Integer>();
	
	private SequenceEngine() {
	}
	
	public static SequenceEngine getInstance() {
		if (instance == null) {
			instance = new SequenceEngine();
		}
		return instance;
	}
	
	private static SimpleDateFormat simpDformat = new SimpleDateFormat(
			"yyyyMMddHHmmss-SSS");
	
	/**
	 * Null or empty names share the "GENERY" counter. A name's first call yields 100, and later
	 * calls add one until a value above 998 wraps back to 100, so the suffix is always three
	 * digits: 998 → 999 → 100.
	 */
	public String getSeqNumber(String tableName) {
		if (tableName == null || "".equals(tableName)) {
			tableName = "GENERY";
		}
		Integer it = null;
		synchronized (tNames) {
			it = tNames.get(tableName);
			if (it == null) {
				it = new Integer(100);
				tNames.put(tableName, it);
			} else {
				int tmpValue = it.intValue();
				if (tmpValue > 998) {
					it = new Integer(100);
				} else {
					it = new Integer(tmpValue + 1);
				}
				tNames.put(tableName, it);
			}
		}
		return new StringBuilder(getDtime()).append(it).toString();
	}
	
	/**
	 * Two calls in the same millisecond T give T-1000 and then T-1001. A call in a later
	 * millisecond T2 builds T2-1000, which differs from the stored ID, so the index resets to
	 * 1000.
	 */
	public String getRandomIDByTime(String appName) {
		if (appName == null || "".equals(appName)) {
			appName = "GENERY";
		}
		String rtnid = "";
		synchronized (appNames) {
			String appId = appNames.get(appName);
			Integer idx = Integer.valueOf(1000);
			String cdt = getDtime();
			if (appId == null) {
				appId = new StringBuilder(cdt).append("-")
						.append(idx).toString();
			} else {
				idx = appIdxs.get(appName);
				String tmpAppId = new StringBuilder(cdt)
						.append("-").append(idx).toString();
				if (tmpAppId.equals(appId)) {
					idx = Integer.valueOf(idx.intValue() + 1);
					tmpAppId = new StringBuilder(cdt).append(
							"-").append(idx).toString();
				} else {
					idx = Integer.valueOf(1000);
					tmpAppId = new StringBuilder(cdt).append(
							"-").append(idx).toString();
				}
				appId = tmpAppId;
			}
			appNames.put(appName, appId);
			appIdxs.put(appName, idx);
			rtnid = appId;
		}
		return rtnid;
	}
	
	/**
	 * Appends "-" and keyChar to the time ID, for example T-1000-A.
	 */
	public String getSequenceNumber(String appName, String keyChar) {
		return new StringBuilder(getRandomIDByTime(appName))
				.append("-").append(keyChar).toString();
	}
	
	/**
	 * Gives an 18-character stamp: 14 digits from year to second, then a dash and 3 millisecond
	 * digits.
	 */
	private String getDtime() {
		Date now = new Date();
		synchronized (simpDformat) {  // SimpleDateFormat 非线程安全
			return simpDformat.format(now);
		}
	}
	
	/**
	 * Prints 500 "LOG" IDs, showing the index climbing within a millisecond and resetting after
	 * it.
	 */
	public static void main(String[] args) {
		for (int i = 0; i < 500; i++) {
			System.out.println(SequenceEngine.getInstance().getRandomIDByTime(
					"LOG"));
		}
	}
}
