/*
 * Short codes for log level and operation type, matching the Short parameters of
 * SystemService.addLog.
 */
package org.jeecgframework.core.constant;

/**
 * 描述：全局常量：日志类型与级别
 * 
 */
public final class Globals {
	public static final Short Log_Leavel_INFO = 1;

	public static final Short Log_Type_INSERT = 1;
	public static final Short Log_Type_UPDATE = 2;
	public static final Short Log_Type_DEL = 3;
	public static final Short Log_Type_OTHER = 4;
	public static final Short Log_Type_DINGSHI = 5;
}
