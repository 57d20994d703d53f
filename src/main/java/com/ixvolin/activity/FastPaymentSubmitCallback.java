/*
 * Submits the fast payment. doInBackground encrypts the password into fastPayInfo's MAC and
 * returns that request, and a progress dialog covers the call. On a reply the response code is
 * forwarded to FCardPaySDKWebActivity and the form closes; no reply shows an error.
 */
package com.ixvolin.activity;

import android.app.ProgressDialog;
import android.content.Intent;

import com.ixvolin.entity.BaseResponse2;
import com.ixvolin.entity.UserSubmitOrderResponse2;
import com.ixvolin.network.MessageTask;
import com.ixvolin.utils.ApiConfig;

final class FastPaymentSubmitCallback extends MessageTask {
    final FastPaymentClickListener clickListener;

    FastPaymentSubmitCallback(FastPaymentClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        this.clickListener.activity.progressDialog = ProgressDialog.show(this.clickListener.activity, "", "\u6b63\u5728\u52a0\u8f7d...");
    }

    @Override
    public final void onPostExecute(BaseResponse2 ret) {
        super.onPostExecute(ret);
        if (this.clickListener.activity.progressDialog != null) {
            this.clickListener.activity.progressDialog.dismiss();
            this.clickListener.activity.progressDialog = null;
        }
        if (ret != null) {
            UserSubmitOrderResponse2 payTransResponse = (UserSubmitOrderResponse2) ret;
            // The response code travels as RESULTCODE with REQUESTCODE 10, and finish() removes
            // the form so back does not return to it.
            Intent intent = new Intent(this.clickListener.activity, FCardPaySDKWebActivity.class);
            intent.putExtra("RESULTCODE", payTransResponse.getRespCode());
            intent.putExtra("REQUESTCODE", 10);
            this.clickListener.activity.startActivity(intent);
            this.clickListener.activity.finish();
            return;
        }
        showErrorMessage(this.clickListener.activity, ApiConfig.merchantNo);
    }

    @Override
    public final Object doInBackground() {
        // ApiConfig.remark is used as the cipher key and cleared right after, so a second call
        // without setting it again passes null to setCipherKey.
        this.clickListener.activity.passwordEdit.setCipherKey(ApiConfig.remark);
        ApiConfig.remark = null;
        // getOutput1 reads the password output produced with that key, and it becomes the
        // request's MAC.
        this.clickListener.activity.fastPayInfo.setMac(this.clickListener.activity.passwordEdit.getOutput1());
        return this.clickListener.activity.fastPayInfo;
    }
}
