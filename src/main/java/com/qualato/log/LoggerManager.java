/*
 * Supplies one shared ILogger that sends info to java.util.logging at INFO and errors at SEVERE,
 * under logger name com.qualato.
 */
package com.qualato.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 日志管理，默认日志交给 java.util.logging 输出
 */
public class LoggerManager {
	
	private static ILogger defaultLogger = new ILogger() {
		private Logger logger = Logger.getLogger("com.qualato");
		
		public void info(String msg) {
			logger.info(msg);
		}
		
		public void error(String msg) {
			logger.log(Level.SEVERE, msg);
		}
	};
	
	public static ILogger getDefaultLogger() {
		return defaultLogger;
	}
}
