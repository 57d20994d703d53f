/*
 * Shows one shop product's details page and lets the user add the product to a shared cart or buy
 * it at once. initView reads the launch extras, wires the click handlers and asks the presenter
 * for the product. getProductDetails then fills the banner, service tags, prices, packaging and
 * stock state, and starts a second request whose HTML is restyled with Jsoup and shown in a
 * WebView. The cart lives in mapCarList, keyed by SKU code plus first package size, and is kept in
 * step with other screens through EventStationBean posts on EventBus. Buying goes through
 * testingShop, which asks the server which SKUs are out of stock before opening
 * DaoCheShopFillOrderActivity and finishing this page; scrolling drives the toolbar fade and the
 * two-tab indicator.
 */
package com.mellavan.ddaddgas.shop.shopdatil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.shop.base.MvpActivity;
import com.mellavan.ddaddgas.shop.bean.AddOilPullinInfo;
import com.mellavan.ddaddgas.shop.bean.BannerInfo;
import com.mellavan.ddaddgas.shop.bean.GoodsMobileDetailBean;
import com.mellavan.ddaddgas.shop.bean.MapSerializable;
import com.mellavan.ddaddgas.shop.bean.NewGoodList2;
import com.mellavan.ddaddgas.shop.bean.NewGoodsBase;
import com.mellavan.ddaddgas.shop.bean.StationNotShopBean;
import com.mellavan.ddaddgas.shop.constants.EW_Constant;
import com.mellavan.ddaddgas.shop.daocheshopfillorder.DaoCheShopFillOrderActivity;
import com.mellavan.ddaddgas.shop.event.EventFinishActivityBean;
import com.mellavan.ddaddgas.shop.event.EventStationBean;
import com.mellavan.ddaddgas.shop.listener.CustomTabEntity;
import com.mellavan.ddaddgas.shop.listener.OnTabSelectListener;
import com.mellavan.ddaddgas.shop.listener.TabEntity;
import com.mellavan.ddaddgas.shop.net.http.DaocheOkhttpManager;
import com.mellavan.ddaddgas.shop.utils.EmptyUtils;
import com.mellavan.ddaddgas.shop.utils.ImageUtils;
import com.mellavan.ddaddgas.shop.utils.LogUtil;
import com.mellavan.ddaddgas.shop.utils.OilStationUtil;
import com.mellavan.ddaddgas.shop.utils.StationUtils;
import com.mellavan.ddaddgas.shop.utils.rxutils.RxDeviceTool;
import com.mellavan.ddaddgas.shop.view.CommonTabLayout;
import com.mellavan.ddaddgas.shop.view.CustomServicePopupView;
import com.mellavan.ddaddgas.shop.view.StorePopup;
import com.mellavan.ddaddgas.shop.view.banner.NewBGABanner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.Jsoup;
import org.jsoup.internal.StringUtil;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Serves as the presenter's view: ProductDetailsPresenter answers through getProductDetails or
 * error. The activity also listens to its own NestedScrollView through onScrollChange.
 */
public class NewDaoProductDetailsActivity extends MvpActivity<ProductDetailsPresenter> implements ProductDetailsContract.View, NestedScrollView.OnScrollChangeListener {

    /**
     * Index 0 scrolls to the top and index 1 to webViewHight in initTabLayout. onScrollChange
     * selects the same indexes, so the order of titles matters.
     */
    public static final String[] PRODUCT_TAB_TITLE = {"商品","详情"};

    String id;
    ImageView iv_back;
    ImageView share_img;
    NewBGABanner banner;
    TextView tvGoods, tvPackage,tv_goods_title, tvService, tvService1, tvService2, tvPrice,tv_discount, tv_more;
    private NestedScrollView nestedScrollView;
    LinearLayout mToolbar, ly_smalls, ly_more,llYJ;
    CommonTabLayout commonTabLayout;
    View llService;
    List<NewGoodsBase.NewGoodBean.ServiceNames> list;

    /**
     * Null until getProductDetails delivers it; the cart, buy, service and more handlers all read
     * it.
     */
    NewGoodsBase.NewGoodBean goodsBaseBean;
    String shop_id = "";
    /**
     * Each key is the SKU code followed by slimstr(packageMdu), and each value carries its
     * quantity in shopNum. The map may come from the map extra, be created on the first add, or be
     * replaced by a type 1 EventStationBean.
     */
    Map<String, NewGoodList2.NewGoodData.NewGoodItems> mapCarList;
    int shopNum = 0;
    /**
     * Kept so the popup's own dismiss callback can close it.
     */
    CustomServicePopupView basePopupView = null;
    /**
     * Cart popup opened from the cart button; setBottomCarUI dismisses it once the cart becomes
     * empty.
     */
    BasePopupView basePopupView2;
    /**
     * Static, so the value from the latest launch is seen by every instance; here it is only
     * forwarded to the order page.
     */
    static int oneKey = 0;
    /**
     * Static and overwritten on each launch; it is only read in initView to seed the cart.
     */
    static MapSerializable mapSerializable;

    private Context mContext;

    View mRootView = null;
    double amountPrice = 0;
    double yhuiPrice = 0;
    private AddOilPullinInfo addOilPullinInfo;

