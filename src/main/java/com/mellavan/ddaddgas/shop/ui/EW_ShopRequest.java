/*
 * Wraps the shop's HTTP calls so callers deal only with a parsed JsonObject or an error message.
 * post converts any bean to fastjson JSON, sends it through DaocheOkhttpManager and passes the
 * body to deliver. upload builds a multipart request with a fresh OkHttpClient and moves both
 * outcomes to the main looper before delivering. deliver parses with Gson and reports a non-JSON
 * body as a failure, after which ok, message, data and whole read the reply. plates reads the car
 * list separately and reports only successful replies.
 */
package com.mellavan.ddaddgas.shop.ui;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dratatec.basic.conn.ServerSetting;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.shop.constants.EW_Constant;
import com.mellavan.ddaddgas.shop.constants.MellavanSpUtils;
import com.mellavan.ddaddgas.shop.net.http.DaocheOkhttpManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a JSON body to a shop order / refund endpoint and hands back its {code, message, data}
 * reply (code 200 = done) on the main thread; upload sends files as multipart "file" parts.
 */
public final class EW_ShopRequest {

    /**
     * One Gson instance is shared by deliver, data and whole.
     */
    private static final Gson GSON = new Gson();

    public interface Reply {
        /**
         * reply is null when the request failed or the body is no JSON object; error then says why.
         */
        void onReply(JsonObject reply, String error);
    }

    public interface Plates {
        void onPlates(List<String> plates);
    }

    /**
     * The user's plates, from the same car list the order form reads its default plate from.
     */
    public static void plates(final Plates plates) {
        // The car-list endpoint expects the body wrapped as ver plus data, and it signals success
        // with code "0000", not 200.
        JSONObject json = new JSONObject().fluentPut("ver", "V4").fluentPut("data", new JSONObject()
                .fluentPut("userid", MyApplication.getUserId_2()).fluentPut("unionId", MellavanSpUtils.getUnionid())
                .fluentPut("orgCode", "").fluentPut("status", 0));
        // On a failure or a non-"0000" code, the Plates callback is never invoked.
        DaocheOkhttpManager.getInstance().postNetNoEncrypt(EW_Constant.REQUEST_FIND_CARACCREDIT, json, new DaocheOkhttpManager.ResultCallback() {
            @Override
            public void onFailed(Request request, IOException e) {
            }

            @Override
            public void onSuccess(String result) {
                JSONObject reply = JSON.parseObject(result);
                if (reply == null || !"0000".equals(reply.getString("code"))) return;
                // cars may be null, in which case an empty list is delivered; each car contributes
                // its carNum.
                JSONArray cars = JSON.parseArray(reply.getString("data"));
                List<String> list = new ArrayList<>();
                for (int i = 0; cars != null && i < cars.size(); i++) {
                    list.add(cars.getJSONObject(i).getString("carNum"));
                }
                plates.onPlates(list);
            }
        });
    }

    public static void post(String url, Object body, final Reply reply) {
        // A JSONObject is used as is, and anything else goes through JSON.toJSON. A body that does
        // not convert to an object, such as a list, makes the cast throw.
        JSONObject json = body instanceof JSONObject ? (JSONObject) body : (JSONObject) JSON.toJSON(body);
        DaocheOkhttpManager.getInstance().postNetNoEncrypt2(url, json, new DaocheOkhttpManager.ResultCallback() {
            @Override
            public void onFailed(Request request, IOException e) {
                // A transport failure has no reply, so a null reply plus the exception message
                // signals it, as the Reply contract states.
                reply.onReply(null, e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                deliver(response, reply);
            }
        });
    }

    public static void upload(String url, List<File> files, final Reply reply) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (File file : files) {
            body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
        Request request = new Request.Builder().url(ServerSetting.url(url)).post(body.build()).build();
        // OkHttp calls back on a background thread, so this handler moves both outcomes to the
        // main thread before reply runs.
        final Handler main = new Handler(Looper.getMainLooper());
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        reply.onReply(null, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread, so only the finished string crosses to
                // the main thread. The HTTP status is not checked, so only the body's JSON decides
                // the outcome.
                final String text = response.body().string();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(text, reply);
                    }
                });
            }
        });
    }

    private static void deliver(String response, Reply reply) {
        JsonObject object = null;
        try {
            object = GSON.fromJson(response, JsonObject.class);
        } catch (RuntimeException e) {
            // not JSON: handled as a failed request
        }
        // error is null only when parsing produced an object; otherwise the fixed
        // server-data-error text is sent with a null reply.
        reply.onReply(object, object == null ? "服务器数据异常!" : null);
    }

    public static boolean ok(JsonObject reply) {
        // A null reply or a missing code both count as failure; {"code":200} passes and
        // {"code":500} does not.
        return reply != null && reply.has("code") && reply.get("code").getAsInt() == 200;
    }

    public static String message(JsonObject reply, String error) {
        // The server's message is preferred. A missing or JSON-null message falls back to the
        // transport error, which is null for a parsed reply.
        if (reply != null && reply.has("message") && !reply.get("message").isJsonNull()) {
            return reply.get("message").getAsString();
        }
        return error;
    }

    /**
     * Expects a non-null reply carrying data; callers check ok before reading it.
     */
    public static <T> T data(JsonObject reply, Type type) {
        return GSON.fromJson(reply.get("data"), type);
    }

    public static <T> T whole(JsonObject reply, Class<T> cls) {
        // Maps the whole reply, code and message included, onto the bean; a null reply gives null.
        return reply == null ? null : GSON.fromJson(reply, cls);
    }
}
