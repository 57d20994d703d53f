/*
 * Verifies a phone number by SMS code before opening PwdEditActivity in its phone-verified mode.
 * Tapping the code button checks the number's format, posts a send-code request and stores the
 * number in initialPhone. A successful send starts or restarts a MyThread countdown that posts
 * ticks to lHandler, which disables and relabels the button until the count runs out. Tapping
 * submit checks both fields and that the number still matches initialPhone, then posts the number
 * and code. A response code of "0" opens PwdEditActivity with the phone_verify extra set and
 * finishes this screen. onDestroy stops the countdown and clears the handler field.
 */
package com.mellavan.ddaddgas.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.dratatec.basic.BasicFragmentActivity;
import com.dratatec.basic.bean.BasicInternetCmdBean;
import com.dratatec.basic.utils.SystemTool;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.bean.CommonResponse;
import com.mellavan.ddaddgas.bean.VerifyPhoneBean;
import com.mellavan.ddaddgas.shop.net.http.DaocheOkhttpManager;
import com.mellavan.ddaddgas.utils.PhoneUtil;
import com.mellavan.ddaddgas.utils.RegexUtils;
import com.mellavan.ddaddgas.utils.StatusBarUtil;
import com.mellavan.ddaddgas.views.InfoProgressDialog;

import java.io.IOException;

import okhttp3.Request;

