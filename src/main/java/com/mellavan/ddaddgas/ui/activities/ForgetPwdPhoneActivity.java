/*
 * Resets a forgotten password by phone: the user asks for an SMS code, types it together with a
 * new password twice, and submits. pullVerifyCode checks the number and calls
 * CRM_FORGET_SENDVCODE. Its callback stores the server's reply in verifyCode and starts or
 * restarts a 60-second MyThread countdown, which posts messages to lHandler to update vcodeBtn and
 * to clear verifyCode when time runs out. next compares the typed code with that stored value,
 * validates the passwords and calls RESET_PWD; on success it opens LoginActivity and finishes.
 * onDestroy stops the countdown thread.
 */
package com.mellavan.ddaddgas.ui.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dratatec.basic.BasicActivity;
import com.dratatec.basic.conn.InternetEntity;
import com.dratatec.basic.intent.IntentUtil;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.bean.CrmLogin;
import com.mellavan.ddaddgas.utils.PhoneUtil;
import com.mellavan.ddaddgas.utils.RegexUtils;
import com.mellavan.ddaddgas.utils.StatusBarUtil;
import com.mellavan.ddaddgas.views.InfoProgressDialog;
import com.mellavan.ddaddgas.views.ValidateCode;

/**
 * 找回密码-->通过手机找回
 *
 */
