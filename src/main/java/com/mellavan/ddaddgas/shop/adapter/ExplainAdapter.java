/*
 * Binds a goods item's service-name entries to rows through the quick-adapter base, which inflates
 * item_service_explain for each row and calls convert on each bind.
 */
package com.mellavan.ddaddgas.shop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.shop.bean.NewGoodsBase;

import java.util.List;

/**
 * The service names of a goods item, one per row.
 */
public class ExplainAdapter extends BaseQuickAdapter<NewGoodsBase.NewGoodBean.ServiceNames, BaseViewHolder> {

    public ExplainAdapter(List<NewGoodsBase.NewGoodBean.ServiceNames> data) {
        super(R.layout.item_service_explain, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewGoodsBase.NewGoodBean.ServiceNames item) {
        // Only the entry's name is used; everything else on the entry is ignored.
        helper.setText(R.id.tv_service_name, item.getName());
    }
}
