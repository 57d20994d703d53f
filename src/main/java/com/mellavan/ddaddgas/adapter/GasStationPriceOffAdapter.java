/*
 * Shows a station's promotions in the shared text-row layout, with the title on top and the date
 * below.
 */
package com.mellavan.ddaddgas.adapter;

import android.content.Context;
import android.view.View;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.bean.GasStationPriceOff;

import java.util.List;

/**
 * Rows of a station's promotions: title and date.
 */
public class GasStationPriceOffAdapter extends RowsAdapter<GasStationPriceOff> {

    public GasStationPriceOffAdapter(Context context, List<GasStationPriceOff> data) {
        super(context, data, R.layout.item_text_row);
    }

    @Override
    protected void bind(View row, GasStationPriceOff item, int position) {
        text(row, R.id.tv_row_title, item.getTitle());
        text(row, R.id.tv_row_detail, item.getDate());
        // The right-hand text is blanked, since a promotion has no value for that slot.
        text(row, R.id.tv_row_right, "");
    }
}
