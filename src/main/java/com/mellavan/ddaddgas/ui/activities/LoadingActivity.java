/*
 * Splash screen. It sets up system info, default transition animations and the HTTP host, then
 * shows an agreement dialog. A background thread waits 2000 ms and posts message 100, which opens
 * MainTabActivity unless this activity is already finishing. The timer and the dialog run
 * independently. The left button finishes the screen, after which the isFinishing check stops the
 * jump to the main tab. The right button only closes the dialog.
 */
package com.mellavan.ddaddgas.ui.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;

import com.dratatec.basic.BasicActivity;
import com.dratatec.basic.conn.BasicPostHelper;
import com.dratatec.basic.intent.IntentUtil;
import com.dratatec.basic.utils.SystemTool;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.utils.DisplayUtils;
import com.mellavan.ddaddgas.utils.StatusBarUtil;
import com.mellavan.ddaddgas.views.MyDialog;

public class LoadingActivity extends BasicActivity{

    AnimationDrawable animationDrawable =null;

    private MyDialog myDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the system info, animations and host are ready for the
        // rest of onCreate. An empty host finishes the activity, but onCreate continues.
        initSystemInfo();
        setContentView(R.layout.activity_loading);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0,null);
        StatusBarUtil.setStatusBarLightMode(this);

        DisplayUtils.getScreenSize(this);
        showMessage();
        // Sleeping on a separate thread keeps the main thread free. The delayed handoff goes
        // through the Handler so the navigation runs on the main thread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(2000);
                    handler.sendEmptyMessage(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * A no-argument Handler binds to the looper of the thread that creates it. Field
     * initialization runs on the main thread, so handleMessage runs there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 100:
                    // The isFinishing check skips navigation if the user declined or pressed Back
                    // during the delay. finish() still runs in both cases.
                    if (!isFinishing()) intent(MainTabActivity.class);
                    finish();
                    break;
            }

        }
    };

    private void showMessage(){
        myDialog = new MyDialog(this);
        myDialog.show();
        myDialog.setListener(new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                myDialog.dismiss();
                finish();
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                myDialog.dismiss();
            }
        });
        myDialog.setConfirmText("同意");
        myDialog.setCancelText("不同意");
        myDialog.setDialogTitle("温馨提示");
        // The agreement title is colored by the font tag. A tap on this content opens
        // WebInfoActivity with "page" = 4.
        Spanned span= Html.fromHtml("欢迎使用我要加油，为了您更好的使用本产品，请充分阅读并理解<font color='#2882FF'>《服务协议》</font>,如果您同意，请点击下面的按钮以接受我们的服务。");
        myDialog.setSubContent1(span);
        myDialog.setListenerOncontent1_subcontent1(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(LoadingActivity.this,WebInfoActivity.class);
                intent.putExtra("page",4);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog that is still showing before the activity is destroyed, which avoids
        // a leaked-window error from the window manager.
        if (myDialog != null && myDialog.isShowing()) myDialog.dismiss();
        super.onDestroy();
    }

    private void initSystemInfo() {
        SystemTool.initSysInfo(this);
        // These static defaults are used by IntentUtil for later activity transitions in the app,
        // not just this one.
        IntentUtil.INTENT_DEFAULT_ENTER_ANIM = R.anim.push_right_in;
        IntentUtil.INTENT_DEFAULT_EXIT_ANIM = R.anim.push_left_out;
        IntentUtil.FINISH_DEFAULT_ENTER_ANIM = R.anim.push_left_in;
        IntentUtil.FINISH_DEFAULT_EXIT_ANIM = R.anim.push_right_out;
        String httpUrl = ServiceCodes.getServiceHost(this);
        // A null or empty host finishes the splash screen, so the app never reaches the main tab
        // without a server address.
        if (httpUrl != null && !"".equals(httpUrl)) {
            BasicPostHelper.setHttpUrl(httpUrl);
        } else {
            finish();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first Back press finishes the splash screen with the fade and push-right animations.
        // The pending timer then finds isFinishing true and does not open the main tab.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finishAnim(R.anim.fade_in,
                    R.anim.push_right_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
