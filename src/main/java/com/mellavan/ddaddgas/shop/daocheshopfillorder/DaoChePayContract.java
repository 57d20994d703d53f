/*
 * Pairs the payment screen with its presenter: each Presenter request answers through the View
 * method of the same name. In DaoChePayActivity, getPay's first argument carries the order number,
 * and payType echoes the channel.
 */
package com.mellavan.ddaddgas.shop.daocheshopfillorder;

import com.mellavan.ddaddgas.shop.base.BasePresenter;
import com.mellavan.ddaddgas.shop.base.BaseView;
import com.mellavan.ddaddgas.shop.bean.PayChannelBean;
import com.mellavan.ddaddgas.shop.bean.PayOrderBean;

public interface DaoChePayContract {

    interface View extends BaseView {

        void getPayList(PayChannelBean dataBeans);

        void getPay(PayOrderBean bean, String payType);

        void testPay(boolean isSuc, String msg);
    }

    interface Presenter extends BasePresenter {
        void getPayList(String tenantId);

        void getPay(String preBillno, String channel, String phone, String capno, String tenantId);

        void testPay(String preBillno, String channel);
    }
}
