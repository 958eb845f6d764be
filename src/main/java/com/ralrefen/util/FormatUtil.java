/*
 * Formats a Calendar's moment in that calendar's own time zone, with Chinese-locale patterns: one
 * for display and one for the server.
 */
package com.ralrefen.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 时间格式化
 */
public class FormatUtil {

	/**
	 * 显示给用户的时间，如 "2014年05月13日 22:00"
	 */
	public static String millisUIDateTime(Calendar calendar) {
		return format("yyyy年MM月dd日 HH:mm", calendar);
	}

	/**
	 * 提交给服务端的时间，如 "2014-05-13 22:00"
	 */
	public static String millisDateTime(Calendar calendar) {
		return format("yyyy-MM-dd HH:mm", calendar);
	}

	private static String format(String pattern, Calendar calendar) {
		// A new formatter per call, since SimpleDateFormat is not thread-safe.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
		// Without this the formatter would use the default zone instead of the calendar's.
		sdf.setTimeZone(calendar.getTimeZone());
		return sdf.format(calendar.getTime());
	}
}
