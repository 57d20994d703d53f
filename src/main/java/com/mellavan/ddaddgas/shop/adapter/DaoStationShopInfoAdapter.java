/*
 * RecyclerView adapter listing goods items with an image, a name, the current price and the market
 * price. Each row's tap is forwarded, with that row's item, to an optional listener.
 */
package com.mellavan.ddaddgas.shop.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.shop.bean.GoodsNewCategoryInfo;
import com.mellavan.ddaddgas.shop.utils.ImageUtils;

import java.util.List;

public class DaoStationShopInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference from the constructor. A null list gives zero rows instead of failing.
     */
    List<GoodsNewCategoryInfo.CategoryInfo.Items> mData;

    private onItemClickListener onItemClick;

    public void setOnItemClick(onItemClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    public DaoStationShopInfoAdapter(Context mContext, List<GoodsNewCategoryInfo.CategoryInfo.Items> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.dao_item_addoil_waiting_goods, parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        final GoodsNewCategoryInfo.CategoryInfo.Items commoditiesBean = mData.get(position);
        ImageUtils.loadImageView(commoditiesBean.getImage(),myViewHolder.iv_googs_image);
        // Prices are appended to "¥" exactly as the getters return them, with no number
        // formatting.
        myViewHolder.tv_goods_price.setText("¥"+commoditiesBean.getCurrPrice());
        myViewHolder.tv_googs_name.setText(commoditiesBean.getName());
        myViewHolder.tv_goods_final_price.setText("¥"+commoditiesBean.getMarketPrice());

        // A new listener is set on each bind and captures this position's item, replacing the one
        // left by the holder's previous row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick!=null    ){
                    onItemClick.onItemClick(commoditiesBean);

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData==null?0:mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        private final ImageView iv_googs_image;
        private final TextView tv_googs_name;
        private final TextView tv_goods_price;
        private final TextView tv_yijiebi;
        private final TextView tv_goods_final_price;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_googs_image = itemView.findViewById(R.id.iv_googs_image);
            tv_googs_name = itemView.findViewById(R.id.tv_googs_name);
            tv_goods_price= itemView.findViewById(R.id.tv_goods_price);

            tv_yijiebi= itemView.findViewById(R.id.tv_yijiebi);
            tv_goods_final_price = itemView.findViewById(R.id.tv_goods_final_price);

        }
    }

    public interface onItemClickListener{
        void onItemClick(GoodsNewCategoryInfo.CategoryInfo.Items item);
    }

}
