/*
 * Turns Handler messages into calls on a HandlerCallBack, choosing the call from msg.what via the
 * four RESULT constants. Any other code is ignored. Subclasses must implement success; the other
 * callbacks do nothing by default.
 */
package com.dratatec.basic.utils;

import android.os.Handler;
import android.os.Message;

/**
 * 网络访问返回修整 Handler
 * 
 */

public class InternetHandler extends Handler {
	/**
	 * 错误
	 */
	public static final int RESULT_ERROR = 100;
	/**
	 * 请求的数据为空
	 */
	public static final int RESULT_RET_NULL = 101;
	/**
	 * 网络错误
	 */
	public static final int RESULT_IO_ERROR = 102;
	/**
	 * ok
	 */
	public static final int RESULT_SUCCESS = 200;
	private HandlerCallBack wk_callback;
	public InternetHandler(HandlerCallBack callback) {
		wk_callback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		// 处理消息
		switch (msg.what) {
		case RESULT_SUCCESS:
			wk_callback.success(msg.obj);
			break;
		case RESULT_ERROR:
			// For RESULT_ERROR, msg.obj must be non-null, because its toString text is passed to
			// error.
			wk_callback.error(msg.obj.toString());
			break;
		case RESULT_RET_NULL:
			wk_callback.retNull();
			break;
		case RESULT_IO_ERROR:
			wk_callback.ioErrpr();
			break;
		}
	}

	public static abstract class HandlerCallBack {

		/**
		 * 成功
		 * 
		 * @param obj
		 */
		public abstract void success(Object obj);

		/**
		 * 系统异常
		 * 
		 * @param key
		 */
		public void error(String key) {

		};

		/**
		 * 返回空数据
		 */
		public void retNull() {
		};

		/**
		 * 请求Io异常
		 */
		public void ioErrpr() {
		};
	}

}
