/*
 * Sets up the about screen: a light, translucent status bar, the title, the installed versionName
 * in tv_version, and a back button that finishes with an animation.
 */
package com.mellavan.ddaddgas.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.dratatec.basic.anim.BasicAnimUtil;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.utils.StatusBarUtil;

/**
 * 关于我们: app name and installed version, opened from SettingActivity.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setStatusBarLightMode(this);
        ((TextView) findViewById(R.id.tv_title)).setText("关于我们");
        // Starts empty, so a failed package lookup still shows 版本 followed by nothing.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_version)).setText("版本 " + version);
        // The finish runs when the click animation set up by AnimParams ends, not at the tap
        // itself.
        click(R.id.ll_back, new BasicAnimUtil.AnimParams(80) {
            @Override
            public void onAnimationEnd() {
                finishAnim(R.anim.fade_in, R.anim.push_right_out);
            }
        });
    }
}
