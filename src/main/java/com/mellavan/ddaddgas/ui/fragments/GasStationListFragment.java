/*
 * Shows fuel stations both as a list and as markers on an AMap 2D map, filtered by a name keyword
 * and a region picked from a list of areas. On attach the host activity is taken as a
 * TransferListener. The first onCreateView asks it for the area dictionary with requestType 0, and
 * the reply, delivered through transferGasStationMsg, fills areaMap, areaData and names for the
 * area picker. Enabling the map's location layer calls activate, which starts continuous
 * positioning. The first successful fix centres the map and calls getGasStation with the current
 * coordinates. getGasStation posts the query and, on success, replaces the shared list, refreshes
 * the adapter and redraws the station markers.
 */
package com.mellavan.ddaddgas.ui.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.picker.SinglePicker;

import com.alibaba.fastjson.JSONArray;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.blankj.utilcode.util.ToastUtils;
import com.dratatec.basic.bean.BasicInternetCmdBean;
import com.dratatec.basic.utils.SystemTool;
import com.lxj.xpopup.XPopup;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.adapter.CustomInfoWindowAdapter;
import com.mellavan.ddaddgas.adapter.GasStationAdapter;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.bean.CommonResponse;
import com.mellavan.ddaddgas.bean.DictionaryBean;
import com.mellavan.ddaddgas.bean.GasStation;
import com.mellavan.ddaddgas.listener.TransferListener;
import com.mellavan.ddaddgas.shop.net.http.DaocheOkhttpManager;
import com.mellavan.ddaddgas.shop.view.dialog.BottomFullDialog;
import com.mellavan.ddaddgas.views.AutoListView;
import com.mellavan.ddaddgas.views.InfoProgressDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * 油站列表
 */
public class GasStationListFragment extends Fragment implements View.OnClickListener, TransferListener, AutoListView.OnLoadListener, AutoListView.OnRefreshListener, AMapLocationListener, LocationSource {
    private final String TAG = GasStationListFragment.class.getSimpleName();
    View root;
    TextView tv_title;
    ImageView back;
    EditText keyEdit;
    InfoProgressDialog dialog;
    private MapView station_map;
    private AutoListView listView;
    /**
     * Maps area keys to area names. It is rebuilt by transferGasStationMsg, always with a "0"
     * entry labelled 全部, and then turned into areaData by setAreaSpinner.
     */
    private Map<String, String> areaMap;
    /**
     * Picker labels kept in the same index order as the sorted areaData, so picker index i refers
     * to areaData.get(i).
     */
    private String[] names;
    private BottomFullDialog bottomFullDialog;
    List<GasStation> list = new ArrayList<GasStation>();
    private GasStationAdapter gasStationAdapter;// 适配器
    TextView empty;
    /**
     * The value -1 means no region filter: getGasStation then leaves the "region" field out of the
     * request. Any other value, including 0, is sent as the region.
     */
    int areaRange = -1;//查询范围
    /**
     * Filled by setAreaSpinner, one bean per map entry. getName supplies the picker label and
     * getValue is parsed as the area id.
     */
    private List<DictionaryBean> areaData = new ArrayList<>();

    /**
     * Number of stations in the last successful response, passed to listView.setResultSize.
     */
    int resultsize;

    String key;
    /**
     * Set once onResume has made its first fetch, so later resumes do not query again.
     */
    boolean loadData;
    /**
     * Page size passed to the AutoListView.
     */
    public static final int LIMIT = 10;//每页加载多少条数据
    public int freshType = 1;
    private AMap aMap;
    private AMapLocationClient aMapLocationClient;
    private AMapLocationClientOption aMapLocationClientOption;
    /**
     * Last successfully located latitude and longitude. Both stay 0.0 until the first fix, so any
     * request sent earlier carries coordinates 0,0.
     */
    private double latitude;
    private double longitude;
    /**
     * Only the first fix zooms, centres the map, adds the position marker and triggers a station
     * fetch. Later fixes just update latitude and longitude.
     */
    private boolean isFirstLoc = true;
    /**
     * Supplied by the map in activate and cleared in deactivate.
     */
    private LocationSource.OnLocationChangedListener onLocationChangedListener;
    TextView tv_location;
    LinearLayout ll_location;
    /**
     * Read from the arguments at the end of onCreateView, after the adapter was created with the
     * default false. The success callback in getGasStation applies it to the adapter again.
     */
    private boolean isShop = false;
    private TransferListener transferListener;

