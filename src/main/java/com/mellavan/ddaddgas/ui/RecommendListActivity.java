/*
 * Shows the current user's referral list. On creation, a logged-in user with a profile phone
 * number first triggers a statistics request, and the list is fetched only after that succeeds.
 * callback parses the returned JSON array into UserRecommend objects and passes them to the
 * adapter. The progress dialog opened in onCreate stays up across both requests and is closed by
 * the list callback or by any statistics failure. recommendLink opens RecommendActivity for a
 * result, and a RESULT_OK return fetches the list again.
 */
package com.mellavan.ddaddgas.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.dratatec.basic.anim.BasicAnimUtil;
import com.dratatec.basic.conn.InternetEntity;
import com.dratatec.basic.intent.IntentUtil;
import com.dratatec.basic.utils.SystemTool;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.adapter.RecommendListAdapter;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.bean.UserRecommend;
import com.mellavan.ddaddgas.views.InfoProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RecommendListActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Reset to false on every onCreate.
	 */
	public static boolean unusedCoupon = false;
	
	RecommendListAdapter adapter;
	
	/**
	 * 0x03E9 is 1001. It lets onActivityResult recognise the return from RecommendActivity.
	 */
	public static final int TORECOMMEND = 0x03E9;
	
	ListView listView;
	
  	Button recommendLink;
	
	InfoProgressDialog dialog;
	
	/**
	 * This list is handed to the adapter at construction and starts empty. Fetched data later
	 * replaces it through adapter.setData.
	 */
	List<UserRecommend> list = new ArrayList<UserRecommend>();
	
	Button submit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend_list);
		
		unusedCoupon = false;
		listView=(ListView) findViewById(R.id.listview);
		recommendLink =(Button)findViewById(R.id.recommendLink);
		recommendLink.setOnClickListener(this);
		
		dialog = new InfoProgressDialog(this);
		
		click(R.id.back, new BasicAnimUtil.AnimParams(80) {

			@Override
			public void onAnimationEnd() {
				back();
			}

		});
		
		adapter = new RecommendListAdapter(this,list);
		listView.setAdapter(adapter);
		
		if(MyApplication.isLogin()){
			dialog.setMessage("数据正在努力加载中...");
			dialog.show();
			
			// Without a profile or phone number the statistics request cannot be built. The dialog
			// closes and nothing is loaded, so the list stays empty.
			if(MyApplication.getCrmBean()==null||MyApplication.getCrmBean().getMobilephone()==null){
				dialog.dismiss();
				showShort("无个人信息，请重新登陆。");
			}else{
				// The list fetch starts only from this request's success callback. A failed
				// statistics call therefore leaves the list unloaded.
				conn(ServiceCodes.CRM_STATISTICS, MyApplication.sixParamsJson("tenantid", ServiceCodes.TANANT_ID,
						"userName", MyApplication.getCrmBean().getMobilephone().trim(), 
						"userId", MyApplication.getInstance().mPreferencesMan.getUserId(),
						"activeType", "04", 
						"cname", "我的-推荐有礼", 
						"actDesc", ""), statisticsCallback);
			}
			
			
		}else{
			intent(LoginActivity.class,
					IntentUtil.FINISH_DEFAULT_ENTER_ANIM,
					IntentUtil.FINISH_DEFAULT_EXIT_ANIM);
			finish();
		}
	}
	
	private InternetEntity.RetCallBack statisticsCallback = new InternetEntity.RetCallBack() {
		@Override
		public void enter() {
		}

		@Override
		public void success(Object result) {
			getRecommonedList();
		}

		@Override
		public void error(Context context, String message) {
			// Shows the raw message and then a prefixed one, closes the dialog, and skips the list
			// fetch.
			showShort(message);
			if(dialog != null) {
				dialog.dismiss();
			}
			showShort("获取信息失败：" + message);
			super.error(context, message);
		}

		@Override
		public void ioError(Context context) {
			if(dialog != null){
				dialog.dismiss();
			}
			showShort("文件读写错误！");
			super.ioError(context);
		}

		@Override
		public void retNull(Context context) {
			if(dialog != null){
				dialog.dismiss();
			}
			showShort("服务器没有返回任何东西！");
			super.retNull(context);
		}
	};
	
	public void getRecommonedList(){
		JSONObject json = new JSONObject();
		try {
			json.put("start", "0");
			// An offset of "0" with a limit of "2147483647" asks for every record in a single
			// page.
			json.put("limit", Integer.MAX_VALUE+"");
			json.put("ruserId", MyApplication.getInstance().mPreferencesMan.getUserId());
			json.put("tenantid", ServiceCodes.TANANT_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}		
		conn("com.ptpec.mobile.service.StnInfoService,recommendList", json.toString() ,callback);
	}
	
	private InternetEntity.RetCallBack callback = new InternetEntity.RetCallBack() {

		@Override
		public void enter() {
		}

		@Override
		public void success(Object result) {
			closeDialog();
			String jsonStr = (String)result;
			Log.d("steven", "recommend list:"+ jsonStr);
			// The anonymous TypeToken keeps the generic type, so Gson builds a
			// List<UserRecommend>. For example, a JSON array of two objects becomes a list of two.
			List<UserRecommend> retList = (List<UserRecommend>) SystemTool.gson.fromJson(result.toString(),
					new TypeToken<List<UserRecommend>>() {
					}.getType());
			freshRecommend(retList);
		}

		@Override
		public void error(Context context, String message) {
			closeDialog();
			showShort("错误:"+message);
		}

		@Override
		public void ioError(Context context) {
			closeDialog();
			showShort("文件读写错误！");
		}

		@Override
		public void retNull(Context context) {
			closeDialog();
			// A null reply is reported as no referrers found, and the list keeps its current
			// contents.
			showShort("没有查询到推荐人信息！");
		}

	};
	
	public void freshRecommend(List<UserRecommend> retList){
		// setData replaces the adapter's data, and notifyDataSetChanged makes the ListView redraw
		// with it.
		adapter.setData(retList);
		adapter.notifyDataSetChanged();
	}
	
	public void closeDialog(){
		if(dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recommendLink:
			Intent intent = new Intent(RecommendListActivity.this, RecommendActivity.class);
			startActivityForResult(intent, TORECOMMEND);
			break;

		default:
			break;
		}		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The list reloads only for this request code with RESULT_OK. Leaving RecommendActivity
		// with its back button leaves the list unchanged.
		if (requestCode == TORECOMMEND) {
			if (resultCode == Activity.RESULT_OK) {
		     // No progress dialog appears for this reload, because callback.enter does nothing.
		     getRecommonedList();
			}
		}
	}
	
	private void back() {
		finishAnim(R.anim.fade_in, R.anim.push_right_out);
	}
}
