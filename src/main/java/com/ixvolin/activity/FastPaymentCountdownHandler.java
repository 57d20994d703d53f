/*
 * Runs the resend countdown on the fast-payment screen's code button, using the activity's
 * countdownSeconds, handler and getSmsCodeButton. Every message first cancels and clears the
 * activity's progressDialog if one is open. A tick also switches the button background to
 * hqyzm_bga. Ticks post the next one a second later until the count reaches 0, then post the
 * reset, which puts the count back to 60.
 */
package com.ixvolin.activity;

import android.os.Handler;
import android.os.Message;

import com.ixvolin.utils.SDKUtils;

final class FastPaymentCountdownHandler extends Handler {
	final FCardPaySDKFastPaymentActivity activity;

	FastPaymentCountdownHandler(FCardPaySDKFastPaymentActivity fcardpaysdkfastpaymentactivity) {
		activity = fcardpaysdkfastpaymentactivity;
	}

	// what 0 ticks the countdown once per second, what 1 resets the button when it ends
	@Override
	public final void handleMessage(Message message) {
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		switch (message.what) {
		case 0:
			activity.countdownSeconds = activity.countdownSeconds - 1;
			activity.getSmsCodeButton.setBackgroundResource(SDKUtils.getResourceID(activity, activity.getPackageName(), "drawable", "hqyzm_bga"));
			activity.getSmsCodeButton.setText((new StringBuilder()).append("剩余").append(activity.countdownSeconds).append("秒").toString());
			Message message1 = new Message();
			if (activity.countdownSeconds > 0)
				message1.what = 0;
			else
				message1.what = 1;
			activity.handler.sendMessageDelayed(message1, 1000L);
			break;

		case 1:
			// The reset looks up resources through activity.context and its package name, while
			// the tick uses the activity itself.
			activity.getSmsCodeButton.setBackgroundResource(SDKUtils.getResourceID(activity.context, activity.context.getPackageName(), "drawable",
					"hqyzm_a"));
			activity.getSmsCodeButton.setTextColor(activity.getResources().getColor(SDKUtils.getResourceID(activity.context, activity.context.getPackageName(), "color",
					"f_card_pay_hei")));
			activity.getSmsCodeButton.setClickable(true);
			activity.getSmsCodeButton.setText("重新获取");
			activity.countdownSeconds = 60;
			break;
		}
	}
}
