/*
 * Lists the user's coupons in three tabs, using the status codes "0" (to use), "1" (used) and "2"
 * (expired). When opened for an order, the screen also lets a tapped coupon be checked against
 * that order. getCouponsList posts one request for every row of a status while a progress dialog
 * shows, then fills the adapter from the response. onResume repeats the request for the current
 * status, so returning to the screen refreshes it. The public static fields unusedCoupon,
 * couponAmount and couponIds are reset in onCreate and filled by select before the screen
 * finishes, so code reading them after the screen closes sees the chosen coupon.
 */
package com.mellavan.ddaddgas.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.dratatec.basic.conn.InternetEntity;
import com.dratatec.basic.utils.SystemTool;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.adapter.CouponsAdapter;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.bean.CouponsBean;
import com.mellavan.ddaddgas.shop.net.http.DaocheOkhttpManager;
import com.mellavan.ddaddgas.utils.StatusBarUtil;
import com.mellavan.ddaddgas.views.InfoProgressDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import okhttp3.Request;

/**
 * 我的卡券列表页面
 */
public class CouponListActivity extends BaseActivity implements View.OnClickListener {
	private CouponsAdapter couponsAdapter;
	/**
	 * Replaced by the server's rows on each successful load and then handed to the adapter through
	 * setData.
	 */
	private List<CouponsBean.Success.Item> list = new ArrayList<>();
	/**
	 * These three static fields are shared by every instance. Opening a new instance sets
	 * unusedCoupon from the "unused" extra, zeroes couponAmount and starts a new, empty couponIds.
	 */
	public static boolean unusedCoupon = false;
	public static int couponAmount = 0;
	public static Vector<String> couponIds;
	private RecyclerView recycler_view;
	private LinearLayout empty;
	private InfoProgressDialog dialog;
	private TextView tv_empty_info;
	private TextView radio_app1, radio_app2, radio_app3;
	private View radio_app1_hi;
	private View radio_app2_hi;
	private View radio_app3_hi;
	TextView tv_title;
	/**
	 * Holds the status of the tab last requested; it starts at "0". onSuccess compares each
	 * response against it.
	 */
	private String status = "0";
	private String orderId;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupons_list);
		StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
		StatusBarUtil.setStatusBarLightMode(this); //状态栏字体设置为深色
		list.clear();
		unusedCoupon = getIntent().getBooleanExtra("unused", false);
		orderId = getIntent().getStringExtra("orderId");
		couponAmount = 0;
		couponIds = new Vector<String>();
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("我的卡券");

		radio_app1 = (TextView) findViewById(R.id.radio_app1);
		radio_app2 = (TextView) findViewById(R.id.radio_app2);
		radio_app3 = (TextView) findViewById(R.id.radio_app3);
		radio_app1.setOnClickListener(this);
		radio_app2.setOnClickListener(this);
		radio_app3.setOnClickListener(this);
		radio_app1_hi = findViewById(R.id.radio_app1_hi);
		radio_app2_hi = findViewById(R.id.radio_app2_hi);
		radio_app3_hi = findViewById(R.id.radio_app3_hi);
		tv_empty_info = (TextView) findViewById(R.id.tv_empty_info);
		findViewById(R.id.ll_back).setOnClickListener(this);
		dialog = new InfoProgressDialog(this);
		empty = (LinearLayout) findViewById(R.id.empty);
		recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recycler_view.setLayoutManager(layoutManager);
		couponsAdapter = new CouponsAdapter(this,list);
		recycler_view.setAdapter(couponsAdapter);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume the status of the highlighted tab (the last one loaded).
		getCouponsList(status);
	}
	public void getCouponsList(final String couponStatus) {
		status = couponStatus;
		// The dialog is shown only if it is not already up, so switching tabs while a request is
		// running does not open it again.
		if (!dialog.isShowing()) {
			 dialog.show();
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("page", "1");
			// Asks for every coupon on a single page, sending pageSize "2147483647".
			jsonObject.put("pageSize", String.valueOf(Integer.MAX_VALUE));
			jsonObject.put("userId", MyApplication.getInstance().mPreferencesMan.getUserId());
			jsonObject.put("tenantid", ServiceCodes.TANANT_ID);
			jsonObject.put("couponstatus", couponStatus);//0待使用 1已使用 2已过期
		} catch (Exception e) {
			e.printStackTrace();
		}
		DaocheOkhttpManager.getInstance().postNetNoEncrypt2(ServiceCodes.COUPONS_LIST, jsonObject, new DaocheOkhttpManager.ResultCallback() {
			@Override
			public void onFailed(Request request, IOException e) {
				Log.d("okhttp", " getCouponsList fail " + e.getMessage());
				ToastUtils.showShort("error: " + e.getMessage());
				dialog.dismiss();
			}
			@Override
			public void onSuccess(String response) {
				Log.d("okhttp", " getCouponsList success " + response);
				// Drops responses for a tab that is no longer current. If the user taps "1" and
				// then "2", the reply for "1" arrives while status is "2" and is ignored, and the
				// dialog stays until the "2" reply dismisses it.
				if (!couponStatus.equals(status)) {
					return;
				}
				CouponsBean bean = SystemTool.gson.fromJson(response, CouponsBean.class);
				//解析卡券的属性
				list = bean.getSuccess().getRows();
				// Each row is stamped with the status that was requested. CouponDetailActivity
				// reads couponstatus to choose its colours.
				if(list != null && list.size() != 0){
					for (CouponsBean.Success.Item item : list){
						item.setCouponstatus(couponStatus);
					}
					recycler_view.setVisibility(View.VISIBLE);
					empty.setVisibility(View.GONE);
					couponsAdapter.setData(list);
					couponsAdapter.notifyDataSetChanged();
				}else{
					recycler_view.setVisibility(View.GONE);
					empty.setVisibility(View.VISIBLE);
				}
				dialog.dismiss();
				
			}
		});
	}

	/**
	 * Opened with "unused" for an order: the tapped coupon is checked by the server for that order and
	 * handed back through couponIds/couponAmount.
	 */
	public void select(final CouponsBean.Success.Item item) {
		// Sends the order id and the coupon id for server-side checking. A reply of exactly
		// "success" records the coupon and finishes the screen. Any other reply is shown as a
		// toast.
		conn(ServiceCodes.CRM_CHECK_COUPONS, MyApplication.twoParamsJson("orderId", orderId, "coupon", item.getId()),
				new InternetEntity.RetCallBack() {
					@Override
					public void success(Object object) {
						if (object.toString().equals("success")) {
							couponIds.add(item.getId());
							// Replaces the amount rather than adding to it, and the cast
							// truncates: "10.5" becomes 10.
							couponAmount = (int) Float.parseFloat(item.getPrsentNum());
							finish();
						} else {
							showShort(object.toString());
						}
					}

					@Override
					public void error(Context context, String error) {
						showShort("错误:" + error);
					}
				});
	}

	public void closeDialog(){
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * Clears the highlight from all three tabs, so onClick can then highlight just the tapped one.
	 */
	private void resetTabbg() {
		radio_app1.setTextColor(getResources().getColor(R.color.mine_text_color));
		radio_app2.setTextColor(getResources().getColor(R.color.mine_text_color));
		radio_app3.setTextColor(getResources().getColor(R.color.mine_text_color));
		radio_app1_hi.setVisibility(View.INVISIBLE);
		radio_app2_hi.setVisibility(View.INVISIBLE);
		radio_app3_hi.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_back:
			back();
			break;
			// Each tab sets its own empty-state text before loading, so an empty result shows the
			// message for that status.
			case R.id.radio_app1:
				resetTabbg();
				radio_app1.setTextColor(getResources().getColor(R.color.tv_orange));
				radio_app1_hi.setVisibility(View.VISIBLE);
				tv_empty_info.setText("暂无可用优惠券～");
				getCouponsList("0");
				break;
			case R.id.radio_app2:
				resetTabbg();
				radio_app2.setTextColor(getResources().getColor(R.color.tv_orange));
				radio_app2_hi.setVisibility(View.VISIBLE);
				tv_empty_info.setText("暂无已使用优惠券～");
				getCouponsList("1");
				break;

			case R.id.radio_app3:
				resetTabbg();
				radio_app3.setTextColor(getResources().getColor(R.color.tv_orange));
				radio_app3_hi.setVisibility(View.VISIBLE);
				tv_empty_info.setText("暂无已过期优惠券～");
				getCouponsList("2");
				break;
			default:
			break;
		}
	}

	private void back() {
		finishAnim(R.anim.fade_in, R.anim.push_right_out);
	}

}
