/*
 * Returns from the SMS step to the bank-details screen with REQUESTCODE 10. The step activity
 * finishes, so pressing back does not lead to it again.
 */
package com.ixvolin.activity;

import android.content.Intent;
import android.view.View;

final class BankMessageBackListener implements View.OnClickListener {
	final FCardPaySDKBankMessageStepActivity activity;

	BankMessageBackListener(FCardPaySDKBankMessageStepActivity fcardpaysdkbankmessagestepactivity) {
		activity = fcardpaysdkbankmessagestepactivity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, FCardPaySDKBankMessageActivity.class);
		intent.putExtra("REQUESTCODE", 10);
		activity.startActivity(intent);
		activity.finish();
	}
}
