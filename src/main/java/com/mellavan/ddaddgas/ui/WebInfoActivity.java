/*
 * Shows a web page chosen by the integer "page" extra, with a title bar and a back button.
 * onCreate sets the title and picks a source: for pages 1–3 it fetches the page address from a
 * service through getURLandShow (when logged in, a statistics request is posted first and its
 * callback starts the fetch); pages 4–7 build or receive an address carrying user id, phone and
 * name; other values load a fixed terms page through webShow. showWebInfo registers the activity
 * itself as the JavaScript object "appointOil", so loaded pages can call performClick and
 * homeClick. Both the back key and the back button step back through WebView history before
 * closing.
 */
package com.mellavan.ddaddgas.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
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
import com.mellavan.ddaddgas.views.InfoProgressDialog;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;

public class WebInfoActivity extends BaseActivity {

    /**
     * Read with getInt, so a missing "page" key gives 0, which reaches the final else of either
     * branch and shows the terms page.
     */
    int page;
    /**
     * Assigned only by webShow or showWebInfo; it stays null when no page was loaded, which back()
     * checks before touching history.
     */
    private WebView webInfo;
    /**
     * Assigned only in webShow; the local url variables in onCreate shadow it and never update it.
     */
    String url;
    /**
     * Service code for pages 1–3; it must be set before getURLandShow runs, including the later
     * call made from statisticsCallback.
     */
    String service;
    /**
     * Shown only on the page 1–3 paths and closed by the profile check or by the network
     * callbacks.
     */
    InfoProgressDialog dialog;
    /**
     * Header layout, hidden on page 7 when the title is "加油站信息".
     */
    private RelativeLayout rl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        page = intent.getExtras().getInt("page");
        setContentView(R.layout.activity_webinfo);
        rl= (RelativeLayout) findViewById(R.id.level1);
        final TextView title = (TextView) findViewById(R.id.webinfo_title);
        final TextView webText = (TextView) findViewById(R.id.web_text);

        dialog = new InfoProgressDialog(this);
        dialog.setMessage("正在加载数据...");

        // back() runs only after the button's click animation ends, so the button shares the
        // history-then-close behaviour of the back key.
        click(R.id.back, new BasicAnimUtil.AnimParams(80l) {

            @Override
            public void onAnimationEnd() {
                WebInfoActivity.this.back();
            }
        });

