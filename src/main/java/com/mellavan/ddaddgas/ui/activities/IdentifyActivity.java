/*
 * Menu screen that offers two ways to identify the user, by password or by phone number. Choosing
 * one starts that screen and finishes this one, so pressing Back there does not come back to this
 * menu. The back icon and the back area both close this screen with the shared animation pair.
 */
package com.mellavan.ddaddgas.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.utils.StatusBarUtil;

/**
 * 安全认证
 */
public class IdentifyActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_title;
    private ImageView back;
    private LinearLayout ll_phone_identify;
    private LinearLayout ll_pwd_identify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.identify_activity);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0,null);
        StatusBarUtil.setStatusBarLightMode(this);
        initView();
    }

    private void initView() {
        tv_title = findViewById(R.id.tv_title);
        // Hidden rather than removed, so the header layout keeps its spacing.
        tv_title.setVisibility(View.INVISIBLE);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
        ll_phone_identify = findViewById(R.id.ll_phone_identify);
        ll_phone_identify.setOnClickListener(this);
        ll_pwd_identify = findViewById(R.id.ll_pwd_identify);
        ll_pwd_identify.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Both back views share one branch, so either closes the screen with the same
            // animation.
            case R.id.back:
            case R.id.ll_back:
                finishAnim(R.anim.fade_in,R.anim.push_right_out);
                break;
            case R.id.ll_pwd_identify:
                // Calls finish() right after startActivity, which removes this menu from the back
                // stack.
                startActivity(new Intent(this,PwdEditActivity.class));
                finish();
                break;
            case R.id.ll_phone_identify:
                startActivity(new Intent(this,PhoneNumIdentifyActivity.class));
                finish();
                break;
        }
    }
}
