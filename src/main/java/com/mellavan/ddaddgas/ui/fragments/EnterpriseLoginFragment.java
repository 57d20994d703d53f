/*
 * Login screen that supports two modes: phone plus password, or phone plus an SMS verification
 * code, switched by the vCodeLogin flag. The login button checks that flag. Password login goes
 * through AutoLoginHelper, whose callback shows and dismisses the progress dialog and closes the
 * screen. Code login posts a JSON command through DaocheOkhttpManager; when the reply code is "0",
 * it saves the user locally and closes the screen. Asking for a code records the phone in
 * initialPhone and starts or rewinds a countdown thread, which posts messages to lHandler to drive
 * the code button's label. onDestroy stops that thread and clears lHandler.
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
import android.widget.TextView;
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
import com.mellavan.ddaddgas.bean.CrmUsers;
import com.mellavan.ddaddgas.bean.VcodeLoginBean;
import com.mellavan.ddaddgas.bean.VcodeLoginReturnBean;
import com.mellavan.ddaddgas.helper.AutoLoginHelper;
import com.mellavan.ddaddgas.shop.net.http.DaocheOkhttpManager;
import com.mellavan.ddaddgas.shop.utils.EWSharedPreferencesUtil;
import com.mellavan.ddaddgas.ui.activities.ForgetPwdPhoneActivity;
import com.mellavan.ddaddgas.ui.activities.WebInfoActivity;
import com.mellavan.ddaddgas.ui.activities.WebPageActivity;
import com.mellavan.ddaddgas.utils.PhoneUtil;
import com.mellavan.ddaddgas.utils.RegexUtils;
import com.mellavan.ddaddgas.views.InfoProgressDialog;

import java.io.IOException;

import okhttp3.Request;

/**
 * The fragment is its own click listener, and onClick routes clicks by view id.
 */
