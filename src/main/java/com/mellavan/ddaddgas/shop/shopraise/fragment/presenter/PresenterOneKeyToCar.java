/*
 * Fetches the station goods page's data through DaocheOkhttpManager and hands the parsed beans to
 * the OneKeyToCarContract view. Categories and pickup texts use parameter requests parsed by
 * JsonUtil. Station status and the stock check are unencrypted JSON posts parsed by fastjson,
 * where only code 200 reaches the data callback and any other code shows the reply's message. Each
 * callback checks mView before use, and all share the Callback base that turns a network failure
 * into showError.
 */
package com.mellavan.ddaddgas.shop.shopraise.fragment.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mellavan.ddaddgas.shop.base.ViewPresenter;
import com.mellavan.ddaddgas.shop.bean.NewGoodList2;
import com.mellavan.ddaddgas.shop.bean.StationNotShopBean;
import com.mellavan.ddaddgas.shop.bean.StationWenAnBean;
import com.mellavan.ddaddgas.shop.bean.StnStatusBean;
import com.mellavan.ddaddgas.shop.constants.EW_Constant;
import com.mellavan.ddaddgas.shop.constants.EW_InterfaceConstant;
import com.mellavan.ddaddgas.shop.net.JsonUtil;
import com.mellavan.ddaddgas.shop.net.http.DaocheOkhttpManager;
import com.mellavan.ddaddgas.shop.shopraise.bean.CategoryListBean;
import com.mellavan.ddaddgas.shop.utils.TimeUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import okhttp3.Request;

/**
 * Presenter of the station goods page.
 */
public class PresenterOneKeyToCar extends ViewPresenter<OneKeyToCarContract.View> implements OneKeyToCarContract.Presenter {

    public PresenterOneKeyToCar(OneKeyToCarContract.View view) {
        super(view);
    }

    /**
     * The failure path shared by all four requests: the exception message goes to showError, and
     * nothing is shown once mView is null.
     */
    private abstract class Callback extends DaocheOkhttpManager.ResultCallback {
        @Override
        public void onFailed(Request request, IOException e) {
            if (mView != null) mView.showError(e.getMessage());
        }
    }

    @Override
    public void getCategoryList(String tenantId) {
        DaocheOkhttpManager.getInstance().getNetParams(EW_InterfaceConstant.GOODS_CATEGORY_LIST,
                Collections.singletonList(new DaocheOkhttpManager.Param("tenantId", tenantId)), new Callback() {
                    @Override
                    public void onSuccess(String result) {
                        CategoryListBean bean = JsonUtil.parseJsonToBean(result, CategoryListBean.class);
                        // A null bean is dropped without telling the view.
                        if (mView != null && bean != null) mView.setCategoryList(bean);
                    }
                });
    }

    @Override
    public void getStationWenAnInfo() {
        DaocheOkhttpManager.getInstance().getNetParams(EW_InterfaceConstant.STATION_WENAN,
                new ArrayList<DaocheOkhttpManager.Param>(), new Callback() {
                    @Override
                    public void onSuccess(String result) {
                        // Unlike categories, the bean is passed on even when null, so
                        // setStationWenAnInfo can receive null.
                        if (mView != null) mView.setStationWenAnInfo(JsonUtil.parseJsonToBean(result, StationWenAnBean.class));
                    }
                });
    }

    @Override
    public void getStnStatus(String stncode, String tenantId) {
        JSONObject json = new JSONObject();
        json.put("stnCode", stncode);
        json.put("tenantId", tenantId);
        // The current device time goes along with the station and tenant, in yyyy-MM-dd HH:mm:ss
        // form.
        json.put("dateTime", TimeUtils.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
        DaocheOkhttpManager.getInstance().postNetNoEncrypt(EW_Constant.getStnStatus, json, new Callback() {
            @Override
            public void onSuccess(String result) {
                StnStatusBean bean = JSON.parseObject(result, StnStatusBean.class);
                if (mView == null || bean == null) return;
                // Any code other than 200 shows the reply's message instead of passing the data
                // on.
                if (bean.getCode() == 200) {
                    mView.setStnStatus(bean.getData());
                } else {
                    mView.showError(bean.getMessage());
                }
            }
        });
    }

    @Override
    public void testingRedBaoShop(String stncode, String tenantId, String productCodes,
                                  final Map<String, NewGoodList2.NewGoodData.NewGoodItems> map) {
        JSONObject json = new JSONObject();
        json.put("stnCode", stncode);
        // This key is tenantid in lower case, unlike tenantId in the status request; each
        // endpoint's key spelling must be kept.
        json.put("tenantid", tenantId);
        json.put("productCodes", productCodes);
        DaocheOkhttpManager.getInstance().postNetNoEncrypt(EW_Constant.TESTING_GOODS_SHOP, json, new Callback() {
            @Override
            public void onSuccess(String result) {
                StationNotShopBean bean = JSON.parseObject(result, StationNotShopBean.class);
                if (mView == null || bean == null) return;
                if (bean.getCode() == 200) {
                    // The caller's map comes back with the result, so the view can match the
                    // outcome against the goods it asked about.
                    mView.setTestingRedBaoShopResult(bean, map);
                } else {
                    mView.showError(bean.getMessage());
                }
            }
        });
    }
}
