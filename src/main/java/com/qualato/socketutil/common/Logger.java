/*
 * Shares one default logger from LoggerManager across the socket classes.
 */
package com.qualato.socketutil.common;

import com.qualato.log.ILogger;
import com.qualato.log.LoggerManager;

public class Logger
{
    public static ILogger log = LoggerManager.getDefaultLogger();
}
