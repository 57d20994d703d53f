/*
 * Clear-icon handler for FCardPayKeySDKItem: hides the icon, then calls the PassGuardEdit field's
 * clear method.
 */
package com.ixvolin.view;

import android.view.View;

final class PayKeyClearListener implements View.OnClickListener {

    private final FCardPayKeySDKItem keyItem;

    PayKeyClearListener(FCardPayKeySDKItem keyitem) {
        keyItem = keyitem;
    }

    @Override
    public final void onClick(View view) {
        keyItem.hideBtn();
        keyItem.EdittextSDKitem.clear();
    }

}
