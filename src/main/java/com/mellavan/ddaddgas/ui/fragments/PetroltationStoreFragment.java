/*
 * Runs a station shop screen: the first load builds the station record, requests banners, user
 * info and the station's service status, embeds the product-list child fragment and restores the
 * locally saved cart for the same station. Cart changes arrive as EventBus events in
 * updateCarInfo, which change mapCarList and redraw the bottom cart bar through setBottomCarUI.
 * The field oneKey chooses between mode 1 (dc status fields) and mode 2 (dt status fields); status
 * replies in setStnStatus, getStnStatus3 and getRedBaoStnStatus check that mode before opening the
 * fill-order screen. A positive status leads to setUserIdInfo, then getMemParam, then getShopRed2,
 * which fetches coupon offers with a signed, Base64 and transposition-encoded body; getShopRed3
 * claims the coupons the user picks. The cart map is written to local storage in onStop and read
 * back on the next load.
 */
package com.mellavan.ddaddgas.ui.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.core.BasePopupView;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.shop.adapter.DaoStationShopInfoAdapter;
import com.mellavan.ddaddgas.shop.bean.AddOilPullinInfo;
import com.mellavan.ddaddgas.shop.bean.BannerInfos;
import com.mellavan.ddaddgas.shop.bean.BaseResultInfo;
import com.mellavan.ddaddgas.shop.bean.CsrInfo;
import com.mellavan.ddaddgas.shop.bean.DaoDianRedBean;
import com.mellavan.ddaddgas.shop.bean.DaoDianRedBean2;
import com.mellavan.ddaddgas.shop.bean.GoodsNewCategoryInfo;
import com.mellavan.ddaddgas.shop.bean.MapSerializable;
import com.mellavan.ddaddgas.shop.bean.MemParamBean;
import com.mellavan.ddaddgas.shop.bean.MemberInboxInfo;
import com.mellavan.ddaddgas.shop.bean.MemberInboxInfoNew;
import com.mellavan.ddaddgas.shop.bean.NearbyStationInfo;
import com.mellavan.ddaddgas.shop.bean.NewDaoZITiBean;
import com.mellavan.ddaddgas.shop.bean.NewGoodList2;
import com.mellavan.ddaddgas.shop.bean.NewGoodsBase;
import com.mellavan.ddaddgas.shop.bean.RequestResultInfo;
import com.mellavan.ddaddgas.shop.bean.SendToCardResult;
import com.mellavan.ddaddgas.shop.bean.ShopCarBean;
import com.mellavan.ddaddgas.shop.bean.StationNotShopBean;
import com.mellavan.ddaddgas.shop.bean.StationOrderInfo;
import com.mellavan.ddaddgas.shop.bean.StationWenAnBean;
import com.mellavan.ddaddgas.shop.bean.StnStatusBean;
import com.mellavan.ddaddgas.shop.bean.UserIdInfo;
import com.mellavan.ddaddgas.shop.constants.EW_Constant;
import com.mellavan.ddaddgas.shop.constants.MellavanSpUtils;
import com.mellavan.ddaddgas.shop.daocheshopfillorder.DaoCheShopFillOrderActivity;
import com.mellavan.ddaddgas.shop.event.EventStationBean;
import com.mellavan.ddaddgas.shop.net.DecryptEncryptUtil;
import com.mellavan.ddaddgas.shop.net.JsonUtil;
import com.mellavan.ddaddgas.shop.net.TranspositionEncryptDecrypt;
import com.mellavan.ddaddgas.shop.net.http.DaocheOkhttpManager;
import com.mellavan.ddaddgas.shop.net.signature.MD5Utils;
import com.mellavan.ddaddgas.shop.petrolstation.OilStationStoreContract;
import com.mellavan.ddaddgas.shop.petrolstation.OilStationStorePresenter;
import com.mellavan.ddaddgas.shop.search.DaoSearchActivity;
import com.mellavan.ddaddgas.shop.shopdatil.DaoProductDetailsAactivity;
import com.mellavan.ddaddgas.shop.shopdatil.NewDaoProductDetailsActivity;
import com.mellavan.ddaddgas.shop.shopraise.DaoAppBarStateChangeListener;
import com.mellavan.ddaddgas.shop.shopraise.adapter.CarAdapter;
import com.mellavan.ddaddgas.shop.shopraise.fragment.BaseLazyFragment;
import com.mellavan.ddaddgas.shop.shopraise.fragment.FragmentOneKeyToCar;
import com.mellavan.ddaddgas.shop.ui.order.details.EW_OrderCommonUtils;
import com.mellavan.ddaddgas.shop.utils.AppUtils;
import com.mellavan.ddaddgas.shop.utils.EWSharedPreferencesUtil;
import com.mellavan.ddaddgas.shop.utils.EmptyUtils;
import com.mellavan.ddaddgas.shop.utils.GlideImageLoader;
import com.mellavan.ddaddgas.shop.utils.LocalCarStorage;
import com.mellavan.ddaddgas.shop.utils.LogUtil;
import com.mellavan.ddaddgas.shop.utils.NoDoubleClickUtils;
import com.mellavan.ddaddgas.shop.utils.OilStationUtil;
import com.mellavan.ddaddgas.shop.utils.TimeUtils;
import com.mellavan.ddaddgas.shop.view.BaseLoadingDialog;
import com.mellavan.ddaddgas.shop.view.banner.Banner;
import com.mellavan.ddaddgas.shop.view.banner.OnBannerListener;
import com.mellavan.ddaddgas.shop.view.taglayout.BaseAdapter;
import com.mellavan.ddaddgas.shop.view.taglayout.TagLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 加油页面
 */
public class PetroltationStoreFragment extends BaseLazyFragment implements OilStationStoreContract.View, View.OnClickListener {

    private static final String TAG = "PetroltationStoreFragment";
    /**
     * Set by the checkout button and cleared in setStnStatus, which opens the fill-order screen
     * only while this is true, so a status reply that was not asked for by checkout does not
     * navigate.
     */
    private boolean isSubmitOrder;
    /**
     * Set by a type 199 event; setStnStatus clears it, relabels the checkout button, redraws the
     * cart bar and posts a type 409 event with the new mode.
     */
    private boolean isClickShopType;
    protected OilStationStorePresenter mPresenter;
    /**
     * 4 * 1000 = 4000 ms between two runs of heartBeatRunnable.
     */
    private static final long HEART_BEAT_RATE = 4 * 1000;//心跳间隔

    private TagLayout mTaglayout;
    private NearbyStationInfo mNearbyStationInfo;
    public static final String HOME_OIL_STATION_INFO_FLAG = "homeOilStationInfoFlag";//加油首页站点信息
    private FragmentManager mFragmentManager;
    private FragmentOneKeyToCar mFragmentOneKeyToCar;
    private UserIdInfo mUserIdInfo;
    RelativeLayout car_mainfl;

    private RelativeLayout mRlShoppingCar;
    private TextView mTvRefuelStationName;
    private TextView mTvRefufelStationAddress;
    private TextView mTvRefurlStationDistance;
    private RelativeLayout rl_order_new_info;

    private SmartRefreshLayout refreshLayout;

    private Banner mybanner;              //轮播图
    private MemberInboxInfo memberInboxInfo = new MemberInboxInfo();
    private LinearLayout search_ll;
    /**
     * Cart keyed by skuCode + packageMdu, as built in the type 9 event branch. Each value's
     * shopNum is the count shown in the badge. A type 1 event replaces the whole map, and load
     * clears it when the stored station code differs from the current station.
     */
    private Map<String, NewGoodList2.NewGoodData.NewGoodItems> mapCarList = LocalCarStorage.getInstance().getMapCarList();
    private TextView tv_title;
    private ImageView iv_titlebar_right;
    /**
     * TextView car_nonselect;         未选购
     * LinearLayout amount_container;  总计
     * TextView tv_amount;             总计金额
     * TextView car_limit;             去结算
     * ImageView iv_shop_car;          购物车
     * TextView car_shop_badge;        购物车个数
     * RelativeLayout car_rl;
     */
    private TextView car_nonselect, car_limit;
    private LinearLayout amount_container;
    private TextView tv_amount, car_shop_badge;
    private ImageView iv_shop_car;
    private RelativeLayout car_rl;
    private String status = "0";
    /**
     * Only heartBeatRunnable is posted here; it is removed in load before each post, in
     * getAddOilStation for any status other than "0", and in onDestroy.
     */
    Handler mHandler = new Handler();
    private AddOilPullinInfo addOilPullinInfo;
    /**
     * True only after getAddOilStation reports status "1"; every other status sets it back to
     * false.
     */
    private boolean isAddOiling = false;
    TextView title_bar_text;

    private View view_title_bottom;
    /**
     * Set in initData and cleared in onDestroy only while it still points to this instance, so
     * destroying an older instance does not wipe the reference held by a newer one.
     */
    public static PetroltationStoreFragment mInstance;
    BasePopupView basePopupView;

