/*
 * Drives an enterprise sign-up form. It checks the phone number, password pair, company code,
 * branch choice and SMS code locally, then posts them to a registration-and-login service, and on
 * success logs the user in and closes the host activity. Each of the three requests wraps a
 * service code and a JSON payload in a command bean, and a reply counts as success only when its
 * code field equals "0". The fetched branch list fills list and names, which the picker dialog
 * reads by index to set selectedOrgCode. Requesting a code records initialPhone and starts or
 * restarts a MyThread countdown that posts ticks to lHandler; onDestroy stops the thread and drops
 * the handler.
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

import cn.qqtheme.framework.picker.SinglePicker;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.dratatec.basic.BasicFragmentActivity;
import com.dratatec.basic.bean.BasicInternetCmdBean;
import com.dratatec.basic.intent.IntentUtil;
import com.dratatec.basic.utils.SystemTool;
import com.lxj.xpopup.XPopup;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.bean.CommonResponse;
import com.mellavan.ddaddgas.bean.EnterpriseRegLoginBean;
import com.mellavan.ddaddgas.bean.SubCompanyItem;
import com.mellavan.ddaddgas.helper.AutoLoginHelper;
import com.mellavan.ddaddgas.shop.net.http.DaocheOkhttpManager;
import com.mellavan.ddaddgas.shop.utils.NoDoubleClickUtils;
import com.mellavan.ddaddgas.shop.view.dialog.BottomFullDialog;
import com.mellavan.ddaddgas.ui.activities.WebInfoActivity;
import com.mellavan.ddaddgas.ui.activities.WebPageActivity;
import com.mellavan.ddaddgas.utils.PhoneUtil;
import com.mellavan.ddaddgas.utils.RegexUtils;
import com.mellavan.ddaddgas.views.InfoProgressDialog;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

/**
 * 企业注册
 * <p/>
 * 登录/注册
 */
public class EnterpriseRegisterFragment extends Fragment implements View.OnClickListener{

    private static final String TAG = "EnterpriseReg";
    private EditText rphone;        //推荐人手机号
    private EditText memberPhone;//本人注册手机号码
    private EditText pwd;//密码
    private EditText pwdConfirm;//确认密码
    private EditText vcode;//验证码
    private Button vcodeBtn;//获取验证码
    private Button continueBtn;//继续按钮
    /**
     * Countdown thread for the code button, kept so that a later successful code request can reset
     * a running countdown instead of starting a second thread.
     */
    private MyThread myTimer;

    private Button agreementBtn;
    private Button agreementBtn1;
    private CheckBox cb;//同意用户服务条款

    /**
     * Stays null until a code is requested, and while it is null registerAndLogin skips the
     * phone-mismatch check.
     */
    private String initialPhone;// 记录本地获取验证码的手机号，与提交是进行判断是否一致

    private BottomFullDialog bottomFullDialog;

    /**
     * Parallel to list: names[i] is list.get(i).getOrgname(), so a picker index maps back to the
     * same SubCompanyItem.
     */
    private String[] names;
    private EditText company_code;
    private TextView tv_org_code;
    private List<SubCompanyItem> list;
    /**
     * "0" means no branch chosen; registration is rejected while this is empty or "0", and only
     * the picker's confirm button replaces it.
     */
    private String selectedOrgCode = "0";

    private Context context;

    /**
     * Never reassigned in this class, so the continue button always calls registerAndLogin(true)
     * and takes the registration path.
     */
    private boolean isReg = true; //默认企业注册

