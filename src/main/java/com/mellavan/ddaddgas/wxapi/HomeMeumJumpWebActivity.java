/*
 * Shows a shop web page in a WebView and bridges it to native login and WeChat payment. onCreate
 * builds an entry URL from the account id, the logged-in user id and the URL-encoded target page,
 * then loads it. Page script calls WSCObject methods, which switch to the UI thread. applogin
 * stores a redirect URL and opens LoginActivity; on return, onActivityResult rebuilds the entry
 * URL with that redirect. pay forwards the order fields to NewWXPayActivity. Payment outcomes
 * arrive as local broadcasts: success shows a dialog and cancel calls the page's cancelpay()
 * function.
 */
package com.mellavan.ddaddgas.wxapi;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.ui.activities.LoginActivity;
import com.mellavan.ddaddgas.views.MyDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HomeMeumJumpWebActivity extends BaseActivity {

    private WebView webview;
    private ProgressBar progressBar1;
    private ImageView iv_title_back;
    private TextView tv_close;

    /**
     * Request code matched in onActivityResult to recognise the return from LoginActivity.
     */
    public static final int LOGIN_REQUEST = 100;

    private String url,title;
    private static final int LOCATION = 1;
    /**
     * Payment outcome actions listened for on the local broadcast manager while this activity
     * exists.
     */
    public static final String WX_PAY_SUCCESS_ACTION = "com.mellavan.wxpay.success.action";
    public static final String WX_PAY_FAIL_ACTION = "com.mellavan.wxpay.fail.action";
    public static final String WX_PAY_CANCEL_ACTION = "com.mellavan.wxpay.cancel.action";
    /**
     * Set by the page through applogin and used after login to send the user back to that page.
     */
    private String redirectUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_homemenu_jumpweb);
        // url is the page to open through the shop entry; title sets the header text, with a
        // default when absent.
        url=getIntent().getStringExtra("url");
        title=getIntent().getStringExtra("title");

        // initView runs first because the WebView callbacks use tv_close and progressBar1, and
        // combinUrl needs the webview that initWebView finds.
        initView();
        initWebView();

        combinUrl();
        
        //注册微信支付广播
        registBroadcastReceiver();
    }


    /**
     * 注册微信支付广播
     */
    private void registBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WX_PAY_FAIL_ACTION);
        intentFilter.addAction(WX_PAY_SUCCESS_ACTION);
        intentFilter.addAction(WX_PAY_CANCEL_ACTION);
        // In-app only: no other app can send these results.
        LocalBroadcastManager.getInstance(this).registerReceiver(WXPayResultBroadcastReceiver,intentFilter);
    }


    private void initWebView() {
        webview = (WebView) findViewById(R.id.webview);

        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // canGoBack is checked before the new page loads, so the close button appears once
                // any earlier page is in the history.
                if (webview.canGoBack()){
                    tv_close.setVisibility(View.VISIBLE);
                }else {
                    tv_close.setVisibility(View.GONE);
                }
                // The default result lets the WebView load the link itself instead of leaving the
                // app.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100 and otherwise shows the current percentage.
                if (newProgress == 100) {
                    progressBar1.setVisibility(View.GONE);
                } else {
                    progressBar1.setVisibility(View.VISIBLE);
                    progressBar1.setProgress(newProgress);  //设置进度值
                }
            }
        });

        // Page script reaches the JavaScriptObject below as WSCObject; only its
        // @JavascriptInterface methods are callable.
        webview.addJavascriptInterface(new JavaScriptObject(this), "WSCObject");
    }

    private void initView( ) {
       iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
        tv_close = (TextView) findViewById(R.id.tv_close);
        tv_close.setVisibility(View.GONE);
        LinearLayout back = (LinearLayout) findViewById(R.id.llo_back);
        TextView tv = (TextView) findViewById(R.id.tv_title);
        if (title!=null){
            tv.setText(title);
        }else {
            tv.setText("微商城");
        }
        // Close leaves the activity at once, while back first walks the WebView history.
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webview.canGoBack()){
                    webview.goBack();
                }else {
                    finish();
                }
            }
        });
    }

    private void combinUrl() {
        StringBuilder sbUrl = new StringBuilder();
        // 微商城入口连接
        sbUrl.append("http://shop.example/wyjyshopun/app/appAccessAction!wechatAccess.action").append("?");
        sbUrl.append("os=android").append("&");
        sbUrl.append("accountId=").append(Constants.ACCOUNT_ID).append("&");
        // Sends an empty userid when nobody is logged in.
        sbUrl.append("userid=").append(MyApplication.isLogin()?MyApplication.getInstance().mPreferencesMan.getUserId():"").append("&");
        sbUrl.append("redirectUrl=");
        // The target is URL-encoded so its own query string stays inside one parameter; a null or
        // empty url leaves redirectUrl empty, and UTF-8 is supported by every Java platform, so
        // the catch does not run.
        if (!TextUtils.isEmpty(url)) {
            try {
                sbUrl.append(URLEncoder.encode(url,"utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        String resultUrl = sbUrl.toString();


        webview.loadUrl(resultUrl);
    }

    public class JavaScriptObject {

        Context mContxt;

        JavaScriptObject(Context c) {
            mContxt = c;
        }

        @JavascriptInterface
        public void applogin(String url) {

            Log.d("LoginRedirectUrl",url);
            // Bridge methods run on a WebView thread, not the UI thread, so the URL is stored here
            // and the activity start is posted with runOnUiThread.
            redirectUrl = url;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    login();//跳转到登陆页面
                }
            });
        }

        @JavascriptInterface
        public void pay(final String partnerId, final String prepayId, final String nonceStr, final String timeStamp, final String packageValue, final String sign) {
            Log.d("pay",partnerId+" "+prepayId+" "+nonceStr+" "+timeStamp+" "+packageValue+" "+sign);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The bridge's argument order differs from callWXPay's, so each value is
                    // passed by position here.
                    callWXPay(sign, timeStamp, nonceStr, packageValue,partnerId,prepayId);
                }
            });



        }
        @JavascriptInterface
        public void wscLocation(){
            Log.d("location","定位");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startLocation();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.d("登录返回","登录返回");
        // After a successful login the entry URL is rebuilt with the user id and the page that
        // asked for login; if still not logged in, the original entry is reloaded.
        if (resultCode == RESULT_OK && requestCode == LOGIN_REQUEST) {
            if (MyApplication.isLogin()){//已登录
                Log.d("登录返回","已登录");
                StringBuilder sbUrl = new StringBuilder();
                sbUrl.append("http://shop.example/wyjyshopun/app/appAccessAction!wechatAccess.action").append("?");
                sbUrl.append("accountId=").append(Constants.ACCOUNT_ID).append("&");
                sbUrl.append("userid=").append(MyApplication.getInstance().mPreferencesMan.getUserId()).append("&");
                sbUrl.append("os=android").append("&");
                sbUrl.append("redirectUrl=");
                if (!TextUtils.isEmpty(redirectUrl)) {
                    try {
                        sbUrl.append(URLEncoder.encode(redirectUrl,"utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                String resultUrl = sbUrl.toString();
                Log.d("LoginUrl",resultUrl);
                webview.loadUrl(resultUrl);
            }else{//未登录
                Log.d("登录返回","未登录1");
                combinUrl();
            }
        }else if (resultCode==RESULT_CANCELED){
            Log.d("登录返回","未登录2");
            combinUrl();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void login() {
        // When already logged in, nothing opens, so applogin has no effect.
        if (MyApplication.isLogin())
            return;
        Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent, LOGIN_REQUEST);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webview != null) {
            webview.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webview != null) {
            webview.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webview != null) {
            // Child views are removed before destroy, and the field is cleared so onResume and
            // onPause skip a destroyed WebView.
            webview.removeAllViews();
            webview.destroy();
            webview = null;
        }
        // Pairs with the registration in onCreate so the receiver is not left registered after the
        // activity ends.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(WXPayResultBroadcastReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
       if (keyCode == KeyEvent.KEYCODE_BACK) {
           // Back walks the page history and consumes the key; at the first page the activity
           // finishes and the key also goes to the default handling.
           if (webview.canGoBack()){
               webview.goBack();
               return true;
           }else {
               finish();
           }
        }
        return super.onKeyDown(keyCode, event);
    }


    // 微信支付
    private void callWXPay(String sign, String timestamp, String nonceStr,String packageValue,String partnerId,String prepayId) {


        // Each value goes under the extra key NewWXPayActivity reads, so both classes must use the
        // same constants.
        Intent intent = new Intent(this, NewWXPayActivity.class);
        intent.putExtra(NewWXPayActivity.SIGN, sign);
        intent.putExtra(NewWXPayActivity.TIMESTAMP, timestamp);
        intent.putExtra(NewWXPayActivity.NONCESTR, nonceStr);
        intent.putExtra(NewWXPayActivity.PACKAGEVALUE, packageValue);
        intent.putExtra(NewWXPayActivity.PARTNERID, partnerId);
        intent.putExtra(NewWXPayActivity.PREPAYID, prepayId);
        startActivity(intent);

    }

    private void startLocation() {
    }

    /**
     * Success shows a dialog whose right button dismisses it; cancel runs the page's cancelpay()
     * function in the WebView.
     */
    private BroadcastReceiver WXPayResultBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(WX_PAY_FAIL_ACTION)){
            }else if (action.equals(WX_PAY_SUCCESS_ACTION)) {
                new MyDialog(HomeMeumJumpWebActivity.this, R.style.MyDialog, "信息", "支付成功", "确定", "",
                        new MyDialog.DialogClickListener() {
                            @Override
                            public void onRightBtnClick(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onLeftBtnClick(Dialog dialog) {

                            }
                        }).show();
            }else if (action.equals(WX_PAY_CANCEL_ACTION)){
                Log.e("NewPay","收到支付结果广播");
                webview.loadUrl("javascript: cancelpay()");
                Log.e("NewPay","执行取消请求js方法");
            }
        }
    };
}
