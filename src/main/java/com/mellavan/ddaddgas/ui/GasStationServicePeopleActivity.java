/*
 * Shows the convenience-service text of the station passed in the intent. When the user is logged
 * in, it also reports the view to the CRM statistics service, keeping a progress dialog open until
 * the callback answers. Every callback outcome closes that dialog, and the failure outcomes show a
 * message.
 */
package com.mellavan.ddaddgas.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dratatec.basic.anim.BasicAnimUtil;
import com.dratatec.basic.conn.InternetEntity;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.bean.GasStation;
import com.mellavan.ddaddgas.views.InfoProgressDialog;

/**
 * 
 * @ClassName: GasStationServicePeopleActivity 便民服务页面，已登录时统计用户浏览次数
 */
public class GasStationServicePeopleActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	TextView tv;
	InfoProgressDialog dialog;

	GasStation gs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gs = (GasStation) getIntent().getSerializableExtra("bean");
		setContentView(R.layout.gas_station_sp);
		tv = (TextView) findViewById(R.id.sp_content);
		// When the station or its text is missing, the layout's own text stays.
		if (gs != null && gs.getConvenienceServices() != null) {
			tv.setText(gs.getConvenienceServices());
		}
		click(R.id.back, new BasicAnimUtil.AnimParams(80) {
			@Override
			public void onAnimationEnd() {
				back();
			}
		});

		// The report is sent only when the stored profile has a phone number; otherwise the dialog
		// closes and the user is asked to log in again.
		if (MyApplication.isLogin()) {// 已登录，需要统计浏览次数
			dialog = new InfoProgressDialog(this);
			dialog.setMessage("数据正在努力加载中...");
			dialog.show();
			if (MyApplication.getCrmBean() != null
					&& MyApplication.getCrmBean().getMobilephone() != null) {
				// Sends six key/value pairs: the tenant id, the trimmed phone as user name, the
				// stored user id, activity type "04", the category name and an empty description.
				conn(ServiceCodes.CRM_STATISTICS,
						MyApplication.sixParamsJson(
								"tenantid",
								ServiceCodes.TANANT_ID,
								"userName",
								MyApplication.getCrmBean().getMobilephone()
										.trim(),
								"userId",
								MyApplication.getInstance().mPreferencesMan
										.getUserId(), "activeType", "04",
								"cname", "加油站-便民服务", "actDesc", ""),
						statisticsCallback);
			} else {
				dialog.dismiss();
				showShort("无个人信息，请重新登陆。");
			}
		}

	}

	/**
	 * The success result is ignored; the call serves only to record the visit.
	 */
	private InternetEntity.RetCallBack statisticsCallback = new InternetEntity.RetCallBack() {

		@Override
		public void enter() {
		}

		@Override
		public void success(Object result) {
			if (dialog != null) {
				dialog.dismiss();
			}
		}

		@Override
		public void error(Context context, String message) {
			// The raw message is shown, then again with a prefix, before the base class handles
			// the error.
			showShort(message);
			if (dialog != null) {
				dialog.dismiss();
			}
			showShort("获取信息失败：" + message);
			super.error(context, message);
		}

		@Override
		public void ioError(Context context) {
			if (dialog != null) {
				dialog.dismiss();
			}
			showShort("文件读写错误！");
			super.ioError(context);
		}

		@Override
		public void retNull(Context context) {
			if (dialog != null) {
				dialog.dismiss();
			}
			showShort("服务器没有返回任何东西！");
			super.retNull(context);
		}

	};

	/**
	 * 
	 * @Title: closeDialog
	 * @Description: 关闭dialog
	 */
	public void closeDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	private void back() {
		finishAnim(R.anim.fade_in, R.anim.push_right_out);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
