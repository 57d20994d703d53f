/*
 * Handles the exit control of the SMS step screen by passing the activity, 0 and
 * Constants.REQUEST_CODE_BANKBAND to SDKUtils.dialog. The listener itself neither navigates nor
 * finishes.
 */
package com.ixvolin.activity;

import android.view.View;

import com.ixvolin.utils.SDKUtils;
import com.ixvolin.utils.Constants;

final class BankStepExitListener implements View.OnClickListener {
	final FCardPaySDKBankMessageStepActivity activity;

	BankStepExitListener(FCardPaySDKBankMessageStepActivity fcardpaysdkbankmessagestepactivity) {
		activity = fcardpaysdkbankmessagestepactivity;
	}

	@Override
	public final void onClick(View arg0) {
		SDKUtils.dialog(activity, 0, Constants.REQUEST_CODE_BANKBAND);
	}
}
