/*
 * Opens with no layout and acts as a hand-off to the WeChat SDK. onCreate first registers the app
 * id, then reads the order fields from the intent extras into a PayReq, sends it and finishes at
 * once. Keys for the extras are the public constants below.
 */
package com.mellavan.ddaddgas.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class NewWXPayActivity extends Activity {

    private IWXAPI iwxapi;
    /**
     * Extra keys that HomeMeumJumpWebActivity.callWXPay also uses when it starts this activity.
     */
    public static final String SIGN = "sign";
    public static final String TIMESTAMP = "timeStamp";
    public static final String NONCESTR = "nonceStr";
    public static final String PACKAGEVALUE = "packageValue";
    public static final String PARTNERID = "partnerId";
    public static final String PREPAYID = "prepayId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must come first because getdatas sends through iwxapi.
        registWXPay();
        getdatas();
    }

    /**
     * 注册微信支付
     */
    private void registWXPay() {
        iwxapi = WXAPIFactory.createWXAPI(this, null);
        iwxapi.registerApp(Constants.WEIXIN_APP_ID);
    }

    /**
     * 获取传过来的值
     */
    private void getdatas() {
        Intent intent = getIntent();
        String sign = intent.getStringExtra(SIGN);
        String timestamp = intent.getStringExtra(TIMESTAMP);
        String nonceStr = intent.getStringExtra(NONCESTR);
        String packageValue = intent.getStringExtra(PACKAGEVALUE);
        String partnerId = intent.getStringExtra(PARTNERID);
        String prepayId = intent.getStringExtra(PREPAYID);
        PayReq request = new PayReq();
        request.appId = Constants.WEIXIN_APP_ID;

        request.sign = sign;
        // The package field is always this fixed value.
        request.packageValue = "Sign=WXPay";
        request.timeStamp = timestamp;
        request.nonceStr = nonceStr;
        request.prepayId = prepayId;
        request.partnerId = partnerId;
        iwxapi.sendReq(request);
        // Finishing right after sendReq means no empty screen stays on the back stack.
        finish();

    }
}
