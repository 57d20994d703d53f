/*
 * Updates the SMS step screen's code button while the resend wait runs, reading and changing the
 * activity's countdownSeconds, handler and getSmsCodeButton. A tick that leaves the count above 0
 * schedules another tick. The reset puts the count back to 60, so the next run starts from there.
 */
package com.ixvolin.activity;

import android.os.Handler;
import android.os.Message;

import com.ixvolin.utils.SDKUtils;

final class BankCodeCountdownHandler extends Handler {
	final FCardPaySDKBankMessageStepActivity activity;

	BankCodeCountdownHandler(FCardPaySDKBankMessageStepActivity fcardpaysdkbankmessagestepactivity) {
		activity = fcardpaysdkbankmessagestepactivity;
	}

	// what 0 ticks the countdown once per second, what 1 resets the button when it ends
	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			activity.countdownSeconds = activity.countdownSeconds - 1;
			activity.getSmsCodeButton.setText((new StringBuilder()).append("剩余").append(activity.countdownSeconds).append("秒").toString());
			Message message1 = new Message();
			int i;
			// For example, from 1 the count drops to 0, the button reads 剩余0秒, and message 1
			// follows one second later.
			if (activity.countdownSeconds > 0)
				i = 0;
			else
				i = 1;
			message1.what = i;
			activity.handler.sendMessageDelayed(message1, 1000L);
			break;

		case 1:
			activity.getSmsCodeButton.setBackgroundResource(SDKUtils.getResourceID(activity, activity.getPackageName(), "drawable", "hqyzm_a"));
			activity.getSmsCodeButton.setTextColor(activity.getResources().getColor(SDKUtils
					.getResourceID(activity, activity.getPackageName(), "color", "f_card_pay_hei")));
			activity.getSmsCodeButton.setText("重新获取");
			activity.getSmsCodeButton.setClickable(true);
			activity.countdownSeconds = 60;
			break;
		}
	}
}
