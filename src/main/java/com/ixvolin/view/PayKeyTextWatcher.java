/*
 * Text watcher for FCardPayKeySDKItem that reports each change's full text to the item's watcher
 * and toggles the clear icon, hiding it when the field becomes empty and showing it otherwise.
 */
package com.ixvolin.view;

import android.text.Editable;
import android.text.TextWatcher;

final class PayKeyTextWatcher implements TextWatcher {

    private final FCardPayKeySDKItem keyItem;

    PayKeyTextWatcher(FCardPayKeySDKItem keyitem) {
        keyItem = keyitem;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // An empty field hides the icon and returns early; any other length, even a single
        // character, shows it.
        if (s.length() == 0) {
            keyItem.hideBtn();
            return;
        }
        keyItem.showBtn();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (keyItem.changedWatcher != null) {
            keyItem.changedWatcher.saveCurrentText(s.toString());
        }
    }

}
