/*
 * Asks a server whether a data set has a newer version than the one saved locally and reports
 * through CallBack; createDownTask downloads and stores the data. exec records the activity,
 * callback and file names; init takes the "version" entry from SharedPreferences named
 * versionFileName (default "0") as the local version, and, if the network is up, findData fetches
 * the lines at versionFilePath on a new thread. That thread posts 100 or -1 to handler2, which
 * compares both versions as integers and calls exec, nochange or error; the static change flag can
 * force one exec when the versions are equal. createDownTask downloads through BasicService,
 * replaces notice rows for the notice tag, saves the version and broadcasts a result code.
 */
package com.mellavan.ddaddgas.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.dratatec.basic.BasicService;
import com.dratatec.basic.utils.FileDownloadTool;
import com.dratatec.basic.utils.SystemTool;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.bean.MobNoticeBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 应用基础配置数据 数据版本检测更新
 *
 */
public class DataFileVersionTool2 {
	public String fileName; // 本地配置数据存储的数据文件名
	public String versionFilePath; // 服务器取数据包
	public String versionFileName; // 存版本配置的文件

	
	public String MK_APP_DATA_VERSION; // 版本数据

	SharedPreferences sp;
	private Activity activity;
	private CallBack callback;

	/**
	 * Lines of the version file: [0] the integer version, [1] the data URL; replaced by findData's
	 * result.
	 */
	private String[] info = new String[2];
	private boolean isEnforce;
	/**
	 * Runs on the Looper of the thread that builds this object; what 100 means lines were fetched,
	 * anything else a failed fetch.
	 */
	private Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {
			if (100 == msg.what) {
				// Returns without any callback when there is no callback, no server version or no
				// local version.
				if (callback == null || info[0] == null
						|| MK_APP_DATA_VERSION == null) {
					return;
				}
				try {
					int oldVer = Integer.parseInt(MK_APP_DATA_VERSION);
					// A non-integer version throws NumberFormatException, which is logged and
					// yields no callback. With local "2" and server "3" exec("3", url) runs; a
					// lower server version gives error.
					int newVer = Integer.parseInt(info[0]);
					Log.d("steven","数字比较"+" 数据文件名："+versionFileName+" 本地版本"+oldVer +"   网络版本"+newVer);
					// If the file has only one line and a higher version, this test fails and,
					// since the versions differ, error() is called.
					if (newVer > oldVer && info.length >= 2) {
						callback.exec(info[0], info[1]);
					}else if(newVer == oldVer){
						// A one-shot override: with change at 1, equal versions still trigger
						// exec, and the flag is reset so the next equal check gives nochange.
						if(change == 1) {
							callback.exec(info[0], info[1]);
							change = 0;
						}else
							callback.nochange();
					}else{
						callback.error();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// Failures are reported only when isEnforce is true; the five-argument exec leaves
				// it unchanged, false on a new instance.
				if (isEnforce
						&& (activity != null)
						&& (callback != null)) {
					callback.error();
				}
			}
		}
	};
	 /**
	  * Static, so it is shared by every instance and consumed by whichever check first sees equal
	  * versions.
	  */
	 public static int change = 0;

	public void exec(Activity activity, CallBack callback,String versionFilePath,String fileName,String versionFileName) {
		this.activity = activity;
		this.callback = callback;
		this.fileName=fileName;
		this.versionFileName=versionFileName;
		this.versionFilePath=versionFilePath;

		init();
	}

	public void exec(Activity activity, CallBack callback,String versionFilePath,String fileName,String versionFileName,boolean isEnforce) {
		this.activity = activity;
		this.callback = callback;
		this.fileName=fileName;
		this.versionFileName=versionFileName;
		this.versionFilePath=versionFilePath;
		this.isEnforce = isEnforce;

		init();

	}
	private void init() {
		sp = activity.getSharedPreferences(versionFileName, activity.MODE_PRIVATE);
		Map<String, ?> map = sp.getAll();
		// With no saved version the local version is "0", so any positive server version leads to
		// exec.
		String ver = "0";
		if (map != null && map.containsKey("version")) {
			ver = map.get("version").toString();
		}
		// A saved empty string leaves MK_APP_DATA_VERSION as it was, null on a new instance, so
		// handler2 then returns without a callback.
		if (ver != null && !"".equals(ver))
			MK_APP_DATA_VERSION = ver;

		// With no network nothing is fetched and the callback is never called.
		if (MyApplication.isNetworkConnected(activity)) {
			findData();
		}
	}

	public void findData() {
		Thread thread = new Thread() {
			public void run() {
				info = FileDownloadTool.httpToLines(versionFilePath);
				if(info!=null) {
					Log.d("steven","版本号/文件路径:"+info[0]+"/"+info[1]);
					handler2.sendMessage(handler2.obtainMessage(100));
				}else{
					handler2.sendMessage(handler2.obtainMessage(-1));
				}
			}
		};
		thread.start();
	}

	public interface CallBack {
		void nochange();
		void exec(String... datas);
		void error();
	}

	/**
	 * 创建数据下载任务
	 * 
	 * @param tag
	 *            任务唯一标识
	 * @param obj
	 *            异步线程执行内容
	 */
	public static void createDownTask(String tag, String[] obj) {
		// When BasicService has no instance, no task runs and no broadcast is sent.
		BasicService basicService = BasicService.getInstance();
		if (basicService != null) {
			basicService.createAsyncTask(tag,
					new BasicService.AsyncTaskCallback(obj) {
						/**
						 * 任务进入
						 * 
						 * @param context
						 *            上下文
						 */
						@Override
						public void enter(Context context) {
							Log.d("steven", "enter............ ");
						}

						/**
						 * 任务退出
						 * 
						 * @param context
						 *            上下文
						 * @param result
						 *            异步结果
						 */
						@Override
						public void exit(Context context, int result) {
							Log.d("steven", "exit.............. ");
							// The broadcast's action is the task tag, and "intent_cmd" carries
							// asynchronous's result: 0 success, 1 no data, 2 exception.
							Intent intent = new Intent(_tag);
							if (Build.VERSION.SDK_INT >= 12)
								intent.setFlags(32);
							intent.putExtra("intent_cmd", result);
							context.sendBroadcast(intent);
						}

						/**
						 * 任务异步执行内容
						 * 
						 * @param context
						 *            上下文
						 */
						@Override
						public int asynchronous(Context context) {
							boolean isOk = false;
							try {
								// Indexed like the version file: [0] is the version saved to
								// preferences and [1] the URL downloaded.
								String[] urls = (String[]) _obj;
								String json = null;
								try {
									json = FileDownloadTool
											.httpToString(urls[1]);
								} catch (Exception e) {
									e.printStackTrace();
								}
								// A null download returns 1 without touching stored data or the
								// saved version.
								if (json != null) {
									// 执行逻辑
									List<MobNoticeBean> mobNoticeBeans = new ArrayList<MobNoticeBean>();

									// Only the notice tag parses and stores data; the mall tag and
									// other tags just record the version.
									if ("mss_notice_data_version".equals(_tag)) {
										Type type = new TypeToken<List<MobNoticeBean>>() {
										}.getType();
										mobNoticeBeans = SystemTool.gson.fromJson(json, type);
										Log.d("steven", "notice list "+mobNoticeBeans);
										// The table is cleared and then refilled; a JSON parse
										// error happens earlier, so it leaves the old rows and
										// returns 2.
										DataSupport.deleteAll(MobNoticeBean.class);
										DataSupport.saveAll(mobNoticeBeans);
									}else if ("mss_mall_data_version".equals(_tag)) {
									}
									// The version is written to the preferences named by the tag
									// only after the data is stored; init reads it back as the
									// local version when versionFileName equals that tag.
									SharedPreferences sp = context
											.getSharedPreferences(_tag,
													context.MODE_PRIVATE);
									SharedPreferences.Editor editor = sp.edit();
									editor.putString("version", urls[0]);
									editor.commit();
									Log.d("steven", "save version "+_tag+"/"+urls[0]);


									isOk = true;
								}
							} catch (Exception e) {
								e.printStackTrace();
								return 2;
							}
							if (isOk)
								return 0;
							else
								return 1;
						}
					});
		}
	}
}
