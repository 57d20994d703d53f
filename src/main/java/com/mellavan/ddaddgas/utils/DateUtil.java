/*
 * Gives the current time through DateTool with a fixed pattern precise to the second.
 */
package com.mellavan.ddaddgas.utils;

import com.dratatec.basic.utils.DateTool;

/**
 * 日期工具
 */
public class DateUtil {

    /** 当前时间，yyyy-MM-dd HH:mm:ss */
    public static String getCurrentTime() {
        return DateTool.getNowDate("yyyy-MM-dd HH:mm:ss");
    }
}
