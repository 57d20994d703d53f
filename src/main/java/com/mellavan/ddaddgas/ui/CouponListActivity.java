/*
 * Shows the user's coupons and, when opened with extras, lets the user pick coupons for an order
 * and have the server check them. onCreate resets the static state and sends a statistics call,
 * and every outcome of that call loads status "1" coupons through initData. Its callback replaces
 * the static list and pushes it into the adapter. Submit reads the adapter's static selection map
 * by position, joins the chosen ids and posts them with the order id. The public static total and
 * id set stay readable after the activity closes.
 */
package com.mellavan.ddaddgas.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dratatec.basic.anim.BasicAnimUtil;
import com.dratatec.basic.conn.InternetEntity;
import com.dratatec.basic.utils.SystemTool;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.adapter.CouponListAdapter;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.bean.CouponBean;
import com.mellavan.ddaddgas.views.InfoProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONObject;

public class CouponListActivity extends BaseActivity implements View.OnClickListener{
	ListView listView;
	/**
	 * Static, so it outlives each instance; onCreate clears it and a successful load replaces the
	 * reference, which setCouponResult then indexes by row position.
	 */
	static List<CouponBean> list =new ArrayList<CouponBean>();
	CouponListAdapter adapter;
	InfoProgressDialog dialog;
	TextView title;
	Button submit;
	/**
	 * Reset in onCreate, increased on submit, and set back to 0 whenever the server check fails,
	 * so it keeps its total only after a "success" reply.
	 */
	public static int couponAmount = 0;
	LinearLayout menuLayout1;
	private Button rb1, rb2;
	
	/**
	 * Chooses which list service initData calls; taken from the "unused" extra.
	 */
	public static boolean unusedCoupon = false;

	public static Vector<String> couponIds;

	StringBuilder coupons;

