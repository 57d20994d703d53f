/*
 * Formats the current time with the given SimpleDateFormat pattern, using US locale symbols for
 * names such as months.
 */
package com.dratatec.basic.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式处理
 * 
 */
public class DateTool {
	
	/**
	 * 格式化当前时间
	 * @param dateFormat 时间格式，如：yyyy-MM-dd HH:mm:ss
	 * @return
	 */
	public static String getNowDate(String dateFormat) {
		SimpleDateFormat sdf = 
			new SimpleDateFormat(dateFormat, Locale.US);
		return sdf.format(new Date());
	}
}
