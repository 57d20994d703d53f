/*
 * Makes the payment screen's three HTTP calls through DaocheOkhttpManager and hands each parsed
 * reply back to the view. getPayList posts the tenant and channel, getPay posts a JSON PayBody to
 * PAY_NOW_URL, and testPay posts a shorter PayBody to PAY_TEST_URL. Each request and callback
 * first checks mView, which detachView clears, so replies arriving after detach are dropped.
 * Failures and unparseable replies reach the view as a null bean or as false.
 */
package com.mellavan.ddaddgas.shop.daocheshopfillorder;

import android.support.annotation.NonNull;

import com.mellavan.ddaddgas.shop.bean.PayChannelBean;
import com.mellavan.ddaddgas.shop.bean.PayOrderBean;
import com.mellavan.ddaddgas.shop.bean.TestPayBean;
import com.mellavan.ddaddgas.shop.constants.EW_Constant;
import com.mellavan.ddaddgas.shop.net.JsonUtil;
import com.mellavan.ddaddgas.shop.net.http.DaocheOkhttpManager;
import com.mellavan.ddaddgas.shop.utils.GsonUtils;
import com.mellavan.ddaddgas.shop.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class DaoChePayPresenter implements DaoChePayContract.Presenter {

    @NonNull
    private DaoChePayContract.View mView;

    public DaoChePayPresenter(DaoChePayContract.View view) {
        mView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void detachView() {
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public void getPayList(String tenantId) {
        if (null == mView) {
            return;
        }
        // Every showLoading here is matched by hideLoading in both callbacks, provided the view is
        // still attached.
        mView.showLoading();
        List<DaocheOkhttpManager.Param> params = new ArrayList<>();
        params.add(new DaocheOkhttpManager.Param("tenantId", tenantId));
        params.add(new DaocheOkhttpManager.Param("channel", "Android"));


        // tenantId and channel travel both in the query string and as posted parameters.
        String url = EW_Constant.PAY_URL + "?tenantId=" + tenantId + "&channel=Android";
        LogUtil.getInstance().e("payway-url:" +url);

        DaocheOkhttpManager.getInstance().postNetNoEncryptParams(url, params, new DaocheOkhttpManager.ResultCallback() {
            @Override
            public void onFailed(Request request, IOException e) {
                LogUtil.getInstance().e("PayList-error-:" + e.getMessage());
                if (null == mView) {
                    return;
                }
                mView.hideLoading();
                mView.showError(e.toString());
                // After the error toast, null tells the view to keep whatever list it already has.
                mView.getPayList(null);
            }

            @Override
            public void onSuccess(String response) {
                LogUtil.getInstance().e("PayList-response-:" + response);
                if (null == mView) {
                    return;
                }
                mView.hideLoading();
                PayChannelBean bean = JsonUtil.parseJsonToBean(response, PayChannelBean.class);
                // A reply that parses but has no data list counts as a failure and reaches the
                // view as null.
                if (bean != null && bean.getData() != null) {
                    mView.getPayList(bean);
                } else {
                    mView.getPayList(null);
                }
            }
        });
    }

    @Override
    public void getPay(String preBillno, String payment, String phone, String capno, String tenantId) {
        if (null == mView) {
            return;
        }

        mView.showLoading();
        // The log builds the same JSON body that is sent on the next line.
        LogUtil.getInstance().e("postNetNoEncrypt2-prepay-json:" +GsonUtils.parseToJson(new PayBody(preBillno, payment, phone, capno)));

        DaocheOkhttpManager.getInstance().postNetNoEncrypt2(EW_Constant.PAY_NOW_URL, GsonUtils.parseToJson(new PayBody(preBillno, payment, phone, capno)), new DaocheOkhttpManager.ResultCallback() {
            @Override
            public void onFailed(Request request, IOException e) {
                LogUtil.getInstance().e("pay-for-error:" +e.getMessage());

                if (null == mView) {
                    return;
                }
                mView.hideLoading();
                mView.showError(e.toString());
                mView.getPay(null, payment);
            }

            @Override
            public void onSuccess(String response) {
                LogUtil.getInstance().e("pay-for-response:" + response);
                if (null == mView) {
                    return;
                }
                mView.hideLoading();
                PayOrderBean payOrderBean = JsonUtil.parseJsonToBean(response, PayOrderBean.class);
                // Any bean that parses is passed on whatever its code, because the view checks for
                // code 200 itself.
                if (payOrderBean != null) {
                    mView.getPay(payOrderBean, payment);
                } else {
                    mView.getPay(null, payment);
                }
            }
        });
    }

    @Override
    public void testPay(String preBillNo, String channel) {

        DaocheOkhttpManager.getInstance().postNetNoEncrypt2(EW_Constant.PAY_TEST_URL, GsonUtils.parseToJson(new PayBody(preBillNo, channel)), new DaocheOkhttpManager.ResultCallback() {
            @Override
            public void onFailed(Request request, IOException e) {
                if (null == mView) {
                    return;
                }
                mView.testPay(false, e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                if (null == mView) {
                    return;
                }
                TestPayBean bean = JsonUtil.parseJsonToBean(response, TestPayBean.class);
                if (bean != null && bean.getCode() == 200) {
                    mView.testPay(true, "支付成功");
                } else {
                    mView.testPay(false, "支付失败");
                }
            }
        });


    }


}
