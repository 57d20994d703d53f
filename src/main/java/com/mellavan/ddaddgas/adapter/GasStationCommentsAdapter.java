package com.mellavan.ddaddgas.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.bean.GasStationComments;

import java.util.List;

/**
 * Rows of a station's reviews: who and when, the text, the service score.
 */
public class GasStationCommentsAdapter extends BaseAdapter {
    private Context context;
    private List<GasStationComments> data;

    public GasStationCommentsAdapter(Context context, List<GasStationComments> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<GasStationComments> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public GasStationComments getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_text_row, null);
        }
        GasStationComments item = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_row_title)).setText(item.getUserName() + "  " + item.getCreateTime());
        ((TextView) convertView.findViewById(R.id.tv_row_detail)).setText(item.getContent());
        ((TextView) convertView.findViewById(R.id.tv_row_right)).setText(String.valueOf(item.getService()));
        return convertView;
    }
}
