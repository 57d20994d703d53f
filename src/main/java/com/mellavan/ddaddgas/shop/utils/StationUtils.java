package com.mellavan.ddaddgas.shop.utils;

import android.content.Context;
import android.widget.TextView;

/**
 * Display helpers of the station shop.
 */
public class StationUtils {

    public static String getYen() {
        return "¥";
    }

    /**
     * Shows a goods title; an empty title shows nothing.
     */
    public static void setText4GoodsTile(Context context, TextView textView, String title) {
        textView.setText(title == null ? "" : title);
    }
}
