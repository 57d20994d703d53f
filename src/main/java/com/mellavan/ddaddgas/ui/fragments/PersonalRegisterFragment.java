/*
 * Registration screen for an individual account that collects a phone number, a password typed
 * twice, an SMS code and an optional referral code. The code button posts the phone number under
 * CRM_SENDVCODE. On a "0" reply it starts or resets a 60-second countdown thread, which sends
 * messages 99 and 100 to lHandler to update that button. The register button validates the fields,
 * posts them under PERSONAL_REG_CODE, and on a "0" reply logs in through AutoLoginHelper. Its
 * callback then dismisses the dialog and finishes the host activity. initialPhone is shared
 * between requesting a code and registering.
 */
package com.mellavan.ddaddgas.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.dratatec.basic.BasicFragmentActivity;
import com.dratatec.basic.bean.BasicInternetCmdBean;
import com.dratatec.basic.intent.IntentUtil;
import com.dratatec.basic.utils.SystemTool;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.bean.CommonResponse;
import com.mellavan.ddaddgas.bean.PersonalRegBean;
import com.mellavan.ddaddgas.helper.AutoLoginHelper;
import com.mellavan.ddaddgas.shop.net.http.DaocheOkhttpManager;
import com.mellavan.ddaddgas.ui.activities.WebInfoActivity;
import com.mellavan.ddaddgas.ui.activities.WebPageActivity;
import com.mellavan.ddaddgas.utils.PhoneUtil;
import com.mellavan.ddaddgas.utils.RegexUtils;
import com.mellavan.ddaddgas.views.InfoProgressDialog;

import java.io.IOException;

import okhttp3.Request;

/**
 * 注册-个人界面
 */
public class PersonalRegisterFragment extends Fragment implements View.OnClickListener{

    private static final String TAG = "PersonalRegister";

    private Context context;

    private AutoLoginHelper autoLoginHelper;

    /**
     * Created in initView, so it is non-null only after the first onCreateView; the login
     * callbacks show and dismiss it.
     */
    InfoProgressDialog dialog;

    /**
     * Reused while its loop is running. A finished thread cannot be started again, so
     * pullVerifyCode creates a new one after the countdown ends.
     */
    private MyThread myTimer;

    // 验证码倒计时的界面更新
    public BasicFragmentActivity.SecurityHandler lHandler = new BasicFragmentActivity.SecurityHandler(new BasicFragmentActivity.SecurityHandler.HandleMessage(){
        @Override
        public void handleMessage(android.os.Message msg) {
            // Message 99 carries the seconds left in arg1 and keeps the button disabled; message
            // 100 ends the countdown, clears verifyCode and re-enables the button.
            switch (msg.what){
                case 99: // 时间更新
                    vcodeBtn.setEnabled(false);     // 获取中
                    vcodeBtn.setText("剩余："+msg.arg1+"秒");
                    vcodeBtn.setTextColor(getResources().getColor(R.color.red));
                    break;
                case 100: // 获取验证码
                    verifyCode = null;
                    vcodeBtn.setEnabled(true);
                    vcodeBtn.setText("获取验证码");
                    vcodeBtn.setTextColor(getResources().getColor(R.color.black));
                    break;
            }
        }
    });

