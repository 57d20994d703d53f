/*
 * Looks up which bank a typed card number belongs to, for the bank-details screen. A loading
 * dialog covers the call. On a reply, the bank's name, id and type and two flags are copied into
 * the activity's fields, where the next-button check reads them. The card type label and the next
 * button text are also updated. A null reply shows the error message instead.
 */
package com.ixvolin.activity;

import android.app.ProgressDialog;

import com.ixvolin.entity.BaseResponse2;
import com.ixvolin.entity.UserGetBankInfoResponse;
import com.ixvolin.network.MessageTask;
import com.ixvolin.utils.ApiConfig;
import com.ixvolin.utils.SDKUtils;

final class BankMessageQueryTask extends MessageTask {
	final FCardPaySDKBankMessageActivity activity;

	BankMessageQueryTask(FCardPaySDKBankMessageActivity fcardpaysdkbankmessageactivity) {
		activity = fcardpaysdkbankmessageactivity;
	}

	@Override
	public final void onPreExecute() {
		super.onPreExecute();
		activity.progressDialog = ProgressDialog.show(activity, "", "正在加载...");
	}

	@Override
	public final void onPostExecute(BaseResponse2 baseresponse) {
		super.onPostExecute(baseresponse);
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		if (baseresponse != null) {
			UserGetBankInfoResponse usergetbankinforesponse = (UserGetBankInfoResponse) baseresponse;
			activity.bankName = usergetbankinforesponse.getBankName();
			activity.cardStyleText.setText(activity.bankName);
			// parseBoolean gives true only for "true" in any letter case, so a null or any other
			// value sets these flags to false.
			activity.initialized = Boolean.parseBoolean(usergetbankinforesponse.getIsSupport());
			activity.submitting = Boolean.parseBoolean(usergetbankinforesponse.getIsSendMac());
			activity.bankCode = usergetbankinforesponse.getBankId();
			activity.cardStyle = usergetbankinforesponse.getBankType();
			activity.bankName = usergetbankinforesponse.getBankName();
			activity.getYzmNextButton.setText(activity.getString(SDKUtils.getResourceID(activity, activity.getPackageName(), "string",
					"f_card_pay_next")));
		} else {
			showErrorMessage(activity, ApiConfig.merchantNo);
		}
	}
}
