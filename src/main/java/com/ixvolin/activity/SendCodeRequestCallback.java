/*
 * Handles the SMS code request started by the register screen's code button. It shows a progress
 * dialog before the call. Afterwards it closes the dialog, stores the returned mobile MAC as the
 * session id, locks the code button and starts a one-second timer task for the countdown.
 */
package com.ixvolin.activity;

import android.app.ProgressDialog;
import android.util.Log;

import java.util.Timer;

import com.ixvolin.entity.BaseResponse2;
import com.ixvolin.entity.GetMobileMacResponse;
import com.ixvolin.network.MessageTask;
import com.ixvolin.utils.ApiConfig;

final class SendCodeRequestCallback extends MessageTask {

    @Override
    public final void onPreExecute() {
	super.onPreExecute();
	listener.activity.progressDialog =ProgressDialog.show(
		listener.activity, "", "正在加载...");
    }

    @Override
    public final void onPostExecute(BaseResponse2 baseResponse2) {
	super.onPostExecute(baseResponse2);
	if (listener.activity.progressDialog != null) {
	    listener.activity.progressDialog.dismiss();
	    listener.activity.progressDialog = null;
	}
	if (baseResponse2 != null) {
	    GetMobileMacResponse response = (GetMobileMacResponse) baseResponse2;
	    listener.activity.sessionId = response.getMobileMac();
	    Log.i(listener.activity.tag, String.valueOf(response.getMsgExt()));
	    listener.activity.getCodeView.setClickable(false);
	    (new Timer()).schedule(new CountdownTask(this), 0L, 1000L);
	} else {
	    // A null response leaves the button clickable so the user can ask again, and passes the
	    // activity and merchant number to showErrorMessage.
	    showErrorMessage(listener.activity, ApiConfig.merchantNo);
	}
    }

    final VerificationCodeClickListener listener;

    SendCodeRequestCallback(VerificationCodeClickListener verificationcodeclicklistener) {
	listener = verificationcodeclicklistener;
    }
}
