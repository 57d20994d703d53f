/*
 * Sends the app's HTTP requests through one shared OkHttp client and hands each callback result
 * back on the Android main thread through ResultCallback. The public get and post methods build a
 * Request from plain JSON, encrypted and signed JSON, transposed Base64 text or form fields, then
 * pass it to one of three private dispatchers. dealNet checks the JSON result code and the
 * response signature, dealNetNoEncrypt returns the body unchanged, and
 * dealNetBase64TranspositionEncrypt de-transposes and Base64-decodes it. Every request runs
 * through NewInterceptor, which adds app and device headers, and all three dispatchers share the
 * same mapping of network exceptions to user-facing messages.
 */
package com.mellavan.ddaddgas.shop.net.http;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.mellavan.ddaddgas.shop.bean.RequestResultInfo;
import com.mellavan.ddaddgas.shop.constants.EW_Constant;
import com.mellavan.ddaddgas.shop.exception.MyIOException;
import com.mellavan.ddaddgas.shop.net.JsonEncryptUtil;
import com.mellavan.ddaddgas.shop.net.JsonUtil;
import com.mellavan.ddaddgas.shop.net.SignUtil;
import com.mellavan.ddaddgas.shop.net.TranspositionEncryptDecrypt;
import com.mellavan.ddaddgas.shop.net.UserCenterTranspositionEncryptDecrypt;
import com.mellavan.ddaddgas.shop.utils.LogUtil;

