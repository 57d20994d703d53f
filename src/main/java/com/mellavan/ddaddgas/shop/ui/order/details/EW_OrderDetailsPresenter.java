/*
 * Runs the order details screen's server calls through EW_ShopRequest and reports each result back
 * to the view. getOrderDetails loads the order behind a loading indicator. The other calls fetch
 * plates, reasons, cancel reasons, station info and logistics, or post an action. Arrival, receipt
 * confirmation and the after-sale submission all go through done, which turns the reply into a
 * success or error message. Delete and cancel instead pass the ok flag and message to their own
 * view methods. Callbacks return early when mView is null.
 */
package com.mellavan.ddaddgas.shop.ui.order.details;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.shop.base.ViewPresenter;
import com.mellavan.ddaddgas.shop.bean.ApplyAfterSaleRequestBodyBean;
import com.mellavan.ddaddgas.shop.bean.LogisticsJson;
import com.mellavan.ddaddgas.shop.bean.order.OrderListDomain;
import com.mellavan.ddaddgas.shop.bean.refund.RefundReasonBean;
import com.mellavan.ddaddgas.shop.constants.EW_InterfaceConstant;
import com.mellavan.ddaddgas.shop.orderlist.bean.OrderCancleReasonBean;
import com.mellavan.ddaddgas.shop.ui.EW_ShopRequest;

import java.util.List;

/**
 * Presenter of the shop order details: loads the order and runs its actions (delete, cancel,
 * confirm receipt, arrival, refund) against the order endpoints of EW_InterfaceConstant.
 */
public class EW_OrderDetailsPresenter extends ViewPresenter<EW_OrderDetailsContract.View> implements EW_OrderDetailsContract.Presenter {

    public EW_OrderDetailsPresenter(EW_OrderDetailsContract.View view) {
        super(view);
    }

    @Override
    public void getOrderDetails(String billno) {
        // showLoading is paired with hideLoading as the first step of the reply, so every outcome
        // that reaches a live view clears it.
        mView.showLoading();
        EW_ShopRequest.post(EW_InterfaceConstant.ORDER_DETAILS, new JSONObject()
                .fluentPut("billno", billno).fluentPut("userid", MyApplication.getUserId_2()), new EW_ShopRequest.Reply() {
            @Override
            public void onReply(JsonObject reply, String error) {
                if (mView == null) return;
                mView.hideLoading();
                // A null reply shows the 500 page instead of an error message, so a missing
                // response is told apart from a refused one.
                if (reply == null) {
                    mView.show500();
                } else if (EW_ShopRequest.ok(reply)) {
                    mView.getOrderDetails(EW_ShopRequest.<OrderListDomain>data(reply, OrderListDomain.class));
                } else {
                    mView.showError(EW_ShopRequest.message(reply, error));
                }
            }
        });
    }

    /**
     * The user's plates, from the same car list the order form reads its default plate from.
     */
    public void findCraNums() {
        // Whatever list EW_ShopRequest.plates delivers is passed to getCarNums unchanged.
        EW_ShopRequest.plates(new EW_ShopRequest.Plates() {
            @Override
            public void onPlates(List<String> plates) {
                if (mView != null) mView.getCarNums(plates);
            }
        });
    }

    @Override
    public void deleteOrder(String orderId, String userId) {
        EW_ShopRequest.post(EW_InterfaceConstant.ORDER_DELETE, new JSONObject()
                .fluentPut("orderid", orderId).fluentPut("userid", userId), new EW_ShopRequest.Reply() {
            @Override
            public void onReply(JsonObject reply, String error) {
                // The view decides what to do from the ok flag; the message is sent whether or not
                // the call succeeded.
                if (mView != null) mView.deleteOrder(EW_ShopRequest.ok(reply), EW_ShopRequest.message(reply, error));
            }
        });
    }

    @Override
    public void cancelOrder(String orderId, String userId, String reason) {
        // The chosen reason text travels with the cancel request under the key reason.
        EW_ShopRequest.post(EW_InterfaceConstant.ORDER_CANCEL, new JSONObject().fluentPut("orderid", orderId)
                .fluentPut("userid", userId).fluentPut("reason", reason), new EW_ShopRequest.Reply() {
            @Override
            public void onReply(JsonObject reply, String error) {
                if (mView != null) mView.cancelOrder(EW_ShopRequest.ok(reply), EW_ShopRequest.message(reply, error));
            }
        });
    }

