/*
 * Sends the order-list, plate and arrival requests through EW_ShopRequest and hands each outcome
 * to the held view. startAllOrder works with the fragment's paging: it first stops the view's
 * loading, then passes on the page's rows and switches load more off once a page comes back short.
 * arriveWithCarNumDaoChe reports success through showCenterSuccess, which makes the list page
 * reload from page 1. Every callback does nothing when no view is held.
 */
package com.mellavan.ddaddgas.shop.orderlist;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.shop.base.ViewPresenter;
import com.mellavan.ddaddgas.shop.bean.NewOrderListBean;
import com.mellavan.ddaddgas.shop.constants.EW_InterfaceConstant;
import com.mellavan.ddaddgas.shop.ui.EW_ShopRequest;

import java.util.List;

/**
 * Presenter of a page of the shop order list. status is the page: "0" all, "1" unpaid, "2" to
 * pick up, "3" finished.
 */
public class OrderListPresenter extends ViewPresenter<OrderListContract.View> implements OrderListContract.Presenter {

    /**
     * A reply with fewer rows than this is taken as the last page; for example 13 rows on page 2
     * switch load more off.
     */
    public static final int PAGE_SIZE = 20;

    public OrderListPresenter(OrderListContract.View view) {
        super(view);
    }

    @Override
    public void startAllOrder(int type, String status, int currentPage) {
        // The body carries userid, the order kind as type, the page code as status, the page
        // number counted from 1, and PAGE_SIZE.
        EW_ShopRequest.post(EW_InterfaceConstant.ORDER_LIST, new JSONObject().fluentPut("userid", MyApplication.getUserId_2())
                .fluentPut("type", type).fluentPut("status", status).fluentPut("page", currentPage)
                .fluentPut("size", PAGE_SIZE), new EW_ShopRequest.Reply() {
            @Override
            public void onReply(JsonObject reply, String error) {
                if (mView == null) return;
                mView.disLoading();
                // A bean is built only when EW_ShopRequest.ok accepts the reply; both a rejected
                // reply and one that does not convert end in showError.
                NewOrderListBean bean = EW_ShopRequest.ok(reply) ? EW_ShopRequest.whole(reply, NewOrderListBean.class) : null;
                if (bean == null) {
                    mView.showError(EW_ShopRequest.message(reply, error));
                    return;
                }
                // A reply without data gives a null list; showView receives it, and it also counts
                // as a short page.
                List<NewOrderListBean.OrderDataBean.OrderListInfoBean> list = bean.getData() == null ? null : bean.getData().getOrderList();
                mView.showView(list);
                if (list == null || list.size() < PAGE_SIZE) {
                    mView.loadMoreFalse();
                }
            }
        });
    }

    public void findCarNums() {
        EW_ShopRequest.plates(new EW_ShopRequest.Plates() {
            @Override
            public void onPlates(List<String> plates) {
                if (mView != null) mView.getCarNums(plates);
            }
        });
    }

    @Override
    public void arriveWithCarNumDaoChe(String orderNo, String carNo) {
        // carno is empty when the request comes from the 催单 button rather than from the plate
        // dialog.
        EW_ShopRequest.post(EW_InterfaceConstant.ARRIVED_STN, new JSONObject().fluentPut("orderid", orderNo)
                .fluentPut("carno", carNo).fluentPut("userid", MyApplication.getUserId_2()), new EW_ShopRequest.Reply() {
            @Override
            public void onReply(JsonObject reply, String error) {
                if (mView == null) return;
                if (EW_ShopRequest.ok(reply)) {
                    mView.showCenterSuccess(EW_ShopRequest.message(reply, error));
                } else {
                    mView.showError(EW_ShopRequest.message(reply, error));
                }
            }
        });
    }
}
