/*
 * Collects DialogPlus settings in package-visible fields that the DialogPlus constructor reads
 * directly; each setter returns this for chaining, and create() builds a new dialog from the
 * current values.
 */
package com.mellavan.ddaddgas.shop.view.dialogplus;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

/**
 * Settings of a DialogPlus; create() builds it.
 */
public class DialogPlusBuilder {

    final Context context;
    /**
     * Must be set before create(); it has no default.
     */
    ViewHolder holder;
    /**
     * Defaults: cancelable, bottom gravity, full width, no backgrounds (0) and no click listener.
     */
    boolean cancelable = true;
    int gravity = Gravity.BOTTOM;
    /**
     * Zero means the overlay background is left unset.
     */
    int overlayBackgroundResource;
    int contentBackgroundResource;
    int contentWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    OnClickListener onClickListener;

    /**
     * Package-private; callers obtain a builder from DialogPlus.newDialog.
     */
    DialogPlusBuilder(Context context) {
        this.context = context;
    }

    public DialogPlusBuilder setContentHolder(ViewHolder holder) {
        this.holder = holder;
        return this;
    }

    public DialogPlusBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogPlusBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public DialogPlusBuilder setOverlayBackgroundResource(int resId) {
        this.overlayBackgroundResource = resId;
        return this;
    }

    public DialogPlusBuilder setContentBackgroundResource(int resId) {
        this.contentBackgroundResource = resId;
        return this;
    }

    public DialogPlusBuilder setContentWidth(int width) {
        this.contentWidth = width;
        return this;
    }

    public DialogPlusBuilder setOnClickListener(OnClickListener listener) {
        this.onClickListener = listener;
        return this;
    }

    public DialogPlus create() {
        return new DialogPlus(this);
    }
}
