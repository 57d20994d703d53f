/*
 * Shows one product's detail screen for a station. The screen has a two-tab pager for the product
 * and its rich-text description, and a bottom cart bar. The bar totals the cart passed in by
 * intent or pushed later through EventBus. initView reads the intent extras, asks the presenter
 * for the product and wires the cart controls; the presenter answers through getProductDetails,
 * which builds the tabs. Submitting the cart, from the bar button or from a type-4 event, first
 * posts a station-status check, and only an open status moves on to the fill-order screen through
 * testingShop. The public static car_mainfl and carAdapter are released in onDestroy.
 */
package com.mellavan.ddaddgas.shop.shopdatil;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.BasePopupView;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.shop.adapter.ItemTitlePagerAdapter;
import com.mellavan.ddaddgas.shop.base.MvpActivity1;
import com.mellavan.ddaddgas.shop.bean.AddOilPullinInfo;
import com.mellavan.ddaddgas.shop.bean.MapSerializable;
import com.mellavan.ddaddgas.shop.bean.NewGoodList2;
import com.mellavan.ddaddgas.shop.bean.NewGoodsBase;
import com.mellavan.ddaddgas.shop.bean.StnStatusBean;
import com.mellavan.ddaddgas.shop.constants.EW_Constant;
import com.mellavan.ddaddgas.shop.daocheshopfillorder.DaoCheShopFillOrderActivity;
import com.mellavan.ddaddgas.shop.event.EventFinishActivityBean;
import com.mellavan.ddaddgas.shop.event.EventStationBean;
import com.mellavan.ddaddgas.shop.net.http.DaocheOkhttpManager;
import com.mellavan.ddaddgas.shop.shopraise.adapter.CarAdapter;
import com.mellavan.ddaddgas.shop.utils.EmptyUtils;
import com.mellavan.ddaddgas.shop.utils.LogUtil;
import com.mellavan.ddaddgas.shop.utils.NoDoubleClickUtils;
import com.mellavan.ddaddgas.shop.utils.OilStationUtil;
import com.mellavan.ddaddgas.shop.utils.TimeUtils;
import com.mellavan.ddaddgas.shop.view.SlidingTabLayout;
import com.mellavan.ddaddgas.views.NoScrollViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DaoProductDetailsAactivity extends MvpActivity1<ProductDetailsPresenter> implements ProductDetailsContract.View {
    /**
     * Product returned by the presenter; it is null until getProductDetails runs, and the tabs are
     * built from it.
     */
    NewGoodsBase.NewGoodBean newGoodBean;

    NoScrollViewPager noScrollViewPager;
    SlidingTabLayout stlTabs;
    Toolbar toolbar;
    TextView tvTitle;
    DaoProductShowFragment productShowFragment;
    DaoProductInfoFragment productInfoFragment;
    private List<Fragment> baseSupportFragments = new ArrayList<>();
    /**
     * Tab titles, in the same order as the two fragments added in initTablayoutAndViewPager.
     */
    private String[] titles = new String[]{"商品", "详情"};

    /**
     * Cart popup last opened from the cart bar, kept so setBottomCarUI can dismiss it once the
     * cart becomes empty.
     */
    BasePopupView basePopupView;
    String shop_id = "";
    /**
     * Order mode from the intent, 0 when absent; getStnStatus checks the dc status fields when it
     * is 1 and the dt fields when it is 2, and does nothing after the reply for any other value.
     */
    private int oneKey = 0;


    private TextView car_nonselect;
    private LinearLayout amount_container;
    private TextView tv_amount, car_limit;
    private ImageView iv_shop_car;
    private TextView car_shop_badge;
    /**
     * Static, so it outlives this screen; onDestroy clears it only while it still belongs to this
     * instance.
     */
    public static RelativeLayout car_mainfl;
    /**
     * Current cart, replaced by the intent map and by type-1 events; it drives the bottom bar, the
     * popup and the one-tap submit.
     */
    Map<String, NewGoodList2.NewGoodData.NewGoodItems> mapCarList;
    Map<String, NewGoodList2.NewGoodData.NewGoodItems> mapCarList2;
    MapSerializable mapSerializable;
    private RelativeLayout car_rl;

    private AddOilPullinInfo addOilPullinInfo;//加油站站对象

    public static CarAdapter carAdapter;
    public BottomSheetBehavior behavior;
    String amount;

    @Override
    protected void initPresenter() {
        super.initPresenter();
        mPresenter = new ProductDetailsPresenter(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_product_details;
    }

    @Override
    protected void onClickEvent(View v) {

    }

    @Override
    public void initData() {

    }

    @SuppressLint("NewApi")
    @Override
    public void initView() {
        // Registration here is paired with unregister in onDestroy and lets updateCarInfo and
        // update receive events while this screen exists.
        EventBus.getDefault().register(this);
        oneKey = getIntent().getIntExtra("oneKey", 0);
        shop_id = getIntent().getStringExtra("shop_id");
        // The station extra must be present, because its code and tenant id are read right away
        // for logging and for the product request.
        addOilPullinInfo = getIntent().getParcelableExtra("addOilPullinInfo");
        LogUtil.getInstance().e("daoCheProductDetail-stncode:" + addOilPullinInfo.getStncode());
        LogUtil.getInstance().e("daoCheProductDetail-ShortName:" + addOilPullinInfo.getShortName());
        LogUtil.getInstance().e("daoCheProductDetail-tenantId:" + addOilPullinInfo.getTenantid());
        mapSerializable = (MapSerializable) getIntent().getSerializableExtra("map");
        amount = getIntent().getStringExtra("price");


        // The loading dialog is dismissed in getProductDetails when the presenter answers.
        showLoaddingDialog();
        mPresenter.getProductDetails(addOilPullinInfo.getStncode(), shop_id, addOilPullinInfo.getTenantid());

        findViewById(R.id.toolbar_back).setOnClickListener((v) -> {
            finish();
        });


        stlTabs = findViewById(R.id.stl_tabs);
        toolbar = findViewById(R.id.tool_bar);
        car_nonselect = findViewById(R.id.car_nonselect);
        amount_container = findViewById(R.id.amount_container);
        tv_amount = findViewById(R.id.tv_amount);
        car_limit = findViewById(R.id.car_limit);
        iv_shop_car = findViewById(R.id.iv_shop_car);
        car_shop_badge = findViewById(R.id.car_shop_badge);
        car_mainfl = findViewById(R.id.car_mainfl);
        car_rl = findViewById(R.id.car_rl);
        noScrollViewPager = findViewById(R.id.vp_content);
        tvTitle = findViewById(R.id.tv_title);

        // Placed after the view lookups because setBottomCarUI writes to those views; with no map
        // extra, the bar keeps its layout defaults until an event arrives.
        if (EmptyUtils.isNotEmpty(mapSerializable)) {
            mapCarList = mapSerializable.getMapCarList();
            setBottomCarUI(mapCarList);
        }

        // The bar and the cart icon open the same popup, and only when the cart has items.
        car_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mapCarList != null && mapCarList.size() > 0) {
                    basePopupView = OilStationUtil.showPopDialog(DaoProductDetailsAactivity.this, car_mainfl, mapCarList, mapCarList2, oneKey);
                }
            }
        });

        iv_shop_car.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                if (mapCarList != null && mapCarList.size() > 0) {
                    basePopupView = OilStationUtil.showPopDialog(DaoProductDetailsAactivity.this, car_mainfl, mapCarList, mapCarList2, oneKey);
                }
            }
        });

        car_limit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // avoidRepeatClick returns false for a click that comes too soon after the last
                // one, so that click is dropped.
                if (!NoDoubleClickUtils.avoidRepeatClick(view)) {
                    return;
                }
                //一键提交
                JSONArray products = new JSONArray();
                // Each cart entry becomes a one-key object from SKU code to units. A package item
                // counts packageMdu times shopNum, so packageMdu "6" with shopNum 2 gives {sku:
                // 12}; an item without packageMdu sends shopNum as it is.
                for (String key : mapCarList.keySet()) {
                    NewGoodList2.NewGoodData.NewGoodItems items = mapCarList.get(key);
                    if (items.getPackageMdu() != null && !items.getPackageMdu().equals("")) {
                        int num = Integer.valueOf(items.getPackageMdu()) * items.getShopNum();
                        Map<String, Object> keyValue = new HashMap<String, Object>();
                        keyValue.put(items.getSkuCode(), num);
                        products.add(new JSONObject(keyValue));
                    } else {
                        Map<String, Object> keyValue = new HashMap<String, Object>();
                        keyValue.put(items.getSkuCode(), items.getShopNum());
                        products.add(new JSONObject(keyValue));
                    }
                }

                // oneOrmore 1 and a null map make testingShop fall back to the field mapCarList.
                getStnStatus(addOilPullinInfo.getStncode(), addOilPullinInfo.getTenantid(), products.toJSONString(), 1, null);
            }
        });
    }

    /**
     * Opens the fill-order screen with the `mapCarList` argument, or with the field cart
     * `this.mapCarList` when the argument is null. `stnCode`, `quantity` and `flag` are not forwarded. The intent keys "map",
     * "oneKey" and "addOilPullinInfo" match the ones this screen reads in `initView`.
     */
    public void testingShop(String stnCode, String quantity, int flag, Map<String, NewGoodList2.NewGoodData.NewGoodItems> mapCarList) {
        MapSerializable mapSerializable = new MapSerializable();
        mapSerializable.setMapCarList(mapCarList != null ? mapCarList : this.mapCarList);
        Intent intent = new Intent(DaoProductDetailsAactivity.this, DaoCheShopFillOrderActivity.class);
        intent.putExtra("map", mapSerializable);
        intent.putExtra("oneKey", oneKey);
        intent.putExtra("addOilPullinInfo", addOilPullinInfo);
        startActivity(intent);
    }

    /**
     * Switches the bar between its filled and empty states and, when filled, sums price and item
     * count over the cart.
     */
    private void setBottomCarUI(Map<String, NewGoodList2.NewGoodData.NewGoodItems> mapCarList) {
        if (mapCarList != null && mapCarList.size() > 0) {
            iv_shop_car.setImageResource(R.drawable.ew_shop_car);
            car_nonselect.setVisibility(View.GONE);
            amount_container.setVisibility(View.VISIBLE);
            tv_amount.setVisibility(View.VISIBLE);
            car_limit.setVisibility(View.VISIBLE);
            car_shop_badge.setVisibility(View.VISIBLE);
            int totalCount = 0;
            double totalAmount = 0f;
            for (String key : mapCarList.keySet()) {
                NewGoodList2.NewGoodData.NewGoodItems items = mapCarList.get(key);
                if (items.getPackageMdu() != null && !items.getPackageMdu().equals("")) {
                    int gdCount = Integer.valueOf(items.getPackageMdu());
                    int gdVertify = items.getCoinNum();
                    int shopNum = items.getShopNum();
                    double currPrice = items.getCurrPrice();
                    // Price is per unit, so a package item multiplies by units: currPrice 3.5,
                    // packageMdu "6" and shopNum 2 add 3.5 × 12 = 42.
                    double totalPriceOfEach = currPrice * (shopNum * gdCount);
                    totalAmount += totalPriceOfEach;
                } else {
                    double currPrice = items.getCurrPrice();
                    int shopNum = items.getShopNum();
                    double totalPriceOfEach = currPrice * shopNum;
                    totalAmount += totalPriceOfEach;

                    int gdVertify = items.getCoinNum();
                    int k = items.getShopNum();
                }
                // The badge counts shopNum rather than units, so that same entry adds 2 to the
                // badge, not 12.
                int num = items.getShopNum();
                totalCount += num;
            }
            // Counts above 99 show as "99+".
            if (totalCount > 99) {
                car_shop_badge.setText("99+");
            } else {
                car_shop_badge.setText(totalCount + "");
            }

            EmptyUtils.setPriceStyle(tv_amount, EmptyUtils.dealData(totalAmount), 12, 17);

        } else {
            // An emptied cart closes the open popup, if any, before the empty state is shown.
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

    /**
     * Builds the two tabs from newGoodBean, so it may run only once the bean is known; the first
     * tab gets the bean, oneKey and cart map, and the second gets only the product id to load its
     * description.
     */
    private void initTablayoutAndViewPager() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", newGoodBean);
        bundle.putSerializable("oneKey", oneKey);
        bundle.putSerializable("map", mapSerializable);
        productShowFragment = DaoProductShowFragment.newInstance(bundle);

        Bundle bundleInfo = new Bundle();
        bundleInfo.putString("id", newGoodBean.getId());
        productInfoFragment = DaoProductInfoFragment.newInstance(bundleInfo);
        baseSupportFragments.add(productShowFragment);
        baseSupportFragments.add(productInfoFragment);
        ItemTitlePagerAdapter mTabsPagerAdapter = new ItemTitlePagerAdapter(getSupportFragmentManager(), baseSupportFragments, titles);
        noScrollViewPager.setAdapter(mTabsPagerAdapter);
        stlTabs.setViewPager(noScrollViewPager);
        noScrollViewPager.setCurrentItem(0);

    }


    @Override
    public void showError(String message) {

    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Type 1 replaces the cart and redraws the bar. Type 4 submits the event's cart through the
     * same status check as the bar button and passes that map on, so testingShop uses it while the
     * field cart stays unchanged. Other types, and a type-4 event with an empty cart, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCarInfo(EventStationBean daocheStationBean) {
        if (daocheStationBean.getType() == 1) {
            mapCarList = daocheStationBean.getGoodsCarList();
            setBottomCarUI(mapCarList);
        } else if (daocheStationBean.getType() == 4) {
            Map<String, NewGoodList2.NewGoodData.NewGoodItems> mapCarList = daocheStationBean.getGoodsCarList();
            if (mapCarList != null && mapCarList.size() > 0) {
                //一键提交
                JSONArray products = new JSONArray();
                for (String key : mapCarList.keySet()) {
                    NewGoodList2.NewGoodData.NewGoodItems items = mapCarList.get(key);
                    if (items.getPackageMdu() != null && !items.getPackageMdu().equals("")) {
                        int num = Integer.valueOf(items.getPackageMdu()) * items.getShopNum();
                        Map<String, Object> keyValue = new HashMap<String, Object>();
                        keyValue.put(items.getSkuCode(), num);
                        products.add(new JSONObject(keyValue));
                    } else {
                        Map<String, Object> keyValue = new HashMap<String, Object>();
                        keyValue.put(items.getSkuCode(), items.getShopNum());
                        products.add(new JSONObject(keyValue));
                    }
                }

                getStnStatus(addOilPullinInfo.getStncode(), addOilPullinInfo.getTenantid(), products.toJSONString(), 0, daocheStationBean.getGoodsCarList());
            }
        }
    }

    /**
     * Closes this screen when any sender posts a finish event with a non-empty message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventFinishActivityBean daocheStationBean) {
        if (!TextUtils.isEmpty(daocheStationBean.getMessage())) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Another screen of this class may have set the shared static view since; the context
        // check keeps that screen's reference.
        if (car_mainfl != null && car_mainfl.getContext() == this) {
            car_mainfl = null;
        }
        // carAdapter is cleared whoever set it.
        carAdapter = null;
    }

    @Override
    public void complete() {

    }

    @Override
    public void getProductDetails(NewGoodsBase.NewGoodBean bean) {
        dismissLoaddingDialog();
        this.newGoodBean = bean;
        if (newGoodBean != null) {
            initTablayoutAndViewPager();
        }

    }

    @Override
    public void error(String s) {
        ToastUtils.showShort(s);
    }


    /**
     * Posts the station code, tenant id and current time to the status endpoint, then routes on
     * the reply. A code other than 200 shows the server message; otherwise the dc status decides
     * for oneKey 1 and the dt status for oneKey 2. Status 0 shows the server's message in a dialog
     * that finishes this screen when dismissed, and any other status opens the fill-order screen.
     */
    public void getStnStatus(String stncode, String tenantId, String quantity, int oneOrmore, Map<String, NewGoodList2.NewGoodData.NewGoodItems> mapCarList) {
        showLoaddingDialog();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("stnCode", stncode);

        jsonObject.put("tenantId", tenantId);
        jsonObject.put("dateTime", TimeUtils.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
        DaocheOkhttpManager.getInstance().postNetNoEncrypt(EW_Constant.getStnStatus, jsonObject, new DaocheOkhttpManager.ResultCallback() {
            @Override
            public void onFailed(Request request, IOException e) {
                // A failure only dismisses the dialog and shows the exception text; nothing is
                // retried.
                dismissLoaddingDialog();
                Toast.makeText(DaoProductDetailsAactivity.this, e.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String string) {
                dismissLoaddingDialog();
                StnStatusBean bean = JSON.parseObject(string, StnStatusBean.class);
                // A null parse result or null data ends silently, with the dialog already
                // dismissed.
                if (bean != null) {
                    if (bean.getCode() == 200) {
                        StnStatusBean.StnStatusItemBean data = bean.getData();
                        if (data != null) {
                            if (oneKey == 1) {
                                if (data.getDcstatus() == 0) {
                                    OilStationUtil.ShowDialogNotServer(DaoProductDetailsAactivity.this, data.getDcmsg(), new OilStationUtil.DialogDismissListener() {
                                        @Override
                                        public void dismiss() {
                                            finish();
                                        }
                                    });
                                } else {
                                    testingShop(addOilPullinInfo.getStncode(), quantity, oneOrmore, mapCarList);
                                }

                            } else if (oneKey == 2) {
                                if (data.getDtstatus() == 0) {
                                    OilStationUtil.ShowDialogNotServer(DaoProductDetailsAactivity.this, data.getDtmsg(), new OilStationUtil.DialogDismissListener() {
                                        @Override
                                        public void dismiss() {
                                            finish();
                                        }
                                    });

                                } else {
                                    testingShop(addOilPullinInfo.getStncode(), quantity, oneOrmore, mapCarList);
                                }
                            }
                        }
                    } else {
                        Toast.makeText(DaoProductDetailsAactivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


    }


}
