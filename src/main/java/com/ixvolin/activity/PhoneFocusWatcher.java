/*
 * Saves the phone item's text into the register activity's phoneNumber when the item reports it;
 * focus changes themselves are ignored.
 */
package com.ixvolin.activity;

import com.ixvolin.view.FCardPaySDKItem;

final class PhoneFocusWatcher implements
	FCardPaySDKItem.OnFocusChangedWatcher {

    @Override
    public final void onFocusChanged(boolean flag, String s) {
    }

    @Override
    public final void saveCurrentText(String mobileNo) {
	activity.phoneNumber = mobileNo;
    }

    final FCardPaySDKRegisterActivity activity;

    PhoneFocusWatcher(FCardPaySDKRegisterActivity fcardpaysdkregisteractivity) {
	activity = fcardpaysdkregisteractivity;
    }
}
