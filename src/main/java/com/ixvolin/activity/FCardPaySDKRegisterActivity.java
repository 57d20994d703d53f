/*
 * Hosts the registration form: onCreate inflates the layout, finds each view by a name resolved at
 * runtime through SDKUtils.getResourceID, and attaches small listener classes that write values
 * back into this activity's package-visible fields. Those helpers read and write the fields
 * directly, so the phone number, passwords, CVN, agreement flag and SMS session id all live here
 * and fill in as the user types or taps. The countdown handler and the code-request callback
 * update getCodeView and progressDialog from outside. Back is intercepted to show an SDK dialog
 * instead of closing.
 */
package com.ixvolin.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvolin.utils.SDKUtils;
import com.ixvolin.view.FCardPayKeySDKItem;
import com.ixvolin.view.FCardPaySDKItem;
import com.ixvolin.utils.Constants;

public class FCardPaySDKRegisterActivity extends Activity {

    String tag = "FCardPaySDKRegisterActivity";

    FCardPaySDKItem phoneItem;
    FCardPayKeySDKItem passwordItem, payPasswordItem, repeatPasswordItem;
    EditText cvnEdit;
    TextView getCodeView;
    ImageView backImage ;
    Button nextButton;
    TextView agreementLink,agreeText;
    LinearLayout  agreeLayout;
    CheckBox agreeCheckBox ;
    
    
    String phoneNumber,cvnText;
    String password,repeatPassword,payPassword;
    
    ProgressDialog progressDialog,secondaryProgressDialog;
    /**
     * Written by both agreement listeners; true once the user has checked the agreement.
     */
    boolean agreeChecked = false  ;
    Intent intent ;
    String sessionId;  //获取的手机短信验证码对应的session
    

    /**
     * Created during construction on the main thread, so handleMessage runs on the UI thread and
     * may touch views.
     */
    Handler handler = new RegisterCountdownHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Resources are looked up by name at runtime, so a renamed layout or id is not caught at
	// compile time.
	setContentView(SDKUtils.getResourceID(this, this.getPackageName(),
		"layout", "pay_register"));
	backImage = (ImageView) findViewById(SDKUtils.getResourceID(this,this.getPackageName(), "id", "f_card_pay_register_back"));
	backImage.setOnClickListener(new RegisterBackToLoginListener(this));
	phoneItem = (FCardPaySDKItem) findViewById(SDKUtils
		.getResourceID(this, this.getPackageName(), "id",
			"f_card_pay_rigister_name"));
	phoneItem.setText("请输入手机号码");
	phoneItem.setOnFocusChangedWatcher(new PhoneFocusWatcher(this));
	
	passwordItem = (FCardPayKeySDKItem) findViewById(SDKUtils
		.getResourceID(this, this.getPackageName(), "id",
			"f_card_pay_rigister_password"));
	passwordItem.setText("请输入登录密码（字母和数字）");
	passwordItem.setOnFocusChangedWatcher(new PasswordFocusWatcher(this));
	
	repeatPasswordItem = (FCardPayKeySDKItem) findViewById(SDKUtils
		.getResourceID(this, this.getPackageName(), "id",
			"f_card_pay_rigister_againpassword"));
	repeatPasswordItem.setText("请再次输入密码（字母和数字）");
	repeatPasswordItem.setOnFocusChangedWatcher(new RepeatPasswordFocusWatcher(this));
	
	payPasswordItem = (FCardPayKeySDKItem) findViewById(SDKUtils
		.getResourceID(this, this.getPackageName(), "id",
			"f_card_pay_rigister_paypassword"));

	payPasswordItem.setText("请输入支付密码（数字和字母）");
	payPasswordItem.setOnFocusChangedWatcher(new PayPasswordFocusWatcher(this));
	
	cvnEdit = (EditText) findViewById(SDKUtils.getResourceID(this,this.getPackageName(), "id", "f_card_pay_register_cvn"));
	cvnEdit.addTextChangedListener(new CvnTextWatcher(this));
	
	getCodeView = (TextView) findViewById(SDKUtils.getResourceID(this,this.getPackageName(), "id", "f_card_pay_register_getyzm"));
	getCodeView.setOnClickListener(new VerificationCodeClickListener(this));

	nextButton = (Button) findViewById(SDKUtils.getResourceID(this,this.getPackageName(), "id", "f_card_pay_register_nextbtn"));
	nextButton.setOnClickListener(new RegisterClickListener(this));
	
	agreeLayout = (LinearLayout)findViewById(SDKUtils.getResourceID(this,this.getPackageName(), "id", "f_card_pay_register_agree_layout"));
	agreeLayout.setOnClickListener(new AgreeLayoutClickListener(this));
	agreementLink = (TextView)findViewById(SDKUtils.getResourceID(this,this.getPackageName(), "id", "f_card_pay_register_xy"));
	agreementLink.setOnClickListener(new AgreementLinkListener(this));

	agreeText = (TextView)findViewById(SDKUtils.getResourceID(this,this.getPackageName(), "id", "f_card_pay_register_agree"));
	agreeCheckBox = (CheckBox)findViewById(SDKUtils.getResourceID(this,this.getPackageName(), "id", "f_card_pay_register_checkbox"));
	agreeCheckBox.setOnCheckedChangeListener(new AgreeCheckedChangeListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    // Back is consumed and handed to the SDK dialog with -1 and the register request code;
	    // returning true stops the default finish.
	    SDKUtils.dialog(this, -1, Constants.REQUEST_CODE_REGISTER);
	    return true;
	}
	return super.onKeyDown(keyCode, event);
    }

}
