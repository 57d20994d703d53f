/*
 * Binds cart entries to rows that each hold an AddWidget counter. When an OnAddClick is given, the
 * widget reports to it directly. Otherwise each add or subtract is forwarded to the
 * OnAddiGoodsClick listener, and then the goods are posted on EventBus, which makes
 * AddiGoodsAdapter redraw its list.
 */
package com.mellavan.ddaddgas.shop.shopraise.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.shop.bean.GoodsBaseBean;
import com.mellavan.ddaddgas.shop.shopraise.view.AddWidget;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CarAdapter extends BaseQuickAdapter<GoodsBaseBean, BaseViewHolder> {
    AddWidget.OnAddClick onAddClick;
    AddiGoodsAdapter.OnAddiGoodsClick onAddiGoodsClick;
    GoodsBaseBean goodsBaseBean;

    public CarAdapter(@Nullable List<GoodsBaseBean> data, AddiGoodsAdapter.OnAddiGoodsClick onAddiGoodsClick) {
        super(R.layout.item_car, data);
        this.onAddiGoodsClick = onAddiGoodsClick;
    }

    public CarAdapter(@Nullable AddWidget.OnAddClick onAddClick) {
        super(R.layout.item_car);
        this.onAddClick=onAddClick;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GoodsBaseBean item) {
        AddWidget addWidget = (AddWidget) helper.getView(R.id.car_addwidget);
        // Only the second constructor sets onAddClick; the list constructor leaves it null, so it
        // falls to the else branch.
        if (onAddClick!=null){
            addWidget.setData(onAddClick, item);
        }else {
            addWidget.setData(new AddWidget.OnAddClick() {
                @Override
                public void onAddClick(View view, GoodsBaseBean goods) {
                    onAddiGoodsClick.onAddClickAdapter(view,goods);
                    EventBus.getDefault().post(goods);

                }
                @Override
                public void onSubClick(GoodsBaseBean goods) {
                    onAddiGoodsClick.onSubClickAdapter(goods);
                    EventBus.getDefault().post(goods);
                }
            }, item);
        }

        // After binding, the widget's count is copied back into the item, and the last bound item
        // is kept in goodsBaseBean.
        item.setCount(addWidget.getCount());
        goodsBaseBean=item;
    }
}
