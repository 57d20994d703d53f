/*
 * Last step of a password reset: it reads "phone" from the intent extras, then takes the new
 * password twice. Submit validates both entries and sends RESET_PWD with the phone and the new
 * password. On success it opens LoginActivity and finishes. The back key and back button leave
 * with a slide animation, but the back key is refused while the inherited isBusy flag is set.
 */
package com.mellavan.ddaddgas.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dratatec.basic.anim.BasicAnimUtil;
import com.dratatec.basic.conn.InternetEntity;
import com.dratatec.basic.intent.IntentUtil;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.bean.CrmLogin;
import com.mellavan.ddaddgas.ui.activities.LoginActivity;
import com.mellavan.ddaddgas.utils.RegexUtils;
import com.mellavan.ddaddgas.views.InfoProgressDialog;

public class ForgetPwdNewActivity extends BaseActivity implements View.OnClickListener{

	private EditText newPwd,pwdConfirm;
	Button submitBtn;
	InfoProgressDialog dialog;
	String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The activity must be started with extras holding "phone"; without a Bundle, getExtras
		// returns null and the next line throws.
		Bundle bundle=getIntent().getExtras();
		phone=bundle.getString("phone");

		setContentView(R.layout.activity_forgetpwd_new);

		newPwd = (EditText) findViewById(R.id.newPwd);
		pwdConfirm = (EditText) findViewById(R.id.pwdConfirm);
		submitBtn = (Button) findViewById(R.id.submitBtn);
		submitBtn.setOnClickListener(this);

		click(R.id.back, new BasicAnimUtil.AnimParams(80L) {
			@Override
			public void onAnimationEnd() {
				back();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.submitBtn:
				submit();
				break;
		}
	}

	public void submit(){

		String pwd=String.valueOf(newPwd.getText());
		String pwdCon=String.valueOf(pwdConfirm.getText());

		// The checks run in order (empty, then mismatch, then RegexUtils.isPassword), and only the
		// first failing one shows its message.
		if(RegexUtils.isNull(pwd) || RegexUtils.isNull(pwd) || RegexUtils.isNull(pwdCon)){
			showShort("密码不能为空！");
		}else if(!pwd.equals(pwdCon)){
			showShort("两次输入的密码不一致！");
		}else if(!RegexUtils.isPassword(String.valueOf(newPwd.getText()))){
			showShort(getString(R.string.pwd_inputrule));
		}else{
			// cp only feeds the debug log line; the request body is built separately by
			// twoParamsJson.
			CrmLogin cp=new CrmLogin();
			cp.setMobilephone(phone);
			cp.setPassword(pwdCon);

			Log.d("steven", "find pwd request:" + cp);

			conn(ServiceCodes.RESET_PWD, MyApplication.twoParamsJson("mobilephone", phone, "newpassword", pwdCon), modifyCallback);

		}
	}

	private InternetEntity.RetCallBack modifyCallback=new InternetEntity.RetCallBack() {

		@Override
		public void enter() {
			// A new dialog is made for each request, and the other callbacks dismiss it only if it
			// exists.
			dialog=new InfoProgressDialog(ForgetPwdNewActivity.this);
			dialog.setMessage("数据正在提交...");
			dialog.show();
		}
		@Override
		public void success(Object object) {
			if(dialog!=null){
				dialog.dismiss();
			}

			showShort("修改密码成功！");
			intent(LoginActivity.class,IntentUtil.FINISH_DEFAULT_ENTER_ANIM,IntentUtil.FINISH_DEFAULT_EXIT_ANIM);
			finish();
			Log.d("steven", "success modify phone result:" + object.toString());
		}

		@Override
		public void error(Context context,String error) {
			showShort(error);
			if(dialog!=null){
				dialog.dismiss();
			}
			super.error(context, error);
		}

		@Override
		public void ioError(Context context) {
			if(dialog!=null){
				dialog.dismiss();
			}
			showShort("文件读写错误！");
			super.ioError(context);
		}

		@Override
		public void retNull(Context context) {
			if(dialog!=null){
				dialog.dismiss();
			}
			showShort("服务器没有返回任何东西！");
			super.retNull(context);
		}

		@Override
		public void exit() {
		}

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acts only on the first back press (repeat count 0) and returns true, so the system never
		// handles that press itself.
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

	// 退出
	private void back() {
		finishAnim(R.anim.fade_in,R.anim.push_right_out);
	}

}
