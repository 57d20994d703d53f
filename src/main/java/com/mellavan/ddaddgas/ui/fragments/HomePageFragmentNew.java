/*
 * Drives the app's home screen: a collapsing header with a banner, shortcut buttons, the user's
 * default ship and the latest notice, above an AMap view that plots gas stations, plus a
 * two-column grid of featured stations. onCreateView builds the view once and starts the one-time
 * loads (regions, banner, featured stations, all stations), while onResume refreshes the ship
 * label and notice each time the screen returns. Network replies arrive through
 * DaocheOkhttpManager callbacks that write shared fields such as allStationList, names, areaData
 * and shipName, which later click handlers read. The fragment is also the map's LocationSource, so
 * AMap's activate and deactivate calls start and stop a repeating location client whose first fix
 * centers the map and reloads the station markers. Keyword searches and region picks both go
 * through getGasStationList, which clears the map and redraws every station marker from the reply.
 */
package com.mellavan.ddaddgas.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.picker.SinglePicker;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.SupportMapFragment;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.dratatec.basic.bean.BasicInternetCmdBean;
import com.dratatec.basic.utils.SystemTool;
import com.lxj.xpopup.XPopup;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.adapter.CustomInfoWindowAdapter;
import com.mellavan.ddaddgas.adapter.HotStationAdapter;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.bean.CommonResponse;
import com.mellavan.ddaddgas.bean.DictionaryBean;
import com.mellavan.ddaddgas.bean.GasStation;
import com.mellavan.ddaddgas.bean.HomeBanner;
import com.mellavan.ddaddgas.bean.HotStationBean;
import com.mellavan.ddaddgas.bean.NewsInfoBean;
import com.mellavan.ddaddgas.bean.Ship;
import com.mellavan.ddaddgas.listener.TransferListener;
import com.mellavan.ddaddgas.shop.net.http.DaocheOkhttpManager;
import com.mellavan.ddaddgas.shop.utils.GlideImageLoader;
import com.mellavan.ddaddgas.shop.view.banner.Banner;
import com.mellavan.ddaddgas.shop.view.banner.OnBannerListener;
import com.mellavan.ddaddgas.shop.view.dialog.BottomFullDialog;
import com.mellavan.ddaddgas.ui.activities.GasStationListActivity;
import com.mellavan.ddaddgas.ui.activities.LoginActivity;
import com.mellavan.ddaddgas.ui.activities.MainTabActivity;
import com.mellavan.ddaddgas.ui.activities.ReclaimAppointActivity;
import com.mellavan.ddaddgas.ui.activities.WebPageActivity;
import com.mellavan.ddaddgas.utils.GPS_Interface;
import com.mellavan.ddaddgas.views.InfoProgressDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;

/**
 * Extends SupportMapFragment but returns its own inflated layout from onCreateView, so the
 * embedded MapView's lifecycle is forwarded by hand in initMap, onResume, onPause,
 * onSaveInstanceState and onDestroy.
 */
