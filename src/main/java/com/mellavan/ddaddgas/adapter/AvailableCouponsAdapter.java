/*
 * Binds a list of available coupon items into a RecyclerView, each row showing name, expiry,
 * minimum spend, amount and a scope badge whose text and backgrounds come from the item's
 * couponScope. The holder records the inflated layout's own badge text and backgrounds once. Every
 * bind restores those defaults before applying scope styling, so a recycled row never keeps the
 * previous item's look. Tapping a row's background area posts the coupon id on the default
 * EventBus rather than opening a screen here.
 */
package com.mellavan.ddaddgas.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.bean.AvailableCouponsBean;
import com.mellavan.ddaddgas.utils.message.EventMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 可用状态优惠券
 */
public class AvailableCouponsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    private List<AvailableCouponsBean.Item> data;

    public AvailableCouponsAdapter(Context context, List<AvailableCouponsBean.Item> data) {
        this.context = context;
        this.data = data;

    }

    /**
     * Only swaps the list reference; nothing is notified, so the owner must refresh the
     * RecyclerView itself.
     */
    public void setData(List<AvailableCouponsBean.Item> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the RecyclerView supplies default layout params for the
        // row.
        View view = View.inflate(context, R.layout.coupon_item, null);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;


        viewHolder.name.setText(data.get(position).getPresentName());

        viewHolder.end.setText("有效期至" + data.get(position).getEndString());
        // For example a consuAmount of 100 reads 满100元使用.
        viewHolder.consu.setText("满" + data.get(position).getConsuAmount() + "元使用");
        viewHolder.prsentNum.setText(" ¥ " + data.get(position).getPrsentNumStr());

        // Copied into a final local so the listener posts the id of the item bound now, not one
        // read later.
        final String id = data.get(position).getId();
        viewHolder.ll_half_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subscribers registered on the default EventBus receive code 2 together with this
                // coupon id.
                EventBus.getDefault().post(new EventMessage(2, id));
            }
        });


        // 1-油品券，2-商品券，3-油卡充值
        String couponScope = data.get(position).getCouponScope();

        // Reset first: any scope other than 1–3, or one that fails to parse, leaves exactly these
        // layout defaults.
        viewHolder.type.setText(viewHolder.defaultTypeText);
        viewHolder.type.setBackgroundDrawable(viewHolder.defaultTypeBg);
        viewHolder.ll_half_bg.setBackgroundDrawable(viewHolder.defaultHalfBg);

        try {
            // Throws on a null or non-numeric couponScope; the catch below swallows it, so the row
            // keeps the defaults just restored.
            int type = Integer.parseInt(couponScope);

            // For example scope "2" gives 商品券 with a red badge on the red background; scopes 1 and
            // 3 share orange on yellow.
            switch (type) {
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
        private LinearLayout ll_half_bg;
        /**
         * Captured from the freshly inflated layout, before any bind changes these views, so they
         * can be restored on every later bind.
         */
        private CharSequence defaultTypeText;
        private Drawable defaultTypeBg, defaultHalfBg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.name);
            end = (TextView) itemView.findViewById(R.id.end);
            type = (TextView) itemView.findViewById(R.id.type);
            ll_half_bg = (LinearLayout) itemView.findViewById(R.id.ll_half_bg);
            consu = (TextView) itemView.findViewById(R.id.consu);
            prsentNum = (TextView) itemView.findViewById(R.id.prsentNum);
            defaultTypeText = type.getText();
            defaultTypeBg = type.getBackground();
            defaultHalfBg = ll_half_bg.getBackground();
        }
    }

}
