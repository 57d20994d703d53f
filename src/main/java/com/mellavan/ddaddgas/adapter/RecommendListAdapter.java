/*
 * Shows each recommended user in one row: name and phone on one line, then ship number and
 * recommendation time.
 */
package com.mellavan.ddaddgas.adapter;

import android.content.Context;
import android.view.View;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.bean.UserRecommend;

import java.util.List;

/**
 * Rows of the people the user has recommended.
 */
public class RecommendListAdapter extends RowsAdapter<UserRecommend> {

    public RecommendListAdapter(Context context, List<UserRecommend> data) {
        super(context, data, R.layout.item_recommend);
    }

    @Override
    protected void bind(View row, UserRecommend item, int position) {
        // Name and phone share one line, separated by two spaces.
        text(row, R.id.tv_name, item.getUserName() + "  " + item.getPhone());
        text(row, R.id.tv_ship_no, "船号：" + item.getShipNo());
        text(row, R.id.tv_time, item.getRecommendTime());
    }
}
