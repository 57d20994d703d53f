/*
 * Issues blocking HTTP GET requests with the Apache client, each on a new DefaultHttpClient whose
 * connection manager is shut down in finally, so calls share no connections. http wraps the
 * outcome in a BasicInternetRetBean; sendGetRequest only fires the request and logs success.
 */
package com.dratatec.basic.conn;

import com.dratatec.basic.app.BasicApplication;
import com.dratatec.basic.bean.BasicInternetRetBean;
import com.dratatec.basic.utils.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class BasicGetHelper {

	public BasicInternetRetBean http(String reqURL) {
		BasicInternetRetBean ret = null;
		HttpResponse httpResponse;
		HttpClient httpClient = null;
		try {
			httpClient = new DefaultHttpClient();
			HttpGet get = new HttpGet(reqURL);
			httpResponse = httpClient.execute(get);
			// Only status 200 counts as success; any other status, including other 2xx codes,
			// becomes an error carrying that code.
			int code = httpResponse.getStatusLine().getStatusCode();
			if (code == 200) {
				String message = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
				if (BasicApplication.IS_DEBUG)
					Log.e("GET", "出参  = " + message);
				ret = new BasicInternetRetBean();
				// Code 0 marks success; the non-200 branch and the generic catch set only an error
				// text, leaving the code at the bean's default.
				ret.setCode(0);
				ret.setSuccess(message);
			} else {
				ret = new BasicInternetRetBean();
				ret.setError("网络请求失败！错误码 ：" + code);
			}
		} catch (IOException e) {
			e.printStackTrace();
			ret = new BasicInternetRetBean();
			// Code 2 separates I/O failures, such as no network, from other exceptions.
			ret.setCode(2);
			ret.setError("网络交互失败，请检查本地网络！");
		} catch (Exception e) {
			e.printStackTrace();
			ret = new BasicInternetRetBean();
			ret.setError("网络交互失败，请检查本地网络！");
		} finally {
			if (httpClient != null)
				httpClient.getConnectionManager().shutdown();
		}
		return ret;
	}

	/**
	 * 发送GET请求
	 * 
	 * @param url
	 */
	public void sendGetRequest(String url) {
		HttpClient httpClient = null;
		try {
			// 创建一个新的HttpClient
			httpClient = new DefaultHttpClient();
			HttpGet get = new HttpGet(url);
			// 发送请求，得到HttpResponse对象
			HttpResponse httpResponse = httpClient.execute(get);
			int code = httpResponse.getStatusLine().getStatusCode();
			if (code == 200) {
				// The body is never read and failures are only printed, so callers get no result
				// back.
				Log.e("sendGetRequest 发送成功");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (httpClient != null)
				httpClient.getConnectionManager().shutdown();
		}
	}
}
