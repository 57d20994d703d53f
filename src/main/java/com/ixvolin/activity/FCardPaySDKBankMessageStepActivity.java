/*
 * Collects the extra card details needed to bind a bank card, and optionally pay, then validates
 * them and hands a request to TaskLauncher. onCreate reads the bank and cardholder data from the
 * launching Intent. It shows the validity/CVN block only for bank type "02" and the SMS-code block
 * only when the isSendMac extra is true. The static helpers submitBindAndPay and submitBindCard
 * take the activity and read its fields. Each stops at the first invalid input with a short Toast;
 * otherwise it stores the built request on the activity and starts a network task. smsCodeSent,
 * smsCode and expectedSmsCodeHash are shared state those checks depend on.
 */
package com.ixvolin.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.passguard.PassGuardEdit;

import com.ixvolin.entity.BankBindExpressRequest;
import com.ixvolin.entity.BankBindPayRequest;
import com.ixvolin.network.TaskLauncher;
import com.ixvolin.utils.ApiConfig;
import com.ixvolin.utils.SDKUtils;
import com.hx.fcardpaysdk.tools.MD5code;
import com.ixvolin.utils.Constants;

public class FCardPaySDKBankMessageStepActivity extends Activity {
	private ImageView backImage;
	private TextView bankNameView;
	private TextView exitView;
	private RelativeLayout creditLayout;
	EditText validityMonth;
	EditText validityYear;
	EditText cvnInput;
	PassGuardEdit passwordEdit;
	String payPassword;
	private LinearLayout smsCodeLayout;
	EditText smsCodeInput;
	TextView getSmsCodeButton;
	/**
	 * Until this becomes true, submitBindAndPay always refuses, and submitBindCard refuses
	 * whenever requiresSmsCode is set.
	 */
	boolean smsCodeSent;
	private Button payButton;
	String bankId;
	String bankName;
	String phoneNumber;
	String idCard;
	String cardNumber;
	String bankType;
	/**
	 * Mirrors the isSendMac extra in onCreate and gates only the SMS-code checks in
	 * submitBindCard.
	 */
	boolean requiresSmsCode;
	String userName;
	String bindToken;
	/**
	 * Holds the last request built by submitBindAndPay; it stays null until a submission passes
	 * every check.
	 */
	BankBindPayRequest cardBindRequest;
	/**
	 * Holds the last request built by submitBindCard, also null until validation passes.
	 */
	BankBindExpressRequest cardPayRequest;
	String smsCode;
	private boolean isSendMac;
	int countdownSeconds;
	/**
	 * When non-empty, the MD5 string of the entered code must equal this value; when null or empty
	 * the comparison is skipped entirely.
	 */
	String expectedSmsCodeHash;
	Handler handler;
	ProgressDialog progressDialog;
	String merchantOrderId;
	String merchantOrderTime;

	/**
	 * The countdown handler is created here, bound to this instance, so it exists before onCreate
	 * runs.
	 */
	public FCardPaySDKBankMessageStepActivity() {
		this.requiresSmsCode = false;
		this.smsCodeSent = false;
		this.isSendMac = false;
		this.cardBindRequest = null;
		this.cardPayRequest = null;
		this.countdownSeconds = 60;
		this.handler = new BankCodeCountdownHandler(this);
	}

	// 标记已获取验证码
	static void setSmsCodeSent(FCardPaySDKBankMessageStepActivity activity, boolean sent) {
		activity.smsCodeSent = true;
	}

