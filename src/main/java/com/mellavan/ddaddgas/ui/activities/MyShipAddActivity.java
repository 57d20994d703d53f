/*
 * Collects a new vessel's name, load and four coded choices, then posts them to the server as one
 * record. initData fills four option lists from locally stored ShipMap rows, sorted by their
 * sysdataid. Tapping an option text view opens a bottom popup with a wheel over one list, and
 * confirming stores the chosen DictionaryBean in a field and shows its name. save checks every
 * field, builds a Ship from the choices and the last logged-in user, and sends it; the saving flag
 * blocks a second send while one is in flight. A reply with code "0" sets RESULT_OK and leaves the
 * screen.
 */
package com.mellavan.ddaddgas.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.SinglePicker;

import com.blankj.utilcode.util.ToastUtils;
import com.dratatec.basic.anim.BasicAnimUtil;
import com.dratatec.basic.bean.BasicInternetCmdBean;
import com.dratatec.basic.conn.InternetEntity;
import com.dratatec.basic.utils.SystemTool;
import com.lxj.xpopup.XPopup;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.bean.CommonResponse;
import com.mellavan.ddaddgas.bean.CrmUsers;
import com.mellavan.ddaddgas.bean.DictionaryBean;
import com.mellavan.ddaddgas.bean.Ship;
import com.mellavan.ddaddgas.bean.ShipMap;
import com.mellavan.ddaddgas.helper.AutoLoginHelper;
import com.mellavan.ddaddgas.shop.net.http.DaocheOkhttpManager;
import com.mellavan.ddaddgas.shop.view.SwitchButton;
import com.mellavan.ddaddgas.shop.view.dialog.BottomFullDialog;
import com.mellavan.ddaddgas.utils.RegexUtils;
import com.mellavan.ddaddgas.utils.StatusBarUtil;
import com.mellavan.ddaddgas.views.InfoProgressDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.litepal.crud.DataSupport;

