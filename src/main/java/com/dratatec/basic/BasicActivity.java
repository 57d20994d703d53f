package com.dratatec.basic;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dratatec.basic.anim.AnimUtil;
import com.dratatec.basic.anim.BasicAnimUtil;
import com.dratatec.basic.conn.BasicPostHelper;
import com.dratatec.basic.conn.InternetEntity;
import com.dratatec.basic.intent.IntentUtil;
import com.dratatec.basic.shared.SharedPreferencesHelper;
import com.dratatec.basic.utils.Log;
import com.dratatec.basic.utils.SystemTool;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Map;

/**
 * 
 * 说明：所有Activity的超类，实现一些基本的操作，如toast显示，控件获取，Intent等
 */
public class BasicActivity extends Activity {

	
	protected boolean isBusy;

	private String ACTION = null;			//广播Action，多个用逗号分隔
	private BaseReceiver receiver = null;	//广播
	
	/**
	 * 当前Activity是否未被销毁
	 */
	public boolean THIS_ACTIVITY_STATE;

	public BasicActivity() {
		init(null);
	}

	public BasicActivity(String ACTION) {
		init(ACTION);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers at most once per instance, and only when a subclass passed a non-null ACTION
		// to the constructor.
		if(ACTION != null && receiver == null)
			startReceiver();
	}
	
	/**
	 * Runs from the constructor, before onCreate, so the activity has no window or layout yet at
	 * this point.
	 */
	private void init(String ACTION) {
		this.ACTION = ACTION;

		// Stays true from construction until onDestroy clears it.
		THIS_ACTIVITY_STATE = true;
	    SystemTool.activitySet.add(new WeakReference<Activity>(this));
		if(SystemTool.activitySet == null)	{
			showLong("软件运行失败，请重新开启");
			SystemTool.exit(false);
		}	
	}
	
	/**
	 * 获得Intent中的字符串参数
	 * 
	 * @param key
	 * @return
	 */
	protected String getIntentToString(String key)  {
		return getIntent() != null ? getIntent().getStringExtra(key) : null;
	}
	
	/**
	 * 获得Intent中的整数型参数
	 * 
	 * @param key
	 * @return
	 */
	protected int getIntentToInt(String key) {
		// -1 is returned both when there is no intent and when the key is absent, so callers
		// cannot tell those apart from a stored -1.
		return getIntent() != null ? getIntent().getIntExtra(key, -1) : -1;
	}
	
	/**
	 * 获得控件View
	 * 
	 * @param id
	 * @return
	 */
	protected View getView(int id)  {
		return findViewById(id);
	}
	
	/**
	 * 通过控件id设置其显示字符串
	 * 
	 * @param id
	 * @param str
	 */
	protected void setText(int id, String str) {
		// The view must be a TextView or a subclass, otherwise the cast throws. Only a missing
		// view is logged.
		TextView tv = (TextView) getView(id);
		if (tv != null)
			tv.setText(str);
		else
			Log.e("没有找到 id" + id + "所对应的View");
	}
	
	/**
	 * 通过控件id设置其显示不同颜色字符串
	 * 
	 * @param id
	 * @param str
	 */
	protected void setText(int id, Spanned str) {
		TextView tv = (TextView) getView(id);
		if (tv != null)
			tv.setText(str);
		else
			Log.e("没有找到 id" + id + "所对应的View");
	}
	
	/**
	 * 获取textview，edittext的字符串
	 * @param id
	 * @return
	 */
	protected String getViewText(int id) {
		return getViewText((TextView)getView(id));
	}
	
	/**
	 * 获取textview，edittext的字符串
	 * @param view
	 * @return
	 */
	protected String getViewText(TextView view) {
		// Returns null when the view or its text is null, and an empty string for empty text.
		return view != null && view.getText() != null ? view.getText().toString() : null;
	}

