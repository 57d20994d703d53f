/*
 * Drives the personal login screen, which offers two ways to log in: phone and password, or phone
 * and SMS code. The vCodeLogin flag chooses between them. Button taps arrive in onClick, which
 * checks the input. Password login is then handed to an AutoLoginHelper, while code login posts
 * its own request. Asking for a code stores the phone number in initialPhone. When the server
 * answers with code "0", a MyThread countdown starts or restarts; it ticks once a second and
 * reports through lHandler, which locks and relabels the code button until the count runs out.
 * onDestroy stops the countdown and drops lHandler so the thread ends on its next tick.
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
import com.mellavan.ddaddgas.ui.activities.RegisterActivity;
import com.mellavan.ddaddgas.ui.activities.WebInfoActivity;
import com.mellavan.ddaddgas.ui.activities.WebPageActivity;
import com.mellavan.ddaddgas.utils.PhoneUtil;
import com.mellavan.ddaddgas.utils.RegexUtils;
import com.mellavan.ddaddgas.views.InfoProgressDialog;

import java.io.IOException;

import okhttp3.Request;

/**
 * @title 个人登录
 */
public class PersonalLoginFragment extends Fragment implements View.OnClickListener {
	private static final String TAG = "PersonalLogin";
	/**
	 * Progress dialog created in init. The AutoLoginHelper callback's enter shows it, and callBack
	 * or cancel dismisses it.
	 */
	InfoProgressDialog dialog;
	private Context context;

	private View root;

	private Button loginBtn;

	private TextView register;

	private TextView forgetPwd;

	private TextView vcode;

	private Button vcodeBtn;

	private Button agreementBtn;

	private Button agreementBtn1;

	private CheckBox cb;

	/**
	 * Countdown for the code button. It stays null until the first successful code request, and is
	 * reused while it is still running.
	 */
	private MyThread myTimer;

	private TextView login_type;

	private LinearLayout ll_vcode;

	private LinearLayout ll_password;

	// 当用户获取验证码时，用户的手机可能改变，如果改变，那么登录时需要弹出提示
	private String initialPhone;

