/*
 * Edits one ship passed in through the intent extra "bean". The picker lists come from ShipMap
 * rows in the local LitePal store, and the ship's stored codes preselect one entry in each. The
 * user can change those entries, the name, the tonnage and the default flag. onCreate must run
 * initData before initShipData, because initShipData indexes into the lists that initData fills.
 * The four select methods each open a bottom popup with a wheel picker and, on confirm, replace
 * one selected entry. save validates the inputs, copies them into the same Ship object and posts
 * it to the setVessel service, while the title bar's right text confirms and posts deleteVessel
 * with the ship's id.
 */
package com.mellavan.ddaddgas.ui.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.SinglePicker;

import com.blankj.utilcode.util.ToastUtils;
import com.dratatec.basic.anim.BasicAnimUtil;
import com.dratatec.basic.bean.BasicInternetCmdBean;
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
import com.mellavan.ddaddgas.views.MyDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.litepal.crud.DataSupport;

public class MyShipEditActivity extends BaseActivity implements View.OnClickListener {
    TextView tv_title;
    TextView tv_right;
    TextView tv_ship_type,tv_oil_type,tv_province,tv_area;
    /**
     * The four lists hold label/code pairs grouped by ShipMap sysdataid, in the order the local
     * store returns them. Pickers show the names by position, so a position in a list and in its
     * picker always match.
     */
    private List<DictionaryBean> shipTypeData=new ArrayList<>();//船型
    private List<DictionaryBean> fuelTypeData=new ArrayList<>();//用油类型
    private List<DictionaryBean> lineData=new ArrayList<>();//航线段
    private List<DictionaryBean> provinceData=new ArrayList<>();//船籍
    EditText name,load;
    Button addCarBtn;
    private SwitchButton defaultCheck;
    /**
     * Holds only the most recently opened picker popup. Each select method replaces it, and the
     * cancel and confirm handlers dismiss whatever this field refers to when they are clicked.
     */
    private BottomFullDialog bottomFullDialog;

    /**
     * Each selected entry is an element taken from its list by get, so indexOf on that list later
     * finds it for the picker's starting position. save sends its value as the code and its name
     * as the label.
     */
    private DictionaryBean selectedShipType;//当前选择的shipType
    private DictionaryBean selectedFuelType;//当前选择的fuelType
    private DictionaryBean selectedLineData;//当前选择的lineData
    private DictionaryBean selectedProvinceData;//当前选择的provinceData
    InfoProgressDialog dialog;

    /**
     * The ship being edited. save writes the new values into this same object before serializing
     * it, and delete sends its vessel id.
     */
    private Ship ship;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Read before the layout is set; initShipData and both network actions read this object.
        ship = (Ship) getIntent().getSerializableExtra("bean");
        setContentView(R.layout.my_ship_edit);

        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setStatusBarLightMode(this);

