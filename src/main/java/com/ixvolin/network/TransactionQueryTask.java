/*
 * Logs a user in through a chain of background calls, each of which ends with a null result on
 * failure. It fetches a keyboard key and stores the key's message extension in ApiConfig.remark,
 * has the callback build a UserLoginRequest, and sends it with ApiClient.loginUser. It then
 * submits an order for the same mobile number. The login response reaches the callback only when
 * that order answers with code 0000.
 */
package com.ixvolin.network;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ixvolin.entity.BaseResponse2;
import com.ixvolin.entity.GetKeyBoardKeyRequest;
import com.ixvolin.entity.KeyBoardKeyResponse;
import com.ixvolin.entity.UserLoginRequest;
import com.ixvolin.entity.UserLoginResponse;
import com.ixvolin.entity.SubmitOrderRequest;
import com.ixvolin.entity.UserSubmitOrderResponse;
import com.ixvolin.utils.ApiConfig;

final class TransactionQueryTask extends AsyncTask<Object, Integer, Object> {
    private final MessageTask callback;

    TransactionQueryTask(final MessageTask callback) {
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object... params) {
        KeyBoardKeyResponse resp = (KeyBoardKeyResponse) ApiClient.getKeyBoardKey(new GetKeyBoardKeyRequest());
        if (resp == null) return null;
        String remark = resp.getMsgExt();
        if (TextUtils.isEmpty(remark)) return null;
        ApiConfig.remark = remark;
        UserLoginRequest req = null;
        // The callback's doInBackground runs on the worker thread, after ApiConfig.remark has been
        // updated.
        if (callback != null) req = (UserLoginRequest)callback.doInBackground();
        if (req == null) return null;
        UserLoginResponse response1 = ApiClient.loginUser(req);
        if (response1 == null) return null;
        SubmitOrderRequest req2 = new SubmitOrderRequest(req.getMobileNum());
        UserSubmitOrderResponse response2 = ApiClient.submitOrder(req2);
        if (response2 == null) return null;
        // A successful login is still reported as null if the order is rejected.
        if (!"0000".equals(response2.getRespCode())) return null;
        return response1;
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
