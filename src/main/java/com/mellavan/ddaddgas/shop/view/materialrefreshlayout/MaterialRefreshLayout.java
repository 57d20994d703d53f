package com.mellavan.ddaddgas.shop.view.materialrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container of a pull-to-refresh list; the shop's refresh bases receive it in onRefreshLoadMore.
 */
public class MaterialRefreshLayout extends FrameLayout {

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
