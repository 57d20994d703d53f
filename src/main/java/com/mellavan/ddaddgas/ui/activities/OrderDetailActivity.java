/*
 * Shows one order's contact, fuel, price and status details and offers actions that depend on the
 * order's status. onCreate only binds views. onResume does the filling: it draws the order passed
 * in, then re-fetches the user's order list and replaces the shown order with the row whose id
 * matches appointOrderid. initInfo writes the text fields, and initData maps the numeric status to
 * a label, icon, notice and up to two buttons. Those buttons cancel the order, open payment, start
 * a new order or open the review screen.
 */
package com.mellavan.ddaddgas.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.dratatec.basic.bean.BasicInternetCmdBean;
import com.dratatec.basic.conn.InternetEntity;
import com.dratatec.basic.utils.SystemTool;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.bean.CommonResponse;
import com.mellavan.ddaddgas.bean.OrderListBean;
import com.mellavan.ddaddgas.bean.OrderRequestBean;
import com.mellavan.ddaddgas.shop.net.http.DaocheOkhttpManager;
import com.mellavan.ddaddgas.utils.StatusBarUtil;
import com.mellavan.ddaddgas.views.InfoProgressDialog;

import java.io.IOException;
import java.math.BigDecimal;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
	private ImageView back;
	private OrderListBean orderBean;
	private TextView name;// 名字
	private TextView mobile;// 手机号
	private TextView station_name;// 油站名称
	private TextView ship_name;// 船名
	private TextView fuel_name;// 加注油品
	private TextView fuel_ton;// 加注吨
	private TextView price;// 单价
	private TextView amount;// 总额
	private TextView real_amount;// 实付金额
	private TextView price_off;// 优惠劵
	private TextView appointed_time;// 预约加油时间
	private TextView order_no;// 订单号
	private TextView tv_left_btn;
	private TextView tv_right_btn;
	/**
	 * This id selects the matching row in the fetched list. It comes either from the
	 * "appointOrderid" extra or from the passed orderBean in onResume.
	 */
	private String appointOrderid;
	private LinearLayout ll_price;
	private LinearLayout ll_total;
	private LinearLayout ll_priceoff;
	private LinearLayout ll_real_amount;
	private View line1;
	private View line2;
	private TextView tv_order_status;// 订单状态
	private ImageView icon_order_status;// 订单图标
	private TextView order_notice;// 订单提示
	TextView tv_title;
	InfoProgressDialog dialog;
	/**
	 * This static flag is reset to false every time the screen is created.
	 */
	public static boolean cancelOrderOrder;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderdetail);
		StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
		//设置状态栏文字颜色及图标为深色
		StatusBarUtil.setStatusBarLightMode(this);
		cancelOrderOrder=false;
		Intent intent = getIntent();
		// getExtras() must be non-null, because opening the screen with only "appointOrderid"
		// still reads the Bundle. orderBean may be null there, and onResume handles that case.
		orderBean = (OrderListBean) intent.getExtras().getSerializable("orderBean");
		appointOrderid = intent.getStringExtra("appointOrderid");
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		findViewById(R.id.ll_back).setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("订单详情");
		name = (TextView) findViewById(R.id.name);
		mobile = (TextView) findViewById(R.id.mobile);
		station_name = (TextView) findViewById(R.id.station_name);
		ship_name = (TextView) findViewById(R.id.ship_name);
		fuel_name = (TextView) findViewById(R.id.fuel_name);
		fuel_ton = (TextView) findViewById(R.id.fuel_ton);
		price = (TextView) findViewById(R.id.price);
		amount = (TextView) findViewById(R.id.amount);
		real_amount = (TextView) findViewById(R.id.real_amount);
		price_off = (TextView) findViewById(R.id.price_off);
		appointed_time = (TextView) findViewById(R.id.appointed_time);
		order_no = (TextView) findViewById(R.id.order_no);
		tv_left_btn = (TextView) findViewById(R.id.tv_left_btn);
		tv_right_btn = (TextView) findViewById(R.id.tv_right_btn);
		tv_order_status = (TextView) findViewById(R.id.tv_order_status);// 订单状态
		icon_order_status = (ImageView) findViewById(R.id.icon_order_status);// 订单图标
		order_notice = (TextView) findViewById(R.id.order_notice);// 订单提示
		ll_price=(LinearLayout)findViewById(R.id.ll_price);
		ll_total=(LinearLayout)findViewById(R.id.ll_total);
		ll_priceoff=(LinearLayout)findViewById(R.id.ll_priceoff);
		ll_real_amount=(LinearLayout)findViewById(R.id.ll_real_amount);
		line1=(View)findViewById(R.id.line1);
		line2=(View)findViewById(R.id.line2);
		// Nothing is rendered here. All filling happens in onResume, so it runs again every time
		// the screen returns to the foreground.
		dialog = new InfoProgressDialog(OrderDetailActivity.this);
	}
	private void initInfo() {
		name.setText(orderBean.getAppointName());
		mobile.setText(orderBean.getAppointPhone());
		station_name.setText(orderBean.getOilstationName());
		ship_name.setText(orderBean.getAppointshipNo());
		fuel_name.setText(orderBean.getOilProduct());
		// The display unit is unitStr when it is non-blank and the plain unit otherwise. For
		// example, quantity 5 with unitStr "t" shows "5t", and a blank unitStr with unit "L" shows
		// "5L".
		if(orderBean.getUnitStr()!=null&&!orderBean.getUnitStr().trim().equals("")){
			fuel_ton.setText(orderBean.getAppointQuantity() + orderBean.getUnitStr());
		}else{
			fuel_ton.setText(orderBean.getAppointQuantity() + orderBean.getUnit());// 单位
		}
		appointed_time.setText(orderBean.getAppointOilDateStr());
		order_no.setText(orderBean.getOrderno());
		price.setText(orderBean.getPrice()+" 元");
		amount.setText(orderBean.getAmount()+" 元");
		price_off.setText(orderBean.getCouponAmount()+" 元");
		try {
			// This overwrites the line above with amount plus coupon. Amount "180" and coupon "20"
			// show "200 元". Any non-numeric value, such as null, shows "0 元".
			// real_amount below shows the bare amount.
			amount.setText(new BigDecimal(orderBean.getAmount()).add(new BigDecimal(orderBean.getCouponAmount())).toPlainString()+" 元");
		} catch (Exception e) {
			amount.setText("0 元");
		}
		real_amount.setText(orderBean.getAmount()+" 元");
	}
	/**
	 * This runs on every return to the foreground, for example after PaywayActivity. A cached
	 * orderBean is re-rendered and then refreshed by its id; without one, the order is fetched again.
	 */
	protected void onResume() {
		super.onResume();
		if(orderBean != null) {
			initInfo();
			initData();
			// The id is synced to the cached order's id so the refresh below looks up the same
			// order.
			appointOrderid = orderBean.getOrderId();
			getOrderList();
		}else if(!TextUtils.isEmpty(appointOrderid)){
			getOrderList();
		}else{
			ToastUtils.showShort("打开订单详情失败");
		}
	}
	private void getOrderList(){
		//-------------获取user用户信息进行对比
		OrderRequestBean reqBean = new OrderRequestBean();
		reqBean.setpage("1");// 页数
		// Page 1 with a page size of 1000000 asks for the whole list at once, so the search below
		// can find the order without paging.
		reqBean.setPageSize("1000000");// 每页条数
		reqBean.setUserid(MyApplication.getInstance().mPreferencesMan.getUserId());
		reqBean.setAppointType(OrderListActivity.ORDER_ALL);
		//0-预约订单
		conn(ServiceCodes.CRM_APPOINT_ORDERS, SystemTool.gson.toJson(reqBean), new InternetEntity.RetCallBack() {
			@Override
			public void success(Object object) {
				if (dialog != null){
					dialog.dismiss();
				}
				if (object != null) {
					try {
						JSONArray arr = new JSONArray(object.toString());
						for (int i=0;i<arr.length();i++){
							JSONObject json=arr.getJSONObject(i);
							String jsonstring;
							jsonstring = json.toString();
							OrderListBean orderBeanNew = SystemTool.gson.fromJson(jsonstring, OrderListBean.class);
							// The first row whose orderId equals appointOrderid replaces orderBean
							// and redraws both sections. If no row matches, the screen keeps what
							// it already shows.
							if (orderBeanNew.getOrderId().equals(appointOrderid)){
								orderBean=orderBeanNew;
								initInfo();
								initData();
								break;
							}
						}
					} catch (Exception e) {
						// A response that fails to parse as a JSON array is only logged, and the
						// screen stays as it was.
						e.printStackTrace();
					}
				}
			}
			@Override
			public void retNull(Context context) {
				if (dialog != null){
					dialog.dismiss();
				}
			}
			@Override
			public void ioError(Context context) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
			@Override
			public void error(Context context, String msg) {
				Toast.makeText(context, "获取失败" + msg, Toast.LENGTH_SHORT).show();
				if (dialog != null) {
					dialog.dismiss();
				}
			}
			@Override
			public void enter() {
				dialog.show();
			}
		});
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	private void initData() {
		// These defaults stay in place when the status is not a number (the parse exception's
		// message is shown as a toast) or is a value with no case, such as 5.
		String tv_order_statusstr = "未获取订单状态";
		int resid=R.drawable.icon_appointed;
		String order_noticestring = "";
		try {
			// initData reads orderBean, so it must run only after orderBean is set; onResume and
			// the refresh callback both set it first.
			switch (Integer.parseInt(orderBean.getOrderStatus())) {
			case 0://未支付
				tv_order_statusstr = "已预约";
				tv_left_btn.setVisibility(View.VISIBLE);
				tv_left_btn.setText("取消订单");
				tv_left_btn.setOnClickListener(cancelOrder);
				order_noticestring = "订单有效期7天，请及时到站提油～";
				// Case 0 has no price yet. The unit-price row is made INVISIBLE, which keeps its
				// space, while the totals rows and both divider lines are GONE.
				ll_price.setVisibility(View.INVISIBLE);
				ll_total.setVisibility(View.GONE);
				ll_priceoff.setVisibility(View.GONE);
				ll_real_amount.setVisibility(View.GONE);
				line1.setVisibility(View.GONE);
				line2.setVisibility(View.GONE);
				break;
			case 1:
			// Statuses 1 and 4 share the cancelled label, icon and "order again" button.
			case 4://已取消
				tv_order_statusstr = "已取消";
				resid=R.drawable.icon_cancel;
				tv_left_btn.setVisibility(View.VISIBLE);
				tv_left_btn.setText("再来一单");
				tv_left_btn.setOnClickListener(moreOrder);
				order_noticestring = "该订单已取消，欢迎再次下单";
				break;
			case 2://已预约未完成支付
				tv_order_statusstr = "待付款";
				resid=R.drawable.icon_paying;
				tv_left_btn.setVisibility(View.VISIBLE);
				tv_left_btn.setText("取消订单");
				tv_left_btn.setOnClickListener(cancelOrder);
				tv_right_btn.setVisibility(View.VISIBLE);
				tv_right_btn.setText("立即付款");
				tv_right_btn.setOnClickListener(payOrder);
				order_noticestring = "预约成功，请尽快完成订单";
				break;
			case 3://已预约已支付
				tv_order_statusstr = "已付款";
				resid=R.drawable.icon_paied;
				tv_left_btn.setVisibility(View.VISIBLE);
				tv_left_btn.setText("再来一单");
				tv_left_btn.setOnClickListener(moreOrder);
				tv_right_btn.setVisibility(View.VISIBLE);
				tv_right_btn.setText("评价");
				tv_right_btn.setOnClickListener(comments);
				order_noticestring = "该订单已完成付款";
				break;
			case 6://已完成
				tv_order_statusstr = "已完成";
				resid=R.drawable.icon_order_finished;
				tv_left_btn.setVisibility(View.VISIBLE);
				tv_left_btn.setText("再来一单");
				tv_left_btn.setOnClickListener(moreOrder);
				tv_right_btn.setVisibility(View.VISIBLE);
				tv_right_btn.setText("评价");
				tv_right_btn.setOnClickListener(comments);
				order_noticestring = "该订单已完成，欢迎下次光临";
				break;
			default:
				break;
			}
		}catch (Exception e){
			ToastUtils.showShort(e.getMessage());
		}
		tv_order_status.setText(tv_order_statusstr);
		icon_order_status.setBackgroundResource(resid);
		order_notice.setText(order_noticestring);
	}
	/**
	 * Each of the four listeners below is attached in initData to tv_left_btn or tv_right_btn,
	 * depending on the status.
	 */
	View.OnClickListener cancelOrder = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			cancel();
		}
	};
	View.OnClickListener payOrder = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intentpay = new Intent(OrderDetailActivity.this, PaywayActivity.class);
			// The current orderBean goes to PaywayActivity. When the user returns, onResume
			// fetches the order again, so a new status appears.
			intentpay.putExtra("orderBean", orderBean);
			startActivity(intentpay);
		}
	};
	View.OnClickListener moreOrder = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(OrderDetailActivity.this, MainTabActivity.class);
			// This opens the main tab screen on the "AppointmentFragment" entry so a new order can
			// be placed.
			intent.putExtra("index", "AppointmentFragment");
			startActivity(intent);
		}
	};
	View.OnClickListener comments = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent toComments = new Intent(OrderDetailActivity.this, OrderCommentsActivity.class);
			toComments.putExtra("orderBean", orderBean);
			startActivity(toComments);
			// This screen closes as the review screen opens, so going back from the review does
			// not return here.
			OrderDetailActivity.this.finish();
		}
	};
	@Override
	public void onClick(View v) {
		// Both the back icon and its surrounding layout lead to the same exit.
		switch (v.getId()) {
		case R.id.back:
		case R.id.ll_back:
			back();
			break;
		default:
			break;
		}
	}
	/**
	 * 取消功能 预约
	 */
	private void cancel() {
		BasicInternetCmdBean cmdBean = new BasicInternetCmdBean();
		// Only the order id is sent as the command data, with the CRM_CANCEL service code.
		cmdBean.setData(orderBean.getOrderId());
		cmdBean.setServiceCode(ServiceCodes.CRM_CANCEL);
		DaocheOkhttpManager.getInstance().postNetNoEncrypt2(ServiceCodes.getServiceHost(OrderDetailActivity.this), SystemTool.gson.toJson(cmdBean),
				new DaocheOkhttpManager.ResultCallback() {
					@Override
					public void onFailed(Request reqo, IOException e) {
						ToastUtils.showShort("订单取消失败");
					}
					@Override
					public void onSuccess(String respon) {
						CommonResponse response = SystemTool.gson.fromJson(respon, CommonResponse.class);
						String code = response.getCode();
						// The screen closes only when the code is "0" and success reads "SUCCESS".
						// Any other reply does nothing visible, and only a network failure shows a
						// toast.
						if (!TextUtils.isEmpty(code) && code.equals("0")) {
							try{
								if (response.getSuccess()!=null&&response.getSuccess().toString().equals("SUCCESS")) {
									ToastUtils.showShort("订单取消成功！");
									finish();
								}
							} catch (Exception e){
								e.printStackTrace();
							}
						}
					}
				});
	}
	/**
	 * Closes the screen with a fade-in and push-right-out transition.
	 */
	private void back() {
		finishAnim(R.anim.fade_in, R.anim.push_right_out);
	}
}
