/*
 * Shows at most one invoice, the current one from the intent, already checked, and reports the
 * choice through the default EventBus. The screen closes itself after each choice. For the add
 * option it posts nothing and opens the add screen instead.
 */
package com.mellavan.ddaddgas.shop.daocheshopfillorder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.shop.adapter.daocheshopfillorder.DaoCheInvoiceAdapter;
import com.mellavan.ddaddgas.shop.base.MyBaseActivity;
import com.mellavan.ddaddgas.shop.bean.Event;
import com.mellavan.ddaddgas.shop.bean.MyInvoiceInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Invoice choice of the fill-order screen: the current title ("invoiceInfo" extra), no invoice, or a
 * new title. The choice goes back as a shop.bean.Event (1 title, 3 no invoice).
 */
public class DaoCheInvoiceActivity extends MyBaseActivity {

    /**
     * Filled once in initView and passed to the adapter by reference; it holds zero or one entry.
     */
    private final List<MyInvoiceInfo> invoices = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_dao_invoice;
    }

    @Override
    public void initView() {
        setTitleName(getString(R.string.invoice_head));
        // With no extra this is null and the list stays empty, so only the no-invoice and add
        // options remain.
        MyInvoiceInfo current = getIntent().getParcelableExtra("invoiceInfo");
        if (current != null) {
            current.setCheck(true);
            invoices.add(current);
        }
        DaoCheInvoiceAdapter adapter = new DaoCheInvoiceAdapter(this, invoices);
        adapter.setOnClickListenterModel(new DaoCheInvoiceAdapter.OnClickListenterModel() {
            @Override
            public void onItemClick(boolean isChecked, View view, MyInvoiceInfo mInvoice, int position) {
                // Whatever item is tapped is posted with code 1, whatever isChecked says.
                EventBus.getDefault().post(new Event(1, mInvoice));
                finish();
            }
        });
        adapter.setOnLongClickListenter(new DaoCheInvoiceAdapter.OnLongClickListenter() {
            @Override
            public void onLongItemClick(int position) {
            }
        });
        ((RecyclerView) findViewById(R.id.rv_invoice)).setAdapter(adapter);
        findViewById(R.id.tv_no_invoice).setOnClickListener(this);
        findViewById(R.id.tv_add_invoice).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onClickEvent(View v) {
        if (v.getId() == R.id.tv_no_invoice) {
            // Posts code 3 with a null payload, so a subscriber must not read an invoice from it.
            EventBus.getDefault().post(new Event(3, null));
            finish();
        } else if (v.getId() == R.id.tv_add_invoice) {
            // Passes beanTag 0 to the add screen, then finishes at once; this screen posts nothing
            // for this path.
            startActivity(new Intent(this, DaoCheAddInvoiceActivity.class).putExtra("beanTag", 0));
            finish();
        }
    }
}
