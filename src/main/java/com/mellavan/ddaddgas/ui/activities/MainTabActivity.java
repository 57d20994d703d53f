/*
 * Hosts the app's four main tabs (home, shop, booking, mine) and relays network requests for them.
 * onCreate builds the tabs and checks for an app update, sets global transition animations and the
 * request host, then shows a consent dialog whose acceptance leads to a location permission
 * request. Fragments call transfermsg or transferGasStationMsg through TransferListener; the
 * activity wraps the data with a service code into a JSON command, posts it, and hands the reply
 * back to a fragment found by its tab tag. Tab switches are gated on login state, and a new intent
 * carrying an "index" extra selects a tab.
 */
package com.mellavan.ddaddgas.ui.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.dratatec.basic.BasicFragmentActivity;
import com.dratatec.basic.BasicService;
import com.dratatec.basic.bean.BasicInternetCmdBean;
import com.dratatec.basic.conn.BasicPostHelper;
import com.dratatec.basic.conn.InternetEntity;
import com.dratatec.basic.intent.IntentUtil;
import com.dratatec.basic.shared.SharedPreferencesHelper;
import com.dratatec.basic.utils.FileDownloadTool;
import com.dratatec.basic.utils.SystemTool;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.Constants;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.bean.CommonResponse;
import com.mellavan.ddaddgas.bean.LogoBean;
import com.mellavan.ddaddgas.helper.AutoLoginHelper;
import com.mellavan.ddaddgas.listener.TransferListener;
import com.mellavan.ddaddgas.shop.net.http.DaocheOkhttpManager;
import com.mellavan.ddaddgas.ui.fragments.AppointmentFragment;
import com.mellavan.ddaddgas.ui.fragments.GasStationListFragment;
import com.mellavan.ddaddgas.ui.fragments.HomePageFragmentNew;
import com.mellavan.ddaddgas.ui.fragments.MineFragment;
import com.mellavan.ddaddgas.ui.fragments.ShopFragment;
import com.mellavan.ddaddgas.utils.ClientUpdate;
import com.mellavan.ddaddgas.utils.InstallApkUtil;
import com.mellavan.ddaddgas.utils.StatusBarUtil;
import com.mellavan.ddaddgas.utils.VersionCompare;
import com.mellavan.ddaddgas.views.InfoProgressDialog;
import com.mellavan.ddaddgas.views.MyDialog;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Request;

/**
 * activity of main
 */

public class MainTabActivity extends BasicFragmentActivity implements
        TabHost.OnTabChangeListener, TransferListener {
    private LayoutInflater layoutInflater;

    private FragmentTabHost mTabHost;

    /**
     * fragmentArray, mImageViewArray and mTextviewArray are parallel by tab index; each label in
     * mTextviewArray is also the tab's tag, which onTabChanged compares and transfermsg looks up,
     * so renaming a label means changing those places too.
     */
    private Class fragmentArray[] = { HomePageFragmentNew.class,
            ShopFragment.class, AppointmentFragment.class, MineFragment.class };

    private int mImageViewArray[] = {
            R.drawable.tab_home_page_btn, R.drawable.tab_gas_station_btn,
            R.drawable.tab_gas_appointment_btn, R.drawable.tab_mine_btn };

    private String mTextviewArray[] = { "首页", "购物", "预约加油", "我的" };

    /**
     * Set in onAttachFragment to the most recently attached fragment that implements
     * TransferListener; the request methods below shadow it with a fragment looked up by tag.
     */
    private TransferListener transferListener; // 数据传输接口

    private static final int OPEN_SET_REQUEST_CODE = 100;
    /**
     * Requested together under OPEN_SET_REQUEST_CODE; the result handler treats one denial as
     * failure of the whole set.
     */
    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
    };

    // 自动登录助手
    private AutoLoginHelper autoLoginHelper;

    /**
     * Shown by the auto-login callback's enter() and dismissed by its callBack() or cancel().
     */
    InfoProgressDialog dialog; // 自动登录进度提示

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_tab_layout);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setStatusBarLightMode(this);

        // 初始化界面
        initView();
        initSystemInfo();
        showMessage();

    }

    /**
     * 自动登录
     */
    private void autoLogin() {
        getAutoLoginHelper().autoLogin();
    }

    /**
     * 获取自动登陆助手
     *
     * @return 自动登录助手
     */
    private AutoLoginHelper getAutoLoginHelper() {
        // Created on first use and reused afterwards, so one helper and one callback serve every
        // auto-login attempt.
        if (autoLoginHelper == null) {
            autoLoginHelper = new AutoLoginHelper(this, alhCallback);
        }
        return autoLoginHelper;
    }
    /**
     * Sets process-wide defaults: IntentUtil's animation fields are static, so the four values set
     * here apply to every transition made through IntentUtil, and the host stored in
     * BasicPostHelper addresses later requests.
     */
    private void initSystemInfo() {
        // 初始化系统信息
        SystemTool.initSysInfo(MainTabActivity.this);

        // 初始化基础框架项目中的跳转动画
        IntentUtil.INTENT_DEFAULT_ENTER_ANIM = R.anim.push_right_in;
        IntentUtil.INTENT_DEFAULT_EXIT_ANIM = R.anim.push_left_out;
        IntentUtil.FINISH_DEFAULT_ENTER_ANIM = R.anim.push_left_in;
        IntentUtil.FINISH_DEFAULT_EXIT_ANIM = R.anim.push_right_out;

        // 获取并设置HTTP请求的URL
        String httpUrl = ServiceCodes.getServiceHost(this);
        // A null or empty host leaves requests with nowhere to go, so the activity closes.
        if (httpUrl != null && !"".equals(httpUrl)) {
            BasicPostHelper.setHttpUrl(httpUrl);
        } else {
            finish();
        }
    }


    /**
     * Builds the consent dialog: the left button closes the activity, the right one requests
     * location permissions and dismisses the dialog. Two parts of the message become clickable
     * links, one opening WebInfoActivity and one opening the privacy policy in WebPageActivity.
     */
    private void showMessage() {
        final MyDialog myDialog = new MyDialog(this);
        myDialog.show();
        myDialog.setListener(new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                myDialog.dismiss();
                finish();
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                initPermissions();
                myDialog.dismiss();
            }
        });
        myDialog.setConfirmText("同意");
        myDialog.setCancelText("不同意");
        myDialog.setDialogTitle("温馨提示");
        SpannableStringBuilder style = new SpannableStringBuilder();

