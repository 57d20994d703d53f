/*
 * Forwards each focus change of an FCardPaySDKItem's field, with the field's trimmed text, to the
 * item's watcher; does nothing while no watcher is set.
 */
package com.ixvolin.view;

import android.view.View;

final class PayItemFocusListener implements View.OnFocusChangeListener {

    private final FCardPaySDKItem payItem;

    PayItemFocusListener(FCardPaySDKItem paysdkitem) {
        payItem = paysdkitem;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (payItem.changedWatcher != null) {
            payItem.changedWatcher.onFocusChanged(hasFocus, payItem.getEdtext());
        }
    }

}
