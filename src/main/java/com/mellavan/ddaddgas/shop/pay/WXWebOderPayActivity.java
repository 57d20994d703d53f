package com.mellavan.ddaddgas.shop.pay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.shop.base.MyBaseActivity1;
import com.mellavan.ddaddgas.shop.bean.AddOilPullinInfo;
import com.mellavan.ddaddgas.shop.daocheshopfillorder.PaySuccessActivity;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

public class WXWebOderPayActivity extends MyBaseActivity1 {
    /**
     * Intent key for the pre-bill number; the value is forwarded to PaySuccessActivity under that
     * activity's own key.
     */
    public static String PRE_BILL_NO_FLAG  = "preBillNOFlag";
    private WebView webview;
    private String refreshUrl;
    private String billNo;
    private int oneKey;
    private AddOilPullinInfo addOilPullinInfo;
    /**
     * Stays true until the first onResume completes; every later resume is taken as a return from
     * payment.
     */
    private boolean isFirst = true;
    private String mPreBillno;
    @Override
    public int getLayoutId() {
        return R.layout.activity_weixin_web_pay;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initView() {
        setTitleName("支付");
        String url = getIntent().getStringExtra("url");
        billNo = getIntent().getStringExtra("billNo");
        mPreBillno = getIntent().getStringExtra(PRE_BILL_NO_FLAG);
        addOilPullinInfo = getIntent().getParcelableExtra("addOilPullinInfo");
        oneKey = getIntent().getIntExtra("oneKey",0);
        webview = findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        //设置启用或禁用文档存储API
        webview.getSettings().setDomStorageEnabled(true);

        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Referer","https://pay.example");

        // Page script reaches ResponseH5 through a global object named CustInfoInvoke, so renaming
        // either side breaks the page's payResult call.
        webview.addJavascriptInterface(new ResponseH5(), "CustInfoInvoke");
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // The WebView cannot load this scheme, so it is handed to the system; with no
                    // app to handle it, startActivity throws and the catch below shows a toast.
                    if (url.startsWith("weixin://wap")) {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } else if (url.contains("0a90cb2dfdc0557cbeead3d6805bfe76")) {
                        refreshUrl = url;
                    } else {
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer","https://pay.example");
                        // Reloaded by hand so the Referer header goes with it; returning true
                        // stops the WebView from also loading the same URL without the header.
                        view.loadUrl(url,extraHeaders);
                        return true;
                    }
                } catch (Exception e) {
                    // Only a weixin link failure is consumed with a toast; any other exception
                    // falls through to false and the WebView loads the URL normally.
                    if (url.startsWith("weixin://wap")) {
                        Toast.makeText(WXWebOderPayActivity.this, "无法打开支付应用", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                }
                return false;
            }
        });
        webview.loadUrl(url, extraHeaders);
    }

    @Override
    protected void onClickEvent(View view) {

    }

    @Override
    protected void onResume() {
        if (refreshUrl != null) {
            webview.loadUrl(refreshUrl);
        }
        super.onResume();
        // Example: the first onResume after launch does nothing; after leaving for the payment app
        // and returning, the second onResume opens PaySuccessActivity and finishes this one.
        if (!isFirst) {
            Intent intentPaySuccess = new Intent(this, PaySuccessActivity.class);
            intentPaySuccess.putExtra("billNo", billNo);
            intentPaySuccess.putExtra("payTypeFlag", oneKey);
            intentPaySuccess.putExtra(PaySuccessActivity.PRE_BILL_NO_FLAG,mPreBillno);
            intentPaySuccess.putExtra("addOilPullinInfo", addOilPullinInfo);
            startActivity(intentPaySuccess);
            finish();
        }
        isFirst = false;
    }

    @Override
    public void initData() {

    }

    public class ResponseH5 {
        @JavascriptInterface
        public void payResult() {
            Intent intentPaySuccess = new Intent(WXWebOderPayActivity.this, PaySuccessActivity.class);
            intentPaySuccess.putExtra("billNo", billNo);
            intentPaySuccess.putExtra("payTypeFlag", oneKey);
            intentPaySuccess.putExtra(PaySuccessActivity.PRE_BILL_NO_FLAG, mPreBillno);
            intentPaySuccess.putExtra("addOilPullinInfo", addOilPullinInfo);

            startActivity(intentPaySuccess);
            finish();
        }
    }

}
