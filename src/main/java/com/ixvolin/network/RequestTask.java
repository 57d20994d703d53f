/*
 * Sends the first GetPanBankBindListRequest through ApiClient.getPanBankBindList in the background
 * and delivers the result, cast to BaseResponse2, to the callback's onPostExecute on the UI
 * thread.
 */
package com.ixvolin.network;

import android.os.AsyncTask;

import com.ixvolin.entity.BaseResponse2;
import com.ixvolin.entity.GetPanBankBindListRequest;

final class RequestTask extends AsyncTask<GetPanBankBindListRequest, Integer, Object> {
    private final MessageTask callback;

    RequestTask(final MessageTask callback) {
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(GetPanBankBindListRequest... request) {
        // Only request[0] is sent; execute needs at least one argument.
        return ApiClient.getPanBankBindList(request[0]);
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
