/*
 * Submits the SMS step: the typed code is saved on the activity. Bind-and-pay then runs when
 * bankId equals ApiConfig.bankChannel, and plain card binding runs otherwise.
 */
package com.ixvolin.activity;

import android.view.View;

import com.ixvolin.utils.ApiConfig;

final class NextStepClickListener implements View.OnClickListener {
	final FCardPaySDKBankMessageStepActivity activity;

	NextStepClickListener(FCardPaySDKBankMessageStepActivity fcardpaysdkbankmessagestepactivity) {
		activity = fcardpaysdkbankmessagestepactivity;
	}

	@Override
	public final void onClick(View arg0) {
		activity.smsCode = activity.smsCodeInput.getText().toString();
		// bankId must be non-null, since equals is called on it.
		if (activity.bankId.equals(ApiConfig.bankChannel))
			FCardPaySDKBankMessageStepActivity.submitBindAndPay(activity);
		else
			FCardPaySDKBankMessageStepActivity.submitBindCard(activity);
	}
}
