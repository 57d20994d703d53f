/*
 * Hosts a single order list fragment for order kind 2, using the "status" extra (default 0) as its
 * page index.
 */
package com.mellavan.ddaddgas.shop.daocheshopfillorder;

import android.view.View;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.shop.base.MyBaseActivity;
import com.mellavan.ddaddgas.shop.orderlist.fragment.AllOrderFragment;

/**
 * The service orders (order kind 2); extra "status" is the page (0 all, 1 unpaid, 2 to serve, 3
 * served).
 */
public class YJSFOrderListActivity extends MyBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.ew_activity_fragment_host;
    }

    @Override
    public void initView() {
        setTitleName("服务订单");
        // replace swaps out whatever fragment the container holds, so the host shows one list page
        // at a time.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.ew_fl_container, new AllOrderFragment(2, getIntent().getIntExtra("status", 0))).commit();
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onClickEvent(View v) {
    }
}
