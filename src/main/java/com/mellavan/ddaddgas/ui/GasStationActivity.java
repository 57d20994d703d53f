/*
 * Shows one gas station, taken from the serializable "bean" intent extra, with its short name as
 * the title. Each tappable row opens a detail screen and passes the same station along, except the
 * price-off row, which opens the announcement page. Booking first checks login and sends the user
 * to LoginActivity if needed.
 */
package com.mellavan.ddaddgas.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratatec.basic.anim.BasicAnimUtil;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.bean.GasStation;
import com.mellavan.ddaddgas.views.InfoProgressDialog;

public class GasStationActivity extends BaseActivity implements View.OnClickListener{

	TextView titleView;
	RelativeLayout rightBtn;

	InfoProgressDialog dialog;

	GasStation gs;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// May be null if no extra was sent; initData checks for that, but the click handlers pass
		// it on unchanged.
		gs = (GasStation) getIntent().getSerializableExtra("bean");
		setContentView(R.layout.gas_station);
		titleView = (TextView) findViewById(R.id.title);
		dialog = new InfoProgressDialog(this);
		findViewById(R.id.base).setOnClickListener(this);
		findViewById(R.id.oilProduct).setOnClickListener(this);
		findViewById(R.id.priceoff).setOnClickListener(this);
		findViewById(R.id.servicepeople).setOnClickListener(this);
		findViewById(R.id.comments).setOnClickListener(this);
		findViewById(R.id.book).setOnClickListener(this);
		findViewById(R.id.rightBtn).setOnClickListener(this);
		click(R.id.back, new BasicAnimUtil.AnimParams(80L) {
			@Override
			public void onAnimationEnd() {
				back();
			}
		});
		initData();
	}
	public void initData(){
		if(gs != null){
			titleView.setText(gs.getShortName());
		}
	}
	public void closeDialog(){
		if(dialog != null){
			dialog.dismiss();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.base: {
				Intent i = new Intent(this,GasStationBaseActivity.class);
				i.putExtra("bean", gs);
				startActivity(i);
				break;
			}
			case R.id.book:{
				// A logged-out tap opens the login screen and returns without opening the booking
				// tab.
				if (!MyApplication.isLogin()) {
					Intent intent = new Intent(this,LoginActivity.class);
					startActivity(intent);
					return;
				}
				// MainTabActivity receives the fragment name to show under "index" and the station
				// to book under "bean".
				Intent i = new Intent(this,MainTabActivity.class);
				i.putExtra("index","AppointmentFragment");
				i.putExtra("bean",gs);
				startActivity(i);
				break;
			}
			case R.id.comments:
				Intent ci = new Intent(this,GasStationCommentsActivity.class);
				ci.putExtra("bean", gs);
				startActivity(ci);
				break;
			case R.id.oilProduct:{
				Intent i = new Intent(this,GasStationOilProductActivity.class);
				i.putExtra("bean", gs);
				startActivity(i);
				break;
			}
			case R.id.priceoff:{
				// This row carries no station, only page 2 for the announcement screen.
				Intent i = new Intent(this,AnnouncementActivity.class);
				i.putExtra("page",2);
				startActivity(i);
				break;
			}
			case R.id.servicepeople:{
				Intent i = new Intent(this, GasStationServicePeopleActivity.class);
				i.putExtra("bean", gs);
				startActivity(i);
				break;
			}
			case R.id.rightBtn:{
				Intent i = new Intent(this, GasStationMapActivity.class);
				i.putExtra("bean", gs);
				startActivity(i);
				break;
			}
			}

	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// While isBusy is set, the back press is consumed and nothing happens.
			if(!isBusy){
				back();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void back() {
		finishAnim(R.anim.fade_in, R.anim.push_right_out);
	}
}
