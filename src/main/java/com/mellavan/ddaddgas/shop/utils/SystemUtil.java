package com.mellavan.ddaddgas.shop.utils;

import android.os.Build;

/**
 * Device facts sent with an order.
 */
public class SystemUtil {

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }
}
