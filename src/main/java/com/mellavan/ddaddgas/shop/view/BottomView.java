package com.mellavan.ddaddgas.shop.view;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;

/**
 * Bottom popup whose layout a subclass picks from a code with getLayout.
 */
public abstract class BottomView extends BottomPopupView {

    private final int layout;

    public BottomView(@NonNull Context context, int layout) {
        super(context);
        this.layout = layout;
    }

    protected abstract int getLayout(int layout);

    @Override
    protected int getImplLayoutId() {
        return getLayout(layout);
    }
}