    //计时器处理handler
    public BasicFragmentActivity.SecurityHandler lHandler = new BasicFragmentActivity.SecurityHandler(new BasicFragmentActivity.SecurityHandler.HandleMessage() {
        @Override
        public void handleMessage(Message msg) {
            // Message 99 carries the remaining seconds in arg1 and keeps the button disabled in
            // red; message 100 ends the countdown and re-enables it in black. MyThread sends both.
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
                    break;
            }
        }
    });

    /**
     * Cached inflated layout; views are found and listeners bound only on the first onCreateView,
     * and later calls return the same view tree with its contents.
     */
    private View root;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // 避免布局重复加载
        if (root == null) {
            root = inflater.inflate(R.layout.fragment_enterprise_reg, null);
            initView();
        }
        // Refreshed on every onCreateView; the network calls and AutoLoginHelper use this field,
        // while initView uses getActivity() directly.
        context = getActivity();

        return root;
    }

    /**
     * 初始化布局
     */
    private void initView() {
        // The progress dialog exists only after initView, and alhCallback's enter() shows it
        // without a null check.
        dialog = new InfoProgressDialog(getActivity());
        rphone = root.findViewById(R.id.rphone);
        memberPhone = root.findViewById(R.id.memberPhone);
        pwd = root.findViewById(R.id.pwd);
        pwdConfirm = root.findViewById(R.id.pwdConfirm);
        vcode = root.findViewById(R.id.vcode);

        company_code = root.findViewById(R.id.company_code);
        tv_org_code = root.findViewById(R.id.tv_org_code);
        tv_org_code.setOnClickListener(this);

        vcodeBtn = (Button) root.findViewById(R.id.vcodeBtn);
        continueBtn = (Button) root.findViewById(R.id.registerBtn);
        vcodeBtn.setOnClickListener(this);
        continueBtn.setOnClickListener(this);

        cb = root.findViewById(R.id.ck_agreement);

        agreementBtn = (Button) root.findViewById(R.id.agreement);
        agreementBtn.setOnClickListener(this);
        agreementBtn1 = (Button) root.findViewById(R.id.agreement1);
        agreementBtn1.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agreement://用户服务条款
                Intent intent = new Intent(getActivity(), WebInfoActivity.class);
                intent.putExtra("page", 4);
                startActivity(intent);
                break;
            case R.id.agreement1://《隐私政策》
                Intent intent1 = new Intent(getContext(), WebPageActivity.class);
                intent1.putExtra("title", "隐私政策");
                intent1.putExtra("url", ServiceCodes.PRIVACY);
                getContext().startActivity(intent1);
                break;
            case R.id.vcodeBtn://获取验证码
                // Both network actions run only when NoDoubleClickUtils.avoidRepeatClick returns
                // true for the tapped view.
                if (NoDoubleClickUtils.avoidRepeatClick(v)) {
                    // Captured untrimmed before validation; this same text is sent and stored as
                    // initialPhone.
                    String phone = memberPhone.getText().toString();
                    if (RegexUtils.isNull(String.valueOf(memberPhone.getText()))) {
                        Toast.makeText(getActivity(), "手机号码不能为空！", Toast.LENGTH_SHORT).show();
                        memberPhone.requestFocus();
                        return;
                    }
                    if (!PhoneUtil.CheckNumberOfPhone(memberPhone.getText().toString())) {//验证手机号码输入是否正确
                        PhoneUtil.ShowAlertMessage(getActivity());
                        return;
                    }
                    pullVerifyCode(phone);
                }
                break;
            case R.id.registerBtn://继续按钮
                if (NoDoubleClickUtils.avoidRepeatClick(v)) {
                    registerAndLogin(isReg);
                }
                break;
            case R.id.tv_org_code:// 点击组织机构代码
                // Each tap fetches the branch list again, and the picker opens only from that
                // request's success callback.
                getSubCompany();
                break;
            default:
                break;
        }
    }

    /**
     * 获取分公司列表
     */
    private void getSubCompany() {
        // The payload pairs the fixed tenalevcode value with ServiceCodes.TANANT_ID.
        JSONObject lJson = new JSONObject();
        lJson.put("tenalevcode", "2");
        lJson.put("tenantid", ServiceCodes.TANANT_ID);
        BasicInternetCmdBean lCmdBean = new BasicInternetCmdBean();
        lCmdBean.setData(lJson.toJSONString());
        lCmdBean.setServiceCode(ServiceCodes.SUB_COMPANY);
        // The JSON payload becomes the bean's data string, and the whole bean is serialized again
        // with gson before posting to the host resolved from context.
        DaocheOkhttpManager.getInstance().postNetNoEncrypt2(ServiceCodes.getServiceHost(context), SystemTool.gson.toJson(lCmdBean),
                new DaocheOkhttpManager.ResultCallback() {
                    @Override
                    public void onFailed(final Request request, IOException e) {
                        Log.d("okhttp", "getSubCompany fail :" + e.getMessage());
                        ToastUtils.showShort("服务器未返回分公司编码");
                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.d("okhttp", "getSubCompany success : " + result);
                        CommonResponse lBean = SystemTool.gson.fromJson(result, CommonResponse.class);
                        String code = lBean.getCode();
                        // A missing or non-"0" code is treated as failure; list and names then
                        // keep their values from any earlier fetch.
                        if (TextUtils.isEmpty(code) || !code.equals("0")) {
                            ToastUtils.showShort("服务器未返回分公司编码");
                            return;
                        }
                        // The success field is parsed as a JSON array of SubCompanyItem; names is
                        // rebuilt to the same length, so three items give names[0] to names[2].
                        list = JSONArray.parseArray(lBean.getSuccess(), SubCompanyItem.class);

                        names = new String[list.size()];
                        for (int i = 0; i < list.size(); i++) {
                            names[i] = list.get(i).getOrgname();
                        }

                        showCompanyList();
                    }
                });
    }

    /**
     * 分公司列表显示
     */
    private void showCompanyList() {

        // A new dialog and picker are built on each call, so the picker shows the names array from
        // the latest fetch.
        if (bottomFullDialog != null) {
            bottomFullDialog = null;
        }
        bottomFullDialog = (BottomFullDialog) new XPopup.Builder(getContext())
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .asCustom(new BottomFullDialog(getContext(), 6, 1, 3));
        bottomFullDialog.show();

        // Only the picker's content view is embedded in the dialog's llo_content container; the
        // dialog's own cancel and confirm buttons decide the choice.
        LinearLayout lloContent = (LinearLayout) bottomFullDialog.findViewById(R.id.llo_content);

        final SinglePicker picker = new SinglePicker<>(getActivity(), names);

        picker.setAnimationStyle(R.style.Animation_CustomPopup);
        picker.setTextSize(18);
        picker.setSelectedIndex(3);
        picker.setTextColor(getResources().getColor(R.color.color_gray_deep));
        picker.setDividerColor(0xebebeb);

        View contentView = picker.getContentView();
        lloContent.addView(contentView);
        bottomFullDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomFullDialog.dismiss();
            }
        });
        bottomFullDialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is applied to list, which lines up with names; confirm sets both the
                // shown name and selectedOrgCode, while cancel leaves any earlier choice as it
                // was.
                int selectedIndex = picker.getSelectedIndex();
                tv_org_code.setText(list.get(selectedIndex).getOrgname());
                //注意，selectedOrgCode为分公司的组织机构编码，传给服务器的值
                selectedOrgCode = list.get(selectedIndex).getOrgcode();
                bottomFullDialog.dismiss();
            }
        });
    }

    /**
     * 注册并登录
     *
     * @param register:true:注册，false:处理登录
     */
    private void registerAndLogin(final boolean register) {
        //判断手机号码是否为空
        if (RegexUtils.isNull(String.valueOf(memberPhone.getText()))) {
            // Checks run in a fixed order and stop at the first failure with a toast, usually
            // moving focus to the offending field.
            ToastUtils.showShort("手机号码不能为空");
            memberPhone.requestFocus();
            return;
        }
        //验证手机号码输入是否正确
        if (!PhoneUtil.CheckNumberOfPhone(memberPhone.getText().toString())) {
            PhoneUtil.ShowAlertMessage(getActivity());
            return;
        }
        // The agreement box is required on both paths, before any password check.
        if (!cb.isChecked()) {
            ToastUtils.showShort("请阅读并同意燃料油服务条款");
            return;
        }
        //判断密码
        if (RegexUtils.isNull(String.valueOf(pwd.getText()))) {
            ToastUtils.showShort("密码不能为空");
            pwd.requestFocus();
            return;
        }
        //判断确认密码
        if (RegexUtils.isNull(String.valueOf(pwdConfirm.getText()))) {
            ToastUtils.showShort("确认密码不能为空");
            pwdConfirm.requestFocus();
            return;
        }

        // Only the confirmation is checked against the password rule. The equality check below
        // then ties pwd to it, comparing both fields exactly as typed.
        if (!RegexUtils.isPassword(String.valueOf(pwdConfirm.getText()))) {
            ToastUtils.showShort(getString(R.string.pwd_inputrule));
            return;
        }

        // Company code, branch and SMS code are required only when registering; a login-only call
        // neither checks nor sends them.
        if (register) {
            //判断组织机构编码
            if (RegexUtils.isNull(String.valueOf(company_code.getText()))) {
                ToastUtils.showShort("组织机构代码不能为空");
                company_code.requestFocus();
                return;
            }
            //判断分公司
            if (TextUtils.isEmpty(selectedOrgCode) || selectedOrgCode.equals("0")) {
                ToastUtils.showShort("请选择分公司");
                tv_org_code.requestFocus();
                return;
            }
            //判断验证码
            if (RegexUtils.isNull(String.valueOf(vcode.getText()))) {
                ToastUtils.showShort("验证码不能为空");
                vcode.requestFocus();
                return;
            }
        }

        //判断两次输入的密码是否一致
        if (!pwd.getText().toString().equals(pwdConfirm.getText().toString())) {
            ToastUtils.showShort("两次输入的密码不一致");
            pwd.requestFocus();
            return;
        }

        // Both sides are trimmed, so a trailing space alone does not trip this check; a different
        // number than the one the code was sent to does.
        if (initialPhone != null && !initialPhone.trim().equals(memberPhone.getText().toString().trim())) {
            ToastUtils.showShort("当前手机号与获取验证码使用的手机号不一致");
            memberPhone.requestFocus();
            return;
        }

        EnterpriseRegLoginBean bean = new EnterpriseRegLoginBean();
        // Phone and password are sent as typed; the follow-up login trims the phone but not the
        // password.
        bean.setMobilephone(String.valueOf(memberPhone.getText()));
        bean.setPassword(String.valueOf(pwd.getText()));
        if(register){
            bean.setCompanyCode(String.valueOf(company_code.getText()));
            bean.setOrgcode(selectedOrgCode);
            bean.setMobileCode(String.valueOf(vcode.getText()));
            // The referrer phone is optional and is set only when the field is non-empty.
            if (rphone.getText() != null && !TextUtils.isEmpty(rphone.getText().toString())) {
                bean.setRecommendCode(String.valueOf(rphone.getText()));
            }
        }

        // The form bean is serialized to a JSON string as the data, then the envelope holding it
        // is serialized in turn.
        BasicInternetCmdBean lCmdBean = new BasicInternetCmdBean();
        lCmdBean.setData(SystemTool.gson.toJson(bean));
        lCmdBean.setServiceCode(ServiceCodes.COMPANY_REG_LOGIN_CODE);
        DaocheOkhttpManager.getInstance().postNetNoEncrypt2(ServiceCodes.getServiceHost(context), SystemTool.gson.toJson(lCmdBean),
                new DaocheOkhttpManager.ResultCallback() {
                    @Override
                    public void onFailed(final Request request, IOException e) {
                        ToastUtils.showShort("失败： " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String result) {
                        CommonResponse lBean = SystemTool.gson.fromJson(result, CommonResponse.class);
                        String code = lBean.getCode();
                        // On failure the server's error text is shown with a registration or login
                        // prefix chosen by register.
                        if (TextUtils.isEmpty(code) || !code.equals("0")) {
                            if (register){
                                ToastUtils.showShort("注册失败：" + lBean.getError());
                            }else{
                                ToastUtils.showShort("登录失败：" + lBean.getError());
                            }
                            return;
                        }
                        // Only a successful registration goes on to log in with the same phone and
                        // password; with register false a success reply leads to nothing further
                        // here.
                        if( register ){
                            ToastUtils.showShort("注册成功");
                            login(String.valueOf(memberPhone.getText()).trim(), String.valueOf(pwd.getText()));
                        }
                    }
                });
    }

    /**
     * Hands the host activity and the two animation resources to IntentUtil.finishDIY; alhCallback
     * calls it with fade animations after login succeeds.
     */
    public void finishAnim(int enter, int exit) {
        IntentUtil.finishDIY(getActivity(), enter, exit);
    }

    private AutoLoginHelper autoLoginHelper;
    /**
     * Created lazily on the first login, so it captures context, which is set only once
     * onCreateView has run.
     */
    private AutoLoginHelper getAutoLoginHelper() {
        if (autoLoginHelper == null) {
            autoLoginHelper = new AutoLoginHelper(context, alhCallback);
        }
        return autoLoginHelper;
    }

    InfoProgressDialog dialog;
    /**
     * AutoLoginHelper reports through these: enter shows progress, callBack hides it, toasts
     * success and finishes the activity, and cancel only hides it.
     */
    private AutoLoginHelper.CallBack alhCallback = new AutoLoginHelper.CallBack() {
        @Override
        public void enter() {
            dialog.show();
        }

        @Override
        public void callBack() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            Toast.makeText(context, getString(R.string.toast_login_ok), Toast.LENGTH_SHORT).show();
            finishAnim(R.anim.fade_in, R.anim.fade_out);
        }

        @Override
        public void cancel() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    };
    /**
     * 登录
     */
    private void login(String loginCode, String pwd) {
        // Delegates to the lazily created helper, whose callbacks above report progress and
        // outcome.
        getAutoLoginHelper().login(MyApplication.getLoginBean(loginCode, pwd, false), "", "");
    }

    /**
     * 获取验证码
     */
    private void pullVerifyCode(String phone) {
        // Recorded before the request is sent, so it holds this number even if sending the code
        // fails.
        initialPhone = phone;
        BasicInternetCmdBean lCmdBean = new BasicInternetCmdBean();
        // The payload carries the single key mobileNo.
        lCmdBean.setData(MyApplication.oneParamsJson("mobileNo", phone));
        lCmdBean.setServiceCode(ServiceCodes.CRM_SENDVCODE);
        DaocheOkhttpManager.getInstance().postNetNoEncrypt2(ServiceCodes.getServiceHost(context), SystemTool.gson.toJson(lCmdBean),
                new DaocheOkhttpManager.ResultCallback() {
                    @Override
                    public void onFailed(final Request request, IOException e) {
                        ToastUtils.showShort("获取验证码失败");
                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.d("okhttp", "pullVerifyCode  : " + result);
                        CommonResponse lBean = SystemTool.gson.fromJson(result, CommonResponse.class);
                        String code = lBean.getCode();
                        if (TextUtils.isEmpty(code) || !code.equals("0")) {
                            ToastUtils.showShort("获取验证码失败：" + lBean.getError());
                            return;
                        }
                        ToastUtils.showShort("验证码发送成功");
                        // A running timer is reset to 60 in place; a finished or absent one is
                        // replaced, because a Thread object can be started only once.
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

    /*
     * 获取验证码计时器
     */
    public class MyThread extends Thread {
        /**
         * Seconds left; run decrements it once per second and reSetTimer overwrites it.
         */
        private int count;
        /**
         * Set by reSetTimer, cleared by stopTimer and by run when the count reaches zero; run
         * reads it to decide whether to continue.
         */
        public boolean isRun;

        @Override
        public void run() {
            try {
                // isRun is read at the top of each pass and again after the one-second sleep, so a
                // stop or a reset takes effect at the next wake.
                while (isRun) {
                    Thread.sleep(1000);
                    // Copying lHandler to a local before the null check keeps onDestroy's clearing
                    // of the field from causing a null dereference between the check and the send.
                    BasicFragmentActivity.SecurityHandler handler = lHandler;
                    if (!isRun || handler == null) {
                        break;
                    }

                    // After reSetTimer(60) the loop sends 99 with 59, 58 and so on down to 0, one
                    // per second; on the 61st pass count is 0, so it sends 100 and stops about 61
                    // seconds after the reset.
                    if (count <= 0) {
                        isRun = false;
                        handler.sendMessage(handler.obtainMessage(100));
                    } else {
                        count--;
                        handler.sendMessage(handler.obtainMessage(99, count, 0));
                    }
                }
            } catch (Exception e) {
                // Also catches InterruptedException from the sleep, which ends the thread.
                e.printStackTrace();
            }
        }

        /**
         * Calling this on a running thread restarts the countdown at pTime from the next tick
         * without starting a new thread.
         */
        public void reSetTimer(int pTime) {
            isRun = true;
            count = pTime;
        }

        public void stopTimer() {
            isRun = false;
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Stopping the timer and clearing lHandler together end the countdown: the thread
            // exits at its next wake, on either isRun or the null handler.
            if (myTimer != null && myTimer.isRun) {
                myTimer.stopTimer();
            }
            if (lHandler != null) {
                lHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();

    }
}
