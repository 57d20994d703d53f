/*
 * Shows the invoice attached to an order by reusing the invoice form layout with its inputs and
 * button hidden, so only the info text remains. initData requests the order details for the
 * intent's orderid and billno and the current user, then takes the invoice from getOcInvoiceinfo1.
 * The title and tax number are written into the text. When the request fails, the code is not 200,
 * or the order has no invoice, the reply message or error is shown instead.
 */
package com.mellavan.ddaddgas.shop.orderlist.invoicedetail;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.shop.base.MyBaseActivity;
import com.mellavan.ddaddgas.shop.bean.order.IcInvoiceinfo;
import com.mellavan.ddaddgas.shop.bean.order.OrderListDomain;
import com.mellavan.ddaddgas.shop.constants.EW_InterfaceConstant;
import com.mellavan.ddaddgas.shop.ui.EW_ShopRequest;

/**
 * The invoice of an order (extras "orderid", "billno"), from the order's details.
 */
public class ApplyInvoiceDetailActivity extends MyBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.ew_activity_invoice;
    }

    @Override
    public void initView() {
        setTitleName("发票详情");
        // Hiding these three views turns the application form into a read-only display.
        gone(R.id.ew_et_invoice_title, R.id.ew_et_invoice_tax, R.id.ew_btn_invoice_commit);
    }

    @Override
    public void initData() {
        final TextView info = findViewById(R.id.ew_tv_invoice_info);
        EW_ShopRequest.post(EW_InterfaceConstant.ORDER_DETAILS, new JSONObject().fluentPut("orderid", getIntent().getStringExtra("orderid"))
                .fluentPut("billno", getIntent().getStringExtra("billno")).fluentPut("userid", MyApplication.getUserId_2()), new EW_ShopRequest.Reply() {
            @Override
            public void onReply(JsonObject reply, String error) {
                // The data is parsed only after ok confirms code 200; a null invoice falls through
                // to the message branch.
                IcInvoiceinfo invoice = EW_ShopRequest.ok(reply)
                        ? EW_ShopRequest.<OrderListDomain>data(reply, OrderListDomain.class).getOcInvoiceinfo1() : null;
                // A missing tax number prints as empty rather than "null", so a person's invoice
                // ends with an empty 税号 line.
                info.setText(invoice == null ? EW_ShopRequest.message(reply, error)
                        : "发票抬头：" + invoice.getTitle() + "\n税号：" + (invoice.getTaxtariff() == null ? "" : invoice.getTaxtariff()));
            }
        });
    }

    @Override
    protected void onClickEvent(View v) {
    }
}
