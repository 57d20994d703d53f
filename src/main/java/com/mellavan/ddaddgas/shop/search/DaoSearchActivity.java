/*
 * Runs a product search for one station. Pressing the keyboard's search action sends the typed
 * name to the goods endpoint, and results fill a two-column grid page by page. The add button on a
 * result does one of three things: it sends the item straight to the order-fill screen, adds it to
 * the in-memory cart mapCarList, or fetches product details first. The cart map is shared by the
 * add handler, the bottom bar (setBottomCarUI), the EventBus subscriber and the checkout button,
 * which checks station status through getStnStatus before opening the order screen. initData must
 * find addOilPullinInfo in the launching intent, because every request reads its station code and
 * tenant id.
 */
package com.mellavan.ddaddgas.shop.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lxj.xpopup.core.BasePopupView;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.shop.base.MyBaseActivity;
import com.mellavan.ddaddgas.shop.bean.AddOilPullinInfo;
import com.mellavan.ddaddgas.shop.bean.MapSerializable;
import com.mellavan.ddaddgas.shop.bean.NewGoodList2;
import com.mellavan.ddaddgas.shop.bean.NewGoodsBase;
import com.mellavan.ddaddgas.shop.bean.StationNotShopBean;
import com.mellavan.ddaddgas.shop.bean.StnStatusBean;
import com.mellavan.ddaddgas.shop.constants.EW_Constant;
import com.mellavan.ddaddgas.shop.constants.MellavanSpUtils;
import com.mellavan.ddaddgas.shop.daocheshopfillorder.DaoCheShopFillOrderActivity;
import com.mellavan.ddaddgas.shop.event.EventStationBean;
import com.mellavan.ddaddgas.shop.net.JsonUtil;
import com.mellavan.ddaddgas.shop.net.http.DaocheOkhttpManager;
import com.mellavan.ddaddgas.shop.shopdatil.DaoProductDetailsAactivity;
import com.mellavan.ddaddgas.shop.shopdatil.NewDaoProductDetailsActivity;
import com.mellavan.ddaddgas.shop.shopraise.adapter.ShopInfoAdapter;
import com.mellavan.ddaddgas.shop.utils.AppsUtils;
import com.mellavan.ddaddgas.shop.utils.EmptyUtils;
import com.mellavan.ddaddgas.shop.utils.HiddenUtil;
import com.mellavan.ddaddgas.shop.utils.LogUtil;
import com.mellavan.ddaddgas.shop.utils.NoDoubleClickUtils;
import com.mellavan.ddaddgas.shop.utils.OilStationUtil;
import com.mellavan.ddaddgas.shop.utils.TimeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds all search state: the current page and page size, the query last submitted, the cart map,
 * and the delivery mode oneKey that decides the checkout label and which station status fields are
 * checked.
 */
public class DaoSearchActivity extends MyBaseActivity {
    EditText dao_seach;
    ImageView iv_dao_close;
    ImageView iv_titlebar_left;
    TextView dao_back;
    LinearLayout dao_seach_not_shop;
    RecyclerView rv_addoil_wait;
    SmartRefreshLayout refund_refresh;
    private ImageView iv_shop_car;
    private TextView car_nonselect;
    private LinearLayout amount_container;
    private TextView tv_amount;
    private TextView car_limit;
    private TextView car_shop_badge;
    private RelativeLayout car_rl;
    private ShopInfoAdapter shopInfoAdapter;
    /**
     * One-based page of the current result set. It is reset to 1 for each new search or refresh
     * and raised by one on load-more.
     */
    private int page = 1;
    /**
     * Number of items requested per page, sent as the "size" query parameter.
     */
    private int size = 20;
    RelativeLayout car_mainfl;
    BasePopupView basePopupView;
    /**
     * The cart, keyed by sku code joined with the package module string. LinkedHashMap keeps
     * insertion order, so the bottom-bar total and the checkout JSON walk items in the order they
     * were added. initData replaces the whole reference from the intent, and so does updateCarInfo
     * from an event.
     */
    private Map<String, NewGoodList2.NewGoodData.NewGoodItems> mapCarList = new LinkedHashMap<>();
    /**
     * Delivery mode read from the intent, defaulting to 1. Mode 1 labels checkout "配送到车" and
     * checks the dc status fields. Mode 2 checks the dt status fields. It is also sent as the
     * oneKey query parameter.
     */
    private int oneKey = 0;
    MapSerializable mapSerializable;
    /**
     * Station code and tenant id used by every request. It stays null until initData reads the
     * intent. Search, refresh and load-more skip the request while it is null, but the add and
     * checkout handlers read it directly.
     */
    private AddOilPullinInfo addOilPullinInfo;
    /**
     * Keeps the last submitted query so that load-more and refresh repeat the same search even if
     * the field has been edited since.
     */
    private String  shopName="";  //编辑框填写的内容

