/*
 * Runs a fuel appointment form inside a fragment: it loads the user's details, ship list, areas,
 * stations, fuel products, units and time slots, then submits an appointment. Every request goes
 * out through the host activity's TransferListener tagged with a FLAG_ constant, and transfermsg
 * here handles messages carrying the same flags. In most cases each handler issues the next
 * request, so data loads in a fixed chain: statistic, user info, default ship, ship list, areas,
 * stations, products, time slots. Static id fields keep the last submitted choices across fragment
 * instances, so the next load can move them to the front of each list.
 */
package com.mellavan.ddaddgas.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.dratatec.basic.utils.SystemTool;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.bean.AppointmentBean;
import com.mellavan.ddaddgas.bean.GasStation;
import com.mellavan.ddaddgas.bean.MemDetail;
import com.mellavan.ddaddgas.bean.OrderListBean;
import com.mellavan.ddaddgas.listener.TransferListener;
import com.mellavan.ddaddgas.utils.DateUtil;
import com.mellavan.ddaddgas.utils.PhoneUtil;
import com.mellavan.ddaddgas.utils.RegexUtils;
import com.mellavan.ddaddgas.views.InfoProgressDialog;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both ends of the message flow: it sends through the activity's listener and receives
 * replies in its own transfermsg, using the FLAG_ constants below to tell the kinds of message
 * apart.
 */
