/*
 * Sends every request to the OkhttpManager singleton after ServerSetting.url has turned the
 * caller's path into a full address. Apart from that, this class only builds the query string for
 * getNetParams, parses the JSON text for the string overload of postNetNoEncrypt2, and copies
 * parameters into OkhttpManager's own type.
 */
package com.mellavan.ddaddgas.shop.net.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratatec.basic.conn.ServerSetting;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

/**
 * The app's HTTP client under the name its callers use. The work is done by {@link OkhttpManager}; every URL goes
 * through {@link ServerSetting#url(String)} here.
 */
public class DaocheOkhttpManager {

    private static DaocheOkhttpManager instance;

    /**
     * synchronized so two threads making the first call at once cannot create two instances; later
     * calls return the stored one.
     */
    public static synchronized DaocheOkhttpManager getInstance() {
        if (instance == null) {
            instance = new DaocheOkhttpManager();
        }
        return instance;
    }

    /** onSuccess(String) / onFailed(Request, IOException), called on the main thread. */
    public abstract static class ResultCallback<T> extends OkhttpManager.ResultCallback {
    }

    /**
     * Lets callers build parameters without referring to OkhttpManager.
     */
    public static class Param extends OkhttpManager.Param {
        public Param(String key, String value) {
            super(key, value);
        }
    }

    private OkhttpManager http() {
        return OkhttpManager.getInstance();
    }

    public void getNet(String url, ResultCallback resultCallback) {
        http().getNet(ServerSetting.url(url), resultCallback);
    }

    /** GET with the params appended to the query string. */
    public void getNetParams(String url, List<Param> params, ResultCallback resultCallback) {
        // HttpUrl.get throws IllegalArgumentException when the resolved address is not a valid
        // http or https URL.
        HttpUrl.Builder builder = HttpUrl.get(ServerSetting.url(url)).newBuilder();
        for (Param param : params) {
            // A null value is sent as empty; for example key "page" with null becomes "page=".
            // addQueryParameter percent-encodes both key and value.
            builder.addQueryParameter(param.key, param.value == null ? "" : param.value);
        }
        http().getNet(builder.build().toString(), resultCallback);
    }

    public void postNet(String url, JSONObject jsonObject, ResultCallback resultCallback) {
        http().postNet(ServerSetting.url(url), jsonObject, resultCallback);
    }

    public void postNetNoEncrypt(String url, JSONObject jsonObject, ResultCallback resultCallback) {
        http().postNetNoEncrypt(ServerSetting.url(url), jsonObject, resultCallback);
    }

    public void postNetNoEncrypt2(String url, JSONObject jsonObject, ResultCallback resultCallback) {
        http().postNetNoEncrypt2(ServerSetting.url(url), jsonObject, resultCallback);
    }

    public void postNetNoEncrypt2(String url, String json, ResultCallback resultCallback) {
        // fastjson parses the text first, so a malformed string throws here before any request is
        // made.
        postNetNoEncrypt2(url, JSON.parseObject(json), resultCallback);
    }

    public void postNetNoEncryptParams(String url, List<Param> params, ResultCallback resultCallback) {
        // A new list is needed because Java generics are invariant: a List<Param> cannot be passed
        // where a List<OkhttpManager.Param> is expected, even though each element is one.
        http().postNetNoEncryptParams(ServerSetting.url(url), new ArrayList<OkhttpManager.Param>(params), resultCallback);
    }
}
