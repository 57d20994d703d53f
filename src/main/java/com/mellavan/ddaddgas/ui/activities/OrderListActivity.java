/*
 * Shows the user's fuel appointment orders under six status tabs and lets them open, cancel, pay
 * for or rate an order. A tab click goes through setBackground, which highlights the tab, stores
 * its index in the static buttonPosition and calls gerOrderList. gerOrderList posts the matching
 * status filter and refills orderListArray, the list the adapter shows. Row actions arrive as
 * EventBus messages that carry a position into that same array. The current tab is reloaded on
 * every onResume, and onRestart first checks static flags set by other screens to pick a tab.
 */
package com.mellavan.ddaddgas.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.dratatec.basic.bean.BasicInternetCmdBean;
import com.dratatec.basic.utils.SystemTool;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.adapter.OrderListAdapter;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.bean.CommonResponse;
import com.mellavan.ddaddgas.bean.OrderListBean;
import com.mellavan.ddaddgas.bean.OrderRequestBean;
import com.mellavan.ddaddgas.shop.net.http.DaocheOkhttpManager;
import com.mellavan.ddaddgas.ui.PaymentActivity;
import com.mellavan.ddaddgas.ui.PaymentDetailActivity;
import com.mellavan.ddaddgas.utils.StatusBarUtil;
import com.mellavan.ddaddgas.utils.message.EventMessage;
import com.mellavan.ddaddgas.views.InfoProgressDialog;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class OrderListActivity extends BaseActivity implements View.OnClickListener {
	InfoProgressDialog dialog;

	private TextView tv_title;

	private TextView appointed;
	private TextView unpay;
	private TextView paid;
	private TextView done;
	private TextView cancel;
	private TextView all;

	private View appointed_hi;
	private View unpay_hi;
	private View paid_hi;
	private View done_hi;
	private View cancel_hi;
	private View all_hi;

	/**
	 * Tab index from the "page" extra, used once in onCreate to pick the starting tab. Values
	 * outside 0 to 5 highlight no tab and send the request with no status filter.
	 */
	int page;

	private ImageView back;

	private ListView listView;

	private ArrayList<OrderListBean> orderListArray;
	private OrderListAdapter orderListAdapter = null;

	/**
	 * Index of the selected tab, 0 to 5. The network callback compares against this static copy so
	 * it can drop replies for a tab that is no longer selected; being static, it is shared by
	 * every instance of this activity.
	 */
	public static int buttonPosition;
	/**
	 * Values sent as appointType; the cancel and all filters send several codes as one
	 * comma-separated string.
	 */
	public static final String ORDER_APPOINT = "0";//预约加油
	public static final String ORDER_UNPAY = "2";//未支付
	public static final String ORDER_PAID = "3";//已支付
	public static final String ORDER_DONE = "6";//已完成
	public static final String ORDER_CANCEL = "1,4";//已取消
	public static final String ORDER_ALL = "0,1,2,3,4,6";//全部


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
		StatusBarUtil.setStatusBarLightMode(this);
		EventBus.getDefault().register(this);

		Intent intent = getIntent();
		// Set to 0 here, then overwritten by setBackground(page) at the end of onCreate.
		buttonPosition = 0;

		tv_title = (TextView) this.findViewById(R.id.tv_title);
		tv_title.setText("预约加油订单");

		// The intent must carry extras; with no "page" key, getInt returns 0 and the appointment
		// tab opens.
		page = intent.getExtras().getInt("page");

		appointed = (TextView) findViewById(R.id.appointed);
		unpay = (TextView) findViewById(R.id.unpay);
		paid = (TextView) findViewById(R.id.paid);
		done = (TextView) findViewById(R.id.done);
		cancel = (TextView) findViewById(R.id.cancel);
		all = (TextView) findViewById(R.id.all);

		appointed_hi = findViewById(R.id.appointed_hi);
		unpay_hi = findViewById(R.id.unpay_hi);
		paid_hi = findViewById(R.id.paid_hi);
		done_hi = findViewById(R.id.done_hi);
		cancel_hi = findViewById(R.id.cancel_hi);
		all_hi = findViewById(R.id.all_hi);

		appointed.setOnClickListener(this);
		unpay.setOnClickListener(this);
		paid.setOnClickListener(this);
		done.setOnClickListener(this);
		cancel.setOnClickListener(this);
		all.setOnClickListener(this);

		orderListArray = new ArrayList<OrderListBean>();
		orderListAdapter = new OrderListAdapter(this, orderListArray);
		listView = (ListView) findViewById(R.id.lv_order);
		listView.setAdapter(orderListAdapter);
		// A row tap hands the bean at that position to the detail screen as a Serializable extra,
		// so OrderListBean must implement Serializable or the cast fails.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				Intent intent = new Intent(OrderListActivity.this, OrderDetailActivity.class);
				intent.putExtra("orderBean", (Serializable) orderListArray.get(position));
				startActivity(intent);
			}
		});

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		findViewById(R.id.ll_back).setOnClickListener(this);

		dialog = new InfoProgressDialog(this);
		dialog.setMessage("正在获取数据......");

		// Starts the first load. onResume follows onCreate and requests the same tab again.
		setBackground(page);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Runs on the main thread, so it can index the adapter-backed list directly. Type 1 cancels, 3
	 * pays and 4 rates; any other type is ignored. The position must refer to the current contents
	 * of orderListArray.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGetMessage(EventMessage message) {
		int msgType=message.getMsgType();
		switch (msgType){
			case 1://取消订单
				cancel(message.getPosition());
				break;
			case 4://评价
				comment(message.getPosition());
				break;
			case 3://支付
					payOrder(message.getPosition());
				break;
		}
	}

	@Override
	public void onClick(final View v) {
		// Tab ids map to indices 0 to 5 in the order appointed, unpay, paid, done, cancel, all,
		// which is the same order gerOrderList uses to choose a filter.
		switch (v.getId()) {
			case R.id.back:
			case R.id.ll_back:
				back();
				break;
			case R.id.appointed:
				setBackground(0);
				break;
			case R.id.unpay:
				setBackground(1);
				break;
			case R.id.paid:
				setBackground(2);
				break;
			case R.id.done:
				setBackground(3);
				break;
			case R.id.cancel:
				setBackground(4);
				break;
			case R.id.all:
				setBackground(5);
				break;
		}
	}

	/**
	 * Requests page 1 with a page size of 1000000, so the whole list comes back in one page.
	 * Example: index 4 sends appointType "1,4", and index 5 sends every code. An index outside 0
	 * to 5 leaves appointType unset.
	 */
	private void gerOrderList(int buttonPosition) {
		OrderRequestBean bean = new OrderRequestBean();
		//起始页
		bean.setpage("1");
		//一页显示多少条数据
		bean.setPageSize("1000000");
		bean.setUserid(MyApplication.getInstance().mPreferencesMan.getUserId());
		if (buttonPosition == 0) {
			bean.setAppointType(ORDER_APPOINT);
		} else if (buttonPosition == 1) {
			bean.setAppointType(ORDER_UNPAY);
		} else if (buttonPosition == 2) {
			bean.setAppointType(ORDER_PAID);
		} else if (buttonPosition == 3) {
			bean.setAppointType(ORDER_DONE);
		} else if (buttonPosition == 4) {
			bean.setAppointType(ORDER_CANCEL);
		} else if (buttonPosition == 5) {
			bean.setAppointType(ORDER_ALL);
		}

		// The bean is first turned into a JSON string and stored in the data field, then the
		// wrapper is serialized again, so the body carries JSON nested inside a JSON string.
		BasicInternetCmdBean basicBean = new BasicInternetCmdBean();
		String obj = new Gson().toJson(bean);
		basicBean.setData(obj);
		basicBean.setServiceCode(ServiceCodes.CRM_APPOINT_ORDERS);

		DaocheOkhttpManager.getInstance().postNetNoEncrypt2(ServiceCodes.getServiceHost(this),
				SystemTool.gson.toJson(basicBean), new DaocheOkhttpManager.ResultCallback() {
					@Override
					public void onFailed(Request request, IOException e) {
						ToastUtils.showShort("获取订单列表失败");
					}

					@Override
					public void onSuccess(String response) {
						CommonResponse commonResponse = SystemTool.gson.fromJson(response, CommonResponse.class);
						String code = commonResponse.getCode();
						if (!TextUtils.isEmpty(code)) {
							// The reply is applied only if code is "0" and its tab is still
							// selected. Example: tap paid (2), then done (3) before the first
							// reply comes back, and the reply for 2 is dropped. The parameter
							// shadows the static field, which is why the field is written with the
							// class name.
							if (code.equals("0") && buttonPosition == OrderListActivity.buttonPosition) {
								try {
									// A null success keeps the old rows. A parse error in new
									// JSONArray is caught before clear, so the old rows stay then
									// as well.
									if (commonResponse.getSuccess() != null) {
										String success = commonResponse.getSuccess();
										JSONArray jsonArry = new JSONArray(success);
										// Cleared and refilled in place because the adapter was
										// built on this same list object.
										orderListArray.clear();
										for (int i = 0; i < jsonArry.length(); i++) {
											JSONObject jsonObj = jsonArry.getJSONObject(i);
											OrderListBean orderBean = SystemTool.gson.fromJson(jsonObj.toString(),
													OrderListBean.class);
											orderListArray.add(orderBean);

										}
										orderListAdapter.setData(orderListArray);
										orderListAdapter.notifyDataSetChanged();
									}

								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				});
	}

	/**
	 * Sets all six tabs to the plain color and hides every underline, so setBackground can then
	 * mark exactly one.
	 */
	private void resetTab() {
		appointed.setTextColor(this.getResources().getColor(R.color.color_4a4a4a));
		unpay.setTextColor(this.getResources().getColor(R.color.color_4a4a4a));
		paid.setTextColor(this.getResources().getColor(R.color.color_4a4a4a));
		done.setTextColor(this.getResources().getColor(R.color.color_4a4a4a));
		cancel.setTextColor(this.getResources().getColor(R.color.color_4a4a4a));
		all.setTextColor(this.getResources().getColor(R.color.color_4a4a4a));

		appointed_hi.setVisibility(View.INVISIBLE);
		unpay_hi.setVisibility(View.INVISIBLE);
		paid_hi.setVisibility(View.INVISIBLE);
		done_hi.setVisibility(View.INVISIBLE);
		cancel_hi.setVisibility(View.INVISIBLE);
		all_hi.setVisibility(View.INVISIBLE);

	}

	private void setBackground(int buttonPosition) {
		resetTab();

		if (buttonPosition == 0) {
			appointed.setTextColor(this.getResources().getColor(R.color.color_f98311));
			appointed_hi.setVisibility(View.VISIBLE);

		} else if (buttonPosition == 1) {
			unpay.setTextColor(this.getResources().getColor(R.color.color_f98311));
			unpay_hi.setVisibility(View.VISIBLE);
		} else if (buttonPosition == 2) {
			paid.setTextColor(this.getResources().getColor(R.color.color_f98311));
			paid_hi.setVisibility(View.VISIBLE);
		} else if (buttonPosition == 3) {
			done.setTextColor(this.getResources().getColor(R.color.color_f98311));
			done_hi.setVisibility(View.VISIBLE);
		} else if (buttonPosition == 4) {
			cancel.setTextColor(this.getResources().getColor(R.color.color_f98311));
			cancel_hi.setVisibility(View.VISIBLE);
		} else if (buttonPosition == 5) {
			all.setTextColor(this.getResources().getColor(R.color.color_f98311));
			all_hi.setVisibility(View.VISIBLE);
		}
		// Stored before the request is sent so the callback's staleness check matches this
		// request.
		OrderListActivity.buttonPosition = buttonPosition;
		gerOrderList(buttonPosition);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the current tab each time the screen returns, so changes made on other screens
		// show up.
		gerOrderList(buttonPosition);
	}

	private void back() {
		finishAnim(R.anim.fade_in, R.anim.push_right_out);
	}

	/**
	 * Runs before onResume. A payment attempt or a cancelled online order selects and reloads the
	 * unpaid tab; a cancel flag from the detail selects and reloads tab 0. Each flag is cleared so it acts once.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		// If more than one flag is set, the last check applied decides the tab: cancelOrderPayment
		// selects tab 1 even after cancelOrderOrder selected tab 0. onResume then loads that tab
		// once more.
		if (PaywayActivity.refresh) {
			setBackground(1);
			PaywayActivity.refresh = false;
		}
		if (OrderDetailActivity.cancelOrderOrder) {
			setBackground(0);
			OrderDetailActivity.cancelOrderOrder = false;

		}
		if (PaymentDetailActivity.cancelOrderPayment) {
			setBackground(1);
			PaymentDetailActivity.cancelOrderPayment = false;
		}
	}

	/**
	 * Sends only the order id as data. The list reloads only when the reply is code "0" with
	 * success "SUCCESS". A network failure shows a toast.
	 */
	private void cancel(int index) {
		BasicInternetCmdBean basicBean = new BasicInternetCmdBean();
		// The index must still match the list that produced the message; the data is the bare id
		// string, not JSON.
		basicBean.setData(orderListArray.get(index).getOrderId());
		basicBean.setServiceCode(ServiceCodes.CRM_CANCEL);

		DaocheOkhttpManager.getInstance().postNetNoEncrypt2(ServiceCodes.getServiceHost(this),
				SystemTool.gson.toJson(basicBean), new DaocheOkhttpManager.ResultCallback() {
					@Override
					public void onFailed(Request request, IOException e) {
						ToastUtils.showShort("订单取消失败");
					}

					@Override
					public void onSuccess(String response) {
						CommonResponse commonResponse = SystemTool.gson.fromJson(response, CommonResponse.class);
						String code = commonResponse.getCode();
						if (!TextUtils.isEmpty(code)) {
							if (code.equals("0")) {
								try {
									if (commonResponse.getSuccess() != null) {
										String success = commonResponse.getSuccess();
										if (success.equals("SUCCESS")) {
											// Reloads whichever tab is selected when the reply
											// arrives, which may differ from the tab shown when
											// cancel was sent.
											gerOrderList(buttonPosition);
											ToastUtils.showShort("订单取消成功！");
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				});
	}

	private void payOrder(int index) {
		// Hands the order to PaywayActivity. On return, if that screen sets
		// PaywayActivity.refresh, onRestart switches to the unpaid tab.
		Intent intent = new Intent(this, PaywayActivity.class);
		intent.putExtra("orderBean", (Serializable) orderListArray.get(index));
		startActivity(intent);
	}
	/**
	 * 评价
	 */
	private void comment(int index) {
		// Passes the same order bean to the rating screen. Returning from it reloads the current
		// tab only through onResume.
		Intent intent = new Intent(OrderListActivity.this, OrderCommentsActivity.class);
		intent.putExtra("orderBean", (Serializable) orderListArray.get(index));
		startActivity(intent);
	}

}
