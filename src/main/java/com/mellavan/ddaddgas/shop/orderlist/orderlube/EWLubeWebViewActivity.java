/*
 * Opens the oil-change booking web page inside the app. pageUrl builds a relative path from
 * URL-encoded intent extras. initView prefixes that path with the Daoche base URL, passes it
 * through ServerSetting.url and loads it with JavaScript enabled. A subclass overrides only
 * pageUrl to show another page on the same screen.
 */
package com.mellavan.ddaddgas.shop.orderlist.orderlube;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dratatec.basic.conn.ServerSetting;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.shop.base.MyBaseActivity;
import com.mellavan.ddaddgas.shop.constants.EW_Constant;

/**
 * The oil-change booking page of an order (extras "mobile", "source_id" = the order number).
 */
public class EWLubeWebViewActivity extends MyBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_ew_banner_detail;
    }

    /**
     * Uri.encode escapes each value, so reserved characters in a mobile or order number stay
     * inside their own query parameter.
     */
    protected String pageUrl() {
        return "/h5/lube/appoint?mobile=" + Uri.encode(getIntent().getStringExtra("mobile"))
                + "&source_id=" + Uri.encode(getIntent().getStringExtra("source_id"));
    }

    @Override
    public void initView() {
        setTitleName("保养预约");
        WebView webView = findViewById(R.id.webview_banner_detail);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(ServerSetting.url(EW_Constant.Daoche_BASEURL + pageUrl()));
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onClickEvent(View v) {
    }
}
