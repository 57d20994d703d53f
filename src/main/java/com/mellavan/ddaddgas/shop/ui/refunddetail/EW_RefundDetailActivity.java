/*
 * Loads one refund by the number in the intent extra key_refund_no and fills the inherited views
 * from the first returned record. It also keeps that record in EW_RefundDataHelper. Clicks read
 * the record back from the helper, so an action runs only when the helper holds one. Revoke and
 * delete go through RefundPresenter. Their replies come back to returnRefund and deleteRefund,
 * which share done to toast and broadcast EventRefundRefresh, and then reload or close.
 */
package com.mellavan.ddaddgas.shop.ui.refunddetail;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.shop.adapter.refund.EW_ApplyAfterSaleGoodsAdapter;
import com.mellavan.ddaddgas.shop.bean.BaseBean;
import com.mellavan.ddaddgas.shop.bean.refund.RefundDetailsBean;
import com.mellavan.ddaddgas.shop.constants.EW_InterfaceConstant;
import com.mellavan.ddaddgas.shop.event.EventRefundRefresh;
import com.mellavan.ddaddgas.shop.refund.RefundListBean;
import com.mellavan.ddaddgas.shop.refund.RefundListContract;
import com.mellavan.ddaddgas.shop.refund.RefundPresenter;
import com.mellavan.ddaddgas.shop.ui.EW_ShopRequest;
import com.mellavan.ddaddgas.shop.ui.order.details.EW_OrderCommonUtils;
import com.mellavan.ddaddgas.shop.utils.CommonUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Details of one refund / after-sale application (extra "key_refund_no"): status, goods, amount,
 * reason and store; revoke, delete, apply again and contact the store.
 */
public class EW_RefundDetailActivity extends EW_RefundBaseActivity<RefundPresenter> implements RefundListContract.View {

    /**
     * Set from the intent in initView and sent as returnbillno by initData, so initView has to run
     * first.
     */
    private String refundNo;

    @Override
    public int getLayoutId() {
        return R.layout.ew_activity_refund_detail;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new RefundPresenter(this);
    }