    /**
     * enter shows the progress dialog. callBack dismisses it, shows the login-ok toast and
     * finishes the host activity with fade animations. cancel only dismisses it.
     */
    private AutoLoginHelper.CallBack alhCallback = new AutoLoginHelper.CallBack() {
        @Override
        public void enter() {
            dialog.show();
        }

        @Override
        public void callBack() {
            if(dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
            Toast.makeText(context, getString(R.string.toast_login_ok), 0).show();
            finishAnim(R.anim.fade_in, R.anim.fade_out);
        }

        @Override
        public void cancel() {
            if(dialog != null){
                dialog.dismiss();
            }
        }
    };

    private View root;

    private EditText realName; //姓名

    private EditText pwd; // 密码

    private EditText pwdConfirm; // 密码确认

    private EditText vcode; // 验证码

    private Button vcodeBtn; // 获取验证码

    private Button continueBtn; // 注册按钮
    private CheckBox cb;
    private Button agreementBtn;//服务条款
    private Button agreementBtn1;//隐私政策

    LinearLayout recommLayout;
    private String recommMobile;  //推荐人手机号
    private String recommUserid;  //推荐人userid
    private EditText memberPhone;//手机号
    private EditText rphone;//推荐码

    /**
     * Null until the first code request, and register skips its phone-match check while it is
     * null.
     */
    private String initialPhone; // 获取验证码时使用的手机号
    private String verifyCode; // 验证码
    private String userBuildPhone; // 当前用户使用的手机号

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated root is kept, so when the fragment's view is recreated, initView does not
        // run again and typed text survives; context is refreshed on every call.
        if (root == null) {
            root = inflater.inflate(R.layout.fragment_personal_reg, null);
            initView();
        }
        context = getActivity();
        return root;
    }