	// 校验输入后提交绑卡并支付请求
	static void submitBindAndPay(FCardPaySDKBankMessageStepActivity activity) {
		// The password is read before any check, so payPassword holds the current text even when a
		// later check rejects the submission.
		activity.payPassword = activity.passwordEdit.getText().toString();
		// Unlike submitBindCard, this path demands a requested code regardless of requiresSmsCode.
		if (!activity.smsCodeSent) {
			Toast.makeText(activity, "请点击获取验证码", 0).show();
			return;
		}
		if (TextUtils.isEmpty(activity.smsCode)) {
			Toast.makeText(activity, "请输入验证码", 0).show();
			return;
		}
		// After the empty check only lengths 1 to 3 reach this test: "123" is rejected, "1234"
		// passes.
		if (activity.smsCode.length() < 4 && activity.smsCode.length() > 0) {
			Toast.makeText(activity, "短信验证码过短", 0).show();
			return;
		}
		// 已有验证码摘要时先比对
		if (!TextUtils.isEmpty(activity.expectedSmsCodeHash)) {
			if (!MD5code.getMD5Str(activity.smsCode).equals(activity.expectedSmsCodeHash)) {
				Toast.makeText(activity, "验证码不正确", 0).show();
				return;
			}
		}
		if (TextUtils.isEmpty(activity.payPassword)) {
			Toast.makeText(activity, "请输入支付密码", 0).show();
			return;
		}
		BankBindPayRequest request;
		// Only type "02" needs validity and CVN; other types use the shorter constructor without
		// them.
		if (activity.bankType.equals("02")) {
			String month = activity.validityMonth.getText().toString();
			String year = activity.validityYear.getText().toString();
			String cvn = activity.cvnInput.getText().toString();
			if (TextUtils.isEmpty(month)) {
				Toast.makeText(activity, "请输入截止月份", 0).show();
				return;
			}
			// A one-digit month is padded rather than rejected, so "5" becomes "05".
			if (month.length() == 1) {
				month = "0" + month;
			}
			if (TextUtils.isEmpty(year)) {
				Toast.makeText(activity, "请输入截止年份", 0).show();
				return;
			}
			String paddedYear = year.length() == 1 ? "0" + year : year;
			// The month comes first: month "5" and year "27" give "0527", which is what
			// islegalDate checks and what the request carries.
			String validity = month + paddedYear;
			if (!SDKUtils.islegalDate(validity)) {
				Toast.makeText(activity, "请输入合法有效期", 0).show();
				return;
			}
			if (TextUtils.isEmpty(cvn)) {
				Toast.makeText(activity, "请输入卡背面三位有效数字", 0).show();
				return;
			}
			if (!SDKUtils.islegalCvn(cvn)) {
				Toast.makeText(activity, "请输入合法有效数字", 0).show();
				return;
			}
			// The remaining arguments are fixed literals; the merchant order id and time fields
			// are passed through unchanged.
			request = new BankBindPayRequest(activity.cardNumber, activity.bankId, activity.phoneNumber,
					activity.bankType, activity.userName, "10", activity.idCard, "0", "01", activity.smsCode,
					activity.merchantOrderId, activity.merchantOrderTime, activity.bankName, "", validity, cvn);
		} else {
			request = new BankBindPayRequest(activity.cardNumber, activity.bankId, activity.phoneNumber,
					activity.bankType, activity.userName, "10", activity.idCard, "0", "01", activity.smsCode,
					activity.merchantOrderId, activity.merchantOrderTime, activity.bankName, "");
		}
		// The request is stored on the activity before the launch, since the task is handed only
		// the activity.
		activity.cardBindRequest = request;
		TaskLauncher.bindCard(new BankBindTask(activity));
	}

