/*
 * Shows the goods of an order as read-only rows in a bottom sheet. The map's values are copied
 * into a list once, at construction, so the rows follow that map's iteration order and later
 * changes to the map are not seen. Each bind fills the picture, name, package-and-count text and
 * unit price. A tap on any row calls the CloseDialog callback if one has been set with
 * setCloseDialog.
 */
package com.mellavan.ddaddgas.shop.daocheshopfillorder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.shop.bean.NewGoodList2;
import com.mellavan.ddaddgas.shop.utils.EmptyUtils;
import com.mellavan.ddaddgas.shop.utils.ImageUtils;
import com.mellavan.ddaddgas.shop.utils.MyUtils;
import com.mellavan.ddaddgas.shop.utils.StationUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Read-only rows of the goods in an order: picture, name, package, count and unit price. Tapping a
 * row closes the sheet.
 */
public class ShopGoodsBottomDialogAdapter extends RecyclerView.Adapter<ShopGoodsBottomDialogAdapter.ViewHolder> {

    /**
     * The sheet's owner supplies this so a tapped row can close the sheet.
     */
    public interface CloseDialog {
        void closeDialog();
    }

    private final Context mContext;
    private final List<NewGoodList2.NewGoodData.NewGoodItems> mGoods;
    private CloseDialog mCloseDialog;

    public ShopGoodsBottomDialogAdapter(Context context, Map<String, NewGoodList2.NewGoodData.NewGoodItems> goods) {
        mContext = context;
        // Snapshot of the values; getItemCount and onBindViewHolder index this list, not the map.
        mGoods = new ArrayList<>(goods.values());
    }

    public void setCloseDialog(CloseDialog closeDialog) {
        mCloseDialog = closeDialog;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shop_goods_bottom, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NewGoodList2.NewGoodData.NewGoodItems goods = mGoods.get(position);
        // A blank image goes straight to the default picture, which also replaces a picture left
        // over in a recycled row; a failed load falls back to the same default.
        if (EmptyUtils.isNotEmpty(goods.getImage())) {
            ImageUtils.loadImageWithError(goods.getImage(), R.drawable.daoche_icon_default, holder.pic);
        } else {
            holder.pic.setImageResource(R.drawable.daoche_icon_default);
        }
        holder.name.setText(goods.getName());
        // A blank package falls back to "1"; for example package "500ml" and count 2 give "1x500ml
        // x2".
        holder.num.setText("1x" + (EmptyUtils.isNotEmpty(goods.getPackageMdu()) ? goods.getPackageMdu() : "1") + "  x" + goods.getShopNum());
        holder.price.setText(StationUtils.getYen() + MyUtils.MoneyToString(goods.getCurrPrice()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback stays null until setCloseDialog is called, so taps before then do
                // nothing.
                if (mCloseDialog != null) {
                    mCloseDialog.closeDialog();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mGoods.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView pic;
        final TextView name;
        final TextView num;
        final TextView price;

        ViewHolder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.iv_goods_pic);
            name = itemView.findViewById(R.id.tv_goods_name);
            num = itemView.findViewById(R.id.tv_goods_num);
            price = itemView.findViewById(R.id.tv_goods_price);
        }
    }
}
