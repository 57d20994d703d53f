/*
 * Pairs the product-detail screen with its presenter: the view is handed the parsed product or an
 * error text, and the presenter is asked to fetch one product for a site and tenant.
 */
package com.mellavan.ddaddgas.shop.shopdatil;

import com.mellavan.ddaddgas.shop.base.BasePresenter;
import com.mellavan.ddaddgas.shop.base.BaseView;
import com.mellavan.ddaddgas.shop.bean.CommitGoodsBean;
import com.mellavan.ddaddgas.shop.bean.NewGoodsBase;

import java.util.List;

public interface ProductDetailsContract {
    /**
     * ProductDetailsPresenter calls getProductDetails with null when the request fails or the
     * reply can't be parsed, after first calling error when the request fails.
     */
    interface View extends BaseView{
        /**
         * 获取商品详情的返回（成功的返回）
         * @param m
         */
        void getProductDetails(NewGoodsBase.NewGoodBean m);
        /**
         *
         * @param m 错误信息
         */
        void error(String m);
    }
    interface Presenter extends BasePresenter{
        /**
         * 获取商品详情
         * @param siteId   站点id
         * @param productId MOP获取的商品id
         */
        void getProductDetails(String siteId,String productId,String tenantId);

        void firmOrder(String siteId,
                       String address,
                       String userId,
                       String sumMonney,
                       String payUrl,
                       List<CommitGoodsBean> goodnums);
    }
}
