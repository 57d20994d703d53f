/*
 * Pays from the account balance for the web activity. doInBackground sets the cipher key on the
 * pay dialog, reads the password from it and wraps it in an APPAccountConsumeRequest. After the
 * call, the page loads a success or failure page carrying ApiConfig.payerName, depending on the
 * response code. A null response shows the error message.
 */
package com.ixvolin.activity;

import android.app.ProgressDialog;

import com.ixvolin.entity.APPAccountConsumeRequest;
import com.ixvolin.entity.BaseResponse2;
import com.ixvolin.entity.UserAPPAccountConsumeResponse;
import com.ixvolin.network.MessageTask;
import com.ixvolin.utils.ApiConfig;
import com.ixvolin.utils.Constants;

final class WebPayTask extends MessageTask {

    WebPayTask(final FCardPaySDKWebActivity activity) {
        this.activity = activity;
    }

    final FCardPaySDKWebActivity activity;

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        activity.progressDialog = ProgressDialog
                .show(activity, "", "正在支付...");
    }

    @Override
    public void onPostExecute(final BaseResponse2 response) {
        super.onPostExecute(response);
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        if (response != null) {
            final UserAPPAccountConsumeResponse res = (UserAPPAccountConsumeResponse) response;
            String misc = "";
            // Only the code "0000" counts as success. In that case misc and msgExt from the
            // response are stored in Constants before the success page loads; any other code loads
            // the failure page.
            if ("0000".equals(res.getRespCode())) {
                 Constants.setMisc(res.getMisc());
                 Constants.setMsgExt(res.getMsgExt());
                 misc = "http://www.h5-portal.example/metapp/h5/success?userId=" + ApiConfig.payerName;
            } else {
                misc = "http://www.h5-portal.example/metapp/h5/fail?userId=" + ApiConfig.payerName;
            }
            activity.webView.loadUrl(misc);
        } else {
            showErrorMessage(activity, ApiConfig.merchantNo);
        }
    }

    @Override
    public Object doInBackground() {
        // payDialog must already exist; WebCountdownHandler creates it. The key is taken from
        // ApiConfig.remark, which is then cleared.
        activity.payDialog.setCipherKey(ApiConfig.remark);
        ApiConfig.remark = null;
        final String payPassword = activity.payDialog.getEdTextByKey();
        return new APPAccountConsumeRequest(payPassword);
    }
}
