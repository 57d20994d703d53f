/*
 * Hides the soft keyboard when a touch goes down on the activity's content area. wrap puts one
 * touch listener on the root content view, so it should run after the layout is set. Touches that
 * a child view consumes never reach this listener.
 */
package com.mellavan.ddaddgas.shop.utils;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard when the page outside the input is touched.
 */
public class HiddenUtil {

    public static void wrap(final Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the first touch of a gesture acts. Returning false leaves the event
                // unconsumed, so normal touch handling goes on.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return false;
            }
        });
    }
}
