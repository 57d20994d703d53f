/*
 * Closes the agreement screen: any click on the view this listener is attached to finishes the
 * agreement activity it was built with.
 */
package com.ixvolin.activity;

import android.view.View;

final class AgreementCloseListener implements View.OnClickListener {
	final FCardPaySDKAgreementActivity activity;

	AgreementCloseListener(FCardPaySDKAgreementActivity fcardpaysdkagreementactivity) {
		activity = fcardpaysdkagreementactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