    private boolean isShowDialog = true;
    /**
     * Starts at 2 and is overwritten from the intent in load, by getStnStatus3, by type 199 events
     * and by the not-served dialogs; it is passed to every screen this fragment opens.
     */
    private int oneKey = 2;

    LinearLayout ly_fu_view;

    /**
     * Refilled from type 199 events; setStnStatus scans its button values to choose the checkout
     * button label.
     */
    private List<StationWenAnBean.StationWenAnItemBean> stationWenAnItemBeanList = new ArrayList<>();
    AppBarLayout app_bar;

    public static CarAdapter carAdapter;

    private MemParamBean mMemParamBean;

    /**
     * Guards load, which runs from both the lazy first load and every onResume.
     */
    private boolean isLoaded;

    /**
     * Sale number from a status "3" reply; initAddOil also saves it in the "configs" preferences.
     */
    String saleno;

    ShopCarBean shopCarBean;

    /**
     * Last status data from getStnStatus3; setStnStatus gets its own parameter with the same name,
     * which hides this field inside that method.
     */
    StnStatusBean.StnStatusItemBean stnStatusItemBean;


    @Override
    protected void loadData() {
        load();
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    /**
     * Called from both the lazy first load and every onResume, but only the first call runs. The
     * presenter, the child fragment and the requests are set up once.
     */
    private void load() {
        if (isLoaded) {
            return;
        }
        isLoaded = true;
        // Must run first: it creates mPresenter and mNearbyStationInfo, and both are read by the
        // lines below.
        initPresenter();
        // The mode comes from the host activity's intent and defaults to 2 when the extra is
        // absent.
        oneKey = mContext.getIntent().getIntExtra("oneKey", 2);
        this.addOilPullinInfo = this.mContext.getIntent().getParcelableExtra("addOilPullinInfo");
        // initPresenter always leaves mNearbyStationInfo non-null, so this fallback runs whenever
        // the host passed no addOilPullinInfo parcel.
        if (addOilPullinInfo == null && mNearbyStationInfo != null) {
            addOilPullinInfo = new AddOilPullinInfo();
            addOilPullinInfo.setStncode(mNearbyStationInfo.getStncode());
            addOilPullinInfo.setShortName(mNearbyStationInfo.getShortname());
            addOilPullinInfo.setTenantid(mNearbyStationInfo.getTenantid());
            addOilPullinInfo.setStationAddress(mNearbyStationInfo.getAddress());
            setRefuelStationInfo();
        }
        // The result comes back through the presenter in setUserInfo.
        mPresenter.getUserInfo(EW_Constant.MCH_CODE, MellavanSpUtils.getSysUserCode());

        // The child fragment reads addOilPullinInfo from its arguments, so it must be created
        // after addOilPullinInfo is settled above.
        initFragment(false);
        if (addOilPullinInfo != null) {
            // The reply decides whether the cart bar is shown, sets the mode and starts the
            // user-id and coupon chain; see getStnStatus3.
            getStnStatus3(addOilPullinInfo.getStncode(), addOilPullinInfo.getTenantid());
            // A non-empty optiontype loads the title text from the server and hides the right
            // icon. Otherwise the title is fixed and the heartbeat starts.
            if (!TextUtils.isEmpty(addOilPullinInfo.getOptiontype())) {
                getDaoDianWenAnInfo();
                iv_titlebar_right.setVisibility(View.GONE);
                view_title_bottom.setVisibility(View.GONE);
            } else {
                view_title_bottom.setVisibility(View.VISIBLE);
                title_bar_text.setText("购物商城");
                // Removing before posting keeps a single pending heartbeat.
                if (mHandler != null) {
                    mHandler.removeCallbacks(heartBeatRunnable);
                    //开启心跳检测
                    mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
                }
            }
        }

        //取出本地保存的Map
        LocalCarStorage.getInstance().restoreHashMapData(mContext);
        // The saved cart is kept only for the same station. For example, a saved code equal to the
        // current stncode redraws the bar from the restored map. An empty or different saved code
        // stores the current code and drops the cart, so items from another station are not
        // carried over.
        if (!TextUtils.isEmpty(LocalCarStorage.getInstance().getStnCode()) && this.addOilPullinInfo.getStncode().equals(LocalCarStorage.getInstance().getStnCode())) {
            setBottomCarUI(mapCarList);

        } else {
            LocalCarStorage.getInstance().setStnCode(addOilPullinInfo.getStncode());
            LocalCarStorage.getInstance().clearLocalCarCache(mContext);
            // Clears the in-memory map used by the bar and by the events, along with the stored
            // cache.
            mapCarList.clear();
        }
    }

    private void initPresenter() {
        // The presenter is bound to this fragment as its view; its replies come back through the
        // OilStationStoreContract.View methods below.
        mPresenter = new OilStationStorePresenter(this);
        mContext.getIntent().getStringExtra(HOME_OIL_STATION_INFO_FLAG);
        // The station record is built from fixed values here, not read from the intent. The local
        // variable hides the field until it is assigned a few lines below.
        NearbyStationInfo mNearbyStationInfo = new NearbyStationInfo();
        mNearbyStationInfo.setTenantid("516191dc508c470a998d465686390855");
        mNearbyStationInfo.setStncode("33050022");
        mNearbyStationInfo.setPrv("37");
        mNearbyStationInfo.setLatitude(39.933274);
        mNearbyStationInfo.setLongitude(116.429527);
        mNearbyStationInfo.setShortname("青岛市内南片3站");
        mNearbyStationInfo.setStnname("青岛市内南片3站");
        mNearbyStationInfo.setKeyToCar(true);
        this.mNearbyStationInfo = mNearbyStationInfo;
        // Banner request for this record's province; the list arrives in setBannerResult.
        mPresenter.getBanner("02", mNearbyStationInfo.getPrv());
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_petrol_station_store_layout;
    }

    @Override
    protected void initData() {
        // Published before the views are found, so other code can reach this instance as soon as
        // initData starts.
        mInstance = this;
        // EventBus throws when the same subscriber registers twice, so registration is skipped if
        // an earlier call already did it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setTitleName("购物商城");
        // findView must come before initRefresh, which uses the refreshLayout found there.
        findView();
        initRefresh();
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitleName(String title) {
        // Views are looked up under the base class's root view. The empty left-button listener set
        // here is replaced in findView by this fragment's onClick, because setOnClickListener
        // keeps only the last listener.
        TextView tv_titlebar_center = (TextView) view.findViewById(R.id.tv_titlebar_center);
        tv_titlebar_center.setText(title);
        view.findViewById(R.id.layout_titlebar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Kept in a field because load and initAddOil later show or hide this icon.
        this.iv_titlebar_right = (ImageView) view.findViewById(R.id.iv_titlebar_right);

    }

    private void initRefresh() {
        // With refresh and load-more both disabled, pull gestures do not start a refresh, so the
        // listener below is only a placeholder.
        refreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //下拉刷新监听
            }
        });
    }

    /**
     * 初始化
     */
    void findView() {
        title_bar_text = (TextView) view.findViewById(R.id.tv_titlebar_center);
        // Draws the title in fake bold through its Paint without needing a bold font.
        title_bar_text.getPaint().setFakeBoldText(true);
        mRlShoppingCar = (RelativeLayout) view.findViewById(R.id.rl_shoppingCar);
        mTvRefuelStationName = (TextView) view.findViewById(R.id.tv_refuelStationName);
        mTvRefufelStationAddress = (TextView) view.findViewById(R.id.tv_refufelStationAddress);
        mTvRefurlStationDistance = (TextView) view.findViewById(R.id.tv_refuelStationDistance);
        mTaglayout = (TagLayout) view.findViewById(R.id.taglayout);
        rl_order_new_info = (RelativeLayout) view.findViewById(R.id.rl_order_new_info);
        //刷新
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refund_refresh);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        view.findViewById(R.id.view_top).setVisibility(View.GONE);

        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("购物商城");
        //购物车
        car_nonselect = (TextView) view.findViewById(R.id.car_nonselect);
        amount_container = (LinearLayout) view.findViewById(R.id.amount_container);
        tv_amount = (TextView) view.findViewById(R.id.tv_amount);
        car_limit = (TextView) view.findViewById(R.id.car_limit);
        iv_shop_car = (ImageView) view.findViewById(R.id.iv_shop_car);
        car_shop_badge = (TextView) view.findViewById(R.id.car_shop_badge);
        car_mainfl = (RelativeLayout) view.findViewById(R.id.car_mainfl);
        ly_fu_view = (LinearLayout) view.findViewById(R.id.ly_fu_view);

        car_rl = (RelativeLayout) view.findViewById(R.id.car_rl);

        // Finds the same view as the first lookup in this method; the hide further down acts on
        // it.
        title_bar_text = (TextView) view.findViewById(R.id.tv_titlebar_center);

        view_title_bottom = view.findViewById(R.id.view_title_bottom);

        app_bar = (AppBarLayout) view.findViewById(R.id.appbarlayout);


        search_ll = (LinearLayout) view.findViewById(R.id.lyccccc);
        // The search row is hidden; the second title view shown below is the search entry instead.
        search_ll.setVisibility(View.GONE);

