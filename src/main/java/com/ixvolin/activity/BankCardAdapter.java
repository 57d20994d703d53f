/*
 * Feeds a list of UserInfo entries into rows of the remainder-payment change screen. Each row is
 * inflated once from the fcardpaysdk_bankitemadapter layout. Its two TextViews are kept in a
 * ViewHolder stored as the view's tag, so recycled rows skip the view lookups. The adapter keeps
 * the passed list itself rather than a copy, so getCount and getItem see later changes to it.
 */
package com.ixvolin.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvolin.entity.UserInfo;
import com.ixvolin.utils.SDKUtils;

import java.util.ArrayList;

final class BankCardAdapter extends BaseAdapter {
	private ArrayList list;
	private Context context;
	final FCardPayRemainderPaymentChangeActivity activity;

	public BankCardAdapter(FCardPayRemainderPaymentChangeActivity fcardpayremainderpaymentchangeactivity, ArrayList arraylist, Context context2) {
		super();
		activity = fcardpayremainderpaymentchangeactivity;
		list = arraylist;
		context=context2;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public UserInfo getItem(int iCount) {
		// Elements are cast to UserInfo, so any other type in the list throws ClassCastException
		// here.
		return (UserInfo) list.get(iCount);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		FCardPayRemainderPaymentChangeActivity.ViewHolder viewholder;
		if (view != null)
			viewholder = (FCardPayRemainderPaymentChangeActivity.ViewHolder) view.getTag();
		else {
			view = View.inflate(context, SDKUtils.getResourceID(activity, activity.getPackageName(), "layout", "fcardpaysdk_bankitemadapter"),
					null);
			viewholder = new FCardPayRemainderPaymentChangeActivity.ViewHolder(activity);
			viewholder.textviewAdaptername = (TextView) view.findViewById(SDKUtils.getResourceID(activity, activity.getPackageName(), "id",
					"fcard_item_bankname"));
			viewholder.textviewAdapterBankid = (TextView) view.findViewById(SDKUtils.getResourceID(activity, activity.getPackageName(), "id",
					"fcard_item_bankid"));
			view.setTag(viewholder);
		}
		// The name view shows getPin and the bank-id view shows getAppKey. Both are set on every
		// call, so a recycled row never keeps the text of another position.
		viewholder.textviewAdaptername.setText(getItem(i).getPin());
		viewholder.textviewAdapterBankid.setText(getItem(i).getAppKey());
		return view;
	}
}
