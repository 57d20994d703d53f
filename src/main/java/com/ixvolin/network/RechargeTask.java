/*
 * Requests an SMS code for the mobile number in the first GetMobileMacRequest. When the recharge
 * flag is set, this is preceded by an account check: a SubmitOrderRequest typed
 * APPAccountRecharge.Req, sent with the session key. Only a response code of 0000 lets the SMS
 * request go ahead.
 */
package com.ixvolin.network;

import android.os.AsyncTask;

import com.ixvolin.entity.BaseResponse2;
import com.ixvolin.entity.GetMobileMacRequest;
import com.ixvolin.entity.SubmitOrderRequest;

final class RechargeTask extends AsyncTask<GetMobileMacRequest, Integer, Object> {
    private final boolean recharge;
    private final String sessionKey;
    private final MessageTask callback;

    RechargeTask(boolean recharge, final String sessionKey,
                                 final MessageTask callback) {
        this.recharge = recharge;
        this.sessionKey = sessionKey;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(GetMobileMacRequest... arr) {
        // a recharge first needs the account request to succeed
        if (recharge) {
            // execute must be given at least one request, since arr[0] is read without a guard.
            SubmitOrderRequest req = new SubmitOrderRequest(arr[0].getMobileNum());
            req.setMsgType("APPAccountRecharge.Req");
            BaseResponse2 ret = ApiClient.queryAccount(req, sessionKey);
            if (ret == null || !"0000".equals(ret.getRespCode())) {
                return null;
            }
        }
        // Without the recharge flag, this is the only network call.
        return ApiClient.getMobileMac(arr[0]);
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
