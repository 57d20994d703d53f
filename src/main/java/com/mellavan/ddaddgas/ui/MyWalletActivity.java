/*
 * Shows the wallet screen, whose two entries open the points web page and the coupon list, and
 * records a visit statistic for the signed-in user when the screen is created. onCreate wires the
 * click handlers first. With no user signed in, it then opens login and finishes. Otherwise it
 * shows a progress dialog that stays up until statisticsCallback reports success, an error, an
 * empty reply or an I/O error. The dialog field is shared between onCreate and the callback, which
 * checks it for null before dismissing it.
 */
package com.mellavan.ddaddgas.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dratatec.basic.anim.BasicAnimUtil;
import com.dratatec.basic.conn.InternetEntity;
import com.dratatec.basic.intent.IntentUtil;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.ui.activities.CouponListActivity;
import com.mellavan.ddaddgas.ui.activities.LoginActivity;
import com.mellavan.ddaddgas.ui.activities.WebInfoActivity;
import com.mellavan.ddaddgas.views.InfoProgressDialog;

/**
 * 我的钱包页面
 *
 * @ClassName: MyWalletActivity
 */
public class MyWalletActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created only after the login check passes, so it stays null when the activity finishes early
     * to go to login.
     */
    InfoProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_wallet);
        findViewById(R.id.integral).setOnClickListener(this);
        findViewById(R.id.coupon).setOnClickListener(this);

        click(R.id.back, new BasicAnimUtil.AnimParams(80L) {
            @Override
            public void onAnimationEnd() {
                finishAnim(R.anim.fade_in, R.anim.push_right_out);
            }
        });

        // Without a login the screen opens the login page and finishes, and the return keeps the
        // dialog from being created and the statistics call from being sent.
        if (!MyApplication.isLogin()) {
            intent(LoginActivity.class, IntentUtil.FINISH_DEFAULT_ENTER_ANIM, IntentUtil.FINISH_DEFAULT_EXIT_ANIM);
            finish();
            return;
        }
        dialog = new InfoProgressDialog(this);
        dialog.setMessage("数据正在努力加载中...");
        dialog.show();
        // The statistic uses the trimmed mobile number as userName. Without CRM data or a phone
        // number no request is sent, so the dialog must be closed here because no callback will
        // close it.
        if (MyApplication.getCrmBean() != null && MyApplication.getCrmBean().getMobilephone() != null) {
            conn(ServiceCodes.CRM_STATISTICS, MyApplication.sixParamsJson("tenantid", ServiceCodes.TANANT_ID, "userName", MyApplication.getCrmBean().getMobilephone().trim(), "userId",
                    MyApplication.getInstance().mPreferencesMan.getUserId(), "activeType", "04",
                    "cname", "我的-我的钱包", "actDesc", ""), statisticsCallback);
        } else {
            dialog.dismiss();
            showShort("无个人信息，请重新登陆。");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.integral:
                Intent intent = new Intent(this, WebInfoActivity.class);
                intent.putExtra("page", 5);
                startActivity(intent);
                break;
            case R.id.coupon:
                Intent couponIntent = new Intent(MyWalletActivity.this, CouponListActivity.class);
                startActivity(couponIntent);
                break;

            default:
                break;
        }
    }

    private InternetEntity.RetCallBack statisticsCallback = new InternetEntity.RetCallBack() {

        @Override
        public void success(Object obj) {
            // Success only closes the dialog; the returned object is not used.
            if (dialog != null) dialog.dismiss();

        }

        @Override
        public void error(Context act, String errMsg) {
            // Each failure handler closes the dialog and shows a message before handing on to the
            // base callback's own handling.
            showShort(errMsg);
            if (dialog != null) dialog.dismiss();
            showShort("获取信息失败：" + errMsg);
            super.error(act, errMsg);
        }

        @Override
        public void retNull(Context act) {
            if (dialog != null) dialog.dismiss();
            showShort("服务器没有返回任何东西！");
            super.retNull(act);
        }

        @Override
        public void enter() {
        }

        @Override
        public void ioError(Context act) {
            if (dialog != null) dialog.dismiss();
            showShort("文件读写错误！");
            super.ioError(act);
        }

    };

}
