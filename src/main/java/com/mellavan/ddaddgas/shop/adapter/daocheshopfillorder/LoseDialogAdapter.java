/*
 * Holds the views of lose_rv_item rows (two text views and a shop image) for a RecyclerView.
 * getItemCount returns zero and onBindViewHolder sets nothing, so the list shows no rows and no
 * data reaches the views.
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

public class LoseDialogAdapter extends RecyclerView.Adapter<LoseDialogAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;

    public class ViewHolder extends RecyclerView.ViewHolder {


        TextView lose,loseName;
        ImageView iv_shopPic;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            lose=itemView.findViewById(R.id.tv_lose);
            loseName=itemView.findViewById(R.id.tv_lose_name);
            iv_shopPic=itemView.findViewById(R.id.iv_shopPic);

        }
    }

    public LoseDialogAdapter(Context mContext) {
        this.mContext = mContext;
        // The inflater is made once from the context and reused for each row.
        inflater=LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false keeps the row's layout params and leaves
        // attaching to the RecyclerView.
        View v=inflater.inflate(R.layout.lose_rv_item,viewGroup,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {


    }

    @Override
    public int getItemCount() {
        // With zero items the RecyclerView never calls onCreateViewHolder or onBindViewHolder.
        return 0;
    }
}
