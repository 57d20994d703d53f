package com.mellavan.ddaddgas.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.bean.NewsBean;
import com.mellavan.ddaddgas.ui.NoticeDetailActivity;

import java.util.Collection;
import java.util.List;

/**
 * Rows of the news list (title, release time); a tap opens the page in NoticeDetailActivity.
 */
public class NewsAdapter extends BaseAdapter {
    private Context ctx;
    private List<NewsBean> data;

    public NewsAdapter(Context ctx, List<NewsBean> data) {
        this.ctx = ctx;
        this.data = data;
    }

    public void setData(List<NewsBean> data) {
        this.data = data;
    }

    public void addData(Collection<? extends NewsBean> collection) {
        if (collection != null) {
            data.addAll(collection);
        }
    }

    public void removeAll() {
        if (data != null) {
            data.clear();
        }
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public NewsBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(ctx, R.layout.info_list_item, null);
        }
        final NewsBean item = data.get(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.releaseDate)).setText("发布时间：" + item.getUpdatetime());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, NoticeDetailActivity.class);
                intent.putExtra("title", item.getTitle());
                intent.putExtra("url", ServiceCodes.HALF_URL + item.getMsgurl());
                ctx.startActivity(intent);
            }
        });
        return convertView;
    }
}
