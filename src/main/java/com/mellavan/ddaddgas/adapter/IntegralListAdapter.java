package com.mellavan.ddaddgas.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.bean.IntegrationDetails;

import java.util.List;

/**
 * Rows of the points records: what, when, how many points.
 */
public class IntegralListAdapter extends BaseAdapter {
    private Context context;
    private List<IntegrationDetails> data;

    public IntegralListAdapter(Context context, List<IntegrationDetails> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public IntegrationDetails getItem(int position) {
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
        IntegrationDetails item = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_row_title)).setText(item.getRemark());
        ((TextView) convertView.findViewById(R.id.tv_row_detail)).setText(item.getCreateTime());
        ((TextView) convertView.findViewById(R.id.tv_row_right)).setText(item.getIntegration());
        return convertView;
    }
}
