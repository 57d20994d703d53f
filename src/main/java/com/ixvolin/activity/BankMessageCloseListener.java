/*
 * Closes the bank-details screen by opening the web activity with REQUESTCODE 13, without the
 * RESULTCODE or getbankId extras that the bind tasks add, then finishes itself.
 */
package com.ixvolin.activity;

import android.content.Intent;
import android.view.View;

final class BankMessageCloseListener implements View.OnClickListener {
	final FCardPaySDKBankMessageActivity activity;

	BankMessageCloseListener(FCardPaySDKBankMessageActivity fcardpaysdkbankmessageactivity) {
		activity = fcardpaysdkbankmessageactivity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, FCardPaySDKWebActivity.class);
		intent.putExtra("REQUESTCODE", 13);
		activity.startActivity(intent);
		activity.finish();
	}
}
