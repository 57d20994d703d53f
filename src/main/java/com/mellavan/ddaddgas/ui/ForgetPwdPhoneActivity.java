/*
 * Lets the user request an SMS code for a phone number and, once the typed code matches the one
 * the server returned, opens ForgetPwdNewActivity with that number. Tapping the code button runs
 * pullVerifyCode, which checks the number and calls the server with registerPullVerifyCode as the
 * callback. On success the callback stores the returned code in verifyCode and starts or restarts
 * a 180-second MyThread countdown. The thread reports each tick and the expiry through lHandler,
 * which updates the button and clears verifyCode at expiry. Tapping submit runs next(), which
 * compares the typed code against verifyCode, and onDestroy stops the countdown.
 */
package com.mellavan.ddaddgas.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dratatec.basic.BasicActivity;
import com.dratatec.basic.anim.BasicAnimUtil;
import com.dratatec.basic.conn.InternetEntity;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.utils.PhoneUtil;
import com.mellavan.ddaddgas.utils.RegexUtils;
import com.mellavan.ddaddgas.views.InfoProgressDialog;
import com.mellavan.ddaddgas.views.ValidateCode;

public class ForgetPwdPhoneActivity extends BaseActivity implements View.OnClickListener {

	//手机
	private EditText phone;

	private EditText vcode;

	/**
	 * Set only by freshValidate from the ValidateCode singleton during onCreate.
	 */
	private String localCode;
	/**
	 * Null until a send succeeds and set back to null when the countdown ends, so next() rejects
	 * every input before a code arrives and after it expires.
	 */
	private String verifyCode;
	/**
	 * Kept so that a second successful send resets the running countdown instead of starting
	 * another thread.
	 */
	private MyThread myTimer;

	Button vcodeBtn;
	Button submitBtn;

	InfoProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpwd_phone);
		phone = (EditText) findViewById(R.id.phone);
		vcode = (EditText) findViewById(R.id.vcode);
		vcodeBtn = (Button) findViewById(R.id.vcodePhoneBtn);
		submitBtn = (Button) findViewById(R.id.submitBtn);
		//初始化验证码
		freshValidate(ValidateCode.getInstance().createBitmap(), ValidateCode.getInstance().getCode());
		submitBtn.setOnClickListener(this);
		vcodeBtn.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		dialog = new InfoProgressDialog(this);

		//设置返回
		click(R.id.back, new BasicAnimUtil.AnimParams(80L) {
			@Override
			public void onAnimationEnd() {
				back();
			}
		});
	}

	/**
	 * 刷新验证码
     */
	public void freshValidate(Bitmap bit,String code){
		Log.d("dev_tag", "local code refreshed");
		localCode = code;
	}

	/**
	 * Checks run in order (phone format, then PhoneUtil's number check, then the SMS code), and
	 * each failure shows a message and returns before the next page opens.
	 */
	public void next() {
		String phoneStr = String.valueOf(phone.getText()).trim();
		String vcodeStr = String.valueOf(vcode.getText()).trim();
		if(!RegexUtils.isPhone(phoneStr)) {
			showShort("手机号码格式不正确！");
			phone.requestFocus();
			return;
		}
		if (!PhoneUtil.CheckNumberOfPhone(phone.getText().toString())) {
			PhoneUtil.ShowAlertMessage(this);
			return;
		}
		// Because vcodeStr is never null, equals returns false whenever verifyCode is null, which
		// covers both no code yet and an expired code.
		if(!vcodeStr.equals(verifyCode)){
			showShort("短信验证码不正确！");
			vcode.requestFocus();
			return;
		}
		//成功时转到下一页
		Intent i = new Intent(this,ForgetPwdNewActivity.class);
		i.putExtra("phone",phoneStr);
		startActivity(i);
		// Finishing here removes this screen, so going back from the new-password page does not
		// return to it.
		finish();
	}

	public void closeDialog(){
		if(dialog != null){
			dialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.submitBtn:
				next();
				break;
			case R.id.vcodePhoneBtn:
				pullVerifyCode(phone.getText().toString().trim());
				break;
		}
	}
	/**
	 * Empty or invalid numbers stop here before any request is sent; the server call itself runs
	 * through conn with registerPullVerifyCode handling every outcome.
	 */
	private void pullVerifyCode(String phone) {
		if (RegexUtils.isNull(phone)) {
			showShort("请填写手机号码！");
			return;
		}
		if (!PhoneUtil.CheckNumberOfPhone(phone)) {
			PhoneUtil.ShowAlertMessage(this);
			return;
		}
		conn(ServiceCodes.CRM_FORGET_SENDVCODE, MyApplication
				.oneParamsJson("mobilephone", phone),
				registerPullVerifyCode);

	}
	private InternetEntity.RetCallBack registerPullVerifyCode = new InternetEntity.RetCallBack() {
		@Override
		public void enter() {
			dialog.setMessage("正在发送验证码...");
			dialog.show();
		}

		@Override
		public void success(Object object) {
			closeDialog();
			showShort("验证码已发送到手机，请查阅！");
			// The server's result object is kept as text and becomes the value next() compares
			// against.
			verifyCode = String.valueOf(object);
			Log.d("dev_tag", "success verifyCode received");
			// If a countdown is still running, only its count is reset to 180 seconds, so one
			// thread keeps driving the button.
			if (myTimer != null && myTimer.isRun) {
				myTimer.reSetTimer(60 * 3);
			} else {
				myTimer = new MyThread();
				myTimer.reSetTimer(60 * 3);
				myTimer.start();
			}
		}

		@Override
		public void error(Context ctx, String error) {
			super.error(ctx, error);
			closeDialog();
			showShort("获取验证码错误：" + error);
		}

		@Override
		public void retNull(Context ctx) {
			closeDialog();
			showShort("服务器没有返回任何东西！");
		}

		@Override
		public void ioError(Context ctx) {
			super.ioError(ctx);
			closeDialog();
			showShort("文件读写错误！");
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if(isBusy){
				showShort(getString(R.string.pwd_saveing));
			}else{
				back();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void back() {
		finishAnim(R.anim.fade_in, R.anim.push_right_out);
	}

	@Override
	protected void onDestroy() {
		// Clearing the run flag lets the thread's loop exit after its current one-second sleep.
		if (myTimer != null) {
			myTimer.stopTimer();
		}
		super.onDestroy();
	}

	/**
	 * Counts down once per second on its own thread and hands every update to lHandler, because
	 * the button can only be changed on the UI thread.
	 */
	public class MyThread extends Thread {
		// 运行标志
		public boolean isRun = false;
		// 计数
		private int count = 0;

		/**
		 * 设置定时器;
		 *
		 */
		public void reSetTimer(int count) {
			isRun = true;
			this.count = count;
		}

		@Override
		public void run() {
			try {
				// For example, with count 180 the thread posts 99 with 179, 178 … 0 on the first
				// 180 ticks, then posts 100 on tick 181 and exits.
				while (isRun) {
					Thread.sleep(1000);
					if (count <= 0) {
						// 这里进行时间限制做出处理
						isRun = false;
						lHandler.sendMessage(lHandler.obtainMessage(100));
					} else {
						--count;
						lHandler.sendMessage(lHandler.obtainMessage(99, count, 0));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * 停止定时器;
		 */
		public void stopTimer() {
			isRun = false;
		}
	}
	/**
	 * Message 99 shows the remaining seconds carried in arg1 and keeps the button disabled, while
	 * 100 expires the code and re-enables the button.
	 */
	public BasicActivity.SecurityHandler lHandler = new BasicActivity.SecurityHandler(new BasicActivity.SecurityHandler.HandleMessage() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 99:
					//跟新时间;
					vcodeBtn.setEnabled(false);
					vcodeBtn.setText("剩余："+msg.arg1 + "秒");
					vcodeBtn.setTextColor(getResources().getColor(R.color.red));
					break;
				case 100:
					//倒计时结束，恢复按钮;
					verifyCode = null;
					vcodeBtn.setEnabled(true);
					vcodeBtn.setText("获取验证码");
					vcodeBtn.setTextColor(getResources().getColor(R.color.black));
					break;
			}
		}
	});
}
