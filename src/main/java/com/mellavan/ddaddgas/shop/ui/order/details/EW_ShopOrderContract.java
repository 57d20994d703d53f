package com.mellavan.ddaddgas.shop.ui.order.details;

import com.mellavan.ddaddgas.shop.base.BasePresenter;
import com.mellavan.ddaddgas.shop.base.BaseView;
import com.mellavan.ddaddgas.shop.bean.GoodsBaseBean;

import java.util.List;

/**
 * MVP contract of EW_ShopOrderFragment: a page of goods for a status.
 */
public interface EW_ShopOrderContract {

    interface Presenter extends BasePresenter {
        void getOrderList(String page, String status);
    }

    interface View extends BaseView {
        void getOrderList(List<GoodsBaseBean> orderBeans);
    }
}
