/*
 * Sets Configuration.IMAGE_CACHE_PATH to an images folder under the app cache directory when the
 * app starts.
 */
package com.dratatec.basic.app;

import android.app.Application;

/**
 * 应用基类：IS_DEBUG 控制框架日志输出
 */
public class BasicApplication extends Application {

	public static boolean IS_DEBUG = false;

	@Override
	public void onCreate() {
		super.onCreate();
		Configuration.IMAGE_CACHE_PATH = getCacheDir().getPath() + "/images/";
	}
}