	/**
	 * Replaced by the "orderId" extra, which is null if that key is absent.
	 */
	private String orderId = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_list);
		list.clear();
		unusedCoupon = false;
		Intent intent=getIntent();

		// 初始化选中优惠券
		couponAmount = 0;
		couponIds = new Vector<String>();

		listView=(ListView) findViewById(R.id.listview);

		menuLayout1 = (LinearLayout) findViewById(R.id.menuLayout1);
		rb1 = (Button)findViewById(R.id.radio_app1);
		rb2 = (Button)findViewById(R.id.radio_app2);

		rb1.setOnClickListener(this);
		rb2.setOnClickListener(this);
		
		// Any extras put the screen into picking mode: new title, hidden status tabs, a visible
		// submit button, and item taps that do nothing.
		if (intent != null && intent.getExtras() != null) {
			unusedCoupon = intent.getExtras().getBoolean("unused");

			orderId = intent.getExtras().getString("orderId");

			title = (TextView) findViewById(R.id.title);
			title.setText("未用优惠券");

			menuLayout1.setVisibility(View.GONE);
			
			submit = (Button) findViewById(R.id.coupon_submit);
			submit.setVisibility(View.VISIBLE);

			submit.setOnClickListener(this);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
				}

			});
		}
		
		dialog = new InfoProgressDialog(this);
		
		click(R.id.back, new BasicAnimUtil.AnimParams(80L) {
			@Override
			public void onAnimationEnd() {
				back();
			}
		});
		
		adapter=new CouponListAdapter(this,list);
		listView.setAdapter(adapter);
		
		// Without a signed-in profile phone, no request is sent and the list stays empty.
		if (MyApplication.getCrmBean() == null || MyApplication.getCrmBean().getMobilephone() == null) {
	         dialog.dismiss();
	         showShort("无个人信息，请重新登陆。");
		} else {

			conn(ServiceCodes.CRM_STATISTICS, MyApplication.sixParamsJson("tenantid",
					ServiceCodes.TANANT_ID, "userName", MyApplication.getCrmBean().getMobilephone().trim(),
					"userId", MyApplication.getInstance().mPreferencesMan.getUserId(),
					"activeType", "04",
					"cname", "我的-优惠券",
					"actDesc", ""), statisticsCallback);
		}

	}
	
	/**
	 * Asks for page "0" with pageSize Integer.MAX_VALUE, sent as "2147483647", so every coupon of
	 * the given status comes back in a single page.
	 */
	public void initData(String couponStatus) {
		JSONObject json=new JSONObject();
		try {
			json.put("page", "0");
			json.put("pageSize", Integer.MAX_VALUE+"");
			json.put("userid", MyApplication.getInstance().mPreferencesMan.getUserId());
			json.put("tenantid", ServiceCodes.TANANT_ID);
			json.put("couponstatus", couponStatus);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Stored in the adapter's static field before the request goes out.
		CouponListAdapter.currentCouponStatus = couponStatus;
		
		if (unusedCoupon) {
			//wait to use coupon list
			conn("com.ptpec.mobile.service.StnInfoService,getCouponListCanUse", json.toString(), callback);
		} else {
			conn("com.ptpec.mobile.service.StnInfoService,getCouponList", json.toString(), callback);
		}
		
	}
	
	/**
	 * Each failure path still calls initData("1"), so the coupon list loads whether or not the
	 * statistics call succeeds.
	 */
	private InternetEntity.RetCallBack statisticsCallback=new InternetEntity.RetCallBack() {
		
		@Override
		public void enter() {
			dialog.setMessage("正在加载数据...");
			dialog.show();
		}

		@Override
		public void success(Object object) {

			// 显示可使用优惠券
			initData("1");

		}

		@Override
		public void error(Context context,String error) {
			showShort(error);
			if(dialog!=null){
				dialog.dismiss();
			}
			showShort("获取信息失败："+error);
			super.error(context, error);
			initData("1");
		}

		@Override
		public void ioError(Context context) {
			if(dialog!=null){
				dialog.dismiss();
			}
			showShort("文件读写错误！");
			super.ioError(context);
			initData("1");
		}

		@Override
		public void retNull(Context context) {
			if(dialog!=null){
				dialog.dismiss();
			}
			showShort("服务器没有返回任何东西！");
			super.retNull(context);
			initData("1");
		}
	};
	
	private InternetEntity.RetCallBack callback=new InternetEntity.RetCallBack() {
		
		@Override
		public void enter() {
			dialog.setMessage("正在加载数据...");
			dialog.show();
		}
		
		@Override
		public void success(Object object) {
			closeDialog();
			String result=(String) object;
			Log.d("steven", "coupon list result:" + result);
			
			list.clear();
			// The clear empties the old list object the adapter was holding; Gson then builds a
			// new list from the raw reply string.
			list = SystemTool.gson.fromJson(object.toString(), new TypeToken<List<CouponBean>>() {}.getType());
			freshCoupons(list);
			
		}
		
		@Override
		public void error(Context context,String error) {
			closeDialog();
			showShort("错误:"+error);
		}
		
		@Override
		public void ioError(Context context) {
			closeDialog();
			showShort("文件读写错误！");
		}
		
		@Override
		public void retNull(Context context) {
			closeDialog();
			list.clear();
			freshCoupons(list);
		}
	};
	
	public void freshCoupons(List<CouponBean> couponList){
		// The adapter takes the new list first, and the notify then makes the ListView redraw its
		// rows.
		adapter.setData(couponList);
		adapter.notifyDataSetChanged();
	}
	
	public void closeDialog(){
		if(dialog!=null){
			dialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.coupon_submit:
				submit();
				break;

			// Restyles the two tabs so that the pressed one is highlighted, then reloads with
			// status "1"; the second tab does the same with "4".
			case R.id.radio_app1:
				rb1.setBackgroundResource(R.drawable.button_select_segment1);
				rb1.setTextColor(Color.WHITE);
				rb2.setBackgroundResource(R.drawable.order_type_right);
				rb2.setTextColor(getResources().getColor(R.color.common_green));

				initData("1");

				break;
			case R.id.radio_app2:

				rb1.setBackgroundResource(R.drawable.order_type_left);
				rb1.setTextColor(getResources().getColor(R.color.common_green));
				rb2.setBackgroundResource(R.drawable.button_select_segment2);
				rb2.setTextColor(Color.WHITE);

				initData("4");

				break;
		}
	}

	private void submit() {

		setCouponResult();
	}

	// 退出
	private void back() {
		finishAnim(R.anim.fade_in, R.anim.push_right_out);
	}

	private void setCouponResult() {

		couponIds.clear();

		int i = 0;
		// Counter i pairs each selection value with list.get(i), so the map must iterate in row
		// order. Example: selections false, true, true with amounts 5.0 and 10.5 add ids 1 and 2,
		// and the total goes (int)(0+5.0)=5, then (int)(5+10.5)=15.
		for (Boolean isSelected : CouponListAdapter.getIsSelected().values()) {

			if (isSelected) {
				couponIds.add(list.get(i).getCouponid());
				couponAmount = (int) (couponAmount + list.get(i).getCouponamount());
			}
			i++;
		}

		if (couponIds.size() > 0) {

			coupons = new StringBuilder();
			// Joins the ids with commas and no trailing comma, e.g. "a", "b", "c" becomes "a,b,c".
			for (int idx = 0; idx < couponIds.size(); idx++) {
				if (idx != couponIds.size() - 1) {
					coupons = coupons.append(couponIds.get(idx)).append(",");
				} else {
					coupons = coupons.append(couponIds.get(idx));
				}
			}

			String cp = coupons == null ? "" : coupons.toString();

			// Only a reply equal to "success" closes the screen; any other reply is shown as a
			// toast.
			conn(ServiceCodes.CRM_CHECK_COUPONS, MyApplication.twoParamsJson("orderId",
					orderId, "coupon", cp), new InternetEntity.RetCallBack() {
				
				@Override
				public void enter() {
					dialog.setMessage("正在加载数据...");
					dialog.show();
				}
				
				@Override
				public void success(Object object) {
					closeDialog();
					if (object.toString().equals("success")) {
						finish();
					} else {
						couponAmount = 0;
						showShort(object.toString());
					}
				}

				@Override
				public void error(Context context,String error) {
					closeDialog();
					couponAmount = 0;
					showShort("错误:"+error);
				}

				@Override
				public void ioError(Context context) {
					closeDialog();
					couponAmount = 0;
					showShort("文件读写错误！");
				}

				@Override
				public void retNull(Context context) {
					couponAmount = 0;
					closeDialog();
					showShort("服务器没有查询到数据！");
				}
			});

		} else {
			// With nothing selected, no request is sent.
			showShort("请选择优惠券！");
		}
	}
}
