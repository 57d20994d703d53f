/*
 * Handles the reply to the bank-binding step's SMS code request, with a loading dialog covering
 * the call. Any non-null reply stores its session id, transaction id and time on the activity as
 * bindToken, merchantOrderId and merchantOrderTime, whatever its response code. On 0000 the
 * expected code hash is saved and the countdown is started through the activity's handler.
 * Otherwise, or on a null reply, the code button becomes clickable again; the error message is
 * shown only for a null reply.
 */
package com.ixvolin.activity;

import android.app.ProgressDialog;
import android.os.Message;
import android.text.TextUtils;

import com.ixvolin.entity.BaseResponse2;
import com.ixvolin.entity.GetMobileMacResponse;
import com.ixvolin.network.MessageTask;
import com.ixvolin.utils.ApiConfig;
import com.ixvolin.utils.SDKUtils;

final class SendCodeTask extends MessageTask {
	final SendCodeClickListener parent;

	SendCodeTask(SendCodeClickListener sendcodeclicklistener) {
		parent = sendcodeclicklistener;
	}

	@Override
	public final void onPreExecute() {
		super.onPreExecute();
		parent.activity.progressDialog = ProgressDialog.show(parent.activity, "", "正在加载...");
	}

	@Override
	public final void onPostExecute(BaseResponse2 baseresponse) {
		super.onPostExecute(baseresponse);
		if (parent.activity.progressDialog != null) {
			parent.activity.progressDialog.cancel();
			parent.activity.progressDialog = null;
		}
		if (baseresponse != null) {
			GetMobileMacResponse getmobilemacresponse = (GetMobileMacResponse) baseresponse;
			parent.activity.bindToken = getmobilemacresponse.getSessionId();
			parent.activity.merchantOrderId = getmobilemacresponse.getTransId();
			parent.activity.merchantOrderTime = getmobilemacresponse.getTransTime();
			// Only 0000 starts the countdown. Any other code makes the button clickable again and
			// shows nothing here.
			if ("0000".equals(getmobilemacresponse.getRespCode())) {
				parent.activity.getSmsCodeButton.setBackgroundResource(SDKUtils.getResourceID(parent.activity, parent.activity.getPackageName(),
						"drawable", "hqyzm_a"));
				// An empty or null MobileMac is stored as "", so expectedSmsCodeHash is never null
				// after a 0000 reply.
				if (TextUtils.isEmpty(getmobilemacresponse.getMobileMac()))
					parent.activity.expectedSmsCodeHash = "";
				else
					parent.activity.expectedSmsCodeHash = getmobilemacresponse.getMobileMac();
				// start the resend countdown
				Message message = new Message();
				message.what = 0;
				parent.activity.handler.sendMessage(message);
			} else {
				parent.activity.getSmsCodeButton.setClickable(true);
			}
		} else {
			parent.activity.getSmsCodeButton.setClickable(true);
			showErrorMessage(parent.activity, ApiConfig.merchantNo);
		}
	}
}
