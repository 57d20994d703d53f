/*
 * Sends the card-bind request from the SMS step screen as a MessageTask. A loading dialog kept in
 * the activity's progressDialog covers the call. doInBackground puts the password field's output
 * into the request's mac and returns the request. A non-null reply opens the web activity with
 * REQUESTCODE 13. A null reply shows the error message and leaves the user on this screen.
 */
package com.ixvolin.activity;

import android.app.ProgressDialog;
import android.content.Intent;

import com.ixvolin.entity.BaseResponse2;
import com.ixvolin.entity.UserBankBindExpressResponse;
import com.ixvolin.network.MessageTask;
import com.ixvolin.utils.ApiConfig;

final class BindCardTask extends MessageTask {
	final FCardPaySDKBankMessageStepActivity activity;

	BindCardTask(FCardPaySDKBankMessageStepActivity fcardpaysdkbankmessagestepactivity) {
		activity = fcardpaysdkbankmessagestepactivity;
	}

	@Override
	public final void onPreExecute() {
		super.onPreExecute();
		activity.progressDialog = ProgressDialog.show(activity, "", "正在加载....");
	}

	@Override
	public final void onPostExecute(BaseResponse2 baseresponse) {
		super.onPostExecute(baseresponse);
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
			activity.progressDialog = null;
		}
		if (baseresponse != null) {
			UserBankBindExpressResponse userbankbindexpressresponse = (UserBankBindExpressResponse) baseresponse;
			Intent intent = new Intent(activity, FCardPaySDKWebActivity.class);
			intent.putExtra("REQUESTCODE", 13);
			intent.putExtra("RESULTCODE", userbankbindexpressresponse.getRespCode());
			// Unlike BankBindTask, the bank id sent here comes from the reply rather than from the
			// activity's bankId.
			intent.putExtra("getbankId", userbankbindexpressresponse.getBankId());
			activity.startActivity(intent);
			activity.finish();
		} else {
			showErrorMessage(activity, ApiConfig.merchantNo);
		}
	}

	// the cipher key is used once for the password field and then cleared
	@Override
	public final Object doInBackground() {
		activity.passwordEdit.setCipherKey(ApiConfig.remark);
		ApiConfig.remark = null;
		activity.cardPayRequest.setMac(activity.passwordEdit.getOutput1());
		return activity.cardPayRequest;
	}
}
