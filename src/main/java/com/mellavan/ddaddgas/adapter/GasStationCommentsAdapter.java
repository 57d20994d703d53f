/*
 * Binds each GasStationComments item to an item_text_row row through RowsAdapter's bind and text
 * helpers.
 */
package com.mellavan.ddaddgas.adapter;

import android.content.Context;
import android.view.View;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.bean.GasStationComments;

import java.util.List;

/**
 * Rows of a station's reviews: who and when, the text, the service score.
 */
public class GasStationCommentsAdapter extends RowsAdapter<GasStationComments> {

    public GasStationCommentsAdapter(Context context, List<GasStationComments> data) {
        super(context, data, R.layout.item_text_row);
    }

    @Override
    protected void bind(View row, GasStationComments item, int position) {
        // The user name and time are joined by two spaces; a null field shows as "null".
        text(row, R.id.tv_row_title, item.getUserName() + "  " + item.getCreateTime());
        text(row, R.id.tv_row_detail, item.getContent());
        // String.valueOf turns the service score into its decimal text.
        text(row, R.id.tv_row_right, String.valueOf(item.getService()));
    }
}
