/*
 * Shows one station's goods for a category as a paged three-column grid, and routes taps to other
 * screens through EventBus or activities. loadData, called lazily by BaseLazyFragment, reads the
 * category and station info from the arguments and requests page 1. An EventBus event of type 409
 * re-requests page 1 using the category and oneKey kept in shared preferences. Pulling up requests
 * the next page. getGoodsInfo replaces the grid on page 1, appends on later pages, and rolls the
 * page counter back when a later page fails. In recommended mode, every tap opens the shop tab of
 * the main screen instead, or the login screen when the user is not logged in.
 */
package com.mellavan.ddaddgas.shop.shopraise.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.bean.GasStation;
import com.mellavan.ddaddgas.shop.bean.AddOilPullinInfo;
import com.mellavan.ddaddgas.shop.bean.MapSerializable;
import com.mellavan.ddaddgas.shop.bean.NewGoodList2;
import com.mellavan.ddaddgas.shop.constants.EW_Constant;
import com.mellavan.ddaddgas.shop.constants.MellavanSpUtils;
import com.mellavan.ddaddgas.shop.daocheshopfillorder.DaoCheShopFillOrderActivity;
import com.mellavan.ddaddgas.shop.event.EventStationBean;
import com.mellavan.ddaddgas.shop.net.JsonUtil;
import com.mellavan.ddaddgas.shop.net.http.DaocheOkhttpManager;
import com.mellavan.ddaddgas.shop.shopraise.adapter.ShopInfoAdapter;
import com.mellavan.ddaddgas.shop.shopraise.bean.DaoAddressBean;
import com.mellavan.ddaddgas.shop.utils.AppsUtils;
import com.mellavan.ddaddgas.shop.utils.EWSharedPreferencesUtil;
import com.mellavan.ddaddgas.shop.utils.LogUtil;
import com.mellavan.ddaddgas.shop.utils.NoDoubleClickUtils;
import com.mellavan.ddaddgas.ui.activities.LoginActivity;
import com.mellavan.ddaddgas.ui.activities.MainTabActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DaoOilLIstFragment extends BaseLazyFragment {
    SmartRefreshLayout refund_refresh;
    RecyclerView recycler;
    RelativeLayout dao_seach_not_shop;
    AddOilPullinInfo addOilPullinInfo;
    Bundle bundle;

    private ShopInfoAdapter shopInfoAdapter;
    /**
     * Page of the last request. It is raised before each load-more request and lowered again if
     * that request fails.
     */
    int page = 1;
    /**
     * Overwritten from the "oilOneKey" preference (default 1) before each page-1 request. It is
     * sent with every request and passed to the order screen.
     */
    int oneKey = 2;
    String categoryId;
    DaoAddressBean.DaoAddressItem daoAddressItem;

    @Override
    protected int getLayoutId() {
        return R.layout.dao_shop_list_layout;
    }

    @Override
    protected void loadData() {
        bundle = getArguments();
        if (bundle != null) {
            categoryId = bundle.getString("categoryId");
            // Stored so that the 409 refresh in updateCarInfo can repeat the request with the same
            // category.
            EWSharedPreferencesUtil.putData("oilCategoryId", categoryId);
            // The parcelable under "stnCode" must be present, because its station code and tenant
            // id are read here and by every later request.
            addOilPullinInfo = bundle.getParcelable("stnCode");
            oneKey = (Integer) EWSharedPreferencesUtil.getData("oilOneKey", 1);
            page = 1;
            getGoodsInfo(addOilPullinInfo.getStncode(), addOilPullinInfo.getTenantid(), page, oneKey, categoryId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCarInfo(EventStationBean cartBean) {
        // Only type 409 restarts the list from page 1. Category and oneKey come from preferences
        // rather than the arguments, and the station info is the one captured by loadData.
        if (cartBean.getType() == 409) {
            page = 1;
            categoryId = (String) EWSharedPreferencesUtil.getData("oilCategoryId", "");
            oneKey = (Integer) EWSharedPreferencesUtil.getData("oilOneKey", 1);
            getGoodsInfo(addOilPullinInfo.getStncode(), addOilPullinInfo.getTenantid(), page, oneKey, categoryId);
        }
    }

    @Override
    protected void initData() {
        // Pairs with the unregister in onDestroyView, so each created view registers once.
        EventBus.getDefault().register(this);
        refund_refresh = view.findViewById(R.id.refund_refresh);
        recycler = view.findViewById(R.id.recycler);
        dao_seach_not_shop = view.findViewById(R.id.dao_seach_not_shop);
        dao_seach_not_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-list view responds to clicks only in recommended mode.
                if (isRecommendedUI) {
                    gotoShop();
                }
            }
        });

        shopInfoAdapter = new ShopInfoAdapter();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recycler.setLayoutManager(gridLayoutManager);
        recycler.setAdapter(shopInfoAdapter);
        // Pull-to-refresh stays off; only load more is used, and it is enabled once page 1 returns
        // items.
        refund_refresh.setEnableRefresh(false);
        shopInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isRecommendedUI) {
                    gotoShop();
                } else {
                    if (NoDoubleClickUtils.avoidRepeatClick(view)) {
                        EventStationBean messageBean = new EventStationBean();
                        messageBean.setType(101);
                        // position indexes the adapter's current data, which holds every page
                        // loaded so far.
                        messageBean.setNewGoodItems((NewGoodList2.NewGoodData.NewGoodItems) shopInfoAdapter.getData().get(position));
                        EventBus.getDefault().post(messageBean);
                    }
                }
            }
        });
        shopInfoAdapter.setOnAddClick(new ShopInfoAdapter.OnAddiGoodsClick() {
            @Override
            public void onClick(NewGoodList2.NewGoodData.NewGoodItems mGood) {
                if (isRecommendedUI) {
                    gotoShop();
                } else {
                    // A null item is the adapter's signal that stock divided by the package count
                    // is not above zero.
                    if (mGood != null) {
                        // Items without a popup split by lube. Oil (lube 0) is posted as a type 9
                        // event to add to the cart; anything else goes straight to the order
                        // screen.
                        if (!mGood.isPopup()) {
                            //没有弹出窗的（油品为0，非油品为1）
                            if (mGood.getLube() == 0) {//油品，加购物车
                                EventStationBean messageBean = new EventStationBean();
                                messageBean.setType(9);
                                messageBean.setNewGoodItems(mGood);
                                EventBus.getDefault().post(messageBean);
                            } else {//非油品，直接下单购买
                                // A one-item order is built with quantity 1, keyed by SKU code
                                // plus the package count text. It is wrapped in MapSerializable
                                // and passed under "map" together with oneKey, lube, the station
                                // info and isFromCart false.
                                mGood.setShopNum(1);
                                Map<String, NewGoodList2.NewGoodData.NewGoodItems> map1 = new LinkedHashMap<>();
                                map1.put(mGood.getSkuCode() + AppsUtils.slimstr(mGood.getPackageMdu()), mGood);
                                MapSerializable list = new MapSerializable();
                                list.setMapCarList(map1);
                                Intent intent = new Intent(getActivity(), DaoCheShopFillOrderActivity.class);
                                intent.putExtra("map", list);
                                intent.putExtra("oneKey", oneKey);
                                intent.putExtra("lube", mGood.getLube());
                                intent.putExtra("isFromCart", false);
                                intent.putExtra("addOilPullinInfo", addOilPullinInfo);
                                startActivity(intent);
                            }
                        } else {//有弹出窗的，去弹出窗界面
                            EventStationBean messageBean = new EventStationBean();
                            // Items that need a popup are posted as a type 89 event.
                            messageBean.setType(89);
                            messageBean.setNewGoodItems(mGood);
                            EventBus.getDefault().post(messageBean);
                        }
                    } else {//库存不足
                        ToastUtils.showShort("库存不足");
                    }
                }
            }
        });

        refund_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter is raised first; the failure callback in getGoodsInfo lowers it
                // again, so the next pull retries the same page.
                page++;
                getGoodsInfo(addOilPullinInfo.getStncode(), addOilPullinInfo.getTenantid(), page, oneKey, categoryId);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here, rather than in onDestroy, matches the registration done each time
        // onCreateView runs initData.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Set through setRecommendedUI. When true, item taps, add taps and the empty view all call
     * gotoShop.
     */
    private boolean isRecommendedUI = false;

    public void setRecommendedUI(boolean recommendedUI) {
        isRecommendedUI = recommendedUI;
    }

    private void gotoShop() {
        if (!MyApplication.isLogin()) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            getContext().startActivity(intent);
        } else {
            // If there is no station info, the main screen receives an empty GasStation.
            GasStation station = new GasStation();
            if (addOilPullinInfo != null) {
                station.setAddress(addOilPullinInfo.getStationAddress());
                station.setShortName(addOilPullinInfo.getShortName());
                station.setStnCode(addOilPullinInfo.getStncode());
                station.setContactphone(addOilPullinInfo.getShopPhone());
                station.setLongitude(addOilPullinInfo.getLongitude());
                station.setLatitude(addOilPullinInfo.getLatitude());
            }
            Intent intent = new Intent(getContext(), MainTabActivity.class);
            intent.putExtra("index", "ShopFragment");
            intent.putExtra("bean", station);
            getContext().startActivity(intent);
            // The host activity is closed after the main screen opens on the shop tab.
            getActivity().finish();
        }
    }

    /**
     * 获取商品相关信息
     */
    public void getGoodsInfo(String shopCode, String tenantId, final int page, int oneKey, String categoryId) {

        // The page parameter is final and shadows the field, so the callbacks see the page of this
        // request, while DaoOilLIstFragment.this.page refers to the field. Size is fixed at 20,
        // and sellNum and orderPrice are passed as empty strings.
        DaocheOkhttpManager.Param param1 = new DaocheOkhttpManager.Param("shopCode", shopCode);// 加油站ID
        DaocheOkhttpManager.Param param2 = new DaocheOkhttpManager.Param("oneKey", oneKey + "");
        DaocheOkhttpManager.Param param3 = new DaocheOkhttpManager.Param("page", page + "");// 页码
        DaocheOkhttpManager.Param param4 = new DaocheOkhttpManager.Param("size", "20");
        DaocheOkhttpManager.Param param5 = new DaocheOkhttpManager.Param("userid", MellavanSpUtils.getUserId());
        DaocheOkhttpManager.Param param6 = new DaocheOkhttpManager.Param("tenantId", tenantId);
        DaocheOkhttpManager.Param param7 = new DaocheOkhttpManager.Param("categoryId", categoryId);
        DaocheOkhttpManager.Param param8 = new DaocheOkhttpManager.Param("sellNum", "");
        DaocheOkhttpManager.Param param9 = new DaocheOkhttpManager.Param("orderPrice", "");

        List<DaocheOkhttpManager.Param> paramList = new ArrayList<>();
        paramList.add(param1);
        paramList.add(param2);
        paramList.add(param4);
        paramList.add(param3);
        paramList.add(param6);
        paramList.add(param5);
        paramList.add(param7);
        paramList.add(param8);
        paramList.add(param9);


        LogUtil.getInstance().e("GoodsInfo-url:" + EW_Constant.GOODSAPP_PAGES);
        DaocheOkhttpManager.getInstance().getNetParams(EW_Constant.GOODSAPP_PAGES, paramList, new DaocheOkhttpManager.ResultCallback() {
            @Override
            public void onFailed(Request request, IOException e) {
                LogUtil.getInstance().e("GoodsInfo-error:" + e.getMessage());
                // Only load-more failures are rolled back. If a pull moved the field to 3 and the
                // request fails, it is set back to 2 so the next pull asks for 3 again. A page-1
                // failure only shows the toast.
                if (page > 1) {
                    refund_refresh.finishLoadMore();
                    DaoOilLIstFragment.this.page = page - 1;
                }
                Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                LogUtil.getInstance().e("GoodsInfo-response:" + response);
                NewGoodList2 goodsList = JsonUtil.parseJsonToBean(response, NewGoodList2.class);
                if (goodsList != null) {
                    if (goodsList.getData() != null) {
                        // Page 1 replaces the adapter data and enables load more. If page 1 is
                        // empty, the empty view is shown and load more is disabled.
                        if (page == 1) {
                            refund_refresh.finishRefresh();
                            if (goodsList.getData().getItems() != null && goodsList.getData().getItems().size() > 0) {
                                dao_seach_not_shop.setVisibility(View.GONE);
                                recycler.setVisibility(View.VISIBLE);
                                refund_refresh.setEnableLoadMore(true);
                                shopInfoAdapter.setNewData(goodsList.getData().getItems());
                            } else {
                                refund_refresh.finishLoadMore();
                                dao_seach_not_shop.setVisibility(View.VISIBLE);
                                recycler.setVisibility(View.GONE);
                                refund_refresh.setEnableLoadMore(false);
                            }
                        } else {
                            // Later pages are appended. An empty later page leaves the grid and
                            // load more unchanged.
                            refund_refresh.finishLoadMore();
                            if (goodsList.getData().getItems() != null && goodsList.getData().getItems().size() > 0) {
                                dao_seach_not_shop.setVisibility(View.GONE);
                                recycler.setVisibility(View.VISIBLE);
                                shopInfoAdapter.addData(goodsList.getData().getItems());
                            }
                        }
                    } else {
                        // When data is null, only the load-more spinner is stopped. A null parse
                        // result changes nothing at all.
                        refund_refresh.finishLoadMore();
                    }
                }
            }
        });
    }
}
