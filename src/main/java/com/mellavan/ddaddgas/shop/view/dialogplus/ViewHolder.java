/*
 * Holds the single content view that DialogPlus places in its overlay and binds clicks on.
 */
package com.mellavan.ddaddgas.shop.view.dialogplus;

import android.view.View;

/**
 * The content view of a DialogPlus.
 */
public class ViewHolder {

    private final View contentView;

    public ViewHolder(View contentView) {
        this.contentView = contentView;
    }

    public View getView() {
        return contentView;
    }
}
