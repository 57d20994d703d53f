/*
 * Registers a user through a chain of background calls, each of which ends with a null result on
 * failure. It fetches a keyboard key and stores the key's message extension in ApiConfig.remark,
 * has the callback build a UserRegRequest, and sends it with ApiClient.registerUser. It then
 * submits an order for the same mobile number. The registration response reaches the callback only
 * when that order's response code is 0000.
 */
package com.ixvolin.network;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ixvolin.entity.BaseResponse2;
import com.ixvolin.entity.GetKeyBoardKeyRequest;
import com.ixvolin.entity.KeyBoardKeyResponse;
import com.ixvolin.entity.UserSubmitOrderResponse;
import com.ixvolin.entity.UserRegRequest;
import com.ixvolin.entity.SubmitOrderRequest;
import com.ixvolin.utils.ApiConfig;

final class ResultQueryTask extends AsyncTask<Object, Integer, Object> {
    private final MessageTask callback;

    ResultQueryTask(final MessageTask callback) {
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object... params) {
        KeyBoardKeyResponse resp = (KeyBoardKeyResponse) ApiClient.getKeyBoardKey(new GetKeyBoardKeyRequest());
        if (resp == null) return null;
        String remark = resp.getMsgExt();
        if (TextUtils.isEmpty(remark)) return null;
        ApiConfig.remark = remark;
        UserRegRequest req = null;
        if (callback != null) req = (UserRegRequest)callback.doInBackground();
        if (req == null) return null;
        BaseResponse2 response1 = ApiClient.registerUser(req);
        if (response1 == null) return null;
        SubmitOrderRequest req2 = new SubmitOrderRequest(req.getMobileNum());
        UserSubmitOrderResponse response2 = ApiClient.submitOrder(req2);
        if (response2 == null) return null;
        // A registration that succeeded is still reported as null when the follow-up order is
        // rejected.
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
