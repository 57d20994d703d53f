/*
 * On click, calls FCardPaySDKLoginActivity.login with the activity that was passed in.
 */
package com.ixvolin.activity;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {
    final FCardPaySDKLoginActivity activity;

    LoginClickListener(FCardPaySDKLoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View arg0) {
        FCardPaySDKLoginActivity.login(this.activity);
    }
}
