/*
 * Clear-icon handler for FCardPaySDKItem: hides the icon, then empties the field, which in turn
 * fires the text watchers with empty text.
 */
package com.ixvolin.view;

import android.view.View;

final class PayItemClearListener implements View.OnClickListener {

    private final FCardPaySDKItem payItem;

    PayItemClearListener(FCardPaySDKItem paysdkitem) {
        payItem = paysdkitem;
    }

    @Override
    public final void onClick(View view) {
        payItem.hideBtn();
        payItem.EdittextSDKitemText.setText("");
    }

}
