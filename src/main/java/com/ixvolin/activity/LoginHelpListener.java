package com.ixvolin.activity;

import android.view.View;

import com.ixvolin.utils.SDKUtils;

final class LoginHelpListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
	SDKUtils.dialog(activity, 0, 111);
    }

    final FCardPaySDKLoginActivity activity;

    LoginHelpListener(FCardPaySDKLoginActivity fcardpaysdkloginactivity) {
	activity = fcardpaysdkloginactivity;
    }
}
