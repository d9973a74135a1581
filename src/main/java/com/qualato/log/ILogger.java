/*
 * Two-level logging contract with info messages and error messages.
 */
package com.qualato.log;

/**
 * 日志接口
 */
public interface ILogger {
	
	public void info(String msg);
	
	public void error(String msg);
}