        // Logged in: pages 1–3 need a CRM profile with a phone, while pages 4–7 need the last
        // saved user info from AutoLoginHelper and otherwise open LoginActivity.
        if (MyApplication.isLogin()) {
            if (page == 1) {
                dialog.show();
                // This check must precede the statistics request, whose parameters call
                // getMobilephone().trim(); on failure the dialog just shown is closed and no page
                // is loaded.
                if (MyApplication.getCrmBean() == null
                        || MyApplication.getCrmBean().getMobilephone() == null) {
                    dialog.dismiss();
                    showShort("无个人信息，请重新登陆。");
                    return;
                }
                title.setText("天气预报");
                // service is set before conn because statisticsCallback later calls getURLandShow,
                // which reads it.
                service = ServiceCodes.CRM_WEATHER;

                // Sends six key/value pairs; cname labels which page was visited, and the page
                // fetch starts only in the callback.
                conn(ServiceCodes.CRM_STATISTICS,
                        MyApplication.sixParamsJson("tenantid",
                                ServiceCodes.TANANT_ID, "userName", MyApplication
                                        .getCrmBean().getMobilephone().trim(),
                                "userId", MyApplication.getInstance()
                                        .mPreferencesMan.getUserId(),
                                "activeType", "04", "cname", "发现-天气预报",
                                "actDesc", ""), statisticsCallback);
            } else if (page == 2) {
                dialog.show();
                if (MyApplication.getCrmBean() == null
                        || MyApplication.getCrmBean().getMobilephone() == null) {
                    dialog.dismiss();
                    showShort("无个人信息，请重新登陆。");
                    return;
                }
                title.setText("水位公告");
                service = ServiceCodes.CRM_WATER_LEVEL;

                conn(ServiceCodes.CRM_STATISTICS,
                        MyApplication.sixParamsJson("tenantid",
                                ServiceCodes.TANANT_ID, "userName", MyApplication
                                        .getCrmBean().getMobilephone().trim(),
                                "userId", MyApplication.getInstance()
                                        .mPreferencesMan.getUserId(),
                                "activeType", "04", "cname", "发现-水位公告",
                                "actDesc", ""), statisticsCallback);
            } else if (page == 3) {
                dialog.show();
                if (MyApplication.getCrmBean() == null
                        || MyApplication.getCrmBean().getMobilephone() == null) {
                    dialog.dismiss();
                    showShort("无个人信息，请重新登陆。");
                    return;
                }
                title.setText("待闸信息");
                service = ServiceCodes.CRM_GATE;

                conn(ServiceCodes.CRM_STATISTICS,
                        MyApplication.sixParamsJson("tenantid",
                                ServiceCodes.TANANT_ID, "userName", MyApplication
                                        .getCrmBean().getMobilephone().trim(),
                                "userId", MyApplication.getInstance()
                                        .mPreferencesMan.getUserId(),
                                "activeType", "04", "cname", "发现-待闸信息",
                                "actDesc", ""), statisticsCallback);
            } else if (page == 4) {
                // Builds the goods-list address from user id, phone and name and loads it with
                // JavaScript enabled.
                title.setText("商品兑换");
                webText.setVisibility(View.GONE);
                CrmUsers ubean = AutoLoginHelper.findLastUserInfo();
                if (ubean != null && ubean.getMobilephone() != null) {
                    String url = "http://dev.mall.example"
                            + "/efom/exchange/toGoodsListPage.action?userid="
                            + MyApplication.getInstance().mPreferencesMan
                            .getUserId() + "&phone="
                            + ubean.getMobilephone().trim() + "&username="
                            + ubean.getName().trim();
                    showWebInfo(url);
                } else {
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    this.startActivity(loginIntent);
                }
            } else if (page == 5) {
                // Same as page 4 but loads the exchange-detail page.
                title.setText("我的兑换");
                webText.setVisibility(View.GONE);
                CrmUsers ubean = AutoLoginHelper.findLastUserInfo();
                if (ubean != null && ubean.getMobilephone() != null) {
                    String url = "http://dev.mall.example"
                            + "/efom/exchange/toExchangeDetailPage.action?userid="
                            + MyApplication.getInstance().mPreferencesMan
                            .getUserId() + "&phone="
                            + ubean.getMobilephone().trim() + "&username="
                            + ubean.getName().trim();
                    showWebInfo(url);
                } else {
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    this.startActivity(loginIntent);
                }
            } else if (page == 6) {
                // Saved login info only gates access here; the "url" extra is loaded as given,
                // with nothing appended.
                title.setText("");
                webText.setVisibility(View.GONE);
                CrmUsers ubean = AutoLoginHelper.findLastUserInfo();
                if (ubean != null && ubean.getMobilephone() != null) {

                    Bundle b = intent.getExtras();
                    String url1 = b.getString("url");

                    showWebInfo(url1);
                } else {
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    this.startActivity(loginIntent);
                }
            } else if (page == 7) {
                // Title and base address come from HomePageFragment's static fields, which must be
                // set before this activity starts.
                title.setText(HomePageFragment.title);
                webText.setVisibility(View.GONE);
                // The null check comes first so a missing title does not throw here.
                if (HomePageFragment.title!=null&&HomePageFragment.title.equals("加油站信息")){
                    rl.setVisibility(View.GONE);
                }
                    CrmUsers ubean = AutoLoginHelper.findLastUserInfo();
                    if (ubean != null && ubean.getMobilephone() != null) {
                        // The base must already end in "?" or "&", since "userid=" is appended
                        // directly; each value goes through enc, so a name "a b&c" is sent as
                        // "a+b%26c" and cannot split the query.
                        String url = HomePageFragment.url + "userid=" //拼接url参数
                                + enc(MyApplication.getInstance().mPreferencesMan//该链接传入userid/phone/username 用户信息
                                .getUserId()) + "&phone="
                                + enc(ubean.getMobilephone().trim()) + "&username="
                                + enc(ubean.getName().trim());
                        showWebInfo(url);
                    } else {
                        Intent loginIntent = new Intent(this, LoginActivity.class);
                        this.startActivity(loginIntent);
                    }

            } else {
                // Any other page value, such as 0 or 8, shows the service terms through webShow,
                // which leaves JavaScript off.
                title.setText("燃料油服务条款");
                webShow();
            }
        } else {
            // Logged out: pages 1–3 skip the profile check and statistics request and fetch the
            // address directly.
            if (page == 1) {
                dialog.show();
                title.setText("天气预报");
                service = ServiceCodes.CRM_WEATHER;
                getURLandShow();
            } else if (page == 2) {
                dialog.show();
                title.setText("水位公告");
                service = ServiceCodes.CRM_WATER_LEVEL;
                getURLandShow();
            } else if (page == 3) {
                dialog.show();
                title.setText("待闸信息");
                service = ServiceCodes.CRM_GATE;
                getURLandShow();
            } else if (page == 5) {
                Intent loginIntent = new Intent(this, LoginActivity.class);
                this.startActivity(loginIntent);
            } else if (page == 7) {
                title.setText(HomePageFragment.title);
                webText.setVisibility(View.GONE);
                if (HomePageFragment.title!=null&&HomePageFragment.title.equals("加油站信息")){
                    rl.setVisibility(View.GONE);
                }
                // Sends the same three keys as the logged-in path, each with an empty value.
                String url1 = HomePageFragment.url + "userid="
                        + "&phone="
                        + "&username=" ;
                showWebInfo(url1);
            }else {
                title.setText("燃料油服务条款");
                webShow();
            }
        }
    }

    /**
     * Loads a fixed terms page with caching off and zoom on; unlike showWebInfo it adds no
     * JavaScript bridge.
     */
    private void webShow() {
        url = "http://crm.service.example"
                + "/mobile/mobile/ServiceTerms.html";
        webInfo = (WebView) findViewById(R.id.webinfo);

        webInfo.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webInfo.getSettings().setSupportZoom(true);
        webInfo.getSettings().setBuiltInZoomControls(true);
        webInfo.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webInfo.loadUrl(url);
    }

    private void showWebInfo(String wUrl) {

        webInfo = (WebView) findViewById(R.id.webinfo);
        webInfo.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webInfo.getSettings().setSupportZoom(true);
        webInfo.getSettings().setBuiltInZoomControls(true);
        webInfo.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webInfo.getSettings().setUseWideViewPort(true);
        webInfo.getSettings().setLoadWithOverviewMode(true);
        webInfo.getSettings().setJavaScriptEnabled(true);//js调取android功能
        webInfo.addJavascriptInterface(this, "appointOil");//js调取android功能
        webInfo.loadUrl(wUrl);//调取url链接
    }

    // 通过反射设置页面缓存容量
    protected void setPageCacheCapacity(WebSettings webSettings) {
        // Every reflection failure, such as the class being absent on the running platform, is
        // printed and swallowed, leaving the settings unchanged and the caller unaware.
        try {
            Class<?> webSettingsClass = Class
                    .forName("android.webkit.WebSettingsClassic");
            if (null != webSettingsClass) {
                Method method = webSettingsClass.getMethod(
                        "setPageCacheCapacity", int.class);
                if (null != method) {
                    // Sets a capacity of 5; if webSettings is not an instance of the looked-up
                    // class, invoke throws IllegalArgumentException, which is caught below.
                    method.invoke(webSettings, 5);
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
     * Called from page script on the WebView's JavaScript thread, not the UI thread; the two codes
     * are wrapped in a GasStation for the launcher.
     */
    @android.webkit.JavascriptInterface
    public void performClick(String stncode,String stnregin)        //web调取预约接口，传入加油站编码地区编码
    {
        GasStation gs = new GasStation();
        gs.setStnCode(stncode);
        gs.setRegion(stnregin);
        launchAppointOilWithParas(gs);  //跳转加油站预约接口
    }


    /**
     * Closes the activity at once with the same animation as back(), ignoring WebView history.
     */
    @android.webkit.JavascriptInterface
    public void homeClick()     //web调取返回接口
    {
        this.finishAnim(R.anim.fade_in, R.anim.push_right_out);
    }


    /**
     * Login is checked again at click time; when logged in, MainTabActivity receives "index"
     * naming AppointmentFragment and the station as "bean", otherwise LoginActivity opens.
     */
    private void launchAppointOilWithParas(GasStation gs)       //跳转加油站预约接口
    {
        if(MyApplication.isLogin()){
            Intent bi = new Intent(this, MainTabActivity.class);//跳转MainTabActivity
            bi.putExtra("index", "AppointmentFragment");
            bi.putExtra("bean", gs);
            startActivity(bi);
        }else{
            Intent intent = new Intent(this, LoginActivity.class);//跳转loginactivity界面
            startActivity(intent);
        }
    }

    /**
     * Requests service with no parameters and treats the result's toString() as the address to
     * load; every outcome closes the dialog if it is showing, but only success loads a page.
     */
    private void getURLandShow() {
        conn(service, null, new InternetEntity.RetCallBack() {
            @Override
            public void enter() {
            }

            @Override
            public void exit() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void success(Object obj) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                showWebInfo(obj.toString());
            }

            @Override
            public void error(Context context, String msg) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void retNull(Context context) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            public void ioError(Context context) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Success and error both go on to getURLandShow, so a failed statistics call still loads the
     * page, while ioError and retNull only close the dialog and show a message, leaving the page
     * empty.
     */
    private InternetEntity.RetCallBack statisticsCallback = new InternetEntity.RetCallBack() {
        @Override
        public void enter() {

        }

        @Override
        public void success(Object obj) {
            getURLandShow();
        }

        @Override
        public void error(Context ctx, String msg) {
            // The fetch is started before the dialog is dismissed, so the spinner closes while the
            // address request is still running.
            getURLandShow();
            if (dialog != null) {
                dialog.dismiss();
            }
            showShort("获取信息失败：" + msg);
            super.error(ctx, msg);
        }

        public void ioError(Context ctx) {
            if (dialog != null) {
                dialog.dismiss();
            }
            showShort("文件读写错误！");
            super.ioError(ctx);
        }

        @Override
        public void retNull(Context ctx) {
            if (dialog != null) {
                dialog.dismiss();
            }
            showShort("服务器没有返回任何东西！");
            super.retNull(ctx);
        };
    };

    /**
     * Consumes the back key on ACTION_DOWN and routes it through back(); other keys keep the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    back();
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Percent-encodes with UTF-8, which every Java platform supports, so the fallback of returning
     * the input unchanged is not expected to run.
     */
    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /**
     * Steps back through pages opened inside the WebView first, and closes the activity with a
     * fade and slide only when there is no history or no WebView.
     */
    private void back() {
        if (webInfo != null && webInfo.canGoBack()) {
            webInfo.goBack();
        } else {
            this.finishAnim(R.anim.fade_in, R.anim.push_right_out);
        }
    }
}
