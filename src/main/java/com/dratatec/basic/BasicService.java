/*
 * A Service that exposes its running instance through a static field: the field is set in onCreate
 * and cleared in onDestroy, so getInstance() is null while the service is not running.
 * createAsyncTask calls enter on the calling thread. It then runs asynchronous on a new thread
 * named after the tag, and posts exit with the returned int to the main looper.
 */
package com.dratatec.basic;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * 后台任务服务：运行中时 getInstance() 非空，createAsyncTask 在工作线程执行任务
 */
public class BasicService extends Service {

	private static BasicService instance;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static BasicService getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	@Override
	public void onDestroy() {
		instance = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// A null binder means clients cannot bind; the service can only be started.
		return null;
	}

	/**
	 * enter、exit 在主线程，asynchronous 在工作线程执行
	 */
	public void createAsyncTask(String tag, final AsyncTaskCallback callback) {
		// The tag is kept on the callback and also names the worker thread.
		callback._tag = tag;
		final Context context = this;
		callback.enter(context);
		new Thread(tag) {
			public void run() {
				final int result = callback.asynchronous(context);
				// Posting through the main-looper handler makes exit run on the main thread,
				// whichever thread computed the result.
				handler.post(new Runnable() {
					public void run() {
						callback.exit(context, result);
					}
				});
			}
		}.start();
	}

	public static abstract class AsyncTaskCallback {
		public String _tag;
		public Object _obj;

		public AsyncTaskCallback(Object obj) {
			_obj = obj;
		}

		public void enter(Context context) {
		}

		public void exit(Context context, int result) {
		}

		public abstract int asynchronous(Context context);
	}
}
