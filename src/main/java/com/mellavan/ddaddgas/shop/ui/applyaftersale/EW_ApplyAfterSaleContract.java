/*
 * Defines the exchange behind the after-sale form. The presenter loads the order and the refund
 * reasons, uploads pictures and posts the finished request, and each result comes back through its
 * own View callback.
 */
package com.mellavan.ddaddgas.shop.ui.applyaftersale;

import com.mellavan.ddaddgas.shop.base.BasePresenter;
import com.mellavan.ddaddgas.shop.base.BaseView;
import com.mellavan.ddaddgas.shop.bean.ApplyAfterSaleRequestBodyBean;
import com.mellavan.ddaddgas.shop.bean.order.OrderListDomain;
import com.mellavan.ddaddgas.shop.bean.refund.RefundDetailsBean;
import com.mellavan.ddaddgas.shop.bean.refund.RefundReasonBean;

import java.io.File;
import java.util.List;

/**
 * MVP contract of the refund / after-sale application.
 */
public interface EW_ApplyAfterSaleContract {

    interface Presenter extends BasePresenter {
        void getOrderDetails(String billno);

        /**
         * The reasons arrive through returnReason as a list of RefundReasonBean.
         */
        void cancelReson();

        void fileUpload(List<File> files);

        void postApplyAfterSale(ApplyAfterSaleRequestBodyBean bean);
    }

    /**
     * Several View callbacks share names with the Presenter requests they answer, such as
     * getOrderDetails and fileUpload.
     */
    interface View extends BaseView {
        void getOrderDetails(OrderListDomain bean);

        void onGetOrderRefundDetail(RefundDetailsBean bean);

        void returnReason(List<RefundReasonBean> reasons);

        /**
         * The URLs of the uploaded pictures, for the files sent; null when the upload failed.
         */
        void fileUpload(List<File> files, List<String> urls);

        /**
         * Reports the submission as a success flag plus a message to show.
         */
        void onPostApplyAfterSale(boolean isSuccess, String msg);
    }
}
