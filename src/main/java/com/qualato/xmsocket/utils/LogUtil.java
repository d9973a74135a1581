/*
 * Holds one shared logger taken from the default logger manager.
 */
package com.qualato.xmsocket.utils;

import com.qualato.log.ILogger;
import com.qualato.log.LoggerManager;

public class LogUtil {
	
	public static ILogger log = LoggerManager.getDefaultLogger();
}
