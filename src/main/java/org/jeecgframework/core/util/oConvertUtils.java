/*
 * Null-to-empty and emptiness helpers; isNotEmpty and isNullOrEmpty both defer to isEmpty.
 */
package org.jeecgframework.core.util;

import java.util.Collection;

/**
 * 描述：转换与判空工具
 * 
 */
public class oConvertUtils {

	public static String getString(String s) {
		return s == null ? "" : s;
	}

	/**
	 * null、空串与空集合为空
	 */
	public static boolean isEmpty(Object object) {
		// Only a String can equal "" and only a Collection is checked for size, so an empty Map or
		// StringBuilder counts as not empty.
		return object == null || "".equals(object) || (object instanceof Collection && ((Collection<?>) object).isEmpty());
	}

	public static boolean isNotEmpty(Object object) {
		return !isEmpty(object);
	}

	public static boolean isNullOrEmpty(Object object) {
		return isEmpty(object);
	}
}
