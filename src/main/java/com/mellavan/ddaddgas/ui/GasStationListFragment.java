/*
 * Shows a paged, searchable list of gas stations filtered by region, and opens a station's detail
 * screen when a row is tapped. Region names are requested through the hosting activity, which must
 * implement TransferListener. A code-0 message to transferGasStationMsg is parsed into the sorted
 * areaData and the matching names array that the region dialog shows. Station pages are fetched by
 * getGasStation with the keyword and areaRange. The stationList callback then either replaces or
 * extends list according to freshType, while page tracks the next page to ask for, and the first
 * query runs from onResume for all regions.
 */
package com.mellavan.ddaddgas.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratatec.basic.bean.BasicInternetCmdBean;
import com.dratatec.basic.conn.InternetEntity;
import com.dratatec.basic.utils.SystemTool;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.adapter.GasStationAdapter;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.bean.DictionaryBean;
import com.mellavan.ddaddgas.bean.GasStation;
import com.mellavan.ddaddgas.listener.TransferListener;
import com.mellavan.ddaddgas.utils.RegexUtils;
import com.mellavan.ddaddgas.views.AutoListView;
import com.mellavan.ddaddgas.views.InfoProgressDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 加油站列表碎片
 */
public class GasStationListFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener,TransferListener,AutoListView.OnLoadListener,AutoListView.OnRefreshListener{

	/** 加油站关键字*/
	EditText keyEdit;
	/** 区域*/
	TextView basinLabel;
	/** 区域布局*/
	RelativeLayout basin;
	/** 碎片根布局*/
	View root;
	/** 加油站关键字*/
	String key;
	/** 搜索按钮*/
	Button searchBtn;
	/**
	 * Set from the host activity in onAttach; region lookups go out through it.
	 */
	private TransferListener transferListener;
	/**
	 * Backing data shared with the adapter: search resets clear it, loads append to it, and row
	 * clicks read from it.
	 */
	List<GasStation> list = new ArrayList<GasStation>();
	/** 空文本*/
	TextView empty;
    private AutoListView listView;
	ListView actualListView;
	GasStationAdapter adapter;
	/** 每页的限制数*/
	public static final int LIMIT = 10;
	/** 页码*/
	int page;
	/** 当前的结果集总数*/
	int resultsize;

	
	/**
	 * Region code to region name, rebuilt on each code-0 message with the extra entry "0" standing
	 * for all regions.
	 */
	private Map<String, String> areaMap;
	/** 区域范围的值*/
	int areaRange = 0;
	/**
	 * Region labels in the same order as areaData, so one dialog index selects the matching entry
	 * in both; null until a region message has been read.
	 */
	String[] names;
	
	List<DictionaryBean> areaData = new ArrayList<DictionaryBean>();
	boolean isVisiable;
	/**
	 * Set once the first all-region query has been sent, so later resumes do not send it again.
	 */
	boolean loadData;
	/** 刷新类型：0 下拉刷新，1 加载更多*/
	public int freshType = 1;
	
