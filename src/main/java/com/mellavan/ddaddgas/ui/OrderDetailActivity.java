/*
 * Shows the details of one order passed as the "orderBean" extra and lets the user cancel it.
 * onCreate appends each bean value to the label text already in the layout, chooses which unit
 * text to show, and hides the proxy rows for appointment type "0". Cancel sends the order id
 * through conn, with a callback that shows and dismisses the progress dialog. Only a response of
 * exactly "SUCCESS" opens a confirmation dialog. Its OK button sets the static cancelOrderOrder
 * flag and finishes, and OrderListActivity checks that flag in onRestart to reload its list.
 */
package com.mellavan.ddaddgas.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratatec.basic.conn.InternetEntity;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.bean.OrderListBean;
import com.mellavan.ddaddgas.views.InfoProgressDialog;

public class OrderDetailActivity extends BaseActivity implements
		View.OnClickListener {
	RelativeLayout back;
	TextView orderNo, orderName, phone, repName, repPhone, appointNo,
			gasStation, gasLevell, appointTime, appointAmount;
	Button cancel;
	/** 取消订单成功后为true 跳转到OrderListActivity 时重新刷新orderList **/
	public static boolean cancelOrderOrder = false;
	OrderListBean orderBean;
	InfoProgressDialog dialog;
	LinearLayout lRepName, lRepPhone;
	View lineRepName, lineRepPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderdetail);
		// Cleared on each creation, so a true left by an earlier detail screen that the list has
		// not yet consumed cannot trigger a reload for this one.
		cancelOrderOrder = false;
		Intent intent = getIntent();
		orderBean = (OrderListBean) intent.getExtras().getSerializable(
				"orderBean");
		back = (RelativeLayout) findViewById(R.id.back);
		back.setOnClickListener(this);
		orderNo = (TextView) findViewById(R.id.order_tx1);
		orderName = (TextView) findViewById(R.id.order_tx2);
		phone = (TextView) findViewById(R.id.order_tx3);
		repName = (TextView) findViewById(R.id.order_tx4);
		repPhone = (TextView) findViewById(R.id.order_tx5);
		appointNo = (TextView) findViewById(R.id.order_tx6);
		gasStation = (TextView) findViewById(R.id.order_tx7);
		gasLevell = (TextView) findViewById(R.id.order_t8);
		appointTime = (TextView) findViewById(R.id.order_tx9);
		appointAmount = (TextView) findViewById(R.id.order_tx10);
		// Each label keeps its layout text as a prefix, so a label "No.:" and order number 123
		// become "No.:123". A null value is appended as the text "null".
		orderNo.setText(orderNo.getText().toString()
				+ orderBean.getOrderno());
		orderName.setText(orderName.getText().toString()
				+ orderBean.getAppointName());
		phone.setText(phone.getText().toString()
				+ orderBean.getAppointPhone());
		repName.setText(repName.getText().toString()
				+ orderBean.getReplAceappointName());
		repPhone.setText(repPhone.getText().toString()
				+ orderBean.getReplAceappointPhone());
		appointNo.setText(appointNo.getText().toString()
				+ orderBean.getAppointshipNo());
		gasStation.setText(gasStation.getText().toString()
				+ orderBean.getOilstationName());
		gasLevell.setText(gasLevell.getText().toString()
				+ orderBean.getOilProduct());
		appointTime.setText(appointTime.getText().toString()
				+ orderBean.getAppointSubDateStr());

		// Shows the quantity followed by unitStr, and falls back to unit when unitStr is null or
		// only whitespace.
		if (orderBean.getUnitStr() != null
				&& !orderBean.getUnitStr().trim().equals("")) {
			appointAmount.setText(appointAmount.getText().toString()
					+ orderBean.getAppointQuantity() + orderBean.getUnitStr());
		} else {
			appointAmount.setText(appointAmount.getText().toString()
					+ orderBean.getAppointQuantity() + orderBean.getUnit());
		}
		cancel = (Button) findViewById(R.id.order_cancel);
		cancel.setOnClickListener(this);
		dialog = new InfoProgressDialog(this);
		// Only type "0" hides the proxy name and phone rows together with their divider lines.
		// Every other type leaves all four visible.
		if (orderBean.getAppointType().equals("0")) {// 不显示代办人
			lRepName = (LinearLayout) findViewById(R.id.ll_order_tx4);
			lRepPhone = (LinearLayout) findViewById(R.id.ll_order_tx5);
			lineRepName = findViewById(R.id.line_order_tx4);
			lineRepPhone = findViewById(R.id.line_order_tx5);
			lRepName.setVisibility(View.GONE);
			lRepPhone.setVisibility(View.GONE);
			lineRepName.setVisibility(View.GONE);
			lineRepPhone.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			back();
			break;
		case R.id.order_cancel:
			cancel();
			break;
		default:
			break;
		}
	}

	private void cancel() {

		// The order id is the request data for the CRM_CANCEL service. The callback's enter shows
		// the progress dialog, and each outcome dismisses it.
		conn(ServiceCodes.CRM_CANCEL, orderBean.getOrderId(),
				new InternetEntity.RetCallBack() {

					@Override
					public void success(Object obj) {
						if (dialog != null) {
							dialog.dismiss();
						}

						try {

							// Only the exact body "SUCCESS" counts as cancelled. Any other
							// non-null body closes the dialog silently and leaves the screen open.
							if (obj != null && obj.toString().equals("SUCCESS")) {
								showResult();
							}
						} catch (Exception e) {
							e.printStackTrace();

						}

					}

					@Override
					public void retNull(Context context) {
						if (dialog != null) {
							dialog.dismiss();
						}
					}

					@Override
					public void ioError(Context context) {
						if (dialog != null) {
							dialog.dismiss();
						}
					}

					@Override
					public void error(Context context, String error) {
						// The failure toast uses the context handed to the callback, not this
						// activity.
						Toast.makeText(context, "失败" + error, Toast.LENGTH_SHORT)
								.show();
						if (dialog != null) {
							dialog.dismiss();
						}
					}

					@Override
					public void enter() {
						dialog.setMessage("正在取消订单......");
						dialog.show();
					}
				});
	}

	/**
	 * The list-reload flag is raised only when the user taps OK, not when the server confirms, so
	 * the flag and the finish happen together.
	 */
	protected void showResult() {
		new AlertDialog.Builder(this)
				.setTitle("订单")
				.setMessage("订单取消成功!")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// The flag is set before finish so that the restarted
								// OrderListActivity sees it in onRestart, reloads, and clears it.
								cancelOrderOrder = true;
								finish();
							}
						}).show();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	private void back() {
		finishAnim(R.anim.fade_in, R.anim.push_right_out);
	}

}
