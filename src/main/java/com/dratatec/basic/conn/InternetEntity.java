/*
 * Runs each request on a new thread and sends its outcome to RetCallBack methods on the main
 * thread. POST requests go through BasicPostHelper and GET requests through BasicGetHelper, and
 * both return a BasicInternetRetBean. The request method posts enter first, then sorts the bean by
 * code into success, retNull, ioError or error, and always calls exit last.
 */
package com.dratatec.basic.conn;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dratatec.basic.bean.BasicInternetRetBean;

/**
 * 网络请求入口：后台线程发请求，回调全部在主线程执行（enter → success/error/retNull/ioError → exit）
 */
public class InternetEntity {

	/**
	 * 向 BasicPostHelper.setHttpUrl 设置的服务地址 POST 报文
	 */
	public static void conn(Context context, String paramters, RetCallBack retCallBack) {
		// HTTP_URL stays null until BasicPostHelper.setHttpUrl is called.
		conn(context, BasicPostHelper.HTTP_URL, paramters, retCallBack);
	}

	public static void conn(final Context context, final String url, final String paramters, final RetCallBack retCallBack) {
		request(context, retCallBack, new Request() {
			public BasicInternetRetBean run() {
				return new BasicPostHelper().http(url, paramters);
			}
		});
	}

	/**
	 * GET 请求，应答正文整体作为 success
	 */
	public static void httpGet(Context context, final String url, final String paramters, RetCallBack retCallBack) {
		request(context, retCallBack, new Request() {
			public BasicInternetRetBean run() {
				String full = paramters == null || paramters.length() == 0 ? url : url + "?" + paramters;
				return new BasicGetHelper().http(ServerSetting.url(full));
			}
		});
	}

	public static void httpPostSet(Context context, String url, RequestSet requestSet) {
		// One object is both the data source and the callback.
		conn(context, url, requestSet.getData(), requestSet);
	}

	private interface Request {
		BasicInternetRetBean run();
	}

	private static void request(final Context context, final RetCallBack callBack, final Request request) {
		// The handler is bound to the main looper, so request can be called from any thread.
		final Handler main = new Handler(Looper.getMainLooper());
		// enter is posted before the worker starts, and the result is posted later to the same
		// queue. enter therefore runs before any outcome callback.
		main.post(new Runnable() {
			public void run() {
				callBack.enter();
			}
		});
		new Thread() {
			public void run() {
				// ret is used without a null check, so each Request must return a bean.
				final BasicInternetRetBean ret = request.run();
				main.post(new Runnable() {
					public void run() {
						// "0" with a non-empty success calls success. "0" with a null or empty
						// success calls retNull. "2" calls ioError. Any other code, null included,
						// calls error with ret.getError().
						if ("0".equals(ret.getCode())) {
							if (ret.getSuccess() == null || ret.getSuccess().length() == 0)
								callBack.retNull(context);
							else
								callBack.success(ret.getSuccess());
						} else if ("2".equals(ret.getCode())) {
							callBack.ioError(context);
						} else {
							callBack.error(context, ret.getError());
						}
						callBack.exit();
					}
				});
			}
		}.start();
	}

	/**
	 * 请求回调，均在主线程执行
	 */
	public static abstract class RetCallBack {

		/** 请求开始前 */
		public void enter() {
		}

		/** 请求结束后 */
		public void exit() {
		}

		/** code 为 0 且有返回内容，obj 为 success 字符串 */
		public abstract void success(Object obj);

		/** code 不为 0，error 为服务器错误信息 */
		public void error(Context context, String error) {
		}

		/** code 为 0 但没有返回内容 */
		public void retNull(Context context) {
		}

		/** 网络异常 */
		public void ioError(Context context) {
		}
	}

	/**
	 * 自带提交数据的请求回调
	 */
	public static abstract class RequestSet extends RetCallBack {

		public abstract String getData();
	}
}
