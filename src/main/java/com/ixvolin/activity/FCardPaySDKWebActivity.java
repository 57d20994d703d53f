/*
 * Shows the wallet H5 pages in a WebView that this activity builds in code, with JavaScript on and
 * a PaySdkJsBridge exposed to the page as "Android". onCreate picks the first page from the
 * launching intent: with a REQUESTCODE extra it may go straight to a success or fail page for the
 * payer, otherwise it opens the home page for a user id taken from a login extra or the stored
 * payer name. onActivityResult repeats that choice when a later screen returns. submitPayPassword
 * sends the pay-password dialog's input through TaskLauncher; back goes to an SDK dialog.
 */
package com.ixvolin.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixvolin.network.TaskLauncher;
import com.ixvolin.utils.ApiConfig;
import com.ixvolin.utils.SDKUtils;
import com.ixvolin.view.FCardPaySDKDialog;
import com.ixvolin.utils.Constants;

@SuppressLint("SetJavaScriptEnabled")
public class FCardPaySDKWebActivity extends Activity {

    ProgressDialog progressDialog;
    LinearLayout rootLayout;
    WebView webView;
    FCardPaySDKDialog payDialog;

    private final int REQUES_FROM_NORMAL = 0;

    /**
     * Set in onCreate, so onActivityResult can reload it for request code 11 and for code 13 with
     * an empty bank id.
     */
    String url;

    // Checks that a pay password was entered, then sends it and closes the dialog
    static void submitPayPassword(FCardPaySDKWebActivity activity) {
	// An empty password only shows a toast and leaves the dialog open so the user can retry.
	if (TextUtils.isEmpty(activity.payDialog.getEdtext())) {
	    Toast.makeText(activity, "请输入支付密码", Toast.LENGTH_SHORT).show();
	    return;
	}
	TaskLauncher.payFromBalance(new WebPayTask(activity));
	// The dialog is dismissed as soon as payFromBalance returns.
	activity.payDialog.dismiss();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onActivityResult(int, int,
     * android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	super.onActivityResult(requestCode, resultCode, data);
	// Results without data are ignored, and a non-OK result is only logged; only RESULT_OK with
	// data can reload the page.
	if (data != null) {
	    if (resultCode == RESULT_OK) {

		switch (requestCode) {
		case 10:
		    if (data.getExtras() == null) {
			return;
		    }
		    // Here RESULTCODE is read as an int with 0 meaning success, unlike onCreate, which
		    // compares a string against "0000".
		    if (data.getExtras().getInt("RESULTCODE") == 0) {
			webView.loadUrl("http://www.walletsite.example/metapp/h5/success?userId="
				+ ApiConfig.payerName);
		    } else {
			webView.loadUrl("http://www.walletsite.example/metapp/h5/fail?userId="
				+ ApiConfig.payerName);
		    }
		    break;
		case 11:
		    webView.loadUrl(url);
		    break;
		case 13:

		    // Code 13 opens success or fail only when the returned bank id matches
		    // ApiConfig.bankChannel; a different non-empty id leaves the page as is, an empty one
		    // reloads url, and a missing extra does nothing.
		    if (data.hasExtra("getbankId")) {
			String getbankId = data.getExtras().getString("getbankId");
			if (!TextUtils.isEmpty(getbankId)) {
			    if (getbankId.equals(ApiConfig.bankChannel)) {
				    int resultCode2 = data.getExtras().getInt(
					    "RESULTCODE");
				    if (resultCode2 == 0) {
					webView.loadUrl("http://www.walletsite.example/metapp/h5/success?userId="
						+ ApiConfig.payerName);
				    } else {
					webView.loadUrl("http://www.walletsite.example/metapp/h5/fail?userId="
						+ ApiConfig.payerName);
				    }				
			    }
			} else {
			    webView.loadUrl(url);
			}
		    } 
		    break;

		default:
		    break;
		}

	    } else {
		Log.i("paySDK_Back_To_Webview", "异常状态返回码为：" + resultCode);
	    }
	}
    }

    Handler handler = new WebCountdownHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	rootLayout = new LinearLayout(this);
	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.FILL_PARENT,
		LinearLayout.LayoutParams.FILL_PARENT);
	rootLayout.setLayoutParams(params);

