/*
 * Runs at app start and sets up logging mode, utilities, the LitePal database, and an image loader
 * that sends each image URI through ServerSetting.url. It also holds the app-wide login state.
 * Login is tested and read through three preference keys, and clearCache removes those keys and
 * drops currentUser. Static helpers build the login request and turn key/value pairs into a JSON
 * object string, handle dialogs and connectivity, and finish the activities collected in
 * activityList.
 */
package com.mellavan.ddaddgas.application;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.dratatec.basic.app.BasicApplication;
import com.dratatec.basic.conn.ServerSetting;
import com.dratatec.basic.intent.IntentUtil;
import com.google.gson.Gson;
import com.mellavan.ddaddgas.bean.CrmLogin;
import com.mellavan.ddaddgas.bean.CrmUsers;
import com.mellavan.ddaddgas.bean.MemDetail;
import com.mellavan.ddaddgas.helper.AutoLoginHelper;
import com.mellavan.ddaddgas.shop.utils.EWSharedPreferencesUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import org.litepal.LitePal;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The Application: global login state (kept in EWSharedPreferencesUtil under uni_userid / uni_username /
 * uni_mobilephone by every login path), request-parameter JSON helpers and shared app state.
 */
public class MyApplication extends BasicApplication {

    private static final String KEY_USER_ID = "uni_userid";
    private static final String KEY_USER_NAME = "uni_username";
    private static final String KEY_MOBILE = "uni_mobilephone";

    /**
     * Set first in onCreate, so getInstance returns null before the application has been created.
     */
    private static MyApplication instance;
    /**
     * In-memory user details, set outside this class and cleared at logout.
     */
    public static MemDetail currentUser;
    /**
     * Activities of the current flow, added by the screens and finished together by delete.
     */
    public static List<Activity> activityList = new ArrayList<Activity>();

    public PreferencesMan mPreferencesMan;
    public String CLIENT_SAVE_PATH;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the other initialisers run, so code they call can already reach getInstance.
        instance = this;
        IS_DEBUG = Constants.DEBUG;
        Utils.init(this);
        LitePal.initialize(this);
        // The custom downloader changes only network fetches; each URI goes through
        // ServerSetting.url before download.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .imageDownloader(new BaseImageDownloader(this) {
                    @Override
                    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
                        return super.getStreamFromNetwork(ServerSetting.url(imageUri), extra);
                    }
                }).build());
        mPreferencesMan = new PreferencesMan();
        // Uses the app's external files directory when there is one, otherwise internal storage,
        // and always ends with "/" so file names can be appended.
        CLIENT_SAVE_PATH = (getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir()).getPath() + "/";
    }

    /** Login state and user settings kept on the device. */
    public static class PreferencesMan {
        public String getUserId() {
            return getUserId_2();
        }

        public String getLastUnitName() {
            return (String) EWSharedPreferencesUtil.getData("last_unit_name", "");
        }

        public void setLastUnitName(String name) {
            EWSharedPreferencesUtil.putData("last_unit_name", name);
        }
    }

    /**
     * Logged in means a non-empty stored user id; clearCache removes it.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(getUserId_2());
    }

    public static String getUserId_2() {
        return (String) EWSharedPreferencesUtil.getData(KEY_USER_ID, "");
    }

    public static String getUserName() {
        return (String) EWSharedPreferencesUtil.getData(KEY_USER_NAME, "");
    }

    public static String getMobilePhoe() {
        return (String) EWSharedPreferencesUtil.getData(KEY_MOBILE, "");
    }

    /** The logged-in user (empty fields when nobody is logged in). */
    public static CrmUsers getCrmBean() {
        return AutoLoginHelper.findLastUserInfo();
    }

    /** Logout: forgets the stored user. */
    public static void clearCache() {
        // The three login keys are removed, so isLogin and the getters all return empty
        // afterwards.
        EWSharedPreferencesUtil.remove(KEY_USER_ID);
        EWSharedPreferencesUtil.remove(KEY_USER_NAME);
        EWSharedPreferencesUtil.remove(KEY_MOBILE);
        currentUser = null;
    }

    public static CrmLogin getLoginBean(String mobilephone, String password, boolean autoLogin) {
        // Packs the credentials with the platform name, device model, OS release, app version and
        // tenant id.
        CrmLogin login = new CrmLogin(mobilephone, password, "android", Build.MODEL, Build.VERSION.RELEASE,
                ServiceCodes.VERSION, "", ServiceCodes.TANANT_ID);
        login.setAutoLogin(autoLogin);
        return login;
    }

    public static void closeDialog(Dialog dialog) {
        // Dismisses only a dialog that is currently showing, and a null dialog is ignored.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void back(Activity activity) {
        IntentUtil.finishDIY(activity);
    }

    /** Finishes the activities of the current flow. */
    public static void delete() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        // Clearing the list afterwards keeps finished activities from being held or finished
        // twice.
        activityList.clear();
    }

    private static String paramsJson(String... keyValues) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        // Takes items in pairs as key then value; a last key without a value is dropped.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        // LinkedHashMap keeps call order in the JSON, so twoParamsJson("a","1","b","2") gives
        // {"a":"1","b":"2"}. A repeated key keeps its first place but takes the later value.
        return new Gson().toJson(map);
    }

    public static String oneParamsJson(String k1, String v1) {
        return paramsJson(k1, v1);
    }

    public static String twoParamsJson(String k1, String v1, String k2, String v2) {
        return paramsJson(k1, v1, k2, v2);
    }

    public static String threeParamsJson(String k1, String v1, String k2, String v2, String k3, String v3) {
        return paramsJson(k1, v1, k2, v2, k3, v3);
    }

    public static String fourParamsJson(String k1, String v1, String k2, String v2, String k3, String v3,
                                        String k4, String v4) {
        return paramsJson(k1, v1, k2, v2, k3, v3, k4, v4);
    }

    public static String sixParamsJson(String k1, String v1, String k2, String v2, String k3, String v3,
                                       String k4, String v4, String k5, String v5, String k6, String v6) {
        return paramsJson(k1, v1, k2, v2, k3, v3, k4, v4, k5, v5, k6, v6);
    }

    public static String eightParamsJson(String k1, String v1, String k2, String v2, String k3, String v3,
                                         String k4, String v4, String k5, String v5, String k6, String v6,
                                         String k7, String v7, String k8, String v8) {
        return paramsJson(k1, v1, k2, v2, k3, v3, k4, v4, k5, v5, k6, v6, k7, v7, k8, v8);
    }
}
