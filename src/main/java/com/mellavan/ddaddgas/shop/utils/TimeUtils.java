package com.mellavan.ddaddgas.shop.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting of the shop requests.
 */
public class TimeUtils {

    public static String dateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * A transaction's date and time as one text; "" without a date.
     */
    public static String getTimeYear(String transdate, String transtime) {
        return transdate == null ? "" : transdate + (transtime == null ? "" : " " + transtime);
    }
}
