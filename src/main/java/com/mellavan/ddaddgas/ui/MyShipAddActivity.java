/*
 * Registers a new vessel through a form with four dropdowns, a name field and a deadweight field,
 * and the dropdowns are filled from dictionary rows cached in the local LitePal database. onCreate
 * binds the views and the progress dialog. initData then sorts the cached rows into four lists,
 * and initSpinners attaches one adapter per list. Tapping the add button runs save, which checks
 * the inputs in a fixed order, builds a Ship from the current user and the chosen entries, and
 * sends it as JSON through the inherited conn call. addCallback drives the progress dialog and, on
 * success, returns RESULT_OK to the caller and leaves the screen.
 */
package com.mellavan.ddaddgas.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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

public class MyShipAddActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Built fresh on each accepted save; nothing reads it before then.
     */
    Ship ship;
    Spinner type;
    Spinner gasType;
    Spinner area;
    Spinner province;
    EditText name;
    EditText load;
    RelativeLayout addCarBtn;
    /**
     * Each of the four option lists starts with a placeholder whose value is "-1", followed by the
     * cached rows of one dictionary category in the order findAll returns them.
     */
    List<DictionaryBean> typeData = new ArrayList<>();
    List<DictionaryBean> fuelTypeData = new ArrayList<>();
    List<DictionaryBean> areaData = new ArrayList<>();
    List<DictionaryBean> registryData = new ArrayList<>();
    private PersonalAdapter typeAdapter;
    private PersonalAdapter gasTypeAdapter;
    private PersonalAdapter segmentData;
    private PersonalAdapter provinceAdapter;

    /**
     * Created in onCreate before any save can run, so enter in addCallback shows it without a null
     * check.
     */
    InfoProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_ship_add);
        type = (Spinner) getView(R.id.type);
        gasType = (Spinner) getView(R.id.gasType);
        area = (Spinner) getView(R.id.area);
        province = (Spinner) getView(R.id.province);
        name = (EditText) getView(R.id.name);
        load = (EditText) getView(R.id.load);
        // Clicks from the add button reach onClick on this activity, which routes them to save.
        setOnClickListener(R.id.addCarBtn, this);
        // The back control finishes the screen only once its click animation has ended, by way of
        // back.
        click(R.id.back, new BasicAnimUtil.AnimParams(80) {
            public void onAnimationEnd() {
                back();
            }
        });
        dialog = new InfoProgressDialog(this);

        // Runs after every spinner is bound, because initSpinners sets an adapter on each of them.
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // The placeholder sits at index 0, which is the spinner's initial selection, so an
        // untouched spinner carries "-1" and save rejects it.
        typeData.add(new DictionaryBean("请选择", "-1"));
        fuelTypeData.add(new DictionaryBean("请选择", "-1"));
        areaData.add(new DictionaryBean("请选择", "-1"));
        registryData.add(new DictionaryBean("请选择", "-1"));

        // Each row is routed by its sysdataid: vesselType, oilType, routeSegment and
        // vesselRegistry feed the four lists, and rows with any other id are skipped. For example,
        // two cached vesselType rows leave typeData with three entries, with the placeholder
        // first.
        List<ShipMap> list = DataSupport.findAll(ShipMap.class);
        Iterator<ShipMap> iterator = list.iterator();
        while (iterator.hasNext()) {
            ShipMap map = iterator.next();
            Log.d("kestrel", "ship map :" + map);
            if (map.getSysdataid().equals("vesselType")) {
                typeData.add(new DictionaryBean(map.getCname(), map.getDataValue()));
            } else if (map.getSysdataid().equals("oilType")) {
                fuelTypeData.add(new DictionaryBean(map.getCname(), map.getDataValue()));
            } else if (map.getSysdataid().equals("routeSegment")) {
                areaData.add(new DictionaryBean(map.getCname(), map.getDataValue()));
            } else if (map.getSysdataid().equals("vesselRegistry")) {
                registryData.add(new DictionaryBean(map.getCname(), map.getDataValue()));
            }
        }
        // Adapters are built only after all four lists are complete.
        initSpinners();
    }

    /**
     * 初始化下拉框
     */
    private void initSpinners() {

        typeAdapter = new PersonalAdapter(this, typeData);
        type.setAdapter(typeAdapter);

        gasTypeAdapter = new PersonalAdapter(this, fuelTypeData);
        gasType.setAdapter(gasTypeAdapter);

        segmentData = new PersonalAdapter(this, areaData);
        area.setAdapter(segmentData);

        provinceAdapter = new PersonalAdapter(this, registryData);
        province.setAdapter(provinceAdapter);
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
        String shipName = String.valueOf(name.getText());
        // Checks run one at a time and stop at the first failure, so the user sees a single
        // message: name, then ship type, fuel type, route segment, registry, and finally
        // deadweight.
        if (RegexUtils.isNull(shipName)) {
            showShort("请输入正确的名称！");
        } else {
            DictionaryBean d1 = (DictionaryBean) type.getSelectedItem();
            DictionaryBean d2 = (DictionaryBean) gasType.getSelectedItem();
            DictionaryBean d3 = (DictionaryBean) area.getSelectedItem();
            DictionaryBean d4 = (DictionaryBean) province.getSelectedItem();

            // A selection fails when it is absent, when its value is empty per RegexUtils.isNull,
            // or when it is the "-1" placeholder.
            if (d1 == null || RegexUtils.isNull(d1.getValue()) || (d1.getValue().equals("-1"))) {
                showShort("请选择船型！");
            } else if (d2 == null || RegexUtils.isNull(d2.getValue()) || (d2.getValue().equals("-1"))) {
                showShort("请选择用油类型！");
            } else if (d3 == null || RegexUtils.isNull(d3.getValue()) || (d3.getValue().equals("-1"))) {
                showShort("请选择航线段！");
            } else if (d4 == null || RegexUtils.isNull(d4.getValue()) || (d4.getValue().equals("-1"))) {
                showShort("请选择船籍！");
            } else {
                String loadStr = String.valueOf(load.getText());
                // Blank or whitespace-only input is rejected here, before any parsing.
                if (load.getText() == null || load.getText().toString().trim().length() == 0) {
                    showShort("请输入正确的载重吨位！");
                } else {
                    try {
                        // Text that is not a number, such as "abc", makes parseDouble throw, and
                        // the catch below shows the deadweight message. Only values above 1e11 are
                        // rejected as too long, so "2500" passes as 2500.0.
                        double n = Double.parseDouble(loadStr);
                        if (n > 100000000000d) {
                            showShort("输入过长  ！");
                        } else {
                            ship = new Ship();
                            // Name, phone and display name come from the application's current
                            // user, and the user id comes from its stored preferences; each chosen
                            // option stores both its value and its display name.
                            ship.setUserName(MyApplication.getInstance().currentUser.getName());
                            ship.setUserPhone(MyApplication.getInstance().currentUser.getMobilePhone());
                            ship.setUserTrueName(MyApplication.getInstance().currentUser.getName());
                            ship.setUserid(MyApplication.getInstance().mPreferencesMan.getUserId());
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
                            Log.d("kestrel", "add ship request:" + SystemTool.gson.toJson(ship));
                            // The request names a service and method in one string, carries the
                            // Ship as Gson JSON, and reports back through addCallback.
                            conn("com.ptpec.mobile.service.StnInfoService,setVessel", SystemTool.gson.toJson(ship), addCallback);
                        }
                    } catch (Exception e) {
                        showShort("请输入正确的载重吨位！");
                    }

                }

            }


        }
    }

    /**
     * enter shows the progress dialog; each of the other four callbacks dismisses it, and all of
     * them except ioError also show a message.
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
            showShort("新增成功！");
            // The result is set before leaving so the calling screen receives RESULT_OK.
            setResult(RESULT_OK);
            MyApplication.back(MyShipAddActivity.this);
        }

        @Override
        public void error(Context context, String msg) {
            if (dialog != null) {
                dialog.dismiss();
            }
            showShort("新增失败：" + msg);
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
     * Leaves with a fade-in and push-right-out transition through the inherited finishAnim.
     */
    private void back() {
        finishAnim(R.anim.fade_in, R.anim.push_right_out);
    }

}
