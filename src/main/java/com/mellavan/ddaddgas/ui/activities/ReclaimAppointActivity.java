/*
 * Lets a user book a pollutant pickup by choosing a station, pollutant type, vessel, date and time
 * slot, then posting the booking through DaocheOkhttpManager. onCreate wires the views, seeds the
 * date with the device's current day, then fires three independent requests whose callbacks fill
 * the station arrays, the vessel map and array, and the time-slot list. Each picker reads those
 * fields, so opening one before its data arrives gives a toast or, for vessels, a bind-vessel
 * popup. The pickers share one popup field, and submit checks the selections in a fixed order
 * before sending.
 */
package com.mellavan.ddaddgas.ui.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.SinglePicker;

import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.dratatec.basic.bean.BasicInternetCmdBean;
import com.dratatec.basic.utils.SystemTool;
import com.lxj.xpopup.XPopup;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.bean.CommonResponse;
import com.mellavan.ddaddgas.bean.NameValuePairs;
import com.mellavan.ddaddgas.bean.PollutionTreatmentCmd;
import com.mellavan.ddaddgas.bean.ReclaimStation;
import com.mellavan.ddaddgas.bean.Ship;
import com.mellavan.ddaddgas.shop.net.http.DaocheOkhttpManager;
import com.mellavan.ddaddgas.shop.view.dialog.BottomFullDialog;
import com.mellavan.ddaddgas.utils.StatusBarUtil;
import com.mellavan.ddaddgas.views.InfoProgressDialog;
import com.mellavan.ddaddgas.views.MyDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for booking a pollutant pickup. Station, ship and time-slot lists load from three
 * requests started in onCreate. The pollution types are the fixed local array. Apart from the ship,
 * whose id is kept when picked, each choice is kept as display text in a TextView and mapped back
 * to a code only at submit time.
 */
