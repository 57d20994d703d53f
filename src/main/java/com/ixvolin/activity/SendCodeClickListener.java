/*
 * Requests an SMS code for the bank-binding step with the phone, card, name and ID number typed
 * earlier, and hands the reply to SendCodeTask.
 */
package com.ixvolin.activity;

import android.view.View;

import com.ixvolin.entity.GetMobileMacRequest;
import com.ixvolin.network.TaskLauncher;
import com.ixvolin.utils.ApiConfig;

final class SendCodeClickListener implements View.OnClickListener {
	final FCardPaySDKBankMessageStepActivity activity;

	SendCodeClickListener(FCardPaySDKBankMessageStepActivity fcardpaysdkbankmessagestepactivity) {
		activity = fcardpaysdkbankmessagestepactivity;
	}

	@Override
	public final void onClick(View view) {
		// The sent flag is set and the button disabled before the request starts, so further
		// clicks cannot start another request while this one is pending.
		FCardPaySDKBankMessageStepActivity.setSmsCodeSent(activity, true);
		// The countdown handler's reset message, or a failed reply in SendCodeTask, makes the button clickable again.
		activity.getSmsCodeButton.setClickable(false);
		TaskLauncher.sendSmsCode(new GetMobileMacRequest(activity.phoneNumber, "7", "01", ApiConfig.payerName, activity.cardNumber, activity.bankType,
				activity.bankId, activity.userName, "10", activity.idCard), new SendCodeTask(this), false, "");
	}
}
