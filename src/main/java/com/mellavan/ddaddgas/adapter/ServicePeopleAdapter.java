/*
 * Feeds a ListView with notice entries. getView reuses rows through a ViewHolder stored in the
 * view tag, writes each entry's title and update time, and opens NoticeDetailActivity with that
 * entry's title and full URL when the row is tapped. The list passed in is kept by reference, so
 * addData and removeAll change the caller's list object as well.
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
import com.mellavan.ddaddgas.bean.ServicePeopleBean;
import com.mellavan.ddaddgas.ui.NoticeDetailActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ServicePeopleAdapter extends BaseAdapter {
	private List<ServicePeopleBean> data;
	private LayoutInflater appInflater;
	private int source = R.layout.info_list_item;

	Context ctx;
	public ServicePeopleAdapter(Activity act, List<ServicePeopleBean> data) {
		this.data = data;
		appInflater = (LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ctx = act;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public ServicePeopleBean getItem(int position) {
		return data == null ? null : data.get(position);
	}

	/**
	 * A null collection becomes an empty one, so addAll adds nothing; the held list itself must be
	 * non-null here.
	 */
	public void addData(Collection<? extends ServicePeopleBean> c) {
		if (c == null)
			c = new ArrayList<ServicePeopleBean>();
		data.addAll(c);
	}

	public List<ServicePeopleBean> getData() {
		return data;
	}

	public void setData(List<ServicePeopleBean> data) {
		this.data = data;
	}
	public void removeAll() {
		if (data != null)
			data.clear();
	}


	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A fresh row is inflated and its views looked up once, then stored as the tag; a recycled
		// row gets its holder back from the tag.
		if (convertView == null) {
			convertView = appInflater.inflate(source, parent, false);
			holder = new ViewHolder();

			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.releaseDate = (TextView) convertView
					.findViewById(R.id.releaseDate);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ServicePeopleBean bean = data.get(position);
		holder.title.setText(bean.getTitle());
		holder.releaseDate.setText("发布时间："+bean.getUpdatetime());

		// The listener is set again on every bind, so a recycled row opens the entry now at this
		// position, not the one it first showed.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(ctx, NoticeDetailActivity.class);
				intent.putExtra("title", bean.getTitle());
				intent.putExtra("url", ServiceCodes.HALF_URL + bean.getMsgurl());
				ctx.startActivity(intent);			}
		});
		return convertView;
	}

	static final class ViewHolder {
		/**
		 * 通知标题
		 */
		TextView title;
		/**
		 * 发布日期
		 */
		TextView releaseDate;
	}

}