	/**
	 * Progress dialog shown while a station request is in flight.
	 */
	InfoProgressDialog dialog;
	@Override
	public void onAttach(Activity activity) {
		// Casting here makes a host without TransferListener fail at attach time, rethrown as
		// ClassCastException.
		try { 
			transferListener = (TransferListener) activity;
		} catch (Exception e) {
			throw new ClassCastException(activity.toString() + "must implement transferListener");
		}
		super.onAttach(activity);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view and its wiring are built once per fragment instance and reused whenever
		// the view is recreated.
		if(root == null){
			root = inflater.inflate(R.layout.gas_stationlist, null);
			keyEdit = (EditText) root.findViewById(R.id.keyEdit);
			empty = (TextView) root.findViewById(R.id.nodata);
			basinLabel = (TextView) root.findViewById(R.id.chooseArea);
			searchBtn = (Button) root.findViewById(R.id.searchBtn);
			searchBtn.setOnClickListener(this);
			basin = (RelativeLayout) root.findViewById(R.id.chooseLayout);
			basin.setOnClickListener(this);
			keyEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					switch (actionId) {
					// Keyboard search starts a fresh query from page 0 only when
					// RegexUtils.isNull(key) is false; returning false leaves the action
					// unconsumed.
					case EditorInfo.IME_ACTION_SEARCH:
						key = keyEdit.getText().toString().trim();
						if (!RegexUtils.isNull(key)) {
							page = 0;
							list.clear();
							getGasStation(key, areaRange);	
						}
						break;
					default:
						break;
					}
					return false;
				}

			});
			dialog = new InfoProgressDialog(getActivity());
			listView = (AutoListView) root.findViewById(R.id.pull_refresh_list);
		    listView.setOnItemClickListener(this);
		    listView.setPageSize(LIMIT);
			adapter = new GasStationAdapter(getActivity(), list, listView);
			listView.setAdapter(adapter);
			listView.setOnRefreshListener(this);
			listView.setOnLoadListener(this);
			// Asks for the region names as soon as the list is wired.
			initData();
		}
		// A reused root may still hang on its previous container, and Android rejects adding a
		// view that already has a parent, so it is detached first.
		ViewGroup parent = (ViewGroup) root.getParent();
		if (parent != null) {
			parent.removeView(root);
		}
		return root;
	}
	public void initData(){
		getAreaSpinnerInfo();
	}
	
	@Override
	public void onRefresh() {
		freshType = 0;
		page = 0;
		key = keyEdit.getText().toString().trim();
		getGasStation(key, areaRange);
	}
	@Override
	public void onLoad() {
		freshType = 1;
		key = keyEdit.getText().toString().trim();
		// 带关键字分页加载
		getGasStation(key, areaRange);
		
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Runs only while the fragment is marked visible and only until the first query is sent;
		// an empty keyword with region 0 asks for every station.
		if(getUserVisibleHint() && !loadData){
			// 默认查询全部区域
			getGasStation("",0);
			loadData = true;
		}
		
	}
	
	/**
	 * Turns each map entry into a DictionaryBean from its value and key, sorts them by
	 * DictionaryBean's natural order, then copies each name into names at the same index.
	 */
	private void setAreaSpinner(Map<String, String> map){
		for(String key:map.keySet()){
			areaData.add(new DictionaryBean(map.get(key), key));
		}
		Collections.sort(areaData);
		names = new String[areaData.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = areaData.get(i).getName();
		}
	}
	
	/**
	 * 选择区域对话框
	 */
	public void showBasinDialog() {
		// No regions before the region reply has arrived and been read.
		if (names == null || names.length == 0) return;
		ChoiceOnClickListener choiceListener = new ChoiceOnClickListener();
		// Item 0 is preselected, matching the listener's starting index, so pressing OK without a
		// tap picks the first sorted region.
		new AlertDialog.Builder(getActivity()).setTitle("选择区域").setSingleChoiceItems(names, 0, choiceListener)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						int choiceWhich = choiceListener.getWhich();
						basinLabel.setText(areaData.get(choiceWhich).getName());
						// The region value must be an integer string, or parseInt throws.
						areaRange = Integer.parseInt(areaData.get(choiceWhich).getValue());
						dialog.dismiss();
					}
				}).setNegativeButton("取消", null).show();
	}
	
	/** 按钮选择器*/
	private class ChoiceOnClickListener implements DialogInterface.OnClickListener {
		private int which = 0;

		@Override
		public void onClick(DialogInterface dialogInterface, int which) {
			this.which = which;
			// Only OK takes the tapped region, for both the label and the queries.
		}

		public int getWhich() {
			return which;
		}
	}
	
	private void getAreaSpinnerInfo(){
		// Region names are requested through the host activity with code 0, the code
		// transferGasStationMsg parses.
		transferListener.transferGasStationMsg(MyApplication.twoParamsJson("code", "35950001","tenantid",ServiceCodes.TANANT_ID), 0);
	}
	 /**
	  *	分页查询加油站列表 
	  */
	public void getGasStation(String name,int region){
		JSONObject json = new JSONObject();
		try {
			// start is the row offset: page 0 asks for rows 0 to 9, page 1 for rows 10 to 19.
			json.put("start", page*LIMIT);
			json.put("limit", LIMIT);
			json.put("stnName", name);
			json.put("region", region);
			json.put("tenantid",ServiceCodes.TANANT_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		BasicInternetCmdBean cmd = new BasicInternetCmdBean();
		cmd.setData(json.toString());
		cmd.setServiceCode("com.ptpec.mobile.service.StnInfoService,stnList");
		InternetEntity.conn(getActivity(), SystemTool.gson.toJson(cmd), stationList);
		// The page counter advances as soon as the request is sent; a failed request steps it back,
		// so the same page is asked for again.
		page++;
	}
	
	private InternetEntity.RetCallBack stationList = new InternetEntity.RetCallBack() {
		@Override
		public void enter() {
			// Shows the progress dialog when the request begins; each outcome below closes it.
			dialog.setMessage("正在查询加油站...");
			dialog.show();
		}

		@Override
		public void success(Object obj) {
			MyApplication.closeDialog(dialog);
			String result= (String)obj;
			try {
				// Any parse failure, including a reply without rows, is caught below and leaves
				// list unchanged with page still advanced.
				ResGasStation res = SystemTool.gson.fromJson(result, ResGasStation.class);
				List<GasStation> retList = res.getRows();
				resultsize = retList.size();
				Log.d("steven", "每页请求的加油站列表大小为:"+resultsize);
				// freshType 0, from pull refresh, swaps in the new page; freshType 1 appends it
				// after the rows already shown.
				if(freshType == 0){
                   list.clear();
                   listView.onRefreshComplete();
				}else if(freshType == 1){
					listView.onLoadComplete();
				}
				list.addAll(retList);
				adapter.setData(list);
				// resultsize counts only this page's rows, for example 7 when the last page falls
				// short of LIMIT.
				listView.setResultSize(resultsize);
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void error(Context conx, String msg) {
			page--;
			MyApplication.closeDialog(dialog);
			Toast.makeText(getActivity(), "查询失败："+msg, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void retNull(Context conx) {
			page--;
			MyApplication.closeDialog(dialog);
			Toast.makeText(getActivity(), "服务器没有查询到任何数据", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void ioError(Context conx) {
			page--;
			// Dismisses the dialog directly instead of through MyApplication.closeDialog.
			if(dialog !=null){
			dialog.dismiss();
			}
			Toast.makeText(getActivity(), "服务器超时", Toast.LENGTH_SHORT).show();
		}
	};
	
	/**
	 * 加油站列表查询结果
	 */
	class ResGasStation{
		/** 起始*/
		String start;
		/** 每页的限制*/
		String limit;
		/** 总数*/
		String total;
		/** 数据*/
		List<GasStation> rows;
		/**
		 * Gson fills these fields by name from the station list reply; this fragment reads only
		 * rows.
		 */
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
			return "ResGasStation [start=" + start + ", limit=" + limit + ", total=" + total + ", rows=" + rows + "]";
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chooseLayout:
			showBasinDialog();
			break;
		case R.id.searchBtn:
			// Unlike the keyboard action, the button searches even with an empty keyword; the list
			// is cleared and the adapter notified before the reply, so old rows vanish at once.
			key = keyEdit.getText().toString().trim();
				page = 0;
				list.clear();
				getGasStation(key, areaRange);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			break;

		default:
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.d("steven","gas station position:"+position);
		// Positions 1 to list.size() map to list indices 0 to size-1; position 0 and any position
		// beyond the data are ignored.
		if (list.size() > 0 && position > 0 && position <= list.size()) {
			Intent i = new Intent(getActivity(), GasStationActivity.class);
			// position不能直接获取出列表数据 必减1
			i.putExtra("bean", list.get(position-1));
			getActivity().startActivity(i);
		}
	}
	@Override
	public void transfermsg(String msg, int value) {
		
	}
	@Override
	public void transferGasStationMsg(String msg, int code) {
		Log.d("steven", "msg:"+msg);
		// Only code 0 carries the region data; other codes are ignored.
		if (code == 0) {
			try {
				JSONObject ob = new JSONObject(msg);
				@SuppressWarnings("unchecked")
				Iterator<String> keyIter = ob.keys();
				areaMap = new HashMap<String, String>();
				// Entry "0" is seeded as all regions, and a reply key "0" would replace its name.
				areaMap.put("0", "全部");
				while (keyIter.hasNext()) {
					String key = keyIter.next();
					// Each value is kept in its string form, whatever its JSON type.
					String value = ob.get(key).toString();
					areaMap.put(key, value);
				}
				setAreaSpinner(areaMap);
			} catch (JSONException e) {
				// Malformed JSON leaves names as it was, so the region dialog may stay
				// unavailable.
				e.printStackTrace();
			}
		}
	}
	@Override
	public void transferMoreMsg(String msg, int value) {
		
	}
	
}
