/*
 * Runs an appointment form in a fragment where the user picks a station, ship, fuel product, unit,
 * date and time slot, then submits in one of two modes. Most server exchanges go out through the
 * host activity's TransferListener tagged with an integer flag, and the replies are handled in
 * transfermsg, which branches on that flag; getGasStation is the one method that posts over HTTP
 * itself. Replies chain into further requests: the ship list leads to the area list, the product
 * list leads to the time slots, and the statistic reply leads to the user-info fetch that fills
 * name and phone. Picking a slot triggers an availability check, and submit refuses to send until
 * that check has answered "TRUE". Static fields keep the mode and the last submitted ship, area
 * and product ids across fragment instances, so later lists can put those entries first.
 */
package com.mellavan.ddaddgas.ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.qqtheme.framework.picker.SinglePicker;

import com.blankj.utilcode.util.ToastUtils;
import com.dratatec.basic.bean.BasicInternetCmdBean;
import com.dratatec.basic.utils.SystemTool;
import com.lxj.xpopup.XPopup;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.bean.AppointmentBean;
import com.mellavan.ddaddgas.bean.CommonResponse;
import com.mellavan.ddaddgas.bean.GasStation;
import com.mellavan.ddaddgas.bean.MemDetail;
import com.mellavan.ddaddgas.bean.NameValuePairs;
import com.mellavan.ddaddgas.bean.OrderListBean;
import com.mellavan.ddaddgas.listener.TransferListener;
import com.mellavan.ddaddgas.shop.net.http.DaocheOkhttpManager;
import com.mellavan.ddaddgas.shop.view.dialog.BottomFullDialog;
import com.mellavan.ddaddgas.ui.PaymentDetailActivity;
import com.mellavan.ddaddgas.ui.activities.GasStationListActivity;
import com.mellavan.ddaddgas.ui.activities.LoginActivity;
import com.mellavan.ddaddgas.ui.activities.MainTabActivity;
import com.mellavan.ddaddgas.ui.activities.MyShipActivity;
import com.mellavan.ddaddgas.ui.activities.SuccessActivity;
import com.mellavan.ddaddgas.utils.DateUtil;
import com.mellavan.ddaddgas.utils.PhoneUtil;
import com.mellavan.ddaddgas.utils.RegexUtils;
import com.mellavan.ddaddgas.views.InfoProgressDialog;
import com.mellavan.ddaddgas.views.MyDialog;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends requests through the host's listener and receives flagged replies in its own transfermsg;
 * transferGasStationMsg, transferMoreMsg and onDateChanged have empty bodies here.
 */
