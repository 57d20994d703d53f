package com.ixvolin.activity;

import android.view.View;

final class LoginFirstClickListener implements View.OnClickListener {
    final FCardPaySDKLoginActivity activity;

    LoginFirstClickListener(FCardPaySDKLoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View arg0) {
        FCardPaySDKLoginActivity.requestSignInfo(this.activity);
    }
}
