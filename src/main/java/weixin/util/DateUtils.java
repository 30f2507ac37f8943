/*
 * Date helpers for the statistics code and its tests. The two shared formats are locked around
 * each use because SimpleDateFormat is not thread-safe.
 */
package weixin.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 描述：日期工具
 * 
 */
public class DateUtils {
	public static final SimpleDateFormat time_sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	public static final SimpleDateFormat date_sdf = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * 当前时间按格式输出
	 */
	public static String getDataString(SimpleDateFormat format) {
		synchronized (format) {
			return format.format(new Date());
		}
	}

	/**
	 * Calendar.add rolls across month and year ends, so adding 1 to a month's last day gives the
	 * next month's first day, and negative days count backwards.
	 */
	public static Date getAddDate(Date date, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DATE, days);
		return calendar.getTime();
	}

	/**
	 * 当天 00:00:00.000
	 */
	public static Date getDayMinTime(Date date) {
		// The default time zone is used, so this is local midnight.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	public static String datetoStr(Date date, String pattern) {
		return date == null ? null : new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * 按格式解析，空串或格式不符时为 null
	 */
	public static Date str2Date(String str, SimpleDateFormat format) {
		if (str == null || str.isEmpty()) {
			return null;
		}
		// Parsing is lenient by default and ignores any text after a matching prefix, so some
		// malformed strings still yield a date instead of null.
		synchronized (format) {
			try {
				return format.parse(str);
			} catch (ParseException e) {
				return null;
			}
		}
	}
}
