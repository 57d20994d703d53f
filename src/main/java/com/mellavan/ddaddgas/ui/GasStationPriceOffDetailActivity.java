/*
 * Detail screen for one promotion: it reads the entry passed under "bean" by the promotion list,
 * shows its layout and closes with a fade and push-right animation when the back button's
 * animation ends.
 */
package com.mellavan.ddaddgas.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dratatec.basic.anim.BasicAnimUtil;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.bean.GasStationPriceOff;

/**
 * @ClassName: GasStationPriceOffDetailActivity 油站促销详情页面
 */
public class GasStationPriceOffDetailActivity extends BaseActivity implements
		View.OnClickListener {

	TextView titleView;
	GasStationPriceOff pf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pf = (GasStationPriceOff) getIntent().getSerializableExtra("bean");
		setContentView(R.layout.gas_station_priceoff_detail);
		titleView = (TextView) findViewById(R.id.title);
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

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	/**
	 * Closes the screen with fade_in for the entering activity and push_right_out for this one.
	 */
	private void back() {
		finishAnim(R.anim.fade_in, R.anim.push_right_out);
	}

}
