/*
 * Asks for an SMS code on the fast-payment screen. The card, holder and bind details go in a
 * GetMobileMacRequest, and the reply is handed to FastPaymentQueryCallback.
 */
package com.ixvolin.activity;

import android.view.View;

import com.ixvolin.entity.GetMobileMacRequest;
import com.ixvolin.network.TaskLauncher;
import com.ixvolin.utils.ApiConfig;

final class FastPaymentSendCodeListener implements View.OnClickListener {
	final FCardPaySDKFastPaymentActivity activity;

	FastPaymentSendCodeListener(FCardPaySDKFastPaymentActivity fcardpaysdkfastpaymentactivity) {
		activity = fcardpaysdkfastpaymentactivity;
	}

	@Override
	public final void onClick(View view) {
		String paytype = "4";
		// Pay type 7 is used only when bankEnName equals ApiConfig.bankChannel, and 4 otherwise.
		// bankEnName must not be null, or equals throws.
		if (activity.bankEnName.equals(ApiConfig.bankChannel))
			paytype = "7";
		TaskLauncher.sendSmsCode(new GetMobileMacRequest(activity.bankMobileNumber, paytype, "01", ApiConfig.payerName, activity.bankNumber,
				activity.bankType, activity.bankEnName, activity.userName, activity.idCardType, activity.idCardNumber, activity.bindId),
				new FastPaymentQueryCallback(this), false, "");
	}
}
