/*
 * Shows the settings screen with the current user's mobile number and rows for account safety,
 * about, the protocol page and logout. onCreate attaches every clickable view to the single
 * onClick dispatcher, which starts the matching activity or finishes the screen. onResume
 * refreshes the mobile number each time the screen comes back to the foreground. Logout goes
 * through a confirmation dialog, and only its right button clears the application cache and closes
 * the screen.
 */
package com.mellavan.ddaddgas.ui.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.bean.CrmUsers;
import com.mellavan.ddaddgas.helper.AutoLoginHelper;
import com.mellavan.ddaddgas.ui.AboutActivity;
import com.mellavan.ddaddgas.utils.StatusBarUtil;
import com.mellavan.ddaddgas.views.MyDialog;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView mobile;
    private ImageView avatar, back;
    private TextView tv_title;
    private LinearLayout safety, about, ll_protocol;
    private Button logout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setStatusBarLightMode(this);

        getIntent();
        // The back icon and the surrounding ll_back row both route to back() through the same
        // switch case.
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
        avatar = (ImageView) findViewById(R.id.avatar);
        mobile = (TextView) findViewById(R.id.mobile);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("设置");
        about = (LinearLayout) findViewById(R.id.setting_about);
        about.setOnClickListener(this);
        safety = (LinearLayout) findViewById(R.id.safety);
        safety.setOnClickListener(this);
        ll_protocol = (LinearLayout) findViewById(R.id.ll_protocol);
        ll_protocol.setOnClickListener(this);
        logout = (Button) findViewById(R.id.logout);
        logout.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume rather than once in onCreate, so the number shown matches the last
        // stored user when returning from a child screen. findLastUserInfo has to return a user
        // here, since getMobilephone is called on the result directly and a null would throw
        // NullPointerException.
        CrmUsers crmUsers = AutoLoginHelper.findLastUserInfo();
        mobile.setText(crmUsers.getMobilephone());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void back() {
        // Uses the same fade-in and push-right-out transition pair as the back actions of the
        // other screens.
        finishAnim(R.anim.fade_in, R.anim.push_right_out);
    }

    @Override
    public void onClick(View v) {
        // The back icon and ll_back share one branch. Every other case starts a new activity on
        // top of this one, except logout, which only opens the confirmation dialog.
        switch (v.getId()) {
            case R.id.back:
            case R.id.ll_back:
                back();
                break;
            case R.id.setting_about:
                Intent about = new Intent(this, AboutActivity.class);
                startActivity(about);
                break;
            case R.id.ll_protocol:
                Intent tointroduce = new Intent(this, WebInfoActivity.class);
                // The page extra tells WebInfoActivity which content to show for the protocol row.
                tointroduce.putExtra("page", 4);
                startActivity(tointroduce);
                break;
            case R.id.safety:
                Intent updatePassword = new Intent(this,
                        AccountSafetyActivity.class);
                startActivity(updatePassword);
                break;
            case R.id.logout:
                logout();
                break;

        }
    }

    private void logout() {
        showMessage();
    }

    private void showMessage() {
        // The dialog is shown first, and the listener and title are then applied to the already
        // visible dialog.
        final MyDialog myDialog = new MyDialog(this);
        myDialog.show();
        myDialog.setListener(new MyDialog.DialogClickListener() {

            @Override
            public void onLeftBtnClick(Dialog dialog) {
                // Cancelling only closes the dialog and leaves the user signed in.
                myDialog.dismiss();
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                // Confirming clears the cached application data, shows a short toast and finishes
                // this activity.
                MyApplication.clearCache();
                Toast.makeText(SettingActivity.this, "您已注销", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        myDialog.setDialogTitle("您确认注销吗？");
    }

}
