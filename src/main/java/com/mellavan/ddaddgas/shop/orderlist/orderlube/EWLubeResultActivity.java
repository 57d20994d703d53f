package com.mellavan.ddaddgas.shop.orderlist.orderlube;

import android.net.Uri;

/**
 * The oil-change booking of an order (extras "billno", "userid").
 */
public class EWLubeResultActivity extends EWLubeWebViewActivity {

    @Override
    protected String pageUrl() {
        return "/h5/lube/result?billno=" + Uri.encode(getIntent().getStringExtra("billno"))
                + "&userid=" + Uri.encode(getIntent().getStringExtra("userid"));
    }
}