	webView = new WebView(this);
	LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.FILL_PARENT,
		LinearLayout.LayoutParams.FILL_PARENT);
	webView.setLayoutParams(layoutParams2);
	rootLayout.addView(webView);
	setContentView(rootLayout);
	// This branch also enables multiple windows and uses WebJsAlertClientAlt; the other branch
	// uses WebJsAlertClient.
	if (getIntent().hasExtra("REQUESTCODE")) {
	    url = "http://www.walletsite.example/metapp/h5?userId=" + ApiConfig.payerName;
	    
	    WebSettings settings = webView.getSettings();

	    settings.setJavaScriptEnabled(true);

	    settings.setSupportZoom(true);

	    settings.setBuiltInZoomControls(true);

	    settings.setUseWideViewPort(true);

	    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

	    settings.setLoadWithOverviewMode(true);

	    // Pages are decoded as GBK when they do not declare their own charset.
	    settings.setDefaultTextEncodingName("GBK");
	    settings.setSupportMultipleWindows(true);
	    webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
	    // 添加java交互回掉
	    webView.addJavascriptInterface(
		    new PaySdkJsBridge(this, this), "Android");

	    webView.setWebViewClient(new WebViewClient());
	    WebJsAlertClientAlt clientAlt = new WebJsAlertClientAlt(this);
	    webView.setWebChromeClient(clientAlt);
	    Intent intent = getIntent();
	    if (intent == null) {
		return;
	    }
	    // A REQUESTCODE that is not an int reads as -1 and falls to default, leaving the WebView
	    // empty.
	    int requestCode = intent.getIntExtra("REQUESTCODE", -1);
	    switch (requestCode) {

	    case 10:
		if (intent.getExtras() == null) {
		    return;
		}
		if (intent.hasExtra("RESULTCODE")) {
		    // Example: RESULTCODE "0000" opens .../h5/success?userId= followed by the payer name;
		    // any other value opens the fail page.
		    if ("0000".equals(intent.getExtras().getString("RESULTCODE"))) {
			webView.loadUrl("http://www.walletsite.example/metapp/h5/success?userId="
				+ ApiConfig.payerName);
		    } else {
			webView.loadUrl("http://www.walletsite.example/metapp/h5/fail?userId="
				+ ApiConfig.payerName);
		    }
		} else {
		    webView.loadUrl("http://www.walletsite.example/metapp/h5?userId="
			    + ApiConfig.payerName);
		}
		break;
	    case 11:
		webView.loadUrl("http://www.walletsite.example/metapp/h5?userId="
			+ ApiConfig.payerName);
		break;
	    case 13:

		if (!intent.hasExtra("getbankId")) {
		    webView.loadUrl("http://www.walletsite.example/metapp/h5?userId="
			    + ApiConfig.payerName);
		    break;
		}
		String getbankId = intent.getExtras().getString("getbankId");
		// Calling equals on ApiConfig.bankChannel lets a null getbankId fall to the else branch,
		// which loads url, the home page with the payer's id.
		if (ApiConfig.bankChannel.equals(getbankId)) {
		    if (getbankId.equals(ApiConfig.bankChannel)) {
			    String resultCode = intent.getExtras().getString(
				    "RESULTCODE");
			    if ("0000".equals(resultCode)) {
				webView.loadUrl("http://www.walletsite.example/metapp/h5/success?userId="
					+ ApiConfig.payerName);
			    } else {
				webView.loadUrl("http://www.walletsite.example/metapp/h5/fail?userId="
					+ ApiConfig.payerName);
			    }			

		    }
		} else {
		    webView.loadUrl(url);
		}
		break;

	    default:
		break;
	    }

	} else {
	    url = "http://www.walletsite.example/metapp/h5";
	    Intent intent = getIntent();
	    String id = null;
	    // A user id passed from login takes priority over the stored payer name; with neither, the
	    // page loads with no userId parameter.
	    if (intent != null && intent.hasExtra("paySDK_login_before")) {
		id = intent.getExtras().getString("paySDK_login_before");
		Log.i("FCardPaySDKWebActivity", "id is :" + id);
		url = url + "?userId=" + id;
	    } else if (!TextUtils.isEmpty(ApiConfig.payerName)) {
		id = ApiConfig.payerName;
		    url = url + "?userId=" + id;
	    }
	    WebSettings settings = webView.getSettings();

	    settings.setJavaScriptEnabled(true);

	    settings.setSupportZoom(true);

	    settings.setBuiltInZoomControls(true);

	    settings.setUseWideViewPort(true);

	    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

	    settings.setLoadWithOverviewMode(true);

	    settings.setDefaultTextEncodingName("GBK");
	    webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
	    // 添加java交互回掉
	    webView.addJavascriptInterface(
		    new PaySdkJsBridge(this, this), "Android");
	    webView.setWebViewClient(new WebViewClient());
	    webView.setWebChromeClient(new WebJsAlertClient(this));
	    System.out.println("load " + url);
	    webView.loadUrl(url);
	}

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    // Unlike the register screen, this passes 0 together with the web request code.
	    SDKUtils.dialog(this, 0, Constants.REQUEST_CODE_WEB);
	    return true;
	}
	return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
	super.onPause();
	// The pay dialog is closed whenever the activity pauses, so it never stays up behind another
	// screen.
	if (payDialog != null && payDialog.isShowing()) {
	    payDialog.dismiss();
	}
    }
    
}