public class AppointmentFragment extends Fragment implements View.OnClickListener,
		TransferListener, DatePicker.OnDateChangedListener {

	public AppointmentFragment() {

	}

	/**
	 * Holds the chosen day as year-month-day with zero-padded month and day; it is rebuilt by
	 * updateToday.
	 */
	private StringBuilder today;
	/**
	 * Set in onAttach from the host activity; every server request in this fragment goes through
	 * it, so it must be set before onCreateView runs.
	 */
	private TransferListener transferListener;
	private ArrayAdapter<String> shipNoAdapter;
	private ArrayAdapter<String> areaAdapter;
	private ArrayAdapter<String> gasStationAdapter;
	private ArrayAdapter<String> gasLevelAdapter;
	private Spinner shipNoSpinner;
	private Spinner areaSpinner;
	private Spinner gasStationSpinner;
	private Spinner gasLevelSpinner;

	private EditText name;
	private EditText phone;
	private EditText shipno;
	private EditText amount;
	private EditText repName;
	private EditText repPhone;
	private Button date;
	private Button submit;
	private Button rb1;
	private Button rb2;
	private Button submitOnline;
	RadioGroup radioGroup;
	RadioButton unitRMB;
	RadioButton unitTon;
	RadioButton unitL;
	private LinearLayout ll1, ll2;
	private View v1, v2;
	/**
	 * These ids are static so they outlive the fragment instance: submit stores the chosen keys
	 * here, and the list handlers in transfermsg use them to put the same entries first on the
	 * next load.
	 */
	private static String stationId;
	private static String shipNoId;
	private static String areaId;
	private static String oilTypeId;
	/**
	 * Maps a ship id to its display name. The default ship is put in first and the full list is
	 * added after it, so insertion order decides the spinner order.
	 */
	private Map<String, String> shipNoMap;
	private static boolean rb1IsSelected = true;
	private int mYear;
	private int mMonth;
	private int mDay;

	private StringBuilder currentDate;
	private StringBuilder currentTime;
	private Map<String, String> areaMap;
	private Map<String, String> gasStationMap;
	private Map<String, String> unitMap;
	private Map<String, String> gasLevelMap;
	/**
	 * Largest number of digits kept after the decimal point in the amount field; it matches the
	 * three decimals written by transferToDecimal.
	 */
	private static final int DECIMAL_DIGITS = 3;
	/**
	 * Each flag tags one kind of request sent through transferListener and the matching reply
	 * handled in transfermsg; the values must stay distinct because transfermsg tells the cases
	 * apart by them alone.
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
	public static final int FLAG_ONLINE_PAY = 10;
	public static final int FLAG_OTHERS = 999;
	public static final int FLAG_STATISTIC = 11;
	public static final int FLAG_STATIONPAY = 12;
	private Spinner timeSpinner;
	private ArrayAdapter<String> timeAdapter;
	/**
	 * Holds the value sent for each time slot; index i here matches spinner position i + 1,
	 * because position 0 of the time spinner is a placeholder.
	 */
	private String[] timeValue;
	View root;
	InfoProgressDialog dialog;
	InfoProgressDialog mainDialog;
	/**
	 * Id of the station whose units were last requested; the FLAG_STATIONUNIT reply is read under
	 * this key, so it must be set before getStationUnit sends the request.
	 */
	String stationGlobleId;
	/**
	 * Station passed in the launching intent under "bean"; when present, its region and station
	 * code are moved to the front of the area and station lists.
	 */
	GasStation gs;
	AppointmentBean appBean;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached and reused when onCreateView runs again for this instance,
		// so the layout is inflated only once.
		if (root == null) {
			root = (ViewGroup) inflater.inflate(
					R.layout.activity_appointment, null);
		}
		// A user who is not logged in gets the bare layout without listeners or data loading; the
		// view is first taken out of any old parent, because a view that still has a parent cannot
		// be added to a new container.
		if (!MyApplication.isLogin()) {
			ViewGroup parent = (ViewGroup) root.getParent();
			if (parent != null) {
				parent.removeView(root);
			}
			return root;
		}

		// The extra is removed after reading so that later view creations for the same activity do
		// not reapply the same preferred station.
		gs = (GasStation) getActivity().getIntent().getSerializableExtra("bean");
		if (gs != null) {
			getActivity().getIntent().removeExtra("bean");
		}

		allowedAppointment = false;

		rb1 = (Button) root.findViewById(R.id.radio_app1);
		rb2 = (Button) root.findViewById(R.id.radio_app2);
		ll1 = (LinearLayout) root.findViewById(R.id.app_menuLayout4);
		ll2 = (LinearLayout) root.findViewById(R.id.app_menuLayout5);
		v1 = (View) root.findViewById(R.id.app_line1);
		v2 = (View) root.findViewById(R.id.app_line2);

		rb1.setOnClickListener(this);
		rb2.setOnClickListener(this);

		name = (EditText) root.findViewById(R.id.et_name);
		phone = (EditText) root.findViewById(R.id.et_phone);
		shipno = (EditText) root.findViewById(R.id.et_ship_no);
		shipNoSpinner = (Spinner) root.findViewById(R.id.spinner_appoint_shipno);
		radioGroup = (RadioGroup) root.findViewById(R.id.radioGroup);
		unitRMB = (RadioButton) root.findViewById(R.id.unitRMB);
		unitTon = (RadioButton) root.findViewById(R.id.unitTon);
		unitL = (RadioButton) root.findViewById(R.id.unitL);

		// Records whether the amount is a money amount (unitRMBFlag) and the label of the chosen
		// unit; submit uses the flag to choose between setAmount and setAppointQuantity, and the
		// label is saved after a successful order to preselect the unit next time.
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.unitRMB:
							unitRMBFlag = true;
							lastUnitName = unitRMB.getText().toString();
							break;
						case R.id.unitTon:
							unitRMBFlag = false;
							lastUnitName = unitTon.getText().toString();
							break;
						case R.id.unitL:
							unitRMBFlag = false;
							lastUnitName = unitL.getText().toString();
						default:
							break;
						}
					}
				});
		InputFilter iFilter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				CharSequence rel = null;
				if (!"".equals(source.toString())) {

					String[] s = dest.toString().split("//.");
					if (s.length > 1) {
						String fraction = s[1];
						int dif = fraction.length() + 1 - DECIMAL_DIGITS;
						if (dif > 0) {
							rel = source.subSequence(start, end - dif);
						}
					}
				}
				return rel;
			}
		};

		amount = (EditText) root.findViewById(R.id.et_gas_amount);
		// Limits the amount text to DECIMAL_DIGITS fraction digits by deleting any extra digit
		// right after it is typed.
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
			public void afterTextChanged(Editable edt) {
				// keep at most DECIMAL_DIGITS digits after the decimal point
				String temp = edt.toString();
				// No dot, or a dot at the very start, leaves the text untouched.
				int posDot = temp.indexOf(".");
				if (posDot <= 0)
					return;
				// Example: typing 5 onto "1.234" gives "1.2345"; the dot is at 1, 6 - 1 - 1 = 4
				// fraction digits is more than 3, so delete(5, 6) removes the new digit and
				// "1.234" remains. The delete calls this method again, which then finds three
				// digits and stops.
				if (temp.length() - posDot - 1 > DECIMAL_DIGITS) {
					edt.delete(posDot + DECIMAL_DIGITS + 1, posDot
							+ DECIMAL_DIGITS + 2);
				}
			}
		});

		if (rb1IsSelected) {
			ll1.setVisibility(View.GONE);
			ll2.setVisibility(View.GONE);
			v1.setVisibility(View.GONE);
			v2.setVisibility(View.GONE);
		} else {
			ll1.setVisibility(View.VISIBLE);
			ll2.setVisibility(View.VISIBLE);
			v1.setVisibility(View.VISIBLE);
			v2.setVisibility(View.VISIBLE);
			shipno.setVisibility(View.VISIBLE);
			shipNoSpinner.setVisibility(View.GONE);
		}

		// The map is renewed each time the view is created, so ships from an earlier load are not
		// kept even though the view itself is reused.
		shipNoMap = new LinkedHashMap<String, String>();
		dialog = new InfoProgressDialog(getActivity());
		mainDialog = new InfoProgressDialog(getActivity());
		mainDialog.setMessage("正在获取数据......");

		// Starts the loading chain; everything from user info to the time slots follows from the
		// reply to this request.
		setStatistic();
		setUnitSpinner();

		submit = (Button) root.findViewById(R.id.appoint_submit);
		submit.setOnClickListener(this);
		
		submitOnline = (Button) root.findViewById(R.id.appoint_online);
		submitOnline.setOnClickListener(this);
		
		date = (Button) root.findViewById(R.id.ex_appoint_date);
		date.setOnClickListener(this);
		// The form starts on the current day; updateToday and updateDate derive the stored date
		// strings and the button label from these three fields.
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		updateToday();
		updateDate();
		// Detaches the cached view from a previous container before handing it back, because a
		// view that already has a parent cannot be attached again.
		ViewGroup parent = (ViewGroup) root.getParent();
		if (parent != null) {
			parent.removeView(root);
		}
		return root;
	}

	/**
	 * Shows the loading dialog and sends a six-field activity record for the current user; its
	 * reply, handled under FLAG_STATISTIC, triggers getUserInfo. If no profile or mobile phone is
	 * stored, the dialog is closed, a toast is shown and the chain never starts.
	 */
	private void setStatistic() {
		mainDialog.show();
		if(MyApplication.getCrmBean()!=null&&MyApplication.getCrmBean().getMobilephone()!=null){
		transferListener
				.transfermsg(
						MyApplication
								.sixParamsJson("tenantid",
										ServiceCodes.TANANT_ID,
										"userName",MyApplication.getCrmBean().getMobilephone().trim(),
										"userId",MyApplication.getInstance().mPreferencesMan.getUserId(),
										"activeType","04",
										"cname", "首页-预约加油",
										"actDesc",""), 
						FLAG_STATISTIC);
		}else {
			mainDialog.dismiss();
			Toast.makeText(getActivity(), "无个人信息，请重新登陆。", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Asks for the member's details; the FLAG_INFO reply fills the name and phone fields and then
	 * asks for the default ship.
	 */
	private void getUserInfo() {
		transferListener.transfermsg(MyApplication.oneParamsJson("userid",
				MyApplication.getInstance().mPreferencesMan.getUserId()),
				FLAG_INFO);
	}

	/**
	 * Asks for the user's default ship; its reply puts that ship first in shipNoMap before the
	 * full list is fetched.
	 */
	private void getDefualtShipNoSpinner() {
		transferListener
				.transfermsg(
						MyApplication
								.twoParamsJson("userid", MyApplication
										.getInstance().mPreferencesMan
										.getUserId(), "tenantid", null),
						FLAG_DEFAULTSHIPNO);
	}

	/**
	 * Requests page 1 with a page size of 100000, so a single page carries the user's ship list;
	 * the reply is handled under FLAG_SHIPNO.
	 */
	private void getShipNoSpinner() {
		transferListener.transfermsg(MyApplication.fourParamsJson("page", "1",
				"pageSize", "100000", "userid", MyApplication.getInstance().mPreferencesMan
				.getUserId(), "tenantid", null), FLAG_SHIPNO);
	}

	/**
	 * Binds the ship names to the ship spinner. The touch listener returns false, so touches still
	 * reach the spinner's own handling and it opens as usual.
	 */
	private void setShipNoSpinner(String[] spinner) {
		shipNoAdapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, spinner);
		shipNoAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		shipNoSpinner.setAdapter(shipNoAdapter);
		shipNoSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				parent.setVisibility(View.VISIBLE);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				parent.setVisibility(View.VISIBLE);
			}
		});
		shipNoSpinner.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		shipNoSpinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
	}

	/**
	 * Month and day are zero-padded to two digits; Calendar months start at 0, so one is added
	 * first. Example: mMonth 2 and mDay 7 give "03" and "07".
	 */
	private void updateToday() {
		StringBuilder month;
		if (mMonth + 1 < 10) {
			month = new StringBuilder().append('0').append((mMonth + 1));
		} else {
			month = new StringBuilder().append((mMonth + 1));
		}
		StringBuilder day;
		if (mDay < 10) {
			day = new StringBuilder().append('0').append(mDay);
		} else {
			day = new StringBuilder().append(mDay);
		}
		today = new StringBuilder().append(mYear).append('-').append(month)
				.append('-').append(day);
	}

	/**
	 * Hides all three unit buttons and clears the choice before asking for the station's units, so
	 * a station with fewer units only shows the buttons that its reply fills. A null or empty id
	 * sends nothing and leaves the buttons hidden.
	 */
	private void getStationUnit(String stationId) {
		unitRMB.setVisibility(View.INVISIBLE);
		unitTon.setVisibility(View.INVISIBLE);
		unitL.setVisibility(View.INVISIBLE);
		radioGroup.clearCheck();
		if (!RegexUtils.isNull(stationId)) {
			transferListener.transfermsg(MyApplication.threeParamsJson(
					"stnCodes", stationId, "stnattrcode", "35950037",
					"tenantid", ServiceCodes.TANANT_ID), FLAG_STATIONUNIT);
		}
	}

	/**
	 * Asks for the list of areas; the FLAG_STATIONAREA reply fills the area spinner.
	 */
	private void getAreaSpinnerInfo() {
		transferListener.transfermsg(
				MyApplication.twoParamsJson("code", "35950001", "tenantid",
						ServiceCodes.TANANT_ID), FLAG_STATIONAREA);
	}

	/**
	 * Asks for the time slots; the FLAG_TIME reply builds the time spinner and closes the loading
	 * dialog.
	 */
	private void getTimeSpinner() {
		transferListener.transfermsg("appointOilDate", FLAG_TIME);
	}

	/**
	 * The host activity must implement TransferListener; any other activity makes attaching fail
	 * with a ClassCastException naming the activity.
	 */
	@Override
	public void onAttach(Activity activity) {
		try {
			transferListener = (TransferListener) activity;
		} catch (Exception e) {
			throw new ClassCastException(activity.toString()
					+ "must implement transferListener");
		}
		super.onAttach(activity);
	}

	/**
	 * Binds the fuel product names to their spinner; submit later turns the chosen name back into
	 * a product code through gasLevelMap.
	 */
	private void setGasLevelSpinner(String[] spinner) {
		gasLevelAdapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, spinner);
		gasLevelAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		gasLevelSpinner = (Spinner) root.findViewById(R.id.spinner_gas_level);
		gasLevelSpinner.setAdapter(gasLevelAdapter);
		gasLevelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				parent.setVisibility(View.VISIBLE);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				parent.setVisibility(View.VISIBLE);
			}
		});
		gasLevelSpinner.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		gasLevelSpinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
	}

	/**
	 * Binds the station names to their spinner. Choosing a station starts three requests for that
	 * station: its products, its units and whether it accepts online payment.
	 */
	private void setGasStationSpinner(String[] spinner) {
		gasStationAdapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, spinner);
		gasStationAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		gasStationSpinner = (Spinner) root
				.findViewById(R.id.spinner_appoint_station2);
		gasStationSpinner.setAdapter(gasStationAdapter);
		gasStationSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Shows the loading dialog again while the product and time slot requests
						// run; setTimeSpinner closes it.
						if (mainDialog != null&&!mainDialog.isShowing()) {
							mainDialog.show();
						}
						transferListener
								.transfermsg(
										MyApplication
												.threeParamsJson(
														"stnattrcode",
														"99000000",
														"stationid",
														getKeyByValue(
																spinner[position],
																gasStationMap),
														"tenantid",
														ServiceCodes.TANANT_ID),
										FLAG_GASPRODUCT);
						// Stored before getStationUnit runs, because the unit reply is read under
						// this key.
						stationGlobleId = getKeyByValue(spinner[position],
								gasStationMap);
						Log.d("AppointDebug", "222 station id:"
								+ getKeyByValue(spinner[position],
										gasStationMap));
						parent.setVisibility(View.VISIBLE);
						// Each lookup maps the chosen name back to its station id through
						// gasStationMap; if no entry matches, the id is empty and getStationUnit
						// and getStationPay send nothing.
						getStationUnit(getKeyByValue(spinner[position],
								gasStationMap));
						getStationPay(getKeyByValue(spinner[position], gasStationMap));
						
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						parent.setVisibility(View.VISIBLE);
					}
				});
		gasStationSpinner.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		gasStationSpinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
	}
	//根据加油站获取预订是否需要线上支付
	protected void getStationPay(String value) {
		// Asks whether the station takes online payment; an empty or null station code sends
		// nothing. The FLAG_STATIONPAY reply decides which submit buttons are shown.
		if(!RegexUtils.isNull(value)){
			transferListener.transfermsg(MyApplication.twoParamsJson(
					                     "stncode", value, 
					                     "tenantId", ServiceCodes.TANANT_ID), FLAG_STATIONPAY);
		}
	}
	private void setUnitSpinner() {
	}

	/**
	 * Scans the map in its iteration order and returns the key of the first entry whose value
	 * equals the given name, or an empty string when none matches. With duplicate names the first
	 * key wins. The value must not be null, since equals is called on it.
	 */
	public static String getKeyByValue(String value, Map<String, String> map) {
		String str = "";
		for (String key : map.keySet()) {
			String tvalue = map.get(key);
			if (value.equals(tvalue)) {
				str += key;
				break;
			}
		}
		return str;
	}

	/**
	 * Binds the area names to their spinner; choosing an area sends its key to fetch the stations
	 * of that area.
	 */
	private void setAreaSpinner(String[] spinner) {
		areaAdapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, spinner);
		areaAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		areaSpinner = (Spinner) root.findViewById(R.id.spinner_appoint_station1);
		areaSpinner.setAdapter(areaAdapter);
		areaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The area key is found again by its display name through areaMap; the
				// FLAG_STATIONLIST reply rebuilds the station spinner.
				transferListener.transfermsg(MyApplication.threeParamsJson(
						"code",
						getKeyByValue(spinner[position], areaMap),
						"aeracode", "35950001", "tenantid",
						ServiceCodes.TANANT_ID), FLAG_STATIONLIST);
				parent.setVisibility(View.VISIBLE);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				parent.setVisibility(View.VISIBLE);
			}
		});
		areaSpinner.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		areaSpinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
	}

	/**
	 * Binds the time slots, with the placeholder at position 0. It also closes the loading dialog,
	 * since this is the last step of the loading chain, and warns at once when own-ship mode has
	 * no ships.
	 */
	private void setTimeSpinner(String[] spinner) {
		timeAdapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, spinner);
		timeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		timeSpinner = (Spinner) root.findViewById(R.id.spinner_appoint_time);
		timeSpinner.setAdapter(timeAdapter);
		timeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the placeholder and needs no check; resetting the selection to 0
				// brings control back here and ends without a request.
				if (position != 0) {
					if (shipNoIsNull && rb1IsSelected) {
						showNoShipDialog();
						timeSpinner.setSelection(0, true);
					} else if (!rb1IsSelected && shipno.getText().toString().length()==0) {
						showNoShipDialog2();
						timeSpinner.setSelection(0, true);
					} else {
						// Spinner positions are offset by one from timeValue because of the
						// placeholder. Example: position 3 reads timeValue[2].
						currentTime = new StringBuilder()
								.append(timeValue[position - 1]);
						checkAppointment();
					}
				}
				parent.setVisibility(View.VISIBLE);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				parent.setVisibility(View.VISIBLE);
			}
		});
		timeSpinner.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		timeSpinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
		// Closes the loading dialog shown by setStatistic or by choosing a station.
		mainDialog.dismiss();
		if (shipNoIsNull && rb1IsSelected) {
			showNoShipDialog();
		}
	}

	/**
	 * True when the ship list reply held no ships; own-ship mode then blocks picking a time and
	 * prompts the user to add a ship.
	 */
	private boolean shipNoIsNull = false;

	/**
	 * Sends the user to the main tab screen with the index extra "MyNoShipNo" when the dialog's
	 * button is pressed.
	 */
	private void showNoShipDialog() {
		new AlertDialog.Builder(getActivity())
				.setTitle("无预约船号")
				.setMessage("请去我的页面添加船只信息!")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent bi = new Intent(getActivity(),
										MainTabActivity.class);
								bi.putExtra("index", "MyNoShipNo");
								startActivity(bi);
							}
						}).show();
	}
	/**
	 * Shown in the typed ship mode when a time is picked before a ship number is typed; the dialog
	 * only informs and its button does nothing more.
	 */
	private void showNoShipDialog2() {
		new AlertDialog.Builder(getActivity())
				.setTitle("无法预约选择时间")
				.setMessage("请输入预约船只号!")
				.setPositiveButton("确定",null)
				.show();
	}

	/**
	 * Asks the server whether the chosen station, day and slot can still be booked; the reply
	 * under FLAG_CHECKTIMEPOINT clears the slot if it cannot.
	 */
	protected void checkAppointment() {
		// Nothing is checked until the station spinner exists, because the request needs the
		// chosen station's key.
		if (gasStationSpinner == null) {
			return;
		}
		// The date value is currentDate directly followed by currentTime. In own-ship mode the
		// vessel is sent as the chosen ship's key; otherwise the typed ship number is sent as
		// entered.
		if (rb1IsSelected) {
			transferListener
					.transfermsg(
							MyApplication.fourParamsJson("oilstationNo",
									getKeyByValue(gasStationSpinner
											.getSelectedItem().toString(),
											gasStationMap),
									"appointoildate", currentDate.toString()
											+ currentTime.toString(),
									"vessel",
									getKeyByValue(shipNoSpinner
											.getSelectedItem().toString(),
											shipNoMap), "tenantid",
									ServiceCodes.TANANT_ID),
							FLAG_CHECKTIMEPOINT);
		} else {
			transferListener
					.transfermsg(
							MyApplication.fourParamsJson("oilstationNo",
									getKeyByValue(gasStationSpinner
											.getSelectedItem().toString(),
											gasStationMap),
									"appointoildate", currentDate.toString()
											+ currentTime.toString(),
									"vessel", shipno.getText().toString(),
									"tenantid", ServiceCodes.TANANT_ID),
							FLAG_CHECKTIMEPOINT);
		}
	}

	/**
	 * Routes the clicks of the two submit buttons, the date button and the two mode buttons.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.appoint_online:
			submit(true);
			break;
		case R.id.appoint_submit:
			submit(false);
			break;
		case R.id.ex_appoint_date:
			// The picker opens on the date chosen last; mDateSetListener checks the new date and
			// updates the fields.
			new DatePickerDialog(getActivity(), mDateSetListener, mYear, mMonth,
					mDay).show();
			break;
		case R.id.radio_app1:
			ll1.setVisibility(View.GONE);
			ll2.setVisibility(View.GONE);
			v1.setVisibility(View.GONE);
			v2.setVisibility(View.GONE);
			shipno.setVisibility(View.GONE);
			shipNoSpinner.setVisibility(View.VISIBLE);
			rb1IsSelected = true;
			rb1.setBackgroundResource(R.drawable.button_select_segment1);
			rb1.setTextColor(-1);
			rb2.setBackgroundResource(R.drawable.order_type_right);
			rb2.setTextColor(getResources().getColor(R.color.common_green));
			break;
		case R.id.radio_app2:
			ll1.setVisibility(View.VISIBLE);
			ll2.setVisibility(View.VISIBLE);
			v1.setVisibility(View.VISIBLE);
			v2.setVisibility(View.VISIBLE);
			shipno.setVisibility(View.VISIBLE);
			shipNoSpinner.setVisibility(View.GONE);
			rb1IsSelected = false;
			rb1.setBackgroundResource(R.drawable.order_type_left);
			rb1.setTextColor(getResources().getColor(R.color.common_green));
			rb2.setBackgroundResource(R.drawable.button_select_segment2);
			rb2.setTextColor(-1);
			break;
		default:
			break;
		}

	}

	/**
	 * Checks the form, builds an AppointmentBean from the spinners and fields, remembers the
	 * chosen ids and sends the bean as JSON, either as an ordinary order or for online payment.
	 */
	private void submit(boolean onlinePay) {
		// The unit id is chosen by position: button i was filled from entry i of unitMap in the
		// FLAG_STATIONUNIT handler, so the checked button picks the key at the same index. If no
		// button is checked, lastUnitid keeps its earlier value.
		if (unitMap != null && unitMap.size() > 0) {
			Set<String> idSet = unitMap.keySet();
			String[] keys = new String[idSet.size()];
			idSet.toArray(keys);
			if (unitRMB.isChecked()) {
				lastUnitid = keys[0];
			}
			if (unitTon.isChecked()) {
				lastUnitid = keys[1];
			}
			if (unitL.isChecked()) {
				lastUnitid = keys[2];
			}
		}
		repName = (EditText) root.findViewById(R.id.et_rep_name);
		repPhone = (EditText) root.findViewById(R.id.et_rep_phone);

		if (rb1IsSelected) {

			// Every required value must be present and the time slot must not be the placeholder;
			// if any is missing, a dialog is shown and nothing is sent.
			if (name.getText() == null || name.getText().toString().length() == 0
					|| phone.getText() == null
					|| name.getText().toString().length() == 0
					|| shipNoSpinner.getSelectedItem() == null
					|| amount.getText() == null
					|| amount.getText().toString().length() == 0
					|| timeSpinner.getSelectedItem() == null
					|| timeSpinner.getSelectedItem().equals("请选择")
					|| areaSpinner.getSelectedItem() == null
					|| gasStationSpinner.getSelectedItem() == null
					|| gasLevelSpinner.getSelectedItem() == null) {
				new AlertDialog.Builder(getActivity()).setTitle("提示")
						.setMessage("信息不全，无法提交预约！")
						.setPositiveButton("确定", null).show();
				return;
			} else if (!PhoneUtil.CheckNumberOfPhone(phone.getText().toString())) {
				PhoneUtil.ShowAlertMessage(getActivity());
				return;
			} else if (!isPositiveAmount(amount.getText().toString())) {
				new AlertDialog.Builder(getActivity()).setTitle("提示")
						.setMessage("预约加油量要大于0!")
						.setPositiveButton("确定", null).show();
				return;
			} else {

				// Builds the own-ship appointment: type "0", with the ship's id and its name both
				// taken from the ship spinner.
				appBean = new AppointmentBean();
				appBean.setAppointName(name.getText().toString());
				appBean.setAppointOilDate(currentDate.toString()
						+ currentTime.toString());
				appBean.setAppointPhone(phone.getText().toString());
				appBean.setAppointshipid(getKeyByValue(
						shipNoSpinner.getSelectedItem().toString(), shipNoMap));
				appBean.setAppointshipNo(shipNoSpinner.getSelectedItem()
						.toString());
				appBean.setAppointSubDate(DateUtil.getCurrentTime());
				appBean.setAppointType("0");
				appBean.setAreaStation(areaSpinner.getSelectedItem().toString());

				appBean.setOilProduct(gasLevelSpinner.getSelectedItem()
						.toString());
				appBean.setOilProductCode(getKeyByValue(gasLevelSpinner
						.getSelectedItem().toString(), gasLevelMap));
				appBean.setOilstationName(gasStationSpinner.getSelectedItem()
						.toString());
				appBean.setOilstationNo(getKeyByValue(gasStationSpinner
						.getSelectedItem().toString(), gasStationMap));
				// A money unit sends the value as amount, any other unit as quantity; either way
				// it is formatted to three decimals.
				if (unitRMBFlag) {
					appBean.setAmount(transferToDecimal(amount.getText()
							.toString()));
				} else {
					appBean.setAppointQuantity(transferToDecimal(amount
							.getText().toString()));
				}
				appBean.setUnit(lastUnitid);
				appBean.setUnitStr(lastUnitName);
				appBean.setUserid(MyApplication.getInstance().mPreferencesMan
						.getUserId());
				appBean.setTenantid(ServiceCodes.TANANT_ID);
				appBean.setSource("1");
				// Kept in static fields so the next load of each list can put these entries first.
				shipNoId = getKeyByValue(shipNoSpinner.getSelectedItem()
						.toString(), shipNoMap);
				areaId = getKeyByValue(
						areaSpinner.getSelectedItem().toString(), areaMap);
				stationId = getKeyByValue(gasStationSpinner.getSelectedItem()
						.toString(), gasStationMap);
				oilTypeId = getKeyByValue(gasLevelSpinner.getSelectedItem()
						.toString(), gasLevelMap);
				dialog.setMessage("正在提交预定订单......");
				dialog.show();
				
				// The online payment path marks the bean and uses FLAG_ONLINE_PAY, whose reply
				// opens the payment screen; the other path uses FLAG_ORDEROK, whose reply shows
				// the order number.
				if(onlinePay){
					appBean.setOnlinePaySource("1");
						transferListener.transfermsg(SystemTool.gson.toJson(appBean), FLAG_ONLINE_PAY);
					
				}else{
					transferListener.transfermsg(SystemTool.gson.toJson(appBean),
						FLAG_ORDEROK);
				}
				Log.d("AppointDebug",
						"appoint params:" + SystemTool.gson.toJson(appBean));
			}
		} else {
			if (name.getText() == null || name.getText().toString().length() == 0
					|| phone.getText() == null
					|| name.getText().toString().length() == 0
					|| repName.getText() == null
					|| repName.getText().toString().length() == 0
					|| repPhone.getText() == null
					|| repPhone.getText().toString().length() == 0
					|| shipno.getText() == null
					|| shipno.getText().toString().length() == 0
					|| amount.getText() == null
					|| amount.getText().toString().length() == 0
					|| timeSpinner.getSelectedItem() == null
					|| timeSpinner.getSelectedItem().equals("请选择")
					|| areaSpinner.getSelectedItem() == null
					|| gasStationSpinner.getSelectedItem() == null
					|| gasLevelSpinner.getSelectedItem() == null) {
				new AlertDialog.Builder(getActivity()).setTitle("提示")
						.setMessage("信息不全，无法提交预约！")
						.setPositiveButton("确定", null).show();
				return;
			} else if (!PhoneUtil.CheckNumberOfPhone(phone.getText().toString())) {
				PhoneUtil.ShowAlertMessage(getActivity());
				return;
			} else if (!PhoneUtil
					.CheckNumberOfPhone(repPhone.getText().toString())) {
				PhoneUtil.ShowAlertMessage2(getActivity());
				return;
			} else if (!isPositiveAmount(amount.getText().toString())) {
				new AlertDialog.Builder(getActivity()).setTitle("提示")
						.setMessage("预约加油量要大于0!")
						.setPositiveButton("确定", null).show();
				return;
			} else {

				AppointmentBean appBean = new AppointmentBean();
				appBean.setAppointName(name.getText().toString());
				appBean.setAppointOilDate(currentDate.toString()
						+ currentTime.toString());
				appBean.setAppointPhone(phone.getText().toString());
				appBean.setAppointshipid("");
				appBean.setAppointshipNo(shipno.getText().toString());
				appBean.setAppointSubDate(DateUtil.getCurrentTime());
				appBean.setAppointType("1");
				appBean.setAreaStation(areaSpinner.getSelectedItem().toString());

				appBean.setOilProduct(gasLevelSpinner.getSelectedItem()
						.toString());
				appBean.setOilProductCode(getKeyByValue(gasLevelSpinner
						.getSelectedItem().toString(), gasLevelMap));
				appBean.setOilstationName(gasStationSpinner.getSelectedItem().toString());
				appBean.setOilstationNo(getKeyByValue(gasStationSpinner
						.getSelectedItem().toString(), gasStationMap));
				if (unitRMBFlag) {
					appBean.setAmount(transferToDecimal(amount.getText()
							.toString()));
				} else {
					appBean.setAppointQuantity(transferToDecimal(amount
							.getText().toString()));
				}
				appBean.setUnit(lastUnitid);
				appBean.setUnitStr(lastUnitName);
				appBean.setUserid(MyApplication.getInstance().mPreferencesMan
						.getUserId());
				appBean.setReplAceappointName(repName.getText().toString());
				appBean.setReplAceappointPhone(repPhone.getText().toString());
				appBean.setTenantid(ServiceCodes.TANANT_ID);
				appBean.setSource("1");
				// No registered ship was chosen, so no ship is remembered for the next load.
				shipNoId = "";
				areaId = getKeyByValue(
						areaSpinner.getSelectedItem().toString(), areaMap);
				stationId = getKeyByValue(gasStationSpinner.getSelectedItem()
						.toString(), gasStationMap);
				oilTypeId = getKeyByValue(gasLevelSpinner.getSelectedItem()
						.toString(), gasLevelMap);
				dialog.setMessage("正在提交预定订单......");

				dialog.show();
				if(onlinePay){
					appBean.setOnlinePaySource("1");
						transferListener.transfermsg(SystemTool.gson.toJson(appBean), FLAG_ONLINE_PAY);
					
				}else{
					transferListener.transfermsg(SystemTool.gson.toJson(appBean),
						FLAG_ORDEROK);
				}
				Log.d("AppointDebug",
						"appoint params:" + SystemTool.gson.toJson(appBean));
			}
		}
	}

	/**
	 * Formats the number with exactly three decimals and no forced integer digit. Example: "12.5"
	 * gives "12.500" and "0.5" gives ".500". isPositiveAmount has already been checked before this
	 * is called, so the text parses.
	 */
	private String transferToDecimal(String number) {
		DecimalFormat df = new DecimalFormat(".000");
		return df.format(Double.valueOf(number));
	}

	/**
	 * Returns false for text that is not a number as well as for zero or negative values. Example:
	 * "0" and "abc" both return false, "0.001" returns true.
	 */
	private boolean isPositiveAmount(String text) {
		try {
			return Double.valueOf(text) > 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Accepts only today or a later day; an earlier day leaves the stored date as it was and shows
	 * an alert.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// dates before today are rejected
			Calendar now = Calendar.getInstance();
			int tYear = now.get(Calendar.YEAR);
			int tMonth = now.get(Calendar.MONTH);
			int tDay = now.get(Calendar.DAY_OF_MONTH);
			// Compares year, then month, then day. Example: within the current year, an earlier
			// month fails the second check and a later month passes straight through, whatever the
			// day.
			if (year >= tYear) {
				if (year != tYear || monthOfYear >= tMonth) {
					if (year != tYear || monthOfYear != tMonth
							|| dayOfMonth >= tDay) {
						// A valid day replaces the stored date; the time slot is reset to the
						// placeholder, so a slot must be picked and checked again for the new day.
						mYear = year;
						mMonth = monthOfYear;
						mDay = dayOfMonth;
						if (timeSpinner != null) {
							timeSpinner.setSelection(0, true);
						}
					} else if (!dateAlertIsShown) {
						new AlertDialog.Builder(getActivity())
								.setTitle("预约日期错误")
								.setMessage("无法预约当前日期之前的预约日期!")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dateAlertIsShown = false;
											}
										}).show();
						// The flag keeps a second alert from opening while one is showing; the
						// alert's button clears it again.
						dateAlertIsShown = true;
					}
				} else if (!dateAlertIsShown) {
					new AlertDialog.Builder(getActivity())
							.setTitle("预约日期错误")
							.setMessage("无法预约当前日期之前的预约日期!")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int which) {
											dateAlertIsShown = false;
										}
									}).show();
					dateAlertIsShown = true;
				}
			} else if (!dateAlertIsShown) {
				new AlertDialog.Builder(getActivity())
						.setTitle("预约日期错误")
						.setMessage("无法预约当前日期之前的预约日期!")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										dateAlertIsShown = false;
									}
								}).show();
				dateAlertIsShown = true;
			}

			// Runs on every path, so after a rejected day the button shows the date that was kept.
			updateDate();
		}
	};
	/**
	 * Label of the chosen unit; saved to preferences after a successful order and compared with
	 * the unit names to preselect one.
	 */
	private String lastUnitName;
	private boolean allowedAppointment = false;
	/**
	 * True while a rejected-date alert is open.
	 */
	private boolean dateAlertIsShown = false;
	/**
	 * True when the money unit is chosen; decides whether the amount is sent as amount or as
	 * quantity.
	 */
	private boolean unitRMBFlag = false;
	/**
	 * Key of the chosen unit in unitMap, set in submit.
	 */
	private String lastUnitid = "";

	/**
	 * Updates the date button label, which has no padding, and currentDate, which is year, month
	 * and day run together with zero padding. Example: mMonth 0 and mDay 5 show "-1-5" in the
	 * label and end currentDate with "0105".
	 */
	protected void updateDate() {
		date.setText(new StringBuilder().append(mYear).append('-')
				.append((mMonth + 1)).append('-').append(mDay));
		StringBuilder month;
		if (mMonth + 1 < 10) {
			month = new StringBuilder().append('0').append((mMonth + 1));
		} else {
			month = new StringBuilder().append((mMonth + 1));
		}
		StringBuilder day;
		if (mDay < 10) {
			day = new StringBuilder().append('0').append(mDay);
		} else {
			day = new StringBuilder().append(mDay);
		}
		currentDate = new StringBuilder().append(mYear).append(month)
				.append(day);
	}

	/**
	 * Handles each reply by its flag: list replies rebuild maps and spinners, and most of them
	 * also send the next request in the loading chain.
	 */
	@Override
	public void transfermsg(String msg, int index) {
		Log.d("AppointDebug", "transfermsg msg:" + msg + "/code" + index);
		// The area reply is a JSON object of area key to display name. A preferred key, either the
		// passed station's region or the area submitted last, is held back and added last, and the
		// array is then filled from the end, which puts it at index 0.
		if (index == FLAG_STATIONAREA) {
			JSONObject ob = null;
			try {
				ob = new JSONObject(msg);
				Iterator<String> keyIter = ob.keys();
				String key, value;
				String gsKey = "";
				String gsValue = "";
				String oldKey = "";
				String oldValue = "";
				areaMap = new LinkedHashMap<String, String>();

				while (keyIter.hasNext()) {
					key = keyIter.next();
					value = ob.get(key).toString();
					// Keys are compared trimmed, so surrounding spaces on either side do not block
					// a match.
					if (gs != null && gs.getRegion().trim().equals(key.trim())) {
						gsKey = key;
						gsValue = value;
						continue;
					}
					if (areaId != null && !areaId.equals("")
							&& areaId.trim().equals(key.trim())) {
						oldKey = key;
						oldValue = value;
						continue;
					}
					areaMap.put(key, value);
				}
				// The passed station's region takes priority; the area submitted last is used only
				// when no station was passed.
				if (gs != null && gsKey.length() > 0 && gsValue.length() > 0) {
					areaMap.put(gsKey, gsValue);
				} else if (areaId != null && !areaId.equals("")
						&& oldKey.length() > 0 && oldValue.length() > 0) {
					areaMap.put(oldKey, oldValue);
				}
				String[] spinner = new String[areaMap.size()];
				int i = 0;
				// Example: keys A, B and C with areaId B give the map order A, C, B and the array
				// [B, C, A], so B is shown first. When a station was passed in, the order is
				// reversed even if its region was not found.
				if (gs != null
						|| (areaId != null && !areaId.equals("")
								&& oldKey.length() > 0 && oldValue.length() > 0)) {
					i = areaMap.size() - 1;
					for (String v : areaMap.values()) {
						spinner[i] = v;
						i--;
					}
				} else {
					for (String v : areaMap.values()) {
						spinner[i] = v;
						i++;
					}
				}
				// With no areas, no station or product will be chosen, so the time slots are
				// requested here to finish loading and close the dialog.
				if (spinner.length == 0) {
					getTimeSpinner();
				}
				setAreaSpinner(spinner);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		} else if (index == FLAG_STATIONLIST) {
			// Same reordering as for areas, matched on the passed station's code or the station
			// submitted last. The station spinner is then rebuilt and the units of the first key
			// in the map are requested.
			JSONObject ob = null;
			try {
				ob = new JSONObject(msg);
				Iterator<String> keyIter = ob.keys();
				String key, value;
				String gsKey = "";
				String gsValue = "";
				String oldKey = "";
				String oldValue = "";
				gasStationMap = new LinkedHashMap<String, String>();
				while (keyIter.hasNext()) {
					key = keyIter.next();
					value = ob.get(key).toString();
					if (gs != null && gs.getStnCode().trim().equals(key.trim())) {
						gsKey = key;
						gsValue = value;
						continue;
					}
					if (stationId != null && !stationId.equals("")
							&& stationId.trim().equals(key.trim())) {
						oldKey = key;
						oldValue = value;
						continue;
					}
					gasStationMap.put(key, value);
				}
				if (gs != null && gsKey.length() > 0 && gsValue.length() > 0) {
					gasStationMap.put(gsKey, gsValue);
				} else if (stationId != null && !stationId.equals("")
						&& oldKey.length() > 0 && oldValue.length() > 0) {
					gasStationMap.put(oldKey, oldValue);
				}
				String[] spinner = new String[gasStationMap.size()];
				int i = 0;
				if (gs != null
						|| (stationId != null && !stationId.equals("")
								&& oldKey.length() > 0 && oldValue.length() > 0)) {
					i = gasStationMap.size() - 1;
					for (String v : gasStationMap.values()) {
						spinner[i] = v;
						i--;
					}
				} else {
					for (String v : gasStationMap.values()) {
						spinner[i] = v;
						i++;
					}
				}
				if (spinner.length == 0) {
					getTimeSpinner();
				}
				setGasStationSpinner(spinner);

				// Takes the first key of gasStationMap as the current station id and asks for its
				// units.
				Set<String> keSet = gasStationMap.keySet();
				gasStationMap.entrySet();
				String[] ids = new String[keSet.size()];
				keSet.toArray(ids);
				if (ids.length > 0) {
					stationGlobleId = ids[0];
					getStationUnit(ids[0]);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		} else if(index == FLAG_STATIONPAY){
			// The reply's "reserve2" field decides which submit buttons are shown; a reply without
			// that field throws, the exception is logged and both buttons keep their current
			// visibility.
			try {
				JSONObject ob = new JSONObject(msg);
				String value = ob.getString("reserve2");
				setPayTypeVisible(value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (index == FLAG_STATIONUNIT) {
			JSONObject ob = null;

			try {
				// The unit reply is keyed by station id, so it is read under stationGlobleId; each
				// entry maps a unit id to its label.
				JSONObject rootJson = new JSONObject(msg);
				ob = rootJson.getJSONObject(stationGlobleId);
				Iterator<String> keyIter = ob.keys();
				String key, value;
				unitMap = new LinkedHashMap<String, String>();
				while (keyIter.hasNext()) {
					key = keyIter.next();
					value = ob.get(key).toString();
					unitMap.put(key, value);
				}
				Set<String> idSet = unitMap.keySet();
				Log.d("AppointDebug", " unit key:" + idSet);
				Collection<String> vc = unitMap.values();
				String[] val = new String[vc.size()];
				unitMap.values().toArray(val);
				Log.d("AppointDebug", " unit values:" + vc);
				// At most three units are shown: entry i fills radio button i. A button whose
				// label equals the last saved unit name is checked. Extra entries stay in unitMap
				// but get no button.
				for (int i = 0; i < idSet.size(); i++) {
					if (i == 0) {
						unitRMB.setVisibility(View.VISIBLE);
						unitRMB.setText(val[i]);
						if (MyApplication.getInstance().mPreferencesMan
								.getLastUnitName().equals(val[i])) {
							unitRMB.setChecked(true);
						}
					} else if (i == 1) {
						unitTon.setVisibility(View.VISIBLE);
						unitTon.setText(val[i]);
						if (MyApplication.getInstance().mPreferencesMan
								.getLastUnitName().equals(val[i])) {
							unitTon.setChecked(true);
						}
					} else if (i == 2) {
						unitL.setVisibility(View.VISIBLE);
						unitL.setText(val[i]);
						if (MyApplication.getInstance().mPreferencesMan
								.getLastUnitName().equals(val[i])) {
							unitL.setChecked(true);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (index == FLAG_GASPRODUCT) {
			// Same reordering as for areas, using only the product submitted last. Building the
			// product spinner is followed by the time slot request.
			JSONObject ob = null;
			try {
				ob = new JSONObject(msg);
				Iterator<String> keyIter = ob.keys();
				String key, value;
				String oldKey = "";
				String oldValue = "";
				gasLevelMap = new LinkedHashMap<String, String>();
				while (keyIter.hasNext()) {
					key = keyIter.next();
					value = ob.get(key).toString();
					if (oilTypeId != null && !oilTypeId.equals("")
							&& oilTypeId.trim().equals(key.trim())) {
						oldKey = key;
						oldValue = value;
						continue;
					}
					gasLevelMap.put(key, value);
				}
				if (oilTypeId != null && !oilTypeId.equals("")
						&& oldKey.length() > 0 && oldValue.length() > 0) {
					gasLevelMap.put(oldKey, oldValue);
				}
				String[] spinner = new String[gasLevelMap.size()];
				int i = 0;
				if (oilTypeId != null && !oilTypeId.equals("")
						&& oldKey.length() > 0 && oldValue.length() > 0) {
					i = gasLevelMap.size() - 1;
					for (String v : gasLevelMap.values()) {
						spinner[i] = v;
						i--;
					}
				} else {
					for (String v : gasLevelMap.values()) {
						spinner[i] = v;
						i++;
					}
				}
				setGasLevelSpinner(spinner);
				// Requested after every product list, so a new station also refreshes the time
				// slots.
				getTimeSpinner();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (index == FLAG_SHIPNO) {
			// The ship reply adds to shipNoMap, which may already hold the default ship. Putting a
			// key that is already present keeps its first position, so the default ship stays
			// first.
			JSONObject ob = null;
			try {
				ob = new JSONObject(msg);
				Iterator<String> keyIter = ob.keys();
				String key, value;
				while (keyIter.hasNext()) {
					key = keyIter.next();
					value = ob.get(key).toString();
					shipNoMap.put(key, value);
				}

				String[] spinner = new String[shipNoMap.size()];
				int i = 0;
				// Position of the ship submitted last; it stays 0 when that ship is absent, so the
				// first ship is selected.
				int oldValue = 0;
				for (Map.Entry<String, String> entry : shipNoMap.entrySet()) {
					if (shipNoId != null && !shipNoId.equals("")
							&& shipNoId.equals(entry.getKey())) {
						oldValue = i;
					}
					spinner[i] = entry.getValue();
					i++;
				}
				// An empty list marks the user as having no ships; setTimeSpinner and time
				// selection use this flag to prompt the user.
				shipNoIsNull = false;
				if (spinner.length == 0) {
					shipNoIsNull = true;
				}
				setShipNoSpinner(spinner);
				if (!shipNoIsNull && shipNoId != null && !shipNoId.equals("")) {
					shipNoSpinner.setSelection(oldValue);
				}
				// The area request follows the ship list in the loading chain.
				getAreaSpinnerInfo();
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else if (index == FLAG_CHECKTIMEPOINT) {
			// Only the exact text "TRUE" allows the slot; any other reply is shown to the user and
			// the time spinner goes back to the placeholder.
			if (!msg.equals("TRUE")) {
				allowedAppointment = false;
				new AlertDialog.Builder(getActivity()).setTitle("预约")
						.setMessage("此时段无法预约!\n" + msg)
						.setPositiveButton("确定", null).show();
				timeSpinner.setSelection(0, true);
			} else {
				allowedAppointment = true;
			}
		} else if (index == FLAG_ORDEROK) {
			// The chosen unit label is saved before the success dialog, so the next load
			// preselects the same unit.
			MyApplication.getInstance().mPreferencesMan
							.setLastUnitName(lastUnitName);
			dialog.dismiss();
			new AlertDialog.Builder(getActivity())
					.setTitle("预约成功")
					.setMessage(
							"订单号：" + msg
									+ "\n具体价格以实际到站加油日挂牌价格为准！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						// Clears the form fields and returns to the main tab screen with the home
						// page index.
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
							Intent bi = new Intent(getActivity(),
									MainTabActivity.class);
							bi.putExtra("index", "HomePageFragment");
							startActivity(bi);
						}
					}).show();
			
		} else if (index == FLAG_ONLINE_PAY){
			// The reply is parsed as an OrderListBean and passed to the payment screen.
			if(dialog != null && dialog.isShowing())
				dialog.dismiss();
			OrderListBean obBean = SystemTool.gson.fromJson(msg, OrderListBean.class);
			startPaymentActivity(obBean);
		} else if (index == FLAG_OTHERS){
			// Shows the message text and closes both progress dialogs, so a failed request does
			// not leave a dialog spinning.
			new AlertDialog.Builder(getActivity())
			.setTitle("")
			.setMessage(msg).setPositiveButton("确定", null).show();
			if(mainDialog != null && mainDialog.isShowing())
				mainDialog.dismiss();
			if(dialog != null && dialog.isShowing())
				dialog.dismiss();
		}else if (index == 51) {
			// Clears the remembered ids so the next load keeps the server's order, then shows the
			// message and clears the form fields when confirmed.
			dialog.dismiss();
			shipNoId = "";
			areaId = "";
			stationId = "";
			oilTypeId = "";
			new AlertDialog.Builder(getActivity()).setTitle("预约提交")
					.setMessage(msg)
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

		} else if (index == FLAG_DEFAULTSHIPNO) {
			// The default ship reply holds "vesselid" and "vesselName"; that pair becomes the
			// first entry of shipNoMap.
			JSONObject ob = null;
			try {
				// An empty reply or "{}" means no default ship, and the full list is still
				// requested.
				if(msg.toString().length()==0||msg.equals("{}")){
				}else{
				ob = new JSONObject(msg);
				String key = ob.getString("vesselid");
				String value = ob.getString("vesselName");
				shipNoMap.put(key, value);
				}
				getShipNoSpinner();
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else if (index == FLAG_TIME) {
			// An empty reply or "{}" means no slots; the loading dialog is closed and no time
			// spinner is built.
			JSONArray array;
			try {
				if(msg.toString().length()==0||msg.equals("{}")){
					mainDialog.dismiss();
				}else{
				array = new JSONArray(msg);
				// The spinner has one more entry than the reply: position 0 is the placeholder and
				// positions 1 to n hold each slot's "cname", while timeValue keeps each
				// "dataValue" at index 0 to n-1.
				String[] spinner = new String[array.length() + 1];
				timeValue = new String[array.length()];
				spinner[0] = "请选择";
				for (int i = 0; i < array.length(); i++) {
					JSONObject ob = array.getJSONObject(i);
					spinner[i + 1] = ob.getString("cname");
					timeValue[i] = ob.getString("dataValue");
				}
				setTimeSpinner(spinner);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}else if (index == FLAG_INFO) {
			// Fills the name and phone fields from the member details, then asks for the default
			// ship.
			MemDetail myself = SystemTool.gson.fromJson(msg, MemDetail.class);
			freshMyinfo(myself);
			getDefualtShipNoSpinner();
		}else if (index == FLAG_STATISTIC) {
			// The statistic reply's content is not read; its arrival starts the user info request.
			getUserInfo();
		}
	}

	/**
	 * 需要线上支付
	 * @param value
	 */
	private void setPayTypeVisible(String value) {
		// "0" shows only the plain submit button, "1" shows both buttons; any other value,
		// including null, leaves both as they are.
		if(value != null && value.equals("0")){
			submit.setVisibility(View.VISIBLE);
			submitOnline.setVisibility(View.GONE);
		}else if(value != null && value.equals("1")){
			submit.setVisibility(View.VISIBLE);
			submitOnline.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Passes the order bean to the payment screen under the "orderBean" extra.
	 */
	private void startPaymentActivity(OrderListBean orderBean) {
		Intent i = new Intent(getActivity(), PaymentDetailActivity.class);
		i.putExtra("orderBean", orderBean);
		startActivity(i);
		
	}
	/**
	 * Puts the member's name and mobile phone into the form fields.
	 */
	private void freshMyinfo(MemDetail myself) {
		name.setText(myself.getName());
		phone.setText(myself.getMobilePhone());
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes the submit dialog when the fragment leaves the foreground.
		if(dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	/**
	 * Required by the implemented interfaces; these callbacks take no action in this fragment.
	 */
	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {

	}

	@Override
	public void transferGasStationMsg(String msg, int area) {

	}
	@Override
	public void onStop() {
		super.onStop();
		// Closes the loading dialog when the fragment is no longer visible.
		if(mainDialog != null &&mainDialog.isShowing()){
			mainDialog.dismiss();
		}
	}
	@Override
	public void transferMoreMsg(String msg, int area) {
		
	}

}
