/*
 * Shows points records in the shared text-row layout: the remark as title, the creation time
 * below, and the points value at the right.
 */
package com.mellavan.ddaddgas.adapter;

import android.content.Context;
import android.view.View;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.bean.IntegrationDetails;

import java.util.List;

/**
 * Rows of the points records: what, when, how many points.
 */
public class IntegralListAdapter extends RowsAdapter<IntegrationDetails> {

    public IntegralListAdapter(Context context, List<IntegrationDetails> data) {
        super(context, data, R.layout.item_text_row);
    }

    @Override
    protected void bind(View row, IntegrationDetails item, int position) {
        text(row, R.id.tv_row_title, item.getRemark());
        text(row, R.id.tv_row_detail, item.getCreateTime());
        // The points value is shown exactly as the record holds it, with no sign or unit added.
        text(row, R.id.tv_row_right, item.getIntegration());
    }
}