public class ReclaimAppointActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_station_name;
    private TextView tv_station_addr;
    private ImageView back;
    /**
     * Fixed display names for the pollutant types. The position of a name, as a string key in
     * reclaimMap, is the type code sent on submit, so the third name goes out as "2".
     */
    private String[] reclaims = {"油污水", "生活污水", "生活垃圾"};
    private TextView tv_pollution_type;
    /**
     * One popup reference shared by every picker. Each picker method overwrites it, and the cancel
     * and confirm listeners dismiss whatever it points to at click time.
     */
    private BottomFullDialog bottomFullDialog;
    private EditText et_recovery_amount;
    private TextView tv_appointed_date;
    private TextView tv_appoint_time;
    /**
     * Zero-padded year-month-day text built once by updateToday from the startup values of mYear,
     * mMonth and mDay.
     */
    private StringBuilder today;
    /**
     * Compact zero-padded yearmonthday text rebuilt by updateDate. submit only checks that it is
     * non-empty; the date it sends is the text of tv_appointed_date.
     */
    private StringBuilder currentDate;
    /**
     * Null until a time slot is confirmed. It then holds the slot's value code while
     * tv_appoint_time shows the slot's name.
     */
    private StringBuilder currentTime;
    private TextView tv_ship_no;
    private TextView tv_title;
    /**
     * mMonth is zero-based like Calendar.MONTH and DatePicker, so every display of it adds 1.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Vessel id to vessel name. LinkedHashMap keeps insertion order, which the ship picker relies
     * on to turn a row index back into an id. A repeated id keeps its first position and takes the
     * last name.
     */
    private Map<String, String> shipNoMap;
    private String[] shipNoValues;
    /**
     * Empty until a vessel is confirmed in the ship picker; submit refuses to send while it is
     * empty.
     */
    private String curShipId = "";
    /**
     * Maps "0", "1" and "2" to the names in reclaims, so getKeyByValue can turn the shown text
     * back into a code.
     */
    private Map<String, String> reclaimMap;
    private Map<String, String> stationMap;
    /**
     * Null until the slot request succeeds. Row i of the time picker is entry i here.
     */
    private List<NameValuePairs> timeList;
    /**
     * Guards against stacking several "past date" alerts. Any dismissal of the alert clears
     * it.
     */
    private boolean dateAlertIsShown = false;
    private String[] stationValues;
    /**
     * Kept in server order. The station picker indexes it directly, which works because
     * stationValues is built in the same order.
     */
    private List<ReclaimStation> reclaimStationList;
    /**
     * curStnCode and curPhoneNum stay empty until the first station arrives or one is picked.
     */
    private String curStnCode = "";
    private String curPhoneNum = "";
    InfoProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pollution_treatment);
        StatusBarUtil.setTranslucentForImageViewInFragment(ReclaimAppointActivity.this, 0, null);
        StatusBarUtil.setStatusBarLightMode(ReclaimAppointActivity.this);
        // initView must run before the requests, because their callbacks write into the views and
        // maps it creates.
        initView();
        // The three requests do not depend on each other, and their callbacks may arrive in any
        // order.
        getReclaimStationList();
        getShipList();
        getTimeSpinner();
    }

    private void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("预约污染物回收");
        tv_station_name = findViewById(R.id.tv_station_name);
        tv_station_addr = findViewById(R.id.tv_station_addr);
        findViewById(R.id.more_station).setOnClickListener(this);



        back = findViewById(R.id.back);
        back.setOnClickListener(this);

        findViewById(R.id.ll_back).setOnClickListener(this);

        tv_pollution_type = findViewById(R.id.tv_pollution_type);
        tv_pollution_type.setOnClickListener(this);

        tv_ship_no = findViewById(R.id.tv_ship_no);
        tv_ship_no.setOnClickListener(this);

        et_recovery_amount = findViewById(R.id.et_recovery_amount);

        tv_appointed_date = findViewById(R.id.tv_appointed_date);
        tv_appointed_date.setOnClickListener(this);

        tv_appoint_time = findViewById(R.id.tv_appoint_time);
        tv_appoint_time.setOnClickListener(this);

        findViewById(R.id.appoint_submit).setOnClickListener(this);
        // The maps are created here, before any request starts, so the callbacks can put into
        // them.
        shipNoMap = new LinkedHashMap<>();
        reclaimMap = new LinkedHashMap<>();
        // Keys are the array positions as strings. For example, "1" maps to the second name in
        // reclaims.
        for (int i = 0; i < reclaims.length; i++) {
            reclaimMap.put(String.valueOf(i), reclaims[i]);
        }
        stationMap = new LinkedHashMap<>();
        dialog = new InfoProgressDialog(this);
        findViewById(R.id.call).setOnClickListener(this);

        // Seeding from the current day fills the date field and currentDate at once, so submit's
        // date check passes without opening the date picker.
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        updateToday();
        updateDate();

    }

    private void updateToday() {
        // Months and days below 10 get a leading zero. A month index of 2 becomes "03", and day 5
        // becomes "05".
        today = new StringBuilder()
                .append(mYear).append('-')
                .append(mMonth + 1 < 10 ? ('0' + String.valueOf(mMonth + 1)) : mMonth + 1).append('-')
                .append(mDay < 10 ? '0' + String.valueOf(mDay) : mDay);
    }

    /**
     * 获取污染物回收点
     */
    private void getReclaimStationList() {
        // The body carries the tenant id, a fixed aeracode value and code 0.
        JSONObject tempObject = new JSONObject();
        try {
            tempObject.put("tenantid", ServiceCodes.TANANT_ID);
            tempObject.put("aeracode","35950038");
            tempObject.put("code", 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        BasicInternetCmdBean requestBasicInternetCmdBean = new BasicInternetCmdBean();
        requestBasicInternetCmdBean.setData(tempObject.toString());

        requestBasicInternetCmdBean.setServiceCode("com.ptpec.mobile.service.FuelOrderService,getStationNew");
        DaocheOkhttpManager.getInstance().postNetNoEncrypt2(ServiceCodes.getServiceHost(this),
                SystemTool.gson.toJson(requestBasicInternetCmdBean), new DaocheOkhttpManager.ResultCallback() {
                    @Override
                    public void onFailed(Request request, IOException e) {
                        ToastUtils.showShort("获取污染物处理站点失败 ： " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        CommonResponse response = SystemTool.gson.fromJson(s, CommonResponse.class);
                        String code = response.getCode();
                        // Only code "0" counts as success. Any other code shows the server's error
                        // text.
                        if (!TextUtils.isEmpty(code) && code.equals("0")) {
                            // fastjson parses the success payload straight into ReclaimStation
                            // objects.
                            reclaimStationList = JSONArray.parseArray(response.getSuccess(), ReclaimStation.class);
                            // The first station is preselected with its name, address, code and
                            // phone, so a booking can be sent without opening the station picker.
                            // An empty list leaves stationValues null, and the station picker then
                            // only toasts.
                            if (reclaimStationList != null && reclaimStationList.size() > 0) {
                                tv_station_name.setText(reclaimStationList.get(0).getStnname());
                                tv_station_addr.setText(reclaimStationList.get(0).getAddress());
                                curStnCode = reclaimStationList.get(0).getStncode();
                                curPhoneNum = reclaimStationList.get(0).getContactphone();
                                // stationValues and stationMap use the same index as
                                // reclaimStationList, which setStationSpinner's confirm handler
                                // depends on.
                                stationValues = new String[reclaimStationList.size()];
                                for (int i = 0; i < reclaimStationList.size(); i++) {
                                    stationMap.put(String.valueOf(i), reclaimStationList.get(i).getStnname());
                                    stationValues[i] = reclaimStationList.get(i).getStnname();
                                }
                            }  else {
                                ToastUtils.showShort("未获取到污染物处理站点");
                            }
                        } else {
                            ToastUtils.showShort(response.getError());
                        }
                    }
                });
    }

    public void getShipList() {
        JSONObject tempObj = new JSONObject();
        try {
            // Asks for page 1 with a page size of Integer.MAX_VALUE, so the whole vessel list is
            // requested at once.
            tempObj.put("page", "1");
            tempObj.put("pageSize", "2147483647");
            tempObj.put("userid", MyApplication.getInstance().mPreferencesMan.getUserId());
            // org.json removes a key when it is put with a null value, so tenantid is absent from
            // this body.
            tempObj.put("tenantid", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BasicInternetCmdBean requestBasicInternetCmdBean = new BasicInternetCmdBean();
        requestBasicInternetCmdBean.setData(tempObj.toString());
        requestBasicInternetCmdBean.setServiceCode("com.ptpec.mobile.service.StnInfoService,getVesselsList");
        DaocheOkhttpManager.getInstance().postNetNoEncrypt2(ServiceCodes.getServiceHost(this), SystemTool.gson.toJson(requestBasicInternetCmdBean), new DaocheOkhttpManager.ResultCallback() {
            @Override
            public void onFailed(Request request, IOException e) {
                ToastUtils.showShort("获取船只信息失败：" + e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                CommonResponse response = SystemTool.gson.fromJson(s, CommonResponse.class);
                String code = response.getCode();
                // A failure or a non-zero code shows no toast. shipNoValues then stays null, and
                // tapping the vessel field opens the bind-vessel popup.
                if (!TextUtils.isEmpty(code) && code.equals("0")) {
                    // Gson needs the TypeToken to keep the element type of the generic List<Ship>.
                    List<Ship> shipList = SystemTool.gson.fromJson(response.getSuccess().toString(), new TypeToken<List<Ship>>() {
                    }.getType());
                    if (shipList.size() > 0) {
                        for (int i = 0; i < shipList.size(); i++) {
                            // Keyed by vessel id, so a vessel listed twice ends up as one entry.
                            shipNoMap.put(shipList.get(i).getVesselid(), shipList.get(i).getVesselName());
                        }
                        // The array is copied from the map's values in iteration order, so index i
                        // pairs with the i-th key. The ship picker's confirm handler uses this
                        // pairing to recover the id.
                        shipNoValues = new String[shipNoMap.size()];
                        int index = 0;
                        for (String value : shipNoMap.values()) {
                            shipNoValues[index] = value;
                            index++;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_station:
                // stationValues is null until the station request succeeds; setStationSpinner
                // handles that case with a toast.
                setStationSpinner(stationValues);
                break;
            case R.id.back:
            case R.id.ll_back:
                back();
                break;
            case R.id.tv_pollution_type:
                showReclaimList();
                break;
            case R.id.tv_ship_no:
                setShipNoSpinner(shipNoValues);
                break;
            case R.id.tv_appointed_date:
                // Opens at the last accepted date. The result goes to mDateSetListener, which may
                // reject it.
                new DatePickerDialog(ReclaimAppointActivity.this, R.style.dialog_date, mDateSetListener, mYear, mMonth, mDay).show();
                break;
            case R.id.tv_appoint_time:
                if (timeList != null && timeList.size() > 0) {
                    // The names are rebuilt from timeList on each tap, so the picker row index
                    // matches timeList in setTimeSpinner's confirm handler.
                    String[] values = new String[timeList.size()];
                    for (int i = 0; i < timeList.size(); i++) {
                        values[i] = timeList.get(i).getName();
                    }
                    setTimeSpinner(values);
                } else {
                    ToastUtils.showShort("未获取可预约时间列表");
                }
                break;
            case R.id.appoint_submit:
                submit();
                break;
            case R.id.call:
                makeCall();
                break;
        }
    }

    /**
     * Scans the map in iteration order and returns the first key whose value equals the given
     * text, or "" when none does. With reclaimMap, "生活污水" gives "1", and any text not in the map
     * gives "", which submit treats as no selection.
     */
    public static String getKeyByValue(String value, Map<String, String> map) {
        String result = "";
        for (String key : map.keySet()) {
            if ((value).equals(map.get(key))) {
                result += key;
                break;
            }
        }
        return result;
    }

    /**
     * 预约提交
     */
    private void submit() {

        // Each check toasts and returns, so only the first missing field is reported. The order is
        // pollutant type, vessel, amount, date, time slot.
        if (TextUtils.isEmpty(getKeyByValue(tv_pollution_type.getText().toString(), reclaimMap))){
            ToastUtils.showShort("请选择污染物类型!");
            return;
        }

        if (TextUtils.isEmpty(curShipId)) {
            ToastUtils.showShort("请选择预约船只!");
            return;
        }

        // Only emptiness is checked here; any non-empty text is sent as the quantity.
        if (TextUtils.isEmpty(et_recovery_amount.getText())) {
            ToastUtils.showShort("请输入需要处理污染物的量!");
            return;
        }

        // currentDate is filled in initView, so this check fails only if updateDate has not run.
        if (TextUtils.isEmpty(currentDate)) {
            ToastUtils.showShort("请选择预约日期！");
            return;
        }

        // TextUtils.isEmpty takes a CharSequence, so the StringBuilder works directly. It is null
        // until a slot is confirmed.
        if (TextUtils.isEmpty(currentTime)) {
            ToastUtils.showShort("请选择预约时段！");
            return;
        }

        PollutionTreatmentCmd cmd = new PollutionTreatmentCmd();
        // The station code is not checked. It is whatever the last station selection set, and
        // empty if no station ever loaded.
        cmd.setStationcode(curStnCode);
        cmd.setAppointshipno(curShipId);
        cmd.setReclaimquantity(String.valueOf(et_recovery_amount.getText()));
        cmd.setPollutanttype(getKeyByValue(tv_pollution_type.getText().toString(), reclaimMap));
        // Joins the unpadded date shown in tv_appointed_date, two spaces and the slot name shown
        // in tv_appoint_time. The padded currentDate and the slot code in currentTime are not
        // sent.
        cmd.setReservationtime(tv_appointed_date.getText().toString() + "  " + tv_appoint_time.getText().toString());
        cmd.setUserid(MyApplication.getInstance().mPreferencesMan.getUserId());
        cmd.setStationname(String.valueOf(tv_station_name.getText()));
        BasicInternetCmdBean bean = new BasicInternetCmdBean();
        // The command is serialized by Gson into the data string, and the whole bean is serialized
        // again as the request body.
        bean.setData(SystemTool.gson.toJson(cmd));
        bean.setServiceCode(ServiceCodes.RECLAIN_SUBMIT);
        DaocheOkhttpManager.getInstance().postNetNoEncrypt2(ServiceCodes.getServiceHost(this),
                SystemTool.gson.toJson(bean), new DaocheOkhttpManager.ResultCallback() {
                    @Override
                    public void onFailed(Request request, IOException e) {
                        // A failure is logged and shown to the user.
                        Log.d("okhttp", "fail  submmit -- " + e.getMessage());
                        ToastUtils.showShort("提交预约失败：" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        Log.d("okhttp", "success  submmit -- " + s);
                        CommonResponse response = SystemTool.gson.fromJson(s, CommonResponse.class);
                        // Only code "0" closes the screen. Any other code shows the server's
                        // error text.
                        if (!TextUtils.isEmpty(response.getCode()) && response.getCode().equals("0")) {
                            ToastUtils.showShort("提交预约成功, 请到污染物订单查看!");
                            finish();
                        } else {
                            ToastUtils.showShort(response.getError());
                        }
                    }
                });
    }

    private void setTimeSpinner(String[] values) {
        // Clearing the field only drops the old reference; it does not dismiss an earlier popup.
        if (bottomFullDialog != null) {
            bottomFullDialog = null;
        }
        // XPopup wraps a BottomFullDialog that closes on an outside touch or the back key.
        bottomFullDialog = (BottomFullDialog) new XPopup.Builder(ReclaimAppointActivity.this)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .asCustom(new BottomFullDialog(ReclaimAppointActivity.this, 6, 1, 3));
        bottomFullDialog.show();
        // The picker's content view is added into the popup's llo_content container, and the
        // popup's own cancel and confirm buttons drive the picker.
        LinearLayout content = bottomFullDialog.findViewById(R.id.llo_content);

        final SinglePicker<String> picker = new SinglePicker<String>(ReclaimAppointActivity.this, values);
        picker.setAnimationStyle(R.style.Animation_CustomPopup);
        picker.setTextSize(18);
        picker.setSelectedIndex(3);
        picker.setTextColor(getResources().getColor(R.color.color_gray_deep));
        picker.setDividerColor(0xebebeb);

        content.addView(picker.getContentView());

        bottomFullDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomFullDialog.dismiss();
            }
        });
        bottomFullDialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index addresses timeList because onClick built the values from it in the
                // same order. The code goes into currentTime, and the name is shown.
                int index = picker.getSelectedIndex();
                currentTime = new StringBuilder().append(timeList.get(index).getValue());
                tv_appoint_time.setText(timeList.get(index).getName());
                tv_appoint_time.setTextColor(getResources().getColor(R.color.black));
                bottomFullDialog.dismiss();
            }
        });
    }

    private void getTimeSpinner() {
        BasicInternetCmdBean bean = new BasicInternetCmdBean();
        // The data field is the plain string "appointOilDate", not a JSON object.
        bean.setData("appointOilDate");
        bean.setServiceCode(ServiceCodes.CRM_APPOINT_TIME);
        DaocheOkhttpManager.getInstance().postNetNoEncrypt2(ServiceCodes.getServiceHost(this),
                SystemTool.gson.toJson(bean), new DaocheOkhttpManager.ResultCallback() {
                    @Override
                    public void onFailed(Request request, IOException e) {
                        // A failure is only logged. timeList stays null, so tapping the time field
                        // shows a toast.
                        Log.d("okhttp", "getTimeSpinner failed: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        Log.d("okhttp", "getTimeSpinner success: " + s);
                        CommonResponse response = SystemTool.gson.fromJson(s, CommonResponse.class);
                        String code = response.getCode();
                        if (!TextUtils.isEmpty(code) && code.equals("0")) {
                            try {
                                // Each element must have "cname" and "dataValue". getString throws
                                // if either is missing, and because timeList is assigned before
                                // the loop it then keeps the entries parsed so far.
                                org.json.JSONArray array = new org.json.JSONArray(response.getSuccess());
                                JSONObject object;
                                // Replaces any earlier list rather than appending to it.
                                timeList = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    object = array.getJSONObject(i);
                                    NameValuePairs pairs = new NameValuePairs();
                                    pairs.setName(object.getString("cname"));
                                    pairs.setValue(object.getString("dataValue"));
                                    timeList.add(pairs);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Accepts a picked date only if it is not before today. On rejection mYear,
     * mMonth and mDay stay as they were.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Compares year, then month, then day against today's date.
            Calendar now = Calendar.getInstance();
            int nowYear = now.get(Calendar.YEAR);
            int nowMonth = now.get(Calendar.MONTH);
            int nowDay = now.get(Calendar.DAY_OF_MONTH);
            // Example with zero-based months: if today is month 5, day 10, then month 5, day 9
            // fails the third test and is rejected. Any month of a later year passes, because each
            // test needs year to be at most the current year.
            if (year < nowYear || (year == nowYear && month < nowMonth) || (year == nowYear && month == nowMonth && day < nowDay)) {
                // Shows the alert only when none is already on screen.
                if (!dateAlertIsShown) {
                    new AlertDialog.Builder(ReclaimAppointActivity.this)
                            .setTitle("预约日期错误")
                            .setMessage("无法预约当前日期之前的预约日期!")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The button resets the flag. The dismiss listener also resets
                                    // it when the alert closes by back or an outside touch.
                                    dateAlertIsShown = false;
                                }
                            })
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    dateAlertIsShown = false;
                                }
                            }).show();
                    // The flag is set right after show(), so a second rejection while the alert is
                    // up adds no second alert.
                    dateAlertIsShown = true;
                }
            } else {
                mYear = year;
                mMonth = month;
                mDay = day;
            }
            // Runs on both paths. On rejection it rewrites the fields from the unchanged values,
            // so the rejected date never appears.
            updateDate();
        }
    };

    protected void updateDate() {
        // The shown date is unpadded, while currentDate is zero-padded with no separators. For
        // mMonth 2 and mDay 5, the display ends "-3-5" and currentDate ends "0305".
        tv_appointed_date.setText(new StringBuilder()
                .append(mYear).append('-')
                .append(mMonth + 1).append('-')
                .append(mDay));
        currentDate = new StringBuilder()
                .append(mYear)
                .append(mMonth + 1 < 10 ? ('0' + String.valueOf(mMonth + 1)) : mMonth + 1)
                .append(mDay < 10 ? '0' + String.valueOf(mDay) : mDay);
    }

    private void setStationSpinner(String[] values) {
        if (bottomFullDialog != null) {
            bottomFullDialog = null;
        }
        // Toasts instead of opening an empty picker when the station request has not filled
        // stationValues.
        if (values == null || values.length == 0) {
            ToastUtils.showShort("未获取到污染物处理油站");
            return;
        }
        bottomFullDialog = (BottomFullDialog) new XPopup.Builder(ReclaimAppointActivity.this)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .asCustom(new BottomFullDialog(ReclaimAppointActivity.this, 6, 1, 3));
        bottomFullDialog.show();
        LinearLayout content = bottomFullDialog.findViewById(R.id.llo_content);

        final SinglePicker<String> picker = new SinglePicker<String>(ReclaimAppointActivity.this, values);
        picker.setAnimationStyle(R.style.Animation_CustomPopup);
        picker.setTextSize(18);
        picker.setSelectedIndex(3);
        picker.setTextColor(getResources().getColor(R.color.color_gray_deep));
        picker.setDividerColor(0xebebeb);

        content.addView(picker.getContentView());

        bottomFullDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomFullDialog.dismiss();
            }
        });
        bottomFullDialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The station's name, address, phone and code change together, so makeCall and
                // submit always use the same station.
                int index = picker.getSelectedIndex();
                tv_station_name.setText(reclaimStationList.get(index).getStnname());
                tv_station_addr.setText(reclaimStationList.get(index).getAddress());
                curPhoneNum = reclaimStationList.get(index).getContactphone();
                curStnCode = reclaimStationList.get(index).getStncode();
                bottomFullDialog.dismiss();
            }
        });
    }

    private void setShipNoSpinner(String[] spinner) {
        if (bottomFullDialog != null) {
            bottomFullDialog = null;
        }
        // A null or empty array (request failed, non-zero code, or no vessels) opens a different
        // popup with a bind button and a close button instead of a picker.
        if (spinner == null || spinner.length == 0) {
             bottomFullDialog = (BottomFullDialog) new XPopup.Builder(ReclaimAppointActivity.this)
                     .dismissOnTouchOutside(true)
                     .dismissOnBackPressed(true)
                     .asCustom(new BottomFullDialog(ReclaimAppointActivity.this, 7, 1, 3));
             bottomFullDialog.show();
             ImageView btn_bindShip;

             btn_bindShip = bottomFullDialog.findViewById(R.id.bind_ship);
            btn_bindShip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bind button opens MyShipActivity and leaves this popup open.
                    Intent intent = new Intent(ReclaimAppointActivity.this, MyShipActivity.class);
                    startActivity(intent);
                }
            });
            ImageView btn_close;

            btn_close = bottomFullDialog.findViewById(R.id.close);
            btn_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomFullDialog.dismiss();
                }
            });
        } else {
            bottomFullDialog = (BottomFullDialog) new XPopup.Builder(ReclaimAppointActivity.this)
                    .dismissOnTouchOutside(true)
                    .dismissOnBackPressed(true)
                    .asCustom(new BottomFullDialog(ReclaimAppointActivity.this, 6, 1, 3));
            bottomFullDialog.show();
            LinearLayout content = bottomFullDialog.findViewById(R.id.llo_content);

            final SinglePicker<String> picker = new SinglePicker<String>(ReclaimAppointActivity.this, spinner);
            picker.setAnimationStyle(R.style.Animation_CustomPopup);
            picker.setTextSize(18);
            picker.setSelectedIndex(3);
            picker.setTextColor(getResources().getColor(R.color.color_gray_deep));
            picker.setDividerColor(0xebebeb);

            content.addView(picker.getContentView());

            bottomFullDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomFullDialog.dismiss();
                }
            });
            bottomFullDialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = picker.getSelectedIndex();
                    // spinner follows shipNoMap's key order, so the index also gives the vessel
                    // id that submit sends.
                    curShipId = new ArrayList<>(shipNoMap.keySet()).get(index);
                    // spinner[index] is the vessel name; only the id goes into the submit command.
                    tv_ship_no.setText(spinner[index]);
                    tv_ship_no.setTextColor(getResources().getColor(R.color.black));
                    bottomFullDialog.dismiss();
                }
            });
        }
    }

    private void showReclaimList() {
        // Needs no loaded data, since the pollutant names come from the fixed local array.
        bottomFullDialog = (BottomFullDialog) new XPopup.Builder(ReclaimAppointActivity.this)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .asCustom(new BottomFullDialog(ReclaimAppointActivity.this, 6, 1, 3));
        bottomFullDialog.show();
        LinearLayout content = bottomFullDialog.findViewById(R.id.llo_content);

        final SinglePicker<String> picker = new SinglePicker<String>(ReclaimAppointActivity.this, reclaims);
        picker.setAnimationStyle(R.style.Animation_CustomPopup);
        picker.setTextSize(18);
        picker.setSelectedIndex(3);
        picker.setTextColor(getResources().getColor(R.color.color_gray_deep));
        picker.setDividerColor(0xebebeb);

        content.addView(picker.getContentView());

        bottomFullDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomFullDialog.dismiss();
            }
        });
        bottomFullDialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the name is stored in the TextView; submit maps it back to a code through
                // reclaimMap.
                int index = picker.getSelectedIndex();
                tv_pollution_type.setText(reclaims[index]);
                tv_pollution_type.setTextColor(getResources().getColor(R.color.black));
                bottomFullDialog.dismiss();
            }
        });
    }

    private void makeCall() {
        // Asks for confirmation first. The dialog title shows the current station's phone number.
        final MyDialog myDialog = new MyDialog(this);
        myDialog.show();
        myDialog.setListener(new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                myDialog.dismiss();
            }
            @Override
            public void onRightBtnClick(Dialog dialog) {
                myDialog.dismiss();
                // ACTION_CALL dials straight away and needs the CALL_PHONE permission. The number
                // is the station's phone number at the time of the tap.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + curPhoneNum));
                startActivity(intent);
            }
        });
        myDialog.setDialogTitle("拨打电话：" + curPhoneNum);
    }

    private void back() {
        // Delegates to BaseActivity.finishAnim with the two animation resources.
        finishAnim(R.anim.fade_in, R.anim.push_right_out);
    }
}
