/*
 * Updates the SMS code button on the register screen from countdown messages: each message first
 * cancels any open progress dialog, then, when arg1 is 0, treats arg2 as the seconds left.
 */
package com.ixvolin.activity;

import android.os.Handler;
import android.os.Message;

import com.ixvolin.utils.SDKUtils;

final class RegisterCountdownHandler extends Handler {

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
            activity.progressDialog = null;
        }
        // Messages with any other arg1 only close the dialog.
        if (msg.arg1 != 0) {
            return;
        }
        // Example: arg2 5 shows "剩余5秒" on the waiting background; arg2 0 makes the button
        // clickable again with "重新获取".
        if (msg.arg2 == 0) {
            activity.getCodeView.setClickable(true);
            activity.getCodeView.setText("重新获取");
            activity.getCodeView.setBackgroundResource(SDKUtils
        	    .getResourceID(activity, activity.getPackageName(),
        		    "drawable", "hqyzm_a"));
            return;
        } else {
            activity.getCodeView.setBackgroundResource(SDKUtils
        	    .getResourceID(activity, activity.getPackageName(),
        		    "drawable", "hqyzm_bga"));
            activity.getCodeView.setText((new StringBuilder("剩余"))
        	    .append(msg.arg2).append("秒").toString());
            return;
        }
    }

    final FCardPaySDKRegisterActivity activity;

    RegisterCountdownHandler(FCardPaySDKRegisterActivity fcardpaysdkregisteractivity) {

	activity = fcardpaysdkregisteractivity;

    }
}
