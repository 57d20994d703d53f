/*
 * Drives the countdown shown on the get-code text of the payment-change activity. A message with
 * what 0 takes one second off countdownSeconds, shows the remainder and posts the next message
 * through the activity's handler one second later. That next message is what 0 while time is left
 * and what 1 once the count reaches zero. What 1 restores the look, label and clickability of the
 * text and resets the counter to 60.
 */
package com.ixvolin.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.ixvolin.utils.SDKUtils;

final class CountdownHandler extends Handler {

    CountdownHandler(final FCardPayRemainderPaymentChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message message) {
        // Any message first closes a progress dialog left open by a request task, then clears the
        // field so the dialog is not cancelled twice.
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
            activity.progressDialog = null;
        }
        switch (message.what) {
            case 0:
                activity.countdownSeconds--;
                activity.getYzmText.setBackgroundResource(SDKUtils
                        .getResourceID(activity, activity.getPackageName(),
                                "drawable", "hqyzm_bga"));
                activity.getYzmText.setText("剩余" + activity.countdownSeconds
                        + "秒");
                final Message message2 = new Message();
                // Starting from 60, the ticks show 59, 58 and so on. The tick that shows 0
                // schedules what 1 instead of another tick.
                if (activity.countdownSeconds > 0) {
                    message2.what = 0;
                } else {
                    message2.what = 1;
                }
                activity.handler.sendMessageDelayed(message2, 1000);
                break;
            case 1:
                activity.getYzmText
                        .setBackgroundResource(SDKUtils
                                .getResourceID(activity,
                                        activity.getPackageName(), "drawable",
                                        "hqyzm_a"));
                activity.getYzmText.setTextColor(activity.getResources().getColor(SDKUtils.getResourceID(
                        activity, activity.getPackageName(), "color",
                        "f_card_pay_hei")));
                activity.getYzmText.setText("重新获取");
                activity.getYzmText.setFocusable(true);
                activity.getYzmText.setFocusableInTouchMode(true);
                activity.getYzmText.setClickable(true);
                activity.countdownSeconds = 60;
                break;
            default:
                break;
        }
    }

    final FCardPayRemainderPaymentChangeActivity activity;
}
