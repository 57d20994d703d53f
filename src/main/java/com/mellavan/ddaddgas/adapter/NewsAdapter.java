package com.mellavan.ddaddgas.adapter;

import android.content.Context;
import android.view.View;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.bean.NewsBean;

import java.util.List;

/**
 * Rows of the news list (title, release time); a tap opens the page in NoticeDetailActivity.
 */
public class NewsAdapter extends RowsAdapter<NewsBean> {

    public NewsAdapter(Context ctx, List<NewsBean> data) {
        super(ctx, data, R.layout.info_list_item);
    }

    @Override
    protected void bind(View row, NewsBean item, int position) {
        InfoAdapter.bind(row, item.getTitle(), item.getUpdatetime(), item.getMsgurl());
    }
}
