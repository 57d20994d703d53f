/*
 * Shows the details of one gas station handed over in the launching Intent under "bean", then
 * loads the station's service labels and fuel prices over HTTP. onCreate fills the static fields,
 * such as name, address, contact and rating. It builds empty fuel group and child lists and gives
 * them to the expandable-list adapter, then calls initData. The success callback of
 * getStationByCode fills up to four service labels and passes the price list to freshPrice.
 * freshPrice appends to those same lists, expands every group and notifies the adapter. Clicks
 * confirm and dial the station phone, open comments, service people or announcements, or start an
 * appointment after checking that the user is logged in.
 */
package com.mellavan.ddaddgas.ui.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dratatec.basic.conn.InternetEntity;
import com.dratatec.basic.utils.SystemTool;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.adapter.GasStationOilProAdapter;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.bean.BasicInternetCmdBean;
import com.mellavan.ddaddgas.bean.CommonResponse;
import com.mellavan.ddaddgas.bean.GasStation;
import com.mellavan.ddaddgas.bean.GasStationOilProduct;
import com.mellavan.ddaddgas.bean.StationInfo;
import com.mellavan.ddaddgas.bean.StationServiceCmd;
import com.mellavan.ddaddgas.shop.net.http.DaocheOkhttpManager;
import com.mellavan.ddaddgas.ui.AnnouncementActivity;
import com.mellavan.ddaddgas.ui.GasStationCommentsActivity;
import com.mellavan.ddaddgas.ui.GasStationServicePeopleActivity;
import com.mellavan.ddaddgas.utils.StatusBarUtil;
import com.mellavan.ddaddgas.views.InfoProgressDialog;
import com.mellavan.ddaddgas.views.MyDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Request;

