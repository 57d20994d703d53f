/*
 * Binds coupon items of every status into a RecyclerView, picking the badge text and colours from
 * two numeric strings: couponstatus (0 available, 1 used, 2 expired, per the inline comments) and
 * couponScope (1 oil, 2 goods, 3 oil-card top-up). Each bind first resets the badge to empty text,
 * orange badge and yellow background. Any unparsable or unknown value therefore leaves that
 * neutral look. Row taps depend on the static flag CouponListActivity.unusedCoupon: when it is set
 * the item goes to the host activity's select, otherwise CouponDetailActivity opens with the item.
 */
package com.mellavan.ddaddgas.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.bean.CouponsBean;
import com.mellavan.ddaddgas.ui.activities.CouponDetailActivity;
import com.mellavan.ddaddgas.ui.activities.CouponListActivity;

import java.io.Serializable;
import java.util.List;

public class CouponsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * When CouponListActivity.unusedCoupon is true this must be a CouponListActivity, because the
     * click handler casts it.
     */
    private Context context;
    private List<CouponsBean.Success.Item> data;

    public CouponsAdapter(Context context, List<CouponsBean.Success.Item> data) {
        this.context = context;
        this.data = data;

    }

    /**
     * Only swaps the reference; the caller notifies the adapter.
     */
    public void setData(List<CouponsBean.Success.Item> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.coupon_item, null);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Final so the click listener can ask the holder for its current adapter position at tap
        // time.
        final ViewHolder viewHolder = (ViewHolder) holder;


        viewHolder.name.setText(data.get(position).getPresentName());

        viewHolder.end.setText("有效期至" + data.get(position).getEndString());
        viewHolder.consu.setText("满" + data.get(position).getConsuAmount() + "元使用");
        viewHolder.prsentNum.setText(" ¥ " + data.get(position).getPrsentNumStr());


        String couponstatus = data.get(position).getCouponstatus();
        String couponScope = data.get(position).getCouponScope();

        // The item is looked up at click time through getAdapterPosition, so the tap follows the
        // item even if rows shift after binding.
        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In selection mode the tap only hands the item back to the list screen and opens
                // no detail page.
                if (CouponListActivity.unusedCoupon) {
                    ((CouponListActivity) context).select(data.get(viewHolder.getAdapterPosition()));
                    return;
                }
                Intent intent = new Intent(context, CouponDetailActivity.class);
                // The item is cast to Serializable for the extra, so the item class must implement
                // it.
                intent.putExtra("coupon", (Serializable) data.get(viewHolder.getAdapterPosition()));
                context.startActivity(intent);


            }
        });

        // Recycled holders keep the last item's styling, so this reset must come before the status
        // switch.
        viewHolder.type.setText("");
        viewHolder.type.setBackgroundResource(R.drawable.bg_round_orange);
        viewHolder.ll_half_bg.setBackgroundResource(R.drawable.coupons_yellow_bg);

        try {
            // A parse failure on either string jumps to the catch, which ignores it and leaves the
            // reset look.
            int parseInt = Integer.parseInt(couponstatus);

            switch (parseInt) {
                //可用
                case 0:
                    // Available: oil and top-up coupons get an orange badge on yellow, goods
                    // coupons a red badge on red.
                    int type1 = Integer.parseInt(couponScope);

                    switch (type1) {
                        case 1:
                            viewHolder.type.setText("油品券");
                            viewHolder.type.setBackgroundResource(R.drawable.bg_round_orange);
                            viewHolder.ll_half_bg.setBackgroundResource(R.drawable.coupons_yellow_bg);
                            break;
                        case 2:
                            viewHolder.type.setText("商品券");
                            viewHolder.type.setBackgroundResource(R.drawable.bg_round_red);
                            viewHolder.ll_half_bg.setBackgroundResource(R.drawable.coupons_red_bg);
                            break;
                        case 3:
                            viewHolder.type.setText("油卡充值");
                            viewHolder.type.setBackgroundResource(R.drawable.bg_round_orange);
                            viewHolder.ll_half_bg.setBackgroundResource(R.drawable.coupons_yellow_bg);
                            break;
                    }
                    break;
                //已用
                case 1:
                    // Used: the badge keeps its scope colour but the background turns gray; for
                    // example status "1", scope "2" gives a red 商品券 badge on gray.
                    int type = Integer.parseInt(couponScope);

                    switch (type) {
                        case 1:
                            viewHolder.type.setText("油品券");
                            viewHolder.type.setBackgroundResource(R.drawable.bg_round_orange);
                            viewHolder.ll_half_bg.setBackgroundResource(R.drawable.coupons_gray_bg);
                            break;
                        case 2:
                            viewHolder.type.setText("商品券");
                            viewHolder.type.setBackgroundResource(R.drawable.bg_round_red);
                            viewHolder.ll_half_bg.setBackgroundResource(R.drawable.coupons_gray_bg);
                            break;
                        case 3:
                            viewHolder.type.setText("油卡充值");
                            viewHolder.type.setBackgroundResource(R.drawable.bg_round_orange);
                            viewHolder.ll_half_bg.setBackgroundResource(R.drawable.coupons_gray_bg);
                            break;
                    }

                    break;
                //过期
                case 2:
                    // Expired: both the badge and the background are gray, whatever the scope.
                    int type2 = Integer.parseInt(couponScope);

                    switch (type2) {
                        case 1:
                            viewHolder.type.setText("油品券");
                            viewHolder.type.setBackgroundResource(R.drawable.bg_round_gray);
                            viewHolder.ll_half_bg.setBackgroundResource(R.drawable.coupons_gray_bg);
                            break;
                        case 2:
                            viewHolder.type.setText("商品券");
                            viewHolder.type.setBackgroundResource(R.drawable.bg_round_gray);
                            viewHolder.ll_half_bg.setBackgroundResource(R.drawable.coupons_gray_bg);
                            break;
                        case 3:
                            viewHolder.type.setText("油卡充值");
                            viewHolder.type.setBackgroundResource(R.drawable.bg_round_gray);
                            viewHolder.ll_half_bg.setBackgroundResource(R.drawable.coupons_gray_bg);
                            break;
                    }
                    break;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name, end, type;
        private TextView consu;
        private TextView prsentNum;
        private TextView tv_use;
        /**
         * ll_item is the tap target; ll_half_bg carries the status and scope background.
         */
        private LinearLayout ll_item,ll_half_bg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.name);
            end = (TextView) itemView.findViewById(R.id.end);
            type = (TextView) itemView.findViewById(R.id.type);
            ll_half_bg = (LinearLayout) itemView.findViewById(R.id.ll_half_bg);
            consu = (TextView) itemView.findViewById(R.id.consu);
            prsentNum = (TextView) itemView.findViewById(R.id.prsentNum);
            tv_use = (TextView) itemView.findViewById(R.id.tv_use);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }
    }

}
