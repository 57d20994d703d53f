/*
 * Fetches an image for the user id stored in preferences and shows it in the barcode ImageView.
 * onCreate wires the back button, builds the progress dialog and sends the request. The shared
 * callback shows the dialog when the request starts, decodes the returned string into a Bitmap on
 * success, and closes the dialog with a short message on each failure path. The decoded bitmap is
 * kept in a field so onDestroy can recycle it.
 */
package com.mellavan.ddaddgas.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dratatec.basic.conn.InternetEntity;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.utils.BitmapHelper;
import com.mellavan.ddaddgas.views.InfoProgressDialog;

import org.json.JSONObject;

/**
 * 我的首页-二维码界面
 */
public class MyBarcodeActivity extends BaseActivity implements
		View.OnClickListener {

	RelativeLayout back;
	ImageView bar;
	/**
	 * Kept so onDestroy can recycle it; stays null if success never ran.
	 */
	Bitmap bit;
	InfoProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_barcode);
		// 返回
		back = (RelativeLayout) findViewById(R.id.back);
		back.setOnClickListener(this);

		bar = (ImageView) findViewById(R.id.barcode);

		// Must exist before getBarcode runs, because the callback's enter() shows this dialog.
		dialog = new InfoProgressDialog(this);
		getBarcode();
	}

	public void getBarcode() {
		JSONObject json = new JSONObject();
		// If put fails, the exception is only printed and the request still goes out, without the
		// userId key.
		try {
			json.put("userId", MyApplication.getInstance().mPreferencesMan
					.getUserId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d("steven", "barcode request:" + json.toString());
		conn("com.ptpec.mobile.service.UsersInfoService,getQRCode",
				json.toString(), callback);
	}

	private InternetEntity.RetCallBack callback = new InternetEntity.RetCallBack() {

		@Override
		public void enter() {
			dialog.setMessage("正在加载二维码...");
			dialog.show();
		}

		@Override
		public void success(Object data) {
			MyApplication.getInstance().closeDialog(dialog);
			// The cast assumes the payload is a String; BitmapHelper.toBitmap turns it into raw
			// image bytes, which BitmapFactory then decodes.
			byte[] b = BitmapHelper.toBitmap((String) data);
			bit = BitmapFactory.decodeByteArray(b, 0, b.length);
			bar.setImageBitmap(bit);
		}

		@Override
		public void error(Context context, String error_msg) {
			MyApplication.getInstance().closeDialog(dialog);
			showShort("错误:" + error_msg);
		}

		@Override
		public void ioError(Context context) {
			MyApplication.getInstance().closeDialog(dialog);
			showShort("文件读写错误！");
		}

		@Override
		public void retNull(Context context) {
			MyApplication.getInstance().closeDialog(dialog);
			showShort("加载二维码失败：服务器返回空！");
		}

	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers the request failing or the activity closing before success set the
		// field.
		if (bit != null) {
			bit.recycle();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finishAnim(R.anim.fade_in, R.anim.push_right_out);
			break;

		default:
			break;
		}
	}
}
