/*
 * Shows one gas station's basic details and lets the user call its contact number after confirming
 * in a dialog. onCreate reads the station from the "bean" extra, binds the views and fills them
 * through initData. If the user is logged in, it then sends a statistics request behind a progress
 * dialog; statisticsCallback only closes that dialog and reports failures. The right button opens
 * GasStationPicActivity with the same station. The dialog field is shared by onCreate, closeDialog
 * and the callback, and it stays null when the user is not logged in, which is why each use checks
 * for null first.
 */
package com.mellavan.ddaddgas.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratatec.basic.anim.BasicAnimUtil;
import com.dratatec.basic.conn.InternetEntity;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.bean.GasStation;
import com.mellavan.ddaddgas.utils.RegexUtils;
import com.mellavan.ddaddgas.views.InfoProgressDialog;

/**
 * 加油站基本信息
 */
public class GasStationBaseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Null when the intent has no "bean" extra; initData then leaves every view with its layout
     * text and sets no call listener.
     */
    GasStation gs;
    TextView titleView;
    RelativeLayout rightBtn;

    // View
    TextView name;
    TextView address;
    TextView contact;
    TextView taxtype;
    TextView worktime;
    TextView introduce;
    TextView contactPhone;
    TextView oilType;
    TextView other;

    InfoProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gs = (GasStation) getIntent().getSerializableExtra("bean");
        Log.d("steven", "get page station:" + gs);
        setContentView(R.layout.gas_station_base);
        // 右侧按钮显示
        rightBtn = (RelativeLayout) findViewById(R.id.rightBtn);
        // This activity is the listener, so taps on rightBtn reach onClick below.
        rightBtn.setOnClickListener(this);
        titleView = (TextView) this.findViewById(R.id.title);

        name = (TextView) findViewById(R.id.name);// 加油站名称
        address = (TextView) findViewById(R.id.address);
        contact = (TextView) findViewById(R.id.contact);
        taxtype = (TextView) findViewById(R.id.taxtype);
        worktime = (TextView) findViewById(R.id.worktime);
        introduce = (TextView) findViewById(R.id.introduce);
        contactPhone = (TextView) findViewById(R.id.contactPhone);
        oilType = (TextView) findViewById(R.id.oilType);
        other = (TextView) findViewById(R.id.other);

        // The page finishes only in onAnimationEnd, using the fade_in and push_right_out
        // transitions.
        click(R.id.back, new BasicAnimUtil.AnimParams(80L) {

            @Override
            public void onAnimationEnd() {
                finishAnim(R.anim.fade_in, R.anim.push_right_out);
            }
        });

        // Runs before the statistics request, so the details show whatever the login state or the
        // request result.
        initData();
        if (MyApplication.isLogin()) {
            dialog = new InfoProgressDialog(GasStationBaseActivity.this);
            dialog.setMessage("数据正在努力加载中...");
            dialog.show();
            // Both the CRM bean and its mobile phone must be non-null, because the phone is
            // trimmed for the request. Otherwise the dialog just shown is closed at once and the
            // user is asked to log in again.
            if (MyApplication.getCrmBean() != null && MyApplication.getCrmBean().getMobilephone() != null) {
                // Sends six key/value pairs, with the trimmed phone as userName and this page's
                // name as cname. The reply only ends the waiting dialog.
                conn(ServiceCodes.CRM_STATISTICS, MyApplication.sixParamsJson("tenantid",
                        ServiceCodes.TANANT_ID, "userName",
                        MyApplication.getCrmBean().getMobilephone().trim(), "userId",
                        MyApplication.getInstance().mPreferencesMan.getUserId(), "activeType", "04", "cname",
                        "加油站-基本信息", "actDesc", ""), statisticsCallback);
            } else {
                dialog.dismiss();
                showShort("无个人信息，请重新登陆。");
            }
        }

    }

    /**
     * Copies the station's fields into the text views and attaches the call-confirmation listener;
     * does nothing when gs is null.
     */
    public		void	initData(){


        if(gs!=null){
            titleView.setText(gs.getShortName());

            name.setText(gs.getShortName());
            address.setText(gs.getAddress());
            contact.setText(gs.getContactname());
            taxtype.setText(gs.getInvoType());

            worktime.setText(gs.getHours());
            introduce.setText("简介："+gs.getRemark());
            contactPhone.setText(gs.getContactphone());
            oilType.setText(gs.getOilType());
            other.setText(gs.getOther());

            // Captured once for the listener, so later changes to gs do not change the number
            // dialled.
            final String phoneNumber = gs.getContactphone();
            contactPhone.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The listener is always attached, but an empty number (as RegexUtils.isNull
                    // judges it) makes the tap do nothing.
                    if(!RegexUtils.isNull(phoneNumber)){
                        //调起系统拨打电话功能
                        new AlertDialog.Builder(GasStationBaseActivity.this)
                                .setTitle(phoneNumber)
                                .setMessage("您确定要拨出电话？")
                                .setPositiveButton("确定",new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // ACTION_CALL places the call directly instead of opening
                                        // the dialer, which on Android needs the CALL_PHONE
                                        // permission.
                                        Intent intent = new Intent(
                                                Intent.ACTION_CALL,
                                                Uri.parse("tel:"+
                                                        phoneNumber));
                                        startActivity(intent);
                                    }
                                })

                                .setNegativeButton("取消",null).show();

                    }
                }
            });
        }
    }

    /** 关闭页面等待 */
    public void closeDialog(){
        // Does nothing when the user was not logged in, because the dialog is then never created.
        if(dialog!=null){
            dialog.dismiss();
        }
    }

    /**
     * 访问统计回调
     */
    private InternetEntity.RetCallBack statisticsCallback = new InternetEntity.RetCallBack() {

        @Override
        public void success(Object back) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        @Override
        public void error(Context mActivity, String errinfo) {
            showShort(errinfo);
            if (dialog != null) {
                dialog.dismiss();
            }
            showShort("获取信息失败：" + errinfo);
            super.error(mActivity, errinfo);
        }

        @Override
        public void ioError(Context mActivity) {
            if (dialog != null) {
                dialog.dismiss();
            }
            showShort("文件读写错误！");
            super.ioError(mActivity);
        }

        @Override
        public void retNull(Context mActivity) {
            if (dialog != null) {
                dialog.dismiss();
            }
            showShort("服务器没有返回任何东西！");
            super.retNull(mActivity);
        }

        @Override
        public void enter() {

        }
    };


    @Override
    public void onClick(View v) {
        // Only rightBtn is handled; any other id falls through to default.
        switch(v.getId()){
            case R.id.rightBtn:// 右边按钮
                Intent intent = new Intent(this,GasStationPicActivity.class);
                // Passes the same station under the same "bean" key that this activity read it
                // from.
                intent.putExtra("bean", gs);
                startActivity(intent);
                break;

            default:
                break;
        }
    }
}
