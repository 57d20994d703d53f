package com.mellavan.ddaddgas.helper;

import android.app.Activity;

import com.dratatec.basic.shared.SharedPreferencesHelper;

/**
 * 
 * Title:	更多帮助类
 *
 */
public class MoreHelper {
	
	private SharedPreferencesHelper sph;

	public MoreHelper(Activity activity) {
		sph = new SharedPreferencesHelper(activity);
	}
	
	/**
	 * 方法功能: 将设置信息保存进sp文件
	 * @param key		键
	 * @param value		值
	 */
	public void settings(String key, String value){
		sph.put("user_data_file", key, value);
	}
	
	/**
	 * 方法功能: 获取设置信息
	 * @param key		键
	 * @return		值
	 */
	public String getSettings(String key){
		return sph.query("user_data_file", key);
	}
}
