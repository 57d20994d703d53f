/*
 * Shows a web page chosen by the integer "page" extra in a WebView under a title bar, and lets
 * page scripts call back into the app. For a logged-in user, pages 1–3 first send a statistics
 * record; statisticsCallback then calls getURLandShow, which asks the server for the page address
 * under the code held in the service field and passes the result to showWebInfo. A logged-out user
 * skips the statistics step. Other pages build their address from the stored user id, tenant id
 * and encoded phone and name, show the fixed terms page through webShow, or open LoginActivity.
 * The back key and the back area both go through back(), which walks WebView history before
 * finishing.
 */
package com.mellavan.ddaddgas.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratatec.basic.anim.BasicAnimUtil;
import com.dratatec.basic.conn.InternetEntity;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.bean.CrmUsers;
import com.mellavan.ddaddgas.bean.GasStation;
import com.mellavan.ddaddgas.helper.AutoLoginHelper;
import com.mellavan.ddaddgas.ui.HomePageFragment;
import com.mellavan.ddaddgas.utils.StatusBarUtil;
import com.mellavan.ddaddgas.views.InfoProgressDialog;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;

/**
 * Layout：activity_webinfo
 */

public class WebInfoActivity extends BaseActivity {
    /**
     * Assigned from the layout by whichever loader runs, webShow or showWebInfo.
     */
    private WebView webInfo;
    InfoProgressDialog dialog;
    /**
     * url is written only by webShow. service holds the ServiceCodes key that getURLandShow sends,
     * so it must be set before that call.
     */
    String url,service;
    /**
     * Read from the launching Intent. Codes 1–11 select branches in onCreate, and most unlisted
     * codes fall back to the terms page.
     */
    int page;
    private LinearLayout ll_title;
    private TextView tv_title, tv_content, tv_right;
    /**
     * Named page codes for 8–11. Codes 1–7 are used as bare numbers in onCreate.
     */
    public static final int ROUND_RANDOM = 9;//大转盘
    public static final int TICKET_CENTER = 8;//领券中心
    public static final int NEWS = 10;//行业动态
    public static final int POINTS_MALL = 11;//积分商城

