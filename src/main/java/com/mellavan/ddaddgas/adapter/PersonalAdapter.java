/*
 * Fills a Spinner from dictionary entries. The closed spinner and the drop-down use separate
 * built-in layouts, and both show the entry name. valueToPosition maps a stored code back to a
 * spinner index, so a saved value can be preselected.
 */
package com.mellavan.ddaddgas.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellavan.ddaddgas.bean.DictionaryBean;

import java.util.List;

/**
 * Spinner entries of a dictionary (shows the name; the selected item is the DictionaryBean).
 */
public class PersonalAdapter extends RowsAdapter<DictionaryBean> {

    public PersonalAdapter(Context context, List<DictionaryBean> data) {
        super(context, data, android.R.layout.simple_spinner_item);
    }

    /**
     * Only swaps the list reference; nothing here tells the spinner that the data changed.
     */
    public void refreshAll(List<DictionaryBean> data) {
        this.data = data;
    }

    /** Position of the entry with this value, 0 when none has it. */
    public int valueToPosition(String value) {
        // A linear scan, so the first entry with the value wins. With values "01" and "02", the
        // value "02" gives 1, and an unknown value falls back to 0.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getValue().equals(value)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The drop-down list uses the drop-down item layout, while getView keeps the closed-spinner
     * layout.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, android.R.layout.simple_spinner_dropdown_item, null);
        }
        // Both layouts share bind, so the shown text is the same in both.
        bind(convertView, data.get(position), position);
        return convertView;
    }

    @Override
    protected void bind(View row, DictionaryBean item, int position) {
        ((TextView) row).setText(item.getName());
    }
}
