/*
 * Collects a review of one order, made of four star ratings and a required free-text message, and
 * posts it to a customer-review service. onCreate reads the order passed as the "orderBean" extra,
 * wires the submit and animated back buttons, and shows the order number. On submit,
 * commitComments builds a JSON body, wraps it in a command bean serialized with gson and passes it
 * to InternetEntity.conn with the shared callback. That callback shows a progress dialog in enter,
 * and only its success branch finishes the screen.
 */
package com.mellavan.ddaddgas.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dratatec.basic.anim.BasicAnimUtil;
import com.dratatec.basic.bean.BasicInternetCmdBean;
import com.dratatec.basic.conn.InternetEntity;
import com.dratatec.basic.utils.SystemTool;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.bean.OrderListBean;
import com.mellavan.ddaddgas.views.InfoProgressDialog;

import org.json.JSONObject;

public class OrderCommentsActivity extends BaseActivity implements
		View.OnClickListener {
	TextView orderId;
	EditText more;
	RatingBar gasAmountBar, apprearenceBar, cooperateBar, attitudeBar;
	OrderListBean orderBean;
	Button submit;
	InfoProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// The order must arrive as a Serializable extra under "orderBean". initData copes with a
		// null bean, but commitComments reads it without a check.
		orderBean = (OrderListBean) intent.getExtras().getSerializable(
				"orderBean");
		setContentView(R.layout.order_comments);
		orderId = (TextView) findViewById(R.id.orderId);
		more = (EditText) findViewById(R.id.more);
		attitudeBar = (RatingBar) findViewById(R.id.attitudeBar);
		apprearenceBar = (RatingBar) findViewById(R.id.apprearenceBar);
		cooperateBar = (RatingBar) findViewById(R.id.cooperateBar);
		gasAmountBar = (RatingBar) findViewById(R.id.gasAmountBar);
		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(this);
		dialog = new InfoProgressDialog(this);
		click(R.id.back,new BasicAnimUtil.AnimParams(80) {
			@Override
			public void onAnimationEnd() {
				back();
			}
		});
		initData();
	}

	public void initData() {
		if (orderBean != null) {
			orderId.setText("订单号：" + orderBean.getOrderno());
		}
	}

	/**
	 * Sends nothing unless the message has at least one non-whitespace character; a blank or
	 * all-space message only shows a toast.
	 */
	public void commitComments() {
		if (more.getText() != null
				&& !more.getText().toString().trim().equals("")) {
			JSONObject json = new JSONObject();
			try {
				json.put("orderId", orderBean.getOrderId());
				json.put("userId", MyApplication.getInstance().mPreferencesMan
						.getUserId());
				// The cast drops any fraction, so a half-star rating of 3.5 is sent as 3.
				json.put("service", (int) attitudeBar.getRating());
				json.put("appearance", (int) apprearenceBar.getRating());
				// The cooperateBar rating goes out under "oilQuality" and the gasAmountBar rating
				// under "oilQuantity".
				json.put("oilQuality", (int) cooperateBar.getRating());
				json.put("oilQuantity", (int) gasAmountBar.getRating());
				json.put("msg", more.getText().toString().trim());
				json.put("tenantid", ServiceCodes.TANANT_ID);
			} catch (Exception e) {
				// A failed put is only printed, and the request is still sent with whatever fields
				// were added before the failure.
				e.printStackTrace();
			}
			BasicInternetCmdBean cmd = new BasicInternetCmdBean();
			cmd.setData(json.toString());
			cmd.setServiceCode("com.ptpec.mobile.service.CustomerReviewsService,addReviews");
			Log.d("steven", json.toString());
			InternetEntity.conn(OrderCommentsActivity.this,
					SystemTool.gson.toJson(cmd), callback);
		} else {
			showShort("评价信息不能为空!");
		}
	}

	/**
	 * Built when the field is initialized, so it already exists before onCreate runs and any
	 * commitComments call can use it.
	 */
	private InternetEntity.RetCallBack callback = new InternetEntity.RetCallBack() {

		@Override
		public void enter() {
			dialog.setMessage("正在提交数据...");
			dialog.show();
	}

		@Override
		public void success(Object obj) {
			MyApplication.closeDialog(dialog);
			String response = (String) obj;
			showShort("评价成功！");
			finish();
			Log.d("steven", "response...." + response);
	}

		@Override
		public void error(Context context, String error) {
			MyApplication.closeDialog(dialog);
			showShort("提交失败：" + error);
	}

		@Override
		public void retNull(Context context) {
			MyApplication.closeDialog(dialog);
			showShort("服务器啥也没返回！");
	}

		// An I/O failure only dismisses the dialog, with no toast, and leaves the screen open so
		// the user can submit again.
		@Override
		public void ioError(Context context) {
			if (dialog !=null) {
				dialog.dismiss();
			}
		}
	};

	public void closeDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			commitComments();
			break;

		default:
			break;
		}
	}

	private void back() {
		finishAnim(R.anim.fade_in, R.anim.push_right_out);
	}
}