	/**
	 * Toast显示短文本
	 * 
	 * @param str
	 */
	protected void showShort(String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Toast显示长文本
	 * 
	 * @param str
	 */
	protected void showLong(String str) {
		Toast.makeText(this, str, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Intent跳转Activity，无参数，默认动画
	 * 
	 * @param classes
	 */
	protected void intent(Class<?> classes) {
		IntentUtil.intentDIY(this, classes);
	}
	
	/**
	 * Intent跳转Activity，无参数，自定义动画
	 * 
	 * @param enterAnim
	 * @param exitAnim
	 */
	protected void intent(Class<?> classes, int enterAnim, int exitAnim){
		IntentUtil.intentDIY(this, classes, enterAnim, exitAnim);
	}

	/**
	 * Intent跳转Activity，有参数，默认动画
	 * 
	 * @param classes
	 * @param map
	 */
	protected void intent(Class<?> classes, Map<String, Object> map) {
		IntentUtil.intentDIY(this, classes, map);
	}

	/**
	 * Intent跳转Activity，有参数，自定义动画
	 * 
	 * @param classes
	 * @param map
	 * @param enterAnim
	 * @param exitAnim
	 */
	protected void intent(Class<?> classes, Map<String, Object> map,	int enterAnim, int exitAnim) {
		IntentUtil.intentDIY(this, classes, map, enterAnim, exitAnim);
	}
	
	/**
	 * 控件点击事件，跳转 Activity，默认动画 
	 * 
	 * @param id
	 * @param classes
	 */
	protected void intent(int id, Class<?> classes) {
		intent(id, classes, null, IntentUtil.INTENT_DEFAULT_ENTER_ANIM, IntentUtil.INTENT_DEFAULT_EXIT_ANIM);
	}
	
	/**
	 * 控件点击事件，跳转 Activity，自定义动画 
	 * 
	 * @param id
	 * @param classes
	 * @param enterAnim
	 * @param exitAnim
	 */
	protected void intent(int id, Class<?> classes, int enterAnim, int exitAnim) {
		intent(id, classes, null, enterAnim, exitAnim);
	}

	/**
	 * 控件点击事件，跳转 Activity，传递参数默认动画 
	 * 
	 * @param id
	 * @param classes
	 * @param map
	 */
	protected void intent(int id, Class<?> classes, Map<String, Object> map) {
		intent(id, classes, map, IntentUtil.INTENT_DEFAULT_ENTER_ANIM, IntentUtil.INTENT_DEFAULT_EXIT_ANIM);
	}

	/**
	 * 控件点击事件，跳转 Activity，传递参数自定义动画 
	 * 
	 * @param id
	 * @param classes
	 * @param map
	 * @param enterAnim
	 * @param exitAnim
	 */
	protected void intent(int id, final Class<?> classes, final Map<String, Object> map, final int enterAnim, final int exitAnim) {
		// The view with this id must exist in the current layout. The result of getView is used
		// without a null check.
		getView(id).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IntentUtil.intentDIY(BasicActivity.this, classes, map, enterAnim, exitAnim);
			}
		});
	}

	/**
	 * 退出activity时使用默认自定义动画
	 */
	public void finishAnim() {
		IntentUtil.finishDIY(this);
	}

	/**
	 * 退出activity时自定义动画
	 * 
	 * @param enterAnim
	 * @param exitAnim
	 */
	public void finishAnim(int enterAnim, int exitAnim) {
		IntentUtil.finishDIY(this, enterAnim, exitAnim);
	}
	
	/**
	 * 为控件设置OnClickListener
	 * 
	 * @param id_this
	 * @param v
	 */
	protected View setOnClickListener(int id_this, View.OnClickListener v) {
		// Like the click-to-start overloads, this expects the id to resolve to a view and returns
		// that view for further setup.
		View view = getView(id_this);
		view.setOnClickListener(v);
		return view;
	}

	/**
	 * 带有点击动画的控件的点击事件
	 * 
	 * @param id
	 * @param animParams
	 */
	protected void click(int id, BasicAnimUtil.AnimParams animParams) {
		AnimUtil.click(getView(id), animParams);
	}

	/**
	 * 带有点击动画的控件的点击事件
	 * 
	 * @param view
	 * @param animParams
	 */
	protected void click(View view, BasicAnimUtil.AnimParams animParams) {
		AnimUtil.click(view, animParams);
	}
	
