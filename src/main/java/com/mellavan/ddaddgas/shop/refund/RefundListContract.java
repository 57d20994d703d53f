/*
 * Pairs the refund screen's view with its presenter in an MVP split. Presenter methods start
 * requests, and the View receives each result through the callback of the same name, or through
 * setRefundList for the list.
 */
package com.mellavan.ddaddgas.shop.refund;

import com.mellavan.ddaddgas.shop.base.BasePresenter;
import com.mellavan.ddaddgas.shop.base.BaseView;
import com.mellavan.ddaddgas.shop.bean.BaseBean;

public interface RefundListContract {
       interface View extends BaseView {
            void showLoading();

            void hideLoading();

            void setRefundList(RefundListBean bean);

            void applyRefund(BaseBean bean);
            void returnRefund(BaseBean bean);
            void deleteRefund(BaseBean bean);

          /**
           * Delivers coordinates together with the stncode and returnbillno they belong to;
           * RefundOnlyActivity forwards all four to the refund-detail navigation.
           */
          void   returnStnInfo(double lat, double lon, String stncode, String returnbillno);
        }

        interface Presenter extends BasePresenter {
            /**
             * pageStart is 1-based; the caller increments it for each further page.
             */
            void  getRefundList(String userId, int pageStart);
            void applyRefund(String userId, String orderId, String refundreason, String reason);
            void returnRefund(String userId,String returnbillno);
            void deleteRefund(String userId,String returnbillno);
        }
}
