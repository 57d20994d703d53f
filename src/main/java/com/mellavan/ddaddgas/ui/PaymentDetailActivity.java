/*
 * Shows the details of one order passed in through the launching Intent and lets the user go on to
 * payment or cancel the order. onCreate adds each order field to the label text already in the
 * layout. It hides the replacement-contact rows when the appointment type is "0", and when the
 * "order" extra equals 1 it shows the paid amount and QR code section and starts loadBarcode. The
 * QR request and the cancel request both go through conn with RetCallBack handlers that show the
 * shared InfoProgressDialog in enter and close it when the request finishes. Confirming a
 * successful cancel sets the static cancelOrderPayment flag and finishes the screen, and onDestroy
 * recycles any decoded QR bitmap.
 */
package com.mellavan.ddaddgas.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratatec.basic.conn.InternetEntity;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.bean.OrderListBean;
import com.mellavan.ddaddgas.utils.BitmapHelper;
import com.mellavan.ddaddgas.views.InfoProgressDialog;

import org.json.JSONObject;

/**
 * 订单详细信息界面：继续支付、取消订单；
 * page为1时显示已支付金额和二维码
 */
public class PaymentDetailActivity extends BaseActivity implements View.OnClickListener {
	TextView title, orderNo, orderName, phone, repName, repPhone, appointNo, gasStation, gasLevell,
			appointTime, appointAmount, realAmount, price, total, paid;
	RelativeLayout back,barrl;
	Button next, cancel;
	LinearLayout lRepName, lRepPhone,
			ll01,ll02,ll03;
	/**
	 * Holds the "order" extra; only the value 1 changes the layout, adding the paid row and the QR
	 * code.
	 */
	int page=-1;
	View lineRepName, lineRepPhone,line9;
	InfoProgressDialog dialog;
	ImageView bar;
	OrderListBean orderBean;
	/**
	 * Bitmap decoded from the QR response, kept so onDestroy can recycle it.
	 */
	Bitmap bit;
	/**
	 * Set to true only when the user confirms the cancel-success dialog and never reset in this
	 * class; being static, it is shared by every instance.
	 */
	public static boolean cancelOrderPayment = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_detail);
		Intent it = getIntent();
		// Both extras come from the launching Intent; getInt returns 0 when "order" is absent,
		// which leaves the QR section hidden.
		orderBean = (OrderListBean) it.getExtras().getSerializable("orderBean");
		page = it.getExtras().getInt("order");
		title = (TextView) findViewById(R.id.payment_de_title);
		title.setText("订单支付");
		back = (RelativeLayout) findViewById(R.id.back);
		back.setOnClickListener(this);
		next = (Button) findViewById(R.id.payment_de_continue);
		next.setOnClickListener(this);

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
		realAmount = (TextView) findViewById(R.id.order_tx11);
		price = (TextView) findViewById(R.id.order_tx12);
		total = (TextView) findViewById(R.id.order_tx13);
		// Each field is added after the label text the layout already holds, so the layout's text
		// acts as the prefix for the value.
		orderNo.setText(orderNo.getText().toString() + orderBean.getOrderno());
		orderName.setText(orderName.getText().toString() + orderBean.getAppointName());
		phone.setText(phone.getText().toString() + orderBean.getAppointPhone());
		repName.setText(repName.getText().toString() + orderBean.getReplAceappointName());
		repPhone.setText(repPhone.getText().toString() + orderBean.getReplAceappointPhone());
		appointNo.setText(appointNo.getText().toString() + orderBean.getAppointshipNo());
		gasStation.setText(gasStation.getText().toString() + orderBean.getOilstationName());
		gasLevell.setText(gasLevell.getText().toString() + orderBean.getOilProduct());
		appointTime.setText(appointTime.getText().toString() + orderBean.getAppointSubDateStr());

		// A non-blank unitStr labels both amounts, and if it is "元" the real amount shows
		// getAmount instead of getRealityQuantity; for example unitStr "元" with amount 300
		// displays "300元". A blank or null unitStr falls back to getUnit for both amounts.
		if(orderBean.getUnitStr()!=null&&!orderBean.getUnitStr().trim().equals("")){
			appointAmount.setText(appointAmount.getText().toString() + orderBean.getAppointQuantity()+
					orderBean.getUnitStr());
			if(orderBean.getUnitStr().trim().equals("元")){
				realAmount.setText(realAmount.getText().toString() + orderBean.getAmount()+
						orderBean.getUnitStr());
			}else{
				realAmount.setText(realAmount.getText().toString() + orderBean.getRealityQuantity()+
						orderBean.getUnitStr());
			}
		}else{
			appointAmount.setText(appointAmount.getText().toString() + orderBean.getAppointQuantity()+
					orderBean.getUnit());
			realAmount.setText(realAmount.getText().toString() + orderBean.getRealityQuantity()+
					orderBean.getUnit());
		}

		price.setText(price.getText().toString() + orderBean.getPrice() + "元");
		total.setText(total.getText().toString() + orderBean.getAmount() + "元");
		cancel = (Button) findViewById(R.id.payment_de_cancel);
		cancel.setOnClickListener(this);
		dialog = new InfoProgressDialog(this);
		// Type "0" hides the replacement-contact rows and their divider lines; these views are
		// looked up only inside this branch.
		if (orderBean.getAppointType().equals("0")) {
			lRepName = (LinearLayout) findViewById(R.id.ll_payment_tx4);
			lRepPhone = (LinearLayout) findViewById(R.id.ll_payment_tx5);
			lineRepName = findViewById(R.id.line_payment_tx4);
			lineRepPhone = findViewById(R.id.line_payment_tx5);
			lRepName.setVisibility(View.GONE);
			lRepPhone.setVisibility(View.GONE);
			lineRepName.setVisibility(View.GONE);
			lineRepPhone.setVisibility(View.GONE);
		}

		// bar is looked up before loadBarcode because the QR callback writes the decoded image
		// into it.
		if(page==1){//显示已支付金额与二维码
			barrl=(RelativeLayout) findViewById(R.id.bar_rl);
			barrl.setVisibility(View.VISIBLE);
			ll01=(LinearLayout)findViewById(R.id.ll01);
			ll01.setVisibility(View.VISIBLE);
			ll02=(LinearLayout)findViewById(R.id.ll02);
			ll02.setVisibility(View.GONE);
			ll03=(LinearLayout)findViewById(R.id.ll03);
			ll03.setVisibility(View.GONE);
			paid=(TextView)findViewById(R.id.order_tx14);
			paid.setText(paid.getText().toString()+orderBean.getAmount());
			bar=(ImageView) findViewById(R.id.barcode);
			line9=(View)findViewById(R.id.app_line9);
			line9.setVisibility(View.GONE);
			loadBarcode();
		}
		//放入到管理器中
		MyApplication.activityList.clear();
		MyApplication.activityList.add(this);
	}

	//加载二维码
	public void loadBarcode(){
		// The request body is {"orderId": ...} sent as a string; if put throws, the error is
		// printed and the request is still sent without the key.
		JSONObject json = new JSONObject();
		try {
			json.put("orderId", orderBean.getOrderId());
		}catch (Exception e){
			e.printStackTrace();
		}
		Log.d("PaymentDetail","barcode request:"+json.toString());
		conn("com.ptpec.mobile.service.FuelOrderService,onlinePayQRCode", json.toString(),callback);
	}
	//二维码回调
	private InternetEntity.RetCallBack callback = new InternetEntity.RetCallBack() {
		@Override
		public void enter() {
			dialog.setMessage("正在加载二维码...");
			dialog.show();
		}
		@Override
		public void success(Object obj) {
			MyApplication.closeDialog(dialog);
			byte[] bitmapArray=null;
			bitmapArray = BitmapHelper.toBitmap((String)obj);
			bit = BitmapFactory.decodeByteArray(bitmapArray, 0,bitmapArray.length);
			bar.setImageBitmap(bit);
		}
		@Override
		public void error(Context context, String msg) {
			MyApplication.closeDialog(dialog);
			showShort("错误:"+msg);
		}
		@Override
		public void ioError(Context context) {
			MyApplication.closeDialog(dialog);
			showShort("文件读写错误！");
		}
		@Override
		public void retNull(Context context) {
			MyApplication.closeDialog(dialog);
			showShort("加载二维码失败：服务器返回空！");
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycles only when a QR image was actually decoded, which happens only on page 1 after a
		// successful reply.
		if(bit!=null) {
			bit.recycle();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				back();
				break;
			case R.id.payment_de_cancel:
				cancel();
				break;
			case R.id.payment_de_continue:
				// Sends the same orderBean on to PaymentActivity; this screen stays on the back
				// stack.
				Intent intent = new Intent(PaymentDetailActivity.this, PaymentActivity.class);
				intent.putExtra("orderBean", orderBean);
				startActivity(intent);
				break;
		}
	}

	/**
	 * Sends the order id itself as the request body. Only a reply whose text equals "SUCCESS"
	 * leads to showResult; any other non-null reply just closes the dialog with no message.
	 */
	private void cancel() {
		conn(ServiceCodes.CRM_CANCEL, orderBean.getOrderId(), new InternetEntity.RetCallBack() {
			@Override
			public void success(Object jobj) {
				if(dialog!=null)
					dialog.dismiss();
				try{
					if(jobj!=null){
						if(jobj.toString().equals("SUCCESS")){
							showResult();
						}
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
			@Override
			public void retNull(Context context) {
				if(dialog!=null)
					dialog.dismiss();
			}
			@Override
			public void ioError(Context context) {
				if(dialog!=null)
					dialog.dismiss();
				showShort("订单取消失败");
			}
			@Override
			public void error(Context context, String msg) {
				// Uses the callback's context for the toast and puts the server message after
				// "失败".
				Toast.makeText(context, "失败"+msg, Toast.LENGTH_SHORT).show();
				if(dialog!=null)
					dialog.dismiss();
			}
			@Override
			public void enter() {
				dialog.setMessage("正在取消订单......");
				dialog.show();
			}
		});
	}

	/**
	 * Only pressing the positive button sets cancelOrderPayment and finishes the activity.
	 */
	protected void showResult() {
		new AlertDialog.Builder(this).setTitle("订单").setMessage("订单取消成功!")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						cancelOrderPayment = true;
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
		// Closes the screen using the fade_in and push_right_out animations through finishAnim.
		finishAnim(R.anim.fade_in,R.anim.push_right_out);
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}
}
