package com.mellavan.ddaddgas.shop.view.dialogplus;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * Tap on a view (with an id) of a DialogPlus content.
 */
public interface OnClickListener {
    void onClick(@NonNull DialogPlus dialog, @NonNull View view);
}
