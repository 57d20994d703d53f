package com.mellavan.ddaddgas.shop.utils;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Lets a click through only if the previous accepted one on the same view was at least 1 s earlier.
 */
public class NoDoubleClickUtils {

    private static final long MIN_INTERVAL = 1000;
    private static final Map<View, Long> LAST_CLICK = new WeakHashMap<>();

    public static boolean avoidRepeatClick(View view) {
        long now = System.currentTimeMillis();
        Long last = LAST_CLICK.get(view);
        if (last != null && now - last < MIN_INTERVAL) {
            return false;
        }
        LAST_CLICK.put(view, now);
        return true;
    }
}
