package com.mellavan.ddaddgas.shop.utils;

import com.blankj.utilcode.util.Utils;
import android.support.v4.content.ContextCompat;
import android.graphics.drawable.Drawable;

/**
 * Small app-wide helpers.
 */
public class AppsUtils {

    /**
     * Drops trailing zeros of a decimal, e.g. "6.00" gives "6" and "2.50" gives "2.5".
     */
    public static String slimstr(String number) {
        if (number == null || number.indexOf('.') < 0) {
            return number;
        }
        return number.replaceAll("0+$", "").replaceAll("\\.$", "");
    }

    public static String getString(int resId) {
        return Utils.getApp().getString(resId);
    }

    /**
     * null for 0 (no picture).
     */
    public static Drawable getDrawable(int resId) {
        return resId == 0 ? null : ContextCompat.getDrawable(Utils.getApp(), resId);
    }

    public static float getDimension(int resId) {
        return Utils.getApp().getResources().getDimension(resId);
    }
}