    @Override
    public void onDestroy() {
        try {
            // Stopping the thread and then nulling lHandler keeps countdown messages away from a
            // destroyed fragment, because the thread re-reads both after every sleep.
            if (myTimer != null && myTimer.isRun) {
                myTimer.stopTimer();
            }
            if(lHandler != null){
                lHandler = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        super.onDestroy();
    }

    private void initView() {
        dialog = new InfoProgressDialog(getActivity());
        recommLayout = (LinearLayout) root.findViewById(R.id.recommLayout);

        rphone = (EditText) root.findViewById(R.id.rphone);
        memberPhone = (EditText) root.findViewById(R.id.memberPhone);
        realName = (EditText) root.findViewById(R.id.realName);
        pwd = (EditText) root.findViewById(R.id.pwd);
        pwdConfirm = (EditText) root.findViewById(R.id.pwdConfirm);
        vcode = (EditText) root.findViewById(R.id.vcode);
        vcodeBtn = (Button) root.findViewById(R.id.vcodeBtn);
        continueBtn = (Button) root.findViewById(R.id.registerBtn);

        vcodeBtn.setOnClickListener(this);
        continueBtn.setOnClickListener(this);
        cb = (CheckBox) root.findViewById(R.id.ck_agreement);
        agreementBtn = (Button) root.findViewById(R.id.agreement);
        agreementBtn.setOnClickListener(this);
        agreementBtn1 = (Button) root.findViewById(R.id.agreement1);
        agreementBtn1.setOnClickListener(this);
        // Prefills the referral field only if setRecommMobile was called before the first
        // onCreateView.
        if (recommMobile != null) rphone.setText(recommMobile);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vcodeBtn: // 获取验证码
                // The raw, untrimmed text is what pullVerifyCode sends and stores as initialPhone.
                String tmPhone = memberPhone.getText().toString();
                if (RegexUtils.isNull(String.valueOf(memberPhone.getText()))) {
                    Toast.makeText(getActivity(),"手机号码不能为空！",0).show();
                    memberPhone.requestFocus();
                    return;
                }if (!PhoneUtil.CheckNumberOfPhone(memberPhone.getText().toString())) {
                    PhoneUtil.ShowAlertMessage(getActivity());
                    return;
                }
                pullVerifyCode(tmPhone);
                break;
            case R.id.registerBtn: // 注册
                register();
                break;
            case R.id.agreement:
                {
                    Intent intent = new Intent(getActivity(), WebInfoActivity.class);
                    intent.putExtra("page",4);
                    startActivity(intent);
                }
                break;
            case R.id.agreement1:
                // The privacy page is opened as a generic web page, with its title and the PRIVACY
                // URL passed as extras.
                Intent intentW = new Intent(getContext(), WebPageActivity.class);
                intentW.putExtra("title", "隐私政策");
                intentW.putExtra("url", ServiceCodes.PRIVACY);
                getContext().startActivity(intentW);
                break;

            default:
                break;
        }
    }

    // 执行注册操作
    private void register() {
        // Checks run in a fixed order, and the first failure shows a toast and stops: phone empty,
        // phone format, terms checkbox, password empty, confirmation empty, confirmation format,
        // code empty, passwords equal, phone matches the one used for the code.
        if (RegexUtils.isNull(String.valueOf(memberPhone.getText()))) {
            ToastUtils.showShort("手机号码不能为空");
            memberPhone.requestFocus();
            return;
        }
        if (!PhoneUtil.CheckNumberOfPhone(memberPhone.getText().toString())) {
            PhoneUtil.ShowAlertMessage(getActivity());
            return;
        }
        if(!cb.isChecked()){
            ToastUtils.showShort("请阅读并同意燃料油服务条款");
            return;
        }
        if (RegexUtils.isNull(String.valueOf(pwd.getText()))) {
            ToastUtils.showShort("密码不能为空");
            pwd.requestFocus();
            return;
        }

        if (RegexUtils.isNull(String.valueOf(pwdConfirm.getText()))) {
            ToastUtils.showShort("确认密码不能为空");
            pwdConfirm.requestFocus();
            return;
        }

        // The format rule is applied to the confirmation field. The later equality check ties the
        // password to the same rule, comparing both fields exactly as typed.
        if(!RegexUtils.isPassword(String.valueOf(pwdConfirm.getText()))){
            ToastUtils.showShort(getString(R.string.pwd_inputrule));
            return;
        }

        if (RegexUtils.isNull(String.valueOf(vcode.getText()))) {
            ToastUtils.showShort("验证码不能为空");
            vcode.requestFocus();
            return;
        }

        if (!pwd.getText().toString().equals(pwdConfirm.getText().toString())) {
            ToastUtils.showShort("两次输入的密码不一致");
            pwd.requestFocus();
            return;
        }

        // 比较获取验证码的手机号码与输入框的是否一致，必须一致
        if(initialPhone != null && !initialPhone.trim().equals(memberPhone.getText().toString().trim())){
            ToastUtils.showShort("当前手机号与获取验证码使用的手机号不一致");
            memberPhone.requestFocus();
            return;
        }

        PersonalRegBean bean = new PersonalRegBean();
        bean.setMobilephone(String.valueOf(memberPhone.getText()));
        bean.setMobileCode(String.valueOf(vcode.getText()));
        bean.setPassword(String.valueOf(pwd.getText()));

        // The referral code is set only when the field is non-empty and is left unset otherwise.
        if(rphone.getText()!=null && !TextUtils.isEmpty(rphone.getText().toString())){
            bean.setRecommendCode(String.valueOf(rphone.getText()));
        }

        // The registration bean is serialized to JSON and carried as the data string of an
        // envelope, and that envelope is then serialized again as the request body.
        BasicInternetCmdBean cmdBean = new BasicInternetCmdBean();
        cmdBean.setData(SystemTool.gson.toJson(bean));
        cmdBean.setServiceCode(ServiceCodes.PERSONAL_REG_CODE);

        DaocheOkhttpManager.getInstance().postNetNoEncrypt2(
                ServiceCodes.getServiceHost(context), SystemTool.gson.toJson(cmdBean),
                new DaocheOkhttpManager.ResultCallback() {
                    @Override
                    public void onFailed(Request request, IOException e) {
                        ToastUtils.showShort("注册失败");
                    }

                    @Override
                    public void onSuccess(String result) {
                        // Only the code "0" counts as success; any other code, including a missing
                        // one, shows the server's error text.
                        CommonResponse response = SystemTool.gson.fromJson(result, CommonResponse.class);
                        if (!"0".equals(response.getCode())) {
                            ToastUtils.showShort("注册失败：" + response.getError());
                            return;
                        }
                        // The auto-login reuses the field values: the phone number trimmed, the
                        // password as typed.
                        Toast.makeText(context, "注册成功！", 0).show();
                        //注册成功后自动登录操作
                        login(String.valueOf(memberPhone.getText()).trim(), String.valueOf(pwd.getText()));
                    }
                });
    }

    // 登陆操作
    private void login(String mobile, String pwd) {
        getAutoLoginHelper().login(MyApplication.getLoginBean(mobile, pwd, false), "","");
    }

    /**
     * Created lazily on the first login so that it gets the context set in onCreateView.
     */
    private AutoLoginHelper getAutoLoginHelper(){
        if(autoLoginHelper == null){
            autoLoginHelper = new AutoLoginHelper(context, alhCallback);
        }
        return autoLoginHelper;
    }

    public void finishAnim(int in, int out){
        IntentUtil.finishDIY(getActivity() , in, out);
    }

    private void pullVerifyCode(final String phone) {
        // Recorded before the request is sent, so even a failed request changes the number that
        // register compares against.
        initialPhone = phone;
        BasicInternetCmdBean bean = new BasicInternetCmdBean();
        bean.setData(MyApplication.oneParamsJson("mobileNo", phone));
        bean.setServiceCode(ServiceCodes.CRM_SENDVCODE);
        DaocheOkhttpManager.getInstance().postNetNoEncrypt2(ServiceCodes.getServiceHost(context),
                SystemTool.gson.toJson(bean),
                new DaocheOkhttpManager.ResultCallback() {
                    @Override
                    public void onFailed(Request request, IOException e) {
                        ToastUtils.showShort("获取验证码失败");
                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.d("okhttp","pullVerifyCode  : "+result);
                        CommonResponse response = SystemTool.gson.fromJson(result, CommonResponse.class);
                        if (!"0".equals(response.getCode())) {
                            ToastUtils.showShort("获取验证码失败：" + response.getError());
                            return;
                        }
                        ToastUtils.showShort("验证码发送成功");

                        // A running countdown is only rewound to 60 so that two threads never tick
                        // at once; otherwise a fresh thread is started.
                        if (myTimer != null && myTimer.isRun) {
                            myTimer.reSetTimer(60);
                        } else {
                            myTimer = new MyThread();
                            myTimer.reSetTimer(60);
                            myTimer.start();
                        }
                    }
                }
        );
    }

    /**
     * 设置推荐人手机号
     *
     * @param recommMobile
     */
    public void setRecommMobile(String recommMobile) {
        this.recommMobile = recommMobile;
    }
    /**
     * 设置推荐人ID
     *
     * @param recommUserid
     */
    public void setRecommUserid(String recommUserid) {
        this.recommUserid = recommUserid;
    }


    /**
     * Countdown thread. Each loop sleeps one second; while num is above zero it decrements num and
     * posts 99 with the new value, and once num is zero it posts 100 and stops. For example, after
     * reSetTimer(60) the button shows 59 down to 0 over 60 seconds and is re-enabled on the 61st.
     */
    public class MyThread extends Thread {
        /**
         * Loop flag: reSetTimer sets it, while stopTimer and the zero case clear it.
         */
        public boolean isRun;
        private int num;
        @Override
        public void run() {
            try {
                while (isRun) {
                    sleep(1000);
                    BasicFragmentActivity.SecurityHandler handler = lHandler;
                    // After the sleep the flag is checked again, so a stop during the sleep posts
                    // nothing. The handler is copied to a local because onDestroy may null the
                    // field at any time.
                    if (!isRun || handler == null) {
                        break;
                    }
                    // The zero case clears the flag and posts 100 exactly once; continue then ends
                    // the loop at the while test.
                    if (num <= 0) {
                        isRun = false;
                        handler.sendMessage(handler.obtainMessage(100));
                        continue;
                    }
                    num--;
                    handler.sendMessage(handler.obtainMessage(99, num, 0));
                }
            } catch (Exception e) {
               e.printStackTrace();
            }

        }

        /**
         * Must be called before start(), since the loop exits at once while isRun is false. On a
         * running thread it only moves num back.
         */
        public void reSetTimer(int num) {
            isRun = true;
            this.num = num;
        }

        /**
         * Takes effect when the thread next wakes, up to a second later, and posts no 100 message,
         * so the button text is not reset.
         */
        public void stopTimer() {
            isRun = false;
        }
    }
}
