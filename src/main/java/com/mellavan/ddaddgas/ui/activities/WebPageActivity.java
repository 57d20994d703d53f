/*
 * Opens the address and title from the Intent's "url" and "title" extras in a JavaScript-enabled
 * WebView and exposes a small bridge named android to the page. After each load, a script call
 * passes the body HTML to window.handler.getContent, an object the page must define. The bridge
 * methods post work to the main-thread handler after 500 ms, either to rewind history or to go
 * back and open the points list. The back key and the back buttons share one rule: step back in
 * WebView history when possible, otherwise finish with an animation.
 */
package com.mellavan.ddaddgas.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.utils.StatusBarUtil;

public class WebPageActivity extends BaseActivity implements View.OnClickListener{
    private WebView webPage;
    private ImageView back;
    private String url, title;
    private TextView tv_title;
    /**
     * Created with the activity on the main thread. Bridge methods run on a WebView background
     * thread, so runnables posted here let them touch the WebView on the main thread.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webpage);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setStatusBarLightMode(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        webPage = (WebView) findViewById(R.id.webinfo);
        webPage.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webPage.getSettings().setSupportZoom(false);
        webPage.getSettings().setBuiltInZoomControls(true);
        webPage.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webPage.getSettings().setUseWideViewPort(true);
        webPage.getSettings().setSupportMultipleWindows(true);
        webPage.getSettings().setAllowContentAccess(true);
        webPage.getSettings().setLoadWithOverviewMode(true);
        webPage.getSettings().setAllowFileAccess(false);
        webPage.getSettings().setAllowFileAccessFromFileURLs(false);
        webPage.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webPage.getSettings().setJavaScriptEnabled(true);
        webPage.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Lets a page served over HTTPS still load resources over plain HTTP.
        webPage.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webPage.getSettings().setAllowContentAccess(true);
        // Page scripts reach this JsObject as window.android.
        webPage.addJavascriptInterface(new JsObject(), "android");
        webPage.setWebChromeClient(new WebChromeClient());
        webPage.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every finished load, including history steps. It only has an effect
                // on pages that define window.handler.
                view.loadUrl("javascript:window.handler.getContent(document.body.innerHTML);");
                super.onPageFinished(view, url);
            }
        });
        webPage.loadUrl(url);
        tv_title.setText(title);
    }

    /**
     * Each bridge method takes an argument it never reads, so scripts may pass any value.
     */
    public class JsObject{
        @JavascriptInterface
        public void backHome(Object o) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {//返回到第一个页面
                    // goBack runs at least once, then repeats while canGoBack reports earlier
                    // history, aiming for the first entry.
                    do {
                        webPage.goBack();
                    }while (webPage.canGoBack());
                }
            }, 500);
        }

        @JavascriptInterface
        public void checkOrder(Object o) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {//返回上一页面
                    // Leaves the current page, then opens the points list on top of this activity.
                    webPage.goBack();
                    Intent intent = new Intent(WebPageActivity.this, PointsListActivity.class);
                    startActivity(intent);
                }
            }, 500);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps back only when history has an earlier entry. On the first page the
        // activity finishes with an animation.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if(webPage.canGoBack()) {
                WebBackForwardList backList = webPage.copyBackForwardList();//WebBackForwardList包含浏览访问的历史记录
                if(backList.getCurrentIndex() > 0) {
                    backList.getItemAtIndex(backList.getCurrentIndex() - 1).getUrl();
                    webPage.goBack();//返回上一页面
                    return true;
                }
            }else {
                finishAnim(R.anim.fade_in, R.anim.push_right_out);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Both the arrow image and the area around it route here and follow the same rule as the
        // back key.
        if (v.getId() == R.id.ll_back || v.getId() == R.id.back){
            if(webPage.canGoBack()) {
                WebBackForwardList backList = webPage.copyBackForwardList();//WebBackForwardList包含浏览访问的历史记录
                if(backList.getCurrentIndex() > 0) {
                    backList.getItemAtIndex(backList.getCurrentIndex() - 1).getUrl();
                    webPage.goBack();//返回上一页面
                }
            }else {
                finishAnim(R.anim.fade_in, R.anim.push_right_out);
            }
        }
    }
}
