package com.ixvolin.activity;

import android.view.View;

import com.ixvolin.utils.SDKUtils;

final class LoginCancelListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
	SDKUtils.dialog(activity, 0, 111);
    }

    final FCardPaySDKLoginActivity activity;

    LoginCancelListener(FCardPaySDKLoginActivity fcardpaysdkloginactivity) {
	activity = fcardpaysdkloginactivity;
    }
}
