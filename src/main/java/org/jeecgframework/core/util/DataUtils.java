/*
 * Date-based code generation.
 */
package org.jeecgframework.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ThreadLocalRandom;

/**
 * 描述：日期工具
 * 
 */
public class DataUtils {

	/**
	 * 按格式取当前时间，加三位随机数，作编码
	 */
	public static String getDateUUID(String pattern) {
		// The random part is zero-padded, so 7 gives 007 and every code ends in three digits; a
		// new SimpleDateFormat per call keeps threads from sharing one.
		return new SimpleDateFormat(pattern).format(new Date()) + String.format("%03d", ThreadLocalRandom.current().nextInt(1000));
	}
}
