/*
 * Copies the password item's current text into the register activity's password field whenever the
 * custom key item asks it to save text.
 */
package com.ixvolin.activity;

import com.ixvolin.view.FCardPayKeySDKItem;

final class PasswordFocusWatcher implements
	FCardPayKeySDKItem.OnPayFocusChangedWatcher {

    @Override
    public final void saveCurrentText(String password) {
	activity.password = password;
    }

    final FCardPaySDKRegisterActivity activity;

    PasswordFocusWatcher(FCardPaySDKRegisterActivity fcardpaysdkregisteractivity) {
	activity = fcardpaysdkregisteractivity;
    }
}
