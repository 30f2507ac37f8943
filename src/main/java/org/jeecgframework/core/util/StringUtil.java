/*
 * Treats null and anything whose toString() is empty as empty; a space counts as content.
 */
package org.jeecgframework.core.util;

/**
 * 描述：字符串工具
 * 
 */
public class StringUtil {

	public static boolean isNotEmpty(Object object) {
		return object != null && !"".equals(object.toString());
	}
}
