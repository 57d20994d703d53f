/*
 * Shows an agreement page in a WebView with zooming turned on and the page fitted to the screen
 * width. The back icon and the back key both close the screen.
 */
package com.ixvolin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.ixvolin.utils.SDKUtils;

public class FCardPaySDKAgreementActivity extends Activity {
    ImageView backButton;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SDKUtils.getResourceID(this, getPackageName(), "layout", "f_card_pay_agreement_layout"));
        this.backButton = (ImageView) findViewById(SDKUtils.getResourceID(this, getPackageName(), "id", "f_card_pay_agreement_back"));
        this.backButton.setOnClickListener(new AgreementCloseListener(this));
        this.webView = (WebView) findViewById(SDKUtils.getResourceID(this, getPackageName(), "id", "f_card_agreement_myWebView"));
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        // Pages that declare no charset are decoded as GBK.
        webSettings.setDefaultTextEncodingName("GBK");
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        this.webView.setWebViewClient(new WebViewClient());
        this.webView.loadUrl("http://www.agreement.example/metapp/h5/userAgreement");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // KEYCODE_BACK finishes the activity straight away, without first going back through the
        // WebView's page history.
        if (keyCode == 4) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