	// 校验输入后提交绑卡请求
	static void submitBindCard(FCardPaySDKBankMessageStepActivity activity) {
		// When requiresSmsCode is false the whole code block is skipped, so smsCode goes into the
		// request as it stands, possibly empty.
		if (activity.requiresSmsCode) {
			if (!activity.smsCodeSent) {
				Toast.makeText(activity, "请点击获取验证码", 0).show();
				return;
			}
			if (TextUtils.isEmpty(activity.smsCode)) {
				Toast.makeText(activity, "请输入验证码", 0).show();
				return;
			}
			if (activity.smsCode.length() < 4 && activity.smsCode.length() > 0) {
				Toast.makeText(activity, "短信验证码过短", 0).show();
				return;
			}
			// 已有验证码摘要时先比对
			if (!TextUtils.isEmpty(activity.expectedSmsCodeHash)) {
				if (!MD5code.getMD5Str(activity.smsCode).equals(activity.expectedSmsCodeHash)) {
					Toast.makeText(activity, "验证码不正确", 0).show();
					return;
				}
			}
		}
		BankBindExpressRequest request;
		if (activity.bankType.equals("02")) {
			String month = activity.validityMonth.getText().toString();
			String year = activity.validityYear.getText().toString();
			String cvn = activity.cvnInput.getText().toString();
			if (TextUtils.isEmpty(month)) {
				Toast.makeText(activity, "请输入截止月份", 0).show();
				return;
			}
			// Unlike submitBindAndPay, a one-digit month is rejected instead of padded: "5" fails
			// and the user must type "05".
			if (month.length() == 1) {
				Toast.makeText(activity, "请输入合法月份", 0).show();
				return;
			}
			if (TextUtils.isEmpty(year)) {
				Toast.makeText(activity, "请输入截止年份", 0).show();
				return;
			}
			if (year.length() == 1) {
				Toast.makeText(activity, "请输入合法年份", 0).show();
				return;
			}
			// For example "12" and "27" give "1227".
			String validity = month + year;
			if (!SDKUtils.islegalDate(validity)) {
				Toast.makeText(activity, "请输入合法有效期", 0).show();
				return;
			}
			if (TextUtils.isEmpty(cvn)) {
				Toast.makeText(activity, "请输入卡背后三位数", 0).show();
				return;
			}
			if (!SDKUtils.islegalCvn(cvn)) {
				Toast.makeText(activity, "请输入合法cvn", 0).show();
				return;
			}
			// This request carries bindToken where submitBindAndPay passes the merchant order
			// fields.
			request = new BankBindExpressRequest(activity.cardNumber, activity.bankId, activity.phoneNumber,
					activity.bankType, activity.userName, "10", activity.idCard, "0", activity.bindToken,
					activity.smsCode, "", validity, cvn);
		} else {
			request = new BankBindExpressRequest(activity.cardNumber, activity.bankId, activity.phoneNumber,
					activity.bankType, activity.userName, "10", activity.idCard, "0", activity.bindToken,
					activity.smsCode, "");
		}
		activity.cardPayRequest = request;
		// The request is passed to queryOrder directly and is also kept on cardPayRequest.
		TaskLauncher.queryOrder(activity.cardPayRequest, new BindCardTask(activity));
	}

	/**
	 * Layouts and views are looked up by name in the running package through
	 * SDKUtils.getResourceID rather than by generated resource constants.
	 */
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(SDKUtils.getResourceID(this,
				this.getPackageName(), "layout",
				"f_card_pay_bank_message_step"));
		this.backImage = (ImageView) this
				.findViewById(SDKUtils.getResourceID(this,
						this.getPackageName(), "id",
						"f_card_pay_bank_message_step_back"));
		this.backImage.setOnClickListener(new BankMessageBackListener(
				this));
		this.bankNameView = (TextView) this
				.findViewById(SDKUtils.getResourceID(this,
						this.getPackageName(), "id",
						"f_card_pay_bank_message_step_bankname"));
		this.exitView = (TextView) this
				.findViewById(SDKUtils
						.getResourceID(this, this.getPackageName(),
								"id", "f_card_pay_bank_message_step_exit"));
		this.exitView.setOnClickListener(new BankStepExitListener(
				this));
		this.creditLayout = (RelativeLayout) this
				.findViewById(SDKUtils
						.getResourceID(this, this.getPackageName(),
								"id", "f_card_pay_bank_message_step_credit_layout"));
		this.validityMonth = (EditText) this
				.findViewById(SDKUtils
						.getResourceID(
								this,
								this.getPackageName(),
								"id",
								"f_card_pay_bank_message_step_credit_ed_validity_month"));
		this.validityYear = (EditText) this
				.findViewById(SDKUtils
						.getResourceID(
								this,
								this.getPackageName(),
								"id",
								"f_card_pay_bank_message_step_credit_ed_validity_year"));
		this.cvnInput = (EditText) this
				.findViewById(SDKUtils
						.getResourceID(this, this.getPackageName(),
								"id", "f_card_pay_bank_message_step_credit_ed_cvn"));
		this.passwordEdit = (PassGuardEdit) this
				.findViewById(SDKUtils.getResourceID(this,
						this.getPackageName(), "id",
						"f_card_pay_bank_message_step_pay_password"));
		// The secure keyboard is configured (20-character limit, press animation, encryption)
		// before initPassGuardKeyBoard is called.
		this.passwordEdit.setMaxLength(20);
		this.passwordEdit.setButtonPressAnim(true);
		this.passwordEdit.setEncrypt(true);
		this.passwordEdit.initPassGuardKeyBoard();

