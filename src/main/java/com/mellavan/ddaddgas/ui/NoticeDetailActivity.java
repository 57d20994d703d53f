/*
 * Shows a notice by setting its title from the launching intent's "title" extra and loading its
 * "url" extra into a WebView with caching off and zoom controls on. The on-screen back button and
 * the hardware back key both close the screen with the same fade and slide animation. The back key
 * instead shows a message and stays on the page while isBusy is set.
 */
package com.mellavan.ddaddgas.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.dratatec.basic.anim.BasicAnimUtil;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.base.BaseActivity;

public class NoticeDetailActivity extends BaseActivity {
    private TextView title;
    private WebView content;
    String url;
    public View lDetails;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_detail);
        title = (TextView) findViewById(R.id.info_detail_title);
        // getExtras() is used without a null check, so the launching intent must carry extras
        // holding "title" and "url".
        title.setText(getIntent().getExtras().getString("title"));

        url = getIntent().getExtras().getString("url");


        lDetails = findViewById(R.id.details);
        content = (WebView) findViewById(R.id.content);

        // LOAD_NO_CACHE makes every visit fetch the page again instead of showing a cached copy.
        content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        content.getSettings().setSupportZoom(true);
        content.getSettings().setBuiltInZoomControls(true);
        content.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        content.loadUrl(url);

        click(R.id.back, new BasicAnimUtil.AnimParams(80L) {
            @Override
            public void onAnimationEnd() {
                back();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a press is handled, so holding the key does not close
        // repeatedly; returning true consumes the key in both branches.
        if ((keyCode == KeyEvent.KEYCODE_BACK) &&
                (event.getRepeatCount() == 0)) {
            if (isBusy) {
                showShort(getString(R.string.pwd_saveing));
            } else {
                back();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    private void back() {
        finishAnim(R.anim.fade_in, R.anim.push_right_out);
    }
}
