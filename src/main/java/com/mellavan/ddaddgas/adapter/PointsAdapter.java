/*
 * Lists points records in a RecyclerView as remark, time and a signed amount. Each cell's text
 * views are found once, when its holder is created, and binding only sets text.
 */
package com.mellavan.ddaddgas.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.bean.PointsBean;

import java.util.List;

/**
 * Rows of the points detail: remark, time and the amount, "+" when earned (type 1), "-" when spent.
 */
public class PointsAdapter extends RecyclerView.Adapter<PointsAdapter.ViewHolder> {
    private Context context;
    private List<PointsBean.Success.Item> data;

    public PointsAdapter(Context context, List<PointsBean.Success.Item> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Swaps the list without notifying the RecyclerView.
     */
    public void setData(List<PointsBean.Success.Item> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item gets default layout params.
        return new ViewHolder(View.inflate(context, R.layout.item_points, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PointsBean.Success.Item item = data.get(position);
        holder.remark.setText(item.getRemark());
        holder.time.setText(item.getCreateTime());
        // Only type "1" gets "+"; any other type, null included, gets "-". Amount 50 shows "+50"
        // for type "1" and "-50" otherwise.
        holder.amount.setText(("1".equals(item.getType()) ? "+" : "-") + item.getAmount());
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView remark, time, amount;

        ViewHolder(View itemView) {
            super(itemView);
            remark = (TextView) itemView.findViewById(R.id.tv_remark);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            amount = (TextView) itemView.findViewById(R.id.tv_amount);
        }
    }
}
