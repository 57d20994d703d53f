/*
 * Builds a list fragment for shop orders on top of BaseRefreshFragment, inflating the
 * fragment_order_item layout and receiving a status string through its argument Bundle. It is the
 * View side of EW_ShopOrderContract, so the presenter reports results back through getOrderList
 * and showError.
 */
package com.mellavan.ddaddgas.shop.ui.order.details;

import android.os.Bundle;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.shop.base.BaseRefreshFragment;
import com.mellavan.ddaddgas.shop.bean.GoodsBaseBean;
import com.mellavan.ddaddgas.shop.bean.OrderBean;

import java.util.List;

public class EW_ShopOrderFragment extends BaseRefreshFragment<EW_ShopOrderPresenter, OrderBean> implements EW_ShopOrderContract.View {

    String status;
    /**
     * Create the fragment through this factory so the status is stored under the key
     * "ley_order_status"; any code reading it back must use that exact key.
     */
    public static EW_ShopOrderFragment newInstance(String status) {
        EW_ShopOrderFragment newOrderFragment = new EW_ShopOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ley_order_status", status);
        newOrderFragment.setArguments(bundle);
        return newOrderFragment;
    }
    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_item;
    }

    @Override
    public void getOrderList(List<GoodsBaseBean> orderBeans) {

    }

    @Override
    public void showError(String errMsg) {

    }
}