public class HomePageFragmentNew extends SupportMapFragment implements View.OnClickListener,
        GPS_Interface, AMapLocationListener, LocationSource, TransferListener {

    private final String TAG = "HomePageFragmentNew";

    /**
     * Inflated once and reused: onCreateView returns this same view on later calls, so view setup
     * and the startup requests run only for the first call on this fragment instance.
     */
    private View root;
    private Banner banner;
    private LinearLayout ll_news;
    private LinearLayout ll_location;
    private TextView tv_location;
    private TextView tv_typhoon;
    private TextView tv_ticketsCenter;
    private TextView tv_appointment_others;
    private TextView tv_yijieHaigou;
    private TextView tv_scores;
    private TextView default_ship;
    private ImageView img_appoint;
    private ImageView img_message;
    private EditText keyEdit;
    /**
     * Last keyword submitted from keyEdit; it keeps the text after the field itself is cleared.
     */
    private String key;
    private TextView tv_news_info;
    private RecyclerView rv_hot_station;
    private TextView tv_more_station;
    private LinearLayout ll_Collapsing;
    private RelativeLayout rl_mapContent;

    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private MapView station_map;
    private AMap aMap;
    private AMapLocationClient aMapLocationClient;
    private AMapLocationClientOption aMapLocationClientOption;
    private OnLocationChangedListener onLocationChangedListener;
    private HotStationAdapter hotStationAdapter;

    /**
     * True until the first location callback, whether it succeeds or fails; after that,
     * onLocationChanged no longer moves the camera, adds a pin, shows a toast or reloads stations.
     */
    private boolean isFirstLoc = true;
    private List<GasStation> list = new ArrayList<>();
    /**
     * Region entries in sorted order; index i here always matches names[i], which the picker's
     * confirm handler relies on to map a picked row back to its entry.
     */
    private List<DictionaryBean> areaData = new ArrayList<>();
    /**
     * Station list from the latest successful getGasStationList reply, replaced on each one. It is
     * null until the first reply, and the featured-station click handler checks for that before
     * searching it.
     */
    private List<GasStation> allStationList;
    private InfoProgressDialog dialog;

    private BottomFullDialog bottomFullDialog;
    private String shipName;
    /**
     * Region names shown in the picker, null until the region request succeeds; while it is null
     * or empty, tapping the location row only shows a toast.
     */
    private String[] names;
    private Map<String, String> areaMap;//区域
    /**
     * Region filter applied to keyword searches: -1 sends no region at all, and a confirmed pick
     * replaces it with the chosen entry's value parsed as an int.
     */
    private int areaRange = -1;

    /**
     * The host activity, cast in onAttach.
     */
    private TransferListener transferListener;


    @Override
    public void onAttach(Activity activity) {
        // If the activity does not implement TransferListener, the cast fails and the exception is
        // rethrown as a ClassCastException, so attaching stops before super.onAttach runs.
        try {
            this.transferListener = (TransferListener) activity;
        } catch (Exception e) {
            throw new ClassCastException(activity.toString() + "must implement transferListener");
        }

        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The null check keeps the view, the map setup and the startup requests from running again
        // when the view is requested a second time. The order matters: initView finds station_map
        // and creates the progress dialog, both of which initMap and getGasStationList use.
        if (null == root) {
            root = inflater.inflate(R.layout.fragment_home, null);
            initView(root);
            initMap(savedInstanceState);
            // 获取区域信息
            getAreaSpinnerInfo();
            getBanner();
            // These requests run in parallel and their replies can arrive in any order, which is
            // why the featured-station click checks that allStationList has arrived before it
            // searches it.
            getHotStation();
            // 获取全部加油站列表
            getGasStationList("", -1);
        }
        return root;
    }

    private void initView(View root) {
        coordinatorLayout = (CoordinatorLayout) root.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) root.findViewById(R.id.app_bar);
        collapsingToolbarLayout = (CollapsingToolbarLayout)root.findViewById(R.id.toolbar_layout);
        ll_Collapsing = (LinearLayout) root.findViewById(R.id.ll_Collapsing);
        rl_mapContent = root.findViewById(R.id.rl_mapContent);
        banner = root.findViewById(R.id.mybanner);
        station_map = root.findViewById(R.id.station_map);
        ll_location = root.findViewById(R.id.ll_location);
        ll_location.setOnClickListener(this);
        tv_location = root.findViewById(R.id.tv_location);
        tv_location.setText("全部");

        // Created here so it already exists when onCreateView's first getGasStationList call shows
        // it.
        dialog = new InfoProgressDialog(getActivity());
        tv_typhoon = root.findViewById(R.id.tv_typhoon);
        tv_typhoon.setOnClickListener(this);
        tv_ticketsCenter = root.findViewById(R.id.tv_ticketsCenter);
        tv_ticketsCenter.setOnClickListener(this);
        tv_appointment_others = root.findViewById(R.id.tv_appointment_others);
        tv_appointment_others.setOnClickListener(this);
        tv_yijieHaigou = root.findViewById(R.id.tv_yijieHaigou);
        tv_yijieHaigou.setOnClickListener(this);
        tv_scores = root.findViewById(R.id.tv_scores);
        tv_scores.setOnClickListener(this);
        root.findViewById(R.id.tv_round_random).setOnClickListener(this);
        root.findViewById(R.id.tv_news).setOnClickListener(this);
        root.findViewById(R.id.tv_wasterecovery).setOnClickListener(this);
        default_ship = root.findViewById(R.id.default_ship);
        default_ship.setOnClickListener(this);
        img_appoint = root.findViewById(R.id.img_appoint);
        img_appoint.setOnClickListener(this);
        img_message = root.findViewById(R.id.img_message);
        img_message.setOnClickListener(this);
        ll_news = root.findViewById(R.id.ll_news);
        ll_news.setOnClickListener(this);
        tv_news_info = root.findViewById(R.id.tv_news_info);
        tv_more_station = root.findViewById(R.id.tv_more_station);
        tv_more_station.setOnClickListener(this);
        rv_hot_station = root.findViewById(R.id.rv_hot_station);
        // Featured stations are laid out two per row, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_hot_station.setLayoutManager(gridLayoutManager);
        keyEdit = (EditText) root.findViewById(R.id.keyEdit);
        keyEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard's Search action, or an unspecified action whose key event
                // is null or a key-down. Filtering on key-down keeps a hardware Enter from firing
                // once on press and again on release.
                if ((actionId == EditorInfo.IME_ACTION_UNSPECIFIED && (event == null || event.getAction() == KeyEvent.ACTION_DOWN))
                        || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    key = keyEdit.getText().toString().trim();
                    page = 0;
                    // 发送查询请求
                    list.clear();
                    // The current region filter is kept, so a keyword search inside a picked
                    // region stays in that region. The input is then cleared, but the query text
                    // remains in key.
                    getGasStationList(key, areaRange);
                    keyEdit.setText("");
                }
                // Returning false leaves the event unconsumed, so the editor's default action
                // handling still runs.
                return false;
            }
        });
    }

    /**
     * MapView needs its onCreate with the saved state before getMap is used; the map is fetched
     * only once and reused while aMap is set.
     */
    private void initMap(Bundle savedInstanceState) {
        // 初始化地图
        station_map.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = station_map.getMap();
        }
        //设置滑动事件
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // While a finger is down or moving on the map, the app bar, collapsing toolbar,
                // header and coordinator are told not to intercept touches, so a drag pans the map
                // instead of scrolling or collapsing the header. Lifting the finger hands
                // scrolling back to them.
                if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    appBarLayout.requestDisallowInterceptTouchEvent(false);
                    collapsingToolbarLayout.requestDisallowInterceptTouchEvent(false);
                    ll_Collapsing.requestDisallowInterceptTouchEvent(false);
                    coordinatorLayout.requestDisallowInterceptTouchEvent(false);
                } else {
                    appBarLayout.requestDisallowInterceptTouchEvent(true);
                    collapsingToolbarLayout.requestDisallowInterceptTouchEvent(true);
                    ll_Collapsing.requestDisallowInterceptTouchEvent(true);
                    coordinatorLayout.requestDisallowInterceptTouchEvent(true);
                }
            }
        });
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        UiSettings mUiSettings = aMap.getUiSettings();
        // Registering this fragment as the location source makes AMap call activate and deactivate
        // on it. Once the my-location layer below is enabled, activate starts the location client.
        aMap.setLocationSource(this);// 设置定位监听
        mUiSettings.setMyLocationButtonEnabled(true);
        mUiSettings.setAllGesturesEnabled(true);
        mUiSettings.setScrollGesturesEnabled(true);// 地图上的手势配置
        aMap.setMyLocationEnabled(true);
        aMap.setInfoWindowAdapter(new CustomInfoWindowAdapter(getActivity()));
    }

    private void initLocation() {
        //初始化client
        aMapLocationClient = new AMapLocationClient(getContext().getApplicationContext());
        aMapLocationClient.setLocationListener(this);
        aMapLocationClientOption = new AMapLocationClientOption();
        aMapLocationClientOption
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        aMapLocationClientOption.setGpsFirst(true);
        aMapLocationClientOption.setNeedAddress(true);
        // Network timeout of 30000 ms (30 s). With single-shot mode off and a 5000 ms interval,
        // fixes keep arriving about every 5 s until stopLocation is called; mock locations are
        // accepted.
        aMapLocationClientOption.setHttpTimeOut(30000);
        aMapLocationClientOption.setOnceLocation(false);
        aMapLocationClientOption.setWifiActiveScan(false);
        aMapLocationClientOption.setMockEnable(true);
        aMapLocationClientOption.setInterval(5000);
        aMapLocationClient.setLocationOption(aMapLocationClientOption);
        aMapLocationClient.startLocation();
    }

    @Override
    public void onClick(View v) {
        // Most shortcuts first check MyApplication.isLogin() and send a logged-out user to
        // LoginActivity instead. Only the notice, industry news, more-stations, typhoon and
        // coming-soon entries open without logging in.
        switch (v.getId()) {
            // 预约
            case R.id.img_appoint:
                //检测是否登录
                if (!MyApplication.isLogin()) {
                    // 跳到登录页面
                    Intent intent2 = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent2);
                } else {
                    Intent intent = new Intent(getContext(), MainTabActivity.class);
                    // Opens MainTabActivity on its appointment tab and passes the ship name found
                    // by getShipList. shipName is still null if the ship list has not loaded or
                    // the user has no vessels.
                    intent.putExtra("index", "AppointmentFragment");
                    intent.putExtra("shipName", shipName);
                    startActivity(intent);
                }
                break;
            // 最新公告
            case R.id.img_message:
            case R.id.ll_news:
                // 最新公告web页面
                Intent intent = new Intent(getActivity(), WebPageActivity.class);
                intent.putExtra("title", "最新公告");
                // The notice page gets its title both as an extra and as the titleName query
                // parameter in the URL.
                intent.putExtra("url", ServiceCodes.NEWS_INFO + "?titleName=最新公告");
                getActivity().startActivity(intent);
                break;
            // 定位
            case R.id.ll_location:
                if (!MyApplication.isLogin()) {
                    // 跳到登录页面
                    Intent intent2 = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent2);
                } else {
                    // The picker needs the region names loaded by getAreaSpinnerInfo; until that
                    // reply has arrived, the user only gets a toast.
                    if (names != null && names.length != 0) {
                        showProvinceList();
                    } else {
                        ToastUtils.showShort("暂时无法获取区域信息列表");
                    }
                }
                break;
            // 预约（他用）
            case R.id.tv_appointment_others:
                //检测是否登录
                if (!MyApplication.isLogin()) {
                    // 跳到登录页面
                    Intent intent2 = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent2);
                } else {
                    Intent intent3 = new Intent(getContext(), MainTabActivity.class);
                    intent3.putExtra("index", "AppointmentFragment");
                    // Same appointment tab as img_appoint, but with rb1IsSelected set to false and
                    // no ship name.
                    intent3.putExtra("rb1IsSelected", false);
                    startActivity(intent3);
                }
                break;
            // 更多油站
            case R.id.tv_more_station:
                startActivity(new Intent(getActivity(), GasStationListActivity.class));
                break;
            case R.id.tv_news:
                Intent ttt = new Intent(getActivity(), WebPageActivity.class);
                ttt.putExtra("title", "行业动态");
                // Web pages that need the user get the user id and tenant id appended as the
                // userid and tenantid query parameters. The wheel, points mall and coupon center
                // entries build their URLs the same way.
                ttt.putExtra("url", ServiceCodes.NEWS + "?userid=" + MyApplication.getUserId_2()
                        + "&" + "tenantid=" + ServiceCodes.TANANT_ID);
                getActivity().startActivity(ttt);
                break;
            //大转盘
            case R.id.tv_round_random:
                if (!MyApplication.isLogin()) {
                    // 跳到登录页面
                    Intent intent2 = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent2);
                    // Returns instead of breaking; the effect is the same because nothing follows
                    // the switch.
                    return;
                }
                Intent roundRandom = new Intent(getActivity(), WebPageActivity.class);
                roundRandom.putExtra("title", "大转盘");
                roundRandom.putExtra("url", ServiceCodes.ROUND_RANDON + "?userid=" + MyApplication.getUserId_2()
                        + "&" + "tenantid=" + ServiceCodes.TANANT_ID);
                getActivity().startActivity(roundRandom);
                break;
            // 积分商城
            case R.id.tv_scores:
                // 跳到登录页面
                if (!MyApplication.isLogin()) {
                    Intent intent2 = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent2);
                } else {
                    Intent scoreIntent = new Intent(getActivity(), WebPageActivity.class);
                    scoreIntent.putExtra("title", "积分商城");
                    scoreIntent.putExtra("url", ServiceCodes.POINTS_MALL + "?userid=" + MyApplication.getUserId_2()
                            + "&" + "tenantid=" + ServiceCodes.TANANT_ID);
                    getActivity().startActivity(scoreIntent);
                }

                break;
            case R.id.tv_ticketsCenter:
                if (!MyApplication.isLogin()) {
                    // 跳到登录页面
                    Intent intent2 = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent2);
                } else {
                    Intent ticketIntent = new Intent(getActivity(), WebPageActivity.class);
                    ticketIntent.putExtra("title", "领券中心");
                    ticketIntent.putExtra("url", ServiceCodes.TICKET_CENTER + "?userid=" + MyApplication.getUserId_2()
                            + "&" + "tenantid=" + ServiceCodes.TANANT_ID);
                    getActivity().startActivity(ticketIntent);
                }
                break;
            // 台风路线
            case R.id.tv_typhoon:
                Intent typhoonIntent = new Intent(getActivity(), WebPageActivity.class);
                typhoonIntent.putExtra("title", "台风路线");
                // A fixed external page, opened without a login check.
                typhoonIntent.putExtra("url", "http://typhoon.nmc.cn/mobile.html");
                getActivity().startActivity(typhoonIntent);
                break;
            // 废油回收
            case R.id.tv_wasterecovery:
                if (!MyApplication.isLogin()) {
                    // 跳到登录页面
                    Intent intent2 = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent2);
                } else {
                    // 废油回收
                    Intent waterRecoveryIntent = new Intent(getActivity(), ReclaimAppointActivity.class);
                    getActivity().startActivity(waterRecoveryIntent);
                }
                break;
            case R.id.tv_yijieHaigou:
                // Only shows a coming-soon toast; no page is opened.
                ToastUtils.showShort("升级优化中，敬请期待！");
                break;
        }
    }

    /**
     * Fetches the newest notice and shows its title in tv_news_info. Every other outcome falls
     * back to the label "最新公告": a network error, an unparsed body, a code other than "0" or an
     * empty success list. For example, code "0" with a first item titled X shows X.
     */
    private void getNews() {
        JSONObject object = new JSONObject();
        object.put("tenantid", ServiceCodes.TANANT_ID);

        DaocheOkhttpManager.getInstance().postNetNoEncrypt2(ServiceCodes.NEW_INFO_FIRST,
                object, new DaocheOkhttpManager.ResultCallback() {
                    @Override
                    public void onFailed(Request request, IOException e) {
                        Log.d("okhttp", "getNews fail : " + e.getMessage());
                        tv_news_info.setText("最新公告");
                    }

                    @Override
                    public void onSuccess(String response) {
                        Log.d("okhttp", "getNews success : " + response);
                        NewsInfoBean newsInfoBean = SystemTool.gson.fromJson(response, NewsInfoBean.class);
                        if (newsInfoBean != null) {
                            String code = newsInfoBean.getCode();
                            if (!TextUtils.isEmpty(code) && code.equals("0")) {
                                if (newsInfoBean.getSuccess() != null && newsInfoBean.getSuccess().size() > 0) {
                                    tv_news_info.setText(newsInfoBean.getSuccess().get(0).getTitle());
                                } else {
                                    tv_news_info.setText("最新公告");
                                }
                            } else {
                                tv_news_info.setText("最新公告");
                            }
                        } else {
                            tv_news_info.setText("最新公告");
                        }
                    }
                });
    }

    /**
     * Called from every onResume, so the ship label follows the current login state and any ship
     * changes made on other screens.
     */
    private void getShipInfo() {
        if (!MyApplication.isLogin()) {
            default_ship.setText("您尚未登录,请先登录");
        } else {
            getShipList();
        }
    }

    /**
     * Asks the vessel service for the logged-in user's ships and sets both the default_ship label
     * and shipName from the reply.
     */
    public void getShipList() {
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put("page", "1");
            // Asks for every vessel in a single page: Integer.MAX_VALUE sent as text is
            // "2147483647".
            jsonObject.put("pageSize", Integer.MAX_VALUE + "");
            jsonObject.put("userid", MyApplication.getInstance().mPreferencesMan.getUserId());
            jsonObject.put("tenantid", null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        BasicInternetCmdBean basicInternetCmdBean = new BasicInternetCmdBean();
        basicInternetCmdBean.setData(jsonObject.toString());
        basicInternetCmdBean.setServiceCode("com.ptpec.mobile.service.StnInfoService,getVesselsList");

        DaocheOkhttpManager.getInstance().postNetNoEncrypt2(ServiceCodes.getServiceHost(getContext()),
                SystemTool.gson.toJson(basicInternetCmdBean),
                new DaocheOkhttpManager.ResultCallback() {
                    @Override
                    public void onFailed(Request request, IOException e) {
                        ToastUtils.showShort("获取船只信息失败：" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        CommonResponse bean = SystemTool.gson.fromJson(response, CommonResponse.class);
                        String code = bean.getCode();
                        // A reply with no code, or with a code other than "0", leaves the previous
                        // label and shipName unchanged.
                        if (TextUtils.isEmpty(code)) {
                            return;
                        }
                        if (code.equals("0")) {
                            List<Ship> lists = SystemTool.gson.fromJson(bean.getSuccess().toString(),
                                    new TypeToken<List<Ship>>() {
                                    }.getType());
                            if (lists.size() > 0) {
                                // The first vessel is shown first, with a trailing " >". The loop
                                // then overrides both the label and shipName for every vessel
                                // whose default flag parses to 1, so if several are flagged, the
                                // last one wins, and its label has no " >". Example: with [A, B
                                // flagged 1], the label becomes "B | <fuel>" and shipName becomes
                                // B.
                                default_ship.setText(lists.get(0).getVesselName() + " | " + lists.get(0).getFueltypeName() + " >");
                                shipName = lists.get(0).getVesselName();
                                for (Ship ship : lists) {
                                    String defaultValue = ship.getDefaultVessel();
                                    // The flag must be numeric text when it is not empty; parseInt
                                    // throws a NumberFormatException on anything else.
                                    if (!TextUtils.isEmpty(defaultValue) && Integer.parseInt(defaultValue) == 1) {
                                        shipName = ship.getVesselName();
                                        default_ship.setText(ship.getVesselName() + " | " + ship.getFueltypeName());
                                    }
                                }
                            } else {
                                default_ship.setText("未添加船只");
                            }
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the embedded map first, then refreshes the ship label and the notice each time
        // the screen comes back.
        station_map.onResume();
        getShipInfo();
        getNews();
    }

    @Override
    public void onPause() {
        super.onPause();
        station_map.onPause();
        // Stops and destroys the location client through deactivate, so no fixes are delivered
        // while the fragment is paused.
        deactivate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map's state only if the view, and with it the MapView, has been created.
        if (station_map != null) {
            station_map.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the MapView. The location client has already been torn down in onPause.
        station_map.onDestroy();
    }

    // gps权限通知
    @Override
    public void gpsSwitchState(boolean state) {

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        // Null results are ignored. In the success branch the getter calls only read values
        // without keeping them; only the isFirstLoc block has any effect.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                amapLocation.getLocationType();// 获取当前定位结果来源，如网络定位结果，详见定位类型表
                amapLocation.getLatitude();// 获取纬度
                amapLocation.getLongitude();// 获取经度
                amapLocation.getAccuracy();// 获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);// 定位时间
                amapLocation.getAddress();// 地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
                amapLocation.getCountry();// 国家信息
                amapLocation.getProvince();// 省信息
                amapLocation.getCity();// 城市信息
                amapLocation.getDistrict();// 城区信息
                amapLocation.getStreet();// 街道信息
                amapLocation.getStreetNum();// 街道门牌号信息
                amapLocation.getCityCode();// 城市编码
                amapLocation.getAdCode();// 地区编码
                // On the first successful fix: zoom to 17, center on the fix, hand it to AMap's
                // listener so the my-location layer shows it, drop a pin titled with the address,
                // toast the address, then reload all stations. When that reload's reply arrives,
                // it clears the map, this pin included, and zooms to level 5.
                if (isFirstLoc) {
                    //设置缩放级别
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                    //将地图移动到定位点
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude())));
                    //点击定位按钮 能够将地图的中心移动到定位点
                    if (onLocationChangedListener != null) {
                        onLocationChangedListener.onLocationChanged(amapLocation);
                    }
                    //添加图钉
                    aMap.addMarker(getMarkerOptions(amapLocation));
                    //获取定位信息
                    StringBuffer buffer = new StringBuffer();
                    // Address parts are joined with no separators; any part that is null becomes
                    // the text "null" under Java string concatenation.
                    buffer.append(amapLocation.getCountry() + ""
                            + amapLocation.getProvince() + ""
                            + amapLocation.getCity() + ""
                            + amapLocation.getDistrict() + ""
                            + amapLocation.getStreet() + ""
                            + amapLocation.getStreetNum());
                    Toast.makeText(getActivity(), buffer.toString(), Toast.LENGTH_LONG).show();
                    isFirstLoc = false;
                    // 获取全部加油站列表
                    getGasStationList("", -1);
                }


            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                if (isFirstLoc) {
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                    Toast.makeText(getActivity(), "定位失败", Toast.LENGTH_LONG).show();
                    isFirstLoc = false;
                }
            }
        }
    }

    //定位的图钉
    private MarkerOptions getMarkerOptions(AMapLocation amapLocation) {
        // Places the pin at the fix's coordinates and titles it with the same concatenated address
        // as the first-fix toast.
        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()));
        StringBuffer buffer = new StringBuffer();
        buffer.append(amapLocation.getCountry() + ""
                + amapLocation.getProvince() + ""
                + amapLocation.getCity() + ""
                + amapLocation.getDistrict() + ""
                + amapLocation.getStreet() + ""
                + amapLocation.getStreetNum());
        options.title(buffer.toString());

        //图钉图片的刷新周期
        options.period(60);
        return options;
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Stores the listener AMap uses to feed its my-location layer, so onLocationChanged can
        // pass the first fix to it, then starts a new location client.
        this.onLocationChangedListener = onLocationChangedListener;
        initLocation();//开始定位
    }

    @Override
    public void deactivate() {
        // Also called from onPause. It drops AMap's listener and, if a client exists, unregisters
        // this fragment, stops the client and destroys it; the field is nulled in either case.
        onLocationChangedListener = null;
        if (aMapLocationClient != null) {
            aMapLocationClient.unRegisterLocationListener(this);
            aMapLocationClient.stopLocation();
            aMapLocationClient.onDestroy();
        }
        aMapLocationClient = null;
    }

    /**
     * Loads the region dictionary that fills the region picker; it runs once, from onCreateView.
     * On failure it only logs, so names stays null and the region picker is not offered.
     */
    private void getAreaSpinnerInfo() {
        BasicInternetCmdBean basicInternetCmdBean = new BasicInternetCmdBean();
        basicInternetCmdBean.setServiceCode(ServiceCodes.CRM_APPOINT_AREA);
        // The query code and tenant id are fixed values sent to the area service.
        basicInternetCmdBean.setData(MyApplication.twoParamsJson("code", "35950001", "tenantid", ServiceCodes.TANANT_ID));
        DaocheOkhttpManager.getInstance().postNetNoEncrypt2(ServiceCodes.getServiceHost(getContext()),
                SystemTool.gson.toJson(basicInternetCmdBean),
                new DaocheOkhttpManager.ResultCallback() {
                    @Override
                    public void onFailed(Request request, IOException e) {
                        Log.d("okhttp", "getAreaSpinnerInfo.  fail = " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        Log.d("okhttp", "getAreaSpinnerInfo.  success = " + response);
                        CommonResponse bean = SystemTool.gson.fromJson(response, CommonResponse.class);
                        String code = bean.getCode();
                        if (!TextUtils.isEmpty(code) && code.equals("0")) {
                            try {
                                org.json.JSONObject jsonObject = new org.json.JSONObject(bean.getSuccess());
                                Iterator<String> it = jsonObject.keys();
                                // Seeding "0" with "全部" gives the picker an all-regions entry; a
                                // server key "0" would overwrite that label. HashMap iteration
                                // order is arbitrary, which is why setAreaSpinner sorts the
                                // entries.
                                areaMap = new HashMap<>();
                                areaMap.put("0", "全部");
                                while (it.hasNext()) {
                                    String key = it.next();
                                    String value = jsonObject.get(key).toString();
                                    areaMap.put(key, value);
                                }
                                setAreaSpinner(areaMap);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    public static final int LIMIT = 100;
    private int page;

    /**
     * 获取加油站信息列表，按名称和区域查询并显示在地图上
     */
    public void getGasStationList(String key, int area) {
        // The progress dialog is shown before the request, and both callbacks close it.
        dialog.setMessage("正在查询加油站...");
        dialog.show();
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put("stnName", key);
            // -1 is the no-region value: region is added only for other values, including 0, while
            // stnName is always sent, even as "".
            if (area != -1) {
                jsonObject.put("region", area);
            }
            jsonObject.put("tenantid", ServiceCodes.TANANT_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BasicInternetCmdBean basicInternetCmdBean = new BasicInternetCmdBean();
        basicInternetCmdBean.setData(jsonObject.toString());
        basicInternetCmdBean.setServiceCode("com.ptpec.mobile.service.StnInfoService,stnListNew");
        DaocheOkhttpManager.getInstance().postNetNoEncrypt2(ServiceCodes.getServiceHost(getContext()),
                SystemTool.gson.toJson(basicInternetCmdBean),
                new DaocheOkhttpManager.ResultCallback() {
                    @Override
                    public void onFailed(Request request, IOException e) {
                        MyApplication.closeDialog(dialog);
                        Log.d("okhttp", "getGasStationList fail  :  " + e.getMessage());
                        MyApplication.closeDialog(dialog);
                        ToastUtils.showShort("获取油站列表失败： " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        Log.d("okhttp", "getGasStationList success  :  " + response);
                        MyApplication.closeDialog(dialog);
                        CommonResponse bean = SystemTool.gson.fromJson(response, CommonResponse.class);
                        try {
                            // fastjson reads the success field as an array of GasStation. A null
                            // or empty result still replaces allStationList and shows "未查询到油站"; a
                            // parse exception skips the assignment, so the previous list is kept
                            // and the error is toasted.
                            allStationList = JSONArray.parseArray(bean.getSuccess(), GasStation.class);
                            if (allStationList != null && allStationList.size() != 0) {
                                showStationOnMap(allStationList);
                            } else {
                                ToastUtils.showShort("未查询到油站");
                            }
                        } catch (Exception e) {
                            ToastUtils.showShort("未获取油站信息：" + e.getMessage());
                        }
                    }
                });
    }

    private void showStationOnMap(List<GasStation> bean) {
        // clear removes every marker, including the location pin, before the stations are drawn
        // again.
        aMap.clear();
        MarkerOptions markerOption = new MarkerOptions();
        List<GasStation> lists = new ArrayList<>();
        for (GasStation item : bean) {
            try {
                // A station whose latitude or longitude is missing or not a number throws here;
                // the catch skips that station and keeps drawing the rest.
                double lat = Double.parseDouble(item.getLatitude());//lat 坐标纬度
                double lgt = Double.parseDouble(item.getLongitude());//lgt 坐标经度
                markerOption.position(new LatLng(lat, lgt));
                markerOption.draggable(false);//设置Marker不可拖动
                // The marker title is the station's short name, and the snippet holds the whole
                // station serialized as Gson JSON.
                markerOption.title(item.getShortName()).snippet(SystemTool.gson.toJson(item));
                //油站图标
                markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                        .decodeResource(getResources(), R.drawable.icon_sinopec)));
                aMap.addMarker(markerOption);
                lists.add(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //设置缩放级别
        aMap.moveCamera(CameraUpdateFactory.zoomTo(5));
    }


    /**
     * Shows a bottom dialog with a single-choice picker of region names; confirming a pick changes
     * the location label, sets areaRange and reloads stations for that region.
     */
    private void showProvinceList() {
        //底部弹窗
        if (bottomFullDialog != null) {
            bottomFullDialog = null;
        }
        // A new dialog is built on every open, and it closes on an outside touch or the back key.
        bottomFullDialog = (BottomFullDialog) new XPopup.Builder(getContext())
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .asCustom(new BottomFullDialog(getContext(), 6, 1, 3));
        bottomFullDialog.show();
        // The picker's view is added to the dialog's llo_content container after show, when the
        // dialog's views can be found.
        LinearLayout llo = (LinearLayout) bottomFullDialog.findViewById(R.id.llo_content);

        //选择器控件
        final SinglePicker picker = new SinglePicker<>(getActivity(), names);
        picker.setAnimationStyle(R.style.Animation_CustomPopup);
        picker.setTextSize(18);
        // The picker opens with the fourth name selected.
        picker.setSelectedIndex(3);
        picker.setTextColor(getResources().getColor(R.color.color_gray_deep));
        picker.setDividerColor(0xEBEBEB);
        llo.addView(picker.getContentView());
        //取消
        bottomFullDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomFullDialog.dismiss();
            }
        });
        //确定
        bottomFullDialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = picker.getSelectedIndex();
                // names and areaData were filled in the same order, so the picked index selects
                // the matching entry. Its name becomes the location label, and its value parsed as
                // an int becomes areaRange for this and later keyword searches; picking an entry
                // with value "3" requests region 3.
                DictionaryBean tempBean = areaData.get(index);
                tv_location.setText(tempBean.getName());
                areaRange = Integer.parseInt(tempBean.getValue());
                // A region change reloads with an empty keyword rather than the last search.
                getGasStationList("", areaRange);
                bottomFullDialog.dismiss();
            }
        });
    }

    /**
     * Appends every map entry to areaData, sorts it by DictionaryBean's own ordering, then copies
     * the names in that same order. Entries are appended rather than replaced, so the list depends
     * on this running once per fragment, which the one-time region request in onCreateView
     * provides.
     */
    private void setAreaSpinner(Map<String, String> areaData) {
        for (String key : areaData.keySet()) {
            // Each entry is built from the map's value and then its key, in that argument order.
            this.areaData.add(new DictionaryBean(areaData.get(key), key));
        }
        Collections.sort(this.areaData);
        names = new String[this.areaData.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = this.areaData.get(i).getName();
        }
    }

    /**
     * Posts an empty JSON body; on code "0" it fills the two-column grid with success.rows, and a
     * click on a row opens that station's shop tab.
     */
    private void getHotStation() {
        JSONObject json = new JSONObject();
        DaocheOkhttpManager.getInstance().postNetNoEncrypt2(ServiceCodes.HOT_STATION,
                json, new DaocheOkhttpManager.ResultCallback() {
                    @Override
                    public void onFailed(Request request, IOException e) {
                        ToastUtils.showShort("获取热卖油站失败！" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String str) {
                        HotStationBean hotStationBean = SystemTool.gson.fromJson(str, HotStationBean.class);
                        // A missing code or any code other than "0" shows only the failure toast
                        // and leaves the grid as it was.
                        if (!TextUtils.isEmpty(hotStationBean.getCode()) && hotStationBean.getCode().equals("0")) {
                            hotStationAdapter = new HotStationAdapter(getContext(), hotStationBean.getSuccess().getRows());
                            rv_hot_station.setAdapter(hotStationAdapter);
                            hotStationAdapter.notifyDataSetChanged();
                            hotStationAdapter.setOnItemClickListener(new HotStationAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Log.d("okhttp", "~~~~~~~~~~~~~~~~~~~~~~~~~~>> " + position);
                                    // The clicked row's remark is compared with each station's
                                    // stnCode in allStationList, and every match opens the
                                    // ShopFragment tab with that station. Nothing opens if the
                                    // full station list has not arrived or has no more entries
                                    // than the clicked position.
                                    String stn = hotStationBean.getSuccess().getRows().get(position).getRemark();
                                    Log.d("okhttp", "~~~~~~~~~~~~~~~~~~~~~~~~~~>>stn = " + stn);
                                    if (allStationList != null && allStationList.size() > position) {
                                        for (GasStation temp : allStationList) {
                                            if (temp.getStnCode().equals(stn)) {
                                                Intent intent = new Intent(getContext(), MainTabActivity.class);
                                                intent.putExtra("index", "ShopFragment");
                                                intent.putExtra("bean", temp);
                                                getContext().startActivity(intent);
                                            }
                                        }
                                    }
                                }
                            });
                        } else {
                            ToastUtils.showShort("获取热卖油站失败！");
                        }
                    }
                });
    }

    /**
     * Posts an empty JSON body. Only a "0" code with a non-empty rows list reaches
     * setBannerResult; a failed request only logs, leaving the banner empty.
     */
    private void getBanner() {
        JSONObject json = new JSONObject();
        DaocheOkhttpManager.getInstance().postNetNoEncrypt2(ServiceCodes.BANNER, json,
                new DaocheOkhttpManager.ResultCallback() {
                    @Override
                    public void onFailed(Request request, IOException e) {
                        Log.d("okhttp", "BANNER   " + e.toString());
                    }

                    @Override
                    public void onSuccess(String response) {
                        Log.d("okhttp", "  BANNER banner-success--:" + response);
                        HomeBanner banner = SystemTool.gson.fromJson(response, HomeBanner.class);
                        String code = banner.getCode();
                        if (!TextUtils.isEmpty(code) && code.equals("0")) {
                            if (banner.getSuccess().getRows() != null && banner.getSuccess().getRows().size() > 0) {
                                List<HomeBanner.Success.Item> list = banner.getSuccess().getRows();
                                setBannerResult(list);
                            }
                        }
                    }
                });
    }

    /**
     * Gives the banner the items as its images, Glide as the image loader and a click handler,
     * then starts it; a null or empty list leaves the banner untouched.
     */
    public void setBannerResult(List<HomeBanner.Success.Item> list) {
        if (list != null && list.size() > 0) {
            banner.setImages(list).setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Tapping a slide opens that item's imgUrl in WebPageActivity with an empty
                    // title; positions outside the list and blank URLs are ignored.
                    if (list.size() > position) {
                        String url = list.get(position).getImgUrl();
                        if (!TextUtils.isEmpty(url)) {
                            //banner跳转
                            Intent intent = new Intent(getActivity(), WebPageActivity.class);
                            intent.putExtra("title", "");
                            intent.putExtra("url", url);
                            getActivity().startActivity(intent);
                        }
                    }
                }
            }).setImageLoader(new GlideImageLoader()).setIndicatorGravity(7)
                    .setBannerStyle(1).start();
        }
    }

    /**
     * The TransferListener callbacks have empty bodies here, so any message passed to this
     * fragment through them is ignored.
     */
    @Override
    public void transfermsg(String msg, int index) {

    }

    @Override
    public void transferMoreMsg(String msg, int index) {

    }

    @Override
    public void transferGasStationMsg(String msg, int index) {

    }
}
