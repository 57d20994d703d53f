/*
 * Sends a JSON POST through one shared OkHttpClient, optionally through an HTTP proxy, with the
 * URL rewritten by ServerSetting. It turns every outcome into a BasicInternetRetBean. Only a
 * successful response that Gson parses yields the server's own bean; failures produce a local bean
 * with code "2" or no code.
 */
package com.dratatec.basic.conn;

import com.dratatec.basic.app.BasicApplication;
import com.dratatec.basic.bean.BasicInternetRetBean;
import com.dratatec.basic.utils.Log;
import com.dratatec.basic.utils.SystemTool;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * POST 请求：把 JSON 报文发到服务地址，解析应答报文
 */
public class BasicPostHelper {

	private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	private static final OkHttpClient CLIENT = new OkHttpClient();

	/** 服务地址 */
	public static String HTTP_URL;
	/** 代理主机与端口，未设置时直连 */
	public static String HTTP_HOST;
	/**
	 * The proxy is used only when both HTTP_HOST and HTTP_PORT are set.
	 */
	public static String HTTP_PORT;

	public static void setHttpUrl(String url) {
		HTTP_URL = url;
	}

	/**
	 * 停止连接线程：取消所有进行中的请求
	 */
	public static void shutdown() {
		CLIENT.dispatcher().cancelAll();
	}

	/**
	 * 不返回 null：code 0 为服务器应答，2 为网络异常，其余只带错误信息
	 */
	public BasicInternetRetBean http(String reqURL, String body) {
		BasicInternetRetBean ret = new BasicInternetRetBean();
		try {
			OkHttpClient client = CLIENT;
			// The proxied client is derived from CLIENT for each call; CLIENT itself is never
			// changed.
			if (HTTP_HOST != null && HTTP_PORT != null)
				client = CLIENT.newBuilder().proxy(new Proxy(Proxy.Type.HTTP,
						new InetSocketAddress(HTTP_HOST, Integer.parseInt(HTTP_PORT)))).build();
			Request request = new Request.Builder().url(ServerSetting.url(reqURL))
					.post(RequestBody.create(JSON, body == null ? "" : body)).build();
			Response response = client.newCall(request).execute();
			try {
				// A non-2xx status leaves the code null, so InternetEntity sends the error message
				// to error.
				if (!response.isSuccessful()) {
					ret.setError("网络请求失败！错误码 ：" + response.code());
					return ret;
				}
				String message = response.body().string();
				if (BasicApplication.IS_DEBUG)
					Log.e("POST", "出参  = " + message);
				BasicInternetRetBean parsed = SystemTool.gson.fromJson(message, BasicInternetRetBean.class);
				// Gson returns null for an empty message. The fallback bean then has no code.
				return parsed != null ? parsed : ret;
			} finally {
				response.close();
			}
		} catch (IOException e) {
			// IOException means the exchange failed; code 2 makes InternetEntity call ioError.
			e.printStackTrace();
			ret.setCode(2);
			ret.setError("网络交互失败，请检查本地网络！");
		} catch (Exception e) {
			// Any other exception, such as a JSON parse failure or a non-numeric HTTP_PORT, leaves
			// the code null and ends in error.
			e.printStackTrace();
			ret.setError("网络交互失败，请检查本地网络！");
		}
		return ret;
	}
}
