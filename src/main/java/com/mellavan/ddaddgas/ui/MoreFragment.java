/*
 * Shows the user's account panel: a login/logout toggle, the last user's name and phone, a row of
 * shortcuts that open other screens, and a badge with the number of orders the server reports for
 * status "2". The layout is inflated once into root and reused each time the fragment's view is
 * rebuilt. onResume refreshes the account texts and, for a stored user id, calls getNumberOfBadge.
 * That shows mainDialog and sends the request; the numberOfBadge callback stores the count and
 * posts to handler, which closes the dialog and calls showBadge. Logging out through showMessage
 * clears the cache and resets the same texts and badge.
 */
package com.mellavan.ddaddgas.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratatec.basic.bean.BasicInternetCmdBean;
import com.dratatec.basic.conn.InternetEntity;
import com.dratatec.basic.utils.SystemTool;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.bean.CrmUsers;
import com.mellavan.ddaddgas.helper.AutoLoginHelper;
import com.mellavan.ddaddgas.listener.TransferListener;
import com.mellavan.ddaddgas.ui.activities.CouponListActivity;
import com.mellavan.ddaddgas.ui.activities.LoginActivity;
import com.mellavan.ddaddgas.ui.activities.MyShipActivity;
import com.mellavan.ddaddgas.ui.activities.OrderListActivity;
import com.mellavan.ddaddgas.ui.activities.RecommendListActivity;
import com.mellavan.ddaddgas.ui.activities.SettingActivity;
import com.mellavan.ddaddgas.ui.activities.WebInfoActivity;
import com.mellavan.ddaddgas.utils.RegexUtils;
import com.mellavan.ddaddgas.views.BadgeView;
import com.mellavan.ddaddgas.views.InfoProgressDialog;

public class MoreFragment extends Fragment implements View.OnClickListener, TransferListener {
	RelativeLayout infoLayout, carinfoLayout, phoneLayout, emailLayout, pwdLayout, loginLayout, gascardLayout;
	TextView loginBtn;
	RelativeLayout back;
	TextView tidName;
	ImageView ad;
	private BadgeView badge;
	/**
	 * Count string from the last successful badge request, read by showBadge; it stays unchanged
	 * when a request fails or returns nothing.
	 */
	String currentNumberBadge;
	protected boolean isVisible;
	private InfoProgressDialog mainDialog;
	private ViewGroup viewGroup;

	RelativeLayout badgerl;
	TextView tx1,tx2;

