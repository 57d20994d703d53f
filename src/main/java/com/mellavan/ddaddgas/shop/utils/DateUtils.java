package com.mellavan.ddaddgas.shop.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the shop orders ("yyyy-MM-dd HH:mm:ss").
 */
public class DateUtils {

    /**
     * null when the text is no such date.
     */
    public static Date strToDate(String text) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(text, new ParsePosition(0));
    }

    /**
     * The day of the date, "yyyy-MM-dd".
     */
    public static String dateToStr(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
