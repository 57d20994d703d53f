/*
 * Adapter for a list of pickup dates that shows each date's description and paints at most one row
 * white: the row whose layout position equals pos. Every other row gets the color_f4 background.
 * The caller picks a row with setPos and reads it back with getPos.
 */
package com.mellavan.ddaddgas.shop.daocheshopfillorder;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavan.ddaddgas.R;

import java.util.List;

public class BottomDialogDay extends BaseQuickAdapter<ShopFillOrderBackBean.OrderPickUpDateList, BaseViewHolder> {
    /**
     * Selected row position; -1 matches no row, so nothing is highlighted until setPos is called.
     */
    int pos = -1;
    public BottomDialogDay(@Nullable List<ShopFillOrderBackBean.OrderPickUpDateList> data) {
        super(R.layout.item_bottom_day, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopFillOrderBackBean.OrderPickUpDateList item) {
        TextView textView = helper.getView(R.id.item_bottom_day_tv_day);
        textView.setText(item.getDateDescribe());
        int position = helper.getLayoutPosition();
        if (pos == position){
            textView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }else {
            textView.setBackgroundColor(mContext.getResources().getColor(R.color.color_f4));
        }

    }
    public void setPos(int pos){
        this.pos = pos;
        // Rebinds every visible row, so the old highlight is cleared as well as the new one
        // painted.
        notifyDataSetChanged();
    }
    public int getPos(){
        return pos;
    }
}
