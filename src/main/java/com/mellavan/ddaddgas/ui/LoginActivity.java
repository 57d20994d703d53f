/*
 * Signs a user in with phone number and password. The phone field is filled from a "buildPhone"
 * extra or from the last stored user, and focus goes to whichever field still needs input. login
 * checks both fields and the phone format, then passes the request to an AutoLoginHelper whose
 * callbacks show the progress dialog, report success and close the screen. Register and
 * forgot-password open their screens and finish this one; back closes it with an animation.
 */
package com.mellavan.ddaddgas.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratatec.basic.BasicActivity;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.bean.CrmUsers;
import com.mellavan.ddaddgas.helper.AutoLoginHelper;
import com.mellavan.ddaddgas.utils.PhoneUtil;
import com.mellavan.ddaddgas.utils.RegexUtils;
import com.mellavan.ddaddgas.views.InfoProgressDialog;

/**
 * 登录页面
 * 
 */
public class LoginActivity extends BasicActivity implements View.OnClickListener {
	EditText pwd;
	EditText account;
	RelativeLayout tlayout;
	Button loginBtn;
	InfoProgressDialog dialog;
	CrmUsers user;
	TextView forgetPwd;// 忘记密码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept in a field so onNewIntent can use the same last user.
		user = AutoLoginHelper.findLastUserInfo();
		Log.d("steven", "last user:" + user);
		setContentView(R.layout.activity_login);
		forgetPwd = (TextView) findViewById(R.id.forgetPwd);
		forgetPwd.setOnClickListener(this);
		init();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.d("steven", "last user:" + user);
		// 获取改变为新密码的手机，设置手机号
		String phone = intent.getStringExtra("buildPhone");
		// Without the extra the field is left as it is; only a supplied phone replaces the field's
		// text.
		if (phone == null) {
			if (user != null && !RegexUtils.isNull(user.getMobilephone())) {
				phone = user.getMobilephone();
			}
		} else {
			((EditText) getView(R.id.memberPhone)).setText(phone);
		}
	}

	private void init() {
		dialog = new InfoProgressDialog(this);
		setOnClickListener(R.id.loginBtn, this);
		setOnClickListener(R.id.register, this);
		setOnClickListener(R.id.forgetPwd, this);
		setOnClickListener(R.id.back, this);
		// The extra takes precedence; the last user's phone is used only when the extra is absent
		// and that number is not empty.
		String phone = getIntent().getStringExtra("buildPhone");
		if (phone == null) {
			CrmUsers user = AutoLoginHelper.findLastUserInfo();
			if (user != null && !RegexUtils.isNull(user.getMobilephone())) {
				phone = user.getMobilephone();
			}
		}
		// With a phone filled in, focus skips to the password.
		if (phone != null) {
			((EditText) getView(R.id.memberPhone)).setText(phone);
			getView(R.id.password).requestFocus();//焦点转移至密码输入框
		} else {
			getView(R.id.memberPhone).requestFocus();
		}
	}

	private AutoLoginHelper autoLoginHelper;
	private AutoLoginHelper.CallBack alhCallback = new AutoLoginHelper.CallBack() {

		@Override
		public void enter() {
			// Shown when the helper starts the login request.
			dialog.setMessage("正在登录...");
			dialog.show();
		}

		@Override
		public void callBack() {
			// Dismiss, toast and close happen only while THIS_ACTIVITY_STATE is set.
			if (THIS_ACTIVITY_STATE) {
				if (dialog != null) {
					dialog.dismiss();
				}
				showShort(getString(R.string.toast_login_ok));
				finishAnim(R.anim.fade_in, R.anim.fade_out);
			}
		}

		@Override
		public void cancel() {
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	};

	private AutoLoginHelper getAutoLoginHelper() {
		if (autoLoginHelper == null) {
			autoLoginHelper = new AutoLoginHelper(this, alhCallback);
		}
		return autoLoginHelper;
	}

	private void login() {
		EditText phone = (EditText) findViewById(R.id.memberPhone);
		EditText password = (EditText) findViewById(R.id.password);
		// Checks run in order: empty phone, then empty password, then phone format; the first
		// failure shows its message and focuses that field.
		if (RegexUtils.isNull(String.valueOf(phone.getText()))) {
			showShort(getString(R.string.update_phoneNumber));
			phone.requestFocus();
		} else if (RegexUtils.isNull(String.valueOf(password.getText()))) {
			showShort(getString(R.string.register_password_text_hi));
			password.requestFocus();
		} else {
			if (PhoneUtil.CheckNumberOfPhone(phone.getText().toString())) {
				CheckBox autoLogin = (CheckBox) findViewById(R.id.autologin);
				// The login bean carries phone, password and the auto-login checkbox state, sent
				// with an empty string and the tenant id.
				getAutoLoginHelper().login(
						MyApplication.getLoginBean(
								String.valueOf(phone.getText()),
								String.valueOf(password.getText()),
								autoLogin.isChecked()), "", ServiceCodes.TANANT_ID);
			} else {
				PhoneUtil.ShowAlertMessage(this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loginBtn:
			login();
			break;
		case R.id.register:
			// Register and forgot-password replace this screen rather than returning to it.
			intent(RegisterActivity.class);
			finish();
			break;
		case R.id.forgetPwd:
			intent(ForgetPwdPhoneActivity.class);
			finish();
			break;
		case R.id.back:
			back();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press is handled by back() and consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void back() {
		finishAnim(R.anim.fade_in, R.anim.push_right_out);
	}
}
