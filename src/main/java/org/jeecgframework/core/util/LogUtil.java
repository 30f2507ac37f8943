/*
 * Static helper that writes messages at info level through a single log4j logger.
 */
package org.jeecgframework.core.util;

import org.apache.log4j.Logger;

/**
 * 描述：日志工具
 * 
 */
public class LogUtil {
	private static final Logger logger = Logger.getLogger(LogUtil.class);

	public static void info(Object message) {
		logger.info(message);
	}
}