public class ForgetPwdPhoneActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ForgetPwdPhoneActivity";
    private EditText phone, vcode, newPwd,pwdConfirm;
    Button vcodeBtn,submitBtn;
    /**
     * Expected SMS code: null until a send succeeds, and set back to null when the countdown ends,
     * so next rejects any input before a code arrives or after it expires.
     */
    private String verifyCode;
    /**
     * Shared by both callbacks; modifyCallback.enter replaces it with a new instance, and
     * registerPullVerifyCode.enter reuses whichever one is current.
     */
    InfoProgressDialog dialog;
    private MyThread myTimer;//倒计时线程
    private TextView tv_title;
    private String localCode;//本地验证码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpwd_phone);

        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0 , null);
        StatusBarUtil.setStatusBarLightMode(this);// 改变状态栏 白底黑字

        phone = (EditText) findViewById(R.id.phone);
        vcode = (EditText) findViewById(R.id.vcode);
        vcodeBtn = (Button) findViewById(R.id.vcodePhoneBtn);
        submitBtn = (Button) findViewById(R.id.submitBtn);

        newPwd = (EditText) findViewById(R.id.newPwd);
        pwdConfirm = (EditText) findViewById(R.id.pwdConfirm);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("重置密码");

        findViewById(R.id.ll_back).setOnClickListener(this);
        // Only the code string is kept from the ValidateCode singleton; the bitmap is passed in
        // but not stored.
        freshValidate(ValidateCode.getInstance().createBitmap(),ValidateCode.getInstance().getCode());

        submitBtn.setOnClickListener(this);
        vcodeBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        // Created here because registerPullVerifyCode.enter calls setMessage on it without a null
        // check.
        dialog = new InfoProgressDialog(this);
    }


    /**
     * 保存本地生成的验证码
     */
    public void freshValidate(Bitmap mBitmap,String code){
        Log.d(TAG, "local code:" + code);
        localCode = code;
    }

    /**
     * Checks run in a fixed order: phone format, the PhoneUtil number check, SMS code, empty
     * passwords, matching passwords, then the password rule. The first failure shows a message and
     * returns without sending anything.
     */
    public void next() {
        String mobile = String.valueOf(phone.getText()).trim();
        String verifyCode = String.valueOf(vcode.getText()).trim();
        if (!RegexUtils.isPhone(mobile)) {
            showShort("手机号码格式不正确！");
            phone.requestFocus();
            return;
        }

        if(!PhoneUtil.CheckNumberOfPhone(phone.getText().toString())){
            PhoneUtil.ShowAlertMessage(ForgetPwdPhoneActivity.this);
            return;
        }

        // The local verifyCode holds the typed text, and this.verifyCode holds the server value.
        // If no code was ever requested, the field is null, equals returns false and the user sees
        // the wrong-code message.
        if (!verifyCode.equals(this.verifyCode)) {
            showShort("短信验证码不正确！");
            vcode.requestFocus();
            return;
        }

        String pwd=String.valueOf(newPwd.getText());
        String pwdconfirm=String.valueOf(pwdConfirm.getText());
        // The emptiness test comes before the equality test, so two blank fields are not accepted
        // as a match.
        if(RegexUtils.isNull(pwd)||RegexUtils.isNull(pwd)||RegexUtils.isNull(pwdconfirm)){
            showShort("密码不能为空！");
            return;
        }
        if(!pwd.equals(pwdconfirm)){
            showShort("两次输入的密码不一致！");
            return;
        }

        if(!RegexUtils.isPassword(String.valueOf(newPwd.getText()))){
            showShort(getString(R.string.pwd_inputrule));
            return;
        }

        CrmLogin login=new CrmLogin();
        login.setMobilephone(phone.getText().toString());
        login.setPassword(pwdconfirm);
        Log.d("conn", "find pwd request");

        // By this point pwdconfirm equals pwd, so sending the confirmed value as newpassword is
        // the same as sending the first entry.
        conn(ServiceCodes.RESET_PWD,MyApplication.twoParamsJson("mobilephone", phone.getText().toString(),
                "newpassword", pwdconfirm),modifyCallback);
    }

    private InternetEntity.RetCallBack modifyCallback = new InternetEntity.RetCallBack() {
        @Override
        public void enter() {
            dialog = new InfoProgressDialog(ForgetPwdPhoneActivity.this);
            dialog.setMessage("数据正在提交...");
            dialog.show();
        }

        @Override
        public void success(Object rt) {
            if (dialog != null){
                dialog.dismiss();
            }
            showShort("修改密码成功！");
            // Opens login with the default finish animations; this screen then finishes so back
            // does not return to the reset form.
            intent(LoginActivity.class,IntentUtil.FINISH_DEFAULT_ENTER_ANIM,IntentUtil.FINISH_DEFAULT_EXIT_ANIM);
            ForgetPwdPhoneActivity.this.finish();
            Log.d("devlog", "success modify phone result:"+rt.toString());
        }

        @Override
        public void error(Context context, String errorMsg) {
            showShort(errorMsg);
            if (dialog != null){
                dialog.dismiss();
            }
            super.error(context, errorMsg);
        }

        // Left empty; each outcome method dismisses the dialog itself.
        @Override
        public void exit() {

        }

        @Override
        public void ioError(Context context) {
            if (dialog != null){
                dialog.dismiss();
            }
            showShort("文件读写错误！");
            super.ioError(context);
        }

        @Override
        public void retNull(Context context) {
            if (dialog != null){
                dialog.dismiss();
            }
            showShort("服务器没有返回任何东西！");
            super.retNull(context);
        }
    };

    public void closeDialog(){
        if (dialog != null){
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ll_back:
                back();
                break;
            case R.id.submitBtn:
                next();
                break;
            case R.id.vcodePhoneBtn:
                String mobile = phone.getText().toString().trim();
                pullVerifyCode(mobile);
                break;
        }
    }

    /**
     * 请求发送短信验证码
     */
    private void pullVerifyCode(String mobile){
        // Unlike next, this path does not apply RegexUtils.isPhone; it only rejects an empty
        // number and numbers that fail the PhoneUtil check.
        if (RegexUtils.isNull(mobile)) {
            showShort("请填写手机号码！");
            return;
        }

        if(!PhoneUtil.CheckNumberOfPhone(mobile)){
            PhoneUtil.ShowAlertMessage(ForgetPwdPhoneActivity.this);
            return;
        }

        conn(ServiceCodes.CRM_FORGET_SENDVCODE,MyApplication.oneParamsJson("mobilephone",mobile),registerPullVerifyCode);
    }

    private InternetEntity.RetCallBack registerPullVerifyCode = new InternetEntity.RetCallBack() {
        @Override
        public void enter() {
            dialog.setMessage("正在发送验证码...");
            dialog.show();
        }

        @Override
        public void success(Object rt) {
            closeDialog();
            showShort("验证码已发送到手机，请查阅！");
            // The string form of the whole returned object becomes the code that next compares
            // against.
            verifyCode = String.valueOf(rt);
            Log.d("devlog", "success verifyCode received");
            // A running countdown is reset to 60 instead of starting a second thread. A Thread
            // cannot be started twice, so a finished one is replaced with a new instance.
            if (myTimer != null && myTimer.isRun) {
                myTimer.reSetTimer(60);
            } else {
                myTimer = new MyThread();
                myTimer.reSetTimer(60);
                myTimer.start();
            }
        }

        @Override
        public void error(Context context, String errorMsg) {
            super.error(context, errorMsg);
            closeDialog();
            showShort("获取验证码错误："+errorMsg);
        }

        @Override
        public void retNull(Context context) {
            closeDialog();
            showShort("服务器没有返回任何东西！");
        }

        @Override
        public void ioError(Context context) {
            super.ioError(context);
            closeDialog();
            showShort("文件读写错误！");
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of a held back key is handled and consumed; while isBusy is set,
        // the screen stays open and shows the saving message.
        if (keyCode == KeyEvent.KEYCODE_BACK  && event.getRepeatCount() == 0) {
            if (isBusy){
                showShort(getString(R.string.pwd_saveing));
            } else {
                back();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        finishAnim(R.anim.fade_in, R.anim.push_right_out);
    }

    @Override
    protected void onDestroy() {
        // stopTimer makes the loop condition false, and interrupt wakes the thread from sleep; the
        // resulting InterruptedException is caught inside run, so the thread ends.
        if (myTimer != null) {
            myTimer.stopTimer();
            myTimer.interrupt();
        }
        super.onDestroy();
    }


    /**
     * Ticks once per second. With reSetTimer(60), the ticks post VALID_MSG with 59, 58 … 0, and
     * the 61st tick finds count at 0, clears isRun and posts INVALID_MSG.
     */
    public class MyThread extends Thread {

        private int count;
        public boolean isRun;

        @Override
        public void run() {
            try {
                while (isRun) {
                    sleep(1000);
                    if (count <= 0) {
                        isRun = false;
                        lHandler.sendMessage(lHandler.obtainMessage(INVALID_MSG));
                    } else {
                        count--;
                        lHandler.sendMessage(lHandler.obtainMessage(VALID_MSG, count, 0));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void reSetTimer(int count) {
            isRun = true;
            this.count = count;
        }

        public void stopTimer(){
            isRun = false;
        }
    }

    /**
     * For VALID_MSG, arg1 carries the seconds remaining; INVALID_MSG carries no data.
     */
    private static final int VALID_MSG = 99;
    private static final int INVALID_MSG = 100;
    /**
     * The countdown thread never touches views itself; it only posts these two messages, and this
     * handler applies them to vcodeBtn.
     */
    public BasicActivity.SecurityHandler lHandler = new BasicActivity.SecurityHandler(new BasicActivity.SecurityHandler.HandleMessage() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case VALID_MSG:
                    vcodeBtn.setEnabled(false);
                    vcodeBtn.setText("剩余：" + msg.arg1 + "秒");
                    vcodeBtn.setTextColor(getResources().getColor(R.color.red));
                    break;
                case INVALID_MSG:
                    // Expires the code, so a code entered after the countdown fails the comparison
                    // in next.
                    verifyCode = null;
                    vcodeBtn.setEnabled(true);
                    vcodeBtn.setText("获取验证码");
                    vcodeBtn.setTextColor(getResources().getColor(R.color.black));
                    break;
                default:
                    break;
            }
        }
    });
}
