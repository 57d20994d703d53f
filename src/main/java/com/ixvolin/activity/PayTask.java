/*
 * Submits the payment for the payment-change activity. doInBackground builds a PaymentRequest from
 * the card chosen in the popup, the typed code, the encrypted payment password, and the orderId
 * and orderKey saved by FetchCodeTask. On a response it opens the web activity and finishes this
 * one; a null response shows the error message.
 */
package com.ixvolin.activity;

import android.app.ProgressDialog;
import android.content.Intent;

import com.ixvolin.entity.BaseResponse2;
import com.ixvolin.entity.PaymentRequest;
import com.ixvolin.network.MessageTask;
import com.ixvolin.utils.ApiConfig;

final class PayTask extends MessageTask {

    PayTask(final PayClickListener clickListener, final String cvn2) {
        this.clickListener = clickListener;
        this.cvn2 = cvn2;
    }

    final PayClickListener clickListener;
    private final String cvn2;

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        clickListener.activity.progressDialog = ProgressDialog
                .show(clickListener.activity, "", "正在支付....");
    }

    @Override
    public void onPostExecute(final BaseResponse2 response) {
        super.onPostExecute(response);
        if (clickListener.activity.progressDialog != null) {
            clickListener.activity.progressDialog.cancel();
            clickListener.activity.progressDialog = null;
        }
        // Any non-null response is taken as success; no response code is checked here.
        if (response != null) {//消费完成其他返回操作
            {
                final Intent intent2 = new Intent(
                        clickListener.activity,
                        FCardPaySDKWebActivity.class);
                clickListener.activity
                        .startActivity(intent2);
                clickListener.activity.finish();
            }
        } else {
            showErrorMessage(clickListener.activity, ApiConfig.merchantNo);
        }
    }

    /**
     * The cipher key is set on the password field before its output is read, and then
     * ApiConfig.remark is cleared. A later call would therefore pass null unless remark is set
     * again.
     */
    @Override
    public Object doInBackground() {
        clickListener.activity.paymentPwdEdit
                .setCipherKey(ApiConfig.remark);
        ApiConfig.remark = null;
        // The card fields come from selectedBank, which BankItemClickListener sets when a card is
        // picked in the popup.
        return new PaymentRequest(
                clickListener.activity.selectedBank
                        .getDeviceId(),
                clickListener.activity.selectedBank
                        .getAppKey(),
                clickListener.activity.selectedBank
                        .getPassword(),
                cvn2, "04",
                clickListener.activity.selectedBank
                        .getMobileNum(),
                clickListener.activity.selectedBank
                        .getSessionToken(),
                clickListener.activity.selectedBank
                        .getUserName(), "", "",
                "",
                clickListener.activity.paymentPwdEdit
                        .getOutput1(),
                clickListener.activity.orderId,
                clickListener.activity.orderKey);

    }
}
