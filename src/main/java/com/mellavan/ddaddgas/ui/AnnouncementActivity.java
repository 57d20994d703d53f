/*
 * Shows one of four locally stored lists in a pull-to-refresh list, chosen by the integer "page"
 * extra: 1 for notices, 2 for coupons, 4 for service-people entries and any other value for news.
 * init builds the matching helper and adapter and records the stored row count. When logged in it
 * then posts a visit-statistics request whose callback calls refresh; otherwise it calls refresh
 * directly. refresh asks DataFileVersionTool for the server's version and file URL; a newer
 * version makes a background thread download the JSON, replace the table through LitePal and
 * signal the handler, which reloads the first page on the main thread. Otherwise the list is
 * filled from the row count taken in init, and reaching the end of the list appends the next page.
 */
package com.mellavan.ddaddgas.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.dratatec.basic.conn.InternetEntity;
import com.dratatec.basic.utils.FileDownloadTool;
import com.dratatec.basic.utils.SystemTool;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.adapter.CouponInfoAdapter;
import com.mellavan.ddaddgas.adapter.InfoAdapter;
import com.mellavan.ddaddgas.adapter.NewsAdapter;
import com.mellavan.ddaddgas.adapter.ServicePeopleAdapter;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.bean.CouponInfoBean;
import com.mellavan.ddaddgas.bean.MobNoticeBean;
import com.mellavan.ddaddgas.bean.NewsBean;
import com.mellavan.ddaddgas.bean.ServicePeopleBean;
import com.mellavan.ddaddgas.helper.CouponInfoHelper;
import com.mellavan.ddaddgas.helper.InfoListHelper;
import com.mellavan.ddaddgas.helper.NewsHelper;
import com.mellavan.ddaddgas.helper.ServicePeopleHelper;
import com.mellavan.ddaddgas.utils.AnimationTool;
import com.dratatec.basic.utils.BasePager;
import com.mellavan.ddaddgas.utils.DataFileVersionTool;
import com.mellavan.ddaddgas.views.InfoProgressDialog;
import com.mellavan.ddaddgas.views.PullRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class AnnouncementActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used both as the SharedPreferences file name where a saved version is written and as an
     * argument to DataFileVersionTool.
     */
    public static final String ACTION = "mss_notice_data_version";
    /**
     * Message code the download thread sends to handler once the download attempt is over.
     */
    public static final int DOWN_OK = 1000;
    RelativeLayout back;
    String shareTitle;
    String shareUrl;
    boolean isShare;
    /**
     * Last version loaded for each list kind: version1 notices, version2 coupons, version3 news,
     * version4 service people. They are static, so they outlive this activity within the process
     * and start at 0; the first refresh in a process therefore downloads whenever the server
     * reports a positive version.
     */
    private static int version1;
    private static int version2;
    private static int version3;
    private static int version4;
    /**
     * Service code picked in onCreate from page and passed to DataFileVersionTool.
     */
    private String service;
    public PullRefreshListView lListView;

    //fields
    private InfoListHelper lService;
    /**
     * Only the helper and adapter matching page are created; the others stay null. Every method
     * below branches on page in the same 1, 2, 4, else order, so it only touches the pair that
     * exists.
     */
    private NewsHelper newsService;
    private InfoAdapter infoAdapter;
    boolean isManualFresh=false;
    private NewsAdapter newsAdapter;

    private CouponInfoAdapter couponInfoAdapter;

    private ServicePeopleAdapter spAdapter;

    private CouponInfoHelper couponInfoService;

    private ServicePeopleHelper spService;
    private BasePager pager;
    /**
     * Written by the download thread and read only there.
     */
    String json;
    /**
     * Set from the intent in onCreate; a missing "page" key gives 0, which takes the news
     * branches.
     */
    int page=0;

    /**
     * Row count taken once in init, before any download. showCurrentList relies on it, so rows
     * saved by a later download reach the list only through the handler path.
     */
    int initalcount=0;

    /**
     * Created on the main thread with that thread's Looper, so DOWN_OK from the download thread is
     * handled where the dialog and adapters may be touched. It is sent whether or not the download
     * was saved, so getData reloads from whatever the table then holds.
     */
    Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==DOWN_OK){
                //取消对话框
                if(dialog!=null){
                    dialog.dismiss();
                }
                getData("-1");
            }
        }
    };


    InfoProgressDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() must return a bundle. FindFragment's Btn8 passes 3, which falls to the else
        // branch below: the news title and CRM_INFO_NEWS.
        page=getIntent().getExtras().getInt("page");
        setContentView(R.layout.activity_info);
        lListView = (PullRefreshListView) findViewById(R.id.listview1);
        TextView tv=(TextView) findViewById(R.id.info_title);
        if(page==1){
            tv.setText("最新公告");
            service=ServiceCodes.CRM_INFO_NOTICE;
        }else if(page==2){
            tv.setText("优惠促销");
            service=ServiceCodes.CRM_INFO_COUPON;
        }else if(page==4){
            tv.setText("便民服务");
            service=ServiceCodes.CRM_SERVICE_PEOPLE;
        }else{
            tv.setText("行业动态");
            service=ServiceCodes.CRM_INFO_NEWS;
        }


        lListView = (PullRefreshListView) findViewById(R.id.listview1);

        back=(RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(this);

        init();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    /**
     * Must run after lListView is found. The dialog shown here is closed by the early returns for
     * a missing profile, by refresh's branches or by the handler.
     */
    public void init(){
        dialog=new InfoProgressDialog(this);
        dialog.setMessage("正在加载数据...");
        if(page==1){
            lService = new InfoListHelper(this);
        }
        else if(page==2){
            couponInfoService = new CouponInfoHelper(this);
        }else if(page==4){
            spService = new ServicePeopleHelper(this);
        }
        else{
            newsService = new NewsHelper(this);
        }
        // Sets the page size to 15 rows. Throughout this class, counts and pages are requested
        // with the activeType "-1".
        pager=BasePager.newInstance();
        pager.setLimit(15);

        //打开加载新的数据的函数
        lListView.openLoadPagingFn(new PullRefreshListView.LoadPaging() {
            @Override
            public void loadPaging() {
                loadNextData("-1");
            }
        });
        if(page==1) {
            infoAdapter = new InfoAdapter(this, new ArrayList<>());
            lListView.setAdapter(infoAdapter);
            // This count is kept in initalcount for showCurrentList; no rows are shown yet.
            initalcount=lService.getCount("-1");
        }else if(page==2){
            couponInfoAdapter = new CouponInfoAdapter(this, new ArrayList<>());
            lListView.setAdapter(couponInfoAdapter);
            initalcount=couponInfoService.getCount("-1");

        }else if(page==4){
            spAdapter = new ServicePeopleAdapter(this, new ArrayList<>());
            lListView.setAdapter(spAdapter);
            initalcount=spService.getCount("-1");

        }
        else{
            newsAdapter = new NewsAdapter(this, new ArrayList<>());
            lListView.setAdapter(newsAdapter);
            initalcount=newsService.getCount("-1");
        }


        Log.d("marlo","count :"+initalcount);
        dialog.show();

        // 已登录时先上报访问统计，成功后再刷新数据
        if(MyApplication.isLogin()){
            if(page==1){
                if (MyApplication.getCrmBean() == null || MyApplication.getCrmBean().getMobilephone() == null) {
                    dialog.dismiss();
                    showShort("无个人信息，请重新登陆。");
                    return;
                }
                conn(ServiceCodes.CRM_STATISTICS, MyApplication.sixParamsJson(
                        "tenantid", ServiceCodes.TANANT_ID,
                        "userName", MyApplication.getCrmBean().getMobilephone().trim(),
                        "userId", MyApplication.getInstance().mPreferencesMan.getUserId(), "activeType", "04", "cname", "首页-最新公告", "actDesc", ""),
                        statisticsCallback);
            }else if(page==2){
                if (MyApplication.getCrmBean() == null || MyApplication.getCrmBean().getMobilephone() == null) {
                    dialog.dismiss();
                    showShort("无个人信息，请重新登陆。");
                    return;
                }
                conn(ServiceCodes.CRM_STATISTICS, MyApplication.sixParamsJson(
                        "tenantid", ServiceCodes.TANANT_ID,
                        "userName", MyApplication.getCrmBean().getMobilephone().trim(),
                        "userId", MyApplication.getInstance().mPreferencesMan.getUserId(), "activeType", "04", "cname", "首页-优惠促销", "actDesc", ""),
                        statisticsCallback);

            }else if(page==4){
                if (MyApplication.getCrmBean() == null || MyApplication.getCrmBean().getMobilephone() == null) {
                    dialog.dismiss();
                    showShort("无个人信息，请重新登陆。");
                    return;
                }
                conn(ServiceCodes.CRM_STATISTICS, MyApplication.sixParamsJson(
                        "tenantid", ServiceCodes.TANANT_ID,
                        "userName", MyApplication.getCrmBean().getMobilephone().trim(),
                        "userId", MyApplication.getInstance().mPreferencesMan.getUserId(), "activeType", "04", "cname", "加油站-便民服务", "actDesc", ""),
                        statisticsCallback);
            }
            else{
                if (MyApplication.getCrmBean() == null || MyApplication.getCrmBean().getMobilephone() == null) {
                    dialog.dismiss();
                    showShort("无个人信息，请重新登陆。");
                    return;
                }
                conn(ServiceCodes.CRM_STATISTICS, MyApplication.sixParamsJson(
                        "tenantid", ServiceCodes.TANANT_ID,
                        "userName", MyApplication.getCrmBean().getMobilephone().trim(),
                        "userId", MyApplication.getInstance().mPreferencesMan.getUserId(), "activeType", "04", "cname", "发现-行业动态", "actDesc", ""),
                        statisticsCallback);
            }
        }
        else{
            // Logged-out users skip the statistics call and go straight to loading.
            refresh();
        }
    }

    /**
     * Every outcome goes on loading. Every failure path closes the dialog and shows a message first.
     */
    private InternetEntity.RetCallBack statisticsCallback=new InternetEntity.RetCallBack() {
        @Override
        public void success(Object o) {
            refresh();
        }

        @Override
        public void error(Context context, String msg) {
            showShort(msg);
            //取消对话框
            if(dialog!=null){
                dialog.dismiss();
            }
            showShort("获取信息失败："+msg);
            super.error(context, msg);
            // Loading still goes on after a failed statistics call, but the dialog is already
            // closed, so any download proceeds with no progress dialog on screen.
            refresh();
        }

        @Override
        public void ioError(Context context) {
            if(dialog!=null){
                dialog.dismiss();
            }
            showShort("文件读写错误！");
            super.ioError(context);
            refresh();
        }

        @Override
        public void retNull(Context context) {
            if(dialog!=null){
                dialog.dismiss();
            }
            showShort("服务器没有返回任何东西！");
            super.retNull(context);
            refresh();
        }

        @Override
        public void enter() {

        }
    };

    /**
     * Re-counts the table after a download. A count of zero only marks paging finished, and the
     * adapter keeps whatever rows it had. Otherwise the count becomes the pager's total and the
     * list reloads from the first page.
     */
    private void getData(String activeType) {
        int count=0;
        if(page==1){
            count=lService.getCount(activeType);
        }
        else if(page==2){
            count=couponInfoService.getCount(activeType);
        }else if(page==4){
            count=spService.getCount(activeType);
        }
        else{
            count=newsService.getCount(activeType);
        }
        if(count==0){

            lListView.loadPagingCompleted(false);
        }else{
            pager.setTotalCount(count);
            initList(activeType);
        }
    }

    /**
     * Replaces the adapter's contents with the first page and reapplies the layout animation. It
     * then tells the list whether more pages remain and scrolls it to the top.
     */
    private void initList(String activeType){
        if(page==1){
            //设置基础数据
            infoAdapter.removeAll();
            infoAdapter.setData(lService.getDateToPage(pager.getFirstPage(),activeType));
            lListView.setLayoutAnimation(AnimationTool.getLayoutAnimationController());
            //更新列表
            infoAdapter.notifyDataSetChanged();
        }
        else if(page==2){
            //设置基础数据
            couponInfoAdapter.removeAll();
            couponInfoAdapter.setData(couponInfoService.getDateToPage(pager.getFirstPage(), activeType));
            lListView.setLayoutAnimation(AnimationTool.getLayoutAnimationController());
            //更新列表
            couponInfoAdapter.notifyDataSetChanged();
        }else if(page==4){
            spAdapter.removeAll();
            spAdapter.setData(spService.getDateToPage(pager.getFirstPage(),activeType));
            lListView.setLayoutAnimation(AnimationTool.getLayoutAnimationController());
            spAdapter.notifyDataSetChanged();
        }
        else{
            //设置基础数据
            newsAdapter.removeAll();
            newsAdapter.setData(newsService.getDateToPage(pager.getFirstPage(), activeType));
            lListView.setLayoutAnimation(AnimationTool.getLayoutAnimationController());
            //更新列表
            newsAdapter.notifyDataSetChanged();
        }

        // The call takes the argument false when the pager reports no further page; this is the
        // same call getData makes for an empty table.
        if(pager.isNextPage()){
            lListView.loadPagingCompleted();
        }else{
            lListView.loadPagingCompleted(false);
        }
        //将listview滑动到最顶部
        lListView.setSelection(0);
    }

    /**
     * Appends the pager's next page to the rows already shown, so it depends on initList having
     * set the pager's total count first.
     */
    private void loadNextData(String activeType) {
        if(page==1){
            infoAdapter.addData(lService.getDateToPage(pager.getNextPage(),activeType));
            infoAdapter.notifyDataSetChanged();
        }
        else if(page==2){
            couponInfoAdapter.addData(couponInfoService.getDateToPage(pager.getNextPage(),activeType));
            couponInfoAdapter.notifyDataSetChanged();
        }else if(page==4){
            spAdapter.addData(spService.getDateToPage(pager.getNextPage(),activeType));
            spAdapter.notifyDataSetChanged();
        }
        else{
            newsAdapter.addData(newsService.getDateToPage(pager.getNextPage(), activeType));
            newsAdapter.notifyDataSetChanged();
        }

        if(pager.isNextPage()){
            lListView.loadPagingCompleted();
        }else{
            lListView.loadPagingCompleted(false);
        }

    }


    /**
     * With no network, only the rows counted in init are shown. Otherwise DataFileVersionTool is
     * given the service code, a file name and ACTION, and reports back through exec, error or
     * nochange.
     */
    private void refresh(){
        //判断是否有网络连接
        if(MyApplication.isNetworkConnected(this)){
            //从网络上更新文件,如果失败则默认都不用更新
            new DataFileVersionTool().exec(this, new DataFileVersionTool.CallBack() {
                @Override
                public void exec(String... arrays) {
                    // arrays[0] is the server version and arrays[1] is the data file URL.
                    // Integer.valueOf below throws NumberFormatException if the version is not a
                    // decimal integer.
                    final String version = arrays[0];
                    int ver;
                    final String url = arrays[1];
                    if(page==1){
                        ver = version1;
                    }else if(page==2){
                        ver = version2;
                    }
                    else if(page==4){
                        ver = version4;
                    }
                    else{
                        ver = version3;
                    }
                    final int currentVersion = Integer.valueOf(version);
                    //判断是否需要下载
                    if(currentVersion > ver){
                        //启动后台线程
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //下载文件
                                json = FileDownloadTool.httpToString(url);
                                boolean saved = false;
                                // When the download yields null, nothing is parsed, saved stays
                                // false and the versions stay unchanged, so the next refresh tries
                                // again.
                                if (json != null) {
                                    try {
                                    if(page==1){
                                        // The downloaded list is parsed first; the whole table is
                                        // then deleted and refilled from it, so the local rows
                                        // always mirror the latest file.
                                        Type type = new TypeToken<List<MobNoticeBean>>(){}.getType();
                                        List<MobNoticeBean> notices = SystemTool.gson.fromJson(json, type);
                                        Log.d("marlo","notices:"+notices);
                                        // A null list, which Gson returns for empty input, leaves
                                        // the old rows in place.
                                        if (notices != null) {
                                            DataSupport.deleteAll(MobNoticeBean.class);
                                            DataSupport.saveAll(notices);
                                            saved = true;
                                        }
                                    }
                                    else if(page==2){
                                        Type type = new TypeToken<List<CouponInfoBean>>(){}.getType();
                                        List<CouponInfoBean> notices = SystemTool.gson.fromJson(json, type);
                                        Log.d("marlo","notices:"+notices);
                                        if (notices != null) {
                                            DataSupport.deleteAll(CouponInfoBean.class);
                                            DataSupport.saveAll(notices);
                                            saved = true;
                                        }
                                    }else if(page==4){
                                        Type type = new TypeToken<List<ServicePeopleBean>>(){}.getType();
                                        List<ServicePeopleBean> notices = SystemTool.gson.fromJson(json, type);
                                        Log.d("marlo", "ServicePeopleBean:" + notices);
                                        if (notices != null) {
                                            DataSupport.deleteAll(ServicePeopleBean.class);
                                            DataSupport.saveAll(notices);
                                            saved = true;
                                        }
                                    }
                                    else{
                                        Type type = new TypeToken<List<NewsBean>>(){}.getType();
                                        List<NewsBean> notices = SystemTool.gson.fromJson(json, type);
                                        Log.d("marlo","notices:"+notices);
                                        if (notices != null) {
                                            DataSupport.deleteAll(NewsBean.class);
                                            DataSupport.saveAll(notices);
                                            saved = true;
                                        }
                                    }
                                    } catch (JsonParseException e) {
                                        // Malformed JSON is logged and keeps both the old table
                                        // and the old version.
                                        Log.d("marlo", "parse failed: " + e);
                                    }
                                }
                                // The in-memory version and the stored preference move forward
                                // only after a successful save.
                                if (saved) {
                                    if(page==1){
                                        version1 = currentVersion;
                                    }else if(page==2){
                                        version2 = currentVersion;
                                    }
                                    else if(page==4){
                                        version4 = currentVersion;
                                    }
                                    else{
                                        version3 = currentVersion;
                                    }
                                    //将版本文件写入到本地
                                    SharedPreferences sp = getSharedPreferences(ACTION, MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putString("version",version);
                                    editor.commit();
                                }
                                //显示最新的公告
                                handler.sendEmptyMessage(DOWN_OK);
                            }
                        }).start();
                    }else {
                        //取消对话框
                        dialog.dismiss();
                        // The server version is not newer, so the rows counted in init are shown.
                        showCurrentList();
                    }
                }

                @Override
                public void error() {
                    // The fixed value is written to the shared "version" key only when the dialog
                    // exists; local rows are shown in either case.
                    if(dialog!=null){
                        dialog.dismiss();
                        SharedPreferences sp = getSharedPreferences(ACTION, MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("version","13");
                        editor.commit();
                    }
                    showCurrentList();
                }

                @Override
                public void nochange() {
                    if(dialog!=null){
                        dialog.dismiss();
                    }
                    if(isManualFresh){
                        isManualFresh=false;
                    }
                    showCurrentList();
                }
            },service, "mss_notice_data.json",ACTION,true);
        }else{
            // Offline: close the dialog and show local rows.
            dialog.dismiss();
            showCurrentList();
        }
    }

    /**
     * Uses the count captured in init, not a fresh one. When it is 0, nothing is loaded and the
     * list's paging state is left as it was.
     */
    protected void showCurrentList() {
        if(initalcount>0) {
            pager.setTotalCount(initalcount);
            initList("-1");
        }
    }


    @Override
    public void onClick(View v) {
        // The back button is the only view registered with this listener.
        switch (v.getId()){
            case R.id.back:
                back();
                break;
        }
    }

    private void back() {
        finishAnim(R.anim.fade_in, R.anim.push_right_out);
    }

}
