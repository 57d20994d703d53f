/*
 * Sends the refund list request and the row actions through EW_ShopRequest and passes each outcome
 * to RefundListContract.View. Every callback checks mView first, so a reply that arrives when
 * mView is null is dropped. The list is paged by the caller's pageStart with a fixed size.
 * applyRefund, returnRefund and deleteRefund parse the whole reply into BaseBean, while
 * getStnLatLon2 extracts station coordinates for the view to open the details page.
 */
package com.mellavan.ddaddgas.shop.refund;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.mellavan.ddaddgas.shop.base.ViewPresenter;
import com.mellavan.ddaddgas.shop.bean.BaseBean;
import com.mellavan.ddaddgas.shop.constants.EW_InterfaceConstant;
import com.mellavan.ddaddgas.shop.ui.EW_ShopRequest;

/**
 * Presenter of the refund / after-sale list: pages of the user's applications and the row actions.
 * The action replies are handed on whatever their code; null means the request failed.
 */
public class RefundPresenter extends ViewPresenter<RefundListContract.View> implements RefundListContract.Presenter {

    /**
     * A fixed number of rows is requested per page; only pageStart moves through the list.
     */
    private static final int PAGE_SIZE = 20;

    public RefundPresenter(RefundListContract.View view) {
        super(view);
    }

    @Override
    public void getRefundList(String userId, int pageStart) {
        EW_ShopRequest.post(EW_InterfaceConstant.REFUND_QUERY_DETAILS, new JSONObject().fluentPut("userid", userId)
                .fluentPut("page", pageStart).fluentPut("size", PAGE_SIZE), new EW_ShopRequest.Reply() {
            @Override
            public void onReply(JsonObject reply, String error) {
                if (mView == null) return;
                // Only a transport or parse failure goes to showError; a reply with a non-200 code
                // is still parsed and handed to setRefundList for the view to inspect.
                if (reply == null) {
                    mView.showError(error);
                } else {
                    mView.setRefundList(EW_ShopRequest.whole(reply, RefundListBean.class));
                }
            }
        });
    }

    @Override
    public void applyRefund(String userId, String orderId, String remark, String reason) {
        // Every application from this list sends type "0" and returntype "1"; the order number
        // travels as billno.
        EW_ShopRequest.post(EW_InterfaceConstant.REFUND_SAVE, new JSONObject().fluentPut("userid", userId)
                .fluentPut("billno", orderId).fluentPut("type", "0").fluentPut("returncause", reason)
                .fluentPut("remark", remark).fluentPut("returntype", "1"), new EW_ShopRequest.Reply() {
            @Override
            public void onReply(JsonObject reply, String error) {
                // whole returns null when the request failed, so the view receives null in that
                // case.
                if (mView != null) mView.applyRefund(EW_ShopRequest.whole(reply, BaseBean.class));
            }
        });
    }

    @Override
    public void returnRefund(String userId, String returnbillno) {
        EW_ShopRequest.post(EW_InterfaceConstant.REFUND_UNCONFIRM, new JSONObject().fluentPut("userid", userId)
                .fluentPut("returnbillno", returnbillno), new EW_ShopRequest.Reply() {
            @Override
            public void onReply(JsonObject reply, String error) {
                if (mView != null) mView.returnRefund(EW_ShopRequest.whole(reply, BaseBean.class));
            }
        });
    }

    @Override
    public void deleteRefund(String userId, String returnbillno) {
        EW_ShopRequest.post(EW_InterfaceConstant.REFUND_DELETE, new JSONObject().fluentPut("userid", userId)
                .fluentPut("returnbillno", returnbillno), new EW_ShopRequest.Reply() {
            @Override
            public void onReply(JsonObject reply, String error) {
                if (mView != null) mView.deleteRefund(EW_ShopRequest.whole(reply, BaseBean.class));
            }
        });
    }

    /**
     * The station's position, for the refund details page of the other order system (source "2").
     */
    public void getStnLatLon2(final String stncode, final String returnbillno, String ordertype) {
        EW_ShopRequest.post(EW_InterfaceConstant.STATION_INFO, new JSONObject().fluentPut("stncode", stncode), new EW_ShopRequest.Reply() {
            @Override
            public void onReply(JsonObject reply, String error) {
                if (mView == null) return;
                if (EW_ShopRequest.ok(reply)) {
                    JsonObject data = reply.getAsJsonObject("data");
                    // Coordinates are read with getAsDouble, so data must carry numeric latitude
                    // and longitude. stncode and returnbillno are passed back unchanged for the
                    // view to build the details page.
                    mView.returnStnInfo(data.get("latitude").getAsDouble(), data.get("longitude").getAsDouble(), stncode, returnbillno);
                } else {
                    mView.showError(EW_ShopRequest.message(reply, error));
                }
            }
        });
    }
}