public class GasStationActivity extends BaseActivity implements View.OnClickListener{
    private RatingBar ratingBar;
    private GasStation gasStation;
    private TextView tv_title;
    private TextView tv_station_name;
    private TextView tv_appointment;
    private TextView tv_location;
    private TextView tv_station_master;
    private TextView tv_service1,tv_service2,tv_service3,tv_service4,tv_others;
    private ExpandableListView expandableListView;
    private GasStationOilProAdapter adapter;
    private InfoProgressDialog dialog;
    private List<String> fuelGroup;
    private List<List<String>> fuelChildren;
    private ImageView call;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every later getter call on gasStation assumes the Intent carried a GasStation under
        // "bean"; if it did not, the setText calls below throw NullPointerException.
        gasStation = (GasStation) getIntent().getSerializableExtra("bean");
        setContentView(R.layout.gas_station);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0,null);
        StatusBarUtil.setStatusBarLightMode(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("网点详情");
        tv_station_name = (TextView) findViewById(R.id.tv_station_name);
        tv_station_name.setText(gasStation.getShortName());
        tv_appointment = (TextView) findViewById(R.id.tv_appointment);
        tv_appointment.setOnClickListener(this);
        tv_location = (TextView) findViewById(R.id.tv_location);
        tv_location.setText(gasStation.getAddress());
        tv_station_master = (TextView) findViewById(R.id.tv_station_master);
        tv_station_master.setText("站长 : " +gasStation.getContactname());
        tv_service1 = (TextView) findViewById(R.id.tv_service1);
        tv_service2 = (TextView) findViewById(R.id.tv_service2);
        tv_service3 = (TextView) findViewById(R.id.tv_service3);
        tv_service4 = (TextView) findViewById(R.id.tv_service4);
        tv_others = (TextView) findViewById(R.id.tv_others);
        findViewById(R.id.ll_back).setOnClickListener(this);
        call = (ImageView) findViewById(R.id.call);
        call.setOnClickListener(this);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        ratingBar.setMax(5);
        // A null or empty score shows the full five stars. Otherwise the string is parsed, so
        // "4.5" gives four and a half stars, and a non-numeric string throws
        // NumberFormatException.
        if (TextUtils.isEmpty(gasStation.getScoreVal())){
            ratingBar.setRating(5);
        }else{
            ratingBar.setRating(Float.parseFloat(gasStation.getScoreVal()));
        }
        expandableListView = (ExpandableListView) findViewById(R.id.expendlist);
        // freshPrice later appends to these exact list objects and then calls
        // notifyDataSetChanged, so they must be created before the adapter and never be
        // reassigned.
        fuelGroup=new ArrayList<>();
        fuelChildren=new ArrayList<>();
        adapter = new GasStationOilProAdapter(this,fuelGroup,fuelChildren);
        expandableListView.setAdapter(adapter);
        dialog=new InfoProgressDialog(this);
        findViewById(R.id.priceoff).setOnClickListener(this);
        findViewById(R.id.servicepeople).setOnClickListener(this);
        findViewById(R.id.comments).setOnClickListener(this);
        initData();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is handled, with repeat count 0. The event is consumed even while
        // the base class flag isBusy is set, so Back does nothing during that time.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!isBusy)
                back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private void back() {
        // Passes the two animation resources to the base class's finishing routine instead of
        // calling plain finish().
        finishAnim(R.anim.fade_in,
                R.anim.push_right_out);
    }
    public void initData() {
      getStationByCode();
    }


    /*****************************获取p站里的服务列表项*************************************/
    private void getStationByCode(){
        // The request body is {"stncode": <station code>}. The fastjson object is turned into a
        // string by the shared Gson instance.
        JSONObject json = new JSONObject();
        json.put("stncode", gasStation.getStnCode());
        DaocheOkhttpManager.getInstance().postNetNoEncrypt2(ServiceCodes.STATION_INFO, SystemTool.gson.toJson(json), new DaocheOkhttpManager.ResultCallback() {
            @Override
            public void onFailed(Request request, IOException e) {
                // Failure is only logged. The service labels, the others text and the price list
                // keep their layout defaults.
                Log.d("okhttp", "getStationByCode   failed --"+ e.getMessage());
            }

            @Override
            public void onSuccess(String json) {
               Log.d("okhttp", "getStationByCode   success --" + json);
                // 解析成功
               StationInfo station = SystemTool.gson.fromJson(json, StationInfo.class);
                // Service labels map by index: entry i goes to tv_service(i+1). The list must hold
                // up to four entries, any beyond four are not shown, and unused labels keep their
                // layout visibility.
                List<String> serviceList = station.getSuccess().getBranchService();
                List<TextView> serviceViewList = new ArrayList<>();
                serviceViewList.add(tv_service1);
                serviceViewList.add(tv_service2);
                serviceViewList.add(tv_service3);
                serviceViewList.add(tv_service4);
                for (int i=0;i<serviceList.size() && i<serviceViewList.size();i++){
                    serviceViewList.get(i).setVisibility(View.VISIBLE);
                    serviceViewList.get(i).setText(serviceList.get(i));
                }
                // The free-text "other" field is set as received, with no visibility change.
                tv_others.setText(station.getSuccess().getOther());
                // Hands the price groups to freshPrice, which fills and expands the expandable
                // list.
                freshPrice(station.getSuccess().getPriceList());
            }
        });
    }
    // 获取服务站点可开展的服务
    private void getStationService() {
        // Builds a command whose data field is itself a JSON string holding the station id and
        // tenant id. The outer command, with its service code, is serialized again and posted to
        // the configured service host.
        StationServiceCmd content = new StationServiceCmd();
        content.setStnId(gasStation.getStnId());
        content.setTenantid(ServiceCodes.TANANT_ID);
        BasicInternetCmdBean cmd = new BasicInternetCmdBean();
        cmd.setData(new Gson().toJson(content));
        cmd.setServiceCode(ServiceCodes.STATION_SERVICE);
        DaocheOkhttpManager.getInstance().postNetNoEncrypt2(ServiceCodes.getServiceHost(this), SystemTool.gson.toJson(cmd), new DaocheOkhttpManager.ResultCallback() {
            @Override
            public void onFailed(Request request, IOException e) {
               Log.d("okhttp", "getStationService failed : " + e.getMessage());
            }

            @Override
            public void onSuccess(String json) {
                Log.d("okhttp", "getStationService success : " + json);
                CommonResponse response = SystemTool.gson.fromJson(json, CommonResponse.class);
                List<String> data = JSONArray.parseArray(response.getSuccess(), String.class);

            }
        });
    }
    /**
     * Dismisses the progress dialog only if it was created. Each outcome of infoCallback calls
     * this first.
     */
    public void closeDialog(){
        if (dialog != null){
            dialog.dismiss();
        }
    }
    /**
     * Callback for the base-class conn path used by getPriceList. success parses the reply into a
     * list of GasStationOilProduct. The error branches close the dialog and show a short message.
     */
    private InternetEntity.RetCallBack infoCallback=new InternetEntity.RetCallBack() {
        @Override
        public void success(Object data) {
            closeDialog();
            Log.d("steven", "result:" + (String) data);
            List<GasStationOilProduct> gasStationInfo= SystemTool.gson.fromJson(data.toString(),
                    new TypeToken<List<GasStationOilProduct>>(){}.getType());
        }

        @Override
        public void error(Context context, String errorMsg) {
            closeDialog();
            showShort("错误:"+errorMsg);
            // error and ioError also run the base-class handling after the message; retNull shows
            // its message only.
            super.error(context, errorMsg);
        }
        @Override
        public void enter() {
        }

        @Override
        public void ioError(Context context) {
            closeDialog();
            showShort("文件读写错误！");
            super.ioError(context);
        }

        @Override
        public void retNull(Context context) {
            closeDialog();
            showShort("没有查询到任何数据！");
        }
    };
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.call:
                // Dialing needs a second confirmation. The left button only closes the dialog, and
                // the right button starts ACTION_CALL with "tel:" plus the station phone, which
                // Android allows only with the CALL_PHONE permission.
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
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + gasStation.getPhone()));
                        startActivity(intent);
                    }
                });
                // The title is set after show(), and the dialog displays the number that will be
                // dialed.
                myDialog.setDialogTitle("拨打电话：" + gasStation.getPhone());
                break;
            case R.id.ll_back:
                back();
                break;
            case R.id.comments:
                Intent intent2=new Intent(this,GasStationCommentsActivity.class);
                intent2.putExtra("bean",gasStation);
                startActivity(intent2);
                break;
            case R.id.servicepeople:
                Intent intent1=new Intent(this,GasStationServicePeopleActivity.class);
                intent1.putExtra("bean",gasStation);
                startActivity(intent1);
                break;
            case R.id.priceoff:
                Intent intent=new Intent(this,AnnouncementActivity.class);
                // The extra "page" = 2 is read by AnnouncementActivity to choose its content.
                intent.putExtra("page",2);
                startActivity(intent);
                break;
            case R.id.tv_appointment:
                // Appointments need a login. A guest is sent to LoginActivity. A logged-in user
                // opens MainTabActivity with index "AppointmentFragment" and the current station.
                if (!MyApplication.isLogin()){
                    startActivity(new Intent(this,LoginActivity.class));
                }else{
                    Intent intent3=new Intent(this,MainTabActivity.class);
                    intent3.putExtra("index","AppointmentFragment");
                    intent3.putExtra("bean",gasStation);
                    startActivity(intent3);
                }
                break;
        }
    }
    public void getPriceList(){
        org.json.JSONObject json = new org.json.JSONObject();
        // If the put fails, the stack trace is printed and the request is still sent without
        // stnId.
        try {
            json.put("stnId", gasStation.getStnId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Goes through the base-class conn with a service identifier string, and the reply arrives
        // in infoCallback.
        conn("com.ptpec.mobile.service.StnInfoService,priceList", json.toString(),infoCallback);
    }
    /**
     * Each price item becomes one group, its oil name, and one child list of "amount  price"
     * strings joined by two spaces. For example, an item with two child rows yields one group with
     * two children. Nothing is cleared first, so a second call would append duplicate groups.
     */
    private void freshPrice(List<StationInfo.Success.PriceItem> datas){
        for (StationInfo.Success.PriceItem priceItem: datas){
            fuelGroup.add(priceItem.getOilName());
            List<String> child=new ArrayList<>();
            for (int i=0;i<priceItem.getChildren().size();i++){
                StationInfo.Success.PriceItem.ChildItem childItem=priceItem.getChildren().get(i);
                child.add(childItem.getOilAmount()+"  "+childItem.getOilPrice());
            }
            fuelChildren.add(child);
        }
        // The groups are expanded by the adapter's current count before the change notification.
        for(int i=0;i<adapter.getGroupCount();i++)
            expandableListView.expandGroup(i);
        adapter.notifyDataSetChanged();
    }
}
