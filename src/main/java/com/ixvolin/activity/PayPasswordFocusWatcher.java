/*
 * Stores the text handed over by the pay-password key item into the register activity's
 * payPassword, replacing any earlier value.
 */
package com.ixvolin.activity;

import com.ixvolin.view.FCardPayKeySDKItem;

final class PayPasswordFocusWatcher implements
	FCardPayKeySDKItem.OnPayFocusChangedWatcher {

    @Override
    public final void saveCurrentText(String passwords) {
	activity.payPassword = passwords;
    }

    final FCardPaySDKRegisterActivity activity;

    PayPasswordFocusWatcher(FCardPaySDKRegisterActivity fcardpaysdkregisteractivity) {
	activity = fcardpaysdkregisteractivity;
    }
}
