/*
 * Adapter for the time slots of one pickup date. Each row shows the slot's time string and its
 * service info as a tip. The row at position pos gets red text and a visible check icon, while the
 * other rows get grey text and a hidden icon. As with the day list, the selection lives only in
 * pos, which is set through setPos, which redraws all rows, and read through getPos.
 */
package com.mellavan.ddaddgas.shop.daocheshopfillorder;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavan.ddaddgas.R;

import java.util.List;

public class BottomDialogDayHour extends BaseQuickAdapter<ShopFillOrderBackBean.OrderPickUpDateList.TimeList, BaseViewHolder> {
    /**
     * -1 means no slot is selected yet; any value that is not a row position has the same effect.
     */
    private int pos = -1;
    public BottomDialogDayHour(@Nullable List<ShopFillOrderBackBean.OrderPickUpDateList.TimeList> data) {
        super(R.layout.item_bottom_day_hour, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ShopFillOrderBackBean.OrderPickUpDateList.TimeList item) {
        TextView tvHour = helper.getView(R.id.item_bottom_hour_tv_hour);
        TextView tvTip = helper.getView(R.id.item_bottom_hour_tv_tip);
        ImageView ivSelect = helper.getView(R.id.item_bottom_hour_iv_select);
        tvHour.setText(item.getTimeString());
        // When the service info is empty, the tip view is cleared.
        if (!TextUtils.isEmpty(item.getServiceInfo())){
            tvTip.setText(item.getServiceInfo());
        }else {
            // Rows are recycled, so without this a reused row would keep a previous slot's tip
            // text.
            tvTip.setText("");
        }
        int position = helper.getLayoutPosition();
        if (pos == position){
            tvHour.setTextColor(mContext.getResources().getColor(R.color.color_dc2828));
            tvTip.setTextColor(mContext.getResources().getColor(R.color.color_dc2828));
            ivSelect.setVisibility(View.VISIBLE);
        }else {
            tvHour.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            tvTip.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // when the selection moves.
            ivSelect.setVisibility(View.INVISIBLE);
        }
    }
    public void setPos(int pos){
        this.pos = pos;
        notifyDataSetChanged();
    }
    public int getPos(){
        return pos;
    }
}
