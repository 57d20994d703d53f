/*
 * Logs a user back in and reports progress through a caller-supplied CallBack. autoLogin builds a
 * CrmUsers from shared-preference values through findLastUserInfo, checks for a phone and a
 * password, and hands a CrmLogin to login, which posts it to the login service. On a success code
 * the returned member detail becomes MyApplication.currentUser, the user is saved, and three
 * shared-preference keys are rewritten, the same keys findLastUserInfo reads next time. close
 * drops the callback so late responses no longer reach it.
 */
package com.mellavan.ddaddgas.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.dratatec.basic.shared.SharedPreferencesHelper;
import com.dratatec.basic.utils.SystemTool;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.bean.BasicInternetCmdBean;
import com.mellavan.ddaddgas.bean.CommonResponse;
import com.mellavan.ddaddgas.bean.CrmLogin;
import com.mellavan.ddaddgas.bean.CrmUsers;
import com.mellavan.ddaddgas.bean.MemDetail;
import com.mellavan.ddaddgas.shop.net.http.DaocheOkhttpManager;
import com.mellavan.ddaddgas.shop.utils.EWSharedPreferencesUtil;

import java.io.IOException;

import okhttp3.Request;

/**
 * 
 * Title:自动登录帮助类
 *
 */
public class AutoLoginHelper {
    private Context context;
    public boolean isTermination = true;  //停止标识
    private SharedPreferencesHelper sph;
    /**
     * Per request it gets enter first, then at most one of cancel or callBack; close sets it to
     * null.
     */
    private CallBack callBack;

    public AutoLoginHelper(Context context, CallBack callBack) {
        this.context = context;
        this.callBack = callBack;
        sph = new SharedPreferencesHelper(context);
    }

    /**
     * 方法功能：从本地获取设置并设置自动登录
     */
    public boolean autoLogin() {
        //从本地中取出上次登录的用户信息
        CrmUsers user = findLastUserInfo();
        // A true result only means a login request was sent, and the outcome arrives later through
        // CallBack. A missing phone or password ends with cancel and false, without any network
        // call.
        if (user != null) {
            if ((user.getMobilephone() != null && !"".equals(user.getMobilephone()))
                    && (user.getPassword() != null && !"".equals(user.getPassword()))) {
                CrmLogin loginBean = MyApplication.getLoginBean(user.getMobilephone(), user.getPassword(), user.isAutoLogin());
                login(loginBean, user.getProvincename(), user.gettId());
                return true;
            } else {
                callBack.cancel();
            }
        } else { //没有登录的用户信息
            callBack.cancel();
        }
        return false;
    }

    public void login(final CrmLogin loginBean, final String provinceName, final String tId) {
        // enter is invoked with no null check, so login expects close not to have run yet.
        callBack.enter();
        BasicInternetCmdBean reqParams = new BasicInternetCmdBean();
        // 请求业务参数data
        Gson gson = new Gson();
        // The CrmLogin is turned into JSON and stored as the data string of the outer request,
        // which is serialized again, so the login fields travel as JSON inside a string field.
        String data = gson.toJson(loginBean);
        reqParams.setData(data);
        reqParams.setServiceCode(ServiceCodes.MOB_USER_LOGIN_CODE);
        DaocheOkhttpManager.getInstance().postNetNoEncrypt2(ServiceCodes.getServiceHost(this.context), SystemTool.gson.toJson(reqParams),
                new DaocheOkhttpManager.ResultCallback() {
                    @Override
                    public void onFailed(Request request, IOException e) {
                        Log.d("okttp", "failed Msg:" + e.getMessage());
                        // close() may have let go of the callback meanwhile.
                        if (callBack != null) callBack.cancel();
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {

                        Log.d("okhttp", "success Msg:" + response);
                        CommonResponse commonResponse = SystemTool.gson.fromJson(response, CommonResponse.class);
                        // A missing or empty code counts as failure, the same as any code other
                        // than "0".
                        String code = commonResponse.getCode();
                        //登录成功
                        if (!TextUtils.isEmpty(code) && code.equals("0")) {
                            MemDetail memDetail = SystemTool.gson.fromJson(commonResponse.getSuccess(), MemDetail.class);
                            MyApplication.getInstance();
                            MyApplication.currentUser = memDetail;
                            //保存用户信息在数据库中
                            CrmUsers user = new CrmUsers();
                            user.setMobilephone(loginBean.getMobilephone());
                            user.setPassword(loginBean.getPassword());
                            user.setAutoLogin(loginBean.isAutoLogin());
                            // The login time is the current epoch time in milliseconds, stored as
                            // a decimal string.
                            user.setLoginTime(System.currentTimeMillis() + "");
                            user.setName(memDetail.getName());
                            user.settId(tId);
                            user.save();
                            // These three keys are the ones findLastUserInfo reads, so they decide
                            // which phone number the next autoLogin uses; no password is written
                            // under them.
                            EWSharedPreferencesUtil.putData("uni_userid", (memDetail.getUserid()));
                            EWSharedPreferencesUtil.putData("uni_username", memDetail.getName());
                            EWSharedPreferencesUtil.putData("uni_mobilephone", memDetail.getMobilePhone());
                            if (callBack != null) callBack.callBack();
                        } else {
                            if (callBack != null) callBack.cancel();
                            ToastUtils.showShort(commonResponse.getError());
                        }
                    }
                });
    }

    /**
     * 获取最近一次的用户信息
     */
    public static CrmUsers findLastUserInfo() {
        // Each key defaults to the empty string and a new CrmUsers is always returned; only the
        // user id, name and phone are filled in.
        String userId = (String) EWSharedPreferencesUtil.getData("uni_userid", "");
        String userName = (String) EWSharedPreferencesUtil.getData("uni_username", "");
        String mobilephone = (String) EWSharedPreferencesUtil.getData("uni_mobilephone", "");
        CrmUsers user = new CrmUsers();
        user.setUserId(userId);
        user.setName(userName);
        user.setMobilephone(mobilephone);
        return user;
    }

    /**
     * 功能描述:关闭打开的所有资源
     */
    public void close() {
        // After close, a pending response still logs and may show a toast, but the null checks in
        // the request callback skip the CallBack.
        isTermination = true;
        if (sph != null) {
            sph = null;
        }
        if (callBack != null) {
            callBack = null;
        }
    }

    /**
     * enter fires when a request begins, cancel when login cannot proceed or fails, and callBack
     * after a successful login has been saved.
     */
    public interface CallBack {

        void enter();

        void cancel();

        void callBack();
    }
}
