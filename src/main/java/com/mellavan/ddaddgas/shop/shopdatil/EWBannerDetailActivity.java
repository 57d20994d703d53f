/*
 * Shows a web page in a WebView, taking its address from a banner or an update message passed as
 * Intent extras, and closes when the title bar's left area is tapped. initView reads both extras,
 * sets up the WebView and loads the page. If both extras are present, the message URL is loaded
 * last and replaces the banner page, and only the message sets the title.
 */
package com.mellavan.ddaddgas.shop.shopdatil;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.shop.base.MyBaseActivity;
import com.mellavan.ddaddgas.shop.bean.BannerInfo;
import com.mellavan.ddaddgas.shop.bean.UpdateMessageInfo;

/**
 * 首页banner
 */

public class EWBannerDetailActivity extends MyBaseActivity{

    private BannerInfo bannerinfo ;
    private UpdateMessageInfo updateMessageInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ew_banner_detail;
    }

    @Override
    public void initView() {

        // Either extra may be absent; each is null-checked before it is used below.
        bannerinfo = getIntent().getParcelableExtra("bannerinfo");
        updateMessageInfo = getIntent().getParcelableExtra("updatemessageinfo");

        // The activity itself is the listener, so this tap reaches onClick below.
        findViewById(R.id.layout_titlebar_left).setOnClickListener(this);

        WebView webView = (WebView) findViewById(R.id.webview_banner_detail);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //自适应屏幕
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(false);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        if(bannerinfo != null){
            // The banner's image URL is opened as a page, and the title is left as the layout sets
            // it.
            webView.loadUrl(bannerinfo.getImgUrl());
        }

        if (updateMessageInfo != null) {
            webView.loadUrl(updateMessageInfo.getMessageURL());
            setTitleName(updateMessageInfo.getTitle());
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onClickEvent(View v) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_titlebar_left:
                finish();
                break;
        }
    }
}