public class MyShipAddActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Popup built by the most recent picker method; each picker method replaces it, and its cancel
     * and confirm listeners read this field when they run.
     */
    private BottomFullDialog bottomFullDialog;

    private SwitchButton defaultCheck;

    InfoProgressDialog dialog;

    TextView tv_title;

    EditText name, load;

    TextView tv_oil_type, tv_ship_type, tv_area, tv_province;

    /**
     * Confirmed choices, one per picker, each an element of the matching list below so indexOf can
     * find it again; null until that picker is confirmed, which save treats as not chosen.
     */
    private DictionaryBean selectedFuelType, selectedProvinceData, selectedShipType, selectedLineData;

    /**
     * Option lists filled once by initData; every picker maps wheel index i to element i of its
     * list, so list order must not change while a popup is open.
     */
    private List<DictionaryBean> shipTypeData = new ArrayList<>();

    private List<DictionaryBean> fuelTypeData = new ArrayList<>();

    private List<DictionaryBean> lineData = new ArrayList<>();

    private List<DictionaryBean> provinceData = new ArrayList<>();

    /**
     * Replaced by a new Ship on each save that passes validation.
     */
    private Ship ship;

    /**
     * Set just before the request is posted and cleared on any failure; save returns at once while
     * it is true. On success it stays true while the screen goes back.
     */
    private boolean saving;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_ship_add);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);

        StatusBarUtil.setStatusBarLightMode(this);

        tv_title = (TextView) getView(R.id.tv_title);
        tv_title.setText("添加船只");
        name = (EditText) getView(R.id.name);
        load = (EditText) getView(R.id.load);

        // Each option text view routes its click to onClick, which opens the picker for that list.
        tv_oil_type = (TextView) getView(R.id.tv_oil_type);
        tv_oil_type.setOnClickListener(this);

        tv_ship_type = (TextView) getView(R.id.tv_ship_type);
        tv_ship_type.setOnClickListener(this);

        tv_area = (TextView) getView(R.id.tv_area);
        tv_area.setOnClickListener(this);

        tv_province = (TextView) getView(R.id.tv_province);
        tv_province.setOnClickListener(this);

        defaultCheck = (SwitchButton) getView(R.id.defaultCheck);

        // The save button's id is also handled in onClick's switch, which calls save.
        setOnClickListener(R.id.addCarBtn, this);

        // Going back waits for the press animation built with 80L to end; back() then finishes the
        // activity with its exit animations.
        click(R.id.ll_back, new BasicAnimUtil.AnimParams(80L) {
            @Override
            public void onAnimationEnd() {
                MyShipAddActivity.this.back();
            }
        });

        // Progress dialog used by addCallback: shown in enter, dismissed in the other outcomes.
        dialog = new InfoProgressDialog(this);

        // The lists must be filled before any picker opens, since each picker copies names from
        // its list at the moment it opens.
        initData();
    }

    /**
     * Reads every stored ShipMap row and appends it to one of four lists by its sysdataid; rows
     * with any other id are dropped. For example a row with sysdataid "oilType", cname A and
     * dataValue B becomes DictionaryBean(A, B) at the end of fuelTypeData. Order within each list
     * follows the order findAll returns.
     */
    private void initData() {
        List<ShipMap> maps = DataSupport.findAll(ShipMap.class);

        for (ShipMap shipMap : maps) {
            Log.d("conn", "ship map :" + shipMap);

            if (shipMap.getSysdataid().equals("vesselType")) {
                shipTypeData.add(new DictionaryBean(shipMap.getCname(), shipMap.getDataValue()));
            } else if (shipMap.getSysdataid().equals("oilType")) {
                fuelTypeData.add(new DictionaryBean(shipMap.getCname(), shipMap.getDataValue()));
            } else if (shipMap.getSysdataid().equals("routeSegment")) {
                lineData.add(new DictionaryBean(shipMap.getCname(), shipMap.getDataValue()));
            } else if (shipMap.getSysdataid().equals("vesselRegistry")) {
                provinceData.add(new DictionaryBean(shipMap.getCname(), shipMap.getDataValue()));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addCarBtn:
                save();
                break;
            case R.id.tv_area:
                selectArea();
                break;
            case R.id.tv_oil_type:
                selectOilType();
                break;
            case R.id.tv_province:
                selectProvince();
                break;
            case R.id.tv_ship_type:
                selectShipType();
                break;
            default:
                break;
        }
    }

    /**
     * Opens a new bottom popup holding a wheel of registry names. Cancel, touching outside or
     * pressing back dismisses it without changing selectedProvinceData; only confirm commits.
     */
    private void selectProvince() {
        if (bottomFullDialog != null) {
            bottomFullDialog = null;
        }
        bottomFullDialog = (BottomFullDialog) new XPopup.Builder(this).dismissOnTouchOutside(true).dismissOnBackPressed(true)
                .asCustom(new BottomFullDialog(this, 6, 1, 3));

        bottomFullDialog.show();

        // Names are copied in list order, so wheel index i stands for provinceData element i,
        // which the confirm listener relies on.
        String[] items = new String[provinceData.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = provinceData.get(i).getName();
        }

        LinearLayout llo_content = bottomFullDialog.findViewById(R.id.llo_content);
        final SinglePicker<String> picker = new SinglePicker<>(this, items);
        picker.setAnimationStyle(R.style.Animation_CustomPopup);
        picker.setTextSize(18);
        // Preselects the confirmed entry, or the fourth entry before any is confirmed.
        picker.setSelectedIndex(selectedProvinceData == null ? 3 : provinceData.indexOf(selectedProvinceData));
        picker.setTextColor(getResources().getColor(R.color.color_gray_deep));
        picker.setDividerColor(0xebebeb);
        // The picker's wheel view is placed inside the popup's llo_content container.
        llo_content.addView(picker.getContentView());

        bottomFullDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomFullDialog.dismiss();
            }
        });

        // Confirm maps the wheel's current index back through provinceData; the label shows the
        // name, while the stored bean also keeps the value that save sends.
        bottomFullDialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = picker.getSelectedIndex();
                selectedProvinceData = provinceData.get(position);
                tv_province.setText(selectedProvinceData.getName());
                bottomFullDialog.dismiss();
            }
        });
    }

    /**
     * Same flow as selectProvince, over lineData, storing into selectedLineData and showing the
     * name in tv_area.
     */
    private void selectArea() {
        if (bottomFullDialog != null) {
            bottomFullDialog = null;
        }
        bottomFullDialog = (BottomFullDialog) new XPopup.Builder(this).dismissOnTouchOutside(true).dismissOnBackPressed(true)
                .asCustom(new BottomFullDialog(this, 6, 1, 3));

        bottomFullDialog.show();

        String[] items = new String[lineData.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = lineData.get(i).getName();
        }

        LinearLayout llo_content = bottomFullDialog.findViewById(R.id.llo_content);
        final SinglePicker<String> picker = new SinglePicker<>(this, items);
        picker.setAnimationStyle(R.style.Animation_CustomPopup);
        picker.setTextSize(18);
        // Preselects the last confirmed route segment, or index 3 when none has been confirmed
        // yet.
        picker.setSelectedIndex(selectedLineData == null ? 3 : lineData.indexOf(selectedLineData));
        picker.setTextColor(getResources().getColor(R.color.color_gray_deep));
        picker.setDividerColor(0xebebeb);
        llo_content.addView(picker.getContentView());

        bottomFullDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomFullDialog.dismiss();
            }
        });

        bottomFullDialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = picker.getSelectedIndex();
                selectedLineData = lineData.get(position);
                tv_area.setText(selectedLineData.getName());
                bottomFullDialog.dismiss();
            }
        });
    }

    /**
     * Same flow as selectProvince, over shipTypeData, storing into selectedShipType and showing
     * the name in tv_ship_type.
     */
    private void selectShipType() {
        if (bottomFullDialog != null) {
            bottomFullDialog = null;
        }
        bottomFullDialog = (BottomFullDialog) new XPopup.Builder(this).dismissOnTouchOutside(true).dismissOnBackPressed(true)
                .asCustom(new BottomFullDialog(this, 6, 1, 3));

        bottomFullDialog.show();

        String[] items = new String[shipTypeData.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = shipTypeData.get(i).getName();
        }

        LinearLayout llo_content = bottomFullDialog.findViewById(R.id.llo_content);
        final SinglePicker<String> picker = new SinglePicker<>(this, items);
        picker.setAnimationStyle(R.style.Animation_CustomPopup);
        picker.setTextSize(18);
        picker.setSelectedIndex(selectedShipType == null ? 3 : shipTypeData.indexOf(selectedShipType));
        picker.setTextColor(getResources().getColor(R.color.color_gray_deep));
        picker.setDividerColor(0xebebeb);
        llo_content.addView(picker.getContentView());

        bottomFullDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomFullDialog.dismiss();
            }
        });

        bottomFullDialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = picker.getSelectedIndex();
                selectedShipType = shipTypeData.get(position);
                tv_ship_type.setText(selectedShipType.getName());
                bottomFullDialog.dismiss();
            }
        });
    }

    /**
     * Same flow as selectProvince, over fuelTypeData, storing into selectedFuelType and showing
     * the name in tv_oil_type.
     */
    private void selectOilType() {
        if (bottomFullDialog != null) {
            bottomFullDialog = null;
        }
        bottomFullDialog = (BottomFullDialog) new XPopup.Builder(this).dismissOnTouchOutside(true).dismissOnBackPressed(true)
                .asCustom(new BottomFullDialog(this, 6, 1, 3));

        bottomFullDialog.show();

        String[] items = new String[fuelTypeData.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = fuelTypeData.get(i).getName();
        }

        LinearLayout llo_content = bottomFullDialog.findViewById(R.id.llo_content);
        final SinglePicker<String> picker = new SinglePicker<>(this, items);
        picker.setAnimationStyle(R.style.Animation_CustomPopup);
        picker.setTextSize(18);
        picker.setSelectedIndex(selectedFuelType == null ? 3 : fuelTypeData.indexOf(selectedFuelType));
        picker.setTextColor(getResources().getColor(R.color.color_gray_deep));
        picker.setDividerColor(0xebebeb);
        llo_content.addView(picker.getContentView());

        bottomFullDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomFullDialog.dismiss();
            }
        });

        bottomFullDialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = picker.getSelectedIndex();
                selectedFuelType = fuelTypeData.get(position);
                tv_oil_type.setText(selectedFuelType.getName());
                bottomFullDialog.dismiss();
            }
        });
    }

    /**
     * Checks fields in a fixed order and stops at the first problem with a toast: name, ship type,
     * fuel type, route segment, registry, then load. A choice counts as missing when it is null or
     * RegexUtils.isNull reports its value.
     */
    private void save() {
        // Ignores taps while a request is in flight.
        if (saving) {
            return;
        }
        String nameStr = String.valueOf(name.getText());
        if (RegexUtils.isNull(nameStr)) {
            showShort("请输入正确的名称！");
        } else if (selectedShipType == null || RegexUtils.isNull(selectedShipType.getValue())) {
            showShort("请选择船型！");
        } else if (selectedFuelType == null || RegexUtils.isNull(selectedFuelType.getValue())) {
            showShort("请选择用油类型！");
        } else if (selectedLineData == null || RegexUtils.isNull(selectedLineData.getValue())) {
            showShort("请选择航线段！");
        } else if (selectedProvinceData == null || RegexUtils.isNull(selectedProvinceData.getValue())) {
            showShort("请选择船籍！");
        } else {
            String loadStr = String.valueOf(load.getText());
            // Blank or whitespace-only load is rejected here; text that is not a number, such as
            // "12a", passes this check and fails in parseDouble below, landing in the catch.
            if (load.getText() == null || load.getText().toString().trim().length() == 0) {
                showShort("请输入正确的载重吨位！");
            } else {
                try {
                    // Loads above 100000000000.0 are refused; 5000 passes, while 2e11 shows the
                    // too-long toast.
                    if (Double.parseDouble(loadStr) > 100000000000.0) {
                        showShort("输入过长  ！");
                    } else {
                        ship = new Ship();
                        // Owner name and phone come from the last stored user, while userid comes
                        // from the preferences object instead.
                        CrmUsers user = AutoLoginHelper.findLastUserInfo();
                        ship.setUserName(user.getName());
                        ship.setUserPhone(user.getMobilephone());
                        ship.setUserTrueName(user.getName());
                        ship.setUserid(MyApplication.getInstance().mPreferencesMan.getUserId());
                        ship.setVesselType(selectedShipType.getValue());
                        ship.setVesselTypeName(selectedShipType.getName());
                        ship.setFuelType(selectedFuelType.getValue());
                        ship.setFueltypeName(selectedFuelType.getName());
                        ship.setSegmentid(selectedLineData.getValue());
                        ship.setSegmentName(selectedLineData.getName());
                        ship.setRegistryid(selectedProvinceData.getValue());
                        ship.setRegistryName(selectedProvinceData.getName());
                        // loadStr already parsed once in the check above, so this second parse
                        // cannot throw.
                        ship.setDwt(Double.parseDouble(loadStr));
                        ship.setVesselName(nameStr);
                        // The switch is sent as the string "1" when checked, else "0".
                        String defaultStr = defaultCheck.isChecked() ? "1" : "0";
                        ship.setDefaultVessel(defaultStr);
                        // The Ship is turned into JSON and carried as the data string of a command
                        // bean, which is then turned into JSON again as the request body; the
                        // service code names the server method to call.
                        BasicInternetCmdBean basicInternetCmdBean = new BasicInternetCmdBean();
                        basicInternetCmdBean.setData(SystemTool.gson.toJson(ship));
                        basicInternetCmdBean.setServiceCode("com.ptpec.mobile.service.StnInfoService,setVessel");

                        // A reply whose code is not "0" is a failure too. Failure leaves the form
                        // filled in so the user can tap save again.
                        saving = true;
                        DaocheOkhttpManager.getInstance().postNetNoEncrypt2(ServiceCodes.getServiceHost(this), SystemTool.gson.toJson(basicInternetCmdBean), new DaocheOkhttpManager.ResultCallback() {
                            @Override
                            public void onFailed(Request request, IOException e) {
                                saving = false;
                                ToastUtils.showShort("添加船只失败");
                            }

                            @Override
                            public void onSuccess(String result) {
                                Log.d("okhttp", "=========================>>>" + result);
                                // Reads the reply as CommonResponse; a non-"0" code calls onFailed
                                // with nulls, so it clears saving and shows the same failure toast
                                // as a network error.
                                if (!"0".equals(SystemTool.gson.fromJson(result, CommonResponse.class).getCode())) {
                                    onFailed(null, null);
                                    return;
                                }
                                showShort("新增成功！");
                                // RESULT_OK reaches the activity that opened this screen for a
                                // result, before MyApplication.back closes this one.
                                setResult(RESULT_OK);
                                MyApplication.back(MyShipAddActivity.this);
                            }
                        });
                    }
                } catch (Exception e) {
                    saving = false;
                    showShort(e.getMessage());
                }
            }
        }
    }

    /**
     * Callback that shows the progress dialog with a saving message in enter and dismisses it in
     * every other outcome; success shows the same toast, result and exit as the OkHttp success
     * path.
     */
    private InternetEntity.RetCallBack addCallback = new InternetEntity.RetCallBack() {

        @Override
        public void enter() {
            dialog.setMessage("正在保存船只信息...");
            dialog.show();
        }

        @Override
        public void success(Object successObj) {
            // Dismiss is guarded because dialog is only set during onCreate.
            if (dialog != null) {
                dialog.dismiss();
            }
            showShort("新增成功！");
            setResult(RESULT_OK);
            MyApplication.back(MyShipAddActivity.this);
        }

        @Override
        public void error(Context context, String errMsg) {
            if (dialog != null) {
                dialog.dismiss();
            }
            // The server's error text is appended to the failure message.
            showShort("新增失败：" + errMsg);
        }

        @Override
        public void retNull(Context context) {
            if (dialog != null) {
                dialog.dismiss();
            }
            // Covers a reply with no content.
            showShort("服务器出错了，啥也没返回！");
        }

        // Dismisses the dialog without showing any toast.
        @Override
        public void ioError(Context context) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    };

    /**
     * Finishes with the fade-in and push-right-out animations; reached from the back button once
     * its press animation ends.
     */
    private void back() {
        finishAnim(R.anim.fade_in, R.anim.push_right_out);
    }
}
