package com.ixvolin.activity;

import android.view.View;

final class LoginSecondClickListener implements View.OnClickListener {
    final FCardPaySDKLoginActivity activity;

    LoginSecondClickListener(FCardPaySDKLoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View arg0) {
        FCardPaySDKLoginActivity.login(this.activity);
    }
}
