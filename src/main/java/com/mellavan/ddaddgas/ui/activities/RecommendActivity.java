/*
 * Collects a referral (name, phone and ship number), validates it locally and posts it with the
 * user's id to the recommend service. On success a confirmation dialog is shown, and confirming it
 * returns RESULT_OK to the caller before finishing. Failures surface as toasts.
 */
package com.mellavan.ddaddgas.ui.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.dratatec.basic.anim.BasicAnimUtil;
import com.dratatec.basic.bean.BasicInternetCmdBean;
import com.dratatec.basic.utils.SystemTool;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.bean.CommonResponse;
import com.mellavan.ddaddgas.shop.net.http.DaocheOkhttpManager;
import com.mellavan.ddaddgas.utils.RegexUtils;
import com.mellavan.ddaddgas.utils.StatusBarUtil;
import com.mellavan.ddaddgas.views.InfoProgressDialog;
import com.mellavan.ddaddgas.views.MyDialog;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONObject;

public class RecommendActivity extends BaseActivity implements View.OnClickListener {

    EditText name, phone, shipId;
    Button submit;
    InfoProgressDialog dialog;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommend);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setStatusBarLightMode(this);

        name = (EditText) findViewById(R.id.rname);
        phone = (EditText) findViewById(R.id.rphone);
        shipId = (EditText) findViewById(R.id.rshipId);
        submit = (Button) findViewById(R.id.submitBtn);
        submit.setOnClickListener(this);

        tv_title = ((TextView) findViewById(R.id.tv_title));
        tv_title.setText("推荐有礼");

        dialog =new InfoProgressDialog(this);
        //返回
        super.click(R.id.ll_back, new BasicAnimUtil.AnimParams(80) {
            @Override
            public void onAnimationEnd() {
                back();
            }
        });

    }


    /**
     * Checks name, phone and ship number in that order on the trimmed input. The first failure
     * shows a short toast and returns before any request is built.
     */
    public void recommend() {
        String rname = name.getText().toString().trim();
        String rphone = phone.getText().toString().trim();
        String rshipId = shipId.getText().toString().trim();

        if (RegexUtils.isNull(rname)) {
            showShort("姓名不能为空！");
            return;
        }

        if (!RegexUtils.isPhone(rphone)) {
            showShort("手机号格式不正确！");
            return;
        }

        if (RegexUtils.isNull(rshipId)) {
            showShort("船号不能为空！");
            return;
        }
        JSONObject rjson = new JSONObject();

        // JSONObject.put declares a checked exception. If one is thrown, the later keys are
        // skipped and the request is still sent with whatever was put so far.
        try {
            // The referrer is the logged-in user's stored id.
            rjson.put("ruserId", MyApplication.getInstance().mPreferencesMan.getUserId());
            rjson.put("userName", rname);
            rjson.put("phone", rphone);
            rjson.put("shipNo", rshipId);
            rjson.put("tenantid", ServiceCodes.TANANT_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        BasicInternetCmdBean basicInternetCmdBean = new BasicInternetCmdBean();
        // The form fields travel as a JSON string inside the command envelope, which is itself
        // serialized with Gson.
        basicInternetCmdBean.setData(rjson.toString());
        basicInternetCmdBean.setServiceCode("com.ptpec.mobile.service.StnInfoService,recommend");
        DaocheOkhttpManager.getInstance().postNetNoEncrypt2(ServiceCodes.getServiceHost(this), SystemTool.gson.toJson(basicInternetCmdBean), new DaocheOkhttpManager.ResultCallback() {
            @Override
            public void onFailed(Request request, IOException e) {
                // A transport failure only shows a toast with the exception message; the form
                // stays filled so the user can submit again.
                ToastUtils.showShort("推荐失败,错误原因： " + e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                closeDialog();
                CommonResponse commonResponse = SystemTool.gson.fromJson(response, CommonResponse.class);
                String code = commonResponse.getCode();
                // Code "0" opens the confirmation dialog; any other code shows the server's error
                // text and leaves the user on the form.
                if (!TextUtils.isEmpty(code) && code.equals("0")) {
                    dialog(commonResponse.getSuccess());
                } else {
                    ToastUtils.showShort("推荐失败原因：" + commonResponse.getError());
                }
            }
        });
    }

    /**
     * The left button only closes the dialog and keeps the form open. The right button reports
     * RESULT_OK before finishing, which RecommendListActivity's onActivityResult takes as the
     * signal to reload its list.
     */
    protected void dialog(String success) {
        final MyDialog myDialog = new MyDialog(this);
        myDialog.show();
        myDialog.setListener(new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                myDialog.dismiss();
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
                setResult(RESULT_OK);
                back();
            }
        });
        // The title is set after show(), on the dialog that is already visible.
        myDialog.setDialogTitle("推荐完成");
    }

    /**
     * Dismisses the progress dialog if one exists; called first in the success handler.
     */
    public void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the submit button is registered with this listener, so any other id has no effect.
        switch (view.getId()) {
            case R.id.submitBtn:
                recommend();
                break;
        }
    }

    private void back() {
        this.finishAnim(R.anim.fade_in, R.anim.push_right_out);
    }

}
