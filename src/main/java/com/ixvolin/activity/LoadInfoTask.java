/*
 * Runs the bound-card list request started by LoadInfoClickListener and shows a loading dialog
 * meanwhile. On success it caches the response in bankListEntity, so later clicks skip the
 * network, and then opens the picker. On a null response it shows the error message.
 */
package com.ixvolin.activity;

import android.app.ProgressDialog;

import com.ixvolin.entity.BaseResponse2;
import com.ixvolin.entity.UserGetPanBankBindListResponse;
import com.ixvolin.network.MessageTask;
import com.ixvolin.utils.ApiConfig;

final class LoadInfoTask extends MessageTask {

    LoadInfoTask(final LoadInfoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    final LoadInfoClickListener clickListener;

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        clickListener.activity.progressDialog = ProgressDialog.show(
                clickListener.activity, "", "正在加载....");
    }

    @Override
    public void onPostExecute(final BaseResponse2 response) {
        super.onPostExecute(response);
        // The dialog is closed before either branch, so a failed request does not leave it on
        // screen.
        if (clickListener.activity.progressDialog != null) {
            clickListener.activity.progressDialog.cancel();
            clickListener.activity.progressDialog = null;
        }
        if (response != null) {
            clickListener.activity.bankListEntity = (UserGetPanBankBindListResponse) response;
            FCardPayRemainderPaymentChangeActivity.showBankList(clickListener.activity,
                    clickListener.activity.bankListEntity);
        } else {
            showErrorMessage(clickListener.activity, ApiConfig.merchantNo);
        }
    }
}
