/*
 * Sends the after-sale screen's requests through EW_ShopRequest and hands each reply to the view:
 * the order to refund, the user's reasons, the uploaded proof pictures and the submission result.
 * Each call is independent, and every callback first drops the reply when mView is null, so a
 * screen that is gone gets nothing. Failing replies go to showError with the message built from
 * the reply and error. The submission is the exception: its outcome and message go together to
 * onPostApplyAfterSale.
 */
package com.mellavan.ddaddgas.shop.ui.applyaftersale;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.shop.base.ViewPresenter;
import com.mellavan.ddaddgas.shop.bean.ApplyAfterSaleRequestBodyBean;
import com.mellavan.ddaddgas.shop.bean.order.OrderListDomain;
import com.mellavan.ddaddgas.shop.bean.refund.RefundReasonBean;
import com.mellavan.ddaddgas.shop.constants.EW_InterfaceConstant;
import com.mellavan.ddaddgas.shop.ui.EW_ShopRequest;

import java.io.File;
import java.util.List;

/**
 * Presenter of the refund / after-sale application: the order, the reasons, the picture upload
 * and the submission.
 */
public class EW_ApplyAfterSalePresenter extends ViewPresenter<EW_ApplyAfterSaleContract.View> implements EW_ApplyAfterSaleContract.Presenter {

    public EW_ApplyAfterSalePresenter(EW_ApplyAfterSaleContract.View view) {
        super(view);
    }

    @Override
    public void getOrderDetails(String billno) {
        // The order is looked up by bill number for the signed-in user from
        // MyApplication.getUserId_2().
        EW_ShopRequest.post(EW_InterfaceConstant.ORDER_DETAILS, new JSONObject()
                .fluentPut("billno", billno).fluentPut("userid", MyApplication.getUserId_2()), new EW_ShopRequest.Reply() {
            @Override
            public void onReply(JsonObject reply, String error) {
                if (mView == null) return;
                if (EW_ShopRequest.ok(reply)) {
                    mView.getOrderDetails(EW_ShopRequest.<OrderListDomain>data(reply, OrderListDomain.class));
                } else {
                    mView.showError(EW_ShopRequest.message(reply, error));
                }
            }
        });
    }

    @Override
    public void cancelReson() {
        // Asks for the reasons of the user type, the same query the order details screen uses for
        // its refund reasons.
        EW_ShopRequest.post(EW_InterfaceConstant.REASON_QUERY, new JSONObject()
                .fluentPut(EW_InterfaceConstant.RESON_TYPE, EW_InterfaceConstant.RESON_TYPE_USER), new EW_ShopRequest.Reply() {
            @Override
            public void onReply(JsonObject reply, String error) {
                if (mView == null) return;
                if (EW_ShopRequest.ok(reply)) {
                    mView.returnReason(EW_ShopRequest.data(reply, new TypeToken<List<RefundReasonBean>>() {
                    }.getType()));
                } else {
                    mView.showError(EW_ShopRequest.message(reply, error));
                }
            }
        });
    }

    @Override
    public void fileUpload(final List<File> files) {
        // files is final because the reply callback hands the same list back. The view always gets
        // it, with the returned list of strings on success and null on failure, before any error
        // is shown.
        EW_ShopRequest.upload(EW_InterfaceConstant.UPDATELOAD_URL, files, new EW_ShopRequest.Reply() {
            @Override
            public void onReply(JsonObject reply, String error) {
                if (mView == null) return;
                if (EW_ShopRequest.ok(reply)) {
                    mView.fileUpload(files, EW_ShopRequest.data(reply, new TypeToken<List<String>>() {
                    }.getType()));
                } else {
                    mView.fileUpload(files, null);
                    mView.showError(EW_ShopRequest.message(reply, error));
                }
            }
        });
    }

    @Override
    public void postApplyAfterSale(ApplyAfterSaleRequestBodyBean bean) {
        EW_ShopRequest.post(EW_InterfaceConstant.REFUND_SAVE, bean, new EW_ShopRequest.Reply() {
            @Override
            public void onReply(JsonObject reply, String error) {
                // Success and failure both go to one view call, with the ok flag and the message.
                if (mView != null) mView.onPostApplyAfterSale(EW_ShopRequest.ok(reply), EW_ShopRequest.message(reply, error));
            }
        });
    }
}
