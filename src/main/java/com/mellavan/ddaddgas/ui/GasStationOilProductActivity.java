/*
 * Shows one gas station's oil products and their price tiers in an expandable list, for the
 * station passed as the "bean" extra. For a logged-in user with a mobile number on record, it
 * first reports the visit to the statistics service. The price request then follows whichever way
 * that call ends; otherwise prices are requested at once. The price reply fills group and child,
 * which the adapter shares, and then every group is expanded; a progress dialog covers the
 * requests.
 */
package com.mellavan.ddaddgas.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.ExpandableListView;

import com.google.gson.reflect.TypeToken;
import com.dratatec.basic.anim.BasicAnimUtil;
import com.dratatec.basic.conn.InternetEntity;
import com.dratatec.basic.utils.SystemTool;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.adapter.GasStationOilProAdapter;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.bean.GasStation;
import com.mellavan.ddaddgas.bean.GasStationOilProduct;
import com.mellavan.ddaddgas.bean.StepPrice;
import com.mellavan.ddaddgas.views.InfoProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** 
 *加油站详细列表的油品价格 
 */
public class GasStationOilProductActivity extends BaseActivity {
	/** 加油站实体*/
	GasStation gs;
	InfoProgressDialog dialog;
	GasStationOilProAdapter adapter;
	private ExpandableListView expandableListView;
	/**
	 * Oil names, one per expandable group.
	 */
	List<String> group;
	/**
	 * Price tier strings for each group, at the same index as its name in group.
	 */
	List<List<String>> child;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The station arrives serialized under "bean", the key the station list fragment puts it
		// under.
		gs = (GasStation)getIntent().getSerializableExtra("bean");
		setContentView(R.layout.gas_station_oilproduct);
		click(R.id.back, new BasicAnimUtil.AnimParams(80L) {
			@Override
			public void onAnimationEnd() {
				back();
			}
		});
		expandableListView=(ExpandableListView)findViewById(R.id.expendlist);
		dialog = new InfoProgressDialog(GasStationOilProductActivity.this);
		dialog.setMessage("正在查询油品价格...");
		dialog.show();
		
		group = new ArrayList<String>();
		child = new ArrayList<List<String>>();
		if(MyApplication.isLogin()){
			// Without a stored phone number the screen stops here: no request is sent and no
			// adapter is attached.
			if(MyApplication.getCrmBean()==null || MyApplication.getCrmBean().getMobilephone()==null)
			{
				dialog.dismiss();
				showShort("无个人信息，请重新登陆。");
				return;
			}
			// The statistics call only records the visit; each of its outcomes below moves on to
			// the price request.
			conn(ServiceCodes.CRM_STATISTICS, MyApplication.sixParamsJson("tenantid",ServiceCodes.TANANT_ID,
					"userName",MyApplication.getCrmBean().getMobilephone().trim(),
					"userId",MyApplication.getInstance().mPreferencesMan.getUserId(),
					"activeType","04",
					"cname","加油站-油品价格",
					"actDesc",""), statisticsCallback);
		}else{
			initializeData();	
		}
		// The adapter holds the same group and child lists that freshPrice fills, so notifying it
		// is enough to show the reply.
		adapter=new GasStationOilProAdapter(GasStationOilProductActivity.this, group, child);
		expandableListView.setAdapter(adapter);
	}
	/**
	 * Description:关闭对话框
	 */
	public void closeDialog(){
		if(dialog != null){
			dialog.dismiss();
		}
	}
	
	/**
	 * 访问接口统计
	 */
	private InternetEntity.RetCallBack statisticsCallback = new InternetEntity.RetCallBack() {
		
		@Override
		public void enter() {}
		
		@Override
		public void success(Object obj) {
			initializeData();			
		}
		
		@Override
		public void error(Context conx, String msg) {
			showShort(msg);
			// The dialog is dismissed here, so the price request that follows runs without it.
			if (dialog != null) {
				dialog.dismiss();
			}
			showShort("获取信息失败：" + msg);
			super.error(conx, msg);
			initializeData();
		}
		
		@Override
		public void ioError(Context conx) {
			if (dialog != null) {
				dialog.dismiss();
			}
			showShort("文件读写错误！");
			super.ioError(conx);
			initializeData();
		}
		
		@Override
		public void retNull(Context conx) {
			if (dialog != null) {
				dialog.dismiss();
			}
			showShort("服务器没有返回任何东西！");
			super.retNull(conx);
			initializeData();
		}
	};
	
	private void initializeData(){
		getPriceList();
	}
	
	/**
	 * 加油站油品价格列表
	 */
	public void getPriceList(){
		JSONObject json = new JSONObject();
		try {
			json.put("stnId", gs.getStnId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		conn("com.ptpec.mobile.service.StnInfoService,priceList", json.toString(), infoCallback);
	}
	
	private InternetEntity.RetCallBack infoCallback = new InternetEntity.RetCallBack() {
		@Override
		public void enter() {
			
		}
		
		@Override
		public void success(Object obj) {
			closeDialog();
			String result = (String)obj;
			Log.d("steven", "result:"+result);
			List<GasStationOilProduct> retList = null;
			// The reply is a JSON array, parsed into one GasStationOilProduct per oil.
			retList = SystemTool.gson.fromJson(obj.toString(),new TypeToken<List<GasStationOilProduct>>(){}.getType());
			freshPrice(retList);
		}
		@Override
		public void error(Context conx, String msg) {
			closeDialog();
			showShort("错误:" + msg);
			super.error(conx, msg);
		}
		@Override
		public void ioError(Context conx) {
			closeDialog();
			showShort("文件读写错误！");
			super.ioError(conx);
		}
		@Override
		public void retNull(Context conx) {
			closeDialog();
			showShort("没有查询到任何数据！");
		}
	};
	
	private void freshPrice(List<GasStationOilProduct> retList){
		for (GasStationOilProduct go : retList) {
			group.add(go.getOilName());
			List<String> childitem = new ArrayList<String>();
			for (int i = 0; i < go.getChildren().size(); i++) {
				StepPrice sp = (StepPrice) go.getChildren().get(i);
				// Each tier becomes its amount and price joined by two spaces, so amount 100 and
				// price 7.5 give "100  7.5".
				childitem.add(sp.getOilAmount() + "  " + sp.getOilPrice());
			}
			child.add(childitem);
		}
		// 打开所有
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			// Every group, one per product, is expanded so all tiers show without a tap.
			expandableListView.expandGroup(i);
		}
		adapter.notifyDataSetChanged();
	}
	
	private void back(){
		// Closes the screen with the fade-in and push-right-out animation pair.
		finishAnim(R.anim.fade_in, R.anim.push_right_out);
	}
}