    //webview 显示的web_view
    WebView webView;
    // 详情区域的位置，切换到详情Tab时滚动到这里
    int webViewHight;
    // banner图的高度
    int bannerHight;
    //授权
    private static final int BAIDU_READ_PHONE_STATE = 2;
    private TextView tvNo;
    private TextView tv_shop_web_info;
    private TextView car_shop_badge;
    private TextView tv_jia_shop;
    private TextView tv_li_shop;
    private LinearLayout ll_customer_service;
    private RelativeLayout ll_shop_car;

    @Override
    protected void initPresenter() {
        super.initPresenter();
        mPresenter = new ProductDetailsPresenter(this);
    }
    @Override
    public void initData() {
    }
    @Override
    public void initView() {
        mContext=this;
        // Registered here and unregistered in onDestroy, so cart and finish events reach
        // updateCarInfo and update for the life of the page.
        EventBus.getDefault().register(this);
        // The launching Intent must carry addOilPullinInfo, because it is dereferenced right away
        // and again for the details request, the phone button and every stock check.
        oneKey = getIntent().getIntExtra("oneKey", 0);
        shop_id = getIntent().getStringExtra("shop_id");
        addOilPullinInfo = getIntent().getParcelableExtra("addOilPullinInfo");

        LogUtil.getInstance().e("NewDaoProductDetailsActivity-Tenantid:" + addOilPullinInfo.getTenantid());
        mapSerializable = (MapSerializable) getIntent().getSerializableExtra("map");
        iv_back = findViewById(R.id.iv_back);
        share_img = findViewById(R.id.share_img);

        mToolbar = findViewById(R.id.ll_toolbar);
        ll_customer_service = findViewById(R.id.ll_customer_service);
        ll_shop_car = findViewById(R.id.ll_shop_car);
        tv_jia_shop = findViewById(R.id.tv_jia_shop);
        tv_li_shop = findViewById(R.id.tv_li_shop);
        tvNo = findViewById(R.id.tvNo);
        car_shop_badge = findViewById(R.id.car_shop_badge);
        tvTitle = findViewById(R.id.tv_title);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        ly_smalls = findViewById(R.id.ly_smalls);
        tv_more = findViewById(R.id.tv_more);
        llYJ = findViewById(R.id.llYJ);
        tvPackage = findViewById(R.id.tvPackage);

        tvGoods = findViewById(R.id.tvGoods);
        tvPrice = findViewById(R.id.tvPrice);
        tv_discount = findViewById(R.id.tv_discount);
        tv_goods_title = findViewById(R.id.tv_goods_title);
        ly_more = findViewById(R.id.ly_more);
        tvService = findViewById(R.id.tvService);
        tvService1 = findViewById(R.id.tvService1);
        tvService2 = findViewById(R.id.tvService2);
        llService = findViewById(R.id.ll_service);
        banner = findViewById(R.id.mybanner);
        commonTabLayout = findViewById(R.id.common_tablayout);

        tv_shop_web_info = findViewById(R.id.tv_shop_web_info);
        // A cart passed in by the caller sets the badge before the product has loaded.
        if (EmptyUtils.isNotEmpty(mapSerializable)) {
            mapCarList = mapSerializable.getMapCarList();
            setBottomCarUI(mapCarList);
        }
        // Tabs are built and the toolbar cleared first, so the page opens in the same state
        // onScrollChange sets for scrollY 0.
        initTabLayout();
        setTitleAlphaBg();
        // The loading dialog is closed in getProductDetails. The request is keyed by station code,
        // shop id and tenant id.
        showLoaddingDialog();
        mPresenter.getProductDetails(addOilPullinInfo.getStncode(), shop_id, addOilPullinInfo.getTenantid());
        //设置点击消失
        llService.setOnClickListener(view -> {
            // Opens the service-tag popup with the full service list. Its dismiss callback closes
            // it through the stored basePopupView.
            basePopupView = (CustomServicePopupView) new XPopup.Builder(mContext)
                    .asCustom(new CustomServicePopupView(mContext, goodsBaseBean.getServiceNames(), new CustomServicePopupView.CustomAddCarViewOnClick() {
                        @Override
                        public void onDismiss() {
                            if (basePopupView != null) {
                                basePopupView.dismiss();
                            }
                        }
                    }, 1)).show();
        });
        ly_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the loaded product and the live cart map to the shared add-to-cart dialog.
                OilStationUtil.showAddCarDialog(mContext, 2, goodsBaseBean, mapCarList, null, 1);
            }
        });
        nestedScrollView.setOnScrollChangeListener(this);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_customer_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing happens without a shop phone. The popup's callback goes through
                // checkPermissions before dialing.
                if (!TextUtils.isEmpty(addOilPullinInfo.getShopPhone())) {
                    new XPopup.Builder(NewDaoProductDetailsActivity.this).autoOpenSoftInput(true).asCustom(new StorePopup(addOilPullinInfo.getShopPhone(), NewDaoProductDetailsActivity.this, pho -> checkPermissions())).show();
                }
            }
        });
        ll_shop_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart popup opens only for a non-empty cart.
                if (mapCarList != null && mapCarList.size() > 0) {
                    basePopupView2 = OilStationUtil.showPopDialog2(NewDaoProductDetailsActivity.this, mapCarList, 1);
                }
            }
        });
        tv_jia_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cart is created on the first add. Adding the same SKU with the same first
                // package size adds to shopNum instead of adding a row. Example: SKU A100 with
                // packageMdu "6,12" gives key A1006, so a second tap takes shopNum from 1 to 2.
                if (mapCarList == null) {
                    mapCarList = new LinkedHashMap<>();
                }
                if (mapCarList.containsKey(goodsBaseBean.getSkuCode() + slimstr(goodsBaseBean.getPackageMdu()))) {
                    NewGoodList2.NewGoodData.NewGoodItems goodsItem = mapCarList.get(goodsBaseBean.getSkuCode() + slimstr(goodsBaseBean.getPackageMdu()));
                    goodsItem.setShopNum(goodsItem.getShopNum() + 1);
                    mapCarList.put(goodsBaseBean.getSkuCode() + slimstr(goodsBaseBean.getPackageMdu()), goodsItem);
                    setBottomCarUI(mapCarList);
                } else {
                    // A new row copies the product fields, stores packageMdu already trimmed by
                    // slimstr, and uses the first image, or an empty string, as its thumbnail.
                    NewGoodList2.NewGoodData.NewGoodItems goodsItem = new NewGoodList2.NewGoodData.NewGoodItems();
                    goodsItem.setShopNum(1);
                    goodsItem.setName(goodsBaseBean.getName());
                    goodsItem.setId(goodsBaseBean.getId());
                    goodsItem.setMarketPrice(goodsBaseBean.getMarketPrice());
                    goodsItem.setCurrPrice(goodsBaseBean.getCurrPrice());
                    goodsItem.setCoinNum(goodsBaseBean.getCoinNum());
                    goodsItem.setStockNum(goodsBaseBean.getStockNum());
                    goodsItem.setSkuCode(goodsBaseBean.getSkuCode());
                    goodsItem.setPackageMdu(slimstr(goodsBaseBean.getPackageMdu()));
                    goodsItem.setUnit(goodsBaseBean.getUnit());
                    if (goodsBaseBean.getImages() != null && goodsBaseBean.getImages().size() > 0) {
                        goodsItem.setImage(goodsBaseBean.getImages().get(0));
                    } else {
                        goodsItem.setImage("");
                    }
                    mapCarList.put(goodsBaseBean.getSkuCode() + slimstr(goodsBaseBean.getPackageMdu()), goodsItem);
                    setBottomCarUI(mapCarList);
                }
                // Type 1 tells cart listeners to take this map. This activity is subscribed too,
                // so updateCarInfo receives the event and redraws the badge once more.
                EventStationBean eventStationBean = new EventStationBean();
                eventStationBean.setType(1);
                eventStationBean.setGoodsCarList(mapCarList);
                EventBus.getDefault().post(eventStationBean);
            }
        });
        tv_li_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buy-now builds a separate one-item cart with quantity 1, so the running
                // mapCarList is left as it is.
                NewGoodList2.NewGoodData.NewGoodItems goodsItem = new NewGoodList2.NewGoodData.NewGoodItems();
                goodsItem.setShopNum(1);
                goodsItem.setName(goodsBaseBean.getName());
                goodsItem.setId(goodsBaseBean.getId());
                goodsItem.setMarketPrice(goodsBaseBean.getMarketPrice());
                goodsItem.setCurrPrice(goodsBaseBean.getCurrPrice());
                goodsItem.setCoinNum(goodsBaseBean.getCoinNum());
                goodsItem.setStockNum(goodsBaseBean.getStockNum());
                goodsItem.setSkuCode(goodsBaseBean.getSkuCode());
                goodsItem.setPackageMdu(slimstr(goodsBaseBean.getPackageMdu()));
                goodsItem.setUnit(goodsBaseBean.getUnit());
                if (goodsBaseBean.getImages() != null && goodsBaseBean.getImages().size() > 0) {
                    goodsItem.setImage(goodsBaseBean.getImages().get(0));
                } else {
                    goodsItem.setImage("");
                }
                Map<String, NewGoodList2.NewGoodData.NewGoodItems> mapList = new LinkedHashMap<>();
                mapList.put(goodsBaseBean.getSkuCode() + slimstr(goodsBaseBean.getPackageMdu()), goodsItem);
                if (mapList.size() > 0) {
                    // Each entry becomes a one-key JSON object mapping SKU to total units, which
                    // is shopNum times the package size. packageMdu was set through slimstr and is
                    // never empty here. For packageMdu "6" this sends [{"A100":6}]; with no
                    // package it sends [{"A100":1}].
                    JSONArray jsonArray = new JSONArray();
                    for (String key : mapList.keySet()) {
                        NewGoodList2.NewGoodData.NewGoodItems goodsItem2 = mapList.get(key);
                        if (goodsItem2.getPackageMdu() == null || goodsItem2.getPackageMdu().equals("")) {
                            Map<String, Object> map = new HashMap<>();
                            map.put(goodsItem2.getSkuCode(), goodsItem2.getShopNum());
                            jsonArray.add(new JSONObject(map));
                        } else {
                            Map<String, Object> map = new HashMap<>();
                            map.put(goodsItem2.getSkuCode(), goodsItem2.getShopNum() * Integer.valueOf(goodsItem2.getPackageMdu()));
                            jsonArray.add(new JSONObject(map));
                        }

                    }
                    // With backType 0, the order page gets this one-item map when nothing is out
                    // of stock.
                    testingShop(addOilPullinInfo.getStncode(), addOilPullinInfo.getTenantid(), jsonArray.toJSONString(), 0, mapList);
                }
            }
        });
    }

    /**
     * 电话拨打
     */
    @SuppressLint("NewApi")
    public void checkPermissions() {
        // Dials at once when CALL_PHONE is granted. Otherwise it asks for the permission, and
        // onRequestPermissionsResult dials once the user agrees.
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {// 权限还没有授予，需要在这里写申请权限的代码
            // 第1个参数是要申请权限的context；第2个参数是要申请的权限；第3个参数是requestCode 必须大于等于0，若大于等于0时，会在回调方法中返回此值。
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE},
                    BAIDU_READ_PHONE_STATE);
        } else {
            // 已经授权，可以直接调用相关方法
            RxDeviceTool.callPhone(this, addOilPullinInfo.getShopPhone());
        }
    }

    @SuppressLint("Override")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only answers the request code used in checkPermissions. A denied or cancelled request,
        // with empty grantResults, shows a toast instead of dialing.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestCode即所声明的权限 请求常量值
        if (requestCode == BAIDU_READ_PHONE_STATE) {
            // 判断请求code结果，PackageManager.PERMISSION_GRANTED 表示同意授权
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 同意授权
                RxDeviceTool.callPhone(this, addOilPullinInfo.getShopPhone());
            } else {
                Toast.makeText(this, "需要先开启打电话权限~", Toast.LENGTH_SHORT).show();
                // 未同意授权
            }
        }

    }

    /**
     * Reduces a package-size list to its first entry: null or empty gives "1", "6,12" gives "6",
     * and "12" stays "12". Callers pass the result to Integer.valueOf, so a first entry that is
     * not a number throws NumberFormatException there.
     */
    public static String slimstr(String str) {
        String resultStr = "";
        if (str == null || str.equals("")) {
            resultStr = "1";
        } else if (str.contains(",")) {
            String[] strs = str.split(",");
            resultStr = strs[0];
        } else {
            resultStr = str;
        }
        return resultStr;
    }

    /**
     * 初始化滑动Tab
     */
    private void initTabLayout() {
        // There is one tab per title. Selecting a tab scrolls the page instead of switching
        // content, so webViewHight must already be set for the second tab to land on the details.
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < PRODUCT_TAB_TITLE.length; i++) {
            tabEntities.add(new TabEntity(PRODUCT_TAB_TITLE[i]));
        }
        commonTabLayout.setTabData(tabEntities);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position) {
                    case 0:
                        nestedScrollView.scrollTo(0, 0);
                        break;
                    case 1:
                        nestedScrollView.scrollTo(0, webViewHight);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * 设置toolBar 和 Tab 透明
     */
    private void setTitleAlphaBg() {
        // Matches the scrollY 0 state in onScrollChange: clear toolbar, and tabs hidden but still
        // taking their space.
        mToolbar.setBackgroundColor(Color.TRANSPARENT);
        mToolbar.setAlpha(1);
        commonTabLayout.setVisibility(View.INVISIBLE);
    }


    @Override
    public int getLayoutId() {
        return R.layout.new_activity_product_details_2;

    }

    @Override
    protected void onClickEvent(View v) {

    }
    /**
     * Pads ll_toolbar below the status bar and uses dark status-bar icons.
     */
    @Override
    protected void initStatusBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this).titleBar(R.id.ll_toolbar).statusBarDarkFont(true, 0.2f).keyboardEnable(true).init();
    }

    /**
     * Only the first three service names are shown. An empty or null list leaves the tags as the
     * layout defines them.
     */
    private void initService(List<NewGoodsBase.NewGoodBean.ServiceNames> list) {
        if (EmptyUtils.isNotEmpty(list)) {
            //设置显示的view
            setServiceShow(list.size());
            int num = 0;
            if (list.size() < 3) {
                num = list.size();
            } else {
                num = 3;
            }
            for (int i = 0; i < num; i++) {
                String label = list.get(i).getName();//服务标签
                if (i == 0) {
                    tvService.setText(label);
                } else if (i == 1) {
                    tvService1.setText(label);
                } else if (i == 2) {
                    tvService2.setText(label);
                }
            }
        }
    }

    /**
     * 确定显示几
     *
     * @param size
     */
    private void setServiceShow(int size) {
        // Sizes of 3 or more show all three tags. Size 0 never arrives, because initService checks
        // for an empty list first.
        if (size >= 3) {
            tvService.setVisibility(View.VISIBLE);
            tvService1.setVisibility(View.VISIBLE);
            tvService2.setVisibility(View.VISIBLE);
        } else if (size == 1) {
            tvService.setVisibility(View.VISIBLE);
            tvService1.setVisibility(View.GONE);
            tvService2.setVisibility(View.GONE);
        } else if (size == 2) {
            tvService.setVisibility(View.VISIBLE);
            tvService1.setVisibility(View.VISIBLE);
            tvService2.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化轮播图
     */
    private void initHomeBanner(List<String> imgsUrl) {
        // Paging is manual only. Each page loads its URL, with a placeholder image on error.
        banner.setAutoPlayAble(false);
        banner.setAdapter((NewBGABanner.Adapter<ImageView, String>) (banner1, itemView, model, position) -> {

            ImageUtils.loadImageWithError(model, R.drawable.ic_img_nor, itemView);
            List<String> netList = new ArrayList<>();
            for (int i = 0; i < imgsUrl.size(); i++) {
                netList.add(imgsUrl.get(i));
            }

            // Tapping a page with a non-blank URL opens EWBannerDetailActivity, passing that URL
            // as both path and URL.
            itemView.setOnClickListener(view -> {
                if (imgsUrl.get(position) != null && !"".equals(imgsUrl.get(position).trim())) {
                    BannerInfo bannerInfo = new BannerInfo();
                    bannerInfo.setImgPath(imgsUrl.get(position));
                    bannerInfo.setImgUrl(imgsUrl.get(position));
                    Intent intent = new Intent(mContext, EWBannerDetailActivity.class);
                    intent.putExtra("bannerinfo", bannerInfo);
                    mContext.startActivity(intent);
                }
            });
        });
        banner.setData(imgsUrl, null);
        // Read right after setData. If the banner is not laid out yet this is 0, and
        // onScrollChange then skips the fade and goes straight to full opacity.
        bannerHight = banner.getHeight();
    }

    @Override
    public void getProductDetails(NewGoodsBase.NewGoodBean goodsBaseBean) {
        // The loader is closed first so it also closes for a null product; in that case nothing
        // else is drawn.
        dismissLoaddingDialog();
        this.goodsBaseBean = goodsBaseBean;

        if (this.goodsBaseBean != null) {
            //加载html
            goodsmobiledetail(this.goodsBaseBean.getId());
            //初始化banner
            initHomeBanner(this.goodsBaseBean.getImages());
            initService(this.goodsBaseBean.getServiceNames());
            if (this.goodsBaseBean.getName() != null) {
                StationUtils.setText4GoodsTile(mContext, tv_goods_title, this.goodsBaseBean.getName());
            } else {
                StationUtils.setText4GoodsTile(mContext, tv_goods_title, "");
            }
            // With coins, the coin line shows coinNum times package size, tvGoods shows the
            // current price and tvPrice the market price, each times package size. Example:
            // currPrice 3.5 with packageMdu "6" passes 21 to dealData. Without coins only the
            // market price is shown, in tvGoods.
            if (this.goodsBaseBean.getCoinNum() > 0) {
                llYJ.setVisibility(View.VISIBLE);
                tv_discount.setText("/易捷币抵扣" + Html.fromHtml("&yen") + EmptyUtils.dealData(this.goodsBaseBean.getCoinNum() * Integer.valueOf(slimstr(this.goodsBaseBean.getPackageMdu()))));
                EmptyUtils.setPriceStyle(
                        tvGoods,
                        EmptyUtils.dealData(this.goodsBaseBean.getCurrPrice() * Integer.valueOf(slimstr(this.goodsBaseBean.getPackageMdu()))),
                        15,
                        20);
                EmptyUtils.setPriceStyle(
                        tvPrice,
                        EmptyUtils.dealData(this.goodsBaseBean.getMarketPrice() * Integer.valueOf(slimstr(this.goodsBaseBean.getPackageMdu()))),
                        16,
                        25);

            } else {
                llYJ.setVisibility(View.GONE);
                EmptyUtils.setPriceStyle(
                        tvGoods,
                        EmptyUtils.dealData(this.goodsBaseBean.getMarketPrice() * Integer.valueOf(slimstr(this.goodsBaseBean.getPackageMdu()))),
                        15,
                        20);
            }

            // With no multiple specs and no multiple packages the packaging row stays hidden.
            // Otherwise tvPackage reads "1x6, " followed by the unit for packageMdu "6,12".
            // ly_smalls and tv_more end up hidden in both cases.
            if (this.goodsBaseBean.getMultiSpecs() == 0&&this.goodsBaseBean.getMultiPackage() == 0){
                ly_smalls.setVisibility(View.GONE);
                tv_more.setVisibility(View.GONE);
            }else {
                tvPackage.setVisibility(View.VISIBLE);
                tvPackage.setText("1x" + slimstr(this.goodsBaseBean.getPackageMdu()) + ", " + this.goodsBaseBean.getUnit());
                tv_more.setVisibility(View.GONE);
                ly_smalls.setVisibility(View.GONE);
            }
            String packageMdu = slimstr(this.goodsBaseBean.getPackageMdu());
            // The buy buttons show only while stockNum divided by the package size is above zero.
            // Example: stock 12 with package 6 gives 2, so both buttons show and tvNo hides.
            if (this.goodsBaseBean.getStockNum() / Integer.valueOf(packageMdu) > 0) {
                tv_jia_shop.setVisibility(View.VISIBLE);
                tv_li_shop.setVisibility(View.VISIBLE);
                tvNo.setVisibility(View.GONE);
            } else {
                tv_jia_shop.setVisibility(View.GONE);
                tv_li_shop.setVisibility(View.GONE);
                tvNo.setVisibility(View.VISIBLE);
            }
            //获取详情区域在屏幕中的位置
            int[] location = new int[2];
            // The screen y of the details header, taken when the data arrives, becomes the scroll
            // target of the second tab.
            tv_shop_web_info.getLocationOnScreen(location);
            webViewHight=location[1];
        }
    }

    @Override
    public void error(String value) {
        // Presenter failures are only shown as a short toast.
        ToastUtils.showShort(value);
    }


    /************************加载webview界面*****************************/
    /**
     * 加载web layout/
     */
    public void goodsmobiledetail(String productid) {
        // Sends productid as the only parameter. Failures are only logged and leave the web area
        // empty.
        DaocheOkhttpManager.Param param = new DaocheOkhttpManager.Param("productid", productid);
        List<DaocheOkhttpManager.Param> paramList = new ArrayList<>();
        paramList.add(param);
        DaocheOkhttpManager.getInstance().getNetParams(EW_Constant.goodsmobiledetail, paramList, new DaocheOkhttpManager.ResultCallback() {
            @Override
            public void onFailed(Request request, IOException e) {
                LogUtil.getInstance().e("goodsmobiledetail-:" + e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                LogUtil.getInstance().e("goodsmobiledetail-:" + response);
                GoodsMobileDetailBean goodsMobileDetailBean = JSON.parseObject(response, GoodsMobileDetailBean.class);
                // The WebView is set up only for a successful response with non-empty HTML.
                if (goodsMobileDetailBean.isSuccess()) {
                    GoodsMobileDetailBean.GoodsDetailItemBean goodsDetailItemBean = goodsMobileDetailBean.getData();
                    if (goodsDetailItemBean != null) {
                        goodsDetailItemBean.getHtml();
                        if (goodsDetailItemBean.getHtml() != null && !goodsDetailItemBean.getHtml().equals("")) {
                            // 初始化webview
                            initWebView(goodsDetailItemBean.getHtml());
                        }
                    }
                }
            }
        });
    }

    /**
     * 初始化webview
     *
     * @param html
     */
    void initWebView(String html) {
        // JavaScript stays off. A wide viewport with overview mode fits the page to the screen
        // width, and tapped links load inside the same WebView.
        webView = (WebView) findViewById(R.id.ps_web_view);
        WebSettings wb = webView.getSettings();
        wb.setJavaScriptEnabled(false);
        wb.setUseWideViewPort(true);
        wb.setDefaultTextEncodingName("utf-8");
        // 内容缩放至屏幕宽度
        wb.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Jsoup rewrites the HTML before loading: paragraphs and spans get a 5vw font size, and
        // images fill the width with auto height and rounded corners.
        Document document = Jsoup.parse(html);
        Elements images = document.getElementsByTag("img");// 找到所有的img图片
        Elements ps = document.getElementsByTag("p");// 找到所有的p标签
        Elements spans = document.getElementsByTag("span");// 找到所有的span标签
        if (ps.size() != 0) {
            // 设置p 文字大小
            for (Element p : ps) {
                // Replaces the paragraph's whole inline style, not just its size.
                p.attr("style", "font-size:5vw;");
            }
        }
        if (spans.size() != 0) {
            // 设置span 文字大小
            for (Element span : spans) {
                // Only the first font-size item is replaced and the loop stops. A span without one
                // is written back with its style items unchanged.
                String sp[] = span.attr("style").split(";");// 优先将字符串分割为属性项
                for (int index = 0; index < sp.length; index++) {
                    if (sp[index].contains("font-size")) {
                        sp[index] = "font-size:5vw";
                        break;
                    }
                }
                span.attr("style", StringUtil.join(sp, ";"));// 将修改后的属性字符串重新拼接回去
            }
        }
        if (images.size() != 0) {
            // 设置img大小
            for (Element image : images) {
                image.attr("style", "width:100%;" + "height:auto;" + "border-radius:3vw;");
            }
        }
        String htmlstr = document.toString();
        // Loaded as data with no base URL, so relative links in the HTML have no server to resolve
        // against.
        webView.loadDataWithBaseURL(null, htmlstr, "text/html", "utf-8", null);
    }


    /*****************  底部购物车*************************/
    private void setBottomCarUI(Map<String, NewGoodList2.NewGoodData.NewGoodItems> mapCarList) {

        // The badge shows the sum of shopNum over all rows; rows of 2 and 3 show 5. An empty or
        // null cart closes the cart popup if it is open and hides the badge while keeping its
        // space.
        if (mapCarList != null && mapCarList.size() > 0) {
            int totalNum = 0;
            // 设置数字
            for (String key : mapCarList.keySet()) {
                NewGoodList2.NewGoodData.NewGoodItems goodInfo = mapCarList.get(key);
                totalNum += goodInfo.getShopNum();
            }
            car_shop_badge.setVisibility(View.VISIBLE);
            car_shop_badge.setText("" + totalNum);

        } else {
            if (basePopupView2 != null) {
                basePopupView2.dismiss();
            }
            car_shop_badge.setVisibility(View.INVISIBLE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCarInfo(EventStationBean eventStationBean) {
        // Type 1 replaces the cart with the posted map. Types 4 and 6 check the posted cart the
        // same way buy-now does, and open the order page with it when nothing is out of stock.
        // Other types are ignored.
        if (eventStationBean.getType() == 1) {//通知更改购物车
            mapCarList = eventStationBean.getGoodsCarList();
            setBottomCarUI(mapCarList);
        } else if (eventStationBean.getType() == 4) {//购物车代入订单
            if (eventStationBean.getGoodsCarList() != null && eventStationBean.getGoodsCarList().size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (String key : eventStationBean.getGoodsCarList().keySet()) {
                    NewGoodList2.NewGoodData.NewGoodItems goodsItem = eventStationBean.getGoodsCarList().get(key);
                    // Rows without packageMdu count shopNum units; other rows count shopNum times
                    // the package size, so shopNum 2 with "6" sends 12.
                    if (goodsItem.getPackageMdu() == null || goodsItem.getPackageMdu().equals("")) {
                        Map<String, Object> map = new HashMap<>();
                        map.put(goodsItem.getSkuCode(), goodsItem.getShopNum());
                        jsonArray.add(new JSONObject(map));
                    } else {
                        Map<String, Object> map = new HashMap<>();
                        map.put(goodsItem.getSkuCode(), goodsItem.getShopNum() * Integer.valueOf(goodsItem.getPackageMdu()));
                        jsonArray.add(new JSONObject(map));
                    }
                }
                testingShop(addOilPullinInfo.getStncode(), addOilPullinInfo.getTenantid(), jsonArray.toJSONString(), 0, eventStationBean.getGoodsCarList());
            }
        }else if (eventStationBean.getType() == 6) {
            if (eventStationBean.getGoodsCarList() != null && eventStationBean.getGoodsCarList().size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (String key : eventStationBean.getGoodsCarList().keySet()) {
                    NewGoodList2.NewGoodData.NewGoodItems goodsItem = eventStationBean.getGoodsCarList().get(key);
                    if (goodsItem.getPackageMdu() == null || goodsItem.getPackageMdu().equals("")) {
                        Map<String, Object> map = new HashMap<>();
                        map.put(goodsItem.getSkuCode(), goodsItem.getShopNum());
                        jsonArray.add(new JSONObject(map));
                    } else {
                        Map<String, Object> map = new HashMap<>();
                        map.put(goodsItem.getSkuCode(), goodsItem.getShopNum() * Integer.valueOf(goodsItem.getPackageMdu()));
                        jsonArray.add(new JSONObject(map));
                    }
                }
                testingShop(addOilPullinInfo.getStncode(), addOilPullinInfo.getTenantid(), jsonArray.toJSONString(), 0, eventStationBean.getGoodsCarList());
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventFinishActivityBean eventFinishActivity) {
        // Any event with a non-empty message closes this page; an empty or null message is
        // ignored.
        if (TextUtils.isEmpty(eventFinishActivity.getMessage())) {
        } else {
            finish();
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView so the bus stops holding and calling this activity.
        EventBus.getDefault().unregister(this);

    }
    /***
     * 行销测店
     * @param stnCode
     */
    public void testingShop(String stnCode,String tenantid, String productCodes, int backType, Map<String, NewGoodList2.NewGoodData.NewGoodItems> mapList) {
        // Posts station, tenant and SKU list unencrypted, and the loader closes in both callbacks.
        // backType picks the follow-up: 1 works on mapCarList, 0 on the passed mapList.
        showLoaddingDialog();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("stnCode", stnCode);//当前加油站Id
        jsonObject.put("tenantid",tenantid);
        jsonObject.put("productCodes", productCodes);//商品列表
        DaocheOkhttpManager.getInstance().postNetNoEncrypt(EW_Constant.TESTING_GOODS_SHOP,  jsonObject, new DaocheOkhttpManager.ResultCallback() {
            @Override
            public void onFailed(Request request, IOException e) {
                dismissLoaddingDialog();
                Toast.makeText(NewDaoProductDetailsActivity.this, e.toString() + "", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                dismissLoaddingDialog();
                StationNotShopBean stationNotShopBean = JSON.parseObject(response, StationNotShopBean.class);
                // Only code 200 goes on; any other code toasts the server message. A null data
                // block does nothing.
                if (stationNotShopBean.getCode() == 200) {
                    //显示商品oil_not_shop_dialog
                    if (stationNotShopBean.getData() != null) {
                        List<StationNotShopBean.NotShopBean.ProductStockList> productStockList = stationNotShopBean.getData().getProductStockList();//无货商品列表
                        if (productStockList != null && productStockList.size() > 0) {
                            // A non-empty out-of-stock list shows a dialog. With backType 0,
                            // closing it does nothing more, so the user stays on this page.
                            OilStationUtil.ShowDialogNotShop(NewDaoProductDetailsActivity.this, productStockList, new OilStationUtil.DialogDismissListener() {
                                @Override
                                public void dismiss() {
                                    //跳转到订单界面
                                    if (backType == 1) {
                                        for (int i = 0; i < productStockList.size(); i++) {
                                            String skuCodeNotShop = productStockList.get(i).getSkuCode();
                                            Iterator<String> it = mapCarList.keySet().iterator();
                                            //如果有含有包包装的商品存在（这个不需要处理，因为sku码相同传到订单的地方会重新赋值）
                                            while (it.hasNext()) {
                                                String key = it.next();
                                                // Removes every cart key that contains an
                                                // out-of-stock SKU as a substring, which drops all
                                                // package variants of that SKU.
                                                if (key.contains(skuCodeNotShop)) {
                                                    it.remove();
                                                }
                                            }
                                        }
                                        // The trimmed cart is broadcast as type 1. The order page
                                        // opens only if rows remain; otherwise the badge is
                                        // refreshed here.
                                        EventStationBean eventStationBean = new EventStationBean();
                                        eventStationBean.setType(1);
                                        eventStationBean.setGoodsCarList(mapCarList);
                                        EventBus.getDefault().post(eventStationBean);
                                        if (mapCarList.size() > 0) {
                                            MapSerializable mapSerializable = new MapSerializable();
                                            mapSerializable.setMapCarList(mapCarList);
                                            Intent intent = new Intent(NewDaoProductDetailsActivity.this, DaoCheShopFillOrderActivity.class);
                                            intent.putExtra("map", mapSerializable);
                                            intent.putExtra("oneKey", oneKey);
                                            intent.putExtra("addOilPullinInfo", addOilPullinInfo);
                                            startActivity(intent);
                                            // Finishing after the handoff means Back from the
                                            // order page does not return here.
                                            NewDaoProductDetailsActivity.this.finish();
                                        } else {
                                            setBottomCarUI(mapCarList);
                                        }
                                    }

                                }
                            });

                        } else {
                            // When nothing is out of stock, backType 1 sends the whole cart and
                            // backType 0 sends only mapList, together with oneKey and
                            // addOilPullinInfo.
                            if (backType == 1) {//跳转到订单界面
                                MapSerializable mapSerializable = new MapSerializable();
                                mapSerializable.setMapCarList(mapCarList);
                                Intent intent = new Intent(NewDaoProductDetailsActivity.this, DaoCheShopFillOrderActivity.class);
                                intent.putExtra("map", mapSerializable);
                                intent.putExtra("oneKey", oneKey);
                                intent.putExtra("addOilPullinInfo", addOilPullinInfo);
                                startActivity(intent);
                                NewDaoProductDetailsActivity.this.finish();
                            } else if (backType == 0) {
                                MapSerializable mapSerializable = new MapSerializable();
                                mapSerializable.setMapCarList(mapList);
                                Intent intent = new Intent(NewDaoProductDetailsActivity.this, DaoCheShopFillOrderActivity.class);
                                intent.putExtra("map", mapSerializable);
                                intent.putExtra("oneKey", oneKey);
                                intent.putExtra("addOilPullinInfo", addOilPullinInfo);
                                startActivity(intent);
                                NewDaoProductDetailsActivity.this.finish();
                            }
                        }
                    }
                } else {
                    Toast.makeText(NewDaoProductDetailsActivity.this, stationNotShopBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // At the very top the toolbar goes clear, the tabs hide and the method returns early. Any
        // other position gives a white toolbar and visible tabs.
        Log.e("scrollY",scrollY+"");
        Log.e("bannerHight",bannerHight+"");
        if (scrollY <= 0) {
            mToolbar.setBackgroundColor(Color.TRANSPARENT);
            mToolbar.setAlpha(1);
            commonTabLayout.setVisibility(View.INVISIBLE);
            return;
        } else {
            mToolbar.setBackgroundColor(
                    getResources().getColor(R.color.white));
            commonTabLayout.setVisibility(View.VISIBLE);

        }
        // While the scroll plus the status bar height stays inside the banner, toolbar alpha
        // follows scrollY over bannerHight, for example 150 over 600 gives 0.25, and the back icon
        // uses the white drawable. Past the banner, alpha is 1 and the other icon is used.
        if ((scrollY+ImmersionBar.getStatusBarHeight(this)) < bannerHight) {
            float offsets = (float) scrollY / bannerHight;// 当前滑动距离比上总通栏轮播高度
            mToolbar.setAlpha(offsets);
            // 更改返回按钮颜色
            iv_back.setImageDrawable(getResources().getDrawable(R.drawable.dao_icon_left_white_24dp));
        }  else {
            mToolbar.setAlpha(1);
            iv_back.setImageDrawable(getResources().getDrawable(R.drawable.dao_draw_ic_back));
        }
        // The tab highlight uses the same banner threshold, not webViewHight, so the details tab
        // lights up as soon as the banner is scrolled past.
        if ((scrollY+ImmersionBar.getStatusBarHeight(this)) < bannerHight) {
            commonTabLayout.setCurrentTab(0);
        } else {
            commonTabLayout.setCurrentTab(1);
        }
    }
}
