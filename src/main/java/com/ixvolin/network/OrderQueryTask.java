/*
 * Submits card details for express binding in the background. It fetches a keyboard key, and only
 * when the key's message extension is non-empty does it store that extension in ApiConfig.remark
 * and ask the callback for a BankBindExpressRequest. ApiClient.submitCardInfo then sends that
 * request. The callback's hooks run on the UI thread before and after.
 */
package com.ixvolin.network;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ixvolin.entity.BankBindExpressRequest;
import com.ixvolin.entity.BaseResponse2;
import com.ixvolin.entity.GetKeyBoardKeyRequest;
import com.ixvolin.entity.KeyBoardKeyResponse;
import com.ixvolin.utils.ApiConfig;

final class OrderQueryTask extends AsyncTask<BankBindExpressRequest, Integer, Object> {
    private final MessageTask callback;

    OrderQueryTask(final MessageTask callback) {
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(BankBindExpressRequest... request) {
        KeyBoardKeyResponse resp = (KeyBoardKeyResponse) ApiClient.getKeyBoardKey(new GetKeyBoardKeyRequest());
        if (resp == null) return null;
        String remark = resp.getMsgExt();
        BankBindExpressRequest req = null;
        if (!TextUtils.isEmpty(remark)) {
            ApiConfig.remark = remark;
            if (callback != null) req = (BankBindExpressRequest)callback.doInBackground();
        }
        // Sent only when a request was built.
        return req == null ? null : ApiClient.submitCardInfo(req);
    }

    @Override
    protected void onPostExecute(Object result) {
        BaseResponse2 resp = (BaseResponse2)result;
        super.onPostExecute(resp);
        if (callback != null) callback.onPostExecute(resp);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (callback != null) callback.onPreExecute();
    }
}