    @Override
    public int getLayoutId() {
        return R.layout.dao_search_layout;
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy. It lets updateCarInfo receive cart changes
        // posted while the cart popup is open.
        EventBus.getDefault().register(DaoSearchActivity.this);
        HiddenUtil.wrap(this);
        dao_seach = findViewById(R.id.dao_seach);
        iv_dao_close = findViewById(R.id.iv_dao_close);
        iv_titlebar_left = findViewById(R.id.iv_titlebar_left);
        dao_back = findViewById(R.id.dao_back);
        dao_seach_not_shop = findViewById(R.id.dao_seach_not_shop);
        rv_addoil_wait = findViewById(R.id.rv_addoil_wait);
        refund_refresh = findViewById(R.id.refund_refresh);
        iv_shop_car = findViewById(R.id.iv_shop_car);
        car_nonselect = findViewById(R.id.car_nonselect);
        amount_container = findViewById(R.id.amount_container);
        tv_amount = findViewById(R.id.tv_amount);
        car_limit = findViewById(R.id.car_limit);
        car_shop_badge = findViewById(R.id.car_shop_badge);
        car_mainfl = findViewById(R.id.car_mainfl);
        car_rl = findViewById(R.id.car_rl);
        // Pull-to-refresh is switched off, so user drags only trigger onLoadMore.
        refund_refresh.setEnableRefresh(false);
        shopInfoAdapter = new ShopInfoAdapter();
        GridLayoutManager gd = new GridLayoutManager(DaoSearchActivity.this, 2);
        gd.setOrientation(OrientationHelper.VERTICAL);
        rv_addoil_wait.setLayoutManager(gd);
        rv_addoil_wait.setAdapter(shopInfoAdapter);
        // Both views are matched by id in onClickEvent, which opens the cart popup when the cart
        // is not empty.
        iv_shop_car.setOnClickListener(this);
        car_rl.setOnClickListener(this);

        iv_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        dao_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard(DaoSearchActivity.this);
                finish();
            }
        });
        iv_dao_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires afterTextChanged, which hides this close icon again.
                dao_seach.setText("");
            }
        });
        dao_seach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The close icon is visible only while the field holds text.
                if (editable.toString().equals("")) {
                    iv_dao_close.setVisibility(View.GONE);
                } else {
                    iv_dao_close.setVisibility(View.VISIBLE);
                }
            }
        });
        //获取焦点
        dao_seach.setFocusable(true);
        dao_seach.setFocusableInTouchMode(true);
        dao_seach.requestFocus();
        //输入结束的回调
        dao_seach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action submits. The listener returns false for every action, so
                // the action is never consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    shopName= dao_seach.getText().toString();//获取填写的内容
                    // An empty query only shows the "请输入内容" toast. A non-empty one restarts at
                    // page 1, so its results replace the grid instead of being appended.
                    if (!TextUtils.isEmpty(shopName)) {
                        if (addOilPullinInfo != null) {
                            page = 1;
                            getGoodsInfo(addOilPullinInfo.getStncode(), addOilPullinInfo.getTenantid(), page, size, oneKey,shopName);

                        }
                    } else {
                        Toast.makeText(DaoSearchActivity.this,"请输入内容",Toast.LENGTH_SHORT).show();
                    }

                }
                return false;
            }
        });
        shopInfoAdapter.setOnAddClick(new ShopInfoAdapter.OnAddiGoodsClick() {
            @Override
            public void onClick(NewGoodList2.NewGoodData.NewGoodItems goodItems) {
                if (goodItems != null) {
                    // A result that needs no popup has a single spec and package. Among these,
                    // lube 1 items skip the cart entirely, and every other item goes into the
                    // cart.
                    if (!goodItems.isPopup()) {
                        //非多规格，非多包装
                        if (goodItems.getLube() == 1) {
                            // Direct purchase of one unit: a fresh one-item map is built and
                            // mapCarList is left untouched.
                            goodItems.setShopNum(1);
                            Map<String, NewGoodList2.NewGoodData.NewGoodItems> mapCarList = new LinkedHashMap<>();
                            // This one-item map keys the item by sku code plus AppsUtils.slimstr
                            // of the package module.
                            mapCarList.put(goodItems.getSkuCode()+ AppsUtils.slimstr(goodItems.getPackageMdu()), goodItems);
                            MapSerializable mapSerializable = new MapSerializable();
                            mapSerializable.setMapCarList(mapCarList);
                            Intent intent = new Intent(DaoSearchActivity.this , DaoCheShopFillOrderActivity.class);
                            intent.putExtra("map", mapSerializable);
                            intent.putExtra("oneKey", oneKey);
                            intent.putExtra("lube", goodItems.getLube());
                            intent.putExtra("isFromCart",false);
                            intent.putExtra("addOilPullinInfo", addOilPullinInfo);
                            startActivity(intent);
                        } else {
                            //加入购物车
                            if (mapCarList != null && mapCarList.size() > 0) {
                                if (mapCarList.containsKey(goodItems.getSkuCode() +goodItems.getPackageMdu())) {
                                    NewGoodList2.NewGoodData.NewGoodItems beforeItem = mapCarList.get(goodItems.getSkuCode() +goodItems.getPackageMdu());
                                    int oldNum = beforeItem.getShopNum() ;
                                    beforeItem.setShopNum(oldNum + 1);
                                } else {
                                    goodItems.setShopNum(1);
                                    mapCarList.put(goodItems.getSkuCode() + goodItems.getPackageMdu(), goodItems);
                                }
                            } else {
                                goodItems.setShopNum(1);
                                mapCarList.put(goodItems.getSkuCode() + goodItems.getPackageMdu(), goodItems);
                            }
                            // Recomputes the total and badge after every add.
                            setBottomCarUI(mapCarList);
                        }

                    } else {
                        // Multi-spec or multi-package items need details first. The trailing 1 is
                        // forwarded as the type to the add-to-cart dialog.
                        getProductDetails(addOilPullinInfo.getStncode(), addOilPullinInfo.getTenantid(), goodItems.getId(),1);
                    }
                } else {
                    // A null item is reported as out of stock.
                    ToastUtils.showShort("库存不足");
                }


            }
        });
        shopInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // avoidRepeatClick stops a fast double tap from opening two detail screens.
                if (NoDoubleClickUtils.avoidRepeatClick(view)) {
                    int lube =  shopInfoAdapter.getData().get(position).getLube();
                    // Lube 0 items open the older detail screen and receive the current cart with
                    // it. All other items open the newer detail screen without the cart.
                    if (lube == 0 ){
                        MapSerializable mapSerializable = new MapSerializable();
                        mapSerializable.setMapCarList(mapCarList);
                        Intent intent = new Intent(DaoSearchActivity.this , DaoProductDetailsAactivity.class);
                        intent.putExtra("map", mapSerializable);
                        intent.putExtra("oneKey", oneKey);
                        intent.putExtra("shop_id", shopInfoAdapter.getData().get(position).getId());
                        intent.putExtra("addOilPullinInfo", addOilPullinInfo);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(DaoSearchActivity.this , NewDaoProductDetailsActivity.class);
                        intent.putExtra("oneKey", oneKey);
                        intent.putExtra("shop_id", shopInfoAdapter.getData().get(position).getId());
                        intent.putExtra("addOilPullinInfo", addOilPullinInfo);
                        startActivity(intent);
                    }
                }
            }
        });
        car_limit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NoDoubleClickUtils.avoidRepeatClick(view)) {
                    // Builds one JSON object per cart entry, mapping the sku code to total units.
                    // With a package module, units are count times module, for example 3 packs of
                    // module "6" give {"A1":18}. Without a module, units are the count. A module
                    // that is not a decimal integer makes Integer.valueOf throw
                    // NumberFormatException.
                    JSONArray jsonArray = new JSONArray();
                    for (String goodId : mapCarList.keySet()) {
                        NewGoodList2.NewGoodData.NewGoodItems goodItems = mapCarList.get(goodId);
                        if(goodItems.getPackageMdu()!=null&&!goodItems.getPackageMdu().equals("")){
                            Map<String, Object> map1 = new HashMap<>();
                            map1.put(goodItems.getSkuCode(), goodItems.getShopNum() * Integer.valueOf(goodItems.getPackageMdu()));
                            JSONObject jsonObject1 = new JSONObject(map1);
                            jsonArray.add(jsonObject1);
                        }else{
                            Map<String, Object> map1 = new HashMap<>();
                            map1.put(goodItems.getSkuCode(), goodItems.getShopNum());
                            JSONObject jsonObject1 = new JSONObject(map1);
                            jsonArray.add(jsonObject1);
                        }
                    }
                    // Checkout goes through the station status check, which opens the order screen
                    // only when the station serves the current delivery mode.
                    getStnStatus(addOilPullinInfo.getStncode(), addOilPullinInfo.getTenantid(), jsonArray.toJSONString(),1);

                }
            }
        });
        refund_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (addOilPullinInfo != null) {
                    // Advanced before the request; a failed load-more rolls it back.
                    page++;
                    getGoodsInfo(addOilPullinInfo.getStncode(), addOilPullinInfo.getTenantid(), page, size, oneKey,shopName);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (addOilPullinInfo != null) {
                    // Refresh reloads page 1 with the saved query, replacing the grid.
                    page = 1;
                    getGoodsInfo(addOilPullinInfo.getStncode(), addOilPullinInfo.getTenantid(), page, size, oneKey,shopName);
                }
            }
        });
    }

    @Override
    public void initData() {
        // The log lines below read the parcel straight away, so launching without the
        // "addOilPullinInfo" extra throws a NullPointerException here.
        addOilPullinInfo = getIntent().getParcelableExtra("addOilPullinInfo");
        LogUtil.getInstance().e("DaoSearchActivity-Stncode:"+addOilPullinInfo.getStncode());
        LogUtil.getInstance().e("DaoSearchActivity-Tenantid:"+addOilPullinInfo.getTenantid());
        // Falls back to mode 1 when the caller passes no mode.
        oneKey = getIntent().getIntExtra("oneKey", 1);
        mapSerializable = (MapSerializable) getIntent().getSerializableExtra("map");
        // A cart passed in by the caller becomes this screen's cart, and the bottom bar shows its
        // total at once.
        if (EmptyUtils.isNotEmpty(mapSerializable)) {
            mapCarList = mapSerializable.getMapCarList();
            setBottomCarUI(mapCarList);
        }
        // Any mode other than 1 gets the "进店提货" label.
        if (oneKey == 1) {
            car_limit.setText("配送到车");
        } else {
            car_limit.setText("进店提货");
        }

    }

    @Override
    protected void onClickEvent(View view) {
        // The popup opens only for a non-empty cart. The returned view is kept so that
        // setBottomCarUI can dismiss it once the cart empties.
        if (view.getId() == R.id.car_rl || view.getId() == R.id.iv_shop_car) {
            if (mapCarList != null && mapCarList.size() > 0) {
                basePopupView = OilStationUtil.showPopDialog(DaoSearchActivity.this, car_mainfl, mapCarList, null, oneKey);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without unregistering, EventBus would keep delivering cart events to a destroyed
        // activity.
        EventBus.getDefault().unregister(DaoSearchActivity.this);
    }

    //关闭购物车时更新购物车数据
    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void updateCarInfo(EventStationBean eventStationBean) {
        // Only type 1 events carry a cart. The event's map replaces the field reference, so later
        // adds and checkout use the popup's edited cart.
        if (eventStationBean.getType() == 1) {
            this.mapCarList = eventStationBean.getGoodsCarList();
            setBottomCarUI(mapCarList);
        }
    }

    /**
     * For a non-empty cart, shows the total, badge and checkout button. The total sums currPrice ×
     * count × module, or currPrice × count when there is no module. For example, price 2.5, count
     * 3 and module "6" give 45.0. The badge sums counts rather than units and is shown as "99+"
     * above 99. For an empty or null cart, hides all of these and dismisses any open cart popup.
     */
    private void setBottomCarUI(Map<String, NewGoodList2.NewGoodData.NewGoodItems> mapCarList) {
        if (mapCarList != null && mapCarList.size() > 0) {
            iv_shop_car.setImageResource(R.drawable.ew_shop_car);
            car_nonselect.setVisibility(View.GONE);
            amount_container.setVisibility(View.VISIBLE);
            tv_amount.setVisibility(View.VISIBLE);
            car_limit.setVisibility(View.VISIBLE);
            car_shop_badge.setVisibility(View.VISIBLE);
            double amount = 0;
            int car_badge = 0;
            for (String key : mapCarList.keySet()) {
                NewGoodList2.NewGoodData.NewGoodItems newGoodItems2 = mapCarList.get(key);

                if (newGoodItems2.getPackageMdu() != null && !newGoodItems2.getPackageMdu().equals("")) {
                    int mdu = Integer.valueOf(newGoodItems2.getPackageMdu());
                    amount += newGoodItems2.getCurrPrice() * (newGoodItems2.getShopNum() * mdu);
                    if(newGoodItems2.getCoinNum()==0){
                    }
                    if(newGoodItems2.getShopNum()==0){
                    }
                }else{
                    amount += newGoodItems2.getCurrPrice() * newGoodItems2.getShopNum();
                    if(newGoodItems2.getCoinNum()==0){
                    }
                    if(newGoodItems2.getShopNum()==0){
                    }
                }
                car_badge += newGoodItems2.getShopNum();

            }
            if (car_badge > 99) {
                car_shop_badge.setText("99+");
            } else {
                car_shop_badge.setText("" + car_badge);
            }
            EmptyUtils.setPriceStyle(tv_amount, EmptyUtils.dealData(amount), 12, 17);
        } else {
            // An emptied cart leaves nothing for the popup to show, so it is closed here before
            // the bar switches to the empty state.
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

    //获取站点营业状态及提示信息
    public void getStnStatus(String stncode, String tenantId, String combo,int type) {
        // Posts the station code, tenant id and current time formatted yyyy-MM-dd HH:mm:ss without
        // encryption. On code 200 with data, a status of 0 for the current mode shows that mode's
        // message in a dialog whose dismissal finishes this screen. Any other status opens the
        // order screen with the cart. Modes other than 1 and 2 get no action, a non-200 code shows
        // the server message, and a network failure shows the exception text.
        showLoaddingDialog();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("stnCode", stncode);
        jsonObject.put("tenantId", tenantId);
        jsonObject.put("dateTime", TimeUtils.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
        DaocheOkhttpManager.getInstance().postNetNoEncrypt(EW_Constant.getStnStatus, jsonObject, new DaocheOkhttpManager.ResultCallback() {
            @Override
            public void onFailed(Request request, IOException e) {
                dismissLoaddingDialog();
                Toast.makeText(DaoSearchActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                dismissLoaddingDialog();
                // A response that parses to null is ignored, apart from closing the loading
                // dialog.
                StnStatusBean stnStatusBean = JSON.parseObject(response, StnStatusBean.class);
                if (stnStatusBean != null) {
                    if (stnStatusBean.getCode() == 200 ) {
                        StnStatusBean.StnStatusItemBean stnStatusItemBean = stnStatusBean.getData();
                        if (stnStatusItemBean != null) {
                            if (oneKey == 1) {
                                if (stnStatusItemBean.getDcstatus() == 0) {
                                    OilStationUtil.ShowDialogNotServer(DaoSearchActivity.this, stnStatusItemBean.getDcmsg(), new OilStationUtil.DialogDismissListener() {
                                        @Override
                                        public void dismiss() {
                                            finish();
                                        }
                                    });
                                } else {
                                    navigateToFillOrder(mapCarList);
                                }
                            } else if (oneKey == 2) {
                                if (stnStatusItemBean.getDtstatus() == 0) {
                                    OilStationUtil.ShowDialogNotServer(DaoSearchActivity.this, stnStatusItemBean.getDtmsg(), new OilStationUtil.DialogDismissListener() {
                                        @Override
                                        public void dismiss() {
                                            finish();
                                        }
                                    });
                                } else {
                                    navigateToFillOrder(mapCarList);
                                }
                            }
                        }
                    } else {
                        Toast.makeText(DaoSearchActivity.this, stnStatusBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
    /**
     * Wraps the cart for the intent, opens the order-fill screen and finishes this search, so
     * going back skips the search screen.
     */
    private void navigateToFillOrder(Map<String, NewGoodList2.NewGoodData.NewGoodItems> mapCarList) {
        MapSerializable mapSerializable = new MapSerializable();
        mapSerializable.setMapCarList(mapCarList);
        Intent intent = new Intent(DaoSearchActivity.this, DaoCheShopFillOrderActivity.class);
        intent.putExtra("map", mapSerializable);
        intent.putExtra("oneKey", oneKey);
        intent.putExtra("addOilPullinInfo", addOilPullinInfo);
        startActivity(intent);
        finish();
    }
    ///收起键盘
    public static void hideSoftKeyboard(Activity activity) {
        // Does nothing when no view has focus. Otherwise it hides the keyboard using the focused
        // view's window token.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Static launcher. It returns silently on a null context, and its extras match the keys
     * initData reads.
     */
    public static void navigateToSearch(Context context, int oneKey, AddOilPullinInfo addOilPullinInfo,MapSerializable  mapSerializable) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, DaoSearchActivity.class);
        intent.putExtra("oneKey", oneKey);
        intent.putExtra("addOilPullinInfo", addOilPullinInfo);
        intent.putExtra("map", mapSerializable);
        context.startActivity(intent);
    }
    /**
     * Sends a GET with station, mode, page, size, user, tenant, a fixed type of "1" and the name.
     * The page parameter is final and shadows the field, so the callbacks test the page this
     * request asked for, not whatever the field holds by the time the reply arrives.
     */
    public void getGoodsInfo(String stncode, String tenantId, final int page, int size, int oneKey ,String name) {
        DaocheOkhttpManager.Param param_siteid = new DaocheOkhttpManager.Param("shopCode", stncode);
        DaocheOkhttpManager.Param param_onekey = new DaocheOkhttpManager.Param("oneKey", oneKey + "");
        DaocheOkhttpManager.Param param_page = new DaocheOkhttpManager.Param("page", page + "");
        DaocheOkhttpManager.Param param_size = new DaocheOkhttpManager.Param("size", size + "");
        // The user id parameter is the union id held by MellavanSpUtils.
        DaocheOkhttpManager.Param param_userid = new DaocheOkhttpManager.Param("userid", MellavanSpUtils.getUnionid());
        DaocheOkhttpManager.Param param_tenantId = new DaocheOkhttpManager.Param("tenantId",tenantId);
        DaocheOkhttpManager.Param param_type = new DaocheOkhttpManager.Param("type","1");
        DaocheOkhttpManager.Param param_name =new DaocheOkhttpManager.Param("name",name);
        List<DaocheOkhttpManager.Param> params = new ArrayList<>();
        params.add(param_siteid);
        params.add(param_onekey);
        params.add(param_size);
        params.add(param_page);
        params.add(param_tenantId);
        params.add(param_userid);
        params.add(param_type);
        params.add(param_name);
        LogUtil.getInstance().e("GoodsInfo-json:" + new Gson().toJson(params));
        DaocheOkhttpManager.getInstance().getNetParams(EW_Constant.GOODSAPP_PAGES, params, new DaocheOkhttpManager.ResultCallback() {
            @Override
            public void onFailed(Request request, IOException e) {
                LogUtil.getInstance().e("GoodsInfo-error:" + e.getMessage());
                // A failed page-1 request only ends the refresh state. A failed later page sets
                // the field back by one, for example a failed request for page 3 leaves the field
                // at 2, so the next load-more asks for page 3 again.
                if (page == 1) {
                    refund_refresh.finishRefresh();
                } else {
                    DaoSearchActivity.this.page = page - 1;
                    refund_refresh.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(String response) {
                LogUtil.getInstance().e("GoodsInfo-response:" + response);
                dismissLoaddingDialog();
                NewGoodList2 newGoodsBase = JsonUtil.parseJsonToBean(response, NewGoodList2.class);
                if (newGoodsBase != null) {
                    if(newGoodsBase.getData()!=null) {
                        if (newGoodsBase.getData().getItems() != null) {
                            // Page 1 replaces the grid, or shows the no-results view when it comes
                            // back empty. Later pages are appended. An empty later page leaves the
                            // grid as it is, and the field keeps its advanced value.
                            if (page == 1) {
                                if (newGoodsBase.getData().getItems() != null && newGoodsBase.getData().getItems().size() > 0) {
                                    dao_seach_not_shop.setVisibility(View.GONE);
                                    rv_addoil_wait.setVisibility(View.VISIBLE);
                                    shopInfoAdapter.setNewData(newGoodsBase.getData().getItems());
                                } else {
                                    refund_refresh.finishLoadMore();
                                    rv_addoil_wait.setVisibility(View.GONE);
                                    dao_seach_not_shop.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (newGoodsBase.getData().getItems() != null && newGoodsBase.getData().getItems().size() > 0) {
                                    dao_seach_not_shop.setVisibility(View.GONE);
                                    rv_addoil_wait.setVisibility(View.VISIBLE);
                                    shopInfoAdapter.addData(newGoodsBase.getData().getItems());
                                }

                            }
                        }
                    }

                }
                // Every success, including one that failed to parse, ends the refresh or load-more
                // animation so the layout does not stay stuck loading.
                if (page == 1) {
                    refund_refresh.finishRefresh();
                } else {
                    refund_refresh.finishLoadMore();
                }
            }
        });
    }

    //获取商品详情
    public void getProductDetails(final String stncode, final String tenantId, final String productid, final int type) {
        // Fetches product details by siteid, productid and tenantid. A product with one spec and
        // one package is bought directly. Every other product opens the add-to-cart dialog over
        // the live cart.
        showLoaddingDialog();
        DaocheOkhttpManager.Param param_siteid = new DaocheOkhttpManager.Param("siteid", stncode);
        DaocheOkhttpManager.Param param_productid = new DaocheOkhttpManager.Param("productid", productid);
        DaocheOkhttpManager.Param param_tenantId = new DaocheOkhttpManager.Param("tenantid", tenantId);
        List<DaocheOkhttpManager.Param> params = new ArrayList<>();
        params.add(param_productid);
        params.add(param_siteid);
        params.add(param_tenantId);
        DaocheOkhttpManager.getInstance().getNetParams(EW_Constant.GOODS_DETAIL, params, new DaocheOkhttpManager.ResultCallback() {
            @Override
            public void onFailed(Request request, IOException e) {
                dismissLoaddingDialog();
                Toast.makeText(DaoSearchActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                dismissLoaddingDialog();
                NewGoodsBase newGoodsBase = JsonUtil.parseJsonToBean(response, NewGoodsBase.class);
                if (newGoodsBase != null) {
                    if (newGoodsBase.isSuccess()) {
                        NewGoodsBase.NewGoodBean data = newGoodsBase.getData();
                        // Both flags 0 mean there is nothing to choose, so a one-unit order is
                        // built from the detail data.
                        if (data.getMultiSpecs() == 0 && data.getMultiPackage() == 0) {
                            //非多规格，非多包装
                            NewGoodList2.NewGoodData.NewGoodItems newGoodItems = new NewGoodList2.NewGoodData.NewGoodItems();
                            newGoodItems.setName(data.getName());
                            newGoodItems.setShopNum(1);
                            newGoodItems.setId(data.getId());
                            newGoodItems.setMarketPrice(data.getMarketPrice());
                            newGoodItems.setCurrPrice(data.getCurrPrice());
                            newGoodItems.setCoinNum(data.getCoinNum());
                            newGoodItems.setStockNum(data.getStockNum());
                            newGoodItems.setSkuCode(data.getSkuCode());
                            newGoodItems.setPackageMdu(data.getPackageMdu());
                            newGoodItems.setUnit(data.getUnit());
                            // Uses the first image, or an empty string when the product has no
                            // images.
                            if (data.getImages() != null && data.getImages().size() > 0) {
                                newGoodItems.setImage(data.getImages().get(0));
                            } else {
                                newGoodItems.setImage("");
                            }
                            // This single-item order map is keyed by product id.
                            Map<String, NewGoodList2.NewGoodData.NewGoodItems> mapCarList = new HashMap<>();
                            mapCarList.put(newGoodItems.getId(), newGoodItems);
                            MapSerializable mapSerializable = new MapSerializable();
                            mapSerializable.setMapCarList(mapCarList);
                            Intent intent = new Intent(DaoSearchActivity.this, DaoCheShopFillOrderActivity.class);
                            intent.putExtra("map", mapSerializable);
                            intent.putExtra("oneKey", oneKey);
                            intent.putExtra("addOilPullinInfo", addOilPullinInfo);
                            startActivity(intent);
                            finish();
                        } else {
                            // The dialog receives mapCarList itself so a chosen spec can be added
                            // straight into this screen's cart. The type comes from the caller,
                            // which is 1 from the add button.
                            OilStationUtil.showAddCarDialog(DaoSearchActivity.this, 1, newGoodsBase.getData(), mapCarList, null, type);
                        }

                    } else {
                        Toast.makeText(DaoSearchActivity.this, newGoodsBase.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Posts station code, tenant id and product codes to the stock-check endpoint. If the reply
     * lists out-of-stock products, a dialog shows them. When the dialog is dismissed with type 1,
     * matching cart entries are removed, the cart is broadcast, and the order screen opens if
     * anything is left. With nothing out of stock and type 1, it goes straight to the order
     * screen.
     */
    public void testingShop(String stnCode, String tenantid, String productCodes, int type) {
        showLoaddingDialog();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("stnCode", stnCode);
        jsonObject.put("tenantid", tenantid);
        jsonObject.put("productCodes", productCodes);
        LogUtil.getInstance().e("testingShop--", new Gson().toJson(jsonObject) + "");
        DaocheOkhttpManager.getInstance().postNetNoEncrypt(EW_Constant.TESTING_GOODS_SHOP, jsonObject, new DaocheOkhttpManager.ResultCallback() {
            @Override
            public void onFailed(Request request, IOException e) {
                dismissLoaddingDialog();
                Toast.makeText(DaoSearchActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                dismissLoaddingDialog();
                StationNotShopBean stationNotShopBean = JSON.parseObject(response, StationNotShopBean.class);
                if (stationNotShopBean.getCode() == 200) {
                    if (stationNotShopBean.getData() != null) {
                        List<StationNotShopBean.NotShopBean.ProductStockList> productStockList = stationNotShopBean.getData().getProductStockList();
                        if (productStockList != null && productStockList.size() > 0) {
                            OilStationUtil.ShowDialogNotShop(DaoSearchActivity.this, productStockList, new OilStationUtil.DialogDismissListener() {
                                @Override
                                public void dismiss() {
                                    if (type == 1) {
                                        for (int j = 0; j < productStockList.size(); j++) {
                                            String skuCode = productStockList.get(j).getSkuCode();
                                            // Removal goes through the iterator because removing
                                            // from the map during a for-each loop over its keys
                                            // would throw ConcurrentModificationException. A key
                                            // matches when it contains the sku code, since keys
                                            // begin with the sku code followed by the package
                                            // module.
                                            Iterator<String> iterator = mapCarList.keySet().iterator();
                                            while (iterator.hasNext()) {
                                                String s = iterator.next();
                                                if (s.contains(skuCode)) {
                                                    iterator.remove();
                                                }
                                            }
                                        }
                                        EventStationBean eventSpecBean = new EventStationBean();
                                        eventSpecBean.setType(1);
                                        eventSpecBean.setGoodsCarList(mapCarList);
                                        // Subscribers, including this activity's updateCarInfo,
                                        // receive the trimmed cart, so the popup and bottom bar
                                        // stay in step.
                                        EventBus.getDefault().post(eventSpecBean);
                                        if (mapCarList.size() > 0) {
                                            MapSerializable mapSerializable = new MapSerializable();
                                            mapSerializable.setMapCarList(mapCarList);
                                            Intent intent = new Intent(DaoSearchActivity.this, DaoCheShopFillOrderActivity.class);
                                            intent.putExtra("map", mapSerializable);
                                            intent.putExtra("oneKey", oneKey);
                                            intent.putExtra("addOilPullinInfo", addOilPullinInfo);
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            // Every entry was out of stock, so the screen stays
                                            // open and the bar switches to the empty-cart state.
                                            setBottomCarUI(mapCarList);
                                        }
                                    }
                                }
                            });

                        } else {
                            if (type == 1) {
                                MapSerializable mapSerializable = new MapSerializable();
                                mapSerializable.setMapCarList(mapCarList);
                                Intent intent = new Intent(DaoSearchActivity.this, DaoCheShopFillOrderActivity.class);
                                intent.putExtra("map", mapSerializable);
                                intent.putExtra("oneKey", oneKey);
                                intent.putExtra("addOilPullinInfo", addOilPullinInfo);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }

                } else {
                    Toast.makeText(DaoSearchActivity.this, stationNotShopBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
