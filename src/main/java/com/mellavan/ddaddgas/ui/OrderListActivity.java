/*
 * Lists the user's orders under six segment tabs, each mapped to a comma-separated set of
 * appointment type codes that the order-list service filters by. setBackground is where tabs
 * switch: it restyles the previous and the new button, stores the tab in the static
 * buttonPosition, and fetches. gerOrderList asks for page 1 with a very large page size. Its
 * callback replaces the contents of orderListArray, the list the adapter also holds, and empties
 * it on each failure path. The list is fetched again on each onResume. onRestart also fetches when
 * flags from the payment, detail or payment-detail screens ask for a reload. Tapping a row opens a
 * detail screen that depends on the current tab.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dratatec.basic.conn.InternetEntity;
import com.dratatec.basic.utils.SystemTool;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.adapter.OrderListAdapter;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.bean.OrderListBean;
import com.mellavan.ddaddgas.bean.OrderRequestBean;
import com.mellavan.ddaddgas.views.InfoProgressDialog;
import com.mellavan.ddaddgas.views.PullRefreshListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单列表
 * 
 */
public class OrderListActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Filter codes sent as appointType. The cancelled tab covers codes 1 and 4, and ORDER_ALL is
	 * the union of the other five sets: 0, 1, 2, 3, 4 and 6.
	 */
	public static final String ORDER_APPOINT = "0";
	public static final String ORDER_UNPAY = "2";
	public static final String ORDER_PAID = "3";
	public static final String ORDER_DONE = "6";
	public static final String ORDER_CANCEL = "1,4";
	public static final String ORDER_ALL = "0,1,2,3,4,6";
	RelativeLayout back;
	Button appointed, unpay, paid, done, cancel, all;
	InfoProgressDialog dialog;
	ArrayList<OrderListBean> orderListArray;
	private ListView listView;
	private OrderListAdapter orderListAdapter = null;
	/**
	 * Index of the selected tab, 0 to 5 in the order appointed, unpaid, paid, done, cancelled,
	 * all. It is static, and onCreate resets it to 0.
	 */
	public static int buttonPosition = 0;
	/**
	 * Tab to open first, read from the "page" extra. A value of 0 keeps the appointed tab.
	 */
	int page;
	public PullRefreshListView lListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		Intent intent = getIntent();
		// Reset before any setBackground call, so opening on another tab first restores the
		// appointed button to its unselected style.
		buttonPosition = 0;
		page = intent.getExtras().getInt("page");
		appointed = (Button) findViewById(R.id.appointed);
		unpay = (Button) findViewById(R.id.unpay);
		paid = (Button) findViewById(R.id.paid);
		done = (Button) findViewById(R.id.done);
		cancel = (Button) findViewById(R.id.cancel);
		all = (Button) findViewById(R.id.all);
		appointed.setOnClickListener(this);
		unpay.setOnClickListener(this);
		paid.setOnClickListener(this);
		done.setOnClickListener(this);
		cancel.setOnClickListener(this);
		all.setOnClickListener(this);
		orderListArray = new ArrayList<OrderListBean>();
		// The adapter is given the same list instance that the network callbacks clear and refill,
		// and setData hands it that instance again after each change.
		orderListAdapter = new OrderListAdapter(this, orderListArray);
		listView = (ListView) findViewById(R.id.lv_order);
		listView.setAdapter(orderListAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Only tabs 0 to 3 open a screen. Tabs 1 and 2 both open PaymentDetailActivity,
				// with "order" set to 0 or 1, while taps on the cancelled and all tabs do nothing.
				if (buttonPosition == 0) {
					Intent i = new Intent(OrderListActivity.this,
							OrderDetailActivity.class);
					i.putExtra("orderBean", orderListArray.get(position));
					startActivity(i);
				} else if (buttonPosition == 3) {
					Intent i = new Intent(OrderListActivity.this,
							OrderDoneDetailActivity.class);
					i.putExtra("orderBean", orderListArray.get(position));
					startActivity(i);
				} else if (buttonPosition == 1) {
					Intent i = new Intent(OrderListActivity.this,
							PaymentDetailActivity.class);
					i.putExtra("orderBean", orderListArray.get(position));
					i.putExtra("order", 0);
					startActivity(i);
				} else if (buttonPosition == 2) {
					Intent i = new Intent(OrderListActivity.this,
							PaymentDetailActivity.class);
					i.putExtra("orderBean", orderListArray.get(position));
					i.putExtra("order", 1);
					startActivity(i);
				}

			}
		});
		back = (RelativeLayout) findViewById(R.id.back);
		back.setOnClickListener(this);
		dialog = new InfoProgressDialog(this);
		dialog.setMessage("正在获取数据......");
		// For page 0 no tab switch happens here. onResume, which follows onCreate, does the first
		// fetch for tab 0.
		if (page != 0) {
			setBackground(page);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			back();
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
		case R.id.appointed:
			setBackground(0);
			break;
		default:
			break;
		}
	}

	/**
	 * Requests page "1" with size "1000000", so up to a million matching orders arrive in one
	 * response. A position outside 0 to 5 sets no appointType.
	 */
	private void gerOrderList(int position) {
		OrderRequestBean rb = new OrderRequestBean();
		rb.setpage("1");
		rb.setPageSize("1000000");
		rb.setUserid(MyApplication.getInstance().mPreferencesMan.getUserId());
		if (position == 0) {
			rb.setAppointType(ORDER_APPOINT);
		} else if (position == 1) {
			rb.setAppointType(ORDER_UNPAY);
		} else if (position == 2) {
			rb.setAppointType(ORDER_PAID);
		} else if (position == 3) {
			rb.setAppointType(ORDER_DONE);
		} else if (position == 4) {
			rb.setAppointType(ORDER_CANCEL);
		} else if (position == 5) {
			rb.setAppointType(ORDER_ALL);
		}
		Log.d("steven", "rb.getAppointType():" + rb.getAppointType());
		conn(ServiceCodes.CRM_APPOINT_ORDERS, SystemTool.gson.toJson(rb),
				new InternetEntity.RetCallBack() {

					@Override
					public void success(Object obj) {
						if (dialog != null) {
							dialog.dismiss();
						}
						// A null body only closes the dialog and leaves the current rows in place.
						if (obj != null) {
							try {
								JSONArray orderArray = new JSONArray(obj
										.toString());
								// The old rows are cleared only after the body has parsed as a
								// JSON array. A body that is not an array, or a row that fails to
								// parse, empties the list.
								orderListArray.clear();
								for (int i = 0; i < orderArray.length(); i++) {
									JSONObject order = orderArray
											.getJSONObject(i);
									OrderListBean orderBean = SystemTool.gson
											.fromJson(order.toString(),
													OrderListBean.class);
									orderListArray.add(orderBean);
								}
								orderListAdapter.setData(orderListArray);
								orderListAdapter.notifyDataSetChanged();
							} catch (Exception e) {
								e.printStackTrace();
								orderListArray.clear();
								orderListAdapter.setData(orderListArray);
								orderListAdapter.notifyDataSetChanged();

							}
						}

					}

					// retNull, ioError and error all empty the list, so after a failed load the
					// old tab's rows never remain under a new tab.
					@Override
					public void retNull(Context context) {
						if (dialog != null) {
							dialog.dismiss();
						}
						orderListArray.clear();
						orderListAdapter.setData(orderListArray);
						orderListAdapter.notifyDataSetChanged();
					}

					@Override
					public void ioError(Context context) {
						if (dialog != null) {
							dialog.dismiss();
						}
						orderListArray.clear();
						orderListAdapter.setData(orderListArray);
						orderListAdapter.notifyDataSetChanged();
					}

					@Override
					public void error(Context context, String error) {
						Toast.makeText(context, "获取失败" + error, Toast.LENGTH_SHORT)
								.show();
						if (dialog != null) {
							dialog.dismiss();
						}
						orderListArray.clear();
						orderListAdapter.setData(orderListArray);
						orderListAdapter.notifyDataSetChanged();
					}

					@Override
					public void enter() {
						// The dialog's message was set once in onCreate, so each fetch shows the
						// same text.
						dialog.show();
					}

				});
	}

	/**
	 * First restores the previous tab's style, using the left and right drawables for the end tabs
	 * and the mid drawable for the others, with green text. Then it highlights the new tab in
	 * white. For example, switching from 0 to 3 gives appointed order_type_left and done
	 * button_select_segment3. Choosing the tab that is already selected still restyles it and
	 * fetches again.
	 */
	private void setBackground(int postion) {
		if (buttonPosition == 0) {
			appointed.setBackgroundResource(R.drawable.order_type_left);
			appointed.setTextColor(this.getResources().getColor(
					R.color.common_green));
		} else if (buttonPosition == 1) {
			unpay.setBackgroundResource(R.drawable.order_type_mid);
			unpay.setTextColor(this.getResources().getColor(
					R.color.common_green));
		} else if (buttonPosition == 2) {
			paid.setBackgroundResource(R.drawable.order_type_mid);
			paid.setTextColor(this.getResources().getColor(R.color.common_green));
		} else if (buttonPosition == 3) {
			done.setBackgroundResource(R.drawable.order_type_mid);
			done.setTextColor(this.getResources().getColor(R.color.common_green));
		} else if (buttonPosition == 4) {
			cancel.setBackgroundResource(R.drawable.order_type_mid);
			cancel.setTextColor(this.getResources()
					.getColor(R.color.common_green));
		} else if (buttonPosition == 5) {
			all.setBackgroundResource(R.drawable.order_type_right);
			all.setTextColor(this.getResources().getColor(R.color.common_green));
		}
		if (postion == 0) {
			appointed.setBackgroundResource(R.drawable.button_select_segment1);
			appointed.setTextColor(Color.WHITE);
		} else if (postion == 1) {
			unpay.setBackgroundResource(R.drawable.button_select_segment3);
			unpay.setTextColor(Color.WHITE);
		} else if (postion == 2) {
			paid.setBackgroundResource(R.drawable.button_select_segment3);
			paid.setTextColor(Color.WHITE);
		} else if (postion == 3) {
			done.setBackgroundResource(R.drawable.button_select_segment3);
			done.setTextColor(Color.WHITE);
		} else if (postion == 4) {
			cancel.setBackgroundResource(R.drawable.button_select_segment3);
			cancel.setTextColor(Color.WHITE);
		} else if (postion == 5) {
			all.setBackgroundResource(R.drawable.button_select_segment2);
			all.setTextColor(Color.WHITE);
		}
		// Stored before the fetch, because the row-click handler and onResume read buttonPosition
		// to decide which tab they act on.
		buttonPosition = postion;
		gerOrderList(buttonPosition);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each return to this screen, whether from a detail screen or from the background, reloads
		// the current tab.
		gerOrderList(buttonPosition);
	}

	private void back() {
		finishAnim(R.anim.fade_in, R.anim.push_right_out);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onRestart runs before onResume, so these fetches of the selected tab are followed by
		// another fetch of the same tab. Both responses fill the same list with that tab's rows.
		// Each flag is cleared so its reload happens only once.
		if (PaymentActivity.refresh) {
			gerOrderList(buttonPosition);
			PaymentActivity.refresh = false;
		}

		if (OrderDetailActivity.cancelOrderOrder) {
			gerOrderList(buttonPosition);
			OrderDetailActivity.cancelOrderOrder = false;
		}
		// Set by PaymentDetailActivity and cleared here after one reload, like the two flags
		// above.
		if (PaymentDetailActivity.cancelOrderPayment) {
			gerOrderList(buttonPosition);
			PaymentDetailActivity.cancelOrderPayment = false;
		}
	}
}
