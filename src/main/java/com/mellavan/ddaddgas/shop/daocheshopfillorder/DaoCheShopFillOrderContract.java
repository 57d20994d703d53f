/*
 * Links the order-filling screen to its presenter. The presenter loads the shop data, places the
 * order, fetches the default car and reads the shopping bag, and each reply returns through the
 * View method of the same name.
 */
package com.mellavan.ddaddgas.shop.daocheshopfillorder;

import com.mellavan.ddaddgas.shop.base.BasePresenter;
import com.mellavan.ddaddgas.shop.base.BaseView;
import com.mellavan.ddaddgas.shop.bean.PlaceOnOrderBackBean;
import com.mellavan.ddaddgas.shop.bean.PlaceOnOrderBean;
import com.mellavan.ddaddgas.shop.bean.RequestResultInfo;
import com.mellavan.ddaddgas.shop.bean.ShopingBagBean;

import java.util.List;

public interface DaoCheShopFillOrderContract {

    interface View extends BaseView {

        void getData(ShopFillOrderBackBean backBean);

        /**
         * PlaceOnOrderBackBean is also the "placeBean" extra that DaoChePayActivity reads, using
         * its billno when no order number is passed.
         */
        void getPlaceAnOrder(PlaceOnOrderBackBean backBean);

        void setDefaultCarInfo(RequestResultInfo requestResultInfo);

        void setShoppingList(List<ShopingBagBean.DataBean> list);
    }

    interface Presenter extends BasePresenter {
        void getData(ShopDataBean shopData);

        void getPlaceAnOrder(PlaceOnOrderBean placeOnOrderBean);

        void getDefaultCarInfo(String mobile, String channel, String userId);

        void getShoppingBagList(String tenantId, String channel);
    }
}
