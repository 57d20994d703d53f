/*
 * Shows coupons or vouchers in a picker list without changing the selection itself. Each bind sets
 * the money, a prefixed name, the description and a check icon from the bean's flag, and a tap
 * passes the opposite of that flag to the listener. The listener decides whether to apply the
 * change, and must update the bean and notify the adapter for the icon to change.
 */
package com.mellavan.ddaddgas.shop.adapter.daocheshopfillorder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.shop.bean.ShopCouponBean;
import com.mellavan.ddaddgas.shop.utils.StationUtils;

import java.util.List;

/**
 * Coupon (type 0) or voucher (type 1) rows of the fill-order picker. A tap asks the listener to
 * toggle the row: it gets the wanted state, the row and its position.
 */
public class ShopFillOrderCouponDialogAdapter extends RecyclerView.Adapter<ShopFillOrderCouponDialogAdapter.ViewHolder> {

    public interface OnClickListenterModel {
        void onItemClick(boolean isCheck, View view, ShopCouponBean bean, int position);
    }

    private final Context mContext;
    private final List<ShopCouponBean> mData;
    /**
     * Type 0 gives the coupon prefix; any other value, not only 1, gives the voucher prefix.
     */
    private final int mType;
    private OnClickListenterModel mListener;

    public ShopFillOrderCouponDialogAdapter(Context context, List<ShopCouponBean> data, int type) {
        mContext = context;
        mData = data;
        mType = type;
    }

    public void setOnClickListenterModel(OnClickListenterModel listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shop_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final ShopCouponBean bean = mData.get(position);
        holder.money.setText(StationUtils.getYen() + bean.getMoney());
        // A null name is replaced by an empty string so the prefix stands alone; for example, type
        // 0 with no name shows only the coupon word and a trailing space.
        holder.name.setText((mType == 0 ? "优惠券 " : "代金券 ") + (bean.getName() == null ? "" : bean.getName()));
        holder.desc.setText(bean.getDescription());
        holder.check.setImageResource(bean.isChick() ? R.drawable.checked : R.drawable.checked_empty);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is the one captured at bind time, so it can be stale if rows
                    // move without a rebind.
                    mListener.onItemClick(!bean.isChick(), v, bean, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows instead of failing.
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView money;
        final TextView name;
        final TextView desc;
        final ImageView check;

        ViewHolder(View itemView) {
            super(itemView);
            money = itemView.findViewById(R.id.tv_coupon_money);
            name = itemView.findViewById(R.id.tv_coupon_name);
            desc = itemView.findViewById(R.id.tv_coupon_desc);
            check = itemView.findViewById(R.id.iv_coupon_check);
        }
    }
}
