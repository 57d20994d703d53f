/*
 * Lists shopping bag options in a bottom dialog, using the BaseQuickAdapter library. Each row
 * shows the bag's name with its price, a check mark from its choice flag and, when chosen, a
 * quantity control. Taps on the minus, plus, check mark and name views are passed on as child
 * clicks for the caller to handle; the adapter changes no item data itself. A selected position
 * and flag can be stored and read back, and storing them redraws every row.
 */
package com.mellavan.ddaddgas.shop.adapter.daocheshopfillorder;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.shop.bean.ShopingBagBean;

import java.util.List;

public class DaoCheShoppingBagAdapter extends BaseQuickAdapter<ShopingBagBean.DataBean, DaoCheShoppingBagAdapter.ViewHolder> {

    /**
     * -1 means no position has been set.
     */
    private int checkPos = -1;//选中位置
    private boolean isCheck = false;

    public DaoCheShoppingBagAdapter(@Nullable List<ShopingBagBean.DataBean> list) {
        super(R.layout.shop_fill_order_bottom_shopping_bag_dialog_item, list);
    }


    @Override
    protected void convert(ViewHolder helper, ShopingBagBean.DataBean item) {

        // A null price is shown as 0元 rather than the text null.
        if (item.getCurrPrice() != null) {
            helper.money.setText(item.getName() + "（" + item.getCurrPrice() + "元）");
        } else {
            helper.money.setText(item.getName() + "（0元）");
        }

        // The quantity controls in bag_num are shown only for chosen bags.
        if (item.isChoice()) {
            helper.choice.setImageResource(R.drawable.checked);
            helper.bag_num.setVisibility(View.VISIBLE);
        } else {
            helper.choice.setImageResource(R.drawable.checked_empty);
            helper.bag_num.setVisibility(View.GONE);
        }


        // The empty-string prefix turns the number into text, so setText takes it as a string.
        helper.curbag_num_txt.setText("" + item.getShopBagNum());

        // Registering these ids makes the library deliver their taps to the adapter's item-child
        // click listener.
        helper.addOnClickListener(R.id.bag_subtract);
        helper.addOnClickListener(R.id.iv_yijieka_choice);
        helper.addOnClickListener(R.id.tv_maney);
        helper.addOnClickListener(R.id.bag_add);


    }


    public int getCheckPos() {
        return checkPos;
    }

    /**
     * 设置单选位置
     *
     * @param checkPos
     */
    public void setCheckPos(int checkPos, boolean isCheck) {
        // convert reads only each item's isChoice, so these values affect the display only through
        // what the caller does with them.
        this.isCheck = isCheck;
        this.checkPos = checkPos;
        notifyDataSetChanged();
    }

    public boolean isCheck() {
        return isCheck;
    }


    public class ViewHolder extends BaseViewHolder {
        ImageView choice;
        TextView money;
        LinearLayout bag_num;
        ImageView bag_subtract, bag_add;
        TextView curbag_num_txt;

        public ViewHolder(View itemView) {
            super(itemView);
            choice = (ImageView) itemView.findViewById(R.id.iv_yijieka_choice);
            money = (TextView) itemView.findViewById(R.id.tv_maney);
            bag_num = itemView.findViewById(R.id.bag_num);
            bag_subtract = itemView.findViewById(R.id.bag_subtract);
            bag_add = itemView.findViewById(R.id.bag_add);
            curbag_num_txt = itemView.findViewById(R.id.curbag_num_txt);

        }

    }
}
