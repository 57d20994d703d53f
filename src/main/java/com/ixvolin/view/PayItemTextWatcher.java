/*
 * Text watcher for FCardPaySDKItem that reports each change's full text to the item's watcher and
 * toggles the clear icon, hiding it when the field becomes empty and showing it otherwise.
 */
package com.ixvolin.view;

import android.text.Editable;
import android.text.TextWatcher;

final class PayItemTextWatcher implements TextWatcher {

    private final FCardPaySDKItem payItem;

    PayItemTextWatcher(FCardPaySDKItem paysdkitem) {
        payItem = paysdkitem;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // onTextChanged runs before this, so the watcher already has the new text when the icon is
        // updated; one character is enough to show it.
        if (s.length() == 0) {
            payItem.hideBtn();
            return;
        }
        payItem.showBtn();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (payItem.changedWatcher != null) {
            payItem.changedWatcher.saveCurrentText(s.toString());
        }
    }

}
