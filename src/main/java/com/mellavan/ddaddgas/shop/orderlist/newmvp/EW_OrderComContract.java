package com.mellavan.ddaddgas.shop.orderlist.newmvp;

import com.mellavan.ddaddgas.shop.base.BasePresenter;
import com.mellavan.ddaddgas.shop.base.BaseView;

/**
 * MVP contract of the order actions shared by the order screens.
 */
public interface EW_OrderComContract {

    interface Presenter extends BasePresenter {
    }

    interface View extends BaseView {
        void showSuccess(String message);

        void dissLoading();
    }
}
