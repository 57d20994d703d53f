/*
 * Fetches a product's details by appending the given id to the goods-detail address and sending
 * the request through the shared HTTP manager. The reply is parsed into GoodsDetailBean, and its
 * data is handed to the view.
 */
package com.mellavan.ddaddgas.shop.shopdatil;

import android.support.annotation.NonNull;

import com.mellavan.ddaddgas.shop.bean.GoodsDetailBean;
import com.mellavan.ddaddgas.shop.constants.EW_Constant;
import com.mellavan.ddaddgas.shop.net.JsonUtil;
import com.mellavan.ddaddgas.shop.net.http.DaocheOkhttpManager;

import java.io.IOException;

import okhttp3.Request;

/**
 * 获取商品详情的P
 */

public class ProductShowPresenter implements ProductShowContract.Presenter {
     @NonNull
    private ProductShowContract.View mView;

    public ProductShowPresenter(@NonNull ProductShowContract.View view) {
        this.mView = view;
    }

    @Override
    public void getGoodsDetails(final String siteId) {

        // The id is joined as-is onto GOODS_DETAIL, with no separator or encoding added here.
        DaocheOkhttpManager.getInstance().getNet(EW_Constant.GOODS_DETAIL+siteId, new DaocheOkhttpManager.ResultCallback<String>() {
            @Override
            public void onFailed(Request request, IOException e) {
                if (mView == null)
                    return;
                mView.getGoodsDetails(null);
            }

            @Override
            public void onSuccess(String response) {
                if (mView == null)
                    return;
                GoodsDetailBean m = JsonUtil.parseJsonToBean(response,GoodsDetailBean.class);
                // A failed parse and a reply without data both produce null, the same value the
                // view gets when the request fails.
                if (null!=m&&m.getData()!=null){
                    mView.getGoodsDetails(m.getData());
                }else
                    mView.getGoodsDetails(null);
            }

        });

    }

    @Override
    public void start() {

    }

    @Override
    public void detachView() {

    }
}
