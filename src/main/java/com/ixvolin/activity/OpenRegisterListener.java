/*
 * On click, calls FCardPaySDKLoginActivity.openRegister with the activity that was passed in.
 */
package com.ixvolin.activity;

import android.view.View;

final class OpenRegisterListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        FCardPaySDKLoginActivity.openRegister(activity);
    }

    final FCardPaySDKLoginActivity activity;

    OpenRegisterListener(FCardPaySDKLoginActivity fcardpaysdkloginactivity) {
	activity = fcardpaysdkloginactivity;
    }
}