import java.io.IOException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkhttpManager {

    /**
     * JSON_TYPE labels every JSON and ciphertext body except the one built in postNetNoEncrypt,
     * which uses STRING_TYPE.
     */
    public static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType STRING_TYPE = MediaType.parse("application/x-www-form-urlencoded");

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed manager.
     */
    private static volatile OkhttpManager instance = null;
    /**
     * Bound to the main looper because OkHttp's enqueue callbacks run on its own worker threads,
     * and each result is re-posted here before reaching the caller.
     */
    private Handler okHandler;

    /**
     * Built once in the constructor and shared by every call, so all requests share its connection
     * pool, timeouts and interceptors.
     */
    private OkHttpClient mokHttpClient;

    /**
     * Non-static inner class so it can reach the enclosing manager's setHeaders for each request.
     */
    public class NewInterceptor implements Interceptor {

        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            //这里是添加Headers,可根据API请求接口添加你所需要的Headers
            OkhttpManager.this.setHeaders(builder);
            // The rebuilt request, not the original, goes on down the chain, so the logging
            // interceptor and the server both see the added headers.
            return chain.proceed(builder.build());
        }
    }

    private OkhttpManager() {
        HttpLoggingInterceptor.Logger logging = message -> Log.i("okhttp", message);

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(logging);
        // Headers and bodies are logged only in debug builds; release builds log nothing.
        loggingInterceptor.setLevel(AppUtils.isAppDebug()
                ? HttpLoggingInterceptor.Level.BODY
                : HttpLoggingInterceptor.Level.NONE);
        okHandler = new Handler(Looper.getMainLooper());
        // The header interceptor is added before the logging one, so logged requests already carry
        // the device headers. Proxy.NO_PROXY makes the client ignore any system proxy setting.
        mokHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new NewInterceptor())
                .addInterceptor(loggingInterceptor)
                .proxy(Proxy.NO_PROXY)
                .build();
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the inner check stops two racing threads from each building a client.
     */
    public static OkhttpManager getInstance() {
        if (instance == null) {
            synchronized (OkhttpManager.class) {
                if (instance == null) {
                    instance = new OkhttpManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs on every request, so these values are read fresh each time. The numeric values are
     * turned into strings by concatenating them with an empty string.
     */
    private void setHeaders(Request.Builder builder) {
        builder.addHeader("appVersion", "" + AppUtils.getAppVersionCode());
        builder.addHeader("buildVersion", AppUtils.getAppVersionName());
        builder.addHeader("deviceType", "Android");
        builder.addHeader("deviceMode", "" + PhoneUtils.getPhoneType());
        builder.addHeader("bundleId", AppUtils.getAppPackageName());
        builder.addHeader("deviceId", DeviceUtils.getUniqueDeviceId());
        builder.addHeader("phoneType", DeviceUtils.getManufacturer());
        builder.addHeader("deviceBrand", DeviceUtils.getModel());
        builder.addHeader("osType", "Android_" + DeviceUtils.getSDKVersionName());

    }

    /**
     * Both methods are invoked on the main thread by way of okHandler.
     */
    public abstract static class ResultCallback {

        public ResultCallback() {
        }

        public abstract void onSuccess(String result);

        /**
         * exception is either a MyIOException carrying a user-facing message or the original
         * IOException when no mapping applies.
         */
        public abstract void onFailed(Request request, IOException exception);
    }

    /**
     * Key and value pair for form posts. postNetNoEncryptParams overwrites an empty or null value
     * with "" on the caller's own object.
     */
    public static class Param {
        String key;
        String value;


        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }


    /**
     * Plain GET whose response body is handed over unchanged, with no code or signature check.
     */
    public void getNet(final String url, ResultCallback resultCallback) {
        Request request = new Request.Builder()
                .url(url)
                .method("GET", null)
                .build();

        dealNetNoEncrypt(request, resultCallback);
    }

    /**
     * Undoes the encoding that postNetNoEncrypt applies to requests: the response text is
     * de-transposed first, then Base64-decoded, the reverse of the request order.
     */
    private void dealNetBase64TranspositionEncrypt(final Request request, final ResultCallback resultCallback) {
        mokHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException exception) {
                okHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Unknown host, timeout and SSL failures are replaced by fixed user-facing
                        // messages; any other IOException reaches the caller unchanged.
                        if (exception instanceof UnknownHostException) {
                            resultCallback.onFailed(request, new MyIOException("请求服务器失败，请稍后重试"));
                        } else if (exception instanceof SocketTimeoutException) {
                            resultCallback.onFailed(request, new MyIOException("网络连接超时，请检查网络设置或切换网络后重试"));
                        } else if (exception instanceof SSLException) {
                            resultCallback.onFailed(request, new MyIOException("https链接异常，请检查网络设置或切换网络后重试"));
                        } else {
                            resultCallback.onFailed(request, exception);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int errorCode = response.code();

                // Only 404 and codes above 500 count as failures here. For example, 503 fails, but
                // 500, 401 or 302 go on to read the body.
                if (errorCode == 404 || errorCode > 500) {
                    // The body is never read on this path, so it is closed to release the
                    // connection.
                    response.close();
                    okHandler.post(new Runnable() {
                        public void run() {
                            resultCallback.onFailed(request, new MyIOException("服务器数据异常!"));
                        }
                    });
                } else {
                    // Read on the OkHttp thread because string() blocks on I/O and then closes the
                    // body; the main thread only receives the finished text.
                    final String responseText = response.body().string();
                    okHandler.post(new Runnable() {
                        public void run() {
                            // The decoding runs inside the runnable, so it happens on the main
                            // thread.
                            String finalStr = UserCenterTranspositionEncryptDecrypt.transpositionDecrypt(responseText);
                            try {
                                // A malformed Base64 string throws, and the catch turns that into
                                // a decryption-failure message instead of an onSuccess call.
                                byte[] bytes = Base64.decode(finalStr, Base64.URL_SAFE);
                                finalStr = new String(bytes);
                                LogUtil.getInstance().e("okhttp" + response.request().url() + "======" + finalStr);
                                resultCallback.onSuccess(finalStr);
                            } catch (Exception e) {
                                Log.e("---okhttp11", "run: " + e.toString() + request.url());
                                resultCallback.onFailed(request, new MyIOException("服务器返回数据解密失败"));
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * Same failure mapping and status filter as the other dispatchers, but the body text goes
     * straight to onSuccess with no parsing or verification.
     */
    private void dealNetNoEncrypt(final Request request, final ResultCallback resultCallback) {
        mokHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException exception) {
                okHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (exception instanceof UnknownHostException) {
                            resultCallback.onFailed(request, new MyIOException("请求服务器失败，请稍后重试"));
                        } else if (exception instanceof SocketTimeoutException) {
                            resultCallback.onFailed(request, new MyIOException("网络连接超时，请检查网络设置或切换网络后重试"));
                        } else if (exception instanceof SSLException) {
                            resultCallback.onFailed(request, new MyIOException("https链接异常，请检查网络设置或切换网络后重试"));
                        } else {
                            resultCallback.onFailed(request, exception);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int errorCode = response.code();

                if (errorCode == 404 || errorCode > 500) {
                    response.close();
                    okHandler.post(new Runnable() {
                        public void run() {
                            resultCallback.onFailed(request, new MyIOException("服务器数据异常!"));
                        }
                    });
                } else {
                    final String responseText = response.body().string();
                    okHandler.post(new Runnable() {
                        public void run() {
                            resultCallback.onSuccess(responseText);
                        }
                    });
                }
            }
        });
    }

    /**
     * 全国商城接口默认版本是V2,如果要指定版本,另行处理
     */
    public void postNetWholeCountry(final String url, JSONObject jsonObject, ResultCallback resultCallback) {
        // sysSource and ver are put into the object before encryption and signing, so both steps
        // see them. The caller's JSONObject is changed in place.
        jsonObject.put("sysSource", EW_Constant.sysSource);
        //指定V2接口版本号
        jsonObject.put("ver", "V2");
        LogUtil.getInstance().e("okhttp", "testOkhttp: " + jsonObject.toJSONString());
        // If encryption or signing throws, the exception is only logged, signaStr stays null, and
        // the request is still built and sent.
        String signaStr = null;
        try {
            // The return value is unused; the JSON serialized below is whatever state this call
            // leaves in jsonObject.
            JsonEncryptUtil.encryptJsonWithPublicKey(jsonObject, "data", "sysKey", EW_Constant.publicKey);
            //签名
            signaStr = SignUtil.jsonSignWithPublicKey(jsonObject, EW_Constant.publicKey, "", null);
        } catch (Exception e) {
            LogUtil.getInstance().e("bugtest11", "testOkhttp: " + e.toString());

            e.printStackTrace();
        }
        // Added only after signing, so the signature never becomes part of its own input.
        jsonObject.put("sign", signaStr);
        String jsonEncrypt = jsonObject.toJSONString();
        LogUtil.getInstance().e("bugtest11", "testOkhttp: " + jsonEncrypt);
        RequestBody body = RequestBody.create(JSON_TYPE, jsonEncrypt);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        // Sent through dealNet, so the reply must carry an accepted code and a valid signature to
        // reach onSuccess.
        dealNet(request, resultCallback);
    }

    /**
     * Same steps as postNetWholeCountry, except sysSource is a fixed literal rather than the
     * constant.
     */
    public void postNetWholeCountryTest(final String url, JSONObject jsonObject, ResultCallback resultCallback) {
        jsonObject.put("sysSource", "SYSTEM_HN");
        //指定V2接口版本号
        jsonObject.put("ver", "V2");
        LogUtil.getInstance().e("okhttp", "testOkhttp: " + jsonObject.toJSONString());
        String signaStr = null;
        try {
            JsonEncryptUtil.encryptJsonWithPublicKey(jsonObject, "data", "sysKey", EW_Constant.publicKey);
            //签名
            signaStr = SignUtil.jsonSignWithPublicKey(jsonObject, EW_Constant.publicKey, "", null);
        } catch (Exception e) {
            LogUtil.getInstance().e("bugtest11", "testOkhttp: " + e.toString());

            e.printStackTrace();
        }
        jsonObject.put("sign", signaStr);
        String jsonEncrypt = jsonObject.toJSONString();
        LogUtil.getInstance().e("bugtest11", "testOkhttp: " + jsonEncrypt);
        RequestBody body = RequestBody.create(JSON_TYPE, jsonEncrypt);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        dealNet(request, resultCallback);
    }

    /**
     * 全国商城接口默认V3
     */
    public void postNetWholeCountryV3(final String url, JSONObject jsonObject, ResultCallback resultCallback) {
        // Same encrypt, sign and dealNet pipeline as postNetWholeCountry, with version V3 and no
        // logging of the plain JSON.
        jsonObject.put("sysSource", EW_Constant.sysSource);
        jsonObject.put("ver", "V3");
        String signaStr = null;
        try {
            JsonEncryptUtil.encryptJsonWithPublicKey(jsonObject, "data", "sysKey", EW_Constant.publicKey);
            //签名
            signaStr = SignUtil.jsonSignWithPublicKey(jsonObject, EW_Constant.publicKey, "", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        jsonObject.put("sign", signaStr);
        String jsonEncrypt = jsonObject.toJSONString();
        LogUtil.getInstance().e("bugtest11", "testOkhttp: " + jsonEncrypt);
        RequestBody body = RequestBody.create(JSON_TYPE, jsonEncrypt);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        dealNet(request, resultCallback);
    }


    /**
     * 一般接口使用V1
     */
    public void postNet(final String url, JSONObject jsonObject, ResultCallback resultCallback) {
        // Same pipeline again, tagged with version V1.
        jsonObject.put("sysSource", EW_Constant.sysSource);
        //指定V1接口版本号
        jsonObject.put("ver", "V1");
        String signaStr = null;
        try {
            JsonEncryptUtil.encryptJsonWithPublicKey(jsonObject, "data", "sysKey", EW_Constant.publicKey);
            //签名
            signaStr = SignUtil.jsonSignWithPublicKey(jsonObject, EW_Constant.publicKey, "", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        jsonObject.put("sign", signaStr);
        String jsonEncrypt = jsonObject.toJSONString();
        LogUtil.getInstance().e("bugtest", "testOkhttp: " + jsonEncrypt);
        RequestBody body = RequestBody.create(JSON_TYPE, jsonEncrypt);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        dealNet(request, resultCallback);
    }

    /**
     * 置换加密方式请求，密文放在data字段中
     */
    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    public void postTranspositionEncryptNet(final String url, JSONObject jsonObject, ResultCallback resultCallback) {
        // The plain JSON is Base64-encoded, transposed, stripped of spaces and wrapped as the data
        // field. It is sent without a signature, and the reply is returned unchanged.
        LogUtil.getInstance().e("bugtest", "testOkhttp: " + jsonObject.toJSONString());


        // Encoding happens in a fixed order, Base64 first and transposition second. The replace
        // call removes only space characters from the transposed text.
        final String jsonEncrypt = TranspositionEncryptDecrypt.transpositionEncrypt(Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT)).replace(" ", "");
        JSONObject object = new JSONObject();
        object.put("data", jsonEncrypt);
        final String jsonEncrypt1 = object.toJSONString();
        RequestBody body = RequestBody.create(JSON_TYPE, jsonEncrypt1);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        dealNetNoEncrypt(request, resultCallback);
    }

    /**
     * 置换加密方式请求，请求体直接为密文
     */
    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    public void postTranspositionEncryptNet1(final String url, JSONObject jsonObject, ResultCallback resultCallback) {
        // Produces the same ciphertext as postTranspositionEncryptNet, but the request body is the
        // bare ciphertext; the wrapped data object is built only for the log line.
        final String jsonEncrypt = TranspositionEncryptDecrypt.transpositionEncrypt(Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT)).replace(" ", "");
        JSONObject object = new JSONObject();
        object.put("data", jsonEncrypt);
        final String jsonEncrypt1 = object.toJSONString();
        LogUtil.getInstance().e("EncryptNet-bugtest", "testOkhttp: " + jsonEncrypt1);
        RequestBody body = RequestBody.create(JSON_TYPE, jsonEncrypt);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        dealNetNoEncrypt(request, resultCallback);
    }


    /**
     * The fully checked path: HTTP status filter, then the JSON result code, then the response
     * signature, and only then onSuccess.
     */
    private void dealNet(final Request request, final ResultCallback resultCallback) {
        mokHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException exception) {
                // Logged on the OkHttp thread before the failure is moved over to the main thread.
                LogUtil.getInstance().e("bugtest", "onResponse: " + exception.toString());

                okHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (exception instanceof UnknownHostException) {
                            resultCallback.onFailed(request, new MyIOException("请求服务器失败，请稍后重试"));
                        } else if (exception instanceof SocketTimeoutException) {
                            resultCallback.onFailed(request, new MyIOException("网络连接超时，请检查网络设置或切换网络后重试"));
                        } else if (exception instanceof SSLException) {
                            resultCallback.onFailed(request, new MyIOException("https链接异常，请检查网络设置或切换网络后重试"));
                        } else {
                            resultCallback.onFailed(request, exception);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                int errorCode = response.code();

                if (errorCode == 404 || errorCode > 500) {
                    response.close();
                    okHandler.post(new Runnable() {
                        public void run() {
                            resultCallback.onFailed(request, new MyIOException("服务器数据异常!"));
                        }
                    });
                } else {
                    // Both reading and parsing happen on the OkHttp thread; only the outcome is
                    // posted.
                    final String finalStr = response.body().string();
                    // A null result means the body could not be mapped to RequestResultInfo, and
                    // the raw body text then becomes the error message.
                    RequestResultInfo requestResultInfo = JsonUtil.parseJsonToBean(finalStr, RequestResultInfo.class);
                    if (requestResultInfo != null) {
                        LogUtil.getInstance().e("bugtest", "onResponse:============= nonull requestResultInfo" + requestResultInfo.toString());

                        // Only three codes are accepted: 0000 and the two named customer and
                        // payment-password codes. A null code or any other code goes to the else
                        // branch with the server's msg.
                        if (requestResultInfo.getCode() != null && (requestResultInfo.getCode().equals("0000") || requestResultInfo.getCode().equals("CUSTOMER_NOT_EXIST") || requestResultInfo.getCode().equals("INCORRECT_PAYMENT_PASSWORD"))) {
                            // The whole response is parsed again as JSON and its sign field is
                            // checked with the public key. Even an accepted code fails if this
                            // check does not pass.
                            boolean isPass = SignUtil.jsonVerifyWithPublicKey(JSON.parseObject(finalStr), "sign", EW_Constant.publicKey, "", null);
                            if (isPass) {
                                okHandler.post(new Runnable() {
                                    public void run() {
                                        resultCallback.onSuccess(finalStr);
                                    }
                                });

                            } else {
                                final MyIOException ioException = new MyIOException("签名效验失败");
                                okHandler.post(new Runnable() {
                                    public void run() {
                                        resultCallback.onFailed(request, ioException);
                                    }
                                });
                            }
                        } else {
                            // The server-supplied msg becomes the exception message the caller
                            // sees.
                            final MyIOException ioException = new MyIOException(requestResultInfo.getMsg());

                            okHandler.post(new Runnable() {
                                public void run() {
                                    resultCallback.onFailed(request, ioException);
                                }
                            });
                        }

                    } else {
                        // The full unparsed body is used as the message, so the caller can show
                        // what the server actually returned.
                        final MyIOException ioException = new MyIOException(finalStr);
                        LogUtil.getInstance().e("bugtest", "onResponse:=================== requestResultInfo");

                        okHandler.post(new Runnable() {
                            public void run() {
                                resultCallback.onFailed(request, ioException);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Sends the caller's JSON as is, with no added fields, encryption or signature, and hands back
     * the raw reply.
     */
    public void postNetNoEncrypt2(final String url, JSONObject jsonObject, ResultCallback resultCallback) {

        String jsonEncrypt = jsonObject.toJSONString();
        RequestBody body = RequestBody.create(JSON_TYPE, jsonEncrypt);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        dealNetNoEncrypt(request, resultCallback);
    }


    /**
     * Adds a timestamp, Base64-encodes the JSON, applies the user-center transposition and posts
     * the result as the whole body. The reply goes through the matching decoder in
     * dealNetBase64TranspositionEncrypt.
     */
    public void postNetNoEncrypt(final String url, JSONObject jsonObject, ResultCallback resultCallback) {
        LogUtil.getInstance().e("bugtest====", jsonObject.toJSONString());
        Date date = new Date();
        long dateTime = date.getTime();
        // Milliseconds since the epoch at the time of the call, written into the caller's object
        // under the key tkstamp.
        jsonObject.put("tkstamp", dateTime);
        String jsonEncrypt = UserCenterTranspositionEncryptDecrypt.transpositionEncrypt(new String(Base64.encode(jsonObject.toJSONString().getBytes(), Base64.DEFAULT)));
        LogUtil.getInstance().e("bugtest====", jsonEncrypt);
        // The ciphertext alone is the body, labelled with STRING_TYPE rather than wrapped in a
        // JSON field.
        RequestBody body = RequestBody.create(STRING_TYPE, jsonEncrypt);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        dealNetBase64TranspositionEncrypt(request, resultCallback);
    }

    /**
     * 以表单提交参数，空值按空字符串提交
     */
    public void postNetNoEncryptParams(final String url, List<Param> params, ResultCallback resultCallback) {
        // Fields are added in list order, and a key that appears twice is sent twice. The
        // empty-value rewrite changes the caller's Param objects.
        FormBody.Builder builder = new FormBody.Builder();
        for (Param param : params) {
            if (TextUtils.isEmpty(param.value)) {
                param.value = "";
            }
            builder.add(param.key, param.value);
        }
        LogUtil.getInstance().e("postNetNoEncrypt", "postNetNoEncryptParams: " + builder.toString());
        FormBody formBody = builder.build();

        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();

        // The form reply is handed back unchanged, with no code or signature check.
        dealNetNoEncrypt(request, resultCallback);
    }


    /**
     * Posts a success result to the main thread, matching what the dispatchers do inline.
     */
    private void handlerPostSuccess(final ResultCallback resultCallback, final String result) {
        okHandler.post(new Runnable() {
            @Override
            public void run() {
                resultCallback.onSuccess(result);
            }
        });
    }

    /**
     * Wraps a plain message in MyIOException before delivering it on the main thread.
     */
    private void handlerPostFail(final Request request, final ResultCallback resultCallback, final String error) {
        okHandler.post(new Runnable() {
            @Override
            public void run() {
                resultCallback.onFailed(request, new MyIOException(error));
            }
        });
    }

    /**
     * Delivers an existing IOException unchanged on the main thread.
     */
    private void handlerPostFail(final Request request, final ResultCallback resultCallback, final IOException exception) {
        okHandler.post(new Runnable() {
            @Override
            public void run() {
                resultCallback.onFailed(request, exception);
            }
        });
    }
}
