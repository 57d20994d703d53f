/*
 * Lets a logged-in user change their password. submit() checks the three fields locally, then
 * sends the old and new values with the stored user id as JSON under the modify-password service
 * code. modifyCallback opens a progress dialog and handles each outcome. A user who is not logged
 * in is sent to LoginActivity, both on creation and on submit, and this screen finishes. Leaving
 * always goes through back(), and the back key refuses it while isBusy is set.
 */
package com.mellavan.ddaddgas.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dratatec.basic.anim.BasicAnimUtil;
import com.dratatec.basic.conn.InternetEntity;
import com.dratatec.basic.intent.IntentUtil;
import com.dratatec.basic.utils.SystemTool;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.bean.CrmPassword;
import com.mellavan.ddaddgas.utils.RegexUtils;
import com.mellavan.ddaddgas.views.InfoProgressDialog;

public class PwdEditActivity extends BaseActivity implements View.OnClickListener{

	private EditText oldPwd;
	
	private EditText newPwd;
	
	private EditText pwdConfirm;
	
	Button submitBtn;
	
	InfoProgressDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pwd_edit);
		
		oldPwd = (EditText)findViewById(R.id.oldPwd);
		newPwd = (EditText)findViewById(R.id.newPwd);
		pwdConfirm = (EditText)findViewById(R.id.pwdConfirm);
		submitBtn = (Button)findViewById(R.id.submitBtn);
		
		submitBtn.setOnClickListener(this);
		
		click(R.id.back, new BasicAnimUtil.AnimParams(80) {

			@Override
			public void onAnimationEnd() {
				back();
			}

		});
		
		// finish() right after the redirect removes this screen, so returning from login does not
		// land on an unusable form.
		if(!MyApplication.isLogin()){
			intent(LoginActivity.class,
					IntentUtil.FINISH_DEFAULT_ENTER_ANIM,
					IntentUtil.FINISH_DEFAULT_EXIT_ANIM);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submitBtn:
			// Login is checked again at submit time, not only in onCreate, so a submit without a
			// session goes to login instead of sending a request.
			if(MyApplication.isLogin()){
				submit();
			}else{
				intent(LoginActivity.class,
						IntentUtil.FINISH_DEFAULT_ENTER_ANIM,
						IntentUtil.FINISH_DEFAULT_EXIT_ANIM);
				finish();
			}
			break;

		default:
			break;
		}
	}

	public void submit() {
		String oldPwdStr = String.valueOf(oldPwd.getText());
		String newPwdStr = String.valueOf(newPwd.getText());
		String pwdConfirmStr = String.valueOf(pwdConfirm.getText());
		// Only the first failing check shows a toast, in this order: any empty field, then a
		// mismatch, then the password rule. For example "abc" against "abd" stops at the mismatch
		// before the rule is tested.
		if(RegexUtils.isNull(oldPwdStr) || RegexUtils.isNull(newPwdStr) || RegexUtils.isNull(pwdConfirmStr)){
			showShort("密码不能为空！");
		}else if(!newPwdStr.equals(pwdConfirmStr)){
			showShort("两次输入的密码不一致！");
		}else if(!RegexUtils.isPassword(String.valueOf(newPwd.getText()))){
			showShort(getString(R.string.pwd_inputrule));
		}else{
			CrmPassword cp = new CrmPassword();
			cp.setNewPasswords(newPwdStr);
			cp.setOldPasswords(oldPwdStr);
			// The user id comes from stored preferences, not from anything typed on this screen.
			cp.setUserId(MyApplication.getInstance().mPreferencesMan.getUserId());
			
			Log.d("steven", "modify phone request:" +cp);			
			// The body is the Gson JSON of cp, and the server's reply is delivered to
			// modifyCallback.
			conn(ServiceCodes.CRM_MODIFYPWD_CODE, SystemTool.gson.toJson(cp), modifyCallback);
		}
		
	}
	
	private InternetEntity.RetCallBack modifyCallback = new InternetEntity.RetCallBack() {
		@Override
		public void enter() {
			// A new dialog is created for each request in enter(). The other callbacks null-check
			// the field in case enter() has not run.
			dialog = new InfoProgressDialog(PwdEditActivity.this);
			dialog.setMessage("数据正在提交...");
			dialog.show();
		}

		@Override
		public void exit() {
		}

		@Override
		public void success(Object result) {
			if(dialog != null) {
				dialog.dismiss();
			}
			showShort("修改密码成功！");
			// Success closes the screen with the same animation as the back button.
			back();
			Log.d("steven", "success modify phone result:" +result.toString());
		}

		@Override
		public void error(Context context, String message) {
			showShort( message);
			if(dialog != null) {
				dialog.dismiss();
			}
			
			// The super calls keep the base RetCallBack handling after the local toast and dialog
			// cleanup.
			super.error(context, message);
		}

		@Override
		public void ioError(Context context) {
			if(dialog != null){
				dialog.dismiss();
			}
			showShort("文件读写错误！");
			super.ioError(context);
		}

		@Override
		public void retNull(Context context) {
			if(dialog != null){
				dialog.dismiss();
			}
			showShort("服务器没有返回任何东西！");
			super.retNull(context);
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Checking for a repeat count of 0 reacts only to the first press, so holding the key does
		// not call back() repeatedly. Returning true consumes the key even while busy, which stops
		// the default finish.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (isBusy)
				showShort(getString(R.string.pwd_saveing));
			else
				back();

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private void back() {
		finishAnim(R.anim.fade_in, R.anim.push_right_out);
	}
}
