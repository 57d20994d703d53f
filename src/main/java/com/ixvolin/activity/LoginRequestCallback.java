/*
 * Runs the login request for the login screen. onPreExecute shows a progress dialog and blocks the
 * login button, and doInBackground builds a UserLoginRequest from the username and the encrypted
 * password. onPostExecute restores the button and closes the dialog; on response code "0000" it
 * opens the web screen with the returned user id and finishes the login screen.
 */
package com.ixvolin.activity;

import android.app.ProgressDialog;
import android.content.Intent;

import com.ixvolin.entity.BaseResponse2;
import com.ixvolin.entity.UserLoginRequest;
import com.ixvolin.entity.UserLoginResponse;
import com.ixvolin.network.MessageTask;
import com.ixvolin.utils.ApiConfig;

final class LoginRequestCallback extends MessageTask {

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        activity.progressDialog = ProgressDialog.show(activity, "", "正在加载...");
        activity.loginButton.setClickable(false);
    }

    @Override
    public final void onPostExecute(BaseResponse2 baseResponse2) {

        super.onPostExecute(baseResponse2);
        activity.loginButton.setClickable(true);
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        if (baseResponse2 != null) {
            UserLoginResponse response = (UserLoginResponse) baseResponse2;
            if ("0000".equals(response.getRespCode())) {
                Intent intent = new Intent(activity,FCardPaySDKWebActivity.class);
                intent.putExtra("paySDK_login_before",response.getUserId());
                activity.startActivityForResult(intent,8);
                activity.finish();
            } 
        } else {
            showErrorMessage(activity, ApiConfig.merchantNo);
        }

    }

    LoginRequestCallback(FCardPaySDKLoginActivity fcardpaysdkloginactivity) {

	activity = fcardpaysdkloginactivity;

    }

    @Override
    public final Object doInBackground() {

	super.doInBackground();
	// The cipher key in ApiConfig.remark is handed to the password field and then cleared, so each
	// stored key serves one request; a second login needs it set again.
	activity.passwordEdit.setCipherKey(ApiConfig.remark);
	ApiConfig.remark = null;
	UserLoginRequest request = new UserLoginRequest(activity.usernameInput.getText().toString()
		, activity.passwordEdit.getOutput1());
	return request;
    }

    final FCardPaySDKLoginActivity activity;
}
