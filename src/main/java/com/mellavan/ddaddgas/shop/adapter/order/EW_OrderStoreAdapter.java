/*
 * Binds each station row of a shop order: the station name, a goods summary and which of two
 * contact rows is visible. The goods text comes from the order details held by the shared
 * EW_OrderDataHelper instance, not from the bound item, so every row shows the same list, and that
 * helper must be filled before the list binds.
 */
package com.mellavan.ddaddgas.shop.adapter.order;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.shop.bean.order.OcOrderBean;
import com.mellavan.ddaddgas.shop.bean.order.OcOrderdetailsBean;
import com.mellavan.ddaddgas.shop.ui.order.details.EW_OrderDataHelper;

import java.util.List;

/**
 * The stations of a shop order with the order's goods and the "contact the station" rows
 * (ew_rlService; ew_rlService_ser for service orders, type "3").
 */
public class EW_OrderStoreAdapter extends BaseQuickAdapter<OcOrderBean, BaseViewHolder> {

    public EW_OrderStoreAdapter() {
        super(R.layout.ew_item_order_store);
    }

    @Override
    protected void convert(BaseViewHolder helper, OcOrderBean item) {
        // Entries are joined with a line break only between them. For example, "Oil" with quantity
        // 2 and "Tea" with quantity 1 give "Oil  x2", a break, then "Tea  x1". A null details list
        // leaves the text empty.
        StringBuilder goods = new StringBuilder();
        List<OcOrderdetailsBean> details = EW_OrderDataHelper.getInstance().getOcOrderdetails();
        for (int i = 0; details != null && i < details.size(); i++) {
            goods.append(i == 0 ? "" : "\n").append(details.get(i).getProductdesc()).append("  x").append(details.get(i).getQuantity());
        }
        // equals is called on the literal, so a null order type counts as not "3" and shows
        // ew_rlService.
        boolean service = "3".equals(item.getOrdertype());
        // All three ids are registered on every bind, and their clicks reach the adapter's
        // item-child click listener.
        helper.setText(R.id.ew_tv_shop_name, item.getStnname())
                .setText(R.id.ew_tv_goods, goods.toString())
                .addOnClickListener(R.id.ew_rlService).addOnClickListener(R.id.ew_rlShop).addOnClickListener(R.id.ew_rlService_ser);
        helper.getView(R.id.ew_rlService).setVisibility(service ? View.GONE : View.VISIBLE);
        helper.getView(R.id.ew_rlService_ser).setVisibility(service ? View.VISIBLE : View.GONE);
    }
}
