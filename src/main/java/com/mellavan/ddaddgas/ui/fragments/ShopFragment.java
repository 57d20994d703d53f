/*
 * Runs a gas station's shop screen. It finds the station from the host activity's intent extra
 * "bean", or else fetches the station list and takes the first entry. From that station it builds
 * an AddOilPullinInfo, hosts a FragmentOneKeyToCar child under the tag "shop", and asks the
 * presenter for banners. Cart changes arrive as EventBus events and drive the bottom cart bar.
 * Both the checkout button and mode-switch events call the presenter's getStnStatus; setStnStatus
 * then reads the oneKey, isSubmitOrder and isClickShopType fields to open the order form, switch
 * modes, or broadcast the chosen mode. initAddOilPullinInfo must run before initFragment, which
 * reads the station code from it.
 */
package com.mellavan.ddaddgas.ui.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.ToastUtils;
import com.dratatec.basic.bean.BasicInternetCmdBean;
import com.dratatec.basic.utils.SystemTool;
import com.lxj.xpopup.core.BasePopupView;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.bean.CommonResponse;
import com.mellavan.ddaddgas.bean.GasStation;
import com.mellavan.ddaddgas.shop.bean.AddOilPullinInfo;
import com.mellavan.ddaddgas.shop.bean.BannerInfos;
import com.mellavan.ddaddgas.shop.bean.BaseResultInfo;
import com.mellavan.ddaddgas.shop.bean.MapSerializable;
import com.mellavan.ddaddgas.shop.bean.MemberInboxInfoNew;
import com.mellavan.ddaddgas.shop.bean.NewGoodList2.NewGoodData.NewGoodItems;
import com.mellavan.ddaddgas.shop.bean.NewGoodsBase;
import com.mellavan.ddaddgas.shop.bean.NewGoodsBase.NewGoodBean;
import com.mellavan.ddaddgas.shop.bean.RequestResultInfo;
import com.mellavan.ddaddgas.shop.bean.SendToCardResult;
import com.mellavan.ddaddgas.shop.bean.StationOrderInfo;
import com.mellavan.ddaddgas.shop.bean.StationWenAnBean.StationWenAnItemBean;
import com.mellavan.ddaddgas.shop.bean.StnStatusBean.StnStatusItemBean;
import com.mellavan.ddaddgas.shop.constants.EW_Constant;
import com.mellavan.ddaddgas.shop.daocheshopfillorder.DaoCheShopFillOrderActivity;
import com.mellavan.ddaddgas.shop.event.EventStationBean;
import com.mellavan.ddaddgas.shop.net.JsonUtil;
import com.mellavan.ddaddgas.shop.net.http.DaocheOkhttpManager;
import com.mellavan.ddaddgas.shop.net.http.DaocheOkhttpManager.Param;
import com.mellavan.ddaddgas.shop.petrolstation.OilStationStoreContract;
import com.mellavan.ddaddgas.shop.petrolstation.OilStationStorePresenter;
import com.mellavan.ddaddgas.shop.shopdatil.DaoProductDetailsAactivity;
import com.mellavan.ddaddgas.shop.shopdatil.NewDaoProductDetailsActivity;
import com.mellavan.ddaddgas.shop.shopraise.fragment.FragmentOneKeyToCar;
import com.mellavan.ddaddgas.shop.utils.EWSharedPreferencesUtil;
import com.mellavan.ddaddgas.shop.utils.EmptyUtils;
import com.mellavan.ddaddgas.shop.utils.GlideImageLoader;
import com.mellavan.ddaddgas.shop.utils.LocalCarStorage;
import com.mellavan.ddaddgas.shop.utils.NoDoubleClickUtils;
import com.mellavan.ddaddgas.shop.utils.OilStationUtil;
import com.mellavan.ddaddgas.shop.view.BaseLoadingDialog;
import com.mellavan.ddaddgas.shop.view.banner.Banner;
import com.mellavan.ddaddgas.shop.view.banner.OnBannerListener;
import com.mellavan.ddaddgas.ui.activities.GasStationListActivity;
import com.mellavan.ddaddgas.ui.activities.LoginActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class ShopFragment extends Fragment implements View.OnClickListener, OilStationStoreContract.View {
  /**
   * Set in onCreateView to the host activity; used as the context for intents, dialogs and toasts.
   */
  private Context mContext;

  private TextView car_shop_badge;  //购买数量
  private RelativeLayout car_rl;  //查看购物车
  private RelativeLayout car_mainfl;
  private LinearLayout amount_container;
  private TextView tv_amount;
  private TextView car_nonselect;
  private TextView car_limit;  //一键加油
  private Banner mybanner;     //轮播图
  private ImageView iv_shop_car;
  private GasStation gasStation;
  private LinearLayout ll_more_station;
  private TextView tv_title;
  private TextView tv_refuelStationName, tv_refufelStationAddress;

  private FragmentManager mFragmentManager;
  /**
   * The cart. The add path keys it by skuCode concatenated with packageMdu. Type 1 events replace
   * it outright, and onResume clears it when the station changes.
   */
  private Map<String, NewGoodItems> mapCarList = LocalCarStorage.getInstance().getMapCarList();
  private Dialog loadingDialog;
  /**
   * Null until a station is known, and rebuilt by initAddOilPullinInfo on every station change.
   * The checkout click, event handlers and status callback read it, and it is passed to the child
   * fragment and to the detail and order screens.
   */
  private AddOilPullinInfo addOilPullinInfo;
  protected OilStationStorePresenter mPresenter;
  /**
   * A new instance is created on every initFragment call, but it is only added when no
   * FragmentOneKeyToCar already sits under the tag "shop".
   */
  private FragmentOneKeyToCar mFragmentOneKeyToCar;
  private View root;

  /**
   * Filled from type 199 events; setStnStatus scans it to decide whether to relabel the checkout
   * button.
   */
  private List<StationWenAnItemBean> stationWenAnItemBeanList = new ArrayList<>();
  private int oneKey = 2; //一键加油默认进店提货
  /**
   * Set by the checkout click; setStnStatus clears it and only opens the order form when the
   * station is open for the current mode.
   */
  private boolean isSubmitOrder; //是否提交订单操作
  /**
   * Set by type 199 events; setStnStatus consumes it to relabel the button, refresh the bar and
   * broadcast the mode.
   */
  private boolean isClickShopType;//是否点击了一键加油的按钮
  /**
   * Holds the cart popup opened from the bottom bar, so setBottomCarUI can dismiss it once the
   * cart empties.
   */
  private BasePopupView basePopupView;

  /**
   * The root view is cached, so a later view re-creation returns the same tree without registering
   * or initializing again. With no station in the intent, getGasStation("", -1) fetches the list
   * with no region filter, and its callback performs the same label and init steps as the else
   * branch here.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      mContext = getActivity();
      if(root == null) {
        root = inflater.inflate(R.layout.shop_layout, null);
        // The check is needed because EventBus refuses to register a subscriber that is already
        // registered.
        if (!EventBus.getDefault().isRegistered(this)) {
          EventBus.getDefault().register(this);
        }
        initView();
        initPresenter();
        gasStation = (GasStation) getActivity().getIntent().getSerializableExtra("bean");
        if (gasStation == null) {
           getGasStation("", -1);
        }else {
          tv_refuelStationName.setText(gasStation.getShortName());
          tv_refufelStationAddress.setText(gasStation.getAddress());

          // The order matters here: initFragment reads the station code and bundle that
          // initAddOilPullinInfo has just built.
          initAddOilPullinInfo();
          initFragment();
        }
      }
      return root;
  }


  /**
   * Runs on every resume. When the user is not logged in, it opens LoginActivity and skips the
   * rest. Otherwise it re-reads the activity's intent and rebuilds the screen only when that
   * station's stnCode differs from the current one.
   */
  @Override
  public void onResume() {
      super.onResume();
      if (!MyApplication.isLogin()) {
          Intent intent = new Intent(getActivity(), LoginActivity.class);
          getActivity().startActivity(intent);
      }else {
          try {
              GasStation stationBean = (GasStation) getActivity().getIntent().getSerializableExtra("bean");
              if (stationBean != null && !stationBean.getStnCode().equals(gasStation.getStnCode())){
                  gasStation = stationBean;
                  tv_refuelStationName.setText(gasStation.getShortName());
                  tv_refufelStationAddress.setText(gasStation.getAddress());

                  initAddOilPullinInfo();

                  // An existing child is reused: it receives the new arguments and reloads through
                  // getData. Otherwise initFragment adds a fresh one.
                  Fragment fragment = mFragmentManager.findFragmentByTag("shop");
                  if (fragment instanceof FragmentOneKeyToCar){
                      fragment.setArguments(getBundle());
                      ((FragmentOneKeyToCar) fragment).getData();
                  } else {
                      initFragment();
                  }
                  // Items chosen for the previous station are dropped. setBottomCarUI then hides
                  // the bar and dismisses any open cart popup.
                  mapCarList.clear();
                  setBottomCarUI(mapCarList);
              }
          } catch (Exception e) {
              // Any exception in the block above, for example one raised while gasStation is still
              // null, falls back to a station lookup, but only when no station is set.
              if (null == gasStation){
                  getGasStation("", -1);
              }
          }
      }
  }

  private void initView() {
    View title = root.findViewById(R.id.back);
    title.setVisibility(View.GONE);
    tv_title = (TextView) root.findViewById(R.id.tv_title);
    tv_title.setText("购物商城");

    tv_refuelStationName = (TextView) root.findViewById(R.id.tv_refuelStationName);
    tv_refufelStationAddress = (TextView) root.findViewById(R.id.tv_refufelStationAddress);

    ll_more_station = (LinearLayout) root.findViewById(R.id.ll_more_station);
    ll_more_station.setOnClickListener(this);

    car_limit = (TextView) root.findViewById(R.id.car_limit);
    // avoidRepeatClick filters rapid repeat taps. The order form is not opened here; isSubmitOrder
    // marks the request, and setStnStatus acts on it once the station status returns.
    car_limit.setOnClickListener(view -> {
      if (NoDoubleClickUtils.avoidRepeatClick(view)) {
        isSubmitOrder = true;
        mPresenter.getStnStatus(addOilPullinInfo.getStncode(), addOilPullinInfo.getTenantid());
      }
    });
    iv_shop_car = root.findViewById(R.id.iv_shop_car);
    iv_shop_car.setOnClickListener(this);
    car_shop_badge = (TextView) root.findViewById(R.id.car_shop_badge);
    car_nonselect = (TextView) root.findViewById(R.id.car_nonselect);
    car_mainfl = (RelativeLayout) root.findViewById(R.id.car_mainfl);
    amount_container = (LinearLayout) root.findViewById(R.id.amount_container);
    tv_amount = (TextView) root.findViewById(R.id.tv_amount);
    car_rl = (RelativeLayout) root.findViewById(R.id.car_rl);
    car_rl.setOnClickListener(this);

    mybanner = (Banner) root.findViewById(R.id.mybanner);
  }

  private void initPresenter() {
    // The presenter reports back through this fragment's contract methods, here setBannerResult
    // and setStnStatus.
    mPresenter = new OilStationStorePresenter(this);
  }


  /**
   * 加载fragment
   */
  private void initFragment() {
      // Besides loading the banner, this assigns mFragmentManager, which onResume relies on. It
      // uses the activity's support manager, so the "shop" tag lookup covers the activity's
      // fragments. The transaction is committed only when a child is actually added.
      mPresenter.getBanner("02", addOilPullinInfo.getStncode());
      mFragmentManager = getActivity().getSupportFragmentManager();
      FragmentTransaction transaction = mFragmentManager.beginTransaction();
      mFragmentOneKeyToCar = new FragmentOneKeyToCar();
      mFragmentOneKeyToCar.setArguments(getBundle());

      Fragment fragment = mFragmentManager.findFragmentByTag("shop");
      if (fragment == null || !(fragment instanceof FragmentOneKeyToCar)) {
          transaction.add(R.id.container_shop, mFragmentOneKeyToCar, "shop");
          transaction.commit();
      }
  }

  /**
   * 初始化油站数据信息
   */
  private void initAddOilPullinInfo(){
      // The tenant id and pickup type are always set. Station fields are copied only when
      // gasStation is non-null and otherwise stay unset.
      addOilPullinInfo = new AddOilPullinInfo();
      addOilPullinInfo.setTenantid(ServiceCodes.TANANT_ID);
      addOilPullinInfo.setPickupType("01");
      if (gasStation != null){
          addOilPullinInfo.setShortName(gasStation.getShortName());
          addOilPullinInfo.setStationAddress(gasStation.getAddress());
          addOilPullinInfo.setLatitude(gasStation.getLatitude());
          addOilPullinInfo.setLongitude(gasStation.getLongitude());
          addOilPullinInfo.setShopPhone(gasStation.getContactphone());
          addOilPullinInfo.setStncode(gasStation.getStnCode());
      }
  }

  /**
   * A fresh bundle is built on each call, so the child always receives the addOilPullinInfo
   * current at that moment.
   */
  private Bundle getBundle(){
      Bundle bundle = new Bundle();
      bundle.putParcelable("mAddOilPullinInfoFlag", addOilPullinInfo);
      return bundle;
  }

  /**
   * Runs on the main thread and dispatches on the event type. Types not listed here are ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void updateCarInfo(EventStationBean bean){
    if(bean.getType() == 1){ // 更新购物车信息
      // The field takes the event's map and writes it back to LocalCarStorage, so later readers of
      // the storage see the same cart.
      mapCarList = bean.getGoodsCarList();
      LocalCarStorage.getInstance().setMapCarList(mapCarList);
      setBottomCarUI(mapCarList);
    }else if(bean.getType() == 101 ){ // 传递数据
      // Both detail screens get the same extras: the cart wrapped in MapSerializable, the oneKey
      // mode, the product id and the station info. Only the target activity depends on getLube.
      if(bean.getNewGoodItems().getLube() == 0){ // 普通商品详情
        MapSerializable shopCarList = new MapSerializable();
        shopCarList.setMapCarList(mapCarList);
        Intent intent = new Intent(mContext, DaoProductDetailsAactivity.class);
        intent.putExtra("map", shopCarList);
        intent.putExtra("oneKey", oneKey);
        intent.putExtra("shop_id", bean.getNewGoodItems().getId());
        intent.putExtra("addOilPullinInfo", addOilPullinInfo);
        mContext.startActivity(intent);
      }else { //新商品详情
        MapSerializable shopCarList = new MapSerializable();
        shopCarList.setMapCarList(mapCarList);
        Intent intent = new Intent(mContext, NewDaoProductDetailsActivity.class);
        intent.putExtra("map", shopCarList);
        intent.putExtra("oneKey", oneKey);
        intent.putExtra("shop_id", bean.getNewGoodItems().getId());
        intent.putExtra("addOilPullinInfo", addOilPullinInfo);
        mContext.startActivity(intent);
      }
    }else if(bean.getType() == 89){ // 获取商品详情
      // Always passes 1 as the dialog type to getProductDetails.
      getProductDetails(addOilPullinInfo.getStncode(), addOilPullinInfo.getTenantid(), bean.getNewGoodItems().getId(), 1);
    }else if(bean.getType() == 9){ // 添加数据
      // The key is skuCode plus packageMdu; for example, sku "A1" with packageMdu "4" gives "A14".
      // A matching entry has its shopNum raised by one. Otherwise the event's own item object is
      // stored with shopNum reset to 1.
      NewGoodItems newGoodItems = bean.getNewGoodItems();
      if (null!=mapCarList&&mapCarList.size()>0) {
        if (mapCarList.containsKey(newGoodItems.getSkuCode()+newGoodItems.getPackageMdu())) {
            NewGoodItems item = mapCarList.get(newGoodItems.getSkuCode()+newGoodItems.getPackageMdu());
            item.setShopNum(item.getShopNum()+1);
        } else {
            newGoodItems.setShopNum(1);
            mapCarList.put(newGoodItems.getSkuCode()+newGoodItems.getPackageMdu(), newGoodItems);
        }
      }else {
          newGoodItems.setShopNum(1);
          mapCarList.put(newGoodItems.getSkuCode()+newGoodItems.getPackageMdu(),newGoodItems);
      }
      setBottomCarUI(mapCarList);
    }else if(bean.getType() == 199){
      // This only records the requested mode and label texts. The actual switch happens in
      // setStnStatus after the presenter returns the station status.
      isClickShopType = true;
      oneKey = bean.getOnekey();
      if (bean.getWenAnList() != null) {
        stationWenAnItemBeanList.clear();
        stationWenAnItemBeanList.addAll(bean.getWenAnList());
      }
      mPresenter.getStnStatus(addOilPullinInfo.getStncode(), addOilPullinInfo.getTenantid());
    }
  }

  /**
   * 获取商品详情
   */
  public void getProductDetails(String code, String tanantId, final String productId, final int type) {
    showLoaddingDialog();
    Param stationCodeParam = new Param("siteid", code);
    Param skuCodeParam = new Param("productid", productId);
    Param tanantIdParam = new Param("tenantid", tanantId);
    List<Param> params = new ArrayList<>();
    params.add(skuCodeParam);
    params.add(stationCodeParam);
    params.add(tanantIdParam);
    DaocheOkhttpManager.getInstance().getNetParams(EW_Constant.GOODS_DETAIL, params, new DaocheOkhttpManager.ResultCallback() {

      @Override
      public void onFailed(Request request, IOException e) {
        dismissLoaddingDialog();
        Toast.makeText(mContext, e.toString(), Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onSuccess(String response) {
        dismissLoaddingDialog();
        NewGoodsBase newGoodsBase = JsonUtil.parseJsonToBean(response,
                NewGoodsBase.class);

        // A response that does not parse produces nothing beyond the dismissed dialog.
        if(null != newGoodsBase){
          if (newGoodsBase.isSuccess()) {
            NewGoodBean data = newGoodsBase.getData();
            if (data.getMultiSpecs() == 0 && data.getMultiPackage() == 0) {
              NewGoodItems goodListDataItemTempBean = new NewGoodItems();
              goodListDataItemTempBean.setName(data.getName());
              goodListDataItemTempBean.setShopNum(1);
              goodListDataItemTempBean.setId(data.getId());
              goodListDataItemTempBean.setMarketPrice(data.getMarketPrice());
              goodListDataItemTempBean.setCurrPrice(data.getCurrPrice());
              goodListDataItemTempBean.setCoinNum(data.getCoinNum());
              goodListDataItemTempBean.setStockNum(data.getStockNum());
              goodListDataItemTempBean.setSkuCode(data.getSkuCode());
              goodListDataItemTempBean.setPackageMdu(data.getPackageMdu());
              goodListDataItemTempBean.setUnit(data.getUnit());
              // The first image is used when there is one; otherwise an empty string.
              if (data.getImages() != null && data.getImages().size() > 0) {
                goodListDataItemTempBean.setImage(data.getImages().get(0));
              } else {
                goodListDataItemTempBean.setImage("");
              }
              // This one-item map is kept apart from mapCarList, so a direct buy leaves the cart
              // unchanged. Unlike cart entries, it is keyed by product id.
              Map<String, NewGoodItems> map = new HashMap<>();
              map.put(goodListDataItemTempBean.getId(), goodListDataItemTempBean);
              navigateToFillOrder(map);
            } else {
              OilStationUtil.showAddCarDialog(mContext, 1, newGoodsBase.getData(), mapCarList, null, type);
            }
          }else {
              Toast.makeText(mContext, newGoodsBase.getMessage(), Toast.LENGTH_SHORT).show();
          }
        }

      }
    });
  }

  /**
   * 跳转到购物车提交订单界面
   */
  private void navigateToFillOrder(Map<String, NewGoodItems> map){
    // Sends the given items, the current oneKey mode and the station info to the order form. It
    // uses the fragment's startActivity, while the detail screens use mContext.
    MapSerializable shopCarList = new MapSerializable();
    shopCarList.setMapCarList(map);
    Intent intent = new Intent(mContext, DaoCheShopFillOrderActivity.class);
    intent.putExtra("map", shopCarList);
    intent.putExtra("oneKey", oneKey);
    intent.putExtra("addOilPullinInfo", addOilPullinInfo);
    startActivity(intent);
  }

  /**
   * The parameter shadows the field, so callers choose which map is drawn. A non-empty map shows
   * the badge, total and checkout button; an empty or null map hides them and dismisses the popup.
   */
  private void setBottomCarUI(Map<String, NewGoodItems> mapCarList) {
    int totalNum = 0;
    double totalPrice = 0;
    if (null != mapCarList && mapCarList.size() > 0) {
        iv_shop_car.setImageResource(R.drawable.ew_shop_car);
        car_nonselect.setVisibility(View.GONE);
        amount_container.setVisibility(View.VISIBLE);
        tv_amount.setVisibility(View.VISIBLE);

        car_limit.setVisibility(View.VISIBLE);
        car_shop_badge.setVisibility(View.VISIBLE);
        //计算金额
        Set<String> keySets = mapCarList.keySet();
        Iterator<String> iterator = keySets.iterator();
        while (iterator.hasNext()) {
          String key = iterator.next();
          NewGoodItems goodListDataItemTempBeen = mapCarList.get(key);
          //如果包装规格为空的时候
          if (null == goodListDataItemTempBeen.getPackageMdu() || goodListDataItemTempBeen.getPackageMdu().equals("")) {
              // With no package size, the line total is price times quantity; for example, 2.5 × 3
              // = 7.5.
              double temp = goodListDataItemTempBeen.getCurrPrice() * goodListDataItemTempBeen.getShopNum();
              totalPrice = totalPrice + temp;

          } else { //如果包装规格不为空的时候
            // packageMdu is parsed as an integer multiplier. For example, currPrice 2.5, shopNum 3
            // and packageMdu "4" give 2.5 × (3 × 4) = 30.0. A non-numeric value makes
            // Integer.valueOf throw NumberFormatException.
            int ml = Integer.valueOf(goodListDataItemTempBeen.getPackageMdu());
            double temp = goodListDataItemTempBeen.getCurrPrice() * (goodListDataItemTempBeen.getShopNum() * ml);
            totalPrice = totalPrice + temp;
          }
          //购买数量
          totalNum = totalNum + goodListDataItemTempBeen.getShopNum();
        }


      //数量显示
      if (totalNum > 99) {
        car_shop_badge.setText("99+");
      } else {
        car_shop_badge.setText("" + totalNum);
      }

      EmptyUtils.setPriceStyle(tv_amount, EmptyUtils.dealData(totalPrice), 12, 17);

    } else {
      // Nothing is left to list, so an open cart popup is closed.
      if (basePopupView != null){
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
  public void onClick(View v) {
    switch (v.getId()){
      case R.id.car_rl:
      case R.id.iv_shop_car: //跳转到购物车
        // The popup opens only for a non-empty cart, and its reference is kept so setBottomCarUI
        // can dismiss it later.
        if (null != mapCarList && mapCarList.size() > 0) {
          basePopupView = OilStationUtil.showPopDialog(mContext, car_mainfl, mapCarList, null, oneKey);
        }
        break;

      case R.id.ll_more_station: //更换油站
        Intent intent1 = new Intent(getActivity(), GasStationListActivity.class);
        intent1.putExtra("isShop", true);
        startActivity(intent1);
        break;
      default:
        break;
    }
  }

  /**
   * Builds a JSON body with stnName, with region omitted when it is -1, plus the tenant id. The
   * body is wrapped in a BasicInternetCmdBean with the service code and posted unencrypted to the
   * host from ServiceCodes. On code "0", the success field is parsed as a GasStation list and the
   * first entry becomes the current station. An empty list changes nothing.
   */
  public void getGasStation(String searchName, int region) {

    JSONObject stationObject = new JSONObject();
    try {
      stationObject.put("stnName", searchName);
      if (region != -1) {
        stationObject.put("region", region);
      }
      stationObject.put("tenantid", ServiceCodes.TANANT_ID);
    } catch (Exception e) {
      e.printStackTrace();
    }
    BasicInternetCmdBean data = new BasicInternetCmdBean();
    data.setData(stationObject.toString());
    data.setServiceCode("com.ptpec.mobile.service.StnInfoService,stnListNew");
    DaocheOkhttpManager.getInstance().postNetNoEncrypt2(ServiceCodes.getServiceHost(getContext()), SystemTool.gson.toJson(data), new DaocheOkhttpManager.ResultCallback() {
      @Override
      public void onFailed(Request request, IOException e) {
        ToastUtils.showShort("获取油站信息失败： " + e.getMessage());
      }

      @Override
      public void onSuccess(String response) {
        CommonResponse resultBean = SystemTool.gson.fromJson(response, CommonResponse.class);
        String code = resultBean.getCode();
        // Any code other than "0", including an empty one, shows the error text from the response.
        if (!TextUtils.isEmpty(code) && code.equals("0")) {
          try {
            List<GasStation> stationList = JSONArray.parseArray(resultBean.getSuccess(), GasStation.class);
            if (stationList.size() > 0) {
              gasStation  = stationList.get(0);
              tv_refuelStationName.setText(gasStation.getShortName());
              tv_refufelStationAddress.setText(gasStation.getAddress());
              initAddOilPullinInfo();
              initFragment();
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else {
          ToastUtils.showShort("获取油站信息失败 ： " + resultBean.getError());
        }
      }
    });

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // This pairs with the registration in onCreateView. Because the root is cached across view
    // re-creation, the subscription lasts for the fragment's whole lifetime.
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void checkUserAccessInfo(boolean isSuccess) {

  }

  @Override
  public void setUserInfo(RequestResultInfo resultInfo) {

  }

  @Override
  public void setBannerResult(List<BannerInfos.BannerData> bannerList) {
      // A null or empty list leaves the banner untouched. Clicks on banner items do nothing.
      if (bannerList != null && bannerList.size() > 0) {
          mybanner.setImages(bannerList)
                  .setOnBannerListener(new OnBannerListener() {
                      @Override
                      public void OnBannerClick(int position) {

                      }
                  }).setImageLoader(new GlideImageLoader())
                  .setIndicatorGravity(7)
                  .setBannerStyle(1)
                  .start();
      }
  }

  @Override
  public void setStnStatus(StnStatusItemBean statusItemBean) {
    if(statusItemBean != null){
        if(oneKey == 1){ //配送到车
           if(statusItemBean.getDcstatus() == 0){ //门店系统状态  0：未营业  1：营业
                isSubmitOrder = false;
                OilStationUtil.ShowDialogNotServer(mContext, statusItemBean.getDcmsg(), new OilStationUtil.DialogDismissListener() {
                  @Override
                  public void dismiss() {
                      oneKey = 2;
                      EWSharedPreferencesUtil.putData("oilOneKey", oneKey);
                      car_limit.setText("进店提货");
                      sendEventPost();
                  }
                });
           }else {
               if(isSubmitOrder){ //是否提交订单操作
                   isSubmitOrder = false;
                   navigateToFillOrder(mapCarList);
               }

               if (isClickShopType){ // 是否点击了一键加油按钮
                   isClickShopType = false;
                   // The label changes only when some entry's button equals "button2"; otherwise
                   // the previous text stays.
                   if(stationWenAnItemBeanList != null && stationWenAnItemBeanList.size() > 0){
                     for (int i = 0; i < stationWenAnItemBeanList.size(); i++) {
                       if (stationWenAnItemBeanList.get(i).getButton().equals("button2")){
                         car_limit.setText("配送到车");
                       }
                     }
                   }
                   setBottomCarUI(mapCarList);
                   if (addOilPullinInfo != null){
                       // oneKey is already 1 in this branch. Reassigning it here persists and
                       // broadcasts the mode the user chose.
                       oneKey = 1;
                       EWSharedPreferencesUtil.putData("oilOneKey", oneKey);
                       sendEventPostWithData();
                   }

               }
           }
       }else if(oneKey == 2){ // 进店提货
            if(statusItemBean.getDtstatus() == 0){
                isSubmitOrder = false;
                OilStationUtil.ShowDialogNotServer(mContext, statusItemBean.getDtmsg(), new OilStationUtil.DialogDismissListener() {
                @Override
                public void dismiss() {
                       oneKey = 1;
                       EWSharedPreferencesUtil.putData("oilOneKey", oneKey);
                       car_limit.setText("配送到车");
                       sendEventPost();
                  }
                });
             }else {
                    if(isSubmitOrder){ //是否提交订单操作
                        isSubmitOrder = false;
                        navigateToFillOrder(mapCarList);
                    }
                    if (isClickShopType){ // 是否点击了一键加油按钮
                        isClickShopType = false;
                        if(stationWenAnItemBeanList != null && stationWenAnItemBeanList.size() > 0){
                            for (int i = 0; i < stationWenAnItemBeanList.size(); i++) {
                                // As in the other branch, only an entry whose button equals
                                // "button1" changes the label.
                                if (stationWenAnItemBeanList.get(i).getButton().equals("button1")){
                                    car_limit.setText("进店提货");
                                }
                            }
                        }
                        setBottomCarUI(mapCarList);
                        if (addOilPullinInfo != null){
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
  public void setOrderInfo(StationOrderInfo stationOrderInfo) {

  }

  @Override
  public void cancelWait(boolean isSuccess, String cardId) {

  }

  @Override
  public void getAddOilStation(String isPhysicalStation, MemberInboxInfoNew memberInbox) {

  }

  @Override
  public void confrimOrderInfo(boolean isSuccess, String stncode) {

  }

  @Override
  public void setUserIdInfo(BaseResultInfo baseResultInfo) {

  }

  @Override
  public void setSupportSendToCarByPhone(SendToCardResult result) {

  }

  @Override
  public void showLoading() {

  }

  @Override
  public void hideLoading() {

  }

  @Override
  public void showError(String msg) {

  }

  @Override
  public void complete() {

  }


  /**
   * The dialog is created once and reused. In the second condition the finishing check comes
   * first, so a dialog that was never created is never touched.
   */
  public void showLoaddingDialog() {
    if (loadingDialog == null && !getActivity().isFinishing()) {
      loadingDialog = new BaseLoadingDialog().createLoadingDialog(mContext, "正在加载");
    }
    if (!getActivity().isFinishing() && !loadingDialog.isShowing()) {
      loadingDialog.show();
    }

  }

  /**
   * Does nothing when no dialog exists or it is already hidden, so repeated calls are harmless.
   */
  public void dismissLoaddingDialog() {
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
  }

    /**
     * 发送事件，携带提货方式和油站信息
     */
  private void sendEventPostWithData(){
      // Posts event type 409 carrying the current mode and station info.
      EventStationBean eventStationBean = new EventStationBean();
      eventStationBean.setType(409);
      eventStationBean.setOnekey(oneKey);
      eventStationBean.setAddOilPullinInfo(addOilPullinInfo);
      EventBus.getDefault().post(eventStationBean);
  }

    /**
     * 发送事件，更新购物车数据
     */
  private void sendEventPost() {
        // Posts event type 1 with the current cart. This fragment is itself subscribed, so its own
        // handler also runs, storing the map back and redrawing the bar.
        EventStationBean eventStationBean = new EventStationBean();
        eventStationBean.setType(1);
        eventStationBean.setGoodsCarList(mapCarList);
        EventBus.getDefault().post(eventStationBean);
  }
}
