/*
 * Fetches a signature through ApiClient.getSign on a background thread and hands the result, cast
 * to BaseResponse2, to the callback's onPostExecute; the callback's onPreExecute runs first on the
 * UI thread.
 */
package com.ixvolin.network;

import android.os.AsyncTask;

import com.ixvolin.entity.BaseResponse2;

final class InfoFetchTask extends AsyncTask<Object, Integer, Object> {
    private final MessageTask callback;

    InfoFetchTask(final MessageTask callback) {
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return ApiClient.getSign();
    }

    @Override
    protected void onPostExecute(Object result) {
        // A null result is passed on to the callback as null.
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
