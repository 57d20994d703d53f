/*
 * Registers a new account from a form of phone, name, password, password confirmation and SMS
 * code, then logs in with the same credentials once the server accepts the registration.
 * Requesting a code records the phone it was sent to and keeps the code the server returns. A
 * countdown thread then posts messages to a handler, which disables the code button, shows the
 * seconds left, and clears the stored code when the count runs out. A referrer phone and user id
 * may arrive as intent extras: the phone is shown on screen and the id goes into the registration
 * request. onDestroy stops the countdown.
 */
package com.mellavan.ddaddgas.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.dratatec.basic.BasicActivity;
import com.dratatec.basic.anim.BasicAnimUtil;
import com.dratatec.basic.conn.InternetEntity;
import com.dratatec.basic.utils.SystemTool;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.bean.CrmRegister;
import com.mellavan.ddaddgas.helper.AutoLoginHelper;
import com.mellavan.ddaddgas.utils.PhoneUtil;
import com.mellavan.ddaddgas.utils.RegexUtils;
import com.mellavan.ddaddgas.views.InfoProgressDialog;

/**
 * 注册类<br/>
 * <p/>
 * 注册
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private EditText memberPhone;
    private EditText realName;
    private EditText pwd;
    private EditText pwdConfirm;
    private EditText vcode;
    private Button continueBtn;
    private Button vcodeBtn;
    private CheckBox cb;
    private Button agreementBtn;
    /**
     * Code returned by the send-code request; the typed code must equal it exactly, and it is set
     * back to null when the countdown ends, so a late entry always fails the check.
     */
    private String verifyCode;
    /**
     * Phone number the last code was requested for; stays null until the first request, and in
     * that case the phone-match check in register() is skipped.
     */
    private String initialPhone;
    /**
     * At most one countdown thread is kept; a new one is created only when none exists or the
     * previous one has finished.
     */
    private MyThread myTimer;
    InfoProgressDialog dialog;
    /**
     * Optional referrer data read from the launching intent's extras; both stay null when the
     * intent carries no extras.
     */
    String recommMobile,recommUserid;
    RelativeLayout recommLayout;
    private EditText rphone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //---有传过来的推荐id
        Bundle b =getIntent().getExtras();
        // getExtras() returns null when no extras were set, so the guard keeps the referrer fields
        // null in that case.
        if (b !=null){
            recommMobile = b.getString("mobilekey");
            recommUserid = b.getString("useridkey");
        }
        // The layout must be inflated before init() looks up views, so setContentView has to come
        // first.
        setContentView(R.layout.activity_register);
        init();
    }
    private void init(){
        click(R.id.back, new BasicAnimUtil.AnimParams(80) {
            @Override
            public void onAnimationEnd() {
                finishAnim();
            }
        });
        recommLayout = (RelativeLayout) getView(R.id.recommLayout);
        rphone = (EditText) getView(R.id.rphone);
        // The referrer row appears only when a referrer phone was passed in, and it is prefilled
        // with that number.
        if (RegexUtils.isNull(recommMobile)){
            recommLayout.setVisibility(View.GONE);
        } else {
            recommLayout.setVisibility(View.VISIBLE);
            rphone.setText(recommMobile);
        }
        memberPhone = (EditText) getView(R.id.memberPhone);
        realName = (EditText) getView(R.id.realName);
        pwd = (EditText) getView(R.id.pwd);
        pwdConfirm = (EditText) getView(R.id.pwdConfirm);
        vcode = (EditText) getView(R.id.vcode);
        vcodeBtn = (Button) findViewById(R.id.vcodeBtn);
        continueBtn = (Button) findViewById(R.id.registerBtn);
        vcodeBtn.setOnClickListener(this);
        continueBtn.setOnClickListener(this);

        cb = (CheckBox) findViewById(R.id.ck_registeragreement);
        agreementBtn = (Button) findViewById(R.id.registeragreement);
        agreementBtn.setOnClickListener(this);
    }
    /**
     * Handles the agreement link, the register button and the send-code button; the checkbox is
     * only read inside register().
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.registeragreement:
                Intent intent = new Intent(this, WebInfoActivity.class);
                intent.putExtra("page", 4);
                startActivity(intent);
                break;
            case R.id.registerBtn:
                register();
                break;
            case R.id.vcodeBtn:
                // The code is sent only after the phone is non-empty and passes PhoneUtil's format
                // check; either failure returns before any request is made.
                String phone = memberPhone.getText().toString();
                if (RegexUtils.isNull(String.valueOf(memberPhone.getText()))) {
                    showShort("手机号码不能为空！");
                    memberPhone.requestFocus();
                    return;
                } else if (!PhoneUtil.CheckNumberOfPhone(memberPhone.getText().toString())) {
                    PhoneUtil.ShowAlertMessage(this);
                    return;
                }
                pullVerifyCode(phone);
                break;
            default:
                break;
        }
    }
    private AutoLoginHelper autoLoginHelper;
    /**
     * Reports the automatic login that follows a successful registration. enter() shows `dialog`
     * without a null check, which works because login() is only reached from
     * registerCallback.success, after registerCallback.enter has created the dialog.
     */
    private AutoLoginHelper.CallBack alhCallback = new AutoLoginHelper.CallBack() {
        @Override
        public void enter() {
            dialog.show();
        }

        @Override
        public void callBack() {
            // The toast and finish run only when THIS_ACTIVITY_STATE is true; the dialog is
            // dismissed only in that same case.
            if (THIS_ACTIVITY_STATE) {
                if (dialog != null)
                    dialog.dismiss();
                showShort(getString(R.string.toast_login_ok));
                finishAnim(R.anim.fade_in, R.anim.fade_out);
            }
        }

        @Override
        public void cancel() {
            if (dialog != null)
                dialog.dismiss();
        }
    };

    private void login(String acc, String pwd) {

        // Both values are sent as empty strings on this login path.
        String uniquecode = "";
        String devicetype = "";
        getAutoLoginHelper().login(MyApplication.getLoginBean(acc, pwd, false), uniquecode, devicetype);
    }

    /**
     * Created lazily and then reused, so repeated logins share one helper and one callback.
     */
    private AutoLoginHelper getAutoLoginHelper() {
        if (autoLoginHelper == null)
            autoLoginHelper = new AutoLoginHelper(this, alhCallback);
        return autoLoginHelper;
    }

    /**
     * Checks run in a fixed order, and only the first failure is reported: phone empty, name
     * empty, phone format, agreement unchecked, password empty, confirmation empty, confirmation
     * format, code empty, code mismatch. Only when all of these pass are the two passwords
     * compared and the phone checked against initialPhone.
     */
    private void register() {
        if (RegexUtils.isNull(String.valueOf(memberPhone.getText()))) {
            showShort("手机号码不能为空！");
            memberPhone.requestFocus();
        } else if (RegexUtils.isNull(String.valueOf(realName.getText()))) {
            showShort("姓名不能为空！");
            realName.requestFocus();
        } else if (!PhoneUtil.CheckNumberOfPhone(memberPhone.getText().toString())) {
            PhoneUtil.ShowAlertMessage(this);
        } else if (!cb.isChecked()) {
            showShort("请阅读并同意燃料油服务条款！");
        } else if (RegexUtils.isNull(String.valueOf(pwd.getText()))) {
            showShort("密码不能为空！");
            pwd.requestFocus();
        } else if (RegexUtils.isNull(String.valueOf(pwdConfirm.getText()))) {
            showShort("确认密码不能为空！");
            pwdConfirm.requestFocus();
        } else if (!RegexUtils.isPassword(String.valueOf(pwdConfirm.getText()))){
            showShort(getString(R.string.pwd_inputrule));
        } else if (RegexUtils.isNull(String.valueOf(vcode.getText()))) {
            showShort("验证码不能为空！");
            vcode.requestFocus();
        } else if(!vcode.getText().toString().equals(verifyCode)) {
            vcode.getText().toString();
            showShort("验证码不对！");
            vcode.requestFocus();
        } else {
            //判断2次密码是否一样
            String pwdO = pwd.getText().toString().trim();
            String pwdC = pwdConfirm.getText().toString().trim();
            if (!pwdO.equals(pwdC)) {
                showShort("两次输入的密码不一致！");
                pwd.requestFocus();
            } else if(initialPhone!=null && !initialPhone.trim().equals(memberPhone.getText().toString().trim())) {
                showShort("当前手机号与获取验证码使用的手机号不一致!");
                memberPhone.requestFocus();
            } else {
                //请求注册接口
                CrmRegister bean = new CrmRegister();
                userBuildPhone=String.valueOf(memberPhone.getText()).trim();
                bean.setMobilephone(String.valueOf(memberPhone.getText()));
                bean.setPassword(String.valueOf(pwd.getText()));
                bean.setUsername(String.valueOf(realName.getText()));
                bean.setTenantid(ServiceCodes.TANANT_ID);
                // The referrer id is attached only when one was passed in; otherwise the bean's
                // user id is left unset.
                if (!RegexUtils.isNull(recommUserid)){
                    bean.setUserId(recommUserid);
                }

                Log.d("RegisterActivity", "register request");
                conn(ServiceCodes.CRM_REGISTER_CODE, SystemTool.gson.toJson(bean),
                        registerCallback);
            }
        }
    }

    private String userBuildPhone;

    /**
     * Callback for the registration request. enter() creates a fresh progress dialog for each
     * attempt, and every outcome other than exit() dismisses it.
     */
    private InternetEntity.RetCallBack registerCallback = new InternetEntity.RetCallBack() {
        @Override
        public void enter() {
            dialog = new InfoProgressDialog(RegisterActivity.this);
            dialog.setMessage("数据正在努力加载中...");
            dialog.show();
        }

        @Override
        public void exit() {
        }

        @Override
        public void success(Object result) {
            if (dialog != null)
                dialog.dismiss();
            showShort("注册成功！");
            Log.d("RegisterActivity", "success register result:"+result.toString());
            // Logs in with the same phone and password that were just registered, so a successful
            // registration ends with the user signed in and the screen closed by alhCallback.
            login(String.valueOf(memberPhone.getText()).trim(),
                    String.valueOf(pwd.getText()));
        }

        @Override
        public void error(Context mContext, String errorCode) {
            // The error code string is shown to the user as it is before the superclass handler
            // runs.
            showShort(errorCode);
            if (dialog != null)
                dialog.dismiss();
            super.error(mContext, errorCode);
        }

        @Override
        public void ioError(Context mContext) {
            if (dialog != null)
                dialog.dismiss();
            showShort("文件读写错误！");
            super.ioError(mContext);
        }

        @Override
        public void retNull(Context mContext) {
            if (dialog != null)
                dialog.dismiss();
            showShort("服务器没有返回任何东西！");
            super.retNull(mContext);
        }
    };

    private void pullVerifyCode(String phone) {
        // The phone is recorded before the request is sent, so it is replaced even if the request
        // then fails.
        initialPhone = phone;
        conn(ServiceCodes.CRM_SENDVCODE, MyApplication.oneParamsJson("mobileNo", phone),
                registerPullVerifyCode);
    }

    private InternetEntity.RetCallBack registerPullVerifyCode = new InternetEntity.RetCallBack() {
        @Override
        public void enter() {

        }

        @Override
        public void exit() {

        }

        @Override
        public void success(Object result) {
            // The whole result is kept as a string and compared later with what the user types.
            verifyCode = String.valueOf(result);
            Log.d("RegisterActivity", "success verifyCode received");
            // A Thread cannot be started twice, so a running countdown is only reset to 180; a new
            // thread is started only when none exists or the last one has ended.
            if (myTimer == null || !myTimer.isRun) {
                myTimer = new MyThread();
                myTimer.reSetTimer(180);
                myTimer.start();
            } else {
                myTimer.reSetTimer(180);
            }
        }

        @Override
        public void error(Context mContext, String errorCode) {
            super.error(mContext, errorCode);
        }

        @Override
        public void ioError(Context mContext) {
            super.ioError(mContext);
        }

        @Override
        public void retNull(Context mContext) {
            showShort("服务器没有返回任何东西！");
            super.retNull(mContext);
        }
    };

    /**
     * Counts down about once a second. Each tick sends message 99 with the remaining count in
     * arg1; once the count reaches zero it sends 100 and the loop ends.
     */
    public class MyThread extends Thread {
        private volatile int count;
        public volatile boolean isRun;

        @Override
        public void run() {
            try {
                while (isRun) {
                    // Example after reSetTimer(180): the first tick sends 99 with 179. The 180th
                    // tick sends 99 with 0, and the next one finds count at 0 and sends 100, so
                    // the button unlocks about 181 seconds after the code arrived.
                    sleep(1000);
                    // This block and reSetTimer lock the same thread object, so a reset from the
                    // network callback cannot interleave with a decrement.
                    synchronized (this) {
                        if (count <= 0) {
                            isRun = false;
                            lHandler.sendMessage(lHandler.obtainMessage(100));
                        } else {
                            count--;
                            lHandler.sendMessage(lHandler.obtainMessage(99, count, 0));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        public synchronized void reSetTimer(int count) {
            this.isRun = true;
            this.count = count;
        }

        /**
         * This only clears the flag, so the loop ends after its current sleep instead of at once.
         */
        public void stopTimer() {
            this.isRun = false;
        }
    }

    /**
     * Runs countdown messages on the UI side: 99 locks the send-code button and shows the seconds
     * left in red, and 100 clears the stored code and restores the button.
     */
    public BasicActivity.SecurityHandler lHandler = new BasicActivity.SecurityHandler(
            new BasicActivity.SecurityHandler.HandleMessage() {
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 100:
                            // Clearing the code here makes any later submission fail the code
                            // check until a new code is requested.
                            verifyCode = null;
                            vcodeBtn.setEnabled(true);
                            vcodeBtn.setText("获取验证码");
                            vcodeBtn.setTextColor(getResources().getColor(R.color.black));
                            break;
                        case 99:
                            vcodeBtn.setEnabled(false);
                            vcodeBtn.setText("剩余：" + msg.arg1 + "秒");
                            vcodeBtn.setTextColor(getResources().getColor(R.color.red));
                            break;
                    }
                }
            });

    @Override
    protected void onDestroy() {
        try {
            // The running thread is stopped before the handler reference is dropped, so that it
            // stops posting ticks to this screen.
            if(myTimer != null && myTimer.isRun) {
                myTimer.stopTimer();
            }
            if(lHandler != null) {
                lHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
