/*
 * Sends the registration request built from the form that RegisterClickListener checked. While it
 * runs, a progress dialog is shown and the next button cannot be clicked; afterwards both are
 * restored whatever the outcome. On a response, the new user id goes to the web activity as
 * paySDK_login_before and this screen closes. A null response shows the error message.
 */
package com.ixvolin.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.ixvolin.entity.BaseResponse2;
import com.ixvolin.entity.UserRegRequest;
import com.ixvolin.entity.UserRegisterResponse;
import com.ixvolin.network.MessageTask;
import com.ixvolin.utils.ApiConfig;

final class RegisterTask extends MessageTask {

    RegisterTask(final RegisterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    final RegisterClickListener clickListener;

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        clickListener.activity.secondaryProgressDialog =
                ProgressDialog.show(clickListener.activity, "", "正在注册...");
        clickListener.activity.nextButton.setClickable(false);
    }

    @Override
    public void onPostExecute(final BaseResponse2 response) {
        super.onPostExecute(response);
        if (clickListener.activity.secondaryProgressDialog != null) {
            clickListener.activity.secondaryProgressDialog.cancel();
            clickListener.activity.secondaryProgressDialog = null;
        }
        clickListener.activity.nextButton.setClickable(true);
        if (response != null) {
            Toast.makeText(clickListener.activity,
                    "注册成功", 1000).show();
            // The response is cast to UserRegisterResponse, so any other non-null type would throw
            // ClassCastException.
            final String userId = ((UserRegisterResponse) response)
                    .getUserId();
            final Intent intent = new Intent(
                    clickListener.activity,
                    FCardPaySDKWebActivity.class);
            intent.putExtra("paySDK_login_before", userId);
            clickListener.activity.startActivity(intent);
            clickListener.activity.finish();
        } else {
            showErrorMessage(clickListener.activity, ApiConfig.merchantNo);
        }
    }

    /**
     * Both password items get the same key from ApiConfig.remark before their encrypted text is
     * read. remark is then set to null, so the order matters: clearing it first would give both
     * items a null key.
     */
    @Override
    public Object doInBackground() {
        clickListener.activity.passwordItem.setCipherKey(ApiConfig.remark);
        clickListener.activity.payPasswordItem.setCipherKey(ApiConfig.remark);
        ApiConfig.remark = null;
        return new UserRegRequest(
                clickListener.activity.phoneNumber,
                clickListener.activity.passwordItem
                        .getEdTextByKey(),
                clickListener.activity.payPasswordItem
                        .getEdTextByKey(),
                clickListener.activity.cvnText);
    }
}
