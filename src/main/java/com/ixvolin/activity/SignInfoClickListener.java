/*
 * On click, calls FCardPaySDKLoginActivity.requestSignInfo with the activity that was passed in.
 */
package com.ixvolin.activity;

import android.view.View;

final class SignInfoClickListener implements View.OnClickListener {
    final FCardPaySDKLoginActivity activity;

    SignInfoClickListener(FCardPaySDKLoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View arg0) {
        FCardPaySDKLoginActivity.requestSignInfo(this.activity);
    }
}
