/*
 * Network task behind the get-code request of the payment-change activity. It shows a progress
 * dialog while running. On a response it stores the returned hash and transaction data on the
 * activity and starts the countdown; a null response shows the error message instead.
 */
package com.ixvolin.activity;

import android.app.ProgressDialog;
import android.os.Message;

import com.ixvolin.entity.BaseResponse2;
import com.ixvolin.entity.GetMobileMacResponse;
import com.ixvolin.network.MessageTask;
import com.ixvolin.utils.ApiConfig;

final class FetchCodeTask extends MessageTask {

    FetchCodeTask(final FCardPayRemainderPaymentChangeActivity activity) {
        this.activity = activity;
    }

    final FCardPayRemainderPaymentChangeActivity activity;

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        activity.progressDialog = ProgressDialog.show(activity, "",
                "正在获取....");
    }

    @Override
    public void onPostExecute(final BaseResponse2 response) {
        super.onPostExecute(response);
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
            activity.progressDialog = null;
        }
        if (response != null) {
            final GetMobileMacResponse res = (GetMobileMacResponse) response;
            // inputCode is the hash that PayClickListener compares against the MD5 of the typed
            // code.
            activity.inputCode = res.getMobileMac();
            activity.yzmEdit.requestFocus();
            // The amount field stops taking focus once a code is issued. BankItemClickListener
            // makes it focusable again when the card changes.
            activity.moneyEdit.setFocusable(false);
            activity.orderId = res.getTransId(); // 成功后将这里返回数据保存起来留给消费时使用
            // orderId and orderKey become the last two arguments of the PaymentRequest built in
            // PayTask.
            activity.orderKey = res.getTransTime();
            /**
             * 下面是倒计时 60秒
             */
            final Message message = new Message();
            message.what = 0;
            activity.handler.sendMessage(message);
        } else {
            showErrorMessage(activity, ApiConfig.merchantNo);
        }
    }
}
