/*
 * Opens the agreement screen on top of the register screen when the agreement link is tapped; the
 * intent is kept in the activity's shared intent field before it is started.
 */
package com.ixvolin.activity;

import android.content.Intent;
import android.view.View;

final class AgreementLinkListener implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View v) {
	activity.intent = new Intent(activity,
		FCardPaySDKAgreementActivity.class);
	activity.startActivity(activity.intent);
    }

    final FCardPaySDKRegisterActivity activity;

    AgreementLinkListener(FCardPaySDKRegisterActivity fcardpaysdkregisteractivity) {
	activity = fcardpaysdkregisteractivity;
    }
}
