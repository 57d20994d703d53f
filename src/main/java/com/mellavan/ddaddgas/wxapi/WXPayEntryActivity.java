/*
 * The WeChat SDK opens this activity with a result. onCreate and onNewIntent hand the intent to
 * IWXAPI.handleIntent, which calls onResp. A pay response becomes one of three local broadcast
 * actions defined in HomeMeumJumpWebActivity. The activity finishes after every response, pay or
 * not.
 */
package com.mellavan.ddaddgas.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Called back by WeChat after a payment (the SDK's fixed class name); hands the result to the micro-shop page as the
 * success / fail / cancel broadcast it listens for.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.WEIXIN_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent matching the latest delivery when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // ERR_OK maps to the success action and ERR_USER_CANCEL to cancel. Any other error
            // code maps to fail.
            String action = resp.errCode == BaseResp.ErrCode.ERR_OK ? HomeMeumJumpWebActivity.WX_PAY_SUCCESS_ACTION
                    : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? HomeMeumJumpWebActivity.WX_PAY_CANCEL_ACTION
                    : HomeMeumJumpWebActivity.WX_PAY_FAIL_ACTION;
            // A local broadcast reaches only receivers registered in this app's process.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
        }
        finish();
    }
}