    /**
     * Callback for the statistics request made before pages 1–3. Success and every failure path
     * still call getURLandShow, so the page loads even when recording the visit fails.
     */
    private InternetEntity.RetCallBack statisticsCallback = new InternetEntity.RetCallBack() {

        @Override
        public void enter() {

        }

        @Override
        public void success(Object result) {
            // The progress dialog stays open here; getURLandShow's callbacks close it once the
            // address arrives.
            getURLandShow();
        }

        @Override
        public void error(Context ctx, String msg) {
            showShort(msg);
            // The dialog is closed early on failure. getURLandShow's callbacks check isShowing, so
            // closing it again later is harmless.
            if (dialog != null) {
                dialog.dismiss();
            }
            showShort("获取信息失败：" + msg);
            getURLandShow();
            super.error(ctx, msg);
        }

        @Override
        public void ioError(Context ctx) {
            if (dialog != null) {
                dialog.dismiss();
            }
            showShort("文件读写错误！");
            getURLandShow();
            super.ioError(ctx);
        }

        @Override
        public void retNull(Context ctx) {
            if (dialog != null) {
                dialog.dismiss();
            }
            showShort("服务器没有返回任何东西！");
            getURLandShow();
            super.retNull(ctx);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // getExtras() is null when the Intent carries no extras, so callers must always pass a
        // "page" extra.
        page = intent.getExtras().getInt("page");
        setContentView(R.layout.activity_webinfo);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setStatusBarLightMode(this);
        ll_title = (LinearLayout) findViewById(R.id.level1);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_content = (TextView) findViewById(R.id.web_text);
        // Created for every page but only shown on pages 1–3.
        dialog = new InfoProgressDialog(this);
        dialog.setMessage("正在加载数据...");
        // Page 7 is handled before the login check. It takes its base address and title from
        // static fields of HomePageFragment and appends "userid=" directly, so that base must
        // already end where a query parameter can follow.
        if (page == 7) {
            tv_title.setText(HomePageFragment.title);
            tv_content.setVisibility(View.GONE);
            CrmUsers crm = AutoLoginHelper.findLastUserInfo();
            if (crm != null && crm.getMobilephone() != null) {
                // Example: user id 42, phone " 138 " and a null name give
                // userid=42&phone=138&username=, because encodeParam trims and URL-encodes each
                // value and turns null into an empty string.
                showWebInfo(HomePageFragment.url + "userid=" + MyApplication.getInstance().mPreferencesMan.getUserId()
                        + "&phone=" + encodeParam(crm.getMobilephone()) + "&username=" + encodeParam(crm.getName()));
            } else if (MyApplication.isLogin()) {
                startActivity(new Intent(WebInfoActivity.this, LoginActivity.class));
            } else {
                // With no stored profile and no login, the page still loads, with all three
                // parameters empty.
                showWebInfo(HomePageFragment.url + "userid=&phone=&username=");
            }
        } else if (MyApplication.isLogin()){
            // Pages 1–3 share one flow. Each shows the dialog, requires a CRM profile with a phone
            // number, sets the title and service, then records a visit through CRM_STATISTICS. The
            // page itself loads later, from statisticsCallback.
            if (page==1) {
                dialog.show();
                if (MyApplication.getCrmBean() == null || MyApplication.getCrmBean().getMobilephone() == null) {
                    dialog.dismiss();
                    showShort("无个人信息，请重新登陆。");
                    // Returning here leaves the WebView unloaded, so back() simply finishes the
                    // activity.
                    return;
                }
                tv_title.setText("天气预报");
                service = ServiceCodes.CRM_WEATHER;
                // The six name/value pairs are: tenant id, trimmed phone as userName, user id,
                // activeType 04, a label naming the page, and an empty description.
                conn(ServiceCodes.CRM_STATISTICS, MyApplication.sixParamsJson("tenantid", ServiceCodes.TANANT_ID, "userName", MyApplication.getCrmBean().getMobilephone().trim(), "userId", MyApplication.getInstance().mPreferencesMan.getUserId(), "activeType", "04", "cname", "发现-天气预报", "actDesc", ""), statisticsCallback);

            } else if (page==2) {
                dialog.show();
                if (MyApplication.getCrmBean() == null || MyApplication.getCrmBean().getMobilephone() == null) {
                    dialog.dismiss();
                    showShort("无个人信息，请重新登陆。");
                    return;
                }
                tv_title.setText("水位公告");
                service = ServiceCodes.CRM_WATER_LEVEL;
                conn(ServiceCodes.CRM_STATISTICS, MyApplication.sixParamsJson("tenantid", ServiceCodes.TANANT_ID, "userName", MyApplication.getCrmBean().getMobilephone().trim(), "userId", MyApplication.getInstance().mPreferencesMan.getUserId(), "activeType", "04", "cname", "发现-水位公告", "actDesc", ""), statisticsCallback);
            } else if (page==3) {
                dialog.show();
                if (MyApplication.getCrmBean() == null || MyApplication.getCrmBean().getMobilephone() == null) {
                    dialog.dismiss();
                    showShort("无个人信息，请重新登陆。");
                    return;
                }
                tv_title.setText("待闸信息");
                service = ServiceCodes.CRM_GATE;
                conn(ServiceCodes.CRM_STATISTICS, MyApplication.sixParamsJson("tenantid", ServiceCodes.TANANT_ID, "userName", MyApplication.getCrmBean().getMobilephone().trim(), "userId", MyApplication.getInstance().mPreferencesMan.getUserId(), "activeType", "04", "cname", "发现-待闸信息", "actDesc", ""), statisticsCallback);
            } else if (page==4){
                tv_title.setText("燃料油服务条款");
                webShow();
            } else if (page==5){
                tv_title.setText("我的兑换");
                tv_content.setVisibility(View.GONE);
                // Uses the last saved login record rather than getCrmBean. Without a phone number
                // the user is sent to login, and this activity stays behind with an empty WebView.
                CrmUsers crm = AutoLoginHelper.findLastUserInfo();
                if (crm == null || crm.getMobilephone() == null) {
                    startActivity(new Intent(WebInfoActivity.this, LoginActivity.class));
                }else {
                    showWebInfo(ServiceCodes.COUPON_URL+"?userid="+MyApplication.getInstance().mPreferencesMan.getUserId()+"&phone="+encodeParam(crm.getMobilephone())+"&username="+encodeParam(crm.getName()));
                }
            } else if (page==6){
                tv_title.setText("");
                tv_content.setVisibility(View.GONE);
                CrmUsers crm = AutoLoginHelper.findLastUserInfo();
                if (crm == null || crm.getMobilephone() == null) {
                    startActivity(new Intent(WebInfoActivity.this, LoginActivity.class));
                }else {
                    // Page 6 loads whatever address the caller put in the "url" extra, unchanged.
                    showWebInfo(intent.getExtras().getString("url"));
                }
            } else if (page == TICKET_CENTER){
                tv_title.setText("领券中心");
                tv_content.setVisibility(View.GONE);
                tv_right.setText("我的卡券");
                tv_right.setVisibility(View.VISIBLE);
                // Only on this page does the right-hand title text become a link to the coupon
                // list.
                tv_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(WebInfoActivity.this, CouponListActivity.class);
                        startActivity(intent);
                    }
                });
                // Pages 8–11 append the user id and tenant id, unencoded, to a fixed ServiceCodes
                // address.
                showWebInfo(ServiceCodes.TICKET_CENTER+"?userid="+MyApplication.getInstance().mPreferencesMan.getUserId()+"&tenantid="+ServiceCodes.TANANT_ID);
            }else if (page == ROUND_RANDOM){
                tv_title.setText("大转盘");
                tv_content.setVisibility(View.GONE);
                showWebInfo(ServiceCodes.ROUND_RANDON+"?userid="+MyApplication.getInstance().mPreferencesMan.getUserId()+"&tenantid="+ServiceCodes.TANANT_ID);
            }else if (page == NEWS){
                tv_title.setText("行业动态");
                tv_content.setVisibility(View.GONE);
                showWebInfo(ServiceCodes.NEWS+"?userid="+MyApplication.getInstance().mPreferencesMan.getUserId()+"&tenantid="+ServiceCodes.TANANT_ID);
            }else if (page == POINTS_MALL){
                tv_title.setText("积分商城");
                tv_content.setVisibility(View.GONE);
                showWebInfo(ServiceCodes.POINTS_MALL+"?userid="+MyApplication.getInstance().mPreferencesMan.getUserId()+"&tenantid="+ServiceCodes.TANANT_ID);
            }else {
                tv_title.setText("燃料油服务条款");
                webShow();
            }
        }else {
            // Logged-out users: pages 1–3 fetch the address directly without the statistics call;
            // pages 5 and 8–11 go to login; page 4 and other codes show the terms page.
            if (page==1) {
                dialog.show();
                tv_title.setText("天气预报");
                service = ServiceCodes.CRM_WEATHER;
                getURLandShow();
            } else if (page==2) {
                dialog.show();
                tv_title.setText("水位公告");
                service = ServiceCodes.CRM_WATER_LEVEL;
                getURLandShow();
            } else if (page==3) {
                dialog.show();
                tv_title.setText("待闸信息");
                service = ServiceCodes.CRM_GATE;
                getURLandShow();
            } else if (page==4){
                tv_title.setText("燃料油服务条款");
                webShow();
            } else if (page==5){
                startActivity(new Intent(WebInfoActivity.this, LoginActivity.class));
            } else if (page==ROUND_RANDOM || page == NEWS || page == TICKET_CENTER || page == POINTS_MALL){
                startActivity(new Intent(WebInfoActivity.this, LoginActivity.class));
            }else {
                tv_title.setText("燃料油服务条款");
                webShow();
            }
        }
        // The back area runs back() from the animation-end callback, so history navigation starts
        // after the press animation finishes.
        click(R.id.ll_back, new BasicAnimUtil.AnimParams(80) {
            @Override
            public void onAnimationEnd() {
                WebInfoActivity.this.back();
            }
        });
    }

    /**
     * Loads the fixed service terms page with default settings, so JavaScript and the script
     * bridge stay off. Bypassing the cache shows the current version on every visit.
     */
    private void webShow() {
        url = "http://crm.provider.example/mobile/mobile/ServiceTerms.html" ;
        webInfo = (WebView) findViewById(R.id.webinfo);
        webInfo.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //支持缩放
        webInfo.getSettings().setSupportZoom(true);
        webInfo.getSettings().setBuiltInZoomControls(true);
        // Lets a page served over HTTPS still load resources over plain HTTP.
        webInfo.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webInfo.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webInfo.loadUrl(url);
    }

    /**
     * Sets up the WebView for script-driven pages and loads url. Every dynamic page comes through
     * here, and each call reapplies the settings and registers the bridge on the same view.
     */
    private void showWebInfo(String url) {
        webInfo = (WebView) findViewById(R.id.webinfo);
        WebSettings settings = webInfo.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // Uses a cached copy whenever one exists, even if stale, and goes to the network only when
        // none does.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // File access is off, so loaded pages cannot read local files through file: URLs.
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(true);
        // Page scripts see this activity as window.appointOil. Only methods marked
        // @JavascriptInterface (performClick, homeClick) are callable from them.
        webInfo.addJavascriptInterface(this, "appointOil");//js调取android功能
        // 设置WebViewClient对象
        webInfo.setWebViewClient(new WebViewClient() );
        webInfo.loadUrl(url);
    }



    /**
     * Calls setPageCacheCapacity(5) through reflection on the hidden WebSettingsClassic class, so
     * the code compiles against the public SDK. If the class or method is absent, or the settings
     * object is of another type, the exception is printed and nothing changes.
     */
    protected void setPageCacheCapacity(WebSettings webSettings) {
        try {
            Class<?> webSettingsClassicClass = Class.forName("android.webkit.WebSettingsClassic");
            if (null != webSettingsClassicClass) {
                Method m = webSettingsClassicClass.getMethod("setPageCacheCapacity", int.class);
                if (null != m) {
                    m.invoke(webSettings, 5);
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from page script with a station code and region. It wraps them in a GasStation and
     * hands that to the appointment launcher.
     */
    @JavascriptInterface
    public void performClick(String stnCode, String region) {
        GasStation bean = new GasStation();
        bean.setStnCode(stnCode);
        bean.setRegion(region);
        launchAppointOilWithParas(bean);
    }

    /**
     * Lets the page close this activity with the same animation back() uses.
     */
    @JavascriptInterface
    public void homeClick() {
        finishAnim(R.anim.fade_in, R.anim.push_right_out);
    }

    /**
     * Login is checked again here because page 7 loads its page with the bridge even when logged
     * out. When logged in, MainTabActivity opens on "AppointmentFragment" with the station in the
     * "bean" extra.
     */
    private void launchAppointOilWithParas(GasStation bean) {
        if (!MyApplication.isLogin()) {
            startActivity(new Intent(WebInfoActivity.this, LoginActivity.class));
        } else {
            Intent intent = new Intent(WebInfoActivity.this, MainTabActivity.class);
            intent.putExtra("index", "AppointmentFragment");
            intent.putExtra("bean", bean);
            startActivity(intent);
        }
    }

    /**
     * Trims a query value and URL-encodes it as UTF-8: a space becomes '+' and '@' becomes %40.
     * Null yields an empty string. Java guarantees UTF-8 support, so the catch branch only returns
     * the trimmed raw text as a fallback.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value.trim(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value.trim();
        }
    }

    /**
     * Asks the server, with the code in service and no body, for a page address and loads
     * result.toString() in the WebView. Every outcome closes the progress dialog; failures show a
     * toast and leave the view empty.
     */
    private void getURLandShow() {
        conn(service, null, new InternetEntity.RetCallBack() {
            @Override
            public void enter() {

            }
            @Override
            public void success(Object result) {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                showWebInfo(result.toString());
            }
            @Override
            public void exit() {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
            }
            @Override
            public void error(Context ctx, String msg) {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                showShort("获取信息失败：" + msg);
            }
            @Override
            public void retNull(Context ctx) {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                showShort("服务器没有返回任何东西！");
            }
            @Override
            public void ioError(Context ctx) {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                showShort("文件读写错误！");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                // Key code 4 is KEYCODE_BACK. Returning true consumes it, so the system does not
                // finish the activity before back() can step through WebView history.
                case 4:
                    back();
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Goes back one page inside the WebView while it has history; otherwise closes the activity
     * with a fade-in and push-right-out animation.
     */
    private void back() {
        // no WebView is set up on pages that only redirect to login or fail early
        if(webInfo != null && webInfo.canGoBack()) {
            webInfo.goBack();//返回上一页面
        }else {
            finishAnim(R.anim.fade_in, R.anim.push_right_out);
        }
    }
}
