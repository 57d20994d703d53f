/*
 * Shows the logged-in user's points records. initData binds an empty list to the adapter, then
 * getIntegral sends a query with the stored user id. The callback shows the dialog in enter; on
 * success it parses the JSON into ResIntegralList and refills the list, and every other outcome
 * closes the dialog with a message.
 */
package com.mellavan.ddaddgas.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.dratatec.basic.anim.BasicAnimUtil;
import com.dratatec.basic.conn.InternetEntity;
import com.dratatec.basic.utils.SystemTool;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.adapter.IntegralListAdapter;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.bean.IntegrationDetails;
import com.mellavan.ddaddgas.views.InfoProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 
 * @ClassName: IntegralListActivity 可用积分列表
 */
public class IntegralListActivity extends BaseActivity {

	TextView titleView;
	ListView listView;
	IntegralListAdapter adapter;
	/**
	 * Shared with the adapter; success edits it in place, then notifies the adapter.
	 */
	List<IntegrationDetails> list = new ArrayList<IntegrationDetails>();
	InfoProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.integral_list);
		titleView = (TextView) findViewById(R.id.title);
		listView = (ListView) findViewById(R.id.listview);
		dialog = new InfoProgressDialog(this);
		click(R.id.back, new BasicAnimUtil.AnimParams(80) {
			@Override
			public void onAnimationEnd() {
				back();
			}
		});
		initData();
	}

	/**
	 * 
	 * @Title: initData
	 * @Description: 初始化数据
	 */
	public void initData() {
		adapter = new IntegralListAdapter(this, list);
		listView.setAdapter(adapter);
		getIntegral();
	}

	/**
	 * 
	 * @Title: getIntegral
	 * @Description: 查询积分列表
	 */
	public void getIntegral() {
		JSONObject obj = new JSONObject();
		try {
			// Page "0" with a page size of Integer.MAX_VALUE asks for every record in one request.
			obj.put("page", "0");
			obj.put("pageSize", "2147483647");
			obj.put("userid", MyApplication.getInstance().mPreferencesMan
					.getUserId());
			obj.put("tenantid", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The service class and method name are joined by a comma.
		conn("com.ptpec.mobile.service.StnInfoService,getIntegration",
				obj.toString(), callback);
	}

	private InternetEntity.RetCallBack callback = new InternetEntity.RetCallBack() {
		public void enter() {
			dialog.setMessage("正在查询积分...");
			dialog.show();
		}

		public void success(Object result) {
			MyApplication.getInstance().closeDialog(dialog);
			String re = (String) result;
			Log.d("steven", "integral list result:" + re);
			// Cleared before parsing, so a repeated query does not add rows twice.
			list.clear();
			ResIntegralList il = SystemTool.gson.fromJson(re,
					ResIntegralList.class);
			// With no details, only a toast is shown and the list stays empty.
			if (il.getDetails().size() <= 0) {
				showShort("没有查询到数据！");
			} else {
				list.addAll(il.getDetails());
				adapter.notifyDataSetChanged();
			}
		}

		public void error(Context context, String str) {
			MyApplication.getInstance().closeDialog(dialog);
			showShort("错误:" + str);
		}

		public void ioError(Context context) {
			MyApplication.getInstance().closeDialog(dialog);
			showShort("文件读写错误！");
		}

		public void retNull(Context context) {
			MyApplication.getInstance().closeDialog(dialog);
			showShort("服务器没有返回任何东西！");
		}
	};

	private void back() {
		finishAnim(R.anim.fade_in, R.anim.push_right_out);
	}

	/**
	 * Gson fills the fields by name from the response: integration as a Long and details as the
	 * rows shown in the list.
	 */
	class ResIntegralList {
		private Long integration;
		private List<IntegrationDetails> details;

		public Long getIntegration() {
			return integration;
		}

		public void setIntegration(Long integration) {
			this.integration = integration;
		}

		public List<IntegrationDetails> getDetails() {
			return details;
		}

		public void setDetails(List<IntegrationDetails> details) {
			this.details = details;
		}
	}
}
