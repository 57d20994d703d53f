/*
 * Binds a list of CouponBean objects to list rows and picks one of two row layouts on every
 * getView call from the static flag CouponListActivity.unusedCoupon. One layout has a checkbox per
 * row and the other is read-only, coloured by the static currentCouponStatus. Checkbox state is
 * kept in a static map from position to Boolean. The constructor recreates that map and setData
 * clears and refills it, so every instance shares it and other classes can read or replace it
 * through getIsSelected and setIsSelected. Recycled rows keep their widget references in holders
 * stored as view tags.
 */
package com.mellavan.ddaddgas.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.bean.CouponBean;
import com.mellavan.ddaddgas.ui.activities.CouponListActivity;

import java.util.HashMap;
import java.util.List;

public class CouponListAdapter extends BaseAdapter {
	/**
	 * Read by getView for the read-only layout: the value "4" gives grey colours and shows both
	 * image views; any other value gives orange and black colours and hides them.
	 */
	public static String currentCouponStatus = "";
	private List<CouponBean> data;
	private LayoutInflater lLayoutInflater;
	/**
	 * Static, so a new adapter replaces the map seen by the previous one; positions outside the
	 * filled range have no entry.
	 */
	private static HashMap<Integer, Boolean> isSelected;

	public CouponListAdapter(Activity activity, List<CouponBean> data) {
		this.data = data;
		lLayoutInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		isSelected = new HashMap<Integer, Boolean>();
		// Must run after data is assigned, because initDate calls data.size() and so needs a
		// non-null list.
		initDate();
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	/**
	 * Puts false for keys 0 to size-1, so a 3-item list gives {0=false, 1=false, 2=false}; getView
	 * unboxes these entries and needs one for each position it draws.
	 */
	private void initDate() {
		for (int i = 0; i < data.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	@Override
	public CouponBean getItem(int position) {
		return data == null ? null : data.get(position);
	}

	public List<CouponBean> getData() {
		return data;
	}

	public void setData(List<CouponBean> data) {
		this.data = data;
		// Clearing first drops keys left over from a longer list before keys for the new size are
		// added.
		isSelected.clear();
		initDate();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (CouponListActivity.unusedCoupon) {
			ViewHolder2 holder2;
			if (convertView == null) {
				convertView = lLayoutInflater.inflate(
						R.layout.unused_coupon_list_item, null);
				holder2 = new ViewHolder2();
				holder2.number = (CheckBox) convertView.findViewById(R.id.ck_coupon);
				holder2.couponName = (TextView) convertView.findViewById(R.id.info1);
				holder2.name = (TextView) convertView.findViewById(R.id.info2);
				holder2.amount = (TextView) convertView.findViewById(R.id.content1);
				holder2.date = (TextView) convertView.findViewById(R.id.expiration);
				convertView.setTag(holder2);
			} else {
				holder2 = (ViewHolder2) convertView.getTag();
			}
			// The listener is set before setChecked below, so restoring the box writes this row's
			// own position back into the map and not the position of the row the recycled view
			// last showed. Checking a box also redraws the list; unchecking only updates the map.
			holder2.number.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if(isChecked){
						getIsSelected().put(position, true);
						notifyDataSetChanged();
					}else{
						getIsSelected().put(position, false);
					}
				}
			});
			
			CouponBean coupon = data.get(position);// 获取到当前的优惠劵
			holder2.couponName.setText(coupon.getCouponname());
			holder2.name.setText(coupon.getCouponruleStr());
			// The amount is cast to int and made into text by concatenation with an empty string.
			holder2.amount.setText(((int)coupon.getCouponamount()) + "");
			holder2.date.setText("使用期限：" + coupon.getBegindateStr() + "-"
					+ coupon.getExpireDateStr());
			// Each recycled view can hold a checked box from another position, so the state is
			// always reset here from the map.
			if(getIsSelected().get(position)){
				holder2.number.setChecked(true);
			}else{
				holder2.number.setChecked(false);
			}
		} else {
			ViewHolder holder;
			if (convertView == null) {
				convertView = lLayoutInflater.inflate(
						R.layout.coupon_list_item, null);
				holder = new ViewHolder();
				holder.couponName = (TextView) convertView
						.findViewById(R.id.info1);
				holder.name = (TextView) convertView.findViewById(R.id.info2);
				holder.amount = (TextView) convertView
						.findViewById(R.id.content1);
				holder.date = (TextView) convertView
						.findViewById(R.id.expiration);
				holder.iv = (ImageView) convertView
						.findViewById(R.id.coupon_img1);
				holder.iv1 = (ImageView) convertView
						.findViewById(R.id.coupon_mark);
				holder.ll = (LinearLayout) convertView.findViewById(R.id.ll_color);
				holder.symbol = (TextView) convertView.findViewById(R.id.symbol);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Colours and visibility are set in both branches, so a recycled view never keeps the
			// look of its earlier row.
			if (currentCouponStatus.equals("4")) {
				holder.iv.setVisibility(View.VISIBLE);
				holder.iv1.setVisibility(View.VISIBLE);
				holder.ll.setBackgroundColor(Color.parseColor("#cccccc"));
				holder.amount.setTextColor(Color.parseColor("#cccccc"));
				holder.symbol.setTextColor(Color.parseColor("#cccccc"));
				holder.couponName.setTextColor(Color.parseColor("#cccccc"));
				holder.name.setTextColor(Color.parseColor("#cccccc"));
			} else {
				holder.iv.setVisibility(View.GONE);
				holder.iv1.setVisibility(View.GONE);
				holder.ll.setBackgroundColor(Color.parseColor("#ffa800"));
				holder.amount.setTextColor(Color.parseColor("#ffa800"));
				holder.symbol.setTextColor(Color.parseColor("#ffa800"));
				holder.couponName.setTextColor(Color.parseColor("#000000"));
				holder.name.setTextColor(Color.parseColor("#000000"));
			}
			CouponBean coupon = data.get(position);// 获取到当前的优惠劵
			holder.couponName.setText(coupon.getCouponname());
			holder.name.setText(coupon.getName());
			holder.amount.setText(((int)coupon.getCouponamount()) + "");
			holder.date.setText("使用期限：" + coupon.getBegindateStr() + "-"
					+ coupon.getExpireDateStr());
		}
		return convertView;
	}

	static final class ViewHolder {
		TextView couponName;
		TextView name;
		TextView amount;
		TextView date;
		ImageView iv;
		ImageView iv1;
		TextView symbol;
		LinearLayout ll;
	}
	
	public static final class ViewHolder2 {
		TextView couponName;
		TextView name;
		TextView amount;
		TextView date;
		public CheckBox number;
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isMapSelected) {
		isSelected = isMapSelected;
	}
}
