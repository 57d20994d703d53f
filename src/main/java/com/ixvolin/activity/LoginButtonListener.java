package com.ixvolin.activity;

import android.view.View;

final class LoginButtonListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        FCardPaySDKLoginActivity.openRegister(activity);
    }

    final FCardPaySDKLoginActivity activity;

    LoginButtonListener(FCardPaySDKLoginActivity fcardpaysdkloginactivity) {
	activity = fcardpaysdkloginactivity;
    }
}
