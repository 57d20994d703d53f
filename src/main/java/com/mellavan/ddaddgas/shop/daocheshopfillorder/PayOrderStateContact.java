/*
 * Pairs the payment-result screen with its presenter: the presenter queries a bill's payment state
 * by user id, bill number and pre-bill number and reports through setOrderPayState, with
 * showLoading and hideLoading around the wait.
 */
package com.mellavan.ddaddgas.shop.daocheshopfillorder;

import com.mellavan.ddaddgas.shop.base.BasePresenter;
import com.mellavan.ddaddgas.shop.base.BaseView;

public interface PayOrderStateContact {
    interface View extends BaseView {
        void showLoading();
        void hideLoading();
        void setOrderPayState(PayOrderState orderPayStateBean);
    }

    interface Presenter extends BasePresenter{
        void getOrderPayState(String userId,String billNo,String mPreBillno);
    }
}
