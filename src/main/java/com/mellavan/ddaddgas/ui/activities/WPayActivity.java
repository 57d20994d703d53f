package com.mellavan.ddaddgas.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.dratatec.basic.anim.BasicAnimUtil;
import com.dratatec.basic.utils.SystemTool;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.bean.BasicInternetCmdBean;
import com.mellavan.ddaddgas.bean.CommonResponse;
import com.mellavan.ddaddgas.bean.OrderListBean;
import com.mellavan.ddaddgas.bean.PayCmd;
import com.mellavan.ddaddgas.bean.PayResultBean;
import com.mellavan.ddaddgas.bean.WPayBean;
import com.mellavan.ddaddgas.shop.net.http.DaocheOkhttpManager;
import com.mellavan.ddaddgas.utils.StatusBarUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class WPayActivity extends BaseActivity {
	private WPayBean wPayBean;
	private WebView webview;
	private OrderListBean orderBean;

	private TextView tv_title;

	private static final int GET_WPAY_RESULT = 1;

	/**
	 * Built with no looper argument during construction on the main thread, so the posted polls
	 * run on the UI thread.
	 */
	private Handler handler = new Handler();
	
	/**
	 * True between onResume and onPause. getWPayResult and its retry branch both check it, so no
	 * query starts or chains while the screen is paused.
	 */
	boolean isVisible = false;
	/**
	 * Set only when a pay link is handed to an external app, and until then onResume schedules no
	 * poll.
	 */
	boolean wpayLaunched = false;
	/**
	 * Counts in-progress answers within one resume cycle. It is reset in every onResume, so each
	 * return to the screen gets a fresh budget of three queries.
	 */
	int queryCount = 0; 

	@Override

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_activity);

		StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
		StatusBarUtil.setStatusBarLightMode(this);

		initView();

	}

	@Override
	protected void onResume() {
		super.onResume();
		isVisible = true;
		queryCount = 0;
		// Polls the result half a second after every resume once the WeChat app has been opened,
		// which includes coming back from the WeChat app after paying.
		if (!wpayLaunched) {
			return;
		}
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				getWPayResult();
			}
		}, 500);
	}

	@Override
	protected void onPause() {
		super.onPause();
		isVisible = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler !=null){
			// Removing pending callbacks keeps queued polls from running after the activity is
			// destroyed.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("微信支付");
		webview = (WebView) findViewById(R.id.web);
		wPayBean = (WPayBean) getIntent().getSerializableExtra("wpbean");
		orderBean = (OrderListBean) getIntent().getSerializableExtra(
				"orderBean");
		click(R.id.ll_back, new BasicAnimUtil.AnimParams(80) {
			@Override
			public void onAnimationEnd() {
				back();
			}
		});

		WebSettings webSettings = webview.getSettings();

		// JavaScript and DOM storage are enabled for the payment page, and wide viewport with
		// overview mode fits the page to the screen width.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);

		webSettings.setDomStorageEnabled(true);

		// 加载需要显示的网页

		Map<String, String> extraHeaders = new HashMap<String, String>();
		// Custom headers apply only to the loadUrl call that carries them, which is why
		// shouldOverrideUrlLoading builds the same header again for later navigations.
		extraHeaders.put("Referer", "https://wx.tenpay.com");

		WebViewClient webViewClient = new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Pay links are opened with ACTION_VIEW, and wpayLaunched is set before
				// startActivity so the next onResume polls. If no installed app handles the URI,
				// startActivity throws ActivityNotFoundException.
				if (url.startsWith("weixin://wap/pay?")) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					wpayLaunched = true;
					startActivity(intent);
					return true;
				} else {
					Map<String, String> extraHeaders = new HashMap<String, String>();
					extraHeaders.put("Referer", "https://wx.tenpay.com");
					// Every other URL is reloaded by this WebView with the Referer header, and
					// returning true cancels the default load.
					view.loadUrl(url, extraHeaders);
					return true;
				}
			}
		};

		webview.setWebViewClient(webViewClient);

		// The intent must carry wpbean with a non-null mweb URL, because it is dereferenced here
		// without a check.
		webview.loadUrl(wPayBean.getMweb_url(), extraHeaders);

	}

	/**
	 * 获取微信支付结果
	 */
	private void getWPayResult() {
		// A poll that fires after onPause does nothing, and the next onResume schedules a new one.
		if (!isVisible  ){
			return;
		}
		final PayCmd config = new PayCmd();
		// The order id goes into a PayCmd, which is serialized to JSON and wrapped in a
		// BasicInternetCmdBean carrying the WPAY_H5_RESULT service code.
		config.setOrderid(orderBean.getOrderId());
		final BasicInternetCmdBean bean = new BasicInternetCmdBean();
		bean.setData(new Gson().toJson(config));
		bean.setServiceCode(ServiceCodes.WPAY_H5_RESULT);

		DaocheOkhttpManager.getInstance().postNetNoEncrypt2(
				ServiceCodes.getServiceHost(this),
				SystemTool.gson.toJson(bean),
				new DaocheOkhttpManager.ResultCallback() {

					@Override
					public void onFailed(Request request, IOException e) {
						// A network failure is only logged and no retry is scheduled, so polling
						// stops until the next onResume.
						Log.d("okhttp",
								"getWPayResult   failed : " + e.getMessage());
					}

					@Override
					public void onSuccess(String result) {
						Log.d("okhttp", "getWPayResult   success : " + result);
						CommonResponse response = SystemTool.gson.fromJson(
								result, CommonResponse.class);
						String code = response.getCode();
						// Code "0" means the success field holds a PayResultBean. Any other code,
						// including an empty one, shows a toast and ends polling for this cycle.
						if (!TextUtils.isEmpty(code) && code.equals("0")) {
								PayResultBean payBean = SystemTool.gson
										.fromJson(response.getSuccess(),
												PayResultBean.class);
								// parseInt throws NumberFormatException if paystatus is missing or
								// not numeric.
								int paystatus = Integer.parseInt(payBean
										.getPaystatus());// 0 支付成功，96 正在支付，其他 支付失败
								switch (paystatus) {
								case 0:
									startActivity(new Intent(WPayActivity.this,
											SuccessActivity.class).putExtra(
											"orderBean", orderBean));
									finish();
									break;
								case 96:
									// In-progress answers are acted on only while visible. When
									// paused, the answer is dropped and onResume restarts the
									// count.
									if (isVisible){
										// Worked example: the first in-progress answer gives a
										// count of 1 and the second a count of 2, each scheduling
										// a retry 200 ms later. The third gives a count of 3 and
										// goes to FailActivity.
										queryCount++;
										// 如果查询了3次就不再继续查询
										if (queryCount < 3){
											handler.postDelayed(new Runnable() {
												@Override
												public void run() {
													getWPayResult();
												}
											},200);
										}else {
											// 清空handler中的消息队列
											handler.removeCallbacksAndMessages(null);
											// After the third in-progress answer, the queued polls
											// are cleared and the order is treated as failed.
											startActivity(new Intent(WPayActivity.this,
													FailActivity.class).putExtra(
													"orderBean", orderBean));
											finish();
										}
									}

									break;
								default:
									// Any status other than 0 or 96 counts as a failed payment
									// right away.
									startActivity(new Intent(WPayActivity.this,
											FailActivity.class).putExtra(
											"orderBean", orderBean));
									finish();
									break;
								}
						} else {
							ToastUtils.showShort("暂时无法获取支付状态");
						}
					}
				});
	}

	/**
	 * The back row uses the same exit transition as the other screens and does not poll again
	 * before leaving.
	 */
	private void back() {
		finishAnim(R.anim.fade_in, R.anim.push_right_out);
	}

}
