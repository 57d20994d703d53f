/*
 * Second chrome client for the web activity. onJsAlert defers entirely to the default
 * WebChromeClient behaviour, and the activity field is held but not read.
 */
package com.ixvolin.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebJsAlertClientAlt extends WebChromeClient {

    WebJsAlertClientAlt(final FCardPaySDKWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, final String message,
                             final JsResult result) {

        return super.onJsAlert(view, url, message, result);
    }

    final FCardPaySDKWebActivity activity;

}
