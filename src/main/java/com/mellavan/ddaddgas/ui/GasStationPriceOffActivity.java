/*
 * Lists promotions for the station passed in the intent and opens a detail screen for the tapped
 * one. initData fills the list with five entries built locally, each tagged with the station id,
 * and hands it to the adapter. onItemClick passes the chosen entry under "bean" to
 * GasStationPriceOffDetailActivity.
 */
package com.mellavan.ddaddgas.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratatec.basic.anim.BasicAnimUtil;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.adapter.GasStationPriceOffAdapter;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.bean.GasStation;
import com.mellavan.ddaddgas.bean.GasStationPriceOff;
import com.mellavan.ddaddgas.views.InfoProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: GasStationPriceOffActivity 油站促销列表
 */
public class GasStationPriceOffActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	
	InfoProgressDialog dialog;
	TextView titleView;
	ListView listView;

	GasStation gs;
	GasStationPriceOffAdapter adapter;
	/**
	 * Backs the adapter; a row's position equals its index here, so onItemClick can look it up
	 * directly.
	 */
	List<GasStationPriceOff> list = new ArrayList<GasStationPriceOff>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gs = (GasStation) getIntent().getSerializableExtra("bean");
		setContentView(R.layout.gas_station_priceoff);
		titleView = (TextView) findViewById(R.id.title);
		listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		click(R.id.back, new BasicAnimUtil.AnimParams(80) {
			@Override
			public void onAnimationEnd() {
				back();
			}
		});
		initData();
	}

	/**
	 * 
	 * @Title: initData
	 * @Description: 初始化数据
	 */
	public void initData() {
		GasStation gs = this.gs;
		GasStationPriceOff pf;
		// Builds five entries, with suffixes 0 to 4 and a fixed date string.
		for (int i = 0; i < 5; i++) {
			pf = new GasStationPriceOff(this.gs.getStnId(), "苹果促销" + i, "苹果促销" + i,
					"2015-05-07");
			list.add(pf);
		}
		adapter = new GasStationPriceOffAdapter(this, list);
		listView.setAdapter(adapter);
	}

	/**
	 * 
	 * @Title: closeDialog
	 * @Description: 关闭dialog
	 */
	public void closeDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	private void back() {
		finishAnim(R.anim.fade_in, R.anim.push_right_out);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this,
				GasStationPriceOffDetailActivity.class);
		// The entry travels serialized in the intent; the detail screen reads it under the same
		// "bean" key.
		intent.putExtra("bean", (GasStationPriceOff)list.get(position));
		startActivity(intent);
	}
}