		this.smsCodeLayout = (LinearLayout) this.findViewById(SDKUtils
				.getResourceID(this, this.getPackageName(), "id",
						"f_card_pay_bank_message_step_getyzm_layout"));
		this.smsCodeInput = (EditText) this
				.findViewById(SDKUtils.getResourceID(this,
						this.getPackageName(), "id",
						"f_card_pay_bank_message_step_getyzm_yzm"));
		this.getSmsCodeButton = (TextView) this
				.findViewById(SDKUtils.getResourceID(this,
						this.getPackageName(), "id",
						"f_card_pay_bank_message_step_getyzm_getyzm"));
		this.getSmsCodeButton
				.setOnClickListener(new SendCodeClickListener(
						this));
		this.payButton = (Button) this.findViewById(SDKUtils.getResourceID(
				this, this.getPackageName(), "id",
				"f_card_pay_bank_message_step_btn_bandandpay"));
		this.payButton
				.setOnClickListener(new NextStepClickListener(
						this));
		// BankId and BankType must be present in the Intent, because equals is called on both
		// without a null check.
		Intent intent = this.getIntent();
		this.bankId = intent.getStringExtra("BankId");
		this.bankType = intent.getStringExtra("BankType");
		this.bankName = intent.getStringExtra("BankName");
		this.isSendMac = intent.getBooleanExtra("isSendMac",false);
		// 0 is View.VISIBLE and 8 is View.GONE, so the validity/CVN block appears only for type
		// "02".
		if (this.bankType.equals("02")) {
			this.creditLayout.setVisibility(0);
		} else {
			this.creditLayout.setVisibility(8);
		}
		
		if (this.isSendMac) {// 需要短信验证码时显示验证码输入区
			requiresSmsCode = true;
			this.smsCodeLayout.setVisibility(0);
		} else {
			requiresSmsCode = false;
			this.smsCodeLayout.setVisibility(8);
		}
		
		// The button reads "bind card and pay" when bankId equals ApiConfig.bankChannel, and plain
		// "bind card" otherwise.
		if (this.bankId.equals(ApiConfig.bankChannel)) {
			this.payButton.setText("绑卡并支付");
		} else {
			this.payButton.setText("绑卡");
		}
		this.bankNameView.setText(this.bankName);
		// These cardholder extras are null if absent and are passed unchanged into whichever
		// request is built.
		this.cardNumber = intent.getStringExtra("cardnumber");
		this.phoneNumber = intent.getStringExtra("phonenumber");
		this.userName = intent.getStringExtra("username");
		this.idCard = intent.getStringExtra("idcard");
	}

	public boolean onKeyDown(final int n, final KeyEvent keyEvent) {
		// Key code 4 is the back key; the press is consumed and SDKUtils.dialog is shown with
		// REQUEST_CODE_BANKBAND instead of closing the screen.
		if (n == 4) {
			SDKUtils.dialog(this, 0, Constants.REQUEST_CODE_BANKBAND);
			return true;
		}
		return super.onKeyDown(n, keyEvent);
	}
}
