/*
 * Fetches tide reports from the CRM_TIDE service and lists them through TideReportsAdapter. For a
 * logged-in user, onCreate first sends a statistics record (activeType "04") with the user's phone
 * and id, and its callback calls getTideList on each of success, retNull, ioError and error. A
 * guest goes straight to getTideList. The progress dialog opened in onCreate is closed by the
 * handlers of whichever request finishes. Parsed reports are added to tidelist, the same list the
 * adapter was built with.
 */
package com.mellavan.ddaddgas.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dratatec.basic.conn.InternetEntity;
import com.dratatec.basic.utils.SystemTool;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.adapter.TideReportsAdapter;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.bean.TideReportsBean;
import com.mellavan.ddaddgas.jsonutils.JsonUtils;
import com.mellavan.ddaddgas.views.InfoProgressDialog;
import com.mellavan.ddaddgas.views.PullRefreshListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TideTableActivity extends BaseActivity implements View.OnClickListener {

	RelativeLayout back;
	InfoProgressDialog dialog;
	/**
	 * Shared with the adapter; getTideList appends without clearing, so every call adds to what is
	 * already there.
	 */
	ArrayList<TideReportsBean> tidelist;
	private ListView listView;
	private TideReportsAdapter tideReportsAdapter = null;
	public PullRefreshListView lListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tide);
		tidelist = new ArrayList<TideReportsBean>();
		tideReportsAdapter = new TideReportsAdapter(this, tidelist);
		listView = (ListView) findViewById(R.id.lv);
		listView.setAdapter(tideReportsAdapter);

		back = (RelativeLayout) findViewById(R.id.back);
		back.setOnClickListener(this);

		dialog = new InfoProgressDialog(this);
		dialog.setMessage("正在获取数据......");
		dialog.show();
		// A logged-in user with no CRM bean or no phone gets a message and the dialog is closed;
		// the tide list is then never requested.
		if (MyApplication.isLogin()) {
			if (MyApplication.getCrmBean() == null || MyApplication.getCrmBean().getMobilephone() == null) {
				dialog.dismiss();
				showShort("无个人信息，请重新登陆。");
				return;
			}
			// sixParamsJson takes six key-value pairs; the phone number is trimmed before it is
			// used as userName.
			conn(ServiceCodes.CRM_STATISTICS,
					MyApplication.sixParamsJson("tenantid",
							ServiceCodes.TANANT_ID, "userName", MyApplication
									.getCrmBean().getMobilephone().trim(),
							"userId", MyApplication.getInstance().mPreferencesMan.getUserId(),
							"activeType", "04",
							"cname", "发现-潮汐", "actDesc", ""), statisticsCallback);
		} else {
			getTideList();
		}
	}

	/**
	 * Every outcome leads to getTideList, so a failed statistics call does not block the tide
	 * list. The error paths close the dialog first, while success leaves it open for getTideList
	 * to close.
	 */
	private InternetEntity.RetCallBack statisticsCallback = new InternetEntity.RetCallBack() {
		@Override
		public void enter() {

		}

		@Override
		public void success(Object jobj) {
			getTideList();
		}

		@Override
		public void retNull(Context context) {
			if (dialog != null)
				dialog.dismiss();
			showShort( "服务器没有返回任何东西！");
			super.retNull(context);
			getTideList();
		}

		@Override
		public void ioError(Context context) {
			if (dialog != null)
				dialog.dismiss();
			showShort( "文件读写错误！");
			super.ioError(context);
			getTideList();
		}

		@Override
		public void error(Context context, String msg) {
			showShort(msg);
			if (dialog != null)
				dialog.dismiss();
			showShort( "获取信息失败：" + msg);
			super.error(context, msg);
			getTideList();
		}
	};

	private void getTideList() {
		// The tide request carries no body.
		conn(ServiceCodes.CRM_TIDE, null, new InternetEntity.RetCallBack() {

					@Override
					public void enter() {
					}

					@Override
					public void success(Object jobj) {
						if (dialog != null)
							dialog.dismiss();
						if (jobj != null) {
							// Only the "tides" array is read, and each element is converted with
							// SystemTool.gson into a TideReportsBean. A JSONException stops the
							// loop but keeps the items already added. The adapter is refreshed
							// even when "tides" is absent.
							JSONObject json = JsonUtils.getJsonObjectBystr(jobj.toString());
							if (json.has("tides")) {
								try {
									JSONArray jArray = json.getJSONArray("tides");
									TideReportsBean tideReportsBean;
									for (int i = 0; i < jArray.length(); i++) {
										JSONObject obj = jArray.getJSONObject(i);
										tideReportsBean = SystemTool.gson.fromJson(obj.toString(), TideReportsBean.class);
										tidelist.add(tideReportsBean);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							tideReportsAdapter.setData(tidelist);
							tideReportsAdapter.notifyDataSetChanged();
						} else {
							// Shown only when the reply is null; an empty array gives no message.
							showShort("没有查询到消费记录");
						}
					}

					@Override
					public void retNull(Context context) {
						if (dialog != null)
							dialog.dismiss();
					}

					@Override
					public void ioError(Context context) {
						if (dialog != null)
							dialog.dismiss();
						Toast.makeText(context, "获取信息失败，请检测网络连接是否正常！",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void error(Context context, String msg) {
						Toast.makeText(context, "获取失败" + msg,
								Toast.LENGTH_SHORT).show();
						if (dialog != null)
							dialog.dismiss();
					}
				});

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			back();
			break;
		default:
			break;
		}

	}

	/**
	 * Closes the screen with the same fade_in and push_right_out animations used by the order
	 * detail screen.
	 */
	private void back() {
		finishAnim(R.anim.fade_in,R.anim.push_right_out);
	}
}
