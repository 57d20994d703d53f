/*
 * Shows the payment form for an already-bound card. onCreate reads the bind id, card number and
 * type, phone, ID type and number, cardholder and bank names from Intent extras. It wires the
 * back, send-code and pay listeners and sets up the secure password keyboard. The validity and CVN
 * fields appear only for bank type "02". The listeners and the countdown handler are each
 * constructed with this activity; fastPayInfo starts null and countdownSeconds at 60.
 */
package com.ixvolin.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.passguard.PassGuardEdit;

import com.ixvolin.entity.PaymentRequest;
import com.ixvolin.utils.SDKUtils;
import com.ixvolin.utils.Constants;

public class FCardPaySDKFastPaymentActivity extends Activity {
	private final String tag = "FCardPaySDKToChangeActivity";
	private ImageView backImage;
	private RelativeLayout creditLayout;
	EditText validityMonth;
	EditText validityYear;
	EditText cvnInput;
	EditText smsCodeInput;
	private Button payButton;
	TextView getSmsCodeButton;
	PassGuardEdit passwordEdit;
	String bindId;
	String smsCodeHash;
	String bankNumber;
	String bankType;
	String idCardType;
	String bankMobileNumber;
	String idCardNumber;
	String bankName;
	String userName;
	String bankEnName;
	PaymentRequest fastPayInfo;
	int countdownSeconds;
	/**
	 * Set to this activity in onCreate and null before it.
	 */
	Context context;
	ProgressDialog progressDialog;
	Handler handler;
	String merchantOrderId;
	String merchantOrderTime;

	public FCardPaySDKFastPaymentActivity() {
		this.fastPayInfo = null;
		this.countdownSeconds = 60;
		// The handler is built at construction, bound to this instance, before any view exists.
		this.handler = new FastPaymentCountdownHandler(this);
	}

	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		this.setContentView(SDKUtils.getResourceID(this,
				this.getPackageName(), "layout", "fcardpay_tochange"));
		this.backImage = (ImageView) this.findViewById(SDKUtils
				.getResourceID(this, this.getPackageName(), "id",
						"f_card_pay_tochange_back"));
		this.backImage
				.setOnClickListener(new FastPaymentBackListener(
						this));
		this.creditLayout = (RelativeLayout) this
				.findViewById(SDKUtils.getResourceID(this,
						this.getPackageName(), "id",
						"f_card_pay_tochange_layout"));
		this.validityMonth = (EditText) this
				.findViewById(SDKUtils
						.getResourceID(
								this,
								this.getPackageName(),
								"id",
								"f_card_pay_tochange_credit_ed_validity_month"));
		this.validityYear = (EditText) this
				.findViewById(SDKUtils
						.getResourceID(
								this,
								this.getPackageName(),
								"id",
								"f_card_pay_tochange_credit_ed_validity_year"));
		this.cvnInput = (EditText) this
				.findViewById(SDKUtils
						.getResourceID(this, this.getPackageName(),
								"id", "f_card_pay_tochange_credit_ed_cvn"));
		this.smsCodeInput = (EditText) this.findViewById(SDKUtils
				.getResourceID(this, this.getPackageName(), "id",
						"f_card_pay_tochange_yzm"));
		this.getSmsCodeButton = (TextView) this.findViewById(SDKUtils
				.getResourceID(this, this.getPackageName(), "id",
						"f_card_pay_tochange_getyzm"));
		this.getSmsCodeButton
				.setOnClickListener(new FastPaymentSendCodeListener(
						this));
		this.passwordEdit = (PassGuardEdit) this
				.findViewById(SDKUtils.getResourceID(this,
						this.getPackageName(), "id",
						"f_card_pay_tochange_payment_pwd"));
		// The same secure-keyboard setup as the bind screen: 20-character limit, animation and
		// encryption, then keyboard initialisation.
		this.passwordEdit.setMaxLength(20);
		this.passwordEdit.setButtonPressAnim(true);
		this.passwordEdit.setEncrypt(true);
		this.passwordEdit.initPassGuardKeyBoard();
		this.payButton = (Button) this.findViewById(SDKUtils.getResourceID(
				this, this.getPackageName(), "id",
				"f_card_pay_tochange_btn"));
		this.payButton
				.setOnClickListener(new FastPaymentClickListener(
						this));
		// With no extras every card field stays null, which the bankType check below tolerates.
		final Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			this.bindId = extras.getString("paySDK_fast_Pay_bindId");
			this.bankNumber = extras.getString("paySDK_fast_Pay_bankNum");
			this.bankType = extras.getString("paySDK_fast_Pay_bankType");
			this.bankMobileNumber = extras
					.getString("paySDK_fast_Pay_bankMobileNumber");
			this.idCardType = extras.getString("paySDK_fast_Pay_idCardType");
			this.idCardNumber = extras.getString("paySDK_fast_Pay_idCardNum");
			this.userName = extras.getString("paySDK_fast_Pay_userName");
			this.bankEnName = extras.getString("paySDK_fast_Pay_bankEnName");
			this.bankName = extras.getString("paySDK_fast_Pay_bankName");
		}
		// The emptiness test comes first, so a missing bankType hides the validity/CVN block
		// instead of throwing.
		if (!TextUtils.isEmpty(this.bankType)
				&& this.bankType.equals("02")) {
			this.creditLayout.setVisibility(0);
		} else {
			this.creditLayout.setVisibility(8);
		}
	}

	public boolean onKeyDown(final int n, final KeyEvent keyEvent) {
		// The back key (code 4) is consumed and SDKUtils.dialog is shown with
		// REQUEST_CODE_FASTPAY.
		if (n == 4) {
			SDKUtils.dialog(this, 0, Constants.REQUEST_CODE_FASTPAY);
			return true;
		}
		return super.onKeyDown(n, keyEvent);
	}
}
