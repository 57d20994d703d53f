package com.mellavan.ddaddgas.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.bean.MobNoticeBean;
import com.mellavan.ddaddgas.ui.NoticeDetailActivity;

import java.util.List;

/**
 * Rows of the notices list (title, release time); a tap opens the page in NoticeDetailActivity.
 */
public class InfoAdapter extends RowsAdapter<MobNoticeBean> {

    public InfoAdapter(Context ctx, List<MobNoticeBean> data) {
        super(ctx, data, R.layout.info_list_item);
    }

    @Override
    protected void bind(View row, MobNoticeBean item, int position) {
        bind(row, item.getTitle(), item.getUpdatetime(), item.getMsgurl());
    }

    /** Shows a title with its release time; a tap opens the page at url in NoticeDetailActivity. */
    static void bind(View row, final String title, String time, final String url) {
        text(row, R.id.title, title);
        text(row, R.id.releaseDate, "发布时间：" + time);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), NoticeDetailActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", ServiceCodes.HALF_URL + url);
                v.getContext().startActivity(intent);
            }
        });
    }
}
