/*
 * Changes the logged-in user's password, either with the old password or, when opened with the
 * phone_verify extra, without it. onCreate sends a logged-out user to LoginActivity, and onClick
 * checks login again before calling submit. onResume reads the extra and hides the old-password
 * row. submit validates the fields, posts a CrmPassword request wrapped in a command bean, and
 * leaves the screen on a network failure or on a success code of "0". Both the back key and the
 * back view go through back.
 */
package com.mellavan.ddaddgas.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.dratatec.basic.anim.BasicAnimUtil;
import com.dratatec.basic.bean.BasicInternetCmdBean;
import com.dratatec.basic.intent.IntentUtil;
import com.dratatec.basic.utils.SystemTool;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.bean.CommonResponse;
import com.mellavan.ddaddgas.bean.CrmPassword;
import com.mellavan.ddaddgas.shop.net.http.DaocheOkhttpManager;
import com.mellavan.ddaddgas.utils.RegexUtils;
import com.mellavan.ddaddgas.views.InfoProgressDialog;

import java.io.IOException;

import okhttp3.Request;

public class PwdEditActivity extends BaseActivity implements
		View.OnClickListener {

	InfoProgressDialog dialog;
	private EditText oldPwd, newPwd, pwdConfirm;
	Button submitBtn;
	private boolean isPhoneVerify = false;//是否从手机号验证进入

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pwd_edit);
		findViewById(R.id.tv_title).setVisibility(View.INVISIBLE);
		oldPwd = (EditText) findViewById(R.id.oldPwd);
		newPwd = (EditText) findViewById(R.id.newPwd);
		pwdConfirm = (EditText) findViewById(R.id.pwdConfirm);
		submitBtn = (Button) findViewById(R.id.submitBtn);
		submitBtn.setOnClickListener(this);

        this.click(
                R.id.ll_back,new BasicAnimUtil.AnimParams(80) {

                    @Override
                    public void onAnimationEnd() {
                        back();
                    }
                });
		
		// The login check comes after the views are bound, so a logged-out user is sent to the
		// login screen and this one is finished.
		if (!MyApplication.isLogin()) {
			intent(LoginActivity.class,IntentUtil.FINISH_DEFAULT_ENTER_ANIM,IntentUtil.FINISH_DEFAULT_EXIT_ANIM);
			finish();
		}
	}
    @Override
    protected void onResume() {
        super.onResume();
        // Reading the extra here means every resume applies the hidden rows again; the flag stays
        // false when the extra is absent.
        isPhoneVerify = getIntent().getBooleanExtra("phone_verify", false);
        if(isPhoneVerify){
            findViewById(R.id.ll_old_pwd).setVisibility(View.GONE);
            findViewById(R.id.line_old_pwd).setVisibility(View.GONE);
        }
    }

    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submitBtn:
			if (MyApplication.isLogin()) {
				submit();
			} else {
				intent(LoginActivity.class,IntentUtil.FINISH_DEFAULT_ENTER_ANIM,IntentUtil.FINISH_DEFAULT_EXIT_ANIM);
				finish();
			}
			break;

		default:
			break;
		}
	}

	public void submit() {
		String oldStr = String.valueOf(oldPwd.getText());
		String newStr = String.valueOf(newPwd.getText());
		String confirmStr = String.valueOf(pwdConfirm.getText());
		// The old password is required only when this screen was not reached through phone
		// verification.
		if (!isPhoneVerify && TextUtils.isEmpty(oldStr)) {
			ToastUtils.showShort("请输入旧密码");
			oldPwd.requestFocus();
			return;
		}

		if (TextUtils.isEmpty(newStr)) {
			ToastUtils.showShort("请输入新密码");
			newPwd.requestFocus();
			return;
		}
		if (TextUtils.isEmpty(confirmStr)) {
			ToastUtils.showShort("请输入确认新密码");
			pwdConfirm.requestFocus();
			return;
		}
		// The match and format checks run only after both new fields are non-empty; the format
		// rule is RegexUtils.isPassword applied to the new password.
		if (!newStr.equals(confirmStr)) {
			showShort("两次输入的密码不一致！");
			return;
		}
		if (!RegexUtils.isPassword(String.valueOf(newPwd.getText()))) {
			showShort(getString(R.string.pwd_inputrule));
			return;
		}
		CrmPassword rePasswordReq = new CrmPassword();
		rePasswordReq.setNewPasswords(newStr);
		// In phone-verified mode the old password is left unset on the request.
		if (!isPhoneVerify)
		rePasswordReq.setOldPasswords(oldStr);
		rePasswordReq.setUserId(MyApplication.getInstance().mPreferencesMan
				.getUserId());

		BasicInternetCmdBean basicInternetCmdBean = new BasicInternetCmdBean();
		basicInternetCmdBean.setData(SystemTool.gson.toJson(rePasswordReq));
		basicInternetCmdBean.setServiceCode(ServiceCodes.CRM_MODIFYPWD_CODE);
		DaocheOkhttpManager.getInstance().postNetNoEncrypt2(ServiceCodes.getServiceHost(this),
				SystemTool.gson.toJson(basicInternetCmdBean), new DaocheOkhttpManager.ResultCallback() {
					@Override
					public void onFailed(Request request, IOException e) {
						ToastUtils.showShort("修改密码失败");
						// A network failure also leaves the screen, while a non-zero server code
						// keeps the user here to try again.
						back();
					}

					@Override
					public void onSuccess(String response) {
						CommonResponse result = SystemTool.gson.fromJson(response, CommonResponse.class);
						if (!"0".equals(result.getCode())) {
							showShort(result.getError());
							return;
						}
						showShort("修改密码成功！");
                        back();
                    }
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of a held back key is handled, and the key is consumed either way.
		// While isBusy is set, a saving message is shown instead of leaving.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (isBusy) {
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
}