        mybanner = (Banner) view.findViewById(R.id.mybanner);
        view.findViewById(R.id.layout_titlebar_left).setOnClickListener(this);
        car_rl.setOnClickListener(this);
        iv_shop_car.setOnClickListener(this);
        // The plain title is hidden and the second title view takes its place as a tappable search
        // entry.
        title_bar_text.setVisibility(View.GONE);
        TextView tv_titlebar_center_2 = (TextView) view.findViewById(R.id.tv_titlebar_center_2);
        tv_titlebar_center_2.setVisibility(View.VISIBLE);
        // avoidRepeatClick blocks quick repeated taps. The search screen gets the mode, the
        // station and the cart map wrapped in MapSerializable so it can show and change the same
        // cart.
        tv_titlebar_center_2.setOnClickListener((view) -> {
            if (NoDoubleClickUtils.avoidRepeatClick(view)) {
                // 点击事件处理
                MapSerializable serializable = new MapSerializable();
                serializable.setMapCarList(mapCarList);
                Intent intent = new Intent(mContext, DaoSearchActivity.class);
                intent.putExtra("oneKey", oneKey);
                intent.putExtra("addOilPullinInfo", addOilPullinInfo);
                intent.putExtra("map", serializable);
                startActivity(intent);
            }
        });

        // Checkout does not navigate here: it sets isSubmitOrder and asks for the station status,
        // and setStnStatus opens the fill-order screen only if the current mode is served.
        car_limit.setOnClickListener((view) -> {

            if (NoDoubleClickUtils.avoidRepeatClick(view)) {
                // 点击事件处理
                isSubmitOrder = true;
                mPresenter.getStnStatus(addOilPullinInfo.getStncode(), addOilPullinInfo.getTenantid());

            }
        });

