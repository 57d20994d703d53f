/*
 * Reads and writes single strings in private SharedPreferences files that are chosen by file name.
 */
package com.dratatec.basic.shared;

import android.content.Context;

/**
 * 按文件名与 key 存取字符串
 */
public class SharedPreferencesHelper {

	private Context context;

	public SharedPreferencesHelper(Context context) {
		this.context = context;
	}

	/**
	 * 没有该 key 时返回 null
	 */
	public String query(String file, String key) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
	}

	public void put(String file, String key, String value) {
		// commit writes synchronously, so the caller waits until the change is stored.
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
