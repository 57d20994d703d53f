/*
 * Returns from registration to the login screen: a click on the back image starts the login
 * activity and finishes this one, so the register screen is not left on the back stack.
 */
package com.ixvolin.activity;

import android.content.Intent;
import android.view.View;

final class RegisterBackToLoginListener implements
	android.view.View.OnClickListener {

    @Override
    public final void onClick(View v) {
	activity.intent = new Intent(activity,
		FCardPaySDKLoginActivity.class);
	activity.startActivity(activity.intent);
	activity.finish();
    }

    final FCardPaySDKRegisterActivity activity;

    RegisterBackToLoginListener(
	    FCardPaySDKRegisterActivity fcardpaysdkregisteractivity) {
	activity = fcardpaysdkregisteractivity;
    }
}