	/**
	 * The layout is inflated only on the first call and kept in root. init runs on every call, so
	 * listeners are bound again and a new dialog is created each time the view is rebuilt.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		if (root == null) {
			root = inflater.inflate(R.layout.fragment_personal_login, null);
		}
		context = getActivity();
		init();
		return root;
	}

	private void init() {
		dialog = new InfoProgressDialog(context);
		loginBtn = root.findViewById(R.id.loginBtn);
		loginBtn.setOnClickListener(this);

		register = root.findViewById(R.id.register);
		register.setOnClickListener(this);
		forgetPwd = root.findViewById(R.id.forgetPwd);
		forgetPwd.setOnClickListener(this);
		vcode = root.findViewById(R.id.vcode);
		vcodeBtn = root.findViewById(R.id.vcodeBtn);
		vcodeBtn.setOnClickListener(this);

		login_type = root.findViewById(R.id.login_type);
		login_type.setOnClickListener(this);
		ll_vcode = root.findViewById(R.id.ll_vcode);
		ll_password = root.findViewById(R.id.ll_password);
		cb = root.findViewById(R.id.ck_agreement);
		agreementBtn = root.findViewById(R.id.agreement);
		agreementBtn.setOnClickListener(this);
		agreementBtn1 = root.findViewById(R.id.agreement1);
		agreementBtn1.setOnClickListener(this);
		// Applies the starting mode. vCodeLogin starts false, so the password form shows first.
		setLogInMode();
	}

	// 界面跳转
	protected void intent(Class<?> cls) {
		IntentUtil.intentDIY(getActivity(), cls);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.loginBtn:
				// The one login button serves both modes, and the current flag picks the path.
				if (vCodeLogin) {
					vcodeLogin();
				} else {
					login();
				}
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
			case R.id.register:
				intent(RegisterActivity.class);
				// Register and forgot-password close the host activity after starting the next
				// screen, so going back does not return here.
				getActivity().finish();
				break;
			case R.id.vcodeBtn:
				// 获取验证码
				String mobilePhone = String.valueOf(((EditText) root.findViewById(R.id.memberPhone)).getText());

				if (RegexUtils.isNull(mobilePhone)) {
					Toast.makeText(getActivity(), "手机号码不能为空！", Toast.LENGTH_SHORT).show();
					root.findViewById(R.id.memberPhone).requestFocus();
					return;
				}
				if (!PhoneUtil.CheckNumberOfPhone(mobilePhone)) {
					PhoneUtil.ShowAlertMessage(getActivity());
					return;
				}
				// Both checks must pass before a request is sent. An empty number stops with a
				// toast and moves focus to the phone field; a malformed one stops with the phone
				// alert dialog.
				pullVerifyCode(mobilePhone);
				break;
			case R.id.forgetPwd:
				intent(ForgetPwdPhoneActivity.class);
				getActivity().finish();
				break;
			case R.id.login_type:
				// Each tap flips between the two modes, and setLogInMode redraws the form to
				// match.
				vCodeLogin = !vCodeLogin;
				setLogInMode();
				break;

			default:
				break;
		}
	}

	// 当前登录模式 验证码或密码
	private boolean vCodeLogin = false;

	/**
	 * Shows one of the two input groups and hides the other. The toggle text names the mode a tap
	 * would switch to, and forgot-password appears only in password mode.
	 */
	private void setLogInMode() {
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
	 * Background countdown. While isRun is true it ticks once a second and posts message 99 with
	 * the remaining seconds in arg1. Once the count is used up it posts 100.
	 */
	public class MyThread extends Thread {
		/**
		 * Cleared by stopTimer, or by the thread itself at zero. The loop checks it after each
		 * sleep, so a stop takes effect within about one second.
		 */
		public boolean isRun;
		private int count;

		/**
		 * Traced with reSetTimer(60): the first tick turns 60 into 59 and posts 99 with 59, and so
		 * on down to the sixtieth tick, which posts 99 with 0. The sixty-first tick finds count at
		 * 0, clears isRun and posts 100, so the button stays locked for about 61 seconds.
		 */
		@Override
		public void run() {
			try {
				while (isRun) {
					sleep(1000);
					// Read into a local once per tick, since onDestroy can null the field. A null
					// handler ends the loop without posting.
					BasicFragmentActivity.SecurityHandler handler = lHandler;
					if (!isRun || handler == null) {
						break;
					}
					if (count <= 0) {
						isRun = false;
						handler.sendMessage(handler.obtainMessage(100));
					} else {
						count--;
						handler.sendMessage(handler.obtainMessage(99, count,
								0));

					}
				}
			} catch (Exception e) {
				e.printStackTrace();

			}
		}

		/**
		 * 线程重设
		 *
		 * @param count
		 *            重设倒数次数
		 */
		public void reSetTimer(int count) {
			// Setting isRun before start keeps the loop from exiting at once. On a thread that is
			// already running, it simply restarts the count.
			this.isRun = true;
			this.count = count;
		}

		public void stopTimer() {
			this.isRun = false;
		}
	}

	// 获取验证码请求网络
	private void pullVerifyCode(String mobilePhone) {
		// 获取验证码
		this.initialPhone = mobilePhone;
		// The request wraps a JSON body holding only mobileNo under the send-code service code.
		BasicInternetCmdBean basicBean = new BasicInternetCmdBean();
		basicBean.setData(MyApplication.oneParamsJson("mobileNo", mobilePhone));
		basicBean.setServiceCode(ServiceCodes.CRM_SENDVCODE);
		DaocheOkhttpManager.getInstance().postNetNoEncrypt2(ServiceCodes.getServiceHost(context), SystemTool.gson.toJson(basicBean),
				new DaocheOkhttpManager.ResultCallback() {
			@Override
			public void onFailed(Request request, IOException e) {
				ToastUtils.showShort("获取验证码失败");
			}

			@Override
			public void onSuccess(String response) {
				Log.d("okhttp", "pullVerifyCode  : " + response);
				CommonResponse commonResponse = SystemTool.gson.fromJson(response, CommonResponse.class);
				// Any code other than "0" counts as a failure and shows the server's error text,
				// and no countdown starts.
				if (!"0".equals(commonResponse.getCode())) {
					ToastUtils.showShort("获取验证码失败：" + commonResponse.getError());
					return;
				}
				ToastUtils.showShort("验证码发送成功");

				// A running timer is reset to 60 rather than replaced, so a repeat request never
				// leaves two threads posting ticks.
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
	 * Receives MyThread's messages. Message 99 locks the code button and shows the remaining
	 * seconds in red; 100 unlocks it with its default label in black. Any other value is ignored.
	 */
	public BasicFragmentActivity.SecurityHandler lHandler = new BasicFragmentActivity.SecurityHandler(
			new BasicFragmentActivity.SecurityHandler.HandleMessage() {

				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
						case 99:
							vcodeBtn.setEnabled(false);
							vcodeBtn.setText("剩余：" + msg.arg1+"秒");
							vcodeBtn.setTextColor(getResources().getColor(R.color.red));
							break;
						case 100:
							vcodeBtn.setEnabled(true);
							vcodeBtn.setText("获取验证码");
							vcodeBtn.setTextColor(getResources().getColor(R.color.black));
							break;
					}
				}

	});
	/**
	 * Created lazily by getAutoLoginHelper, so it is built with the context set in onCreateView.
	 */
	private AutoLoginHelper autoLoginHelper;

	/**
	 * Hooks for password login. enter shows the progress dialog; callBack closes it, shows a
	 * success toast and finishes the activity with a fade; cancel only closes it.
	 */
	private AutoLoginHelper.CallBack alhCallback = new AutoLoginHelper.CallBack() {
		@Override
		public void enter() {
			dialog.setMessage("正在登录...");
			dialog.show();
		}

		@Override
		public void callBack() {
			if (dialog != null) {
				dialog.dismiss();
			}
			Toast.makeText(context, getString(R.string.toast_login_ok), 0).show();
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
	 * 界面切换 动画
	 *
	 * @param animIn
	 *            进入的动画
	 * @param animOut
	 *            退出的动画
	 */
	public void finishAnim(int animIn, int animOut) {
		IntentUtil.finishDIY(getActivity(), animIn, animOut);
	}

	private AutoLoginHelper getAutoLoginHelper() {
		if (autoLoginHelper == null) {
			autoLoginHelper = new AutoLoginHelper(context, alhCallback);
		}
		return autoLoginHelper;
	}

	/**
	 * Checks run in this order: phone empty, password empty, phone format, agreement ticked. The
	 * first failure stops with a message. Only after all pass is the login bean built and passed
	 * on with an empty string and the tenant id.
	 */
	private void login() {
		EditText userTxt = root.findViewById(R.id.memberPhone);
		EditText passWord = root.findViewById(R.id.password);
		if (RegexUtils.isNull(String.valueOf(userTxt.getText()))) {
			Toast.makeText(context, getString(R.string.update_phoneNumber), 0).show();
			userTxt.requestFocus();
			return;
		}
		if (RegexUtils.isNull(String.valueOf(passWord.getText()))) {
			Toast.makeText(context,
					getString(R.string.register_password_text_hi), 0).show();
			passWord.requestFocus();
			return;
		}
		if (!PhoneUtil.CheckNumberOfPhone(userTxt.getText().toString())) {
			PhoneUtil.ShowAlertMessage(getActivity());
			return;
		}

		if (!cb.isChecked()) {
			ToastUtils.showShort("请阅读并同意燃料油服务条款");
			return;
		}

		// The auto-login box is read at submit time, and its state goes into the login bean.
		CheckBox autologin = root.findViewById(R.id.autologin);
		getAutoLoginHelper().login(MyApplication.getLoginBean(
				String.valueOf(userTxt.getText()),
				String.valueOf(passWord.getText()), autologin.isChecked()), "", ServiceCodes.TANANT_ID);
	}

	/**
	 * Posts the code login directly instead of through AutoLoginHelper, so no progress dialog is
	 * shown on this path.
	 */
	private void vcodeLogin() {
		String mobilePhone = String.valueOf(((EditText) root.findViewById(R.id.memberPhone)).getText());

		if (RegexUtils.isNull(mobilePhone)) {
			ToastUtils.showShort("手机号码不能为空");
			root.findViewById(R.id.memberPhone).requestFocus();
			return;
		}

		if (!PhoneUtil.CheckNumberOfPhone(mobilePhone)) {
			PhoneUtil.ShowAlertMessage(getActivity());
			return;
		}
		if (RegexUtils.isNull(String.valueOf(vcode.getText()))) {
			ToastUtils.showShort("验证码不能为空");
			vcode.requestFocus();
			return;
		}

		// Applies only once a code has been requested. For example, if a code was sent to one
		// number and a different number is typed at login, the login is refused. The stored number
		// is trimmed but the typed one is not.
		if (initialPhone != null && !initialPhone.trim().equals(mobilePhone)) {
			ToastUtils.showShort("当前手机号与获取验证码使用的手机号不一致");
			root.findViewById(R.id.memberPhone).requestFocus();
			return;
		}

		if (!cb.isChecked()) {
			ToastUtils.showShort("请阅读并同意燃料油服务条款");
			return;
		}

		// The request data is this bean serialized to JSON, then wrapped again under the
		// code-login service code.
		VcodeLoginBean loginBean = new VcodeLoginBean();
		loginBean.setMobilephone(mobilePhone);
		loginBean.setMobileCode(String.valueOf(vcode.getText()));

		BasicInternetCmdBean basicBean = new BasicInternetCmdBean();
		basicBean.setData(SystemTool.gson.toJson(loginBean));
		basicBean.setServiceCode(ServiceCodes.VCODE_LOGIN);

		DaocheOkhttpManager.getInstance().postNetNoEncrypt2(ServiceCodes.getServiceHost(context), SystemTool.gson.toJson(basicBean),
				new DaocheOkhttpManager.ResultCallback() {
			@Override
			public void onFailed(Request request, IOException e) {
				ToastUtils.showShort("验证码登录失败：" + e.getMessage());
			}

			@Override
			public void onSuccess(String response) {
				CommonResponse commonResponse = SystemTool.gson.fromJson(response, CommonResponse.class);
				String code = commonResponse.getCode();
				// Success needs a non-empty code equal to "0". The success field is then a JSON
				// string, parsed into the return bean.
				if (!TextUtils.isEmpty(code) && code.equals("0")) {
					VcodeLoginReturnBean returnBean = SystemTool.gson.fromJson(commonResponse.getSuccess(), VcodeLoginReturnBean.class);
					CrmUsers crmUsers = new CrmUsers();
					crmUsers.setMobilephone(returnBean.getMobilePhone());
					crmUsers.setUserId(returnBean.getUserid());
					// Login time is stored as the current epoch milliseconds, written as a string.
					crmUsers.setLoginTime(System.currentTimeMillis()+"");
					crmUsers.setName(returnBean.getName());
					crmUsers.save();
					// The same user id, name and phone are also written to shared preferences
					// under the uni_ keys before the activity closes.
					EWSharedPreferencesUtil.putData("uni_userid", returnBean.getUserid());
					EWSharedPreferencesUtil.putData("uni_username", returnBean.getName());
					EWSharedPreferencesUtil.putData("uni_mobilephone", returnBean.getMobilePhone());
					finishAnim(R.anim.fade_in, R.anim.fade_out);
				} else {
					ToastUtils.showShort(commonResponse.getError());
				}
			}
		});

	}
    /**
     * Stopping the timer and nulling lHandler together make the thread break out of its loop on
     * its next tick. The try block keeps a failure here from skipping super.onDestroy.
     */
    @Override
    public void onDestroy() {
        try {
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