public class AppointmentFragment extends Fragment implements OnClickListener,
		TransferListener, OnDateChangedListener {
	/**
	 * Each flag tags one request kind and selects the transfermsg branch that handles its reply;
	 * transfermsg also handles a literal 51 that has no constant.
	 */
	public static final int FLAG_STATIONAREA = 0;
	public static final int FLAG_STATIONLIST = 1;
	public static final int FLAG_GASPRODUCT = 2;
	public static final int FLAG_SHIPNO = 3;
	public static final int FLAG_CHECKTIMEPOINT = 4;
	public static final int FLAG_ORDEROK = 5;
	public static final int FLAG_DEFAULTSHIPNO = 6;
	public static final int FLAG_TIME = 7;
	public static final int FLAG_INFO = 8;
    public static final int FLAG_STATIONUNIT = 9;
	public static final int FLAG_ONLINE_PAY=10;
	public static final int FLAG_STATISTIC=11;
	public static final int FLAG_STATIONPAY = 12;
	public static final int FLAG_OTHERS=999;
	/**
	 * Cached across view recreations, so the form and its listeners are built only once per
	 * fragment instance.
	 */
	View root;
	private TextView shipno, tv_gas_level, tv_appointed_date, tv_appoint_time,tv_unit,
			tv_title;
	private TextView station_name, station_addr;
	private EditText name, phone, amount;
	/**
	 * currentDate and currentTime are concatenated into the appointment timestamp; currentTime
	 * stays null until a slot is confirmed in the time picker.
	 */
	private StringBuilder today, currentDate, currentTime;
	private String[] gasLevelValues;
	/**
	 * stationGlobleId holds the current station code and is also the key used to read the unit
	 * reply; lastUnitName is the label of the checked unit button.
	 */
	private String stationGlobleId,lastUnitName;
	private EditText repName, repPhone;
	private LinearLayout ll_help_appoint;
	private Button radio_app1, radio_app2;
	/**
	 * Static, so the mode outlives this instance; true is the first mode (ship picked from the
	 * user's list), false the second, which shows the extra name and phone section.
	 */
	private static boolean rb1IsSelected = true;
	/**
	 * Written by submit and cleared by the flag 51 reply; while set, they make the ship reply
	 * preselect that ship and the area and product replies list those entries first.
	 */
	private static String shipNoId, areaId, oilTypeId;
	private LinearLayout more_station,ll_appointment_outer;
	private ImageView call;
	private RatingBar ratingBar;
	private Button submit, submitOnline;
	private GasStation gasStation;
	/**
	 * Each map goes from server id to display name in reply order; getKeyByValue walks one
	 * backwards to turn a shown name into its id.
	 */
	private Map<String, String> areaMap;
	private Map<String, String> gasLevelMap;
	private Map<String, String> shipNoMap;
	private Map<String,String> unitMap;
	/**
	 * Becomes true only when the slot check answers "TRUE", and is reset on every date or slot
	 * change, so submit cannot pass with an unchecked slot.
	 */
	private boolean allowedAppointment = false;
	/**
	 * Time slots from the FLAG_TIME reply; the picker shows each name and the confirmed entry's
	 * value becomes currentTime.
	 */
	private List<NameValuePairs> timeList;
	/**
	 * Shared by the ship, product and time pickers; each call builds a new one and drops the
	 * reference to the old one.
	 */
	private BottomFullDialog bottomFullDialog;
	private String[] shipNoValues;
	/**
	 * True when the last ship reply had no entries, which in the first mode blocks slot picking.
	 */
	private boolean shipNoIsNull = false;
	private TransferListener transferListener;
	private RadioGroup radioGroup;
	private RadioButton unitRMB,unitTon,unitBarrel,unitL;
	InfoProgressDialog dialog, mainDialog;
	private boolean dateAlertIsShown = false;
	/**
	 * Largest number of digits after the dot that the amount watcher keeps.
	 */
	private static final int DECIMAL_DIGITS = 3;
	/**
	 * True only while the first unit button is checked; submit then sends the number as an amount
	 * instead of a quantity.
	 */
	private boolean unitRMBFlag=false;
	/**
	 * Id of the checked unit, taken by submit from unitMap's keys at the checked button's
	 * position.
	 */
	private String lastUnitid="";
	AppointmentBean appBean;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates only on the first call; later calls reuse the cached tree.
		if (root == null) {
			root = (ViewGroup) inflater.inflate(
					R.layout.activity_appointment, null);
		}
		// A station handed over by the launching intent; onResume reads the same extra again and
		// removes it once it has been applied.
		if (getActivity().getIntent().hasExtra("bean")) {
			gasStation = (GasStation) getActivity().getIntent()
					.getSerializableExtra("bean");
		}
		// Any earlier slot check is discarded, so a new check is needed before submit.
		allowedAppointment = false;
		radio_app1 = (Button) root.findViewById(R.id.radio_app1);
		radio_app2 = (Button) root.findViewById(R.id.radio_app2);
		radio_app1.setOnClickListener(this);
		radio_app2.setOnClickListener(this);
		station_name = (TextView) root.findViewById(R.id.station_name);
		station_addr = (TextView) root.findViewById(R.id.station_addr);
		call = (ImageView) root.findViewById(R.id.call);
		call.setOnClickListener(this);
		ratingBar = (RatingBar) root.findViewById(R.id.ratingBar);
		ll_help_appoint = (LinearLayout) root.findViewById(R.id.ll_appointment);
		ll_appointment_outer = (LinearLayout) root.findViewById(R.id.ll_appointment_outer);
		more_station = (LinearLayout) root.findViewById(R.id.more_station);
		more_station.setOnClickListener(this);
		tv_title = (TextView) root.findViewById(R.id.tv_title);
		tv_title.setText("预约加油");
		View iv_back = root.findViewById(R.id.back);
		iv_back.setOnClickListener(this);
		iv_back.setVisibility(View.GONE);
		name = (EditText) root.findViewById(R.id.et_name);
		phone = (EditText) root.findViewById(R.id.et_phone);
		shipno = (TextView) root.findViewById(R.id.et_ship_no);
		shipno.setOnClickListener(this);
		tv_gas_level = (TextView) root.findViewById(R.id.tv_gas_level);
		tv_gas_level.setOnClickListener(this);
		radioGroup= (RadioGroup) root.findViewById(R.id.radioGroup);
		unitRMB= (RadioButton) root.findViewById(R.id.unitRMB);
		unitTon= (RadioButton) root.findViewById(R.id.unitTon);
		unitBarrel= (RadioButton) root.findViewById(R.id.unitBarrel);
        unitL= (RadioButton) root.findViewById(R.id.unitL);
        tv_unit= (TextView) root.findViewById(R.id.tv_unit);
		// Copies the checked button's label into lastUnitName and tv_unit. The labels come from
		// the station unit reply, so the button ids do not decide the unit text. clearCheck
		// reports -1 and lands in default, which leaves lastUnitName unchanged.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				switch (i){
					case R.id.unitBarrel:
						unitRMBFlag=false;
						lastUnitName=unitBarrel.getText().toString();
						tv_unit.setVisibility(View.VISIBLE);
						tv_unit.setText(lastUnitName);
						break;
					case R.id.unitL:
						unitRMBFlag=false;
						lastUnitName=unitL.getText().toString();
						tv_unit.setVisibility(View.VISIBLE);
						tv_unit.setText(lastUnitName);
						break;
					case R.id.unitRMB:
						unitRMBFlag=true;
						lastUnitName=unitRMB.getText().toString();
						tv_unit.setVisibility(View.VISIBLE);
						tv_unit.setText(lastUnitName);
						break;
					case R.id.unitTon:
						unitRMBFlag=false;
						lastUnitName=unitTon.getText().toString();
						tv_unit.setVisibility(View.VISIBLE);
						tv_unit.setText(lastUnitName);
						break;
					default:
						break;
				}
			}
		});
		InputFilter lengthfilter = new InputFilter() {
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				if ("".equals(source.toString())) {
					return null;
				}
				String dValue = dest.toString();
				String[] splitArray = dValue.split("//.");
				if (splitArray.length > 1) {
					String dotValue = splitArray[1];
					int diff = dotValue.length() + 1 - DECIMAL_DIGITS;
					if (diff > 0) {
						return source.subSequence(start, end - diff);
					}
				}
				return null;
			}
		};
		amount = (EditText) root.findViewById(R.id.et_gas_amount);
		amount.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				// Trims extra decimals one character at a time: "12.3456" has a dot at 2 and four
				// decimals, so the char at index 6 is deleted, giving "12.345". The delete calls
				// back into this method, so a longer paste is trimmed until three remain. Text
				// with no dot, or with the dot at index 0, is left as typed.
				String temp = s.toString();
				int posDot = temp.indexOf(".");
				if (posDot <= 0)
					return;
				if (temp.length() - posDot - 1 > DECIMAL_DIGITS) {
					s.delete(posDot + DECIMAL_DIGITS + 1, posDot + DECIMAL_DIGITS + 2);
				}
			}
		});
		// Shows the extra section only in the second mode, using the static mode flag.
		if (rb1IsSelected) {
			ll_appointment_outer.setVisibility(View.GONE);
		} else {
			ll_appointment_outer.setVisibility(View.VISIBLE);
		}

		// Created once and then refilled by the ship reply, so pickers and getKeyByValue always
		// see a non-null map.
		if (shipNoMap == null) {
			shipNoMap = new LinkedHashMap<String, String>();
		}
		// dialog covers submission and the station lookup; mainDialog is dismissed when the
		// product list or an error message arrives, and on stop.
		dialog = new InfoProgressDialog(getActivity());
		mainDialog = new InfoProgressDialog(getActivity());
		mainDialog.setMessage("正在获取数据......");
		// Starts the chain that fills the form: the FLAG_STATISTIC reply calls getUserInfo, and
		// its FLAG_INFO reply writes name and phone. This relies on onAttach having already set
		// transferListener.
		setStatistic();
		submit = (Button) root.findViewById(R.id.appoint_submit);
		submit.setOnClickListener(this);
		submitOnline= (Button) root.findViewById(R.id.appoint_online);
		submitOnline.setOnClickListener(this);

		tv_appointed_date = (TextView) root
				.findViewById(R.id.tv_appointed_date);
		tv_appointed_date.setOnClickListener(this);
		tv_appoint_time = (TextView) root.findViewById(R.id.tv_appoint_time);
		tv_appoint_time.setOnClickListener(this);
		// The held date starts at today; updateDate then fills the label and currentDate from it.
		Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		updateToday();
		updateDate();
		// A cached root can still be attached to a previous container, and adding a view that has
		// a parent throws, so it is detached first.
		ViewGroup parent = (ViewGroup) root.getParent();
		if (parent != null) {
			parent.removeView(root);
		}
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Without a login the user is sent to LoginActivity and no request is made.
		if (!MyApplication.isLogin()) {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			getActivity().startActivity(intent);
		} else {
			Intent intent = getActivity().getIntent();
			GasStation bean = (GasStation) intent.getSerializableExtra("bean");
			// Empty branch: when a station is already loaded and the intent no longer carries one,
			// the form is kept as it is, including mode and ship list.
			if (!TextUtils.isEmpty(stationGlobleId)&&bean==null&&gasStation!=null){

			} else {
				// bean may be null here, which sends control to the station lookup below.
				gasStation = bean;
				// The intent's mode overwrites the static flag; if the extra is missing, the first
				// mode is used.
				rb1IsSelected = intent.getBooleanExtra("rb1IsSelected", true);
				String shipName=intent.getStringExtra("shipName");
				if (!TextUtils.isEmpty(shipName)){
					shipno.setText(shipName);
				}
				if (!rb1IsSelected) {
					ll_appointment_outer.setVisibility(View.VISIBLE);
					rb1IsSelected = false;
					radio_app1.setBackground(null);
					radio_app1
							.setTextColor(getResources().getColor(R.color.tv_orange));
					radio_app2.setBackgroundResource(R.drawable.icon_orange_round);
					radio_app2.setTextColor(Color.WHITE);
				} else {
					ll_appointment_outer.setVisibility(View.GONE);
					rb1IsSelected = true;
					radio_app1.setBackgroundResource(R.drawable.icon_orange_round);
					radio_app1.setTextColor(Color.WHITE);
					radio_app2.setBackground(null);
					radio_app2.setTextColor(getResources().getColor(R.color.tv_orange));
				}
				if (gasStation != null) {
					// Removing the extra makes the next resume take the keep-as-is branch above.
					getActivity().getIntent().removeExtra("bean");
					station_name.setText(gasStation.getShortName());
					station_addr.setText(gasStation.getAddress());
					stationGlobleId = gasStation.getStnCode();
					// Three requests for this station: units, payment types and products; the
					// product reply goes on to request time slots.
					getStationUnit(gasStation.getStnCode());
					getStationPay(gasStation.getStnCode());
					transferListener.transfermsg(MyApplication.threeParamsJson("stnattrcode","99000000","stationid",stationGlobleId,"tenantid",
							ServiceCodes.TANANT_ID), FLAG_GASPRODUCT);

				} else {
					// No station known: an empty name with region -1 (which leaves region out of
					// the query) makes getGasStation take the first station returned.
					getGasStation("",-1);
				}
				// Ship list request; its reply goes on to request areas.
				getShipNoSpinner();
			}
		}
	}
	/**
	 * Sends a usage record; only its reply matters here, because that reply starts the user-info
	 * fetch.
	 */
	private void setStatistic(){
		transferListener.transfermsg(MyApplication.sixParamsJson("tenantid", ServiceCodes.TANANT_ID, "userName",
				MyApplication.getCrmBean().getMobilephone().trim(), "userId", MyApplication.getInstance().mPreferencesMan.getUserId()
				, "activeType", "04", "cname", "首页-预约加油", "actDesc", ""), FLAG_STATISTIC);
	}
	private void getUserInfo(){
		transferListener.transfermsg(MyApplication.oneParamsJson("userid", MyApplication.getInstance().mPreferencesMan.getUserId()),
				FLAG_INFO);
	}
	/**
	 * Sends a null tenant id; the FLAG_DEFAULTSHIPNO reply puts one ship into shipNoMap and then
	 * requests the full list.
	 */
	private void getDefualtShipNoSpinner() {
		String tenantId = null;
		transferListener.transfermsg(
				MyApplication.twoParamsJson("userid", MyApplication
						.getInstance().mPreferencesMan.getUserId(), "tenantid",
						tenantId), FLAG_DEFAULTSHIPNO);

	}

	/**
	 * Page size 100000 asks for the whole ship list in a single page.
	 */
	private void getShipNoSpinner() {
		String tenantId = null;
		transferListener.transfermsg(MyApplication.fourParamsJson("page", "1",
				"pageSize", "100000", "userid", MyApplication.getInstance()
						.mPreferencesMan.getUserId(), "tenantid", tenantId),
				FLAG_SHIPNO);
	}

	/**
	 * With no ships, shows a panel whose button opens MyShipActivity; otherwise shows a
	 * single-choice picker over the ship names.
	 */
	private void setShipNoSpinner(final String[] ss) {

		if (bottomFullDialog != null) {
			bottomFullDialog = null;
		}
		if (ss == null || ss.length == 0) {
			bottomFullDialog = (BottomFullDialog) new XPopup.Builder(getContext())
					.dismissOnTouchOutside(true)
					.dismissOnBackPressed(true)
					.asCustom(new BottomFullDialog(getContext(), 7, 1, 3));
			bottomFullDialog.show();
			ImageView iv_bind_ship = (ImageView) bottomFullDialog.findViewById(R.id.bind_ship);
			iv_bind_ship.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					bottomFullDialog.dismiss();
					Intent intent = new Intent(getContext(), MyShipActivity.class);
					getContext().startActivity(intent);
				}
			});
			ImageView iv_close = (ImageView) bottomFullDialog.findViewById(R.id.close);
			iv_close.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					bottomFullDialog.dismiss();
				}
			});
			return;
		}
		bottomFullDialog = (BottomFullDialog) new XPopup.Builder(getContext())
				.dismissOnTouchOutside(true)
				.dismissOnBackPressed(true)
				.asCustom(new BottomFullDialog(getContext(), 6, 1, 3));
		bottomFullDialog.show();
		LinearLayout llo_content = (LinearLayout) bottomFullDialog.findViewById(R.id.llo_content);
		final SinglePicker<String> picker = new SinglePicker<>(getActivity(), ss);
		picker.setAnimationStyle(R.style.Animation_CustomPopup);
		picker.setTextSize(18);
		picker.setSelectedIndex(3);
		picker.setTextColor(getResources().getColor(R.color.color_gray_deep));
		picker.setDividerColor(0xEBEBEB);
		llo_content.addView(picker.getContentView());
		bottomFullDialog.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomFullDialog.dismiss();
			}
		});
		bottomFullDialog.findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker index matches ss, so the chosen name is written straight into the
				// ship field.
				int index = picker.getSelectedIndex();
				shipno.setText(ss[index]);
				shipno.setTextColor(getContext().getColor(R.color.black));
				bottomFullDialog.dismiss();
			}
		});
	}

	/**
	 * Formats today as year-month-day with zero padding: month index 0 and day 5 give "-01-05"
	 * after the year.
	 */
	private void updateToday() {
		today = new StringBuilder().append(mYear).append('-')
				.append(mMonth + 1 < 10 ? '0' + "" + (mMonth + 1) : mMonth + 1)
				.append('-').append((mDay < 10) ? '0' + "" + mDay : mDay);
	}

	private int mYear;
	private int mMonth;
	private int mDay;

	/**
	 * A picked date is compared with today. An earlier date is refused and the date currently
	 * held is kept.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Compares year, then month, then day against the current calendar, so any picked day
			// before today counts as earlier.
			Calendar now = Calendar.getInstance();
			int tYear = now.get(Calendar.YEAR), tMonth = now.get(Calendar.MONTH), tDay = now.get(Calendar.DAY_OF_MONTH);
			if (year < tYear
					|| ((year == tYear) && monthOfYear < tMonth)
					|| ((year == tYear) && (monthOfYear == tMonth) && dayOfMonth < tDay)) {

				// dateAlertIsShown stops a second alert from stacking while one is open; closing
				// the alert resets it.
				if (!dateAlertIsShown) {
					new AlertDialog.Builder(getActivity())
							.setTitle("预约日期错误")
							.setMessage("无法预约当前日期之前的预约日期!")
							.setPositiveButton(
									"确定",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dateAlertIsShown = false;
										}
									})
							.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
									dateAlertIsShown = false;
								}
							}).show();
					dateAlertIsShown = true;
				}
			} else {
				// An accepted date invalidates the slot: the check flag is cleared and the time
				// label emptied, so a slot must be picked and checked again.
				mYear = year;
				mMonth = monthOfYear;
				mDay = dayOfMonth;
				allowedAppointment = false;
				tv_appoint_time.setText("");

			}
			// Runs in both branches; after a refusal it only redraws the date still held.
			updateDate();
		}
	};

	/**
	 * Hides all four unit buttons and clears the check first, so a station with fewer units does
	 * not keep buttons from the previous station; the reply shows the ones it fills.
	 */
	private void getStationUnit(String stationId) {

		unitRMB.setVisibility(View.GONE);
		unitTon.setVisibility(View.GONE);
		unitL.setVisibility(View.GONE);
		unitBarrel.setVisibility(View.GONE);
		radioGroup.clearCheck();

		// The request is sent only when RegexUtils.isNull reports the id as not null.
		if (!RegexUtils.isNull(stationId)) {
			transferListener.transfermsg(
					MyApplication.threeParamsJson("stnCodes", stationId, "stnattrcode", "35950037",
							"tenantid", ServiceCodes.TANANT_ID), FLAG_STATIONUNIT);
		}
	}

	private void getAreaSpinnerInfo() {
		transferListener.transfermsg(
				MyApplication.twoParamsJson("code", "35950001", "tenantid",ServiceCodes.TANANT_ID),
				FLAG_STATIONAREA);
	}

	/**
	 * Sends a bare key string rather than JSON; the FLAG_TIME reply fills timeList.
	 */
	private void getTimeSpinner() {
		transferListener.transfermsg("appointOilDate", FLAG_TIME);
	}

	@Override
	public void onAttach(Activity activity) {
		try {
			// The host activity must implement TransferListener; any other host fails here with a
			// ClassCastException before the view is created.
			transferListener = (TransferListener) activity;
		} catch (Exception e) {
			throw new ClassCastException(activity.toString()
					+ "must implement transferListener");
		}
		super.onAttach(activity);
	}

	/**
	 * Same picker panel as the ship picker; confirm copies the chosen product name into
	 * tv_gas_level.
	 */
	private void setGasLevelSpinner(final String[] ss) {
		if (bottomFullDialog != null) {
			bottomFullDialog = null;
		}
		bottomFullDialog = (BottomFullDialog) new XPopup.Builder(getContext())
				.dismissOnTouchOutside(true)
				.dismissOnBackPressed(true)
				.asCustom(new BottomFullDialog(getContext(), 6, 1, 3));
		bottomFullDialog.show();
		LinearLayout llo_content = (LinearLayout) bottomFullDialog.findViewById(R.id.llo_content);
		final SinglePicker<String> picker = new SinglePicker<>(getActivity(), ss);
		picker.setAnimationStyle(R.style.Animation_CustomPopup);
		picker.setTextSize(18);
		picker.setSelectedIndex(3);
		picker.setTextColor(getResources().getColor(R.color.color_gray_deep));
		picker.setDividerColor(0xEBEBEB);
		llo_content.addView(picker.getContentView());
		bottomFullDialog.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomFullDialog.dismiss();
            }
        });
        bottomFullDialog.findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = picker.getSelectedIndex();
                tv_gas_level.setText(ss[index]);
                tv_gas_level.setTextColor(getContext().getResources().getColor(R.color.black));
                bottomFullDialog.dismiss();
            }
        });
	}
	/**
	 * Asks which submit buttons the station allows; the reply goes to setPayTypeVisible.
	 */
	protected void getStationPay(String stationId){
		if (!RegexUtils.isNull(stationId)){
		transferListener.transfermsg(
				MyApplication.twoParamsJson("stncode", stationId, "tenantId",ServiceCodes.TANANT_ID),
				FLAG_STATIONPAY);
		}
	}
	/**
	 * Reverse lookup: returns the first key whose value equals sourceT, in map order, or "" when
	 * none matches. For example, a map of "7" to "A" turns "A" into "7".
	 */
	public static String getKeyByValue(String sourceT, Map<String, String> map) {
		StringBuilder sb = new StringBuilder();
		Set<String> set = map.keySet();
		for (String key : set) {
			if (sourceT.equals(map.get(key))) {
				sb.append(key);
				break;
			}
		}
		return sb.toString();
	}

	/**
	 * Shows the slot names; confirm either blocks for a missing ship or stores the slot and starts
	 * the availability check.
	 */
	private void setTimeSpinner(final String[] ss) {


		if (bottomFullDialog != null) {
			bottomFullDialog = null;
		}
		bottomFullDialog = (BottomFullDialog) new XPopup.Builder(getContext())
				.dismissOnTouchOutside(true)
				.dismissOnBackPressed(true)
				.asCustom(new BottomFullDialog(getContext(), 6, 1, 3));
		bottomFullDialog.show();
		LinearLayout llo_content = (LinearLayout) bottomFullDialog.findViewById(R.id.llo_content);
		final SinglePicker<String> picker = new SinglePicker<>(getActivity(), ss);
		picker.setAnimationStyle(R.style.Animation_CustomPopup);
		picker.setTextSize(18);
		picker.setSelectedIndex(3);
		picker.setTextColor(getResources().getColor(R.color.color_gray_deep));
		picker.setDividerColor(0xEBEBEB);
		llo_content.addView(picker.getContentView());
		bottomFullDialog.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomFullDialog.dismiss();
			}
		});
		bottomFullDialog.findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int index = picker.getSelectedIndex();
				// First mode with an empty ship list, or second mode with no typed ship: an alert
				// is shown and the time label is cleared, so submit still finds no time.
				if (shipNoIsNull && rb1IsSelected) {
					showNoShipDialog();
					tv_appoint_time.setText("");
				} else if (!rb1IsSelected
						&& shipno.getText().toString().length() == 0) {
					showNoShipDialog2();
					tv_appoint_time.setText("");
				} else {
					// The slot's value, not its shown name, becomes currentTime for the timestamp.
					currentTime = new StringBuilder()
							.append(timeList.get(index).getValue());
					// Cleared before the check, so submit stays blocked until the
					// FLAG_CHECKTIMEPOINT reply answers "TRUE".
					allowedAppointment = false;
					checkAppointment();
					tv_appoint_time.setText(timeList.get(index).getName());
				}
				tv_appoint_time.setTextColor(getContext().getResources().getColor(R.color.black));

				bottomFullDialog.dismiss();
			}
		});
		// In the first mode with no ships, the alert appears as soon as the picker opens, not only
		// on confirm.
		if (shipNoIsNull && rb1IsSelected) {
			showNoShipDialog();
		}

	}

	/**
	 * Confirm opens MainTabActivity with index "MyNoShipNo".
	 */
	private void showNoShipDialog() {
		new AlertDialog.Builder(getActivity()).setTitle("无预约船号")
				.setMessage("请去我的页面添加船只信息!")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(getActivity(),
								MainTabActivity.class);
						intent.putExtra("index", "MyNoShipNo");
						startActivity(intent);
					}
				}).show();
	}

	private void showNoShipDialog2() {
		new AlertDialog.Builder(getActivity()).setTitle("无法预约选择时间")
				.setMessage("请输入预约船只号!").setPositiveButton("确定", null).show();
	}

	/**
	 * Builds the timestamp from currentDate and currentTime; the first mode sends the ship's id
	 * from shipNoMap, the second sends the ship text as typed. Needs gasStation and currentTime to
	 * be set.
	 */
	protected void checkAppointment() {
		if (rb1IsSelected) {
			transferListener.transfermsg(MyApplication.fourParamsJson(
					"oilstationNo", gasStation.getStnCode(), "appointoildate",
					currentDate.toString() + currentTime.toString(), "vessel",
					getKeyByValue(shipno.getText().toString(), shipNoMap),"tenantid", ServiceCodes.TANANT_ID), FLAG_CHECKTIMEPOINT);
		} else {
			transferListener.transfermsg(MyApplication.fourParamsJson(
					"oilstationNo", gasStation.getStnCode(), "appointoildate",
					currentDate.toString() + currentTime.toString(), "vessel",
					shipno.getText().toString(),"tenantid", ServiceCodes.TANANT_ID), FLAG_CHECKTIMEPOINT);
		}
	}
	/**
	 * The right button dials the station's phone directly with ACTION_CALL; the left button only
	 * closes the dialog.
	 */
	private void makeCall() {
		final MyDialog myDialog = new MyDialog(getContext());
		myDialog.show();
		myDialog.setListener(new MyDialog.DialogClickListener() {
			@Override
			public void onLeftBtnClick(Dialog dialog) {
				myDialog.dismiss();
			}
			@Override
			public void onRightBtnClick(Dialog dialog) {
				myDialog.dismiss();
				Intent intent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + gasStation.getPhone()));
				getContext().startActivity(intent);
			}
		});
		myDialog.setDialogTitle("拨打电话："+gasStation.getPhone());
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			getActivity().finish();
			break;
		case R.id.radio_app1:
			// Mode buttons set the same visibility, flag and styling that onResume applies from
			// the intent.
			ll_appointment_outer.setVisibility(View.GONE);
			rb1IsSelected = true;
			radio_app1.setBackgroundResource(R.drawable.icon_orange_round);
			radio_app1.setTextColor(Color.WHITE);
			radio_app2.setBackground(null);
			radio_app2.setTextColor(getResources().getColor(R.color.tv_orange));
			break;
		case R.id.radio_app2:
			ll_appointment_outer.setVisibility(View.VISIBLE);
			rb1IsSelected = false;
			radio_app1.setBackground(null);
			radio_app1.setTextColor(getResources().getColor(R.color.tv_orange));
			radio_app2.setBackgroundResource(R.drawable.icon_orange_round);
			radio_app2.setTextColor(Color.WHITE);
			break;
		case R.id.appoint_submit:
			submit(false);
			break;
		case R.id.appoint_online:
			submit(true);
            break;
		case R.id.more_station:
			startActivity(new Intent(getActivity(), GasStationListActivity.class));
			break;
		case R.id.call:
			if(gasStation!=null){
                makeCall();
            }
			break;
		case R.id.et_ship_no:
			setShipNoSpinner(shipNoValues);
			break;
		case R.id.tv_gas_level:
			// Products are checked before the picker opens; an empty list only shows a toast.
			if (gasLevelValues==null||gasLevelValues.length==0) {
				ToastUtils.showShort("该站未设置油品类型");
			} else {
				setGasLevelSpinner(gasLevelValues);
			}
			break;
		case R.id.tv_appointed_date:
			// The picker opens at the held date, and mDateSetListener checks the choice against
			// today.
			Dialog dialog = new DatePickerDialog(getActivity(),
					R.style.dialog_date, mDateSetListener, mYear, mMonth,
					mDay);
			dialog.show();

			break;
		case R.id.tv_appoint_time:
			// Builds the picker's labels from timeList in order, so picker index i matches
			// timeList entry i.
			if (timeList != null && timeList.size() > 0) {
				String[] time = new String[timeList.size()];
				for (int i = 0; i < timeList.size(); i++) {
					time[i] = timeList.get(i).getName();
				}
				setTimeSpinner(time);
			} else {
				ToastUtils.showShort("暂时无法获取可预约时间段");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Validates the form in a fixed order and stops at the first failure; if every check passes,
	 * it sends the appointment JSON as an offline order or, when isOnPay, as an online-pay order.
	 */
	private void submit(boolean isOnPay) {
		// Maps the checked button to unitMap's key at that button's position (first, second,
		// third, fourth), the same order the unit reply used to fill the labels; with no units
		// loaded, lastUnitid keeps its previous value.
		Set<String> set=unitMap!=null?unitMap.keySet():new LinkedHashMap<String,String>().keySet();
		if (set.size()>0) {
			String unitStrs[]=new String[set.size()];
			set.toArray(unitStrs);
			if (unitRMB.isChecked()){
				lastUnitid=unitStrs[0];
			}
			if (unitTon.isChecked()) {
				lastUnitid=unitStrs[1];
			}
			if (unitL.isChecked()){
				lastUnitid=unitStrs[2];
			}
			if (unitBarrel.isChecked()){
				lastUnitid=unitStrs[3];
			}
		}
		repName = (EditText) root.findViewById(R.id.et_rep_name);
		repPhone = (EditText) root.findViewById(R.id.et_rep_phone);
		if (rb1IsSelected) {
			if (name.getText() == null
					|| name.getText().toString().length() == 0) {
				ToastUtils.showShort("请添加预约人");
			} else if (phone.getText() == null
					|| phone.getText().toString().length() == 0) {
				ToastUtils.showShort("请添加预约人手机号");
			} else if (shipno.getText() == null
					|| TextUtils.isEmpty(shipno.getText().toString())) {
				ToastUtils.showShort("请添加预约船只名称");
			} else if (amount.getText() == null
					|| amount.getText().toString().length() == 0) {
				ToastUtils.showShort("请输入预约加油量");
			} else if (tv_appoint_time.getText() == null
					|| TextUtils.isEmpty(tv_appoint_time.getText().toString())) {
				ToastUtils.showShort("请输入预约时间");
			} else if (gasStation == null) {
				ToastUtils.showShort("请选择加油站");
			} else if (tv_gas_level.getText() == null
					|| TextUtils.isEmpty(tv_gas_level.getText().toString())) {
				ToastUtils.showShort("请选择油品");
			} else if (!PhoneUtil.CheckNumberOfPhone(phone.getText().toString())) {
				PhoneUtil.ShowAlertMessage(getActivity());
			} else if (!allowedAppointment) {
				ToastUtils.showShort("请输入预约时间");
			}
			else if (parseAmount(amount.getText().toString())>0) {
				appBean=new AppointmentBean();
				appBean.setAppointName(name.getText().toString());
				// The timestamp is the padded date digits followed by the slot value.
				appBean.setAppointOilDate(currentDate.toString()
						+ currentTime.toString());
				appBean.setAppointPhone(phone.getText().toString());
				// The first mode sends both the ship id, looked up from the shown name, and the
				// name itself.
				appBean.setAppointshipid(getKeyByValue(shipno.getText().toString(), shipNoMap));
				appBean.setAppointshipNo(shipno.getText().toString());
				appBean.setAppointSubDate(DateUtil.getCurrentTime());
				appBean.setAppointType("0");
				appBean.setAreaStation(areaMap.get(gasStation.getRegion()));
				appBean.setOilProduct(tv_gas_level.getText().toString());
				appBean.setOilProductCode(getKeyByValue(tv_gas_level
						.getText().toString(), gasLevelMap));
				appBean.setOilstationName(gasStation.getShortName());
				appBean.setOilstationNo(gasStation.getStnCode());
				// The same formatted number goes into amount or quantity depending on which unit
				// button is checked.
				if (unitRMBFlag){
					appBean.setAmount(transferToDecimal(amount.getText().toString()));
				} else {
					appBean.setAppointQuantity(transferToDecimal(amount.getText().toString()));
				}
				appBean.setUnit(lastUnitid);
				appBean.setUnitStr(lastUnitName);
				appBean.setUserid(MyApplication
						.getInstance().mPreferencesMan.getUserId());
				appBean.setTenantid(ServiceCodes.TANANT_ID);
				appBean.setSource("1");
				// Kept in statics so that later ship, area and product replies preselect or list
				// first what was just submitted.
				shipNoId = getKeyByValue(shipno.getText().toString(), shipNoMap);
				areaId = gasStation.getRegion();
				stationGlobleId = gasStation.getStnCode();
				oilTypeId=getKeyByValue(tv_gas_level.getText().toString(),
                        gasLevelMap);
				dialog.setMessage("正在提交预定订单......");
				dialog.show();
				// The online path marks the bean with onlinePaySource "1" and its reply opens the
				// payment screen; the other path leads to SuccessActivity.
				if (isOnPay){
					appBean.setOnlinePaySource("1");
					transferListener.transfermsg(SystemTool.gson.toJson(appBean), FLAG_ONLINE_PAY);
				}else {
					transferListener.transfermsg(SystemTool.gson.toJson(appBean), FLAG_ORDEROK);
				}
				Log.d("jordan", "appoint params:"+SystemTool.gson.toJson(appBean));
			} else {
				new AlertDialog.Builder(getActivity()).setTitle("提示")
						.setMessage("预约加油量要大于0!")
						.setPositiveButton("确定", null).show();
			}

		} else {
			// Second mode: also requires the second name and phone and validates both phone
			// numbers.
			if (name.getText() == null
					|| name.getText().toString().length() == 0) {
				ToastUtils.showShort("请添加预约人");
			} else if (phone.getText() == null
					|| phone.getText().toString().length() == 0) {
				ToastUtils.showShort("请添加预约人手机号");
			} else if (repName.getText() == null
					|| repName.getText().toString().length() == 0) {
				ToastUtils.showShort("请添加代预约人");
			} else if (repPhone.getText() == null
					|| repPhone.getText().toString().length() == 0) {
				ToastUtils.showShort("请添加代预约人手机号");
			} else if (shipno.getText() == null
					|| TextUtils.isEmpty(shipno.getText().toString())) {
				ToastUtils.showShort("请添加预约船只名称");
			} else if (amount.getText() == null
					|| amount.getText().toString().length() == 0) {
				ToastUtils.showShort("请输入预约加油量");
			} else if (tv_appoint_time.getText() == null
					|| TextUtils.isEmpty(tv_appoint_time.getText().toString())) {
				ToastUtils.showShort("请输入预约时间");
			} else if (gasStation == null) {
				ToastUtils.showShort("请选择加油站");
			} else if (tv_gas_level.getText() == null
					|| TextUtils.isEmpty(tv_gas_level.getText().toString())) {
				ToastUtils.showShort("请选择油品");
			} else if (!PhoneUtil.CheckNumberOfPhone(phone.getText().toString())) {
				PhoneUtil.ShowAlertMessage(getActivity());
			} else if (!PhoneUtil.CheckNumberOfPhone(repPhone.getText()
					.toString())) {
				PhoneUtil.ShowAlertMessage2(getActivity());
			} else if (!allowedAppointment) {
				ToastUtils.showShort("请输入预约时间");
			}
			else if (parseAmount(amount.getText().toString())>0) {
				AppointmentBean appBean = new AppointmentBean();
				appBean.setAppointName(name.getText().toString());
				appBean.setAppointOilDate(currentDate.toString()
						+ currentTime.toString());
				appBean.setAppointPhone(phone.getText().toString());
				// The ship is typed text here, so no ship id is sent and shipNoId is cleared
				// below.
				appBean.setAppointshipid("");
				appBean.setAppointshipNo(shipno.getText().toString());
				appBean.setAppointSubDate(DateUtil.getCurrentTime());
				appBean.setAppointType("1");
				appBean.setAreaStation(areaMap.get(gasStation.getRegion()));
				appBean.setOilProduct(tv_gas_level.getText().toString());
				appBean.setOilProductCode(getKeyByValue(tv_gas_level
						.getText().toString(), gasLevelMap));
				appBean.setOilstationName(gasStation.getShortName());
				appBean.setOilstationNo(gasStation.getStnCode());
				if (unitRMBFlag){
					appBean.setAmount(transferToDecimal(amount.getText().toString()));
				} else {
					appBean.setAppointQuantity(transferToDecimal(amount.getText().toString()));
				}
				appBean.setUnit(lastUnitid);
				appBean.setUnitStr(lastUnitName);
				appBean.setUserid(MyApplication
						.getInstance().mPreferencesMan.getUserId());
				appBean.setReplAceappointName(repName.getText().toString());
				appBean.setReplAceappointPhone(repPhone.getText().toString());
				appBean.setTenantid(ServiceCodes.TANANT_ID);
				appBean.setSource("1");
				shipNoId = "";
				areaId = gasStation.getRegion();
				stationGlobleId = gasStation.getStnCode();
				oilTypeId=getKeyByValue(tv_gas_level.getText().toString(),
                        gasLevelMap);
				dialog.setMessage("正在提交预定订单......");
				dialog.show();
				if (isOnPay){
					appBean.setOnlinePaySource("1");
					transferListener.transfermsg(SystemTool.gson.toJson(appBean), FLAG_ONLINE_PAY);
				}else {
					transferListener.transfermsg(SystemTool.gson.toJson(appBean), FLAG_ORDEROK);
				}
				Log.d("conn", "appoint params:"+SystemTool.gson.toJson(appBean));
			} else {
				new AlertDialog.Builder(getActivity()).setTitle("提示")
						.setMessage("预约加油量要大于0!")
						.setPositiveButton("确定", null).show();
			}
		}


	}
	/**
	 * Pattern ".000" always gives three decimals and no leading zero: "5" becomes "5.000", "0.5"
	 * becomes ".500". Callers pass only text that parseAmount has already read as above 0.
	 */
	private String transferToDecimal(String str){
		String result="";
		DecimalFormat df = new DecimalFormat(".000");
		result=df.format(Double.valueOf(str));
		return result;
	}

	/**
	 * Returns 0 instead of throwing on bad input, so callers can treat it as an amount that is not
	 * positive.
	 */
	private double parseAmount(String str){
		try {
			return Double.valueOf(str);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * The label shows unpadded year-month-day, while currentDate is zero padded with no
	 * separators: month index 2 and day 7 show "-3-7" but store "0307" after the year.
	 */
	protected void updateDate() {
		tv_appointed_date.setText(new StringBuilder()
				.append(mYear).append('-').append(mMonth + 1).append('-')
				.append(mDay));
		currentDate = new StringBuilder().append(mYear)
				.append(mMonth + 1 < 10 ? '0' + "" + (mMonth + 1) : mMonth + 1)
				.append((mDay < 10) ? '0' + "" + mDay : mDay);

	}

	@Override
	public void transfermsg(String s, int flag) {
		Log.d("conn", "transfermsg msg:" + s + "/code" + flag);
		JSONObject reader;
		int i = 0;
		if (flag == FLAG_STATIONAREA) {
			try {
				reader = new JSONObject(s);
				Iterator<String> keys = reader.keys();

				// Rebuilds areaMap: the entry whose key matches the station's region, or else
				// areaId, is held back and added last.
				areaMap = new LinkedHashMap<String, String>();
                String temp = "";
				String temp2 = "";
                String temp3 = "";
                String temp4 = "";
				while (keys.hasNext()) {
					String key = keys.next();
					String value = reader.get(key).toString();
					if (gasStation != null
							&&gasStation.getRegion().trim()
                                    .equals(key.trim())) {
                        temp = key;
                        temp2 = value;
                    } else if (null != areaId
							&& !areaId.equals("")
							&&areaId.trim()
                                    .equals(key.trim())) {
                        temp3 = key;
                        temp4 = value;
                    } else {
                        areaMap.put(key, value);
                    }
				}
				if (gasStation!= null && temp.length() > 0
						&& temp2.length() > 0) {
					areaMap.put(temp, temp2);
				} else if (null != areaId && !areaId.equals("")
						&&temp3.length() > 0
                        && temp4.length() > 0) {
                    areaMap.put(temp3, temp4);
                }

				// When a match is possible, the array is filled from the end: keys A,B,C with
				// region B give map order A,C,B and array B,C,A, putting the match at index 0.
				String areaArray[] = new String[areaMap.size()];
				if (gasStation!= null || (null != areaId
						&& !areaId.equals("")
						&&temp3.length() > 0
                        && temp4.length() > 0)) {
                    i = areaMap.size() - 1;
				}
				for (String area : areaMap.values()) {
					areaArray[i] = area;
					if ((gasStation!= null) || (null != areaId
							&&!areaId.equals("")
							&&temp3.length() > 0
                            &&temp4.length() > 0)) {
                        i--;
                    } else {
                        i++;
					}
				}
				// Only an empty area list requests time slots here; otherwise the product reply
				// does that.
				if (areaArray.length == 0) {
					getTimeSpinner();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (flag == FLAG_TIME) {
			try {
				// An empty reply or "{}" leaves the earlier timeList in place and only closes the
				// loading dialog.
				if (s.toString().length() == 0||s.equals("{}")) {
					mainDialog.dismiss();
				} else {
					JSONArray reader2 = new JSONArray(s);
					timeList = new ArrayList<NameValuePairs>();
					for (i = 0; i < reader2.length(); i++) {

						JSONObject row = reader2.getJSONObject(i);

						NameValuePairs nameValuePairs=new NameValuePairs();
						nameValuePairs.setName(row.getString("cname"));
						nameValuePairs.setValue(row.getString("dataValue"));
						timeList.add(nameValuePairs);


					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (flag == FLAG_INFO) {
			// Fills name and phone from the member record; a null parse shows a toast instead.
			MemDetail bean = SystemTool.gson.fromJson(s, MemDetail.class);
			if (bean == null) {
				ToastUtils.showShort("您尚未登录");
			} else {
				freshMyinfo(bean);
			}
		}else if (flag == FLAG_STATIONUNIT) {
            try {
				// The reply is an object keyed by station code; the inner object maps unit id to
				// unit name.
				JSONObject reader3 = new JSONObject(s).getJSONObject(stationGlobleId);
                Iterator<String> keys3 = reader3.keys();
                unitMap=new LinkedHashMap<>();
                int i1 = 0;
				while (keys3.hasNext()) {
                    String key3 = keys3.next();
                    String value3 = reader3.get(key3).toString();
                    unitMap.put(key3, value3);
				}
				Set<String> set=unitMap.keySet();
				String unitStrs[]=new String[unitMap.values().size()];
				unitMap.values().toArray(unitStrs);

				// Up to four units go to the four buttons in reply order, and each is shown and
				// labeled; further units get no button.
				for (String key3:set) {
					if (i1 == 0) {
						unitRMB.setVisibility(View.VISIBLE);
						unitRMB.setText(unitStrs[i1]);
						// Checks the button whose label equals the name saved after the last
						// successful order; checking it runs the group listener, which sets
						// lastUnitName and tv_unit.
						if (MyApplication.getInstance().mPreferencesMan.getLastUnitName().equals(unitStrs[i1])){
							unitRMB.setChecked(true);
						}
					} else if (i1 == 1) {
						unitTon.setVisibility(View.VISIBLE);
						unitTon.setText(unitStrs[i1]);
						if (MyApplication.getInstance().mPreferencesMan.getLastUnitName().equals(unitStrs[i1])){
							unitTon.setChecked(true);
						}
					} else if (i1 == 2) {
						unitL.setVisibility(View.VISIBLE);
						unitL.setText(unitStrs[i1]);
						if (MyApplication.getInstance().mPreferencesMan.getLastUnitName().equals(unitStrs[i1])){
							unitL.setChecked(true);
						}
					} else if (i1 ==  3){
						unitBarrel.setVisibility(View.VISIBLE);
						unitBarrel.setText(unitStrs[i1]);
						if (MyApplication.getInstance().mPreferencesMan.getLastUnitName().equals(unitStrs[i1])){
							unitBarrel.setChecked(true);
						}
					}
					i1++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (flag == FLAG_STATIONPAY){
			try {
				JSONObject jsonObject=new JSONObject(s);
				// When reserve2 is "0", only the offline submit is shown. When it is "1", offline
				// and online are both shown. A missing key throws JSONException, which
				// is caught, so nothing changes.
				String payType=jsonObject.getString("reserve2");
				setPayTypeVisible(payType);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if (flag == FLAG_GASPRODUCT) {
			try {
				// Same scheme as the areas: a product matching oilTypeId is added last, then the
				// array is filled backwards, so that product is offered at index 0.
				JSONObject reader3 = new JSONObject(s);
				Iterator<String> keys3 = reader3.keys();

				gasLevelMap = new LinkedHashMap<String, String>();
				int i1 = 0;
				String temp0 = "";
				String temp1 = "";
				while (keys3.hasNext()) {
					String key3 = keys3.next();
					String value3 = reader3.get(key3).toString();
					if (null != oilTypeId && !oilTypeId.equals("")
							&&oilTypeId.trim()
                            .equals(key3.trim())) {
                        temp0 = key3;
                        temp1 = value3;
                    } else {
                        gasLevelMap.put(key3, value3);
                    }
                }
                if (null != oilTypeId && !oilTypeId.equals("")
                        && temp0.length() > 0
                        && temp1.length() > 0) {
                    gasLevelMap.put(temp0, temp1);
                }
                gasLevelValues = new String[gasLevelMap.size()];
                if (null != oilTypeId && !oilTypeId.equals("")
                        && temp0.length() > 0
                        && temp1.length() > 0) {
                    i1 = gasLevelMap.size() - 1;
                }
				for (String gasLevel : gasLevelMap.values()) {
					gasLevelValues[i1] = gasLevel;
					if ((null != oilTypeId && !oilTypeId.equals("")
                            && temp0.length() > 0
                            && temp1.length() > 0)) {
                        i1--;
                    } else {
                        i1++;
					}
				}
				if (mainDialog != null && mainDialog.isShowing()) {
					mainDialog.dismiss();
				}
				// Time slots are requested after every product reply, so they refresh whenever the
				// station changes.
				getTimeSpinner();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (flag == FLAG_SHIPNO) {
			// shipNoMap is cleared here, so each reply replaces the ships held before.
			// shipNoValues always follows the map's iteration order.
			try {
				reader = new JSONObject(s);
				Iterator<String> keys = reader.keys();

				int position = 0, currentId = 0;
				// Ship replies overwrite the map, so ships no longer on the server disappear.
				shipNoMap.clear();
				while (keys.hasNext()) {
					String key = keys.next();
					String value = reader.get(key).toString();
					shipNoMap.put(key, value);
				}

				shipNoValues = new String[shipNoMap.size()];
				int i2 = 0;
				for (String shipNo : shipNoMap.values()) {
					// Records the position of the ship last submitted so it can be written back
					// into the ship field below.
					if (null != shipNoId && !shipNoId.equals("")
							&&shipNoId.equals(getKeyByValue(shipNo, shipNoMap))) {
						position = currentId;
					}
					shipNoValues[i2] = shipNo;
					i2++;
					currentId++;
				}
				shipNoIsNull = false;
				if (shipNoValues.length == 0) {
					shipNoIsNull = true;
				}
				if (!shipNoIsNull && null != shipNoId && !shipNoId.equals("")) {
					shipno.setText(shipNoValues[position]);
				}
				// Requests areas only after the ships are in place.
				getAreaSpinnerInfo();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (flag == FLAG_CHECKTIMEPOINT) {
			// Any reply other than exactly "TRUE" rejects the slot, shows the reply text and
			// clears the time label.
			if (!s.equals("TRUE")) {
				allowedAppointment = false;
				new AlertDialog.Builder(getActivity()).setTitle("预约")
						.setMessage("此时段无法预约!\n" + s)
						.setPositiveButton("确定", null).show();
				tv_appoint_time.setText("");
			} else {
				allowedAppointment = true;
			}
		} else if (flag == FLAG_ORDEROK) {
			// The unit is saved only after a successful offline order, so the next unit reply can
			// preselect it.
			MyApplication.getInstance().mPreferencesMan.setLastUnitName(lastUnitName);
			dialog.dismiss();
			Intent intent= new Intent(getActivity(), SuccessActivity.class);
			intent.putExtra("isAppoint",true);
			intent.putExtra("appointOrderid", s);
			intent.putExtra("gasStation",gasStation);
			getActivity().startActivity(intent);

		} else if (flag == 51) {
			dialog.dismiss();
			shipNoId = "";
			areaId = "";
			stationGlobleId = "";
			oilTypeId = "";
			new AlertDialog.Builder(getActivity()).setTitle("预约提交")
					.setMessage(s)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (rb1IsSelected) {
								name.setText("");
								phone.setText("");
								amount.setText("");
							} else {
								name.setText("");
								phone.setText("");
								amount.setText("");
								repName.setText("");
								repPhone.setText("");
							}
						}
					}).show();
		}else if (flag == FLAG_ONLINE_PAY){
			// Closes the submit dialog and opens the payment screen with the order parsed from the
			// reply.
			if (dialog!=null&&dialog.isShowing()){
				dialog.dismiss();
			}
			startPaymentActivity(SystemTool.gson.fromJson(s, OrderListBean.class));
		}else if (flag == FLAG_STATISTIC){
			getUserInfo();
		}else if (flag == FLAG_OTHERS){
			new AlertDialog.Builder(getActivity()).setTitle("")
					.setMessage(s)
					.setPositiveButton("确定", null).show();
			if (mainDialog!=null && mainDialog.isShowing()){
				mainDialog.dismiss();
			}
			if (dialog!=null&&dialog.isShowing()){
				dialog.dismiss();
			}
		} else if (flag == FLAG_DEFAULTSHIPNO) {

			// An empty reply or "{}" adds nothing, but the full ship list is still requested.
			try {
				if (s.toString().length() == 0||s.equals("{}")) {
				} else {
					reader = new JSONObject(s);
					String id = reader.getString("vesselid");
					String name = reader.getString("vesselName");
					shipNoMap.put(id, name);
				}
				getShipNoSpinner();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void transferGasStationMsg(String s, int i) {

	}
	/**
	 * "0" shows only the offline submit and "1" shows both buttons; any other value, including
	 * null, leaves the visibility unchanged.
	 */
	private void setPayTypeVisible(String type){
		if (type!=null&&type.equals("0")){
			submit.setVisibility(View.VISIBLE);
			submitOnline.setVisibility(View.GONE);
		} else if (type!=null&&type.equals("1")){
			submit.setVisibility(View.VISIBLE);
			submitOnline.setVisibility(View.VISIBLE);
		}
	}
	private void startPaymentActivity(OrderListBean orderListBean) {
		Intent intent = new Intent(getActivity(), PaymentDetailActivity.class);
		intent.putExtra("orderBean", orderListBean);
		startActivity(intent);
	}
	/**
	 * Overwrites whatever is in the name and phone fields with the member record.
	 */
	private void freshMyinfo(MemDetail detail) {
		name.setText(detail.getName());
		phone.setText(detail.getMobilePhone());
	}

	@Override
	public void transferMoreMsg(String s, int i) {

	}


	/**
	 * Posts a station query directly instead of through the host listener; on code "0", the first
	 * returned station is applied with the same requests that onResume sends.
	 */
	public void getGasStation(String stnName,int region) {

		JSONObject json = new JSONObject();
		try {
			json.put("stnName", stnName);
			// Region -1 means no region filter, so the key is left out of the query.
			if (region!=-1) {
				json.put("region", region);
			}
			json.put("tenantid",ServiceCodes.TANANT_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		BasicInternetCmdBean bean = new BasicInternetCmdBean();
		bean.setData(json.toString());
		bean.setServiceCode("com.ptpec.mobile.service.StnInfoService,stnListNew");
		DaocheOkhttpManager.getInstance().postNetNoEncrypt2(ServiceCodes.getServiceHost(getContext()),
				SystemTool.gson.toJson(bean), new DaocheOkhttpManager.ResultCallback() {
					@Override
					public void onFailed(Request request, IOException e) {
						// A network failure only shows a toast and closes the dialog; the form
						// keeps no station.
						ToastUtils.showShort("查询失败");
						MyApplication.closeDialog(dialog);
					}

					@Override
					public void onSuccess(String data) {
						MyApplication.closeDialog(dialog);
						CommonResponse common = SystemTool.gson.fromJson(data, CommonResponse.class);
						String code = common.getCode();
						if (!TextUtils.isEmpty(code) && code.equals("0")) {
							try {
								List<GasStation> list = com.alibaba.fastjson.JSONArray.parseArray(common.getSuccess(), GasStation.class);
								// An empty list leaves the station unset, so the unit, payment and
								// product requests are not sent.
								if (list.size() > 0) {
									gasStation = list.get(0);
									station_name.setText(gasStation.getShortName());
									station_addr.setText(gasStation.getAddress());
									stationGlobleId = gasStation.getStnCode();
									getStationUnit(gasStation.getStnCode());
									getStationPay(gasStation.getStnCode());
									transferListener.transfermsg(MyApplication.threeParamsJson("stnattrcode","99000000","stationid",stationGlobleId,"tenantid",
											ServiceCodes.TANANT_ID), FLAG_GASPRODUCT);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}
				});
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closing the submit dialog on pause keeps it from staying visible while another screen,
		// such as the success screen, is open.
		if (dialog!=null && dialog.isShowing()){
			dialog.dismiss();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// The loading dialog is closed once the fragment is no longer visible.
		if (mainDialog!=null && mainDialog.isShowing()){
			mainDialog.dismiss();
		}
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

	}
}
