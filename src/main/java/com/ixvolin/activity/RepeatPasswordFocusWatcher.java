/*
 * Keeps the register activity's repeatPassword equal to the last text the repeat-password key item
 * passed to saveCurrentText.
 */
package com.ixvolin.activity;

import com.ixvolin.view.FCardPayKeySDKItem;

final class RepeatPasswordFocusWatcher implements
	FCardPayKeySDKItem.OnPayFocusChangedWatcher {

    @Override
    public final void saveCurrentText(String samepassword) {
	activity.repeatPassword = samepassword;
    }

    final FCardPaySDKRegisterActivity activity;

    RepeatPasswordFocusWatcher(
	    FCardPaySDKRegisterActivity fcardpaysdkregisteractivity) {
	activity = fcardpaysdkregisteractivity;
    }
}