    /**
     * Casts the host activity before calling super. Any failure is rethrown as ClassCastException
     * naming the missing interface.
     */
    @Override
    public void onAttach(Activity context) {
        try {
            transferListener = (TransferListener) context;
        } catch (Exception e) {
            throw new ClassCastException(context.toString() + "must implement " + "transferListener");
        }
        super.onAttach(context);
    }

    /**
     * Views are built only while root is null, so a recreated view reuses the cached root. The
     * root is detached from any old parent before being returned, because a View may belong to
     * only one parent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (root == null) {
            root = inflater.inflate(R.layout.gas_stationlist, null);
            tv_title = root.findViewById(R.id.tv_title);
            tv_title.setText("更多网点");
            back = root.findViewById(R.id.back);
            back.setOnClickListener(this);
            root.findViewById(R.id.ll_back).setOnClickListener(this);
            root.findViewById(R.id.img_message).setVisibility(View.GONE);

            station_map = root.findViewById(R.id.station_map);
            // Must run after station_map is found, since MapView.onCreate receives the saved state
            // here.
            initMap(savedInstanceState);

            keyEdit = root.findViewById(R.id.keyEdit);
            empty = (TextView) root.findViewById(R.id.nodata);

            tv_location = (TextView) root.findViewById(R.id.tv_location);
            tv_location.setText("全部");
            ll_location = (LinearLayout) root.findViewById(R.id.ll_location);
            ll_location.setOnClickListener(this);

            keyEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // IME_ACTION_UNSPECIFIED covers the hardware Enter key, which arrives with an
                    // event. Accepting only ACTION_DOWN or a null event (soft keyboard action)
                    // keeps the search from firing twice for one key press.
                    if ((actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH)
                            && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                        key = keyEdit.getText().toString().trim();
                        key = keyEdit.getText().toString().trim();
                        // The list is cleared and the adapter notified straight away, so old
                        // results disappear while the asynchronous request is in flight. The
                        // search box is then emptied, but the keyword stays in the key field.
                        list.clear();
                        getGasStation(key, areaRange);
                        if (gasStationAdapter != null) {
                            gasStationAdapter.notifyDataSetChanged();
                        }
                        keyEdit.setText("");
                    }
                    // Returning false leaves the default editor-action handling in place.
                    return false;
                }
            });
            dialog = new InfoProgressDialog(getActivity());

            listView = root.findViewById(R.id.pull_refresh_list);
            listView.setPageSize(LIMIT);
            gasStationAdapter = new GasStationAdapter(getActivity(), list, listView);
            gasStationAdapter.setShop(isShop);
            listView.setAdapter(gasStationAdapter);
            listView.setOnRefreshListener(this);
            listView.setOnLoadListener(this);

            // Runs only on the first creation of root, so the area dictionary is requested once
            // per view instance.
            initData();
        }
        ViewGroup vp = (ViewGroup) root.getParent();
        if (vp != null) {
            vp.removeView(root);
        }
        // Requires arguments to be set; getArguments() returning null would throw here.
        isShop = getArguments().getBoolean("isShop");
        return root;
    }

    /**初始化地图*/
    private void initMap(Bundle savedInstanceState){
        // MapView.onCreate has to come before getMap for the map to initialise.
        station_map.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = station_map.getMap();
        }
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        UiSettings settings = aMap.getUiSettings();
        // Registering this class as the location source and then enabling the location layer makes
        // the map call activate, which starts positioning.
        aMap.setLocationSource(this);// 设置定位监听
        settings.setMyLocationButtonEnabled(true);// 显示默认定位按钮
        settings.setAllGesturesEnabled(true);
        aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
        aMap.setInfoWindowAdapter(new CustomInfoWindowAdapter(getActivity()));//自定义InfoWindow内容

    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化client
        aMapLocationClient = new AMapLocationClient(getContext().getApplicationContext());
        //设置定位回调监听
        aMapLocationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        aMapLocationClientOption = new AMapLocationClientOption();
        // Battery-saving mode combined with GPS-first, address lookup and a 30-second network
        // timeout.
        aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置gps优先
        aMapLocationClientOption.setGpsFirst(true);
        //返回逆地理地址信息
        aMapLocationClientOption.setNeedAddress(true);
        //设置网络请求超时时间为30秒
        aMapLocationClientOption.setHttpTimeOut(30000);
        //持续定位，不只定位一次
        aMapLocationClientOption.setOnceLocation(false);
        aMapLocationClientOption.setWifiActiveScan(false);
        // Mock locations are accepted as real fixes.
        aMapLocationClientOption.setMockEnable(true);
        //设置定位间隔为5秒
        aMapLocationClientOption.setInterval(5000);
        aMapLocationClient.setLocationOption(aMapLocationClientOption);
        aMapLocationClient.startLocation();//启动定位
    }

    /**在地图上显示网点*/
    private void showStationOnMap(List<GasStation> stations){
        // Clears every overlay, including the current-position marker added on the first fix.
        aMap.clear();
        // A single MarkerOptions is reused; each addMarker call reads its current position, title
        // and snippet.
        MarkerOptions markerOption = new MarkerOptions();
        List<GasStation> shownStations = new ArrayList<>();
        double latitude  = 0;
        double longitude = 0;
        for (int i = 0; i < stations.size(); i++){
            // The try sits inside the loop, so a station whose coordinate is unparsable or null is
            // skipped while the rest are still drawn.
            try {
                GasStation station = stations.get(i);
                latitude  = Double.parseDouble(station.getLatitude());
                longitude = Double.parseDouble(station.getLongitude());
                markerOption.position(new LatLng(latitude,longitude));
                markerOption.draggable(false);//设置Marker不可拖动
                markerOption.title(station.getShortName());
                // The marker carries the whole station serialised with Gson as its snippet,
                // alongside the short name as its title.
                markerOption.snippet(SystemTool.gson.toJson(station));
                markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.icon_sinopec)));
                aMap.addMarker(markerOption);//由前面设置的属性创建一个Marker对象，并添加到地图上。
                shownStations.add(station);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Sets zoom level 5 without moving the camera centre.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(5));
    }

    public void initData() {
        getAreaSpinnerInfo();
    }

    public GasStationListFragment() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    boolean isVisiable;

    @Override
    public void onResume() {
        super.onResume();
        station_map.onResume();
        // The first resume fetches with an empty keyword and no region. If no fix has arrived yet,
        // the request carries latitude and longitude 0.
        if (getUserVisibleHint() && !loadData) {
            getGasStation("", -1);
            loadData = true;
        }
    }

    /**
     * Dialog choice handler that records the clicked index and sets areaRange by parsing that
     * entry's value. Integer.parseInt throws on a non-numeric value.
     */
    private class ChoiceOnClickListener implements DialogInterface.OnClickListener {
        private int which = 0;

        @Override
        public void onClick(DialogInterface dialog, int which) {
            this.which = which;
            areaRange = Integer.parseInt(areaData.get(which).getValue());
        }

        public int getWhich() {
            return which;
        }
    }

    /**
     * 设置区域列表的位置
     *
     * @param map
     */
    private void setAreaSpinner(Map<String, String> map) {
        // Appends one bean per map key to areaData.
        Iterator iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            areaData.add(new DictionaryBean(map.get(key), key));
        }
        // Sorts by DictionaryBean's natural ordering. names is then rebuilt from the sorted list
        // so both keep the same indices.
        Collections.sort(areaData);
        names = new String[areaData.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = areaData.get(i).getName();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // An error code of 0 marks a successful fix; any other code goes to the else branch,
            // which logs and toasts.
            if (aMapLocation.getErrorCode() == 0) {

                //可在其中解析amapLocation获取相应内容。
                aMapLocation.getLocationType();//获取当前定位结果来源
                latitude = aMapLocation.getLatitude();
                longitude = aMapLocation.getLongitude();
                aMapLocation.getAccuracy();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(aMapLocation.getTime());
                df.format(date);
                aMapLocation.getAddress();
                aMapLocation.getCountry();
                aMapLocation.getProvince();
                aMapLocation.getCity();
                aMapLocation.getDistrict();
                aMapLocation.getStreet();
                aMapLocation.getStreetNum();
                aMapLocation.getCityCode();
                aMapLocation.getAdCode();
                if(isFirstLoc){
                    //首次定位
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(aMapLocation.getLatitude(),aMapLocation.getLongitude())));
                    if (onLocationChangedListener != null) {
                        // Forwarding the fix to the map's listener lets the location layer draw
                        // the current position.
                        onLocationChangedListener.onLocationChanged(aMapLocation);
                    }
                    aMap.addMarker(getMarkerOptions(aMapLocation));
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(aMapLocation.getCountry() + ""
                            + aMapLocation.getProvince() + ""
                            + aMapLocation.getCity() + ""
                            + aMapLocation.getDistrict() + ""
                            + aMapLocation.getStreet() + ""
                            + aMapLocation.getStreetNum());
                    // Shows the address parts run together without separators. A null part appears
                    // as the text "null".
                    Toast.makeText(getActivity(), buffer.toString(), Toast.LENGTH_LONG).show();
                    isFirstLoc = false;
                    //按当前位置获取油站列表
                    getGasStation("", -1);
                }
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
                Toast.makeText(getActivity(), "定位失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Builds the current-position marker, titled with the concatenated address. getMarkerOptions
     * and the toast join the same fields the same way.
     */
    private MarkerOptions getMarkerOptions(AMapLocation location) {
        //当前位置的标记
        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(location.getLatitude(), location.getLongitude()));
        StringBuffer buffer = new StringBuffer();
        buffer.append(location.getCountry() + ""
                + location.getProvince() + ""
                + location.getCity() + ""
                + location.getDistrict() + ""
                + location.getStreet() + ""
                + location.getStreetNum());
        options.title(buffer.toString());
        options.period(60);
        return options;
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        // Each activation creates and starts a new location client through initLocation.
        this.onLocationChangedListener = onLocationChangedListener;
        initLocation();
    }

    @Override
    public void deactivate() {
        // Unregisters, stops and destroys the client, then drops both references. A null client is
        // tolerated, since onPause calls this unconditionally.
        onLocationChangedListener = null;
        if (aMapLocationClient != null) {
            aMapLocationClient.unRegisterLocationListener(this);
            aMapLocationClient.stopLocation();
            aMapLocationClient.onDestroy();
        }
        aMapLocationClient = null;
    }

    /**
     * 获取地区下拉框
     */
    private void getAreaSpinnerInfo() {
        // Uses requestType 0, which is the only type that transferGasStationMsg handles.
        transferListener.transferGasStationMsg(MyApplication.twoParamsJson("code", "35950001", "tenantid", ServiceCodes.TANANT_ID), 0);
    }

    /**
     * 获取油站列表
     */
    public void getGasStation(String key, int areaId) {
        // The list is cleared before the asynchronous request, so it stays empty if the request
        // fails or returns a non-zero code.
        list.clear();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("stnName", key);//stationName
            jsonObject.put("currentLongitude", longitude);//经度
            jsonObject.put("currentLatitude", latitude);//纬度
            // For example, areaId -1 produces {stnName, currentLongitude, currentLatitude,
            // tenantid}. Areas 0 or 12 add "region":0 or "region":12.
            if (areaId != -1) {
                jsonObject.put("region", areaId);
            }
            jsonObject.put("tenantid", ServiceCodes.TANANT_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BasicInternetCmdBean requestBean = new BasicInternetCmdBean();
        // The JSON text is placed as the data string of the request bean, and the bean is then
        // serialised with Gson as the POST body.
        requestBean.setData(jsonObject.toString());
        requestBean.setServiceCode("com.ptpec.mobile.service.StnInfoService,stnListNew");
        String json = SystemTool.gson.toJson(requestBean);
        DaocheOkhttpManager.getInstance().postNetNoEncrypt2(ServiceCodes.getServiceHost(getContext()), json, new DaocheOkhttpManager.ResultCallback() {
            @Override
            public void onFailed(Request request, IOException e) {
                // A failed request only shows a toast; the list and the markers are left as they
                // were.
                ToastUtils.showShort("获取油站列表失败：" + e.getMessage());
            }

            @Override
            public void onSuccess(String json) {
                CommonResponse respBodyBean = SystemTool.gson.fromJson(json, CommonResponse.class);
                String code = respBodyBean.getCode();
                // Only code "0" is treated as success. Other codes, or a null code, are ignored
                // without any message.
                if(!TextUtils.isEmpty(code) && code.equals("0")){
                    List<GasStation> tempList;
                    try {
                        // Parses the success payload with fastjson. A parse error is caught below
                        // and leaves the list empty.
                        tempList = JSONArray.parseArray(respBodyBean.getSuccess(), GasStation.class);
                        resultsize = tempList.size();
                        // Cleared again before addAll, since the list may have been filled between
                        // the request and this callback. The same list instance is the one the
                        // adapter holds.
                        list.clear();
                        list.addAll(tempList);
                        gasStationAdapter.setData(list);
                        gasStationAdapter.setShop(isShop);
                        listView.setResultSize(resultsize);
                        gasStationAdapter.notifyDataSetChanged();

                        // Redrawing markers clears the map, which also removes the
                        // current-position marker.
                        showStationOnMap(list);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    //响应单击事件
    @Override
    public void onClick(View v) {
        // Both the back icon and its container finish the host activity; the location row opens
        // the area picker.
        switch (v.getId()) {
            case R.id.back:
            case R.id.ll_back:
                getActivity().finish();
                break;
            case R.id.ll_location:
                showProvinceList();
                break;
        }
    }

    /**
     * Needs names to be filled by transferGasStationMsg; until then only a toast is shown.
     */
    private void showProvinceList(){
        if(names != null && names.length > 0){
            if (bottomFullDialog != null) {
                bottomFullDialog = null;
            }
            // A new popup is built on every call, replacing the previous reference.
            bottomFullDialog = (BottomFullDialog)new XPopup.Builder(getContext())
                        .dismissOnTouchOutside(true)     //点击外部是否关闭弹窗
                        .dismissOnBackPressed(true)     //返回键是否关闭弹窗
                        .asCustom(new BottomFullDialog(getContext(), 6 , 1,3 ));
            bottomFullDialog.show();
            LinearLayout llo_content = bottomFullDialog.findViewById(R.id.llo_content);

            final SinglePicker<String> picker = new SinglePicker<>(getActivity(), names);
            picker.setAnimationStyle(R.style.Animation_CustomPopup);
            picker.setTextSize(18);
            // The picker starts on the fourth entry of names.
            picker.setSelectedIndex(3);
            picker.setTextColor(getResources().getColor(R.color.color_gray_deep));
            picker.setDividerColor(0xEBEBEB);
            llo_content.addView(picker.getContentView());

            bottomFullDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bottomFullDialog.dismiss();
                }
            });

            bottomFullDialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The picker index maps directly into areaData because names was built from
                    // areaData in the same order.
                    int index = picker.getSelectedIndex();
                    DictionaryBean dictionaryBean = areaData.get(index);
                    tv_location.setText(dictionaryBean.getName());
                    // Choosing an area resets the keyword: the query runs with an empty name and
                    // the picked region. Choosing an entry with value 0 sends region 0 rather than
                    // omitting it.
                    areaRange = Integer.parseInt(dictionaryBean.getValue());
                    getGasStation("", areaRange);
                    bottomFullDialog.dismiss();
                }
            });
        }else {
            ToastUtils.showShort("暂时未获取到区域列表");
        }
    }

    @Override
    public void transfermsg(String toMessage, int requestType) {

    }

    @Override
    public void transferMoreMsg(String toMessage, int requestType) {

    }

    @Override
    public void onLoad() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void transferGasStationMsg(String toMessage, int requestType) {
        try {
            // Only requestType 0, the area dictionary reply, is handled. The message must be a
            // JSON object whose keys are area keys and whose values are names.
            if(requestType == 0){
                JSONObject jsonObject = new JSONObject(toMessage);
                Iterator it = jsonObject.keys();
                areaMap = new HashMap<>();
                // The 全部 entry is added first, so a key "0" in the reply would overwrite it.
                areaMap.put("0","全部");
                String key;
                String value;
                while (it.hasNext()) {
                    key = (String) it.next();
                    value = jsonObject.get(key).toString();
                    areaMap.put(key, value);
                }
                setAreaSpinner(areaMap);
            }

        } catch (Exception e) {
            // Malformed JSON is only printed. names keeps its previous value, null at first, so
            // the picker shows its "not loaded" toast.
            e.printStackTrace();
        }
    }

    //生命周期，管理地图
    @Override
    public void onPause() {
        // Pauses the map and stops positioning. isFirstLoc is not reset, so fixes after resuming
        // will not recentre or fetch again.
        super.onPause();
        station_map.onPause();
        deactivate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // MapView state has to be saved through the fragment's bundle so that onCreate can restore
        // it.
        station_map.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        station_map.onDestroy();
    }

    /**
     * Paging holder with start, limit and total as strings plus the station rows. It is a
     * non-static inner class, so creating it needs an enclosing fragment instance.
     */
    public class ResGasStation {
        String start;
        String limit;
        String total;
        List<GasStation> rows;

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getLimit() {
            return limit;
        }

        public void setLimit(String limit) {
            this.limit = limit;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public List<GasStation> getRows() {
            return rows;
        }

        public void setRows(List<GasStation> rows) {
            this.rows = rows;
        }

        @Override
        public String toString() {
            return "ResGasStation [start=" + start + ", limit=" + limit
                    + ", total=" + total + ", rows=" + rows + "]";
        }

    }
}
