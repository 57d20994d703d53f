package com.mellavan.ddaddgas.shop.utils;

import android.view.View;

/**
 * After a handled click the view takes no clicks for half a second, so a double tap acts once.
 */
public class RepeatedClickHandler {

    private static final long BLOCK_TIME = 500;

    public void handleRepeatedClick(final View view) {
        if (view == null || !view.isClickable()) {
            return;
        }
        view.setClickable(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setClickable(true);
            }
        }, BLOCK_TIME);
    }
}
