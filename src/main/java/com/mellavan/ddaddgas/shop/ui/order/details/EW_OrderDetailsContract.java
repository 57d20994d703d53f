/*
 * Declares a paired Presenter and View contract for an order-details screen, both extending the
 * base presenter and view types. Presenter methods take only String ids and a cancel reason and
 * return nothing, while View methods receive the order, reason, logistics, car-number and status
 * data.
 */
package com.mellavan.ddaddgas.shop.ui.order.details;

import com.mellavan.ddaddgas.shop.base.BasePresenter;
import com.mellavan.ddaddgas.shop.base.BaseView;
import com.mellavan.ddaddgas.shop.bean.LogisticsJson;
import com.mellavan.ddaddgas.shop.bean.LogisticsStatusJson;
import com.mellavan.ddaddgas.shop.bean.order.OrderListDomain;
import com.mellavan.ddaddgas.shop.bean.refund.RefundReasonBean;
import com.mellavan.ddaddgas.shop.orderlist.bean.OrderCancleReasonBean;

import java.util.List;

public interface EW_OrderDetailsContract {
    interface Presenter extends BasePresenter {

        void getOrderDetails(String ordersn);

        void deleteOrder(String shopId, String orderId);

        /**
         * The reason goes in as a plain String, whereas View.returnCancleReason takes a list of
         * reason beans plus reason and contact strings.
         */
        void cancelOrder(String shopId, String orderId,String reason);

        void arriveWithCarNumDaoChe(String shopId, String orderId);

    }

    interface View extends BaseView {

        void getOrderDetails(OrderListDomain data);

        void returnCancleReason(List<OrderCancleReasonBean.DataBean> typeBeanList, String reason, String contact);

        void returnReason(List<RefundReasonBean> detail,
                          int position);


        void getCarNums(List<String> detail);

        /**
         * Reports the outcome as a boolean flag with a message, as cancelOrder below does.
         */
        void deleteOrder(boolean b,String message);

        void cancelOrder(boolean flag,String message);

        void showCenterSuccess(String message);

        void showLogiStatus(LogisticsStatusJson json);

        void returnLogisticsInfo(LogisticsJson.DataBean json);

        void showArriveDialog(String message,int s);


        /**
         * Takes no arguments.
         */
        void show500();
    }
}
