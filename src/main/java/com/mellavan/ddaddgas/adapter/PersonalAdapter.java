package com.mellavan.ddaddgas.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellavan.ddaddgas.bean.DictionaryBean;

import java.util.List;

/**
 * Spinner entries of a dictionary (shows the name; the selected item is the DictionaryBean).
 */
public class PersonalAdapter extends BaseAdapter {
    private Context context;
    private List<DictionaryBean> data;

    public PersonalAdapter(Context context, List<DictionaryBean> data) {
        this.context = context;
        this.data = data;
    }

    public void refreshAll(List<DictionaryBean> data) {
        this.data = data;
    }

    /** Position of the entry with this value, 0 when none has it. */
    public int valueToPosition(String value) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getValue().equals(value)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public DictionaryBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View bind(int position, View convertView, ViewGroup parent, int layout) {
        if (convertView == null) {
            convertView = View.inflate(context, layout, null);
        }
        ((TextView) convertView).setText(data.get(position).getName());
        return convertView;
    }
}
