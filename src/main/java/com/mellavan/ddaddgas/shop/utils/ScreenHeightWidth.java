/*
 * Reads the current display width in pixels from the context's resources.
 */
package com.mellavan.ddaddgas.shop.utils;

import android.content.Context;

/**
 * Screen size in pixels.
 */
public class ScreenHeightWidth {

    public static int getSrceenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
