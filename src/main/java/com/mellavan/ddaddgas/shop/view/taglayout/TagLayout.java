/*
 * A horizontal LinearLayout that rebuilds its children from a BaseAdapter.
 */
package com.mellavan.ddaddgas.shop.view.taglayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of tags taken from a BaseAdapter.
 */
public class TagLayout extends LinearLayout {

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setAdapter(BaseAdapter adapter) {
        // Earlier tags are removed so a new adapter replaces them; getView receives this layout as
        // its parent.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, this));
        }
    }
}
