/*
 * Pairs a goods-detail screen with a presenter that fetches one product by id and returns a
 * GoodsBaseBean, or null when nothing usable arrives.
 */
package com.mellavan.ddaddgas.shop.shopdatil;

import com.mellavan.ddaddgas.shop.base.BasePresenter;
import com.mellavan.ddaddgas.shop.base.BaseView;
import com.mellavan.ddaddgas.shop.bean.GoodsBaseBean;

public interface ProductShowContract {
    interface View extends BaseView{
        void getGoodsDetails(GoodsBaseBean m);
    }

    interface Presenter extends BasePresenter{
        /**
         * 获取商品详情
         * @param productId MOP获取的商品id
         */
        void getGoodsDetails(String productId);
    }
}
