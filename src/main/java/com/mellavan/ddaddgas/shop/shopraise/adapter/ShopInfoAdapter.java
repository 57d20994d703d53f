/*
 * Binds each goods item from NewGoodList2 into one grid cell. A cell shows a price block chosen by
 * whether the item has a coin discount, an optional struck-through original price, the name, the
 * image and an add button. Every amount shown is a unit value multiplied by the package count
 * parsed from the item's packageMdu, so the cell shows the price of a whole package. The add
 * button's icon and a sold-out marker depend on stock divided by that count. A debounced click
 * passes the item, or null when stock falls short, to the one OnAddiGoodsClick set through
 * setOnAddClick.
 */
package com.mellavan.ddaddgas.shop.shopraise.adapter;

import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.shop.bean.NewGoodList2;
import com.mellavan.ddaddgas.shop.utils.AppsUtils;
import com.mellavan.ddaddgas.shop.utils.EmptyUtils;
import com.mellavan.ddaddgas.shop.utils.ImageUtils;
import com.mellavan.ddaddgas.shop.utils.NoDoubleClickUtils;
import com.mellavan.ddaddgas.shop.utils.StationUtils;

public class ShopInfoAdapter extends BaseQuickAdapter<NewGoodList2.NewGoodData.NewGoodItems, BaseViewHolder> {
    public ShopInfoAdapter() {
        super(R.layout.item_home_good_daoche);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewGoodList2.NewGoodData.NewGoodItems item) {
        TextView tvLess = helper.getView(R.id.tvLess);
        ImageView ivNoShock=helper.getView(R.id.ivNoShock);
        LinearLayout lyPrice=helper.getView(R.id.ly_price);
        LinearLayout llHandPrice=helper.getView(R.id.ll_handPrice);
        TextView tvPrice1=helper.getView(R.id.tv_price_1);
        TextView tvHandPrice=helper.getView(R.id.tv_handPrice);
        TextView tvCoinNum=helper.getView(R.id.tv_coinNum);
        TextView tvHandPrice2=helper.getView(R.id.tv_handPrice_2);
        ImageView imgAdd=helper.getView(R.id.img_add);
        TextView tvOriginalPrice=helper.getView(R.id.tv_originalPrice);//上
        TextView tvOriginalPrice2=helper.getView(R.id.tv_originalPrice2);//下
        // Paint.setFlags replaces the view's whole flag set with the strike-through flag. Both
        // original-price views get it on every bind because cells are recycled.
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //加上删除线
        tvOriginalPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //加上删除线
        TextView tvGoodsName = helper.getView(R.id.tv_googs_name);
        // Every price and stock line below passes this result to Integer.valueOf, which throws
        // NumberFormatException unless it is a whole number.
        String pMdu_sl = AppsUtils.slimstr(item.getPackageMdu());

        // With coins, the upper block shows the package price and a "/省" saving of coinNum times
        // the package count, and the same package price is styled as the exclusive price. For
        // example, currPrice 6.5 with a count of 2 gives 13.0 before dealData formats it. Without
        // coins, only the lower block is shown.
        if (item.getCoinNum()>0){//有金币优惠
            llHandPrice.setVisibility(View.GONE);
            lyPrice.setVisibility(View.VISIBLE);
            String coin1=(Html.fromHtml("&yen")).toString()+EmptyUtils.dealData(Double.valueOf(item.getCurrPrice())*Double.valueOf(Integer.valueOf(pMdu_sl)));
            tvPrice1.setText(coin1);
            //节省金额
            String coin2="/省"+(Html.fromHtml("&yen")).toString()+EmptyUtils.dealData(Double.valueOf(item.getCoinNum())*Double.valueOf(Integer.valueOf(pMdu_sl)));
            tvCoinNum.setText(coin2);
            //专享价
            EmptyUtils.setPriceStyle(tvHandPrice, EmptyUtils.dealData(Double.valueOf(item.getCurrPrice())*Double.valueOf(Integer.valueOf(pMdu_sl))), 12, 17);
        }else {
            lyPrice.setVisibility(View.GONE);
            llHandPrice.setVisibility(View.VISIBLE);
            EmptyUtils.setPriceStyle(tvHandPrice2, EmptyUtils.dealData(Double.valueOf(item.getCurrPrice())*Double.valueOf(Integer.valueOf(pMdu_sl))), 12, 17);
        }
        // The upper and lower original-price views are toggled together, whichever price block is
        // visible.
        if (item.getOriginalPrice()>0){//有原价
            tvOriginalPrice.setVisibility(View.VISIBLE);
            tvOriginalPrice2.setVisibility(View.VISIBLE);
            tvOriginalPrice.setText("¥"+EmptyUtils.dealData(Double.valueOf(item.getOriginalPrice())*Double.valueOf(Integer.valueOf(pMdu_sl))));
            tvOriginalPrice2.setText("¥"+EmptyUtils.dealData(Double.valueOf(item.getOriginalPrice())*Double.valueOf(Integer.valueOf(pMdu_sl))));
        }else {
            tvOriginalPrice.setVisibility(View.GONE);
            tvOriginalPrice2.setVisibility(View.GONE);
        }
        StationUtils.setText4GoodsTile(tvGoodsName.getContext(),
                tvGoodsName, item.getName());

        ImageView ivGoodsImage = helper.getView(R.id.iv_googs_image);
        if (!TextUtils.isEmpty(item.getImage())) {
            ImageUtils.loadImageWithError(item.getImage(), R.drawable.ic_img_nor, ivGoodsImage);
        } else {
            ivGoodsImage.setImageResource(R.drawable.ic_img_nor);
        }

        // The click handler reads the item back from this tag, so it acts on the item last bound
        // to this recycled view.
        imgAdd.setTag(item);
        // Stock is counted in packages. The button is active only when stock divided by the
        // package count is above zero.
        if (item.getStockNum()/Integer.valueOf(pMdu_sl)>0) {
            ivNoShock.setVisibility(View.GONE);
            imgAdd.setImageResource(R.drawable.icon_yellow_btn_add);
        }else {
            ivNoShock.setVisibility(View.VISIBLE);
            imgAdd.setImageResource(R.drawable.icon_station_not_click);
        }
        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NoDoubleClickUtils.avoidRepeatClick(view)) {
                    NewGoodList2.NewGoodData.NewGoodItems mGood = (NewGoodList2.NewGoodData.NewGoodItems) view.getTag();
                    // Stock is checked again at click time from the tagged item rather than from
                    // the values used at bind time.
                    String pMdu_sl = AppsUtils.slimstr(mGood.getPackageMdu());
                    if (mGood.getStockNum()/Integer.valueOf(pMdu_sl)>0) {
                        if (onAddiGoodsClick != null) {
                            onAddiGoodsClick.onClick(mGood);
                        }
                    }else if (onAddiGoodsClick != null) {
                        //库存不足时回调null
                        onAddiGoodsClick.onClick(null);
                    }
                }
            }
        });
    }

    public void setOnAddClick(OnAddiGoodsClick onAddiGoodsClick) {
        this.onAddiGoodsClick = onAddiGoodsClick;
    }

    /**
     * Null until setOnAddClick is called; while it is null, add clicks do nothing.
     */
    public OnAddiGoodsClick onAddiGoodsClick;


    /**
     * Receives the tapped item, or null to signal that stock does not cover one package.
     */
    public interface OnAddiGoodsClick {
        void onClick(NewGoodList2.NewGoodData.NewGoodItems mGood);
    }
}
