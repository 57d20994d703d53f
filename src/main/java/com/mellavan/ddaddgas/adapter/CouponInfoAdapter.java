/*
 * Fills a ListView with coupon notices, each row showing a title and a release-time line, and
 * reuses inflated rows through a ViewHolder stored as the view tag. Tapping a row opens
 * NoticeDetailActivity with the title and a URL made by prefixing ServiceCodes.HALF_URL to the
 * item's msgurl. addData, setData and removeAll change the list without notifying, so the owner
 * calls notifyDataSetChanged afterwards.
 */
package com.mellavan.ddaddgas.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.bean.CouponInfoBean;
import com.mellavan.ddaddgas.ui.NoticeDetailActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CouponInfoAdapter extends BaseAdapter {
    Context ctx;
    private List<CouponInfoBean> data;
    private int source = R.layout.info_list_item;
    private LayoutInflater appInflater;

    public CouponInfoAdapter(Activity ctx, List<CouponInfoBean> data) {
        this.data = data;
        appInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.ctx = ctx;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public CouponInfoBean getItem(int position) {
        // Returns null only when there is no list; an out-of-range position still throws from
        // List.get.
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A null collection counts as empty, but data itself must be non-null here or addAll throws.
     */
    public void addData(Collection<? extends CouponInfoBean> collection) {
        if (collection == null) {
            collection = new ArrayList<CouponInfoBean>();
        }
        data.addAll(collection);
    }

    public List<CouponInfoBean> getData() {
        return data;
    }

    public void setData(List<CouponInfoBean> data) {
        this.data = data;
    }

    /**
     * Clears the list in place, so any list the caller passed in is emptied too.
     */
    public void removeAll() {
        if (data != null) {
            data.clear();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // The parent is passed for layout params, with false because ListView attaches the row
            // itself.
            convertView = appInflater.inflate(source, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.releaseDate = (TextView) convertView.findViewById(R.id.releaseDate);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final CouponInfoBean c = data.get(position);

        viewHolder.title.setText(c.getTitle());
        viewHolder.releaseDate.setText("发布时间：" + c.getUpdatetime());

        // Replaced on every bind so a recycled row opens the item it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                Intent intento = new Intent(ctx,NoticeDetailActivity.class);
                intento.putExtra("title",c.getTitle());
                // The URL is plain concatenation, so msgurl must be a path relative to HALF_URL.
                intento.putExtra("url", ServiceCodes.HALF_URL+c.getMsgurl());
                ctx.startActivity(intento);

            }
        });

        return convertView;
    }

    static final class ViewHolder {
        TextView title;
        //发布时间
        TextView releaseDate;
    }

}
