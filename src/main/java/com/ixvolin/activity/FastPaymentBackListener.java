/*
 * Leaves the fast-payment screen by opening the web activity with REQUESTCODE 10. This screen then
 * finishes, so pressing back does not return to it.
 */
package com.ixvolin.activity;

import android.content.Intent;
import android.view.View;

final class FastPaymentBackListener implements View.OnClickListener {
	final FCardPaySDKFastPaymentActivity activity;

	FastPaymentBackListener(FCardPaySDKFastPaymentActivity fcardpaysdkfastpaymentactivity) {
		activity = fcardpaysdkfastpaymentactivity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, FCardPaySDKWebActivity.class);
		intent.putExtra("REQUESTCODE", 10);
		activity.startActivity(intent);
		activity.finish();
	}
}
