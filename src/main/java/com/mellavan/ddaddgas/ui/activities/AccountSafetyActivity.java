/*
 * Shows the account-safety screen: the signed-in user's bound mobile number, a row that opens a
 * dialog showing that number, and a row that opens the identity step for changing the password.
 * The user record is read once, when the activity object is built. onResume then writes its phone
 * number into the view each time the screen comes to the front. The back icon and the back row
 * both close the screen with the same exit animation.
 */
package com.mellavan.ddaddgas.ui.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.bean.CrmUsers;
import com.mellavan.ddaddgas.helper.AutoLoginHelper;
import com.mellavan.ddaddgas.utils.StatusBarUtil;
import com.mellavan.ddaddgas.views.MyDialog;

public class AccountSafetyActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private LinearLayout ll_change_mobile;
    private TextView mobile;
    private TextView tv_title;
    /**
     * Runs as a field initializer, before onCreate. onResume and showMessage both read from this
     * one object rather than fetching the user again.
     */
    private CrmUsers ubean = AutoLoginHelper.findLastUserInfo();
    private LinearLayout ll_change_pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acount_safety_activity);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setStatusBarLightMode(this); //状态栏字体设置为深色
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
        mobile = (TextView) findViewById(R.id.mobile);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("账户安全");
        ll_change_mobile = (LinearLayout) findViewById(R.id.ll_change_mobile);
        ll_change_mobile.setOnClickListener(this);
        ll_change_pwd = (LinearLayout) findViewById(R.id.ll_change_pwd);
        ll_change_pwd.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setting the text here rather than in onCreate rewrites it every time the screen returns
        // to the front, for example after coming back from IdentifyActivity.
        mobile.setText(ubean.getMobilephone());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back icon and its surrounding row fall through to one shared handler.
            case R.id.back:
            case R.id.ll_back:
                back();
                break;
            case R.id.ll_change_mobile:
                showMessage();
                break;
            // Changing the password starts with the identity screen. Nothing is passed to it in
            // the intent.
            case R.id.ll_change_pwd:
                Intent intent = new Intent(this, IdentifyActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * The dialog is shown first, and only then are its listener, title and texts set. The left
     * button closes it, and the second sub-line shows the bound number from ubean.
     */
    private void showMessage() {
        MyDialog myDialog = new MyDialog(this);
        myDialog.show();
        myDialog.setListener(new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                myDialog.dismiss();
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {

            }
        });
        myDialog.setDialogTitle("更换绑定的手机号");
        myDialog.setSubContent1("当前绑定的手机号为");
        myDialog.setSubContent2(ubean.getMobilephone());
    }

    /**
     * Closes the screen through BaseActivity.finishAnim with a fade-in and right-slide-out
     * animation pair.
     */
    private void back() {
        finishAnim(R.anim.fade_in, R.anim.push_right_out);
    }
}
