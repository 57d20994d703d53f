/*
 * Serves as the base class for fragment-hosting activities. Each outgoing request is wrapped in a
 * BasicInternetCmdBean envelope holding a service code and a data string. The envelope is
 * serialized to JSON with the shared Gson and handed to the parent's conn, either with an explicit
 * URL or without one. When saved state is restored, it reloads the service host into
 * BasicPostHelper, or closes the screen if no host is configured. The back key finishes with a
 * slide-out animation unless the parent's isBusy flag is set.
 */
package com.mellavan.ddaddgas.ui.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.dratatec.basic.BasicFragmentActivity;
import com.dratatec.basic.bean.BasicInternetCmdBean;
import com.dratatec.basic.conn.BasicPostHelper;
import com.dratatec.basic.conn.InternetEntity;
import com.dratatec.basic.utils.SystemTool;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.ServiceCodes;

public class BaseFragmentActivity extends BasicFragmentActivity {

    public BaseFragmentActivity() {
        super();
    }

    public BaseFragmentActivity(String activityTitle) {
        super(activityTitle);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void connSet(String checkAddress, InternetEntity.RequestSet requestSet) {
        super.connSet(checkAddress, requestSet);
    }

    /**
     * The data string goes into the envelope unchanged. If it is already JSON, it ends up as an
     * escaped string value inside the outer JSON body, not as a nested object.
     */
    public void conn(final String url, final String serviceCode, final String data, final InternetEntity.RetCallBack retCallBack) {
        BasicInternetCmdBean mBasicInternetCmdBean = new BasicInternetCmdBean();
        mBasicInternetCmdBean.setData(data);
        mBasicInternetCmdBean.setServiceCode(serviceCode);
        Log.e("conn", "BaseFragmentActivity url = " + serviceCode + "; param = " + data);
        super.conn(url, SystemTool.gson.toJson(mBasicInternetCmdBean), retCallBack);
    }

    /**
     * Serializes data with Gson first and then wraps it, so the result matches calling the String
     * overload with gson.toJson(data). data must be non-null, because the log line calls
     * data.toString().
     */
    public void conn(final String url, final String serviceCode, final Object data, final InternetEntity.RetCallBack retCallBack) {
        BasicInternetCmdBean mBasicInternetCmdBean = new BasicInternetCmdBean();
        mBasicInternetCmdBean.setData(SystemTool.gson.toJson(data));
        mBasicInternetCmdBean.setServiceCode(serviceCode);
        Log.e("conn", "BaseFragmentActivity url = " + serviceCode + "; param = " + data.toString());
        super.conn(url, SystemTool.gson.toJson(mBasicInternetCmdBean), retCallBack);
    }

    /**
     * Builds the same envelope as the URL overloads but passes it to the parent's two-argument
     * conn, which takes no URL.
     */
    @Override
    public void conn(final String serviceCode, final String data, final InternetEntity.RetCallBack retCallBack) {
        BasicInternetCmdBean mBasicInternetCmdBean = new BasicInternetCmdBean();
        mBasicInternetCmdBean.setData(data);
        mBasicInternetCmdBean.setServiceCode(serviceCode);
        Log.e("conn", "BaseFragmentActivity url = " + serviceCode + "; param = " + data);
        super.conn(SystemTool.gson.toJson(mBasicInternetCmdBean), retCallBack);
    }

    public void conn(final String serviceCode, final Object data, final InternetEntity.RetCallBack retCallBack) {
        BasicInternetCmdBean mBasicInternetCmdBean = new BasicInternetCmdBean();
        mBasicInternetCmdBean.setData(SystemTool.gson.toJson(data));
        mBasicInternetCmdBean.setServiceCode(serviceCode);
        Log.e("conn", "BaseFragmentActivity url = " + serviceCode + "; param = " + data.toString());
        super.conn(SystemTool.gson.toJson(mBasicInternetCmdBean), retCallBack);
    }

    /**
     * Whenever saved state is restored, the request host is read again from ServiceCodes and
     * pushed into BasicPostHelper before any further request runs.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String httpurl = ServiceCodes.getServiceHost(this);
        // A null or empty host shows a toast and finishes the activity. The return keeps an empty
        // value from being set as the HTTP URL.
        if (httpurl == null || "".equals(httpurl)) {
            showShort("客户端启动失败，无法加载配置信息，请稍候重试！");
            this.finish();
            return;
        }
        BasicPostHelper.setHttpUrl(httpurl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down counts (repeat count 0), so holding back does not fire again.
        // The event is always consumed, so while isBusy is true, back does nothing at all instead
        // of falling through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!isBusy)
                this.finishAnim(R.anim.fade_in, R.anim.push_right_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