    @Override
    public void initView() {
        setTitleName("退款详情");
        refundNo = getIntent().getStringExtra("key_refund_no");
        tvOrderStatus = findViewById(R.id.ew_tv_refund_status);
        tvTime = findViewById(R.id.ew_tv_refund_time);
        tvUserName = findViewById(R.id.ew_tv_refund_shop);
        tvUserAddress = findViewById(R.id.ew_tv_refund_address);
        svRefundgoods = findViewById(R.id.ew_rv_refund_goods);
        // The goods list needs a layout manager before show sets its adapter.
        svRefundgoods.setLayoutManager(new LinearLayoutManager(this));
        tvRefundDetailAllText = findViewById(R.id.ew_tv_refund_amount);
        tvReturnMessage = findViewById(R.id.ew_tv_refund_reason);
        tvContactCustser = findViewById(R.id.ew_tv_refund_contact);
        tvApplyRefundMoney = findViewById(R.id.ew_tv_refund_apply_money);
        tvApplyGoodsMoney = findViewById(R.id.ew_tv_refund_apply_goods);
        tvDelete = findViewById(R.id.ew_tv_refund_delete);
        tvRevoke = findViewById(R.id.ew_tv_refund_revoke);
        // All five action views share this activity as listener; onClickEvent tells them apart by
        // identity.
        for (View v : new View[]{tvContactCustser, tvApplyRefundMoney, tvApplyGoodsMoney, tvDelete, tvRevoke}) {
            v.setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
        showLoading();
        EW_ShopRequest.post(EW_InterfaceConstant.REFUND_QUERY_DETAILS, new JSONObject()
                .fluentPut("userid", MyApplication.getUserId_2()).fluentPut("returnbillno", refundNo), new EW_ShopRequest.Reply() {
            @Override
            public void onReply(JsonObject reply, String error) {
                // A reply that arrives after the screen has started closing is dropped before any
                // view is touched.
                if (isFinishing()) return;
                hideLoading();
                List<RefundDetailsBean> list = EW_ShopRequest.ok(reply) ? EW_ShopRequest.<List<RefundDetailsBean>>data(reply,
                        new TypeToken<List<RefundDetailsBean>>() {
                        }.getType()) : null;
                // A failed reply and an ok reply with no records both end in showError; otherwise
                // only the first record is shown.
                if (list == null || list.isEmpty()) {
                    showError(EW_ShopRequest.message(reply, error));
                } else {
                    show(list.get(0));
                }
            }
        });
    }

    private void show(RefundDetailsBean bean) {
        // Stored before the views are filled, so onClickEvent acts on this record.
        EW_RefundDataHelper.getInstance().setRefundDetailsBean(bean);
        // A null store phone becomes an empty string, giving the name followed by two spaces and
        // nothing after.
        tvUserName.setText(bean.getStnname() + "  " + (bean.getMdphone() == null ? "" : bean.getMdphone()));
        tvUserAddress.setText(bean.getMdaddress());
        // toPlainString avoids exponent notation, so 1E+1 shows as 10; a null amount shows 0.00.
        tvRefundDetailAllText.setText("退款金额：" + CommonUtils.getYen() + (bean.getTotalamount() == null ? "0.00" : bean.getTotalamount().toPlainString()));
        tvReturnMessage.setText("退款原因：" + (bean.getReturncause() == null ? "" : bean.getReturncause()));
        svRefundgoods.setAdapter(new EW_ApplyAfterSaleGoodsAdapter(bean.getDetail(), "2", this));
        setRefundStatus();
    }

    @Override
    protected void onClickEvent(View v) {
        RefundDetailsBean bean = EW_RefundDataHelper.getInstance().getRefundDetailsBean();
        if (bean == null) return;
        if (v == tvRevoke) {
            mPresenter.returnRefund(MyApplication.getUserId_2(), bean.getReturnbillno());
        } else if (v == tvDelete) {
            mPresenter.deleteRefund(MyApplication.getUserId_2(), bean.getReturnbillno());
        } else if (v == tvApplyRefundMoney || v == tvApplyGoodsMoney) {
            // tvApplyRefundMoney passes "0" and tvApplyGoodsMoney passes "1", each with both the
            // refund number and the order's bill number.
            EW_OrderCommonUtils.applyAfterForList(this, bean.getReturnbillno(), bean.getBillno(), v == tvApplyRefundMoney ? "0" : "1");
        } else if (v == tvContactCustser) {
            // ACTION_DIAL opens the dialer with the number filled in and needs no call permission.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getMdphone())));
        }
    }

    @Override
    public void showError(String msg) {
        // Keeps the base handling and also toasts the message.
        super.showError(msg);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void returnRefund(BaseBean bean) {
        // A successful revoke reloads the details so the new status shows.
        if (done(bean)) initData();
    }

    @Override
    public void deleteRefund(BaseBean bean) {
        // A successful delete leaves the screen.
        if (done(bean)) finish();
    }

    /**
     * Shows the reply; a done action also refreshes the refund list.
     */
    private boolean done(BaseBean bean) {
        // A null reply toasts refund_msg_error; otherwise the server's message is shown, even on
        // failure.
        Toast.makeText(this, bean == null ? getString(R.string.refund_msg_error) : bean.getMessage(), Toast.LENGTH_SHORT).show();
        // Only code 200 counts as success. On success, EventRefundRefresh(true) is posted on the
        // default EventBus for any subscriber.
        boolean ok = bean != null && bean.getCode() == 200;
        if (ok) EventBus.getDefault().post(new EventRefundRefresh(true));
        return ok;
    }

    /**
     * Part of RefundListContract.View; this screen does nothing with it.
     */
    @Override
    public void setRefundList(RefundListBean bean) {
    }

    @Override
    public void applyRefund(BaseBean bean) {
    }

    @Override
    public void returnStnInfo(double lat, double lon, String stncode, String returnbillno) {
    }
}
