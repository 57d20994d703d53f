/*
 * Binds a bank card in the background. It first fetches a keyboard key and copies the key's
 * message extension into the shared ApiConfig.remark. It then has the callback build a
 * BankBindPayRequest on the worker thread and sends it with ApiClient.bindBankCard. The callback's
 * pre and post hooks run on the UI thread around this work.
 */
package com.ixvolin.network;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ixvolin.entity.BankBindPayRequest;
import com.ixvolin.entity.BaseResponse2;
import com.ixvolin.entity.GetKeyBoardKeyRequest;
import com.ixvolin.entity.KeyBoardKeyResponse;
import com.ixvolin.utils.ApiConfig;

final class EntityQueryTask extends AsyncTask<Object, Integer, Object> {
    private final MessageTask callback;

    EntityQueryTask(final MessageTask callback) {
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object... params) {
        KeyBoardKeyResponse resp = (KeyBoardKeyResponse) ApiClient.getKeyBoardKey(new GetKeyBoardKeyRequest());
        if (resp == null) return null;
        String remark = resp.getMsgExt();
        if (TextUtils.isEmpty(remark)) return null;
        ApiConfig.remark = remark;
        BankBindPayRequest req = null;
        if (callback != null) req = (BankBindPayRequest)callback.doInBackground();
        // Without a callback, req stays null and is still passed to bindBankCard.
        return ApiClient.bindBankCard(req);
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
