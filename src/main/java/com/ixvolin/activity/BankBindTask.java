/*
 * Runs the bind-and-pay request for the SMS step screen as a MessageTask. A loading dialog kept in
 * the activity's progressDialog covers the call. doInBackground completes the request by putting
 * the password field's output in its token. onPostExecute closes the dialog, then either moves on
 * to the web activity or shows the error message.
 */
package com.ixvolin.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.ixvolin.entity.BankAndPayResponse;
import com.ixvolin.entity.BaseResponse2;
import com.ixvolin.network.MessageTask;
import com.ixvolin.utils.ApiConfig;
import com.ixvolin.utils.Constants;

final class BankBindTask extends MessageTask {
	final FCardPaySDKBankMessageStepActivity activity;

	BankBindTask(FCardPaySDKBankMessageStepActivity fcardpaysdkbankmessagestepactivity) {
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
		// A non-null reply is cast to BankAndPayResponse. Its description is shown in a toast
		// whatever the response code, and that code goes to the web activity as RESULTCODE.
		if (baseresponse != null) {
			BankAndPayResponse bankandpayresponse = (BankAndPayResponse) baseresponse;
			Toast.makeText(activity, bankandpayresponse.getRespDesc(), 0).show();
			// misc and msgExt are kept in static Constants fields, so they outlive this activity,
			// which finishes right after.
			Constants.setMisc(bankandpayresponse.getMisc());
			Constants.setMsgExt(bankandpayresponse.getMsgExt());
			Intent intent = new Intent(activity, FCardPaySDKWebActivity.class);
			intent.putExtra("REQUESTCODE", 13);
			intent.putExtra("getbankId", activity.bankId);
			intent.putExtra("RESULTCODE", bankandpayresponse.getRespCode());
			activity.startActivity(intent);
			activity.finish();
		} else {
			showErrorMessage(activity, ApiConfig.merchantNo);
		}
	}

	// the cipher key is used once for the password field and then cleared
	@Override
	public final Object doInBackground() {
		// The key is set before getOutput1 is read, so the token is taken only once the key is in
		// place.
		activity.passwordEdit.setCipherKey(ApiConfig.remark);
		ApiConfig.remark = null;
		activity.cardBindRequest.setToken(activity.passwordEdit.getOutput1());
		return activity.cardBindRequest;
	}
}
