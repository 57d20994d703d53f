/*
 * On click, passes the login activity, 0 and Constants.REQUEST_CODE_SDK_LOGIN to SDKUtils.dialog.
 */
package com.ixvolin.activity;

import android.view.View;

import com.ixvolin.utils.SDKUtils;
import com.ixvolin.utils.Constants;

final class LoginCancelListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
	SDKUtils.dialog(activity, 0, Constants.REQUEST_CODE_SDK_LOGIN);
    }

    final FCardPaySDKLoginActivity activity;

    LoginCancelListener(FCardPaySDKLoginActivity fcardpaysdkloginactivity) {
	activity = fcardpaysdkloginactivity;
    }
}