public class PhoneNumIdentifyActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = "PNUMIdentify";
    private EditText memberPhone;
    private EditText vcode;
    private Button vcodeBtn;
    private Button submit;
    private ImageView back;
    InfoProgressDialog dialog;

    /**
     * Only one countdown thread is kept here; pullVerifyCode reuses it while isRun is true instead
     * of starting a second one.
     */
    private MyThread myTimer;
    /**
     * Number the last code was requested for. It stays null until the code button passes
     * validation, and while it is null submit skips the match check.
     */
    private String initialPhone;
    private TextView tv_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pnum_identify_activity);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setStatusBarLightMode(this);
        initView();
    }
    private void initView(){
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setVisibility(View.INVISIBLE);
        back=(ImageView)findViewById(R.id.back);
        back.setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
        memberPhone=(EditText)findViewById(R.id.memberPhone);
        vcode=(EditText)findViewById(R.id.vcode);
        vcodeBtn=(Button)findViewById(R.id.vcodeBtn);
        vcodeBtn.setOnClickListener(this);
        submit=(Button)findViewById(R.id.submit);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
            case R.id.ll_back:
                finishAnim(R.anim.fade_in, R.anim.push_right_out);
                break;
            case R.id.vcodeBtn:
                /*获取验证码前先进行手机号码判断*/
                String memberPhoneStr=String.valueOf(memberPhone.getText());
                // Empty input is caught here and focus goes back to the field, so PhoneUtil's
                // format check only ever sees non-empty text.
                if (RegexUtils.isNull(memberPhoneStr)){
                    Toast.makeText(this, "手机号码不能为空！", Toast.LENGTH_SHORT).show();
                    memberPhone.requestFocus();
                    return;
                }
                if (!PhoneUtil.CheckNumberOfPhone(memberPhoneStr)){//手机号码验证
                    PhoneUtil.ShowAlertMessage(this);
                    return;
                }
                pullVerifyCode(memberPhoneStr);
                break;
            case R.id.submit:
                verifyPhoneNum();
                break;
            default:
                break;
        }
    }
    /**
     * 验证手机号
     */
    private void verifyPhoneNum(){
        //1.手机号校验
        if (RegexUtils.isNull(String.valueOf(memberPhone.getText()))){
            ToastUtils.showShort("手机号码不能为空");
            memberPhone.requestFocus();
            return;
        }
        //2.验证码校验
        if (RegexUtils.isNull(String.valueOf(vcode.getText()))){
            ToastUtils.showShort("验证码不能为空");
            vcode.requestFocus();
            return;
        }
        //3.手机号码和接受验证码的手机号码相同
        if (initialPhone!=null && !initialPhone.trim().equals(String.valueOf(memberPhone.getText()))){
            ToastUtils.showShort("当前手机号与获取验证码使用的手机号不一致");
            memberPhone.requestFocus();
            return ;
        }

        VerifyPhoneBean verifyPhoneBean = new VerifyPhoneBean();
        verifyPhoneBean.setMobilephone(String.valueOf(memberPhone.getText()));
        verifyPhoneBean.setMobileCode(String.valueOf(vcode.getText()));

        // The request body is the JSON of VerifyPhoneBean placed as the data string of a command
        // bean that carries the service code, so the payload is serialized twice.
        BasicInternetCmdBean basicCmdBean = new BasicInternetCmdBean();
        basicCmdBean.setData(SystemTool.gson.toJson(verifyPhoneBean));
        basicCmdBean.setServiceCode(ServiceCodes.VERIFY_PHONE_CODE);
        DaocheOkhttpManager.getInstance().postNetNoEncrypt2(ServiceCodes.getServiceHost(this), SystemTool.gson.toJson(basicCmdBean), new DaocheOkhttpManager.ResultCallback() {
            @Override
            public void onFailed(Request request, IOException e) {
                ToastUtils.showShort("手机验证失败");
            }

            @Override
            public void onSuccess(String response) {
                CommonResponse result = SystemTool.gson.fromJson(response, CommonResponse.class);
                // Any code other than "0", including a missing one, is shown as the server's error
                // text and keeps the user on this screen.
                if (!"0".equals(result.getCode())) {
                    ToastUtils.showShort(result.getError());
                    return;
                }
                ToastUtils.showShort("验证码验证成功");
                Intent intent=new Intent(PhoneNumIdentifyActivity.this, PwdEditActivity.class);
                // PwdEditActivity reads this flag in onResume to hide the old-password row and to
                // leave the old password out of its request.
                intent.putExtra("phone_verify", true);
                startActivity(intent);
                finishAnim(R.anim.fade_in, R.anim.fade_out);
            }
        });

    }

    /**
     * 获取验证码
     *
     * @param memberPhoneStr 接收验证码的手机号
     */
    private void pullVerifyCode(String memberPhoneStr) {
        // Stored before the request is sent, so a failed send still changes the number that submit
        // compares against.
        initialPhone = memberPhoneStr;
        BasicInternetCmdBean basicInternetCmdBean=new BasicInternetCmdBean();
        String data=MyApplication.oneParamsJson("mobileNo", memberPhoneStr);
        basicInternetCmdBean.setData(data);
        basicInternetCmdBean.setServiceCode(ServiceCodes.CRM_SENDVCODE);
        DaocheOkhttpManager.getInstance().postNetNoEncrypt2(ServiceCodes.getServiceHost(this), SystemTool.gson.toJson(basicInternetCmdBean), new DaocheOkhttpManager.ResultCallback() {
            @Override
            public void onFailed(Request request, IOException e) {
                ToastUtils.showShort("获取验证码失败");
            }

            @Override
            public void onSuccess(String response) {
                Log.d("okhttp", "pullVerifyCode  : " + response);
                CommonResponse commonResponse = SystemTool.gson.fromJson(response, CommonResponse.class);
                if (!"0".equals(commonResponse.getCode())) {
                    ToastUtils.showShort("获取验证码失败：" + commonResponse.getError());
                    return;
                }
                ToastUtils.showShort("验证码发送成功");
                // A running countdown has its count reset to 60 rather than a second thread being
                // started; otherwise a new thread is created, since a Thread that has finished
                // cannot be started again.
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
     * Counts down once per second on a background thread and hands each step to lHandler, so only
     * the main thread touches the button. With reSetTimer(60), tick 1 sends 99 with 59 and tick 60
     * sends 99 with 0. Tick 61 sees a count of 0, clears isRun and sends 100, so the button stays
     * locked for about 61 seconds.
     */
    public class MyThread extends Thread {

        public boolean isRun;
        private int count;

        @Override
        public void run() {
            try {
                while (isRun) {
                    Thread.sleep(1000);
                    // The handler is read into a local once per tick because onDestroy may null
                    // the field; a null handler ends the loop.
                    BasicFragmentActivity.SecurityHandler handler = lHandler;
                    // isRun is checked again after the sleep, so a stopTimer call during the wait
                    // sends no further message.
                    if (!isRun || handler == null) {
                        break;
                    }
                    if (count <= 0) {
                        isRun = false;
                        handler.sendMessage(handler.obtainMessage(100));
                    } else {
                        count--;
                        handler.sendMessage(handler.obtainMessage(99, count, 0));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Must be called before start(), because run leaves its loop at once while isRun is false.
         */
        public void reSetTimer(int time) {
            isRun = true;
            count = time;
        }

        /**
         * 停止倒计时
         */
        public void stopTimer() {
            isRun = false;
        }
    }

    /**
     * Message 99 carries the remaining seconds in arg1 and locks the button; message 100 restores
     * its enabled state, label and color.
     */
    public BasicFragmentActivity.SecurityHandler lHandler = new BasicFragmentActivity.SecurityHandler(new BasicFragmentActivity.SecurityHandler.HandleMessage() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 99:
                    vcodeBtn.setEnabled(false);
                    vcodeBtn.setText("剩余："+msg.arg1+"秒");
                    vcodeBtn.setTextColor(getResources().getColor(R.color.red));
                    break;
                case 100:
                    vcodeBtn.setEnabled(true);
                    vcodeBtn.setText("获取验证码");
                    vcodeBtn.setTextColor(getResources().getColor(R.color.black));
                    break;
                default:
                    break;
            }
        }
    });

    @Override
    public void onDestroy() {
        try {
            // Stopping the timer makes run leave its loop after the current sleep. Clearing
            // lHandler makes any tick that reads it afterwards break out instead of posting.
            if (myTimer != null) {
                if (myTimer.isRun) {
                    myTimer.stopTimer();
                }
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
