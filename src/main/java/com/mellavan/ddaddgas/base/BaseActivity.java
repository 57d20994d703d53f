/*
 * Sends requests by wrapping a service code and a data string in a BasicInternetCmdBean. The bean
 * is serialized with SystemTool.gson and passed with the callback to the parent BasicActivity,
 * with or without a command string. It also reapplies the service host when state is restored and
 * takes over the back key.
 */
package com.mellavan.ddaddgas.base;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.dratatec.basic.BasicActivity;
import com.dratatec.basic.bean.BasicInternetCmdBean;
import com.dratatec.basic.conn.BasicPostHelper;
import com.dratatec.basic.conn.InternetEntity;
import com.dratatec.basic.utils.SystemTool;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.ServiceCodes;

public class BaseActivity extends BasicActivity {

    public BaseActivity() {
        super();
    }

    public BaseActivity(String title) {
        super(title);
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
    public void connSet(String cmd, InternetEntity.RequestSet set) {
        super.connSet(cmd, set);
    }

    /**
     * A String argument is more specific than Object, so Java picks this overload for strings.
     * Text that is already JSON therefore goes into the data field unchanged rather than being
     * encoded a second time.
     */
    public void conn(String cmd, String serviceCode, String param, InternetEntity.RetCallBack callBack) {
        BasicInternetCmdBean bean = new BasicInternetCmdBean();
        bean.setData(param);
        bean.setServiceCode(serviceCode);
        Log.e("conn", "url = " + serviceCode + "; param = " + param);
        super.conn(cmd, SystemTool.gson.toJson(bean), callBack);
    }
    /**
     * Here the data field holds the JSON of param as a string, so the final body nests escaped
     * JSON. A param that serializes as {"a":1} ends up in data as the string "{\"a\":1}". A null
     * param throws NullPointerException at the log call, before any request is made.
     */
    public void conn(String cmd, String serviceCode, Object param, InternetEntity.RetCallBack callBack) {
        BasicInternetCmdBean bean = new BasicInternetCmdBean();
        bean.setData(SystemTool.gson.toJson(param));
        bean.setServiceCode(serviceCode);
        Log.e("conn", "url = " + serviceCode + "; param = " + param.toString());
        super.conn(cmd, SystemTool.gson.toJson(bean), callBack);
    }


    @Override
    public void conn(String serviceCode, String param, InternetEntity.RetCallBack callBack) {
        BasicInternetCmdBean bean = new BasicInternetCmdBean();
        bean.setData(param);
        bean.setServiceCode(serviceCode);
        Log.e("conn", "url = " + serviceCode + "; param = " + param);
        super.conn(SystemTool.gson.toJson(bean), callBack);
    }
    /**
     * Builds the same envelope as the cmd variant above but sends it through the parent's conn
     * with no command string.
     */
    public void conn(String serviceCode, Object param, InternetEntity.RetCallBack callBack) {
        BasicInternetCmdBean bean = new BasicInternetCmdBean();
        bean.setData(SystemTool.gson.toJson(param));
        bean.setServiceCode(serviceCode);
        Log.e("conn", "url = " + serviceCode + "; param = " + param.toString());
        super.conn(SystemTool.gson.toJson(bean), callBack);
    }



    /**
     * 恢复状态时重新加载服务地址，加载失败则关闭页面
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing or empty host shows a toast and finishes the page. Any other value is set on
        // BasicPostHelper, so requests from the restored page use it.
        String url = ServiceCodes.getServiceHost(this);
        if (null == url || "".equals(url)) {// 无法加载配置信息
            showShort("客户端启动失败，无法加载配置信息，请稍候重试！");
            finish();
            return;
        } else
            // 重载配置信息
            BasicPostHelper.setHttpUrl(url);
    }

    /**
     * 统一预处理back功能
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is consumed; repeats from a held key (repeat count above 0)
        // and all other keys go to the parent. While isBusy is true the press is swallowed without
        // finishing, so back does nothing until the busy work ends.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (!isBusy)// 如果没有繁忙进行的动作则执行back动作
                finishAnim(R.anim.fade_in, R.anim.push_right_out);// 执行finish动画
            return (true);// 其他情况统一屏蔽back事件
        }
        return super.onKeyDown(keyCode, event);
    }
}
