package com.mellavan.ddaddgas.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.bean.GasStationPriceOff;

import java.util.List;

/**
 * Rows of a station's promotions: title and date.
 */
public class GasStationPriceOffAdapter extends BaseAdapter {
    private Context context;
    private List<GasStationPriceOff> data;

    public GasStationPriceOffAdapter(Context context, List<GasStationPriceOff> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public GasStationPriceOff getItem(int position) {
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
        GasStationPriceOff item = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_row_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_row_detail)).setText(item.getDate());
        ((TextView) convertView.findViewById(R.id.tv_row_right)).setText("");
        return convertView;
    }
}