//        设置文字
        style.append("欢迎使用我要加油,为了您更好的使用本产品,请充分阅读并理解《服务协议》和《隐私政策》,如果您同意,点击下面的按钮以接受我们的服务。");

//        设置部分文字点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(MainTabActivity.this, WebInfoActivity.class);
                intent.putExtra("page", 4);
                startActivity(intent);
            }
        };
        // Offsets index characters of the appended text, end exclusive: 29 to 35 covers 《服务协议》
        // with its brackets, and 36 to 42 covers 《隐私政策》; any edit to the message must shift these
        // numbers, including the matching colour spans.
        style.setSpan(clickableSpan, 29, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

//        设置部分文字颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#2882FF"));
        style.setSpan(foregroundColorSpan, 29, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

//        设置部分文字点击事件
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(MainTabActivity.this, WebPageActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", ServiceCodes.PRIVACY);
                Log.d("TabDebug", "==========>" + ServiceCodes.PRIVACY);
                startActivity(intent);
            }
        };
        style.setSpan(clickableSpan1, 36, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

//        设置部分文字颜色
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#2882FF"));
        style.setSpan(foregroundColorSpan1, 36, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

//        将样式应用到对话框内容
        myDialog.setSubContent1(style);

    }

    private void initPermissions() {
        // A request is made only when at least one permission is missing; if all are granted
        // nothing more happens.
        if (lacksPermission(permissions)) {

            ActivityCompat.requestPermissions(MainTabActivity.this, permissions,OPEN_SET_REQUEST_CODE);
        }
    }
    public boolean lacksPermission(String[] permissions) {
        // Returns true at the first permission not granted, so fine location granted but coarse
        // location denied still gives true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission( this, permission) != PackageManager.PERMISSION_GRANTED) {//没有权限
                return true;
            }
        }
        return false;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == OPEN_SET_REQUEST_CODE) {
            // An empty result array, as Android returns when the request is cancelled, is reported
            // the same way as a denial.
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(MainTabActivity.this, "未拥有相应权限", Toast.LENGTH_LONG).show();
                        // Returning at the first denied entry means only one toast appears even
                        // when several permissions were refused.
                        return;
                    }
                }
            } else {
                Toast.makeText(MainTabActivity.this, "未拥有相应权限", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Runs on a background task named "logo_update_task": it reads the cached logo version,
     * fetches a version file, and when no version is cached or the server's is newer, downloads a
     * JSON list of logos, picks an Android entry by size, saves its image as logo.mss in the logo
     * cache, and stores the new version.
     */
    private void updateLogo(){
        BasicService.getInstance().createAsyncTask("logo_update_task", new BasicService.AsyncTaskCallback("") {
            @Override
            public int asynchronous(Context context) {
                final SharedPreferencesHelper sph = new SharedPreferencesHelper(context);
                String logoVersion = sph.query("user_data_file", "logo_version");

                String httpUrl = "http://logo-host.example/mobile/mobile/mss_advertimage_01_version_6fd38dda2bc94d8da7fe8dd25aded707.txt";
                final String[] serverVersion = FileDownloadTool.httpToLines(httpUrl);
                // The version file's first line is read as the version and its second as the
                // address of the logo list; with a cached version the two-line length check must
                // also pass.
                if(serverVersion != null && (logoVersion == null || (serverVersion.length == 2 && VersionCompare.compare(serverVersion[0], logoVersion)))){
                    String data = FileDownloadTool.httpToString(serverVersion[1]);
                    Log.d("LogoDebug", "data:" + data);
                    Type type = new TypeToken<List<LogoBean>>() {
                    }.getType();
                    List<LogoBean> logoList = SystemTool.gson.fromJson(data, type);
                    int maxSize = 0;
                    LogoBean suitableLogo = null;
                    for(LogoBean logoBean : logoList){
                        if("android".equals(logoBean.getEquipOs())){
                            // Sizes shorter than seven characters are skipped; from a value such
                            // as "1080x1920" the part after the first "x", 1920, is the candidate.
                            if(logoBean.getEquipSize() != null && logoBean.getEquipSize().length() >= 7){
                                int cha = Integer.parseInt(logoBean.getEquipSize().split("x")[1]);
                                // Trace with screen width 1080: from maxSize 0, |0 - 1080| = 1080
                                // > 1920 - 1080 = 840, so a 1920 entry is taken; a later 1280
                                // entry gives |1920 - 1080| = 840 > 200 and replaces it.
                                if((Math.abs(maxSize - SystemTool.SYS_SCREEN_WIDTH) > cha - SystemTool.SYS_SCREEN_WIDTH)){
                                    maxSize = cha;
                                    suitableLogo = logoBean;
                                }
                            }
                        }
                    }
                    if(suitableLogo != null && suitableLogo.getImgPath() != null){
                        FileDownloadTool fileDownloadTool = new FileDownloadTool(context,false);
                        fileDownloadTool.setCacheImagesPath(Constants.LOGO_CACHE_PATH);
                        String result = fileDownloadTool.httpToFile(suitableLogo.getImgPath(),"logo.mss");
                        if(result != null){
                            Log.d("LogoDebug", "suitableLogo.getImgPath():" + suitableLogo.getImgPath());
                            // The version is saved only after the image download returns non-null,
                            // so a failed download is tried again on the next run.
                            sph.put("user_data_file", "logo_version", serverVersion[0]);
                        }
                    }
                }
                return 0;
            }
        });
    }

    private void initLogoView(){
        // decodeFile returns null when the cached file is absent or not a decodable image, which
        // falls back to the bundled placeholder.
        Bitmap bitmap = BitmapFactory.decodeFile(Constants.LOGO_CACHE_PATH + "/logo.mss");
        ImageView imageView = (ImageView)findViewById(R.id.logoView);
        if(bitmap != null){
            imageView.setImageBitmap(bitmap);
        }else{
            imageView.setImageResource(R.drawable.loadingpic);
        }
    }

    /**
     * 初始化主界面
     */
    private void initView() {
        layoutInflater = LayoutInflater.from(this);
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must precede addTab; the selected fragment is placed in R.id.realtabcontent.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        int count = fragmentArray.length;
        for (int i = 0; i < count; i++) {
            // 给每个tab按钮设置图标和文字
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[i])
                    .setIndicator(getTabItemView(i));
            // The tab's tag is its label, later used by findFragmentByTag to route replies.
            mTabHost.addTab(tabSpec, fragmentArray[i], null);
            // 设置Tab按钮的背景
            mTabHost.getTabWidget().getChildAt(i)
                    .setBackgroundResource(R.drawable.selector_tab_background);
        }

        mTabHost.setOnTabChangedListener(this);

        // The update check runs once per creation, after the tabs exist.
        updateVersion();
    }

    public void updateVersion() {
        try {
            String saveFileName = MyApplication.getInstance().CLIENT_SAVE_PATH+"shiprefuel.apk";
            // A completed download at this fixed path triggers an install prompt; otherwise a new
            // check starts only when the network is connected.
            boolean has = ClientUpdate.hasNewVersionAPK(this,saveFileName);
            if (has) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("新版本已下载完成，请点击确认进行更新！");
                builder.setTitle(getString(R.string.update_title));
                builder.setPositiveButton(getString(R.string.confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The dialog is dismissed first; any installer failure is only
                                // printed.
                                try {
                                    InstallApkUtil.installApk(MainTabActivity.this, saveFileName);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                builder.setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();

            }else{
                if(MyApplication.isNetworkConnected(this)){
                    new ClientUpdate(this).checkUpdate();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onNewIntent(Intent intent)  {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this new intent instead of the one that first launched
        // the activity.
        setIntent(intent);
        Log.d("TabDebug", "==================>>>    MainActivity onNewIntent");
        if(getIntent().getExtras()!=null){
            String turnto = getIntent().getExtras().getString("index");
            // Known names select tabs by fragmentArray order (home 0, shop 1, booking 2); any
            // other non-null value selects tab 3.
            if(turnto != null) {
                if(turnto.equals("AppointmentFragment")){
                    mTabHost.setCurrentTab(2);
                } else if (turnto.equals("HomePageFragmentNew")) {
                    mTabHost.setCurrentTab(0);
                } else if (turnto.equals("ShopFragment")){
                    mTabHost.setCurrentTab(1);
                } else {
                    mTabHost.setCurrentTab(3);
                }
                // Removing the extra keeps the same selection from being applied again if the
                // intent is read later.
                getIntent().removeExtra("index");
            }
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        try {
            // A fragment that does not implement TransferListener throws ClassCastException here,
            // which is swallowed so the field keeps its previous value; super still runs
            // afterwards.
            transferListener = (TransferListener) fragment;
            if(fragment instanceof AppointmentFragment){
                Log.d("fragment","is AppointmentFragment");
            } else if(fragment instanceof GasStationListFragment){
                Log.d("fragment","is GasStationListFragment");
            }
        } catch (Exception e) {
        }
        super.onAttachFragment(fragment);
    }

    private View getTabItemView(int index) {
        View view = layoutInflater.inflate(R.layout.tab_item_view, null);

        // 设置标签的图片
        ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
        imageView.setImageResource(mImageViewArray[index]);
        // 设置文本
        TextView textView = (TextView) view.findViewById(R.id.navi_text);
        textView.setText(mTextviewArray[index]);

        return view;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first BACK shows a toast and records the time; another within 2000 ms finishes.
            // Presses at 0 and 1500 ms exit, while 0 and 2500 ms just show the toast again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // BACK is always consumed here, so the default finish never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    long mExitTime = 0;

    @Override
    public void onTabChanged(String tabId) {
        // Picking booking while logged out jumps to tab 3; that switch fires this listener again
        // with "我的", which opens LoginActivity, so one tap on booking ends at the login screen.
        if (tabId.equals("预约加油") && !MyApplication.isLogin()) {
            mTabHost.setCurrentTab(3);
        }
        if (tabId.equals("我的") && !MyApplication.isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));

        }

    }

    /**
     * enter shows the progress dialog, callBack dismisses it and announces a successful login,
     * cancel only dismisses it.
     */
    private AutoLoginHelper.CallBack alhCallback = new AutoLoginHelper.CallBack() {
        @Override
        public void enter() {
            dialog.show();
        }

        @Override
        public void callBack() {
            if (dialog != null) {
                dialog.dismiss();
            }
            Toast.makeText(MainTabActivity.this,
                    getString(R.string.toast_login_ok), Toast.LENGTH_SHORT)
                    .show();
        }

        @Override
        public void cancel() {
            if (dialog != null) {
                dialog.dismiss();
            }

        }
    };

    @Override
    public void transferGasStationMsg(String msg,int value) {
        // The reply target is the fragment of the tab current when the request is sent, captured
        // now, so a late reply still reaches that fragment after a tab switch.
        final TransferListener transferListener = (TransferListener) getSupportFragmentManager().findFragmentByTag(mTabHost.getCurrentTabTag());
        System.out.println(msg);
        String code = "";
        // Only value 0 maps to a service code here; any other value is sent with an empty code.
        if (value == 0) {
            code = ServiceCodes.CRM_APPOINT_AREA;
        }
        conn(code, msg, new InternetEntity.RetCallBack() {
            @Override
            public void success(Object obj) {
                // A null result is passed on as an empty string with the same value, so the
                // fragment can still tell which request answered.
                if(obj==null) {
                    transferListener.transferGasStationMsg("", value);
                }else {
                    transferListener.transferGasStationMsg(obj.toString(), value);
                }
            }
            @Override
            public void error(Context context, String msg) {
                transferListener.transferGasStationMsg(msg, value);
            }

            @Override
            public void retNull(Context context) {
            }
            @Override
            public void ioError(Context context) {
            }
        });

    }

    /**
     * 根据value选择服务码并提交请求，结果回传给当前标签页
     *
     * @param msg 请求数据
     */
    @Override
    public void transfermsg(String msg,int value) {
        // The reply goes to the booking tab, which sends these requests, whichever tab shows now.
        final TransferListener transferListener = (TransferListener) getSupportFragmentManager().findFragmentByTag(mTextviewArray[2]);
        System.out.println(msg);
        String code = "";
        // Values 0 to 12 each pick a service code; any other value is sent with an empty code.
        if (value == 0) {
            code = ServiceCodes.CRM_APPOINT_AREA;
        } else if (value == 1) {
            code = ServiceCodes.CRM_APPOINT_GASSTATION;
        } else if (value == 2) {
            code = ServiceCodes.CRM_APPOINT_GASLEVEL;
        } else if (value == 3) {
            code = ServiceCodes.CRM_APPOINT_GASNO;
        } else if (value == 4) {
            code = ServiceCodes.CRM_APPOINT_ALLOWED;
        } else if (value == 5) {
            code = ServiceCodes.CRM_APPOINT_SUBMIT;
        } else if (value == 6) {
            code = ServiceCodes.CRM_APPOINT_DEFAULTSHIP;
        } else if (value == 7) {
            code = ServiceCodes.CRM_APPOINT_TIME;
        } else if (value == 8) {
            code = ServiceCodes.CRM_MYINFO_CODE;
        } else if (value == 9) {
            code = ServiceCodes.CRM_APPOINT_STATIONUNIT;
        } else if (value == 10) {
            code = ServiceCodes.CRM_APPOINT_ONLINE;
        } else if (value == 11) {
            code = ServiceCodes.CRM_STATISTICS;
        } else if (value == 12) {
            code = ServiceCodes.CRM_APPOINT_GASSTATIONPAY;
        }

        BasicInternetCmdBean cmd = new BasicInternetCmdBean();
        cmd.setData(msg);
        cmd.setServiceCode(code);
        String requestData = SystemTool.gson.toJson(cmd);

        // Unlike transferGasStationMsg, this posts the command directly through
        // DaocheOkhttpManager to the host from ServiceCodes rather than through conn.
        DaocheOkhttpManager.getInstance().postNetNoEncrypt2(ServiceCodes.getServiceHost(this), requestData, new DaocheOkhttpManager.ResultCallback() {
            @Override
            public void onFailed(Request request, IOException e) {
                // A failed submit (value 5) is reported with code 51 and a fixed message; any
                // other failed request gets the exception text with code 999.
                if(value == 5){
                    transferListener.transfermsg("预约提交失败!", 51);
                }else{
                    transferListener.transfermsg(e.getMessage(), 999);
                }
            }

            @Override
            public void onSuccess(String json) {
                CommonResponse commonResponse = SystemTool.gson.fromJson(json, CommonResponse.class);
                // Any response code other than "0" is reported with 999 and the server's error
                // text; with "0", a missing success body becomes an empty string, and the original
                // value is returned so the fragment knows which request answered.
                if(!"0".equals(commonResponse.getCode())){
                    transferListener.transfermsg(commonResponse.getError(), 999);
                }else if(commonResponse.getSuccess() == null){
                    transferListener.transfermsg("", value);
                }else{
                    transferListener.transfermsg(commonResponse.getSuccess().toString(), value);
                }
            }
        });
    }

    /**
     * Calls on this channel are ignored; no request is made.
     */
    @Override
    public void transferMoreMsg(String msg, int value) {

    }


    /**
     * 封装基础请求
     * 先将要请求的信息封装成BasicInternetCmdBean对象
     * 转成json字符串，再调用super中的conn方法
     * 网络请求结束后的回调接口
     */
    @Override
    public void conn(String serviceCode, String data, InternetEntity.RetCallBack callBack) {
        // The command bean carries both the service code and the raw data; its JSON form is the
        // body that super.conn sends.
        BasicInternetCmdBean cmd = new BasicInternetCmdBean();
        cmd.setData(data);
        cmd.setServiceCode(serviceCode);
        String requestData = SystemTool.gson.toJson(cmd);

        super.conn(requestData, callBack);
    }


}
