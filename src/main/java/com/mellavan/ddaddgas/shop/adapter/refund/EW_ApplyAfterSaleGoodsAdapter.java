/*
 * Lists the goods lines of an after-sale application, each with its name, quantity and picture.
 * The constructor passes the rows and the ew_item_order_goods layout to BaseQuickAdapter, and a
 * caller may register an OnButtonClick.
 */
package com.mellavan.ddaddgas.shop.adapter.refund;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.shop.bean.order.OcOrderdetailsBean;
import com.mellavan.ddaddgas.shop.utils.ImageUtils;

import java.util.List;

/**
 * The goods of an after-sale application. Type "2" applies for the whole order, so the counts
 * are shown as they are.
 */
public class EW_ApplyAfterSaleGoodsAdapter extends BaseQuickAdapter<OcOrderdetailsBean, BaseViewHolder> {

    /**
     * Callback shape for quantity changes: each method receives a count and an amount.
     */
    public interface OnButtonClick {
        void add(int count, double amount);

        void minus(int count, double amount);
    }

    private OnButtonClick onButtonClick;

    public EW_ApplyAfterSaleGoodsAdapter(List<OcOrderdetailsBean> data, String type, Context context) {
        super(R.layout.ew_item_order_goods, data);
    }

    public void setOnButtonClick(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, OcOrderdetailsBean item) {
        // The quantity is shown as "x" followed by the raw value, so 3 becomes "x3".
        helper.setText(R.id.ew_tv_goods_name, item.getProductdesc()).setText(R.id.ew_tv_goods_num, "x" + item.getQuantity());
        ImageUtils.loadImageWithError(item.getProductpic(), R.drawable.ic_img_nor, (ImageView) helper.getView(R.id.ew_iv_goods));
    }
}
