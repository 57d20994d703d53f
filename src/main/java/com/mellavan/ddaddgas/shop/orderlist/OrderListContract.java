/*
 * Defines the presenter and view roles for the order list. The presenter loads one page of orders
 * by type, status string and page number, and reports arrival by car number. The view gets the
 * order rows and loading and paging signals. It also gets data for its dialogs: extra-service
 * amounts, cancel and refund reasons, car numbers and an address with coordinates.
 */
package com.mellavan.ddaddgas.shop.orderlist;

import com.mellavan.ddaddgas.shop.base.BasePresenter;
import com.mellavan.ddaddgas.shop.base.BaseView;
import com.mellavan.ddaddgas.shop.bean.NewOrderListBean;
import com.mellavan.ddaddgas.shop.bean.refund.RefundReasonBean;
import com.mellavan.ddaddgas.shop.orderlist.bean.OrderCancleReasonBean;

import java.util.List;

public interface OrderListContract {

    public interface Presenter extends BasePresenter{
        /**
         * currentPage picks the page to load. The view's pageAdd, loadMoreFalse and isFirstRequest
         * let the two sides track paging.
         */
        void startAllOrder(int type, String status, int currentPage);
        void arriveWithCarNumDaoChe(String orderNo, String carNo);
    }

    public interface View extends BaseView{
        void showLoading();

        void showView(List<NewOrderListBean.OrderDataBean.OrderListInfoBean> olList);
        void disLoading();
        void loadMoreFalse();
        void pageAdd();
        void showSuccess(String name);
        void showCenterSuccess(String type);
        boolean isFirstRequest();
        void showAddService(String orderNo, double money, double oilSum, boolean isDaoChe);
        void returnCancleReason(List<OrderCancleReasonBean.DataBean> data,String reasonTitle,String orderNo);
        void getCarNums(List<String> list);
        void returnReason(List<RefundReasonBean> data,int isOrderOffline);
        void show500();
        void showArriveDialog(String carNum, int type);
        void showLatLon(String addressN,double lat,double lon);
    }

}
