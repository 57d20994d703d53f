/*
 * Lets the user request an invoice for an order. The screen shows the amount passed in the intent.
 * The commit button posts the order ids, the current user id and the trimmed title and tax-number
 * fields to the invoice endpoint. The reply's message, or the request error, appears as a toast,
 * and the screen closes only when EW_ShopRequest.ok sees code 200.
 */
package com.mellavan.ddaddgas.shop.orderlist.invoice;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.shop.base.MyBaseActivity;
import com.mellavan.ddaddgas.shop.constants.EW_InterfaceConstant;
import com.mellavan.ddaddgas.shop.ui.EW_ShopRequest;

/**
 * Asks for an invoice of a paid order (extras "orderid", "billno", "totalamount"): title and tax
 * number (empty for a person).
 */
public class ApplyInvoiceActivity extends MyBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.ew_activity_invoice;
    }

    @Override
    public void initView() {
        setTitleName("申请开票");
        ((TextView) findViewById(R.id.ew_tv_invoice_info)).setText("开票金额：" + getIntent().getSerializableExtra("totalamount"));
        findViewById(R.id.ew_btn_invoice_commit).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onClickEvent(View v) {
        // Only the commit button sends the request; any other view passed here is ignored.
        if (v.getId() != R.id.ew_btn_invoice_commit) return;
        EW_ShopRequest.post(EW_InterfaceConstant.INVOICE_APPLY, new JSONObject()
                .fluentPut("orderid", getIntent().getStringExtra("orderid")).fluentPut("billno", getIntent().getStringExtra("billno"))
                .fluentPut("userid", MyApplication.getUserId_2())
                .fluentPut("title", ((EditText) findViewById(R.id.ew_et_invoice_title)).getText().toString().trim())
                .fluentPut("taxtariff", ((EditText) findViewById(R.id.ew_et_invoice_tax)).getText().toString().trim()), new EW_ShopRequest.Reply() {
            @Override
            public void onReply(JsonObject reply, String error) {
                Toast.makeText(ApplyInvoiceActivity.this, EW_ShopRequest.message(reply, error), Toast.LENGTH_SHORT).show();
                // Finishing only on code 200 leaves a refused or failed application on screen with
                // the typed values kept for another try.
                if (EW_ShopRequest.ok(reply)) finish();
            }
        });
    }
}
