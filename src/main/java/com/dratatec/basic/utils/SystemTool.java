/*
 * Shared helpers: one Gson instance, the screen width, the set of open activities, a network check
 * and exit. exit finishes every activity still referenced in activitySet and can then end the
 * process.
 */
package com.dratatec.basic.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * 系统工具：共用 Gson、屏幕尺寸、已打开的 Activity 集合、网络状态、退出
 */
public class SystemTool {

	public static final Gson gson = new Gson();

	/**
	 * Width in pixels, 0 until initSysInfo runs.
	 */
	public static int SYS_SCREEN_WIDTH;

	/**
	 * 所有 BasicActivity/BasicFragmentActivity 在构造时加入
	 */
	public static final Collection<WeakReference<Activity>> activitySet =
			Collections.synchronizedList(new ArrayList<WeakReference<Activity>>());

	public static void initSysInfo(Activity activity) {
		SYS_SCREEN_WIDTH = activity.getResources().getDisplayMetrics().widthPixels;
	}

	public static boolean getNetWorkStatus(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no ConnectivityManager or no active network, the result is false.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 关闭所有 Activity；killProcess 为 true 时结束进程
	 */
	public static void exit(boolean killProcess) {
		synchronized (activitySet) {
			for (WeakReference<Activity> ref : activitySet) {
				Activity activity = ref.get();
				// Skips references that have been cleared and activities that are already
				// finishing.
				if (activity != null && !activity.isFinishing())
					activity.finish();
			}
			// Clearing the set drops every reference, so a second exit call finishes nothing.
			activitySet.clear();
		}
		// The process ends only after all activities have been asked to finish.
		if (killProcess)
			android.os.Process.killProcess(android.os.Process.myPid());
	}
}
