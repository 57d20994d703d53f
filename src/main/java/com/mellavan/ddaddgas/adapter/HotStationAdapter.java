/*
 * Fills a RecyclerView with one name cell per hot station and reports taps. A tap goes to a single
 * optional listener, which gets the clicked view and the row's current adapter position. The
 * listener is read when the tap happens, so it may be set before or after binding.
 */
package com.mellavan.ddaddgas.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.bean.HotStationBean;

import java.util.List;

/**
 * 热卖油站 grid on the home page; a tap reports the row position.
 */
public class HotStationAdapter extends RecyclerView.Adapter<HotStationAdapter.ViewHolder> {
    private Context context;
    private List<HotStationBean.Success.Item> data;
    private OnItemClickListener onItemClickListener;

    public HotStationAdapter(Context context, List<HotStationBean.Success.Item> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the item take the parent's layout
        // params, and RecyclerView adds it itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hot_station, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tv_hot_name.setText(data.get(position).getStnName());
        // A new click listener is set on each bind, so a recycled item never keeps the handler of
        // its earlier row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener has been set.
                if (onItemClickListener != null) {
                    // The position is read from the holder when the tap happens, not captured at
                    // bind time, so it stays correct after items move. It can be
                    // RecyclerView.NO_POSITION (-1) while the layout is changing.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_hot_name;

        ViewHolder(View itemView) {
            super(itemView);
            tv_hot_name = itemView.findViewById(R.id.tv_hot_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