        // All three app bar states are caught, but no branch does anything yet.
        app_bar.addOnOffsetChangedListener(new DaoAppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, DaoAppBarStateChangeListener.State state) {

                if (state == DaoAppBarStateChangeListener.State.EXPANDED) {
                    //展开状态

                } else if (state == DaoAppBarStateChangeListener.State.COLLAPSED) {
                    //折叠状态

                } else {
                    //中间状态

                }
            }
        });


    }

    /**
     * The child fragment is created once and reused, so it is added only once.
     * commitAllowingStateLoss avoids the exception a plain commit throws after the state has been
     * saved.
     */
    private void initFragment(boolean isSetCategory) {
        // Uses the activity's fragment manager, so the child lands in the activity's
        // container_shop view.
        mFragmentManager = getActivity().getSupportFragmentManager();//获取该Activity里面的fragment管理者
        FragmentTransaction transaction = mFragmentManager.beginTransaction();//获取用于开始事务的edit
        if (mFragmentOneKeyToCar == null) {
            mFragmentOneKeyToCar = new FragmentOneKeyToCar();//创建一个新的碎片
            // Arguments are set only when the child is created, so a later change to
            // addOilPullinInfo does not reach the child through them.
            mFragmentOneKeyToCar.setArguments(getBundle());
        }
        if (!mFragmentOneKeyToCar.isAdded()) {
            transaction.add(R.id.container_shop, mFragmentOneKeyToCar);
        }
        transaction.show(mFragmentOneKeyToCar);
        transaction.commitAllowingStateLoss();//提交事务

    }

    private Bundle getBundle() {
        Bundle args = new Bundle();
        // The child fragment reads the station parcel under the key "mAddOilPullinInfoFlag".
        args.putParcelable("mAddOilPullinInfoFlag", addOilPullinInfo);
        return args;
    }

    /**
     * Needs mNearbyStationInfo set and findView done; load calls it only after initPresenter.
     */
    private void setRefuelStationInfo() {
        mTvRefuelStationName.setText(mNearbyStationInfo.getShortname());
        mTvRefufelStationAddress.setText(mNearbyStationInfo.getAddress());
        mTvRefurlStationDistance.setText(mNearbyStationInfo.getDistance());
        String servicesItem = mNearbyStationInfo.getServicesItem();
        LogUtil.getInstance().e("servicesItem---:" + servicesItem);
        setTagLayout(servicesItem);
    }

    private void setTagLayout(String servicesItem) {
        // A comma-separated list such as "a,b,c" becomes three chips, in the same order. A null or
        // empty string leaves the current adapter as it is.
        if (!TextUtils.isEmpty(servicesItem)) {
            String[] itemsList = servicesItem.split(",");
            mTaglayout.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return itemsList.length;
                }

                @Override
                public View getView(int position, ViewGroup parent) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.recycle_adapter_item_tag_layout, parent, false);
                    TextView tv_tagLayoutCcontent = (TextView) view.findViewById(R.id.tv_tagLayoutCcontent);
                    tv_tagLayoutCcontent.setText(itemsList[position]);
                    return view;
                }
            });
        }
    }

    /**
     * Redraws the bottom cart bar from the map passed in. The total is currPrice times the unit
     * count, where the count is shopNum multiplied by packageMdu when that is set. For example,
     * price 5.0, packageMdu "6" and shopNum 2 add 5.0 * 12 = 60.0. A null or empty map shows the
     * empty state instead.
     */
    private void setBottomCarUI(Map<String, NewGoodList2.NewGoodData.NewGoodItems> mapCarList) {
        if (mapCarList != null && mapCarList.size() > 0) {
            double money = 0;
            int cart_count = 0;
            iv_shop_car.setImageResource(R.drawable.ew_shop_car);
            car_nonselect.setVisibility(View.GONE);
            amount_container.setVisibility(View.VISIBLE);
            tv_amount.setVisibility(View.VISIBLE);
            car_limit.setVisibility(View.VISIBLE);
            car_shop_badge.setVisibility(View.VISIBLE);

            for (String key : mapCarList.keySet()) {
                NewGoodList2.NewGoodData.NewGoodItems bean = mapCarList.get(key);
                if (bean.getPackageMdu() != null && !bean.getPackageMdu().equals("")) {
                    // packageMdu must be a whole number; a non-numeric value makes Integer.valueOf
                    // throw NumberFormatException out of this method.
                    int size = Integer.valueOf(bean.getPackageMdu());
                    money = money + bean.getCurrPrice() * (size * bean.getShopNum());
                    bean.getCoinNum();
                    bean.getShopNum();
                } else {
                    money = money + bean.getCurrPrice() * bean.getShopNum();
                    bean.getCoinNum();
                    bean.getShopNum();
                }
                // The badge counts shopNum values, not units. For example, two items with shopNum
                // 2 and 3 show "5", and a count of 100 or more shows "99+".
                cart_count = cart_count + bean.getShopNum();
            }
            if (cart_count > 99) {
                car_shop_badge.setText("99+");
            } else {
                car_shop_badge.setText("" + cart_count);
            }
            // The amount text is formatted by EmptyUtils.
            EmptyUtils.setPriceStyle(tv_amount, EmptyUtils.dealData(money), 12, 17);
        } else {
            // basePopupView is the cart popup opened in onClick; it is closed once the cart is
            // empty because it would have nothing to list.
            if (basePopupView != null) {
                basePopupView.dismiss();
            }
            iv_shop_car.setImageResource(R.drawable.ew_shop_car_empty);
            car_nonselect.setVisibility(View.VISIBLE);
            amount_container.setVisibility(View.GONE);
            tv_amount.setVisibility(View.GONE);
            car_limit.setVisibility(View.GONE);
            car_shop_badge.setVisibility(View.GONE);
        }


    }

    @Override
    public void checkUserAccessInfo(boolean isSuccess) {
        // Success shows the loading dialog and clears isShowDialog; failure hides the dialog and
        // shows the order-not-found toast.
        if (isSuccess) {
            //获取用户信息
            showLoaddingDialog();
            isShowDialog = false;
        } else {
            dismissLoaddingDialog();
            Toast.makeText(mContext, "订单不存在", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void cancelWait(boolean isSuccess, String message) {
        // The message is always shown, and isShowDialog becomes the opposite of isSuccess.
        dismissLoaddingDialog();
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        if (isSuccess) {
            isShowDialog = false;
        } else {
            isShowDialog = true;
        }
    }

    @Override
    public void getAddOilStation(String status, MemberInboxInfoNew memberInboxInfo) {
        LogUtil.getInstance().d("status = " + status);
        // Only status "0" keeps the heartbeat running; "1", "2", "3" and any other value remove
        // it. initAddOil runs for "0", "1" and "3" but not for "2", and "1" also shows a toast
        // while the attendant is fuelling.
        if ("0".equals(status)) {
            initAddOil(status, memberInboxInfo);
            isAddOiling = false;
        } else if ("1".equals(status)) {
            mHandler.removeCallbacks(heartBeatRunnable);
            initAddOil(status, memberInboxInfo);
            isAddOiling = true;
            Toast.makeText(mContext, "加油员正在为您加油，请稍后...", Toast.LENGTH_SHORT).show();
        } else if ("2".equals(status)) {
            mHandler.removeCallbacks(heartBeatRunnable);
            isAddOiling = false;
        } else if ("3".equals(status)) {
            mHandler.removeCallbacks(heartBeatRunnable);
            initAddOil(status, memberInboxInfo);
            isAddOiling = false;
        } else {
            isAddOiling = false;
            mHandler.removeCallbacks(heartBeatRunnable);
        }
    }

    /**
     * Sets the right title icon by status: gone for "0" (only when addOilPullinInfo is set),
     * visible for "1" and "3", and invisible for "2". For "3" it also records the sale number.
     */
    private void initAddOil(String status, MemberInboxInfoNew memberInboxInfo) {
        if ("0".equals(status)) {
            if (addOilPullinInfo != null) {
                if (memberInboxInfo != null && memberInboxInfo.getMsg() != null) {
                    if (memberInboxInfo.getData().getAuthcode() != null &&
                            !memberInboxInfo.getData().getAuthcode().equals("")) {
                        //认证码已获取
                    }
                }
                iv_titlebar_right.setVisibility(View.GONE);
            }
        } else if ("1".equals(status)) {
            //加油中
            iv_titlebar_right.setVisibility(View.VISIBLE);

        } else if ("2".equals(status)) {
            iv_titlebar_right.setVisibility(View.INVISIBLE);

        } else if ("3".equals(status)) {
            iv_titlebar_right.setVisibility(View.VISIBLE);
            // Status "3" expects memberInboxInfo and its data to be non-null, since saleno is read
            // without a check.
            saleno = memberInboxInfo.getData().getSaleno();
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("configs",
                    Context.MODE_PRIVATE);
            String saleno_old = sharedPreferences.getString("saleno", "");
            // The preferences are written only when the stored sale number is empty or differs.
            // commit writes at once and blocks until the write finishes.
            if (!TextUtils.isEmpty(saleno_old) && saleno_old.equals(saleno)) {

            } else {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("saleno", saleno);
                editor.commit();
            }
        }
    }


    @Override
    public void setBannerResult(List<BannerInfos.BannerData> results) {

        // A null or empty list leaves the banner as it is, without starting it.
        if (results != null && results.size() > 0) {
            /** 设置轮播图 **/
            //设置图片加载器
            mybanner.setImages(results)
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                        }
                    })
                    .setImageLoader(new GlideImageLoader<>())
                    .setIndicatorGravity(7)
                    .setBannerStyle(1)
                    .start();
        }
    }

    @Override
    public void setUserInfo(RequestResultInfo userResult) {
        // A null reply, null data or empty data is ignored.
        if (userResult == null || userResult.getData() == null || userResult.getData().equals("")) {

        } else {
            try {
                // The data is decrypted with the reply's sysKey, and the result is parsed as a
                // JSON map whose "resultList" entry holds a JSON list of CsrInfo.
                Map<String, Object> map = (Map<String, Object>) JSON.parseObject(DecryptEncryptUtil.decrypt(userResult.getSysKey(), userResult.getData()));
                List<CsrInfo> csrInfoResultInfo = JsonUtil.parseJsonToList((String) map.get("resultList"), new TypeToken<List<CsrInfo>>() {
                }.getType());

                if (csrInfoResultInfo != null) {
                    // The name and certificate number are saved only when exactly one record comes
                    // back; zero or several records save nothing.
                    if (csrInfoResultInfo.size() > 1) {

                    } else if (csrInfoResultInfo != null && csrInfoResultInfo.size() > 0) {
                        CsrInfo csrInfo = csrInfoResultInfo.get(0);
                        EWSharedPreferencesUtil.putData("username", csrInfo.getName());
                        EWSharedPreferencesUtil.putData("certno", csrInfo.getCertNo());
                    }

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reacts to a station status for the current mode: 1 checks dcstatus, 2 checks dtstatus. The
     * pending flags are each cleared before acting, so a later status response does not navigate
     * or switch twice. When the mode is not served, a pending checkout is dropped.
     */
    @Override
    public void setStnStatus(StnStatusBean.StnStatusItemBean stnStatusItemBean) {
        if (stnStatusItemBean != null) {
            // Mode 1 reads the dc fields and mode 2 reads the dt fields. Any other mode does
            // nothing, and the pending flags stay set.
            if (oneKey == 1) {

                if (stnStatusItemBean.getDcstatus() == 0) {
                    isSubmitOrder = false;
                    // When mode 1 is not served, the dialog's callback switches to mode 2, saves
                    // it under "oilOneKey" and posts the cart as a type 1 event, which this
                    // fragment also receives.
                    OilStationUtil.ShowDialogNotServer(mContext, stnStatusItemBean.getDcmsg(), () -> {
                        oneKey = 2;
                        EWSharedPreferencesUtil.putData("oilOneKey", oneKey);
                        sendEventPost();
                    });
                } else {
                    if (isSubmitOrder) {
                        isSubmitOrder = false;
                        navigateToFillOrder(mapCarList);
                    }
                    if (isClickShopType) {
                        isClickShopType = false;
                        // The label changes only if an entry has the button value "button2"; with
                        // an empty list the label stays as it is.
                        if (stationWenAnItemBeanList != null && stationWenAnItemBeanList.size() > 0) {
                            for (int i1 = 0; i1 < stationWenAnItemBeanList.size(); i1++) {
                                if (stationWenAnItemBeanList.get(i1).getButton().equals("button2")) {
                                    car_limit.setText("配送到车");
                                }
                            }
                        }
                        setBottomCarUI(mapCarList);
                        if (addOilPullinInfo != null) {
                            oneKey = 1;
                            EWSharedPreferencesUtil.putData("oilOneKey", oneKey);
                            // Posts a type 409 event with the new mode and the station, so
                            // subscribers can reload for that mode.
                            sendEventPostWithData();
                        }
                    }
                }


            } else if (oneKey == 2) {
                if (stnStatusItemBean.getDtstatus() == 0) {
                    isSubmitOrder = false;
                    // The reverse of the mode 1 case: the callback switches to mode 1, relabels
                    // the checkout button and posts the cart.
                    OilStationUtil.ShowDialogNotServer(mContext, stnStatusItemBean.getDtmsg(), () -> {
                        oneKey = 1;
                        EWSharedPreferencesUtil.putData("oilOneKey", oneKey);
                        car_limit.setText("配送到车");
                        sendEventPost();
                    });
                } else {
                    if (isSubmitOrder) {
                        isSubmitOrder = false;
                        navigateToFillOrder(mapCarList);
                    }
                    if (isClickShopType) {
                        isClickShopType = false;
                        if (stationWenAnItemBeanList != null && stationWenAnItemBeanList.size() > 0) {
                            for (int i1 = 0; i1 < stationWenAnItemBeanList.size(); i1++) {
                                if (stationWenAnItemBeanList.get(i1).getButton().equals("button1")) {
                                    car_limit.setText("进店提货");
                                }
                            }
                        }
                        setBottomCarUI(mapCarList);
                        if (addOilPullinInfo != null) {
                            oneKey = 2;
                            EWSharedPreferencesUtil.putData("oilOneKey", oneKey);
                            sendEventPostWithData();
                        }
                    }
                }


            }

        }
    }

    @Override
    public void setOrderInfo(StationOrderInfo orderInfo) {
        // The entry appears only for code 200 with data. The listener keeps this reply, so each
        // tap opens the bill number it carried.
        if (orderInfo != null && orderInfo.getCode() == 200 && orderInfo.getData() != null) {
            rl_order_new_info.setVisibility(View.VISIBLE);
            rl_order_new_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EW_OrderCommonUtils.startOrderDetails(mContext, orderInfo.getData().getBillno());
                }
            });
        }
    }

    @Override
    public void setUserIdInfo(BaseResultInfo result) {
        // Only status 1 is handled. The data is transposition-decrypted, then Base64-decoded, then
        // parsed into UserIdInfo.
        if (result != null && result.getStatus() == 1) {
            String decryptSign = TranspositionEncryptDecrypt.transpositionDecrypt(result.getData());
            byte[] buffer = decryptSign.getBytes();
            byte[] decode = Base64.decode(buffer, Base64.DEFAULT);
            LogUtil.getInstance().e("UserIdInfo-result：" + new String(decode));
            mUserIdInfo = new Gson().fromJson(new String(decode), UserIdInfo.class);
            // Starts the coupon chain. getShopRed2 needs both mUserIdInfo's userid and the member
            // parameters loaded by getMemParam, so the calls must run in this order.
            if (mUserIdInfo != null) {
                getMemParam();
            }
        }
    }

    @Override
    public void setSupportSendToCarByPhone(SendToCardResult bean) {

    }

    /**
     * 加载条
     */
    private Dialog loadingDialog;

    public void showLoaddingDialog() {
        // Nothing is created or shown while the activity is finishing; showing a dialog on a
        // finishing activity can fail.
        if (loadingDialog == null && !getActivity().isFinishing())
            loadingDialog = new BaseLoadingDialog().createLoadingDialog(mContext, "正在加载");
        if (!getActivity().isFinishing()) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    public void dismissLoaddingDialog() {
        // Safe to call when the dialog was never created, which the network failure callbacks rely
        // on.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void complete() {

    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void confrimOrderInfo(boolean isSuccess, String message) {

    }

    /**
     * 使用EventBus发送消息
     */
    private void sendEventPostWithData() {
        // Type 409 carries the mode and the station but no cart.
        EventStationBean eventStationBean = new EventStationBean();
        eventStationBean.setType(409);
        eventStationBean.setOnekey(oneKey);
        eventStationBean.setAddOilPullinInfo(addOilPullinInfo);
        EventBus.getDefault().post(eventStationBean);
    }

    /**
     * 使用EventBus发送消息
     */
    private void sendEventPost() {
        // Type 1 carries the cart. This fragment is also a subscriber, so updateCarInfo receives
        // the post too and redraws the bar from the same map.
        EventStationBean eventStationBean = new EventStationBean();
        eventStationBean.setType(1);
        eventStationBean.setGoodsCarList(mapCarList);
        EventBus.getDefault().post(eventStationBean);
    }

    @Override
    public void onStop() {
        // Saves the cart when the screen stops, so the restore in load can find it on the next
        // visit.
        super.onStop();
        //保持Map到本地
        LocalCarStorage.getInstance().putHashMapData(mContext);
    }

    /**
     * 心跳检测
     */
    Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.postDelayed(this, HEART_BEAT_RATE);
        }
    };

    @Override
    public void onDestroy() {
        // Removes the pending heartbeat, so the Handler no longer keeps this fragment's runnable
        // queued, and unregisters the subscriber added in initData.
        super.onDestroy();
        mHandler.removeCallbacks(heartBeatRunnable);
        EventBus.getDefault().unregister(this);
        if (mInstance == this) {
            mInstance = null;
        }

    }

    /**
     * Runs on the main thread and branches on the event type: 1 replaces the cart, 3 starts the
     * checkout checks, 101 opens product details, 89 buys one product now, 9 adds one item to the
     * cart, and 199 asks for a mode switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCarInfo(EventStationBean mEvent) {
        if (mEvent.getType() == 1) {
            mapCarList = mEvent.getGoodsCarList();
            // The storage singleton is given the new map as well, so the save in onStop stores
            // what is shown.
            LocalCarStorage.getInstance().setMapCarList(mapCarList);
            setBottomCarUI(mapCarList);
        } else if (mEvent.getType() == 3) {
            // An empty or null cart in a type 3 event starts no request.
            if (mEvent.getGoodsCarList() != null && mEvent.getGoodsCarList().size() > 0) {
                // The cart becomes a JSON array of {skuCode: units} objects; its string form is
                // sent later as productCodes.
                JSONArray jsonArray = getSubmitOrderData(mEvent);
                getRedBaoStnStatus(addOilPullinInfo.getStncode(), addOilPullinInfo.getTenantid(), jsonArray.toJSONString(), mEvent.getGoodsCarList());
            }

        } else if (mEvent.getType() == 101) {
            //跳转 店车商品详情页面
            if (mEvent.getNewGoodItems().getLube() == 0) {
                MapSerializable serializable = new MapSerializable();
                serializable.setMapCarList(mapCarList);
                Intent intent = new Intent(mContext, DaoProductDetailsAactivity.class);
                intent.putExtra("map", serializable);
                intent.putExtra("oneKey", oneKey);
                intent.putExtra("shop_id", mEvent.getNewGoodItems().getId());
                intent.putExtra("addOilPullinInfo", addOilPullinInfo);
                startActivity(intent);
            } else {
                // 其它车辆润滑油
                Intent intent2 = new Intent(mContext, NewDaoProductDetailsActivity.class);
                intent2.putExtra("oneKey", oneKey);
                intent2.putExtra("shop_id", mEvent.getNewGoodItems().getId());
                intent2.putExtra("addOilPullinInfo", addOilPullinInfo);
                startActivity(intent2);
            }
        } else if (mEvent.getType() == 89) {
            //直接购买
            getProductDetails(addOilPullinInfo.getStncode(), addOilPullinInfo.getTenantid(), mEvent.getNewGoodItems().getId(), 1);
        } else if (mEvent.getType() == 9) {
            NewGoodList2.NewGoodData.NewGoodItems newGoodItems = mEvent.getNewGoodItems();
            if (mapCarList != null && mapCarList.size() > 0) {
                // The key joins skuCode and packageMdu as text. For example, sku "A100" with pack
                // "6" gives "A1006", and a null pack gives "A100null". A repeated key adds 1 to
                // the stored item's shopNum; a new key stores the event's own item object with
                // shopNum 1.
                if (mapCarList.containsKey(newGoodItems.getSkuCode() + newGoodItems.getPackageMdu())) {
                    NewGoodList2.NewGoodData.NewGoodItems shoppingCarBean = mapCarList.get(newGoodItems.getSkuCode() + newGoodItems.getPackageMdu());
                    shoppingCarBean.setShopNum(shoppingCarBean.getShopNum() + 1);
                } else {
                    newGoodItems.setShopNum(1);
                    mapCarList.put(newGoodItems.getSkuCode() + newGoodItems.getPackageMdu(), newGoodItems);
                }
            } else {
                newGoodItems.setShopNum(1);
                mapCarList.put(newGoodItems.getSkuCode() + newGoodItems.getPackageMdu(), newGoodItems);
            }
            setBottomCarUI(mapCarList);
        } else if (mEvent.getType() == 199) {
            // The switch itself is finished in setStnStatus after the status reply; this only
            // records the requested mode and the button texts.
            isClickShopType = true;
            oneKey = mEvent.getOnekey();
            // A null list keeps the texts from the previous event.
            if (mEvent.getWenAnList() != null) {
                stationWenAnItemBeanList.clear();
                stationWenAnItemBeanList.addAll(mEvent.getWenAnList());
            }
            mPresenter.getStnStatus(addOilPullinInfo.getStncode(), addOilPullinInfo.getTenantid());
        }
    }


    private void getMemParam() {
        // The member parameters (buCode and security key) are loaded for the SDK tenant. A failed
        // request is ignored, so the coupon request does not start.
        List<DaocheOkhttpManager.Param> appleAddOilMarksParams = new ArrayList<>();
        DaocheOkhttpManager.Param appleAddOilMarksParam = new DaocheOkhttpManager.Param("tenantId", MellavanSpUtils.getSdkTenantId());
        appleAddOilMarksParams.add(appleAddOilMarksParam);
        DaocheOkhttpManager.getInstance().getNetParams(EW_Constant.GET_MEM_PARAM, appleAddOilMarksParams, new DaocheOkhttpManager.ResultCallback() {
            @Override
            public void onFailed(Request request, IOException e) {
            }

            @Override
            public void onSuccess(String response) {
                mMemParamBean = JsonUtil.parseJsonToBean(response, MemParamBean.class);

                // mUserIdInfo is non-null here, because setUserIdInfo calls getMemParam only after
                // that check.
                getShopRed2(mUserIdInfo.getUserid());
            }
        });
    }


    //店车加油 查询店车商品
    public void getProductDetails(String stationCodeName, String tenantId, String shop_id, int type) {
        // Both callbacks close this dialog before doing anything else.
        showLoaddingDialog();
        DaocheOkhttpManager.Param appleAddOilMarksParam = new DaocheOkhttpManager.Param("siteid", stationCodeName);
        DaocheOkhttpManager.Param appleAddOilMarksParam2 = new DaocheOkhttpManager.Param("productid", shop_id);
        DaocheOkhttpManager.Param appleAddOilMarksParam3 = new DaocheOkhttpManager.Param("tenantid", tenantId);
        List<DaocheOkhttpManager.Param> appleAddOilMarksParams = new ArrayList<>();
        appleAddOilMarksParams.add(appleAddOilMarksParam2);
        appleAddOilMarksParams.add(appleAddOilMarksParam);
        appleAddOilMarksParams.add(appleAddOilMarksParam3);
        DaocheOkhttpManager.getInstance().getNetParams(EW_Constant.GOODS_DETAIL, appleAddOilMarksParams, new DaocheOkhttpManager.ResultCallback() {
            @Override
            public void onFailed(Request request, IOException e) {
                dismissLoaddingDialog();
                Toast.makeText(mContext, e.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                dismissLoaddingDialog();
                NewGoodsBase goodsBase = JsonUtil.parseJsonToBean(response, NewGoodsBase.class);
                if (goodsBase != null) {
                    if (goodsBase.isSuccess()) {
                        NewGoodsBase.NewGoodBean goodsNewCategoryInfoDetail = goodsBase.getData();
                        // Both flags must be 0 to skip the choice dialog.
                        if (goodsNewCategoryInfoDetail.getMultiSpecs() == 0 && goodsNewCategoryInfoDetail.getMultiPackage() == 0) {
                            //直接购买
                            NewGoodList2.NewGoodData.NewGoodItems goodsNewCategoryInfo2 = new NewGoodList2.NewGoodData.NewGoodItems();
                            goodsNewCategoryInfo2.setName(goodsNewCategoryInfoDetail.getName());
                            goodsNewCategoryInfo2.setShopNum(1);
                            goodsNewCategoryInfo2.setId(goodsNewCategoryInfoDetail.getId());
                            goodsNewCategoryInfo2.setMarketPrice(goodsNewCategoryInfoDetail.getMarketPrice());
                            goodsNewCategoryInfo2.setCurrPrice(goodsNewCategoryInfoDetail.getCurrPrice());
                            goodsNewCategoryInfo2.setCoinNum(goodsNewCategoryInfoDetail.getCoinNum());
                            goodsNewCategoryInfo2.setStockNum(goodsNewCategoryInfoDetail.getStockNum());
                            goodsNewCategoryInfo2.setSkuCode(goodsNewCategoryInfoDetail.getSkuCode());
                            goodsNewCategoryInfo2.setPackageMdu(goodsNewCategoryInfoDetail.getPackageMdu());
                            goodsNewCategoryInfo2.setUnit(goodsNewCategoryInfoDetail.getUnit());
                            if (goodsNewCategoryInfoDetail.getImages() != null && goodsNewCategoryInfoDetail.getImages().size() > 0) {
                                // The first image is used; with no images the item gets an empty
                                // image string.
                                goodsNewCategoryInfo2.setImage((String) goodsNewCategoryInfoDetail.getImages().get(0));
                            } else {
                                goodsNewCategoryInfo2.setImage("");
                            }

                            // This one-item map is keyed by product id, not by skuCode +
                            // packageMdu, and it is separate from the shopping cart.
                            Map<String, NewGoodList2.NewGoodData.NewGoodItems> mapList = new HashMap<>();
                            mapList.put(goodsNewCategoryInfo2.getId(), goodsNewCategoryInfo2);
                            navigateToFillOrder(mapList);
                        } else {
                            //多规格或多包装 弹窗
                            OilStationUtil.showAddCarDialog(mContext, 1, goodsBase.getData(), mapCarList, null, type);
                        }


                    } else {
                        Toast.makeText(mContext, goodsBase.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                }


            }
        });

    }

    public void requestNewGoodsInfo() {
        // Fixed first page of 20 hot products; it is requested only when getStnStatus3 finds both
        // modes unserved.
        String url = EW_Constant.YIJIE_ADDOIL_BASEURL + "/api/goods-service/api/v1/goods/support/queryHotList?page=1&size=20";
        DaocheOkhttpManager.getInstance().getNet(url, new DaocheOkhttpManager.ResultCallback() {
            @Override
            public void onFailed(Request request, IOException e) {
            }

            @Override
            public void onSuccess(String response) {
                Log.e("requestNewGoodsInfo", response);

                GoodsNewCategoryInfo categoryInfo = JsonUtil.parseJsonToBean(response, GoodsNewCategoryInfo.class);
                if (categoryInfo.getData() != null) {
                    List<GoodsNewCategoryInfo.CategoryInfo.Items> newGoodList2List = categoryInfo.getData().getList();
                    if (newGoodList2List != null && newGoodList2List.size() > 0) {
                        DaoStationShopInfoAdapter daoStationShopInfoAdapter = new DaoStationShopInfoAdapter(mContext, newGoodList2List);
                        daoStationShopInfoAdapter.setOnItemClick(new DaoStationShopInfoAdapter.onItemClickListener() {
                            @Override
                            public void onItemClick(GoodsNewCategoryInfo.CategoryInfo.Items newGoodList) {
                                // A tapped item is serialized to JSON and passed to
                                // AppUtils.goIntentInfo with type 1.
                                String json = JSON.toJSONString(newGoodList);
                                AppUtils.goIntentInfo(mContext, 1, json);
                            }
                        });
                        // The list lives inside ly_fu_view, the area whose margins getStnStatus3
                        // sets to 0 before calling this method.
                        RecyclerView rvHotGoods = (RecyclerView) ly_fu_view.findViewById(R.id.rv_hot_goods);
                        rvHotGoods.setLayoutManager(new LinearLayoutManager(mContext));
                        rvHotGoods.setAdapter(daoStationShopInfoAdapter);
                    }
                }
            }
        });
    }

    /**
     * 1.通过站点状态接口获取状态
     */
    public void getRedBaoStnStatus(String stationCode, String tenantId, String productIds, Map<String, NewGoodList2.NewGoodData.NewGoodItems> mapCarList) {
        // Step 1 of the checkout from a type 3 event. If the current mode is served, step 2 checks
        // stock; if not, a dialog with an empty callback ends the flow. Unlike setStnStatus, this
        // method never changes the mode.
        showLoaddingDialog();
        JSONObject requestJson = new JSONObject();
        requestJson.put("stnCode", stationCode);
        requestJson.put("tenantId", tenantId);
        // The time is sent in 24-hour "yyyy-MM-dd HH:mm:ss" form.
        requestJson.put("dateTime", TimeUtils.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));

        DaocheOkhttpManager.getInstance().postNetNoEncrypt(EW_Constant.getStnStatus, requestJson, new DaocheOkhttpManager.ResultCallback() {
            @Override
            public void onFailed(Request request, IOException e) {
                dismissLoaddingDialog();
            }

            @Override
            public void onSuccess(String response) {
                dismissLoaddingDialog();
                StnStatusBean stnStatusBean = JSON.parseObject(response, StnStatusBean.class);
                if (stnStatusBean != null) {
                    if (stnStatusBean.getCode() == 200) {
                        //返回成功
                        StnStatusBean.StnStatusItemBean testingStationShopBeanItemBean = stnStatusBean.getData();
                        if (testingStationShopBeanItemBean != null) {
                            if (oneKey == 1) {

                                if (testingStationShopBeanItemBean.getDcstatus() == 0) {
                                    OilStationUtil.ShowDialogNotServer(mContext, testingStationShopBeanItemBean.getDcmsg(), () -> {
                                    });
                                } else {
                                    testingRedBaoShop(addOilPullinInfo.getStncode(), addOilPullinInfo.getTenantid(), productIds, mapCarList);
                                }


                            } else if (oneKey == 2) {
                                if (testingStationShopBeanItemBean.getDtstatus() == 0) {
                                    OilStationUtil.ShowDialogNotServer(mContext, testingStationShopBeanItemBean.getDtmsg(), () -> {
                                    });
                                } else {
                                    testingRedBaoShop(addOilPullinInfo.getStncode(), addOilPullinInfo.getTenantid(), productIds, mapCarList);
                                }


                            }
                        }
                    } else {
                        // A code other than 200 shows the server's message and stops the flow.
                        Toast.makeText(mContext, stnStatusBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * 2.判断商品是否有库存
     */
    public void testingRedBaoShop(String stationCodeName, String tenantId, String productIds, Map<String, NewGoodList2.NewGoodData.NewGoodItems> mapList) {
        // Step 2: an empty or null out-of-stock list opens the fill-order screen with the cart; a
        // non-empty list shows the out-of-stock dialog instead.
        showLoaddingDialog();
        JSONObject requestJson = new JSONObject();
        requestJson.put("stnCode", stationCodeName);
        requestJson.put("tenantid", tenantId);
        requestJson.put("productCodes", productIds);

        DaocheOkhttpManager.getInstance().postNetNoEncrypt(EW_Constant.TESTING_GOODS_SHOP, requestJson, new DaocheOkhttpManager.ResultCallback() {
            @Override
            public void onFailed(Request request, IOException e) {
                dismissLoaddingDialog();
                Toast.makeText(mContext, e.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                dismissLoaddingDialog();

                StationNotShopBean notShopBean = JSON.parseObject(response, StationNotShopBean.class);
                if (notShopBean.getCode() == 200) {
                    // A 200 reply with no data does nothing: no dialog and no navigation.
                    if (notShopBean.getData() != null) {
                        List<StationNotShopBean.NotShopBean.ProductStockList> productStockList = notShopBean.getData().getProductStockList();
                        if (productStockList != null && productStockList.size() > 0) {
                            OilStationUtil.ShowDialogNotShop(mContext, productStockList, () -> {

                            });
                        } else {
                            navigateToFillOrder(mapList);
                        }
                    }
                } else {
                    Toast.makeText(mContext, notShopBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 获取店车文案信息
     */
    public void getDaoDianWenAnInfo() {
        // Loads the shop's display texts; only the title is applied, to the title view.
        DaocheOkhttpManager.getInstance().getNet(EW_Constant.getGlobalJson, new DaocheOkhttpManager.ResultCallback() {
            @Override
            public void onFailed(Request request, IOException e) {
                dismissLoaddingDialog();
                Toast.makeText(mContext, e.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                Log.e("DaoDianWenAnInfo:", response);
                NewDaoZITiBean newDaoZITiBean = JSON.parseObject(response, NewDaoZITiBean.class);
                if (newDaoZITiBean != null) {
                    //跟换标题
                    if (newDaoZITiBean.getTitle() != null) {
                        title_bar_text.setText(newDaoZITiBean.getTitle());
                    }
                    if (newDaoZITiBean != null && newDaoZITiBean.getTitleArr() != null && newDaoZITiBean.getTitleArr().size() > 0) {
                        for (int i = 0; i < newDaoZITiBean.getTitleArr().size(); i++) {
                            if (((NewDaoZITiBean.TitleArr) newDaoZITiBean.getTitleArr().get(i)).getType().equals("1")) {

                            } else if (((NewDaoZITiBean.TitleArr) newDaoZITiBean.getTitleArr().get(i)).getType().equals("2")) {

                            }
                        }
                    }
                }
            }
        });
    }

    private void navigateToFillOrder(Map<String, NewGoodList2.NewGoodData.NewGoodItems> mapList) {
        // The map is wrapped in MapSerializable so it can go into the intent, along with the mode
        // and the station that the fill-order screen reads.
        MapSerializable serializable = new MapSerializable();
        serializable.setMapCarList(mapList);


        Intent intent = new Intent(mContext, DaoCheShopFillOrderActivity.class);
        intent.putExtra("map", serializable);
        intent.putExtra("oneKey", oneKey);
        intent.putExtra("addOilPullinInfo", addOilPullinInfo);
        startActivity(intent);
    }

    /**
     * The dialog from getShopRed2; both coupon click handlers and the claim success in getShopRed3
     * close it.
     */
    private Dialog showDialogDiscountsCouponThree;

    /**
     * 获取红包
     *
     * @param userId
     */
    public void getShopRed2(String userId) {
        // The body is JSON of userid and stncode, then Base64 (DEFAULT adds line breaks), then
        // transposition-encrypted, then passed through replaceBlank.
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("userid", userId);
        requestParams.put("stncode", addOilPullinInfo.getStncode());

        String json = JSON.toJSONString(requestParams);
        byte[] result = json.getBytes();
        byte[] decodeResult = Base64.encode(result, Base64.DEFAULT);
        String base64EncodeData = new String(decodeResult);
        //换位加密
        String show_data = TranspositionEncryptDecrypt.transpositionEncrypt(base64EncodeData);
        json = TranspositionEncryptDecrypt.replaceBlank(show_data);


        // The same timestamp goes into the signature and into the body, so it is read only once.
        long timeStamp = System.currentTimeMillis();
        // The secret key is used only inside the signature and is never sent. Without member
        // parameters, only the timestamp is signed and buCode is left out of the body.
        Map<String, Object> signMap = new LinkedHashMap<>();
        if (mMemParamBean != null && mMemParamBean.getData() != null) {
            signMap.put("buCode", mMemParamBean.getData().getBucode());
            signMap.put("secretKey", mMemParamBean.getData().getSecuritykey());
        }
        signMap.put("timeStamp", timeStamp);
        String sign = calcSign(signMap);
        JSONObject queryRequestParam = new JSONObject();
        if (mMemParamBean != null && mMemParamBean.getData() != null) {
            queryRequestParam.put("buCode", mMemParamBean.getData().getBucode());
        }
        queryRequestParam.put("data", json);
        queryRequestParam.put("timeStamp", timeStamp);
        queryRequestParam.put("sign", sign);


        DaocheOkhttpManager.getInstance().postNetNoEncrypt(EW_Constant.STATION_DAOCHE_RED_BAO2, queryRequestParam, new DaocheOkhttpManager.ResultCallback() {
            @Override
            public void onFailed(Request request, IOException e) {
                dismissLoaddingDialog();
            }

            @Override
            public void onSuccess(String response) {
                Log.e("ShopRed2-Petroltation", "" + response);
                DaoDianRedBean daoDianRedBean = JSON.parseObject(response, DaoDianRedBean.class);
                //成功
                if (daoDianRedBean != null && daoDianRedBean.getData() != null && !daoDianRedBean.equals("")) {
                    // The reply data is decoded in reverse order: transposition decryption, then
                    // Base64 decoding, then a JSON list of offers.
                    String decryptSign = TranspositionEncryptDecrypt.transpositionDecrypt(daoDianRedBean.getData());
                    byte[] buffer = decryptSign.getBytes();
                    byte[] decode = Base64.decode(buffer, Base64.DEFAULT);
                    LogUtil.getInstance().e("DaoDianRedBean-decode", new String(decode));

                    List<DaoDianRedBean2.DaoDianRedListBean> daoDianRedListBeans = JSON.parseArray(new String(decode), DaoDianRedBean2.DaoDianRedListBean.class);
                    if (daoDianRedListBeans != null && daoDianRedListBeans.size() > 0) {
                        // With several offers, each is tagged by payment type: "all" gets
                        // fieldType 1 if its coupon data holds more than one coupon and 0
                        // otherwise, "one" or "same" get 2, and other values are left untagged.
                        if (daoDianRedListBeans.size() > 1) {
                            //多个领取券
                            for (int i = 0; i < daoDianRedListBeans.size(); i++) {
                                if (daoDianRedListBeans.get(i).getPayment().equals("all")) {

                                    List<DaoDianRedBean2.DaoDianRedBaoBean> daoDianRedBaoBeans = JSON.parseArray(daoDianRedListBeans.get(i).getCoupondata(), DaoDianRedBean2.DaoDianRedBaoBean.class);
                                    if (daoDianRedBaoBeans != null) {
                                        if (daoDianRedBaoBeans.size() > 1) {
                                            daoDianRedListBeans.get(i).setFieldType(1);
                                        } else {
                                            daoDianRedListBeans.get(i).setFieldType(0);

                                        }
                                    }


                                } else if (daoDianRedListBeans.get(i).getPayment().equals("one") || daoDianRedListBeans.get(i).getPayment().equals("same")) {


                                    daoDianRedListBeans.get(i).setFieldType(2);


                                }

                            }

                            showDialogDiscountsCouponThree = OilStationUtil.ShowDialogDiscountsCouponFour(mContext, daoDianRedListBeans, new OilStationUtil.DiscouponcouponOnClick() {

                                @Override
                                public void onClick(DaoDianRedBean2.DaoDianRedBaoBean item) {
                                    // Tapping a coupon closes the dialog and opens the first
                                    // linked product's spu through getProductDetails with type 2.
                                    showDialogDiscountsCouponThree.dismiss();
                                    if (item.getEcscheme().getGoodsData() != null && item.getEcscheme().getGoodsData().size() > 0) {
                                        String shop_id = ((DaoDianRedBean2.DaoDianRedListBean.Ecscheme.GoodsData) item.getEcscheme().getGoodsData().get(0)).getSpu();
                                        //跳转商品详情
                                        getProductDetails(addOilPullinInfo.getStncode(), addOilPullinInfo.getTenantid(), shop_id, 2);
                                    }
                                }

                                @Override
                                public void onNextClick(String s, int zhi) {
                                    // Claims always use the swtid of the first offer in the list.
                                    getShopRed3(daoDianRedListBeans.get(0).getSwtid(), s, userId);
                                }
                            });
                        } else {
                            //1个领取券
                            if (daoDianRedListBeans.get(0).getPayment().equals("all")) {

                                List<DaoDianRedBean2.DaoDianRedBaoBean> daoDianRedBaoBeans = JSON.parseArray(daoDianRedListBeans.get(0).getCoupondata(), DaoDianRedBean2.DaoDianRedBaoBean.class);
                                if (daoDianRedBaoBeans != null) {
                                    showDialogDiscountsCouponThree = OilStationUtil.ShowDialogDiscountsCouponTwo(mContext, daoDianRedListBeans.get(0).getSwttitle(), daoDianRedBaoBeans, new OilStationUtil.DiscouponcouponOnClick() {
                                        @Override
                                        public void onNextClick(String s, int zhi) {

                                        }

                                        @Override
                                        public void onClick(DaoDianRedBean2.DaoDianRedBaoBean daoDianRedBaoBean) {
                                            showDialogDiscountsCouponThree.dismiss();
                                            if (daoDianRedBaoBean.getEcscheme().getGoodsData() != null && daoDianRedBaoBean.getEcscheme().getGoodsData().size() > 0) {
                                                String shop_id = ((DaoDianRedBean2.DaoDianRedListBean.Ecscheme.GoodsData) daoDianRedBaoBean.getEcscheme().getGoodsData().get(0)).getSpu();
                                                //跳转商品详情
                                                getProductDetails(addOilPullinInfo.getStncode(), addOilPullinInfo.getTenantid(), shop_id, 2);
                                            }
                                        }
                                    });
                                }


                            } else if (daoDianRedListBeans.get(0).getPayment().equals("one") || daoDianRedListBeans.get(0).getPayment().equals("same")) {
                                List<DaoDianRedBean2.DaoDianRedBaoBean> daoDianRedBaoBeans = JSON.parseArray(daoDianRedListBeans.get(0).getCoupondata(), DaoDianRedBean2.DaoDianRedBaoBean.class);
                                // selectnum must be numeric, since Integer.valueOf parses it into
                                // the number of coupons the user may pick.
                                showDialogDiscountsCouponThree = OilStationUtil.ShowDialogDiscountsCouponThree(mContext, daoDianRedListBeans.get(0).getSwttitle(), Integer.valueOf(daoDianRedListBeans.get(0).getSelectnum()), daoDianRedBaoBeans, new OilStationUtil.DiscouponcouponOnClick() {
                                    @Override
                                    public void onNextClick(String s, int zhi) {
                                        getShopRed3(daoDianRedListBeans.get(0).getSwtid(), s, userId);
                                    }

                                    @Override
                                    public void onClick(DaoDianRedBean2.DaoDianRedBaoBean daoDianRedBaoBean) {

                                    }
                                });
                            }
                        }
                    }
                }

            }
        });

    }

    public void getShopRed3(String swtid, String pids, String userId) {
        // Same encoding and signing as getShopRed2; the payload also carries swtid and the picked
        // product ids.
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("userid", userId);
        requestParams.put("stncode", addOilPullinInfo.getStncode());
        requestParams.put("swtid", swtid);
        requestParams.put("pids", pids);

        String json = JSON.toJSONString(requestParams);
        byte[] result = json.getBytes();
        byte[] decodeResult = Base64.encode(result, Base64.DEFAULT);
        String base64EncodeData = new String(decodeResult);
        //换位加密
        String show_data = TranspositionEncryptDecrypt.transpositionEncrypt(base64EncodeData);
        String data = TranspositionEncryptDecrypt.replaceBlank(show_data);


        long timeStamp = System.currentTimeMillis();
        Map<String, Object> signMap = new LinkedHashMap<>();
        if (mMemParamBean != null && mMemParamBean.getData() != null) {
            signMap.put("buCode", mMemParamBean.getData().getBucode());
            signMap.put("secretKey", mMemParamBean.getData().getSecuritykey());
        }

        signMap.put("timeStamp", timeStamp);
        String sign = calcSign(signMap);
        LogUtil.getInstance().e("ShopRed3-json:" + json);
        JSONObject queryRequestParam = new JSONObject();
        if (mMemParamBean != null && mMemParamBean.getData() != null) {
            queryRequestParam.put("buCode", mMemParamBean.getData().getBucode());
        }
        queryRequestParam.put("data", data);
        queryRequestParam.put("timeStamp", timeStamp);
        queryRequestParam.put("sign", sign);

        LogUtil.getInstance().e("ShopRed3-final-json:" + queryRequestParam.toString());

        DaocheOkhttpManager.getInstance().postNetNoEncrypt(EW_Constant.STATION_DAOCHE_RED_BAO3, queryRequestParam, new DaocheOkhttpManager.ResultCallback() {
            @Override
            public void onFailed(Request request, IOException e) {
                dismissLoaddingDialog();
            }

            @Override
            public void onSuccess(String response) {
                LogUtil.getInstance().e("ShopRed3-response:" + response);
                DaoDianRedBean daoDianRedBean = JSON.parseObject(response, DaoDianRedBean.class);
                // Only status "1" counts as claimed; any other reply is silent.
                if (daoDianRedBean == null || !daoDianRedBean.getStatus().equals("1")) {
                } else {
                    // The field is already set, because a claim can only start from a dialog that
                    // getShopRed2 created and stored there.
                    if (showDialogDiscountsCouponThree.isShowing()) {
                        showDialogDiscountsCouponThree.dismiss();
                    }
                    Toast.makeText(mContext, "领取成功", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    /**
     * The keys are sorted into natural order, and each pair is appended as "&key=value", including
     * the leading "&"; the MD5 of that text is the signature. For example, buCode B, secretKey S
     * and time T give "&buCode=B&secretKey=S&timeStamp=T". A null value is appended as "null".
     */
    public String calcSign(Map map) {
        Object[] objs = map.keySet().toArray();
        Arrays.sort(objs);
        StringBuilder sb = new StringBuilder();
        for (Object obj : objs) {
            sb.append("&").append(obj)
                    .append("=")
                    .append(map.get(obj));
        }
        return MD5Utils.encode(sb.toString());
    }

    /**
     * 获取后台需要的订单参数
     *
     * @param mEvent
     * @return
     */
    private JSONArray getSubmitOrderData(EventStationBean mEvent) {
        // Builds one object per cart item, in the map's order. Units are shopNum times packageMdu
        // when packageMdu is set; for example, shopNum 3 with packageMdu "4" gives 12, and with no
        // packageMdu gives 3.
        JSONArray jsonArray = new JSONArray();
        for (String key : mEvent.getGoodsCarList().keySet()) {
            NewGoodList2.NewGoodData.NewGoodItems bean = (NewGoodList2.NewGoodData.NewGoodItems) mEvent.getGoodsCarList().get(key);
            if (bean.getPackageMdu() != null && !bean.getPackageMdu().equals("")) {
                int size = Integer.valueOf(bean.getPackageMdu());
                Map<String, Object> param = new HashMap<>();
                param.put(bean.getSkuCode(), bean.getShopNum() * size);
                JSONObject jsonObject = new JSONObject(param);
                jsonArray.add(jsonObject);
            } else {
                Map<String, Object> param = new HashMap<>();
                param.put(bean.getSkuCode(), bean.getShopNum());
                JSONObject jsonObject = new JSONObject(param);
                jsonArray.add(jsonObject);
            }

        }
        return jsonArray;
    }


    /**
     * The status on first load decides the layout. Both modes unserved hides the cart bar and
     * shows hot goods. Both served shows the bar with mode 1. A mixed status shows the bar and
     * picks the served mode. Every served case then requests the user id, which starts the coupon
     * chain.
     */
    public void getStnStatus3(String stationCode, String tenantId) {
        showLoaddingDialog();
        JSONObject requestJson = new JSONObject();
        requestJson.put("stnCode", stationCode);
        requestJson.put("tenantId", tenantId);
        requestJson.put("dateTime", TimeUtils.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));

        DaocheOkhttpManager.getInstance().postNetNoEncrypt(EW_Constant.getStnStatus, requestJson, new DaocheOkhttpManager.ResultCallback() {
            @Override
            public void onFailed(Request request, IOException e) {
                dismissLoaddingDialog();
                Toast.makeText(mContext, e.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                LogUtil.getInstance().e("StnStatus3-response:" + response);
                dismissLoaddingDialog();
                StnStatusBean stnStatusBean = JSON.parseObject(response, StnStatusBean.class);
                // A null reply, a code other than 200 or null data changes nothing except closing
                // the dialog.
                if (stnStatusBean == null) {

                } else {
                    if (stnStatusBean.getCode() == 200) {
                        //返回成功
                        stnStatusItemBean = stnStatusBean.getData();
                        if (stnStatusItemBean != null) {
                            if (stnStatusItemBean.getDtstatus() == 0 && stnStatusItemBean.getDcstatus() == 0) {
                                car_mainfl.setVisibility(View.GONE);
                                // ly_fu_view's parent must be a LinearLayout, because its layout
                                // params are cast to LinearLayout.LayoutParams.
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ly_fu_view.getLayoutParams();
                                layoutParams.setMargins(0, 0, 0, 0);
                                ly_fu_view.setLayoutParams(layoutParams);
                                requestNewGoodsInfo();
                            } else if (stnStatusItemBean.getDtstatus() == 1 && stnStatusItemBean.getDcstatus() == 1) {
                                car_mainfl.setVisibility(View.VISIBLE);
                                oneKey = 1;
                                EWSharedPreferencesUtil.putData("oilOneKey", oneKey);
                                //店车接口
                                mPresenter.getUserIdInfo(MellavanSpUtils.getMobilePhone(), addOilPullinInfo.getStncode());

                            } else {
                                car_mainfl.setVisibility(View.VISIBLE);
                                // The dc check runs first, so the dt check wins when both are
                                // positive. For example, dc 1 and dt 0 gives mode 1, and dc 2 and
                                // dt 1 gives mode 2.
                                if (stnStatusItemBean.getDcstatus() > 0) {
                                    oneKey = 1;
                                    EWSharedPreferencesUtil.putData("oilOneKey", oneKey);
                                }
                                if (stnStatusItemBean.getDtstatus() > 0) {
                                    oneKey = 2;
                                    EWSharedPreferencesUtil.putData("oilOneKey", oneKey);
                                }
                                //店车接口
                                mPresenter.getUserIdInfo(MellavanSpUtils.getMobilePhone(), addOilPullinInfo.getStncode());
                            }
                        }
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The left title button does nothing. The cart bar and the cart icon open the cart popup
        // only when the cart has items; the popup is kept so setBottomCarUI can close it once the
        // cart empties.
        int id = v.getId();
        if (id == R.id.layout_titlebar_left) {
        } else if (id == R.id.car_rl || id == R.id.iv_shop_car) {
            if (mapCarList != null && mapCarList.size() > 0) {
                basePopupView = OilStationUtil.showPopDialog(mContext, car_mainfl, mapCarList, null, oneKey);
            }
        }
    }


}
