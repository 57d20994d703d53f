package com.ixvolin.activity;

import android.view.View;

final class LoginButtonListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        activity.loginRequest();
    }

    final FCardPaySDKLoginActivity activity;

    LoginButtonListener(FCardPaySDKLoginActivity fcardpaysdkloginactivity) {
	activity = fcardpaysdkloginactivity;
    }
}