	/**
	 * Cached inflated layout, so views and click listeners are set up only on the first
	 * onCreateView.
	 */
	View root;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		Log.d("steven", "more onCreateView.........");
		if (root == null) {
			// Inflated without a parent; the container attaches it after onCreateView returns.
			root = inflater.inflate(R.layout.activity_more, null);
			loginBtn = (TextView) root.findViewById(R.id.loginToggle);
			badgerl = (RelativeLayout) root.findViewById(R.id.more_inner_layout2);
			tx1 = (TextView) root.findViewById(R.id.more_tx1);
			tx2 = (TextView) root.findViewById(R.id.more_tx2);
			((View) badgerl.getParent()).setVisibility(View.VISIBLE);
			root.findViewById(R.id.setting_info).setOnClickListener(this);
			root.findViewById(R.id.setting_shipinfo).setOnClickListener(this);
			root.findViewById(R.id.setting_barcode).setOnClickListener(this);
			root.findViewById(R.id.setting_coupon).setOnClickListener(this);
			root.findViewById(R.id.setting_exchange).setOnClickListener(this);
			root.findViewById(R.id.setting_order).setOnClickListener(this);
			root.findViewById(R.id.setting_setting).setOnClickListener(this);
			root.findViewById(R.id.setting_recommend).setOnClickListener(this);
			root.findViewById(R.id.loginLayout).setOnClickListener(this);
			root.findViewById(R.id.more_appointed).setOnClickListener(this);
			root.findViewById(R.id.more_paying).setOnClickListener(this);
			root.findViewById(R.id.more_paid).setOnClickListener(this);
			root.findViewById(R.id.more_finished).setOnClickListener(this);
			root.findViewById(R.id.setting_agreement).setOnClickListener(this);

		}
		// A new dialog is created on every onCreateView, and the request callbacks and handler use
		// whichever dialog the field holds at that moment.
		mainDialog = new InfoProgressDialog(getActivity());
		mainDialog.setMessage("正在获取数据......");
		// An empty stored user id means logged out, so the toggle reads as login and the name and
		// phone are cleared.
		if (RegexUtils.isNull(MyApplication.getInstance().mPreferencesMan.getUserId())) {
			loginBtn.setText("登录");
			tx1.setText("");
			tx2.setText("");
		} else {
			loginBtn.setText("注销");
			CrmUsers ubean = AutoLoginHelper.findLastUserInfo();
			// The texts are filled only when a user record with a phone exists; otherwise they
			// keep their earlier values.
			if(null != ubean && ubean.getMobilephone() != null)
			{
				tx1.setText(ubean.getName() != null ? ubean.getName().trim() : ""); //获取最新的注册用户信息
				tx2.setText(ubean.getMobilephone().trim());
			}
		}
		// root is reused, so it may still belong to the previous container; Android throws
		// IllegalStateException when a view that already has a parent is added again, so it is
		// detached first.
		ViewGroup parent = (ViewGroup) root.getParent();
		if (parent != null) {
			parent.removeView(root);
		}
		return root;
	}

	@Override
	public void transfermsg(String msg, int type) {
	}

	@Override
	public void transferGasStationMsg(String msg, int value) {
	}

	@Override
	public void transferMoreMsg(String msg, int value) {
	}

	/**
	 * Callback for the order-count request. Only success updates currentNumberBadge and triggers a
	 * redraw; the error and empty outcomes just close the dialog.
	 */
	private InternetEntity.RetCallBack numberOfBadge = new InternetEntity.RetCallBack() {
		@Override
		public void enter() {
		}

		@Override
		public void success(Object obj) {
			MyApplication.closeDialog(mainDialog);
			// The result is cast directly, so the callback expects the count as a String.
			currentNumberBadge = (String) obj;
			// Drawing is routed through the handler, which runs on the looper of the thread that
			// built the fragment.
			handler.sendEmptyMessage(0);
		}

		@Override
		public void error(Context context, String string) {
			MyApplication.closeDialog(mainDialog);
		}

		@Override
		public void retNull(Context context) {
			MyApplication.closeDialog(mainDialog);
		}

		@Override
		public void ioError(Context context) {
			if (mainDialog != null) {
				mainDialog.dismiss();
			}
		}
	};

	/**
	 * Ignores msg.what; every message closes the dialog if it is open and then redraws the badge.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (mainDialog.isShowing()) {
				mainDialog.dismiss();
			}
			showBadge();
		}
	};

	/**
	 * Needs mainDialog, so it must run after onCreateView. It asks for the count of this user's
	 * orders with orderStatus "2" and returns before the reply arrives.
	 */
	public void getNumberOfBadge() {
		mainDialog.show();

		BasicInternetCmdBean cmd = new BasicInternetCmdBean();
		cmd.setData(MyApplication.twoParamsJson(
				"userId",MyApplication.getInstance().mPreferencesMan.getUserId(),
				"orderStatus","2"));
		cmd.setServiceCode("com.ptpec.mobile.service.FuelOrderService,getOrderCountByStatus");
		InternetEntity.conn(getActivity(), SystemTool.gson.toJson(cmd), numberOfBadge);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Creates a new BadgeView on badgerl at position 2 each time it is called. For example, "3"
	 * shows 3, while null, "0" or " 0 " (after trim) shows nothing. Nonzero text is shown
	 * untrimmed.
	 */
	protected void showBadge() {

		badge = new BadgeView(getActivity(), badgerl);
		badge.setBackgroundResource(R.drawable.mark_bg);
		badge.setTextColor(Color.WHITE);
		badge.setBadgePosition(2);

		if (currentNumberBadge != null && !currentNumberBadge.trim().equals("0"))// 获取后台返回的数字做提示
		{
			badge.setText(currentNumberBadge);
			badge.show();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The old badge is hidden first, so a stale count is not shown while the new request runs.
		// A logged-out user sends no request, so their badge stays hidden.
		if (badge != null) {
			badge.hide();
		}
		if (RegexUtils.isNull(MyApplication.getInstance().mPreferencesMan.getUserId())) {
			loginBtn.setText("登录");
			tx1.setText("");
			tx2.setText("");
		} else {
			loginBtn.setText("注销");
			CrmUsers ubean = AutoLoginHelper.findLastUserInfo();
			if(null != ubean && ubean.getMobilephone() != null)
			{
				tx1.setText(ubean.getName() != null ? ubean.getName().trim() : ""); //获取最新的注册用户信息
				tx2.setText(ubean.getMobilephone().trim());
			}
			getNumberOfBadge();
		}
	}

	/**
	 * Every entry except loginLayout and setting_agreement first checks MyApplication.isLogin(). A
	 * logged-out user is sent to the login page, and the method returns before the target screen
	 * opens.
	 */
	@Override
	public void onClick(View arg0) {

		switch (arg0.getId()) {
			case R.id.setting_info:
				if (!MyApplication.isLogin()) {
					goLoginPage();
					return;
				}
				Intent myInfo = new Intent(MoreFragment.this.getActivity(), MyInfoActivity.class);
				startActivity(myInfo);
				break;
			case R.id.setting_shipinfo:
				if (!MyApplication.isLogin()) {
					goLoginPage();
					return;
				}
				Intent ship = new Intent(MoreFragment.this.getActivity(), MyShipActivity.class);
				startActivity(ship);
				break;
			case R.id.setting_barcode:
				if (!MyApplication.isLogin()) {
					goLoginPage();
					return;
				}
				Intent ship3 = new Intent(MoreFragment.this.getActivity(), MyBarcodeActivity.class);
				startActivity(ship3);
				break;
			case R.id.setting_exchange:
				if (!MyApplication.isLogin()) {
					goLoginPage();
					return;
				}
				Intent exchange = new Intent(MoreFragment.this.getActivity(), WebInfoActivity.class);
				// WebInfoActivity picks its content from the "page" extra; 5 is the value used
				// here.
				exchange.putExtra("page", 5);
				startActivity(exchange);
				break;
			case R.id.setting_coupon:
				if (!MyApplication.isLogin()) {
					goLoginPage();
					return;
				}
				Intent coupon = new Intent(MoreFragment.this.getActivity(), CouponListActivity.class);
				startActivity(coupon);
				break;
			case R.id.setting_order:
				if (!MyApplication.isLogin()) {
					goLoginPage();
					return;
				}
				Intent order = new Intent(MoreFragment.this.getActivity(), OrderListActivity.class);
				// Sends the same "page" 0 as more_appointed; the order tabs use 0 to 3 for
				// appointed, paying, paid and finished.
				order.putExtra("page", 0);
				startActivity(order);
				break;
			case R.id.setting_setting:
				if (!MyApplication.isLogin()) {
					goLoginPage();
					return;
				}
				Intent setting = new Intent(MoreFragment.this.getActivity(), SettingActivity.class);
				startActivity(setting);
				break;
			case R.id.setting_recommend:
				if (!MyApplication.isLogin()) {
					goLoginPage();
					return;
				}
				Intent recommend = new Intent(MoreFragment.this.getActivity(), RecommendListActivity.class);
				startActivity(recommend);
				break;
			case R.id.loginLayout:
				// Decides by the stored user id rather than isLogin(): an empty id opens login,
				// and any other id asks to confirm logout.
				if (RegexUtils.isNull(MyApplication.getInstance().mPreferencesMan.getUserId())) {
					Intent login = new Intent(MoreFragment.this.getActivity(), LoginActivity.class);
					getActivity().startActivity(login);
				} else {
					showMessage();
				}
				break;
			case R.id.more_appointed:
				if (!MyApplication.isLogin()) {
					goLoginPage();
					return;
				}
				Intent yiyuyue = new Intent(MoreFragment.this.getActivity(), OrderListActivity.class);
				yiyuyue.putExtra("page", 0);
				startActivity(yiyuyue);
				break;
			case R.id.more_paying:
				if (!MyApplication.isLogin()) {
					goLoginPage();
					return;
				}
				Intent daizhifu = new Intent(MoreFragment.this.getActivity(), OrderListActivity.class);
				daizhifu.putExtra("page", 1);
				startActivity(daizhifu);
				break;
			case R.id.more_paid:
				if (!MyApplication.isLogin()) {
					goLoginPage();
					return;
				}
				Intent yizhifu = new Intent(MoreFragment.this.getActivity(), OrderListActivity.class);
				yizhifu.putExtra("page", 2);
				startActivity(yizhifu);
				break;
			case R.id.more_finished:
				if (!MyApplication.isLogin()) {
					goLoginPage();
					return;
				}
				Intent yiwancheng = new Intent(MoreFragment.this.getActivity(), OrderListActivity.class);
				yiwancheng.putExtra("page", 3);
				startActivity(yiwancheng);
				break;
			case R.id.setting_agreement:
				agreement();
				break;
		}
	}

	/**
	 * Confirming logout clears the application cache, resets the toggle, hides any badge and
	 * empties the name and phone. The negative button has no listener, so it only closes the
	 * dialog.
	 */
	private void showMessage() {
		new AlertDialog.Builder(getActivity())
				.setTitle("注销确认")
				.setMessage("是否要注销？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						MyApplication.clearCache();
						loginBtn.setText("登录");
						Toast.makeText(getActivity(),"您已注销",Toast.LENGTH_SHORT).show();
						if (badge != null) {
							badge.hide();
						}
						tx1.setText("");
						tx2.setText("");
					}
				})
				.setNegativeButton("取消", null).show();
	}

	private void goLoginPage(){
		Intent login = new Intent(MoreFragment.this.getActivity(), LoginActivity.class);
		getActivity().startActivity(login);
	}

	/**
	 * Shows the agreement page from the app's bundled assets in a WebView inside a dialog whose
	 * only button dismisses it.
	 */
	private void agreement(){
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.agreement,null);
		WebView webView = (WebView) view.findViewById(R.id.webview);
		webView.loadUrl("file:///android_asset/agreement.html");
		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity())
				.setTitle("隐私协议&用户服务协议")
				.setView(view)
				.setPositiveButton("确定" ,new DialogInterface.OnClickListener(){

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		dialog.show();
	}
}
