package com.mellavan.ddaddgas.shop.utils;

import com.dratatec.basic.utils.Log;

/**
 * Shop logging, handed on to the base library's Log.
 */
public class LogUtil {

    private static final LogUtil INSTANCE = new LogUtil();

    public static LogUtil getInstance() {
        return INSTANCE;
    }

    public void e(String msg) {
        Log.e(msg);
    }

    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public void d(String msg) {
        Log.d(msg);
    }
}
