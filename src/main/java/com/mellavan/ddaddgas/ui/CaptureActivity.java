package com.mellavan.ddaddgas.ui;

import android.os.Bundle;

import com.dratatec.basic.anim.BasicAnimUtil;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.base.BaseActivity;

/**
 * Stand-in for the camera QR-code scanner ("扫一扫") that FindFragment opens: no scanner is
 * available, so the screen says so and goes back.
 */
public class CaptureActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture);
        click(R.id.back, new BasicAnimUtil.AnimParams(80L) {
            @Override
            public void onAnimationEnd() {
                finishAnim(R.anim.fade_in, R.anim.push_right_out);
            }
        });
    }
}
