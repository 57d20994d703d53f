/*
 * A FragmentActivity base class with shortcuts for view lookup, toasts, click animations, animated
 * navigation and POST requests. The network shortcuts go through InternetEntity with this activity
 * as the Context. Each instance adds a weak reference to itself to SystemTool.activitySet when it
 * is constructed, so SystemTool.exit can finish it later, and the set does not keep collected
 * activities alive.
 */
package com.dratatec.basic;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dratatec.basic.anim.AnimUtil;
import com.dratatec.basic.anim.BasicAnimUtil;
import com.dratatec.basic.conn.InternetEntity;
import com.dratatec.basic.intent.IntentUtil;
import com.dratatec.basic.utils.SystemTool;

import java.lang.ref.WeakReference;

/**
 * BasicActivity 的 FragmentActivity 版本
 */
public class BasicFragmentActivity extends FragmentActivity {

	protected boolean isBusy;

	public BasicFragmentActivity() {
		SystemTool.activitySet.add(new WeakReference<Activity>(this));
	}

	public BasicFragmentActivity(String ACTION) {
		this();
	}

	protected void showShort(String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The id must name a TextView in the current layout, or the cast fails.
	 */
	protected void setText(int id, String str) {
		((TextView) findViewById(id)).setText(str);
	}

	/**
	 * Returns the looked-up view so the caller can keep using it.
	 */
	protected View setOnClickListener(int id, View.OnClickListener l) {
		View view = findViewById(id);
		view.setOnClickListener(l);
		return view;
	}

	protected void click(int id, BasicAnimUtil.AnimParams animParams) {
		AnimUtil.click(findViewById(id), animParams);
	}

	protected void intent(Class<?> classes) {
		IntentUtil.intentDIY(this, classes);
	}

	public void finishAnim(int enterAnim, int exitAnim) {
		IntentUtil.finishDIY(this, enterAnim, exitAnim);
	}

	/**
	 * requestSet supplies both the body (getData) and the callbacks.
	 */
	protected void connSet(String url, InternetEntity.RequestSet requestSet) {
		InternetEntity.httpPostSet(this, url, requestSet);
	}

	/**
	 * 向 url POST 报文
	 */
	protected void conn(String url, String paramters, InternetEntity.RetCallBack retCallBack) {
		InternetEntity.conn(this, url, paramters, retCallBack);
	}

	/**
	 * 向服务地址 POST 报文
	 */
	protected void conn(String paramters, InternetEntity.RetCallBack retCallBack) {
		InternetEntity.conn(this, paramters, retCallBack);
	}

	/**
	 * 静态Handler，将消息交给HandleMessage处理
	 */
	public static class SecurityHandler extends BasicActivity.SecurityHandler {
		public SecurityHandler(HandleMessage handleMessage) {
			super(handleMessage);
		}
	}
}