    /**
     * The user's refund reasons; handleType is handed back with them.
     */
    public void cancelReson(final int handleType) {
        // Same reason query as the after-sale presenter; handleType is final so the callback can
        // capture it.
        EW_ShopRequest.post(EW_InterfaceConstant.REASON_QUERY, new JSONObject()
                .fluentPut(EW_InterfaceConstant.RESON_TYPE, EW_InterfaceConstant.RESON_TYPE_USER), new EW_ShopRequest.Reply() {
            @Override
            public void onReply(JsonObject reply, String error) {
                if (mView == null) return;
                if (EW_ShopRequest.ok(reply)) {
                    List<RefundReasonBean> reasons = EW_ShopRequest.data(reply, new TypeToken<List<RefundReasonBean>>() {
                    }.getType());
                    mView.returnReason(reasons, handleType);
                } else {
                    mView.showError(EW_ShopRequest.message(reply, error));
                }
            }
        });
    }

    /**
     * Fetches the cancel choices for this order. orderId and userId are final because the callback
     * passes them back to the view together with the list.
     */
    public void requestCancleReason(final String orderId, final String userId) {
        EW_ShopRequest.post(EW_InterfaceConstant.ORDER_CANCEL_REASON, new JSONObject()
                .fluentPut("orderid", orderId).fluentPut("userid", userId), new EW_ShopRequest.Reply() {
            @Override
            public void onReply(JsonObject reply, String error) {
                if (mView == null) return;
                if (EW_ShopRequest.ok(reply)) {
                    // Here the whole reply is parsed as OrderCancleReasonBean and its data is
                    // read, rather than only the data field.
                    mView.returnCancleReason(EW_ShopRequest.whole(reply, OrderCancleReasonBean.class).getData(), orderId, userId);
                } else {
                    mView.showError(EW_ShopRequest.message(reply, error));
                }
            }
        });
    }

    @Override
    public void arriveWithCarNumDaoChe(String orderId, String carNum) {
        // Arrival is posted with the plate as carno and the signed-in user, not a passed-in user
        // id.
        done(EW_InterfaceConstant.ARRIVED_STN, new JSONObject().fluentPut("orderid", orderId)
                .fluentPut("carno", carNum).fluentPut("userid", MyApplication.getUserId_2()));
    }

    /**
     * Looks up the station's position, then offers the arrival dialog for the order.
     */
    public void getStnLatLon(double lon, double lat, String stncode, String tenantid, final String orderId, String userId,
                             boolean isDaoChe, String carNum, String money, String oilSum, final int urgentservice,
                             boolean estimatedTime, boolean isMyself) {
        // Only stncode and tenantid are sent. On success the reply's content is not read, and just
        // orderId and urgentservice reach showArriveDialog.
        EW_ShopRequest.post(EW_InterfaceConstant.STATION_INFO, new JSONObject()
                .fluentPut("stncode", stncode).fluentPut("tenantid", tenantid), new EW_ShopRequest.Reply() {
            @Override
            public void onReply(JsonObject reply, String error) {
                if (mView == null) return;
                if (EW_ShopRequest.ok(reply)) {
                    mView.showArriveDialog(orderId, urgentservice);
                } else {
                    mView.showError(EW_ShopRequest.message(reply, error));
                }
            }
        });
    }

    public void requestGoodsFlowInfo(String userId, String billNo, String translateBillNo) {
        // The keys billNo and translateBillNo are camel-case here, unlike the lower-case keys of
        // the other requests.
        EW_ShopRequest.post(EW_InterfaceConstant.ORDER_LOGISTICS, new JSONObject().fluentPut("userid", userId)
                .fluentPut("billNo", billNo).fluentPut("translateBillNo", translateBillNo), new EW_ShopRequest.Reply() {
            @Override
            public void onReply(JsonObject reply, String error) {
                if (mView == null) return;
                LogisticsJson json = EW_ShopRequest.ok(reply) ? EW_ShopRequest.whole(reply, LogisticsJson.class) : null;
                // Only the first logistics entry is shown; for example, data of two entries shows
                // the first. A failed reply, a null data list or an empty one all give the view
                // null.
                boolean any = json != null && json.getData() != null && !json.getData().isEmpty();
                mView.returnLogisticsInfo(any ? json.getData().get(0) : null);
            }
        });
    }

    public void receiveGoods(String orderId, String userId) {
        // Confirming receipt uses done, so success shows the server's message centered.
        done(EW_InterfaceConstant.ORDER_CONFIRM, new JSONObject().fluentPut("orderid", orderId).fluentPut("userid", userId));
    }

    public void postApplyAfterSale(ApplyAfterSaleRequestBodyBean bean) {
        // The bean is sent as the request body, as the after-sale presenter does, but the reply
        // goes through done.
        done(EW_InterfaceConstant.REFUND_SAVE, bean);
    }

    /**
     * An action whose success reloads the order.
     */
    private void done(String url, Object body) {
        // Both branches show the message from the reply and error; only the ok check decides
        // between showCenterSuccess and showError.
        EW_ShopRequest.post(url, body, new EW_ShopRequest.Reply() {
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
