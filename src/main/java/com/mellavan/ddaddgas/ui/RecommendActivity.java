/*
 * Collects a referral's name, phone and ship number, validates them, and posts them as JSON to a
 * recommend service with the current user id and tenant id. A single progress dialog is built in
 * onCreate; callback.enter shows it and every result path closes it. On success the server's
 * message appears in an alert. Its confirm button sets RESULT_OK and closes the screen, which
 * RecommendListActivity uses to reload its list.
 */
package com.mellavan.ddaddgas.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dratatec.basic.anim.BasicAnimUtil;
import com.dratatec.basic.conn.InternetEntity;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.utils.RegexUtils;
import com.mellavan.ddaddgas.views.InfoProgressDialog;

import org.json.JSONObject;

public class RecommendActivity extends BaseActivity implements View.OnClickListener{

	TextView title;

	EditText name;
	
	EditText phone;
	
	EditText shipId;
	
	Button submit;
	InfoProgressDialog dialog;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend);
		
		name =(EditText) findViewById(R.id.rname);
		phone=(EditText) findViewById(R.id.rphone);
		shipId=(EditText) findViewById(R.id.rshipId);
		submit = (Button)findViewById(R.id.submitBtn);
		
		submit.setOnClickListener(this);
		
		dialog = new InfoProgressDialog(this);
		
		click(R.id.back, new BasicAnimUtil.AnimParams(80) {

			@Override
			public void onAnimationEnd() {
				back();
			}

		});
		
	}
	
	public void recommend(){
		// Trimming drops leading and trailing spaces before sending, and a field of only spaces
		// becomes the empty string before the checks.
		String nameStr = name.getText().toString().trim();
		String phoneStr = phone.getText().toString().trim();
		String shipIdStr = shipId.getText().toString().trim();
		
		// Only the first failing check is reported: an empty name, then a bad phone format, then
		// an empty ship number.
		if(RegexUtils.isNull(nameStr)){
			showShort("姓名不能为空！");
		}else if(!RegexUtils.isPhone(phoneStr)){
			showShort("手机号格式不正确！");
		}else if(RegexUtils.isNull(shipIdStr)){
			showShort("船号不能为空！");
		}else{
			JSONObject json = new JSONObject();
			try {
				json.put("ruserId", MyApplication.getInstance().mPreferencesMan.getUserId());
				json.put("userName", nameStr);
				json.put("phone", phoneStr);
				json.put("shipNo", shipIdStr);
				json.put("tenantid", ServiceCodes.TANANT_ID);
			} catch (Exception e) {
				e.printStackTrace();
			}		
			// The service is named by a literal string here, and the reply goes to callback.
			conn("com.ptpec.mobile.service.StnInfoService,recommend", json.toString() ,callback);
		}
	}
	
	/**
	 * Shows the recommendation result; confirming closes this screen with RESULT_OK.
	 * @param message
	 */
	protected void dialog(String message){
		AlertDialog.Builder builder = new AlertDialog.Builder(RecommendActivity.this);
		builder.setMessage(message);
		builder.setTitle("推荐完成");
		builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The result is set before back() finishes the activity, so the caller receives
				// RESULT_OK.
				setResult(Activity.RESULT_OK);
				back();
				
			}
		});
		builder.create().show();
	}
	
	private InternetEntity.RetCallBack callback = new InternetEntity.RetCallBack() {

		@Override
		public void enter() {
			dialog.setMessage("正在加载数据...");
			dialog.show();
		}

		@Override
		public void success(Object result) {
			closeDialog();
			// The success result must be a String. It becomes the body of the confirmation alert.
			String message = (String)result;
			dialog(message);
			
		}

		@Override
		public void error(Context context, String message) {
			closeDialog();
			showShort("推荐失败，错误原因：" + message);
		}

		@Override
		public void ioError(Context context) {
			closeDialog();
			showShort("文件读写错误！");
		}

		@Override
		public void retNull(Context context) {
			closeDialog();
			showShort("服务器没有返回任何数据！");
		}

	};
	
	/**
	 * Called from every callback outcome, so the dialog shown in enter() is never left open.
	 */
	public void closeDialog(){
		if(dialog != null) {
			dialog.dismiss();
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submitBtn:
			recommend();
			break;

		default:
			break;
		}
		
	}
	
	private void back() {
		finishAnim(R.anim.fade_in, R.anim.push_right_out);
	}
}
