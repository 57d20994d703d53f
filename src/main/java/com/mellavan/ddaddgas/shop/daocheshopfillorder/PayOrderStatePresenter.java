/*
 * Asks the server whether a bill has been paid and reports the parsed PayOrderState to its view.
 * getOrderPayState shows loading and posts billNo, userId and preBillno as a JSON object to
 * PAY_STATE. On failure it hides loading, shows the error and passes null. On success it passes
 * the parsed result, which may be null. The view reference is checked before each use and cleared
 * by detachView.
 */
package com.mellavan.ddaddgas.shop.daocheshopfillorder;

import com.alibaba.fastjson.JSONObject;
import com.mellavan.ddaddgas.shop.constants.EW_Constant;
import com.mellavan.ddaddgas.shop.net.JsonUtil;
import com.mellavan.ddaddgas.shop.net.http.DaocheOkhttpManager;
import com.mellavan.ddaddgas.shop.utils.LogUtil;

import java.io.IOException;

import okhttp3.Request;

public class PayOrderStatePresenter implements PayOrderStateContact.Presenter {
    private PayOrderStateContact.View mView;

    public PayOrderStatePresenter(PayOrderStateContact.View view) {
        mView = view;
    }

    @Override
    public void getOrderPayState(String userId,String billNo,String preBillNo) {

        if (mView != null) {
            mView.showLoading();
        }
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("billNo",billNo);
        jsonObject.put("userId",userId);
        jsonObject.put("preBillno",preBillNo);

        LogUtil.getInstance().e("OrderPayState-:" + EW_Constant.PAY_STATE);
        DaocheOkhttpManager.getInstance().postNetNoEncrypt(EW_Constant.PAY_STATE,
                jsonObject,
                new DaocheOkhttpManager.ResultCallback() {
                    @Override
                    public void onFailed(Request request, IOException e) {
                        if (mView != null) {
                            mView.hideLoading();
                            mView.showError(e.toString());
                            // The view receives both showError and a null state for the same
                            // failure.
                            mView.setOrderPayState(null);
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        LogUtil.getInstance().e("pay-result-status=",result);
                        // Loading is not hidden here; the view hides it when it settles on a
                        // success or failure layout.
                        PayOrderState orderPayState = JsonUtil.parseJsonToBean(result, PayOrderState.class);
                        if (mView!=null){
                            mView.setOrderPayState(orderPayState);
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        // After this, pending responses are ignored.
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public void start() {

    }
}
