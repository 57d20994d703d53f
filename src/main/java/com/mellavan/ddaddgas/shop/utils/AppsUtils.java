/*
 * Static helpers that read strings, drawables and dimensions through the application context held
 * by Utils, plus a pass-through to NewDaoProductDetailsActivity.slimstr.
 */
package com.mellavan.ddaddgas.shop.utils;

import com.blankj.utilcode.util.Utils;
import android.support.v4.content.ContextCompat;
import android.graphics.drawable.Drawable;

import com.mellavan.ddaddgas.shop.shopdatil.NewDaoProductDetailsActivity;

/**
 * Small app-wide helpers.
 */
public class AppsUtils {

    /**
     * The first package size: see NewDaoProductDetailsActivity.slimstr.
     */
    public static String slimstr(String number) {
        return NewDaoProductDetailsActivity.slimstr(number);
    }

    public static String getString(int resId) {
        return Utils.getApp().getString(resId);
    }

    /**
     * null for 0 (no picture).
     */
    public static Drawable getDrawable(int resId) {
        // ContextCompat.getDrawable throws Resources.NotFoundException for id 0, hence the guard.
        return resId == 0 ? null : ContextCompat.getDrawable(Utils.getApp(), resId);
    }

    public static float getDimension(int resId) {
        // The value comes back in pixels, scaled for the display; for example, 10dp at density 2
        // gives 20.0.
        return Utils.getApp().getResources().getDimension(resId);
    }
}
