package com.mellavan.ddaddgas.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.bean.UserRecommend;

import java.util.List;

/**
 * Rows of the people the user has recommended.
 */
public class RecommendListAdapter extends BaseAdapter {
    private Context context;
    private List<UserRecommend> data;

    public RecommendListAdapter(Context context, List<UserRecommend> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<UserRecommend> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_recommend, null);
        }
        UserRecommend item = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getUserName() + "  " + item.getPhone());
        ((TextView) convertView.findViewById(R.id.tv_ship_no)).setText("船号：" + item.getShipNo());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(item.getRecommendTime());
        return convertView;
    }
}
