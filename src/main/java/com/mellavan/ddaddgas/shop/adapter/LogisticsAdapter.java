/*
 * Shows a delivery's tracking steps in a RecyclerView. Each row is inflated from item_logistics,
 * and its ViewHolder finds the two text views once. Each bind copies the step's status description
 * and time from the list at that position. The count is read from the list on every call, so after
 * the caller changes the list it must notify the adapter for the rows to refresh.
 */
package com.mellavan.ddaddgas.shop.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.shop.bean.LogisticsJson;

import java.util.List;

/**
 * The tracking steps of a delivery: description and time. The list is held by reference.
 */
public class LogisticsAdapter extends RecyclerView.Adapter<LogisticsAdapter.ViewHolder> {

    private final Context mContext;
    private final List<LogisticsJson.DataBean> mData;

    public LogisticsAdapter(Context context, List<LogisticsJson.DataBean> data) {
        mContext = context;
        // The list must be non-null, because getItemCount calls size() on it without a check.
        mData = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_logistics, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.desc.setText(mData.get(position).getStatusDesc());
        holder.time.setText(mData.get(position).getStatusTime());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView desc;
        final TextView time;

        ViewHolder(View itemView) {
            super(itemView);
            desc = itemView.findViewById(R.id.tv_status_desc);
            time = itemView.findViewById(R.id.tv_status_time);
        }
    }
}
