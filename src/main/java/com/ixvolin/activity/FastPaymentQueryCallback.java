/*
 * Handles the reply to the fast-payment SMS code request started from FastPaymentSendCodeListener
 * and shows a progress dialog while it runs. A reply fills the activity's code hash and order
 * fields; no reply shows an error.
 */
package com.ixvolin.activity;

import android.app.ProgressDialog;
import android.os.Message;

import com.ixvolin.entity.BaseResponse2;
import com.ixvolin.entity.GetMobileMacResponse;
import com.ixvolin.network.MessageTask;
import com.ixvolin.utils.ApiConfig;
import com.ixvolin.utils.SDKUtils;

final class FastPaymentQueryCallback extends MessageTask {
    final FastPaymentSendCodeListener holder;

    FastPaymentQueryCallback(FastPaymentSendCodeListener listener) {
        this.holder = listener;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        this.holder.activity.progressDialog = ProgressDialog.show(this.holder.activity, "", "\u6b63\u5728\u52a0\u8f7d...");
    }

    @Override
    public final void onPostExecute(BaseResponse2 ret) {
        Message msg;
        super.onPostExecute(ret);
        // The dialog is dismissed and the field set to null on success and failure alike.
        if (this.holder.activity.progressDialog != null) {
            this.holder.activity.progressDialog.dismiss();
            this.holder.activity.progressDialog = null;
        }
        if (ret != null) {
            // A non-null reply is cast to GetMobileMacResponse; any other type would throw here.
            GetMobileMacResponse response = (GetMobileMacResponse) ret;
            // FastPaymentClickListener compares this hash with the MD5 of the typed code, and the
            // transId and transTime stored below are passed as the order id and time in the
            // PaymentRequest.
            this.holder.activity.smsCodeHash = response.getMobileMac();
            this.holder.activity.getSmsCodeButton.setClickable(false);
            this.holder.activity.getSmsCodeButton.setBackgroundResource(SDKUtils.getResourceID(this.holder.activity.context, this.holder.activity.context.getPackageName(), "drawable", "drawable"));
            this.holder.activity.merchantOrderId = response.getTransId();
            this.holder.activity.merchantOrderTime = response.getTransTime();
            // Posts what = 0 to the activity's handler once the get-code button has been disabled.
            msg = new Message();
            msg.what = 0;
            this.holder.activity.handler.sendMessage(msg);
            return;
        }
        // A null reply goes to MessageTask.showErrorMessage with ApiConfig.merchantNo.
        showErrorMessage(this.holder.activity, ApiConfig.merchantNo);
    }
}