public class EnterpriseLoginFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "EnterPriseLogin";

    private Context context;
    private View root;
    InfoProgressDialog dialog;

    private EditText memberPhone;
    private EditText password;
    private TextView forgetPwd;

    private TextView vcode;
    private Button vcodeBtn;
    private Button loginBtn;
    private TextView login_type;
    private CheckBox cb;
    private Button agreementBtn;
    private Button agreementBtn1;
    private LinearLayout ll_vcode, ll_password;
    /**
     * Kept across code requests: a live thread is rewound, and a new one is created only when none
     * exists or the last one has finished.
     */
    private MyThread myTimer;
    /**false表示账号密码登录；true表示验证码登录*/
    private boolean vCodeLogin = false;
    /**
     * Phone number used for the most recent code request; it stays null until the first request,
     * and vcodeLogin checks against it.
     */
    private String initialPhone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a second onCreateView call reuses the same views and
        // listeners, but context is refreshed on every call.
        if (root == null) {
            root = inflater.inflate(R.layout.fragment_enterprise_login, null);
            initView();
        }
        context = getActivity();
        return root;
    }

    private void initView() {
        dialog = new InfoProgressDialog(getActivity());
        memberPhone = (EditText) root.findViewById(R.id.memberPhone);
        password = (EditText) root.findViewById(R.id.password);
        forgetPwd = (TextView) root.findViewById(R.id.forgetPwd);
        forgetPwd.setOnClickListener(this);
        vcode = (TextView) root.findViewById(R.id.vcode);
        vcodeBtn = (Button) root.findViewById(R.id.vcodeBtn);
        vcodeBtn.setOnClickListener(this);
        login_type = (TextView) root.findViewById(R.id.login_type);
        login_type.setOnClickListener(this);
        ll_vcode = (LinearLayout) root.findViewById(R.id.ll_vcode);
        ll_password = (LinearLayout) root.findViewById(R.id.ll_password);

        cb = (CheckBox) root.findViewById(R.id.ck_agreement);
        agreementBtn = (Button) root.findViewById(R.id.agreement);
        agreementBtn.setOnClickListener(this);
        agreementBtn1 = (Button) root.findViewById(R.id.agreement1);
        agreementBtn1.setOnClickListener(this);
        loginBtn = (Button) root.findViewById(R.id.loginBtn);
        loginBtn.setOnClickListener(this);
        // Applies the starting mode, which is password login because vCodeLogin starts false.
        setLogInMode();
    }

    /**
     * 改变登录方式
     */
    private void setLogInMode() {
        // The label on login_type always names the other mode, the one a tap switches to; the
        // forgot-password link shows only in password mode.
        if (vCodeLogin) {
            ll_vcode.setVisibility(View.VISIBLE);
            ll_password.setVisibility(View.GONE);
            login_type.setText("账号密码登录");
            forgetPwd.setVisibility(View.GONE);
        } else {
            ll_vcode.setVisibility(View.GONE);
            ll_password.setVisibility(View.VISIBLE);
            login_type.setText("手机验证码登录");
            forgetPwd.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 获取验证码
     * @param phone
     */
    private void pullVerifyCode(final String phone) {
        // Stored before the request is sent, so even a failed send changes the phone that
        // vcodeLogin expects.
        this.initialPhone = phone;
        BasicInternetCmdBean cmdBean = new BasicInternetCmdBean();
        cmdBean.setData(MyApplication.oneParamsJson("mobileNo", phone));
        cmdBean.setServiceCode(ServiceCodes.CRM_SENDVCODE);
        String commandJson = SystemTool.gson.toJson(cmdBean);
        DaocheOkhttpManager.getInstance().postNetNoEncrypt2(ServiceCodes.getServiceHost(context), commandJson, new DaocheOkhttpManager.ResultCallback() {
            @Override
            public void onFailed(Request request, IOException e) {
                ToastUtils.showShort("获取验证码失败");
            }

            @Override
            public void onSuccess(String result) {
                Log.d("okhttp", "pullVerifyCode  : " + result);
                CommonResponse commonResponse = SystemTool.gson.fromJson(result, CommonResponse.class);
                // Any code other than "0" counts as a failure, and the server's error text is
                // added to the toast.
                if (!"0".equals(commonResponse.getCode())) {
                    ToastUtils.showShort("获取验证码失败：" + commonResponse.getError());
                    return;
                }
                ToastUtils.showShort("验证码发送成功");

                // Rewinding a running thread avoids two countdowns posting at once; a finished
                // thread cannot be started again, so a new one is made, and reSetTimer runs before
                // start so the run loop sees isRun as true.
                if (myTimer != null && myTimer.isRun) {
                    myTimer.reSetTimer(60);
                } else {
                    myTimer = new MyThread();
                    myTimer.reSetTimer(60);
                    myTimer.start();
                }
            }
        });
    }

    /**
     * 启动一个新界面
     *
     * @param intentClass 新界面
     */
    protected void intent(final Class<?> intentClass) {
        IntentUtil.intentDIY(getActivity(), intentClass);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loginBtn://登录
                if (vCodeLogin) {
                    vcodeLogin();
                } else {
                    login();
                }
                break;

            case R.id.forgetPwd:
                intent(ForgetPwdPhoneActivity.class);
                // The host activity is closed after the forgot-password screen is launched, so
                // back navigation does not return here.
                getActivity().finish();
                break;

            case R.id.agreement:
                Intent intent = new Intent(getActivity(), WebInfoActivity.class);
                intent.putExtra("page", 4);
                startActivity(intent);
                break;
            case R.id.agreement1:
                Intent intent1 = new Intent(getContext(), WebPageActivity.class);
                intent1.putExtra("title", "隐私政策");
                intent1.putExtra("url", ServiceCodes.PRIVACY);
                getContext().startActivity(intent1);
                break;
            case R.id.vcodeBtn:
                // Reads the same EditText as memberPhone by looking it up again in root.
                String phone = String.valueOf(((EditText) root.findViewById(R.id.memberPhone)).getText());
                if (RegexUtils.isNull(phone)) {
                    Toast.makeText(getActivity(), "手机号码不能为空！", Toast.LENGTH_SHORT).show();
                    root.findViewById(R.id.memberPhone).requestFocus();
                    return;
                }
                // Both checks must pass before any network request is made; each failure returns
                // without sending anything.
                if (!PhoneUtil.CheckNumberOfPhone(phone)) {
                    PhoneUtil.ShowAlertMessage(getActivity());
                    return;
                }
                //验证码获取
                pullVerifyCode(phone);
                break;
            case R.id.login_type:
                // Flips the mode and then refreshes visibility; typed text in either group is left
                // as it is.
                vCodeLogin = !vCodeLogin;
                setLogInMode();
                break;
        }
    }

    /**
     * 验证码倒计时线程
     */
    public class MyThread extends Thread {
        public boolean isRun;
        private int count;

        public void run() {
            try {
                // Ticks once a second. Starting from count 60, each tick lowers the count and
                // posts message 99 with the new value, 59 down to 0; the next tick finds count at
                // 0, posts 100 and stops, about 61 seconds after the start.
                while (isRun) {
                    Thread.sleep(1000);
                    // The handler is copied into a local once per tick, so a null written by
                    // onDestroy after the check cannot reach sendMessage.
                    BasicFragmentActivity.SecurityHandler handler = lHandler;
                    // Checked again after the sleep because stopTimer or onDestroy may have run
                    // while the thread slept.
                    if (!isRun || handler == null) {
                        break;
                    }
                    if (count <= 0) {
                        isRun = false;
                        handler.sendMessage(handler.obtainMessage(100));
                        // isRun is now false, so the while condition ends the loop.
                        continue;
                    }
                    count--;
                    handler.sendMessage(handler.obtainMessage(99, count, 0));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Called on a running thread, this changes only the count that the next tick reads.
         */
        public void reSetTimer(int sec) {
            isRun = true;
            count = sec;
        }

        public void stopTimer() {
            isRun = false;
        }
    }

    /**
     * Message 99 disables the code button and shows the seconds left from arg1 in red; message 100
     * re-enables it and restores the default label in black.
     */
    public BasicFragmentActivity.SecurityHandler lHandler = new BasicFragmentActivity.SecurityHandler(
            new BasicFragmentActivity.SecurityHandler.HandleMessage() {
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 100:
                            vcodeBtn.setEnabled(true);
                            vcodeBtn.setText("获取验证码");
                            vcodeBtn.setTextColor(getResources().getColor(R.color.black));
                            break;

                        case 99:
                            vcodeBtn.setEnabled(false);
                            vcodeBtn.setText("剩余：" + msg.arg1 + "秒");
                            vcodeBtn.setTextColor(getResources().getColor(R.color.red));
                    }
                }
            });

    /**
     * 验证码授权登录
     */
    private void vcodeLogin() {
        // Checks run in this order: phone present, phone format, code present, phone matches the
        // requested one, terms accepted. The first failure returns.
        String phone = String.valueOf(((EditText) root.findViewById(R.id.memberPhone)).getText());
        if (RegexUtils.isNull(phone)) {
            ToastUtils.showShort("手机号码不能为空");
            root.findViewById(R.id.memberPhone).requestFocus();
            return;
        }
        if (!PhoneUtil.CheckNumberOfPhone(phone)) {
            PhoneUtil.ShowAlertMessage(getActivity());
            return;
        }

        if (RegexUtils.isNull(String.valueOf(vcode.getText()))) {
            ToastUtils.showShort("验证码不能为空");
            vcode.requestFocus();
            return;
        }
        // Skipped until a code has been requested; after that, the phone in the field must equal
        // the stored phone with spaces trimmed from the stored value.
        if (initialPhone!=null &&(!initialPhone.trim().equals(phone))){
            ToastUtils.showShort("当前手机号与获取验证码使用的手机号不一致");
            root.findViewById(R.id.memberPhone).requestFocus();
            return;
        }


        // The terms checkbox is required by both login paths.
        if (!(cb.isChecked())) {
            ToastUtils.showShort("请阅读并同意燃料油服务条款");
            return;
        }

        VcodeLoginBean bean = new VcodeLoginBean();
        bean.setMobilephone(phone);
        bean.setMobileCode(String.valueOf(vcode.getText()));
        BasicInternetCmdBean cmdBean = new BasicInternetCmdBean();
        // The bean is serialized to a JSON string and placed in data, then the whole command is
        // serialized again, so data travels as an embedded string.
        cmdBean.setData(SystemTool.gson.toJson(bean));
        cmdBean.setServiceCode(ServiceCodes.VCODE_LOGIN);
        String loginReq = SystemTool.gson.toJson(cmdBean);
        DaocheOkhttpManager.getInstance().postNetNoEncrypt2(ServiceCodes.getServiceHost(context), loginReq, new DaocheOkhttpManager.ResultCallback() {
            @Override
            public void onFailed(Request request, IOException e) {
                ToastUtils.showShort("登录失败");
            }

            @Override
            public void onSuccess(String result) {
                CommonResponse response = SystemTool.gson.fromJson(result, CommonResponse.class);
                String code = response.getCode();

                // Only code "0" counts as success; any other code, or an empty one, gives no
                // message and keeps the screen open.
                if (!TextUtils.isEmpty(code) && code.equals("0")) {
                    ToastUtils.showShort("登录成功");

                    // The user details are in the response's success field, which is parsed as its
                    // own JSON.
                    VcodeLoginReturnBean loginReturnBean = SystemTool.gson.fromJson(response.getSuccess(), VcodeLoginReturnBean.class);
                    CrmUsers crmUsers = new CrmUsers();
                    crmUsers.setMobilephone(loginReturnBean.getMobilePhone());
                    crmUsers.setUserId(loginReturnBean.getUserid());

                    // Login time is stored as the current epoch milliseconds written as a string.
                    crmUsers.setLoginTime("" + System.currentTimeMillis());
                    crmUsers.setName(loginReturnBean.getName());

                    crmUsers.save();
                    // The same user id, name and phone are also written to shared preferences
                    // under the uni_ keys.
                    EWSharedPreferencesUtil.putData("uni_userid", loginReturnBean.getUserid());
                    EWSharedPreferencesUtil.putData("uni_username", loginReturnBean.getName());
                    EWSharedPreferencesUtil.putData("uni_mobilephone", loginReturnBean.getMobilephone());

                    // 登录成功则返回
                    finishAnim(R.anim.fade_in, R.anim.fade_out);
                }
            }
        });
    }

    /**
     * 界面收起的动画
     *
     * @param startAnimationId 开始动画的ID
     * @param exitAnimationId  结束动画的ID
     */
    public void finishAnim(final int startAnimationId, final int exitAnimationId) {
        // Closes the host activity with the given enter and exit animations.
        IntentUtil.finishDIY(getActivity(), startAnimationId, exitAnimationId);
    }

    /**
     * Checks run in this order: phone present, password present, phone format, terms accepted. The
     * first failure shows a message and returns.
     */
    private void login() {
        if (RegexUtils.isNull(String.valueOf(memberPhone.getText()))) {
            ToastUtils.showShort("手机号码不能为空");
            memberPhone.requestFocus();
            return;
        }
        if (RegexUtils.isNull(String.valueOf(password.getText()))) {
            ToastUtils.showShort("密码不能为空");
            password.requestFocus();
            return;
        }

        if (!PhoneUtil.CheckNumberOfPhone(memberPhone.getText().toString())) {
            PhoneUtil.ShowAlertMessage(getActivity());
            return;
        }
        if (!(cb.isChecked())) {
            ToastUtils.showShort("请阅读并同意燃料油服务条款");
            return;
        }

        CheckBox autologin = (CheckBox) root.findViewById(R.id.autologin);
        // Passes the auto-login checkbox state along with the phone and password, plus an empty
        // string and the tenant id.
        getAutoLoginHelper().login(MyApplication.getLoginBean(String.valueOf(memberPhone.getText()), String.valueOf(password.getText()), autologin.isChecked()), "", ServiceCodes.TANANT_ID);
    }


    private AutoLoginHelper autoLoginHelper;
    /**
     * Created on first use and then reused; it keeps the context captured at that time.
     */
    private AutoLoginHelper getAutoLoginHelper() {
        if (autoLoginHelper == null) {
            autoLoginHelper = new AutoLoginHelper(context, alhCallback);
        }
        return autoLoginHelper;
    }

    /**
     * enter runs when a login attempt starts, callBack on success, which closes the screen, and
     * cancel on any other end, which only hides the dialog.
     */
    private AutoLoginHelper.CallBack alhCallback = new AutoLoginHelper.CallBack() {
        public void enter() {
            dialog.setMessage("正在登录...");
            dialog.show();
        }

        public void callBack() {
            if (dialog != null)
                dialog.dismiss();
            Toast.makeText(context, getString(R.string.toast_login_ok), Toast.LENGTH_SHORT).show();
            // 登录成功则返回
            finishAnim(R.anim.fade_in, R.anim.fade_out);
        }

        public void cancel() {
            if (dialog != null)
                dialog.dismiss();
        }
    };

    @Override
    public void onDestroy() {
        try {
            // Stops the countdown so the thread leaves its loop on its next tick.
            if (myTimer != null && myTimer.isRun) {
                myTimer.stopTimer();
            }
            if (lHandler != null) {
                // With lHandler null, the thread's null check breaks the loop, so no further
                // messages reach views of the destroyed fragment.
                lHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
