/*
 * Generic BaseAdapter over a list, inflating one layout resource per row. It reuses a recycled
 * convertView and leaves all binding to the subclass's setItem.
 */
package com.mellavan.ddaddgas.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommentAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected LayoutInflater mInflater;
	protected List<T> mData;
	protected int mLayoutRes;

	public CommentAdapter(Context context, List<T> datas, int layoutRes) {
		mData = datas;
		mContext = context;
		mLayoutRes = layoutRes;
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * The list is stored as given, not copied, so later changes the caller makes to it show up on
	 * the next redraw.
	 */
	public void refresh(List<T> datas) {
		try{
			mData = datas;
			notifyDataSetChanged();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {

		// A null list makes this throw, so callers must pass a non-null list.
		return mData.size();
	}

	@Override
	public T getItem(int position) {

		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The row position doubles as its id, so ids are not stable when items move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try{
			if (convertView == null){
				convertView = mInflater.inflate(mLayoutRes, null);
			}
			setItem(convertView, getItem(position), position);
		}catch(Exception e){
			e.printStackTrace();
		}
		return convertView;
	}

	public <V extends View> V getChildView(View convertView,int id)
	{
		return HelperHolder.get(convertView,id);
	}
	
	protected abstract void setItem(View view, T t, int postion);
}