	/**
	 * 网络连接，设置提交数据及返回回调
	 * 
	 * @param url
	 * @param requestSet
	 */
	protected void connSet(String url, InternetEntity.RequestSet requestSet) {
		InternetEntity.httpPostSet(this, url, requestSet);
	}

	/**
	 * 网络连接
	 * 
	 * @param url
	 * @param paramters
	 * @param retCallBack
	 */
	protected void conn(String url, String paramters, final InternetEntity.RetCallBack retCallBack) {
		InternetEntity.conn(this, url, paramters, retCallBack);
	}
	
	/**
	 * 网络连接
	 * 
	 * @param url
	 * @param retCallBack
	 */
	protected void conn(String url, InternetEntity.RetCallBack retCallBack) {
		InternetEntity.conn(this, url, retCallBack);
	}
	
	/**
	 * 网络连接GET请求
	 * 
	 * @param url
	 * @param paramters
	 * @param retCallBack
	 */
	protected void httpGet(String url, String paramters, final InternetEntity.RetCallBack retCallBack) {
		InternetEntity.httpGet(this, url, paramters, retCallBack);
	}
	
	/**
	 * 缓存中没有该key时返回true
	 * @param fileKey 存储key
	 * @return
	 */
	protected boolean isExists(String fileKey) {
		// Returns true when the key has no value in the "client_info_cache_file" store, and false
		// once saveCache has written it.
		return new SharedPreferencesHelper(this).query("client_info_cache_file", fileKey) == null ? true : false;
	}
	
	/**
	 * 保存缓存
	 * @param fileKey
	 * @param content
	 */
	protected void saveCache(String fileKey, String content) {
		SharedPreferencesHelper helper = new SharedPreferencesHelper(this);
		helper.put("client_info_cache_file", fileKey, content);
	}

	/**
	 * 停止连接线程
	 */
	protected void shutDown() {
		BasicPostHelper.shutdown();
	}

	private void startReceiver() {
		IntentFilter intFilter = new IntentFilter();
		// Each comma-separated part becomes its own filter action, so "a,b" registers the receiver
		// for both "a" and "b". Spaces around commas are kept as part of the action.
		String str[] = ACTION.split(",");
		if(str != null && str.length > 0) {
			for (int i = 0; i < str.length; i++)
				intFilter.addAction(str[i]);
			receiver = new BaseReceiver();
			registerReceiver(receiver, intFilter);
		} else {
			return;
		}
	}

	/**
	 * receiver is not reset to null after unregistering, so onCreate will not register it again on
	 * this instance.
	 */
	private void stopReceiver() {
		if (receiver != null)
			unregisterReceiver(receiver);
	}

	/**
	 * Empty by default. Subclasses override it to handle broadcasts matching ACTION.
	 */
	protected void receiver(Context context, Intent intent) {
	}
	
	public class BaseReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// receiver() runs when the incoming action equals one of the comma-separated parts of
			// ACTION. With "a,b" registered, an intent with action "a" is passed on.
			if (intent != null && intent.getAction() != null && Arrays.asList(ACTION.split(",")).contains(intent.getAction()))
				receiver(context, intent);
		}
	}
	
	@Override
	protected void onDestroy() {
		// The flag is cleared before the receiver is unregistered and before super.onDestroy, so
		// code checking it sees false for the rest of teardown.
		THIS_ACTIVITY_STATE = false;
		stopReceiver();
		super.onDestroy();
	}

	public interface Click {
		public void click();
	}
	
	/**
	 * 静态Handler，将消息交给HandleMessage处理
	 *
	 */
	public static class SecurityHandler extends Handler {
		public HandleMessage handleMessage;
		public interface HandleMessage {
			public void handleMessage(Message msg);
		}
		
		public SecurityHandler(HandleMessage handleMessage) {
			this.handleMessage = handleMessage;
		}
		
		@Override
		public void handleMessage(Message msg) {
			handleMessage.handleMessage(msg);
		}
	}
}
