/*
 * Fetches one product's details over HTTP and hands the result to the view given at construction.
 * getProductDetails sends the product, site and tenant ids as parameters to the goods-detail
 * endpoint. The callback parses the JSON reply into NewGoodsBase and passes its data on, or passes
 * null when the call fails or parsing yields nothing.
 */
package com.mellavan.ddaddgas.shop.shopdatil;

import android.support.annotation.NonNull;

import com.mellavan.ddaddgas.shop.bean.CommitGoodsBean;
import com.mellavan.ddaddgas.shop.bean.NewGoodsBase;
import com.mellavan.ddaddgas.shop.constants.EW_Constant;
import com.mellavan.ddaddgas.shop.net.JsonUtil;
import com.mellavan.ddaddgas.shop.net.http.DaocheOkhttpManager;
import com.mellavan.ddaddgas.shop.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 获取商品详情的P
 */

public class ProductDetailsPresenter implements ProductDetailsContract.Presenter {
    @NonNull
    private ProductDetailsContract.View mView;

    public ProductDetailsPresenter(@NonNull ProductDetailsContract.View view) {
        this.mView = view;
    }

    @Override
    public void getProductDetails(final String siteId, final String productId, final String tenantId) {
        DaocheOkhttpManager.Param param = new DaocheOkhttpManager.Param("siteid", siteId);
        DaocheOkhttpManager.Param param1 = new DaocheOkhttpManager.Param("productid", productId);
        DaocheOkhttpManager.Param param2 = new DaocheOkhttpManager.Param("tenantid", tenantId);

        // Parameters are added in the order productid, siteid, tenantid.
        List<DaocheOkhttpManager.Param> list = new ArrayList<>();
        list.add(param1);
        list.add(param);
        list.add(param2);
        DaocheOkhttpManager.getInstance().getNetParams(EW_Constant.GOODS_DETAIL, list, new DaocheOkhttpManager.ResultCallback() {
            @Override
            public void onFailed(Request request, IOException e) {
                LogUtil.getInstance().e("getProductDetails-e:" + e.getMessage());
                if (mView == null)
                    return;
                // On failure the view gets two calls, error first and then a null product, so a
                // null product also arrives after every error.
                mView.error(e.toString());
                mView.getProductDetails(null);
            }

            @Override
            public void onSuccess(String response) {
                // Both outcomes are logged at error level, and on success the log includes the
                // full response.
                LogUtil.getInstance().e("getProductDetails-response:" + response);
                if (mView == null)
                    return;
                // A reply that doesn't parse gives null and is reported as a null product; a
                // parsed reply whose data is null is passed on as null as well.
                NewGoodsBase m = JsonUtil.parseJsonToBean(response, NewGoodsBase.class);
                if (null != m) {
                    mView.getProductDetails(m.getData());
                } else
                    mView.getProductDetails(null);

            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void firmOrder(String siteId, String address, String fleetId, String bodId, String ordermessage, List<CommitGoodsBean> goodnums) {

    }
}
