/*
 * Edits an existing vessel that arrives through the intent extra "bean". It fills four dropdowns
 * from the same cached dictionary rows as the add screen and uses getIndex to preselect each one
 * by matching the vessel's stored values. It also pre-fills the name, the deadweight and the
 * default-vessel checkbox. save validates the selections first and the text fields after them,
 * writes the chosen values back into the same Ship object, and sends it as JSON to the service
 * call the add screen also uses. addCallback manages the progress dialog and returns RESULT_OK on
 * success.
 */
package com.mellavan.ddaddgas.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.dratatec.basic.anim.BasicAnimUtil;
import com.dratatec.basic.conn.InternetEntity;
import com.dratatec.basic.utils.SystemTool;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.adapter.PersonalAdapter;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.bean.DictionaryBean;
import com.mellavan.ddaddgas.bean.Ship;
import com.mellavan.ddaddgas.bean.ShipMap;
import com.mellavan.ddaddgas.utils.RegexUtils;
import com.mellavan.ddaddgas.views.InfoProgressDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.litepal.crud.DataSupport;

public class MyShipEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Comes from the launching intent and is updated in place on save, so fields this screen does
     * not touch, such as the user id, are sent as they arrived.
     */
    Ship ship;
    Spinner type;
    /**
     * Bound to the layout ids gasType, area and province, the same ids the add screen uses.
     */
    Spinner fuelType;
    Spinner segment;
    Spinner registry;
    EditText name;
    EditText load;
    RelativeLayout addCarBtn;
    /**
     * Mirrors the vessel's default flag: checked for "1" and unchecked for anything else.
     */
    CheckBox defaultCheck;
    /**
     * Each list begins with a "-1" placeholder at index 0, followed by the cached rows of its
     * category.
     */
    List<DictionaryBean> typeData = new ArrayList<>();
    List<DictionaryBean> fuelTypeData = new ArrayList<>();
    List<DictionaryBean> segmentData = new ArrayList<>();
    List<DictionaryBean> registryData = new ArrayList<>();

    private PersonalAdapter typeAdapter;
    private PersonalAdapter fuelTypeAdapter;
    private PersonalAdapter segmentAdapter;
    private PersonalAdapter registryAdapter;

    InfoProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the views are bound so that initSpinners can preselect from it.
        ship = (Ship) getIntent().getSerializableExtra("bean");
        setContentView(R.layout.my_ship_edit);
        type = (Spinner) getView(R.id.type);
        fuelType = (Spinner) getView(R.id.gasType);
        segment = (Spinner) getView(R.id.area);
        registry = (Spinner) getView(R.id.province);
        name = (EditText) getView(R.id.name);
        load = (EditText) getView(R.id.load);
        defaultCheck = (CheckBox) getView(R.id.defaultCheck);
        setOnClickListener(R.id.addCarBtn, this);
        click(R.id.back, new BasicAnimUtil.AnimParams(80) {
            public void onAnimationEnd() {
                back();
            }
        });
        dialog = new InfoProgressDialog(this);
        // Must run after the spinners, text fields and checkbox are bound, because initSpinners
        // writes to all of them.
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        typeData.add(new DictionaryBean("请选择", "-1"));
        fuelTypeData.add(new DictionaryBean("请选择", "-1"));
        segmentData.add(new DictionaryBean("请选择", "-1"));
        registryData.add(new DictionaryBean("请选择", "-1"));

        // Rows are routed by sysdataid into the four lists, and rows with unknown ids are dropped.
        List<ShipMap> list = DataSupport.findAll(ShipMap.class);
        Iterator<ShipMap> iterator = list.iterator();
        while (iterator.hasNext()) {
            ShipMap map = iterator.next();
            if (map.getSysdataid().equals("vesselType")) {
                typeData.add(new DictionaryBean(map.getCname(), map.getDataValue()));
            } else if (map.getSysdataid().equals("oilType")) {
                fuelTypeData.add(new DictionaryBean(map.getCname(), map.getDataValue()));
            } else if (map.getSysdataid().equals("routeSegment")) {
                segmentData.add(new DictionaryBean(map.getCname(), map.getDataValue()));
            } else if (map.getSysdataid().equals("vesselRegistry")) {
                registryData.add(new DictionaryBean(map.getCname(), map.getDataValue()));
            }
        }

        initSpinners();
    }

    /**
     * 初始化下拉框
     */
    private void initSpinners() {

        // Each index starts at 0, the placeholder, and stays there when no vessel was passed.
        int typeIndex = 0;
        int fuelTypeIndex = 0;
        int areaIndex = 0;
        int proIndex = 0;

        Log.d("kestrel", "ship :" + ship);

        if (ship != null) {
            typeIndex = getIndex(ship.getVesselType(), typeData);
            fuelTypeIndex = getIndex(ship.getFuelType(), fuelTypeData);
            areaIndex = getIndex(ship.getSegmentid(), segmentData);
            proIndex = getIndex(ship.getRegistryid(), registryData);
        }

        typeAdapter = new PersonalAdapter(this, typeData);
        type.setAdapter(typeAdapter);
        // Selecting after setAdapter makes the index refer to the list that was just attached.
        type.setSelection(typeIndex);

        fuelTypeAdapter = new PersonalAdapter(this, fuelTypeData);
        fuelType.setAdapter(fuelTypeAdapter);
        fuelType.setSelection(fuelTypeIndex);

        segmentAdapter = new PersonalAdapter(this, segmentData);
        segment.setAdapter(segmentAdapter);
        segment.setSelection(areaIndex);

        registryAdapter = new PersonalAdapter(this, registryData);
        registry.setAdapter(registryAdapter);
        registry.setSelection(proIndex);

        // Name and deadweight are written into their fields only when RegexUtils.isNull reports
        // them non-empty; the deadweight is turned into text by string concatenation.
        if (!RegexUtils.isNull(ship.getVesselName())) {
            name.setText(ship.getVesselName());
        }
        if (!RegexUtils.isNull("" + ship.getDwt())) {
            load.setText("" + ship.getDwt());
        }

        // Comparing against the literal first means a null flag leaves the box unchecked instead
        // of throwing.
        if ("1".equals(ship.getDefaultVessel())) {
            defaultCheck.setChecked(true);
        } else {
            defaultCheck.setChecked(false);
        }

    }

    /**
     * Returns the position of the first entry whose value equals key, or 0 when none does. A
     * result of 0 lands on the placeholder, so the user must choose again before save accepts the
     * form. For example, key "2" in a list with values "-1", "1", "2" returns 2.
     */
    public int getIndex(String key, List<DictionaryBean> list) {
        for (int i = 0; i < list.size(); i++) {
            DictionaryBean db = list.get(i);
            if (db.getValue().equals(key)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addCarBtn:
                save();
                break;
            default:
                break;
        }
    }

    private void save() {
        // Here the selections are checked before the text fields, the reverse of the add screen,
        // and only the first failure is reported.
        DictionaryBean d1 = (DictionaryBean) type.getSelectedItem();
        DictionaryBean d2 = (DictionaryBean) fuelType.getSelectedItem();
        DictionaryBean d3 = (DictionaryBean) segment.getSelectedItem();
        DictionaryBean d4 = (DictionaryBean) registry.getSelectedItem();

        // A selection fails when it is missing, when its value is empty per RegexUtils.isNull, or
        // when it equals the "-1" placeholder.
        if (d1 == null || RegexUtils.isNull(d1.getValue()) || (d1.getValue().equals("-1"))) {
            showShort("请选择船型！");
        } else if (d2 == null || RegexUtils.isNull(d2.getValue()) || (d2.getValue().equals("-1"))) {
            showShort("请选择用油类型！");
        } else if (d3 == null || RegexUtils.isNull(d3.getValue()) || (d3.getValue().equals("-1"))) {
            showShort("请选择航线段！");
        } else if (d4 == null || RegexUtils.isNull(d4.getValue()) || (d4.getValue().equals("-1"))) {
            showShort("请选择船籍！");
        } else {
            String shipName = String.valueOf(name.getText());
            String loadStr = String.valueOf(load.getText());

            if (RegexUtils.isNull(shipName)) {
                showShort("请输入正确的名称！");
            } else if (load.getText() == null || load.getText().toString().trim().length() == 0) {
                showShort("请输入正确的载重吨位！");
            } else {
                try {
                    double n = Double.parseDouble(loadStr);
                    // Values above 1e11 are rejected, and anything else that parses is stored; for
                    // example, "800" is stored as 800.0.
                    if (n > 100000000000d) {
                        showShort("输入过长！");
                    } else {
                        // User name, phone and display name are refreshed from the application's
                        // current user, while the user id is left as received.
                        ship.setUserName(MyApplication.getInstance().currentUser.getName());
                        ship.setUserPhone(MyApplication.getInstance().currentUser.getMobilePhone());
                        ship.setUserTrueName(MyApplication.getInstance().currentUser.getName());
                        ship.setVesselType(d1.getValue());
                        ship.setVesselTypeName(d1.getName());
                        ship.setFuelType(d2.getValue());
                        ship.setFueltypeName(d2.getName());
                        ship.setSegmentid(d3.getValue());
                        ship.setSegmentName(d3.getName());
                        ship.setRegistryid(d4.getValue());
                        ship.setRegistryName(d4.getName());
                        ship.setDwt(Double.parseDouble(loadStr));
                        ship.setVesselName(shipName);
                        // The checkbox maps back to the same "1"/"0" encoding that initSpinners
                        // reads.
                        String isDefaultShip = defaultCheck.isChecked() ? "1" : "0";
                        ship.setDefaultVessel(isDefaultShip);
                        Log.d("kestrel", "edit ship request:" + SystemTool.gson.toJson(ship));
                        // Uses the same service method as adding a vessel and sends the updated
                        // Ship as Gson JSON.
                        conn("com.ptpec.mobile.service.StnInfoService,setVessel", SystemTool.gson.toJson(ship), addCallback);
                    }

                } catch (Exception e) {
                    showShort("请输入正确的载重吨位！");
                }
            }
        }
    }

    /**
     * enter shows the progress dialog; success, error, retNull and ioError each dismiss it, and
     * only ioError shows no message.
     */
    private InternetEntity.RetCallBack addCallback = new InternetEntity.RetCallBack() {

        @Override
        public void enter() {
            dialog.setMessage("正在保存船只信息...");
            dialog.show();
        }

        @Override
        public void success(Object obj) {
            if (dialog != null) {
                dialog.dismiss();
            }
            showShort("修改成功！");
            // RESULT_OK is set before leaving so the caller can react to the change.
            setResult(RESULT_OK);
            MyApplication.back(MyShipEditActivity.this);
        }

        @Override
        public void error(Context context, String msg) {
            if (dialog != null) {
                dialog.dismiss();
            }
            showShort("修改失败：" + msg);
        }

        @Override
        public void retNull(Context context) {
            if (dialog != null) {
                dialog.dismiss();
            }
            showShort("服务器出错了，啥也没返回！");
        }

        @Override
        public void ioError(Context context) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    };

    /**
     * Closes the screen with the same transitions as the add screen, after the back button's click
     * animation ends.
     */
    private void back() {
        finishAnim(R.anim.fade_in, R.anim.push_right_out);
    }
}
