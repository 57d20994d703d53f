/*
 * Presents the SDK login screen with the order amount and checks the username and password
 * locally. If they pass, it starts login or account-info requests through TaskLauncher, each with
 * a callback built around this activity. onCreate builds ApiConfig.token from the device ID and
 * the Wi-Fi MAC address, then calls SDKUtils.readConfig. Registration opens in a separate activity
 * and this screen is finished.
 */
package com.ixvolin.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.passguard.PassGuardEdit;

import com.ixvolin.network.TaskLauncher;
import com.ixvolin.utils.ApiConfig;
import com.ixvolin.utils.Constants;
import com.ixvolin.utils.SDKUtils;

public class FCardPaySDKLoginActivity extends Activity {
	EditText usernameInput;
	PassGuardEdit passwordEdit;
	Button loginButton;
	TextView registerView;
	ImageView cancelView;
	Button getSmsCodeButton;
	TextView cashAmountView;
	ProgressDialog progressDialog;

	/**
	 * No input is checked here; the account-info request starts immediately with a callback bound
	 * to the activity.
	 */
	static void requestSignInfo(FCardPaySDKLoginActivity activity) {
		TaskLauncher.fetchAccountInfo(new LoginSignatureCallback(activity));
	}

	// 校验用户名和密码后发起登录
	static void login(FCardPaySDKLoginActivity activity) {
		// The entered values are only validated here; TaskLauncher.login receives just the
		// callback built from the activity.
		String userName = activity.usernameInput.getText().toString();
		String password = activity.passwordEdit.getText().toString();
		if (TextUtils.isEmpty(userName)) {
			Toast.makeText(activity, "请输入用户名！", 0).show();
			return;
		}
		if (TextUtils.isEmpty(password)) {
			Toast.makeText(activity, "请输入密码！", 0).show();
			return;
		}
		// Lengths 6 to 24 inclusive are accepted: 5 characters show the length Toast, while 6 or
		// 24 start the login.
		if (password.length() <= 24 && password.length() >= 6) {
			TaskLauncher.login(new LoginRequestCallback(activity));
			return;
		}
		Toast.makeText(activity, "请输入6到24位密码", 0).show();
	}

	static void openRegister(FCardPaySDKLoginActivity activity) {
		// Registration is started with request code 8, and this login screen is finished right
		// after.
		activity.startActivityForResult(new Intent(activity, FCardPaySDKRegisterActivity.class), 8);
		activity.finish();
	}

	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(SDKUtils
				.getResourceID(this, this.getPackageName(), "layout",
						"pay_login"));
		this.getSmsCodeButton = (Button) this.findViewById(SDKUtils
				.getResourceID(this, this.getPackageName(), "id",
						"btn_signget"));
		this.getSmsCodeButton
				.setOnClickListener(new SignInfoClickListener(
						this));
		this.cashAmountView = (TextView) this.findViewById(SDKUtils
				.getResourceID(this, this.getPackageName(), "id",
						"pay_number_cash"));
		// The merchant order amount is formatted by SDKUtils.getMoney and prefixed with the yuan
		// sign.
		this.cashAmountView.setText("￥" + SDKUtils
				.getMoney(Constants.getFCPayModel().getMerchantOrderAmt()));
		this.usernameInput = (EditText) this.findViewById(SDKUtils
				.getResourceID(this, this.getPackageName(), "id",
						"f_card_pay_login_text"));
		this.passwordEdit = (PassGuardEdit) this
				.findViewById(SDKUtils.getResourceID(this,
						this.getPackageName(), "id",
						"f_card_pay_login_password"));
		this.passwordEdit.setMaxLength(20);
		this.passwordEdit.setEncrypt(true);
		this.passwordEdit.setButtonPressAnim(true);
		// Input type 0 is InputType.TYPE_NULL, so the system soft keyboard is not requested; the
		// PassGuard keyboard is initialised next.
		this.passwordEdit.setInputType(0);
		this.passwordEdit.initPassGuardKeyBoard();
		this.loginButton = (Button) this.findViewById(SDKUtils.getResourceID(
				this, this.getPackageName(), "id",
				"f_card_pay_login_btn"));
		this.loginButton
				.setOnClickListener(new LoginClickListener(
						this));
		this.registerView = (TextView) this.findViewById(SDKUtils
				.getResourceID(this, this.getPackageName(), "id",
						"f_card_pay_login_register"));
		this.registerView
				.setOnClickListener(new OpenRegisterListener(
						this));
		this.cancelView = (ImageView) this.findViewById(SDKUtils
				.getResourceID(this, this.getPackageName(), "id",
						"f_card_pay_login_cancel"));
		this.cancelView
				.setOnClickListener(new LoginCancelListener(
						this));
		// The token is the telephony device ID and the Wi-Fi MAC address joined by "|", set before
		// readConfig runs.
		ApiConfig.token = ((TelephonyManager) this
				.getSystemService("phone")).getDeviceId()
				+ "|"
				+ ((WifiManager) this.getSystemService("wifi"))
						.getConnectionInfo().getMacAddress();
		SDKUtils.readConfig(this);
		// 32 is SOFT_INPUT_ADJUST_PAN, so the window pans to keep the focused field visible when a
		// keyboard opens.
		this.getWindow().setSoftInputMode(32);
	}

	public boolean onKeyDown(final int n, final KeyEvent keyEvent) {
		if (n == 4) {
			// Back (code 4) is consumed and SDKUtils.dialog is shown with REQUEST_CODE_SDK_LOGIN.
			SDKUtils.dialog(this, 0, Constants.REQUEST_CODE_SDK_LOGIN);
			return true;
		}
		return super.onKeyDown(n, keyEvent);
	}

	protected void onResume() {
		super.onResume();
	}
}