        tv_title = (TextView) getView(R.id.tv_title);
        tv_title.setText("编辑船只");
        tv_right = (TextView) getView(R.id.tv_right);
        tv_right.setText("删除");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);
        tv_oil_type = (TextView) getView(R.id.tv_oil_type);
        tv_oil_type.setOnClickListener(this);
        tv_ship_type = (TextView) getView(R.id.tv_ship_type);
        tv_ship_type.setOnClickListener(this);
        tv_area =  (TextView) getView(R.id.tv_area);
        tv_area.setOnClickListener(this);
        tv_province = (TextView) getView(R.id.tv_province);
        tv_province.setOnClickListener(this);

        name = (EditText) getView(R.id.name);
        load = (EditText) getView(R.id.load);
        defaultCheck = (SwitchButton) getView(R.id.defaultCheck);

        setOnClickListener(R.id.addCarBtn,this);

        // The back row finishes the screen only after its click animation ends, using a fade-in
        // enter and push-right exit transition.
        click(R.id.ll_back, new BasicAnimUtil.AnimParams(80L)
        {
            @Override
            public void onAnimationEnd()
            {
                back();
            }
        });
        dialog=new InfoProgressDialog(this);
        // Order matters: initShipData calls get on the lists that initData fills. Reversing these
        // calls, or a category with no rows in the store, makes get(0) throw.
        initData();
        initShipData();
    }

    private void back() {
        finishAnim(R.anim.fade_in,R.anim.push_right_out);
    }
    private void initData(){
        // Loads every stored ShipMap row and sorts it into one of four lists by its sysdataid;
        // rows with any other id are ignored. Each DictionaryBean keeps the row's cname as the
        // label and its dataValue as the code.
        List<ShipMap> shipMaps=DataSupport.findAll(ShipMap.class);
        for (ShipMap s:shipMaps) {
            Log.d("conn","ship map :"+s);
            if(s.getSysdataid().equals("vesselType")){
                shipTypeData.add(new DictionaryBean(s.getCname(),s.getDataValue()));
            }else if(s.getSysdataid().equals("oilType")){
                fuelTypeData.add(new DictionaryBean(s.getCname(),s.getDataValue()));
            }else if(s.getSysdataid().equals("routeSegment")){
                lineData.add(new DictionaryBean(s.getCname(),s.getDataValue()));
            }else if(s.getSysdataid().equals("vesselRegistry")){
                provinceData.add(new DictionaryBean(s.getCname(),s.getDataValue()));
            }
        }
    }
    private void initShipData() {
        Log.d("conn","ship :"+ship);
        // Indexes start at 0, and getIndex also falls back to 0, so a ship code that is not found
        // shows and selects the first entry of that list.
        int shipTypeIndex=0;
        int fuelTypeIndex=0;
        int lineDataIndex=0;
        int provinceDataIndex=0;
        if (ship != null) {
            shipTypeIndex = getIndex(ship.getVesselType(),shipTypeData);//船型
            fuelTypeIndex = getIndex(ship.getFuelType(),fuelTypeData);
            lineDataIndex = getIndex(ship.getSegmentid(),lineData);
            provinceDataIndex = getIndex(ship.getRegistryid(),provinceData);
        }
        // Example: if shipTypeData holds codes [A, B, C] and the ship's vesselType is B, index 1
        // is used and B's label appears. A code Z would show A instead.
        selectedShipType = shipTypeData.get(shipTypeIndex);
        tv_ship_type.setText(selectedShipType.getName());

        selectedFuelType = fuelTypeData.get(fuelTypeIndex);
        tv_oil_type.setText(selectedFuelType.getName());

        selectedLineData = lineData.get(lineDataIndex);
        tv_area.setText(selectedLineData.getName());

        selectedProvinceData = provinceData.get(provinceDataIndex);
        tv_province .setText(selectedProvinceData.getName());

        if(!RegexUtils.isNull(ship.getVesselName())){
            name.setText(ship.getVesselName());
        }
        // Concatenating with an empty string turns the tonnage into text before the emptiness
        // check, and that same text fills the field.
        if(!RegexUtils.isNull(""+ship.getDwt())){
            load.setText(ship.getDwt()+"");
        }
        // Only the exact string "1" turns the switch on; any other value, including null, leaves
        // it off. This mirrors the "1"/"0" that save writes back.
        if("1".equals(ship.getDefaultVessel())){
            defaultCheck.setChecked(true);
        }else{
            defaultCheck.setChecked(false);

        }
    }
    /**
     * 找到目标元素的下标，找不到时返回0
     * **/
    public int getIndex(String value,List<DictionaryBean> list){
        for(int i=0;i<list.size();i++){
            if(list.get(i).getValue().equals(value)){
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        // Dispatches the four selector rows, the save button and the title bar's delete text; any
        // other id falls through with no action.
        switch (v.getId()){
            case R.id.tv_ship_type://船型

                selectShipType();
                break;
            case R.id.tv_oil_type://用油类型

                selectOilType();
                break;
            case R.id.tv_area://航线段

                selectArea();
                break;
            case R.id.tv_province://船籍

                selectProvince();
                break;
            case R.id.addCarBtn://保存

                save();
                break;
            case R.id.tv_right:
                showDelMessage();
                break;
        }
    }

    private void showDelMessage() {
        // The dialog is shown before its listener and title are set. The left button only
        // dismisses it, and the right button sends the delete request.
        MyDialog mDialog = new MyDialog(this);
        mDialog.show();
        mDialog.setListener(new MyDialog.DialogClickListener(){
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                mDialog.dismiss();

            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                BasicInternetCmdBean cmdBean=new BasicInternetCmdBean();
                // The request data is just the vessel id, unlike save, which sends the whole ship
                // as JSON.
                cmdBean.setData(ship.getVesselid());
                cmdBean.setServiceCode("com.ptpec.mobile.service.StnInfoService,deleteVessel");
                // The command bean is serialized to JSON and posted to the host that ServiceCodes
                // resolves for this activity.
                DaocheOkhttpManager.getInstance().postNetNoEncrypt2(ServiceCodes.getServiceHost(MyShipEditActivity.this), SystemTool.gson.toJson(cmdBean), new DaocheOkhttpManager.ResultCallback() {
                    @Override
                    public void onFailed(Request request, IOException e) {
                        // A transport failure only shows the exception message; nothing is
                        // dismissed, so the user can tap again.
                        showShort("错误:"+e.getMessage());
                    }

                    @Override
                    public void onSuccess(String data) {
                        CommonResponse commonResponse = SystemTool.gson.fromJson(data, CommonResponse.class);
                        // "0" is the only success code. On success the screen finishes without
                        // setting a result, unlike save, which sets -1.
                        if ("0".equals(commonResponse.getCode())) {
                            showShort("删除成功！");
                            finish();
                        } else {
                            showShort("删除失败！");
                        }
                    }
                });
            }
        });
        mDialog.setDialogTitle("确认删除船只？");
    }

    private void selectProvince() {

        // Drops the reference to any earlier popup and builds a new one on every open, so each
        // picker starts with fresh content instead of reusing an old wheel.
        if(bottomFullDialog!=null){
            bottomFullDialog=null;
        }
        bottomFullDialog = (BottomFullDialog) new XPopup.Builder(this)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .asCustom(new BottomFullDialog(this,6,1,3));

        bottomFullDialog.show();
        // Builds the wheel labels in list order, so the picker's selected position maps straight
        // back to provinceData on confirm.
        String []data=new String[provinceData.size()];
        for(int i=0;i<data.length;i++){
            data[i]=provinceData.get(i).getName();
        }
        LinearLayout linearLayout = (LinearLayout) bottomFullDialog.findViewById(R.id.llo_content);
        final SinglePicker picker = new SinglePicker<>(this, data);
        picker.setAnimationStyle(R.style.Animation_CustomPopup);
        picker.setTextSize(18);
        // Starts the wheel at the current choice. selectedProvinceData came from this list by get,
        // so indexOf finds it.
        picker.setSelectedIndex(provinceData.indexOf(selectedProvinceData));
        picker.setTextColor(getResources().getColor(R.color.color_gray_deep));
        picker.setDividerColor(0xebebeb);
        linearLayout.addView(picker.getContentView());
        bottomFullDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomFullDialog.dismiss();
            }
        });
        bottomFullDialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only confirm changes the selection and the label. Cancel, a touch outside and
                // back just close the popup and keep the previous choice.
                int index = picker.getSelectedIndex();
                selectedProvinceData=provinceData.get(index);
                tv_province.setText(selectedProvinceData.getName());
                bottomFullDialog.dismiss();

            }
        });
    }

    /**
     * Same flow as selectProvince, applied to lineData, selectedLineData and tv_area.
     */
    private void selectArea() {
        if(bottomFullDialog!=null){
            bottomFullDialog=null;
        }
        bottomFullDialog = (BottomFullDialog) new XPopup.Builder(this)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .asCustom(new BottomFullDialog(this,6,1,3));

        bottomFullDialog.show();
        String []data=new String[lineData.size()];
        for(int i=0;i<data.length;i++){
            data[i]=lineData.get(i).getName();
        }
        LinearLayout linearLayout = (LinearLayout) bottomFullDialog.findViewById(R.id.llo_content);
        final SinglePicker picker = new SinglePicker<>(this, data);
        picker.setAnimationStyle(R.style.Animation_CustomPopup);
        picker.setTextSize(18);
        picker.setSelectedIndex(lineData.indexOf(selectedLineData));
        picker.setTextColor(getResources().getColor(R.color.color_gray_deep));
        picker.setDividerColor(0xebebeb);
        linearLayout.addView(picker.getContentView());
        bottomFullDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomFullDialog.dismiss();
            }
        });
        bottomFullDialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = picker.getSelectedIndex();
                selectedLineData=lineData.get(index);
                tv_area.setText(selectedLineData.getName());
                bottomFullDialog.dismiss();

            }
        });
    }

    /**
     * Same flow as selectProvince, applied to shipTypeData, selectedShipType and tv_ship_type.
     */
    private void selectShipType() {
        if(bottomFullDialog!=null){
            bottomFullDialog=null;
        }
        bottomFullDialog = (BottomFullDialog) new XPopup.Builder(this)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .asCustom(new BottomFullDialog(this,6,1,3));

        bottomFullDialog.show();
        String []data=new String[shipTypeData.size()];
        for(int i=0;i<data.length;i++){
            data[i]=shipTypeData.get(i).getName();
        }
        LinearLayout linearLayout = (LinearLayout) bottomFullDialog.findViewById(R.id.llo_content);
        final SinglePicker picker = new SinglePicker<>(this, data);
        picker.setAnimationStyle(R.style.Animation_CustomPopup);
        picker.setTextSize(18);
        picker.setSelectedIndex(shipTypeData.indexOf(selectedShipType));
        picker.setTextColor(getResources().getColor(R.color.color_gray_deep));
        picker.setDividerColor(0xebebeb);
        linearLayout.addView(picker.getContentView());
        bottomFullDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomFullDialog.dismiss();
            }
        });
        bottomFullDialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = picker.getSelectedIndex();
                selectedShipType=shipTypeData.get(index);
                tv_ship_type.setText(selectedShipType.getName());
                bottomFullDialog.dismiss();

            }
        });


    }

    /**
     * Same flow as selectProvince, applied to fuelTypeData, selectedFuelType and tv_oil_type.
     */
    private void selectOilType() {
        if(bottomFullDialog!=null){
            bottomFullDialog=null;
        }
        bottomFullDialog = (BottomFullDialog) new XPopup.Builder(this)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .asCustom(new BottomFullDialog(this,6,1,3));

        bottomFullDialog.show();
        String []data=new String[fuelTypeData.size()];
        for(int i=0;i<data.length;i++){
            data[i]=fuelTypeData.get(i).getName();
        }
        LinearLayout linearLayout = (LinearLayout) bottomFullDialog.findViewById(R.id.llo_content);
        final SinglePicker picker = new SinglePicker<>(this, data);
        picker.setAnimationStyle(R.style.Animation_CustomPopup);
        picker.setTextSize(18);
        picker.setSelectedIndex(fuelTypeData.indexOf(selectedFuelType));
        picker.setTextColor(getResources().getColor(R.color.color_gray_deep));
        picker.setDividerColor(0xebebeb);
        linearLayout.addView(picker.getContentView());
        bottomFullDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomFullDialog.dismiss();
            }
        });
        bottomFullDialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = picker.getSelectedIndex();
                selectedFuelType=fuelTypeData.get(index);
                tv_oil_type.setText(selectedFuelType.getName());
                bottomFullDialog.dismiss();

            }
        });
    }
    /**
     * Checks run in a fixed order and stop at the first failure with one toast: ship type, fuel
     * type, route segment, registry, name, then tonnage.
     */
    private void save() {
        // A selection counts as missing when it is null or RegexUtils.isNull treats its code as
        // empty. After initShipData all four are set, so this check only rejects entries whose
        // stored code is empty.
        if(selectedShipType==null||RegexUtils.isNull(selectedShipType.getValue())){
            showShort("请选择船型！");
            return;
        }
        if(selectedFuelType==null||RegexUtils.isNull(selectedFuelType.getValue())){
            showShort("请选择用油类型！");
            return;
        }
        if(selectedLineData==null||RegexUtils.isNull(selectedLineData.getValue())){
            showShort("请选择航线段！");
            return;
        }
        if(selectedProvinceData==null||RegexUtils.isNull(selectedProvinceData.getValue())){
            showShort("请选择船籍！");
            return;
        }

        String namStr=String.valueOf(name.getText());
        String loadStr=String.valueOf(load.getText());
        if(RegexUtils.isNull(namStr)){
            showShort("请输入正确的名称！");
            return;
        }
        // Empty or whitespace-only tonnage is rejected here. Text that is not a number passes this
        // check and then fails in parseDouble below.
        if(load.getText()==null||load.getText().toString().trim().length()==0){
            showShort("请输入正确的载重吨位！");
            return;
        }
        // The catch covers the whole block. A parse failure such as "12t", and any other exception
        // raised while filling or sending the ship, both end in the same tonnage message.
        try {
            double doubleLoad=Double.parseDouble(loadStr);
            // Only an upper bound is checked: "200000000000" (2e11) is rejected as too long, while
            // "5000" passes and is stored as 5000.0.
            if(doubleLoad>100000000000d){
                showShort("输入过长！");
                return;
            }

            // The user fields come from the last logged-in user, whose name fills both userName
            // and userTrueName.
            CrmUsers users=AutoLoginHelper.findLastUserInfo();
            ship.setUserName(users.getName());
            ship.setUserPhone(users.getMobilephone());
            ship.setUserTrueName(users.getName());
            // Each selection writes both its code and its label into the ship.
            ship.setVesselType(selectedShipType.getValue());
            ship.setVesselTypeName(selectedShipType.getName());
            ship.setFuelType(selectedFuelType.getValue());
            ship.setFueltypeName(selectedFuelType.getName());
            ship.setSegmentid(selectedLineData.getValue());
            ship.setSegmentName(selectedLineData.getName());
            ship.setRegistryid(selectedProvinceData.getValue());
            ship.setRegistryName(selectedProvinceData.getName());
            ship.setDwt(Double.parseDouble(loadStr));
            ship.setVesselName(namStr);
            // Stored as "1" or "0", the same strings that initShipData reads to set the switch.
            String defaultVessel=defaultCheck.isChecked()?"1":"0";
            ship.setDefaultVessel(defaultVessel);

            BasicInternetCmdBean cmdBean=new BasicInternetCmdBean();
            // The ship is serialized into the command's data as a JSON string, and the whole
            // command is serialized again for the body. The ship's JSON therefore arrives nested
            // as text.
            cmdBean.setData(SystemTool.gson.toJson(ship));
            cmdBean.setServiceCode("com.ptpec.mobile.service.StnInfoService,setVessel");


          DaocheOkhttpManager.getInstance().postNetNoEncrypt2(ServiceCodes.getServiceHost(MyShipEditActivity.this), SystemTool.gson.toJson(cmdBean), new DaocheOkhttpManager.ResultCallback() {
              @Override
              public void onFailed(Request request, IOException e) {
                  ToastUtils.showShort("修改船只信息失败");
              }

              @Override
              public void onSuccess(String data) {
                  Log.d("okhttp", "=========================>>>" + data);
                  // A reply code other than "0" is routed through onFailed with null arguments.
                  // That works because the handler ignores its arguments and only shows the
                  // failure toast.
                  if (!"0".equals(SystemTool.gson.fromJson(data, CommonResponse.class).getCode())) {
                      onFailed(null, null);
                      return;
                  }
                  showShort("修改成功！");
                  // -1 equals Activity.RESULT_OK and tells the caller that the edit was saved.
                  setResult(-1);
                  MyApplication.back(MyShipEditActivity.this);
              }
          });
        }catch (Exception e){
            showShort("请输入正确的载重吨位！");
        }
    }


}
