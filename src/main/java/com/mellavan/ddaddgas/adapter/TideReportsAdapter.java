/*
 * Lists tide reports in a ListView, one row per TideReportsBean. Each row shows the port, the
 * date, and two high-tide and two low-tide time and height pairs as labelled text. Rows are
 * recycled through a ViewHolder kept in the view tag. The list reference the caller passed in is
 * read by getCount, getItem and getView, and is changed in place by addData and removeAll.
 */
package com.mellavan.ddaddgas.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.bean.TideReportsBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TideReportsAdapter extends BaseAdapter {
	private List<TideReportsBean> data;
	private LayoutInflater appInflater;
	private int source = R.layout.tide_list_item;

	Context ctx;
	public TideReportsAdapter(Activity act, List<TideReportsBean> data) {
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
	public TideReportsBean getItem(int position) {
		return data == null ? null : data.get(position);
	}

	/**
	 * The held list must be non-null, because a null argument is only swapped for an empty
	 * collection.
	 */
	public void addData(Collection<? extends TideReportsBean> c) {
		if (c == null)
			c = new ArrayList<TideReportsBean>();
		data.addAll(c);
	}

	public List<TideReportsBean> getData() {
		return data;
	}

	public void setData(List<TideReportsBean> data) {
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
		// The ten text views are looked up only when a row is first inflated; title1 to title10
		// map to t1 to t10 in order.
		if (convertView == null) {
			convertView = appInflater.inflate(source, parent, false);
			holder = new ViewHolder();

			holder.t1 = (TextView) convertView.findViewById(R.id.title1);
			holder.t2 = (TextView) convertView.findViewById(R.id.title2);
			holder.t3 = (TextView) convertView.findViewById(R.id.title3);
			holder.t4 = (TextView) convertView
		   					.findViewById(R.id.title4);
			holder.t5 = (TextView) convertView
							.findViewById(R.id.title5);
			holder.t6 = (TextView) convertView
					.findViewById(R.id.title6);
			holder.t7 = (TextView) convertView
					.findViewById(R.id.title7);
			holder.t8 = (TextView) convertView
					.findViewById(R.id.title8);
			holder.t9 = (TextView) convertView
					.findViewById(R.id.title9);
			holder.t10 = (TextView) convertView
					.findViewById(R.id.title10);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Each value is joined to its label by string concatenation, so a report with a null port
		// shows as "港口: null".
		final TideReportsBean bean = data.get(position);
		holder.t1.setText("港口: "+bean.getPortname());
		holder.t2.setText("时间: "+bean.getTideTime());
		holder.t3.setText("涨潮时间1: "+bean.getHightidetime1());
		holder.t4.setText("涨潮高度1: "+bean.getHightideheight1());
		holder.t5.setText("涨潮时间2: "+bean.getHightidetime2());
		holder.t6.setText("涨潮高度2: "+bean.getHightideheight2());
		holder.t7.setText("退潮时间1: "+bean.getLowtidetime1());
		holder.t8.setText("退潮高度1: "+bean.getLowtideheight1());
		holder.t9.setText("退潮时间2: "+bean.getLowtidetime2());
		holder.t10.setText("退潮高度2: "+bean.getLowtideheight2());

		return convertView;
	}

	/**
	 * Holds the row's ten text views: t3 to t6 carry the high-tide time and height pairs, and t7
	 * to t10 carry the low-tide pairs.
	 */
	class ViewHolder {
		TextView t1;
		TextView t2;
		TextView t3;
		TextView t4;
		TextView t5,t6,t7,t8,t9,t10;
	}

}
