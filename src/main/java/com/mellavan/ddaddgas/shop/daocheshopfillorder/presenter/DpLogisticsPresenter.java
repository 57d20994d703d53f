/*
 * Posts a tracking request for one order and routes the reply to DpLogisticsView. A reply that
 * parses with code 200 goes to returnLogisticsInfo, and anything else goes to showError. The view
 * is kept from construction and used later, when the network reply arrives.
 */
package com.mellavan.ddaddgas.shop.daocheshopfillorder.presenter;

import com.alibaba.fastjson.JSONObject;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.shop.bean.LogisticsJson;
import com.mellavan.ddaddgas.shop.constants.EW_InterfaceConstant;
import com.mellavan.ddaddgas.shop.daocheshopfillorder.DpLogisticsView;
import com.mellavan.ddaddgas.shop.net.JsonUtil;
import com.mellavan.ddaddgas.shop.net.http.DaocheOkhttpManager;

import java.io.IOException;

import okhttp3.Request;

/**
 * Loads the tracking of a delivered order from ORDER_LOGISTICS.
 */
public class DpLogisticsPresenter {

    private DpLogisticsView mView;

    public DpLogisticsPresenter(DpLogisticsView view) {
        mView = view;
    }

    /**
     * Posts {userid, billNo, translateBillNo}; a reply {code:200, data:[...]} goes to the view, anything
     * else is shown as an error.
     */
    public void requestGoodsFlowInfo(String billNo, String translateBillNo) {
        JSONObject json = new JSONObject();
        json.put("userid", MyApplication.getUserId_2());
        json.put("billNo", billNo);
        json.put("translateBillNo", translateBillNo);
        DaocheOkhttpManager.getInstance().postNetNoEncrypt2(EW_InterfaceConstant.ORDER_LOGISTICS, json, new DaocheOkhttpManager.ResultCallback() {
            @Override
            public void onFailed(Request request, IOException e) {
                // A network failure shows the exception's message text, which Java allows to be
                // null.
                mView.showError(e.getMessage());
            }

            @Override
            public void onSuccess(String result) {
                LogisticsJson logisticsJson = JsonUtil.parseJsonToBean(result, LogisticsJson.class);
                // JsonUtil returns null for a reply that does not parse, so the null check must
                // come first; a parsed reply with any code other than 200 shows the server's own
                // message.
                if (logisticsJson != null && logisticsJson.getCode() == 200) {
                    mView.returnLogisticsInfo(logisticsJson);
                } else {
                    // Without a parsed reply there is no server message, so a fixed failure text
                    // is shown.
                    mView.showError(logisticsJson != null ? logisticsJson.getMessage() : "物流信息获取失败");
                }
            }
        });
    }
}
