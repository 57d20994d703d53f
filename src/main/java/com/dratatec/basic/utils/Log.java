package com.dratatec.basic.utils;

import com.dratatec.basic.app.BasicApplication;

/**
 * All output is gated by BasicApplication.IS_DEBUG. The overloads without a tag use DEF_TAG.
 */
public class Log {

	/**
	 * This is public and mutable. Changing it retags every later call that gives no tag.
	 */
	public static String DEF_TAG="BASIC_FRAME_LOG";
	
	public static void v(String msg) {
		v(DEF_TAG,msg);
	}
	/**
	 * Verbose 全部的信息，包括一些调试的信息（表示不重要）
	 * @param tag
	 * @param msg
	 */
	public static void v(String tag,String msg) {
		if (BasicApplication.IS_DEBUG) {
			android.util.Log.v(tag, msg);
		}
	}

	public static void d(String msg) {
		d(DEF_TAG,msg);
	}
	/**
	 * Debug 用于调试的信息，能作为开发的参考以及对于出现 BUG 时的执行轨迹的使用，表示原因或结果
	 * @param tag
	 * @param msg
	 */
	public static void d(String tag,String msg) {
		if (BasicApplication.IS_DEBUG) {
			android.util.Log.d(tag, msg);
		}
	}

	public static void i(String msg) {
		i(DEF_TAG,msg);
	}
	/**
	 * Info 提示正常类的消息
	 * @param tag
	 * @param msg
	 */
	public static void i(String tag,String msg) {
		if (BasicApplication.IS_DEBUG) {
			android.util.Log.i(tag, msg);
		}
	}

	public static void w(String msg) {
		w(DEF_TAG, msg, null);
	}
	public static void w(String tag,String msg) {
		w(tag, msg, null);
	}	
	/**
	 * Warn 需要注意的警示性类消息（应该修改的异常情况）
	 * @param tag
	 * @param msg
	 * @param tr
	 */
	public static void w(String tag, String msg, Throwable tr) {
		if (BasicApplication.IS_DEBUG) {
			// A null throwable selects the overload without a stack trace.
			if (tr == null) {
				android.util.Log.w(tag, msg);
			} else {
				android.util.Log.w(tag, msg, tr);
			}
		}
	}

	public static void e(String msg) {
		e(DEF_TAG, msg);
	}
	/**
	 * Error 代表错误的消息
	 * @param tag
	 * @param msg
	 */
	public static void e(String tag, String msg) {
		if (BasicApplication.IS_DEBUG) {
			android.util.Log.e(tag, msg);
		}
	}
}
