/*
 * Shows reclaim orders in a RecyclerView. Each inflated row is wrapped in the inner ViewHolder,
 * which looks up its six text views once, and onBindViewHolder fills them from the ReclaimItem at
 * that position in the held list. The list can be swapped through setData and can be null, in
 * which case the RecyclerView shows no rows.
 */
package com.mellavan.ddaddgas.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.bean.ReclaimItem;

import java.util.List;

public class ReclaimListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ReclaimItem> data;

    public ReclaimListAdapter(Context context, List<ReclaimItem> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Only the reference is replaced; the RecyclerView redraws from the new list after one of the
     * adapter's notify methods is called.
     */
    public void setData(List<ReclaimItem> data){
        this.data = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout_* attributes of the row's root view, so
        // the RecyclerView's default layout params apply instead.
        View view = View.inflate(context, R.layout.reclaim_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder)holder).station_name.setText(data.get(position).getStationname());
        ((ViewHolder)holder).ship_name.setText(data.get(position).getVesselname());
        ((ViewHolder)holder).waste_name.setText(data.get(position).getCname());
        ((ViewHolder)holder).amount.setText(data.get(position).getReclaimquantity() + " 升");
        ((ViewHolder)holder).time.setText(data.get(position).getReservationtime());

        // The status arrives as text: "6" shows 已完成 and any other integer, such as "3", shows 待处理.
        // Null or non-numeric text such as "abc" makes parseInt throw, and the catch also turns
        // that into 待处理.
        String orderstatus = data.get(position).getOrderstatus();
        try{
            int status = Integer.parseInt(orderstatus);
            switch (status){
                case 6:
                    ((ViewHolder)holder).order_status.setText("已完成");
                    break;
                default:
                    ((ViewHolder)holder).order_status.setText("待处理");
                    break;
            }
        }catch (Exception e){
            ((ViewHolder)holder).order_status.setText("待处理");
        }
    }

    @Override
    public int getItemCount() {
        if(data==null){
            return 0;
        }
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView station_name;  //站点
        TextView order_status;  //状态
        TextView ship_name;
        TextView waste_name;
        TextView amount;    //回收数量
        TextView time;  //预约时间
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            station_name = itemView.findViewById(R.id.station_name);
            order_status = itemView.findViewById(R.id.order_status);
            ship_name = itemView.findViewById(R.id.ship_name);
            waste_name = itemView.findViewById(R.id.waste_name);
            amount = itemView.findViewById(R.id.amount);
            time = itemView.findViewById(R.id.time);
        }
    }
}
