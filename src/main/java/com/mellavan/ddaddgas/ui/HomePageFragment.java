/*
 * Home screen fragment that shows a WebView home page and reacts to buttons on it. The page URL
 * carries the last known user's id, phone and name, and the fragment registers itself with the
 * page's JavaScript as appointOil. Calls from the page open the appointment tab, an exchange or
 * web-info page, or a plain web page, and a login screen comes first when a login is needed. The
 * fragment can also fetch gas stations a page at a time: getGasStation sends the request,
 * stationList appends each reply to list and the adapter, and the page counter sets the next start
 * offset. freshAD fills the ad slideshow either from a version-checked remote JSON list or from
 * pictures saved earlier.
 */
package com.mellavan.ddaddgas.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.dratatec.basic.bean.BasicInternetCmdBean;
import com.dratatec.basic.conn.InternetEntity;
import com.dratatec.basic.utils.FileDownloadTool;
import com.dratatec.basic.utils.SystemTool;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.adapter.GasStationAdapter;
import com.mellavan.ddaddgas.application.Constants;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.bean.AdPicture;
import com.mellavan.ddaddgas.bean.CrmUsers;
import com.mellavan.ddaddgas.bean.GasStation;
import com.mellavan.ddaddgas.helper.AutoLoginHelper;
import com.mellavan.ddaddgas.helper.PersonalCenterHelper;
import com.mellavan.ddaddgas.listener.TransferListener;
import com.mellavan.ddaddgas.ui.activities.LoginActivity;
import com.mellavan.ddaddgas.ui.activities.MainTabActivity;
import com.mellavan.ddaddgas.ui.activities.WebInfoActivity;
import com.mellavan.ddaddgas.ui.fragments.GasStationListFragment;
import com.mellavan.ddaddgas.utils.DataFileVersionTool2;
import com.mellavan.ddaddgas.utils.DisplayUtils;
import com.mellavan.ddaddgas.views.InfoProgressDialog;
import com.mellavan.ddaddgas.views.SlideShowView;
import com.mellavan.ddaddgas.wxapi.HomeMeumJumpWebActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomePageFragment extends Fragment implements View.OnClickListener,
		TransferListener {
	View root;
	private WebView webInfo;
	/**
	 * Page size. It is sent as the request limit and also multiplied by page to get the next start
	 * offset.
	 */
	public static final int LIMIT = 10;
	private ListView listView;
	GasStationAdapter gasAdapter;
	List<GasStation> list = new ArrayList<GasStation>();
	InfoProgressDialog dialog;
	/**
	 * Counts successful station replies and so sets the next offset. For example, after two
	 * replies page is 2, so the next start is 20.
	 */
	int page;
	int totalCount;
	private Handler mHandler = new Handler();
	/**
	 * Total station count taken from the latest reply. The home_more click compares it with the
	 * adapter count to decide whether to load more.
	 */
	int totalStation;

	/**
	 * Static, so the values set by homeClick are shared by every instance and remain after the
	 * fragment goes away.
	 */
	public static String url = "";
	public static String title = "";

	private InternetEntity.RetCallBack stationList = new InternetEntity.RetCallBack() {

		@Override
		public void enter() {
			dialog.setMessage("正在查询热门加油站...");
			dialog.show();
		}

		@Override
		public void success(Object obj) {
			// The counter is increased before parsing, so a reply that fails to parse still moves
			// the next offset forward.
			page++;
			MyApplication.closeDialog(dialog);
			String result = (String) obj;
			try {
				GasStationListFragment.ResGasStation res = SystemTool.gson.fromJson(result,
						GasStationListFragment.ResGasStation.class);
				Log.i("steven", "ResGasStation:" + res.toString());
				// A non-numeric total throws NumberFormatException. The catch below handles it,
				// and the list stays unchanged.
				totalStation = Integer.parseInt(res.getTotal());
				List<GasStation> retList = res.getRows();
				// An empty page leaves the list and adapter as they were.
				if (retList.size() > 0) {
					list.addAll(retList);
					gasAdapter.setData(list);
					gasAdapter.notifyDataSetChanged();
					// Sets the ListView height from its child rows so that every loaded row gets
					// space.
					DisplayUtils.setListViewHeightBasedOnChildren(listView);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public void error(Context appContext, String error) {
			MyApplication.closeDialog(dialog);
		}

		@Override
		public void retNull(Context appContext) {
			MyApplication.closeDialog(dialog);
		}

		@Override
		public void ioError(Context appContext) {
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	};

	PersonalCenterHelper helper;
	List<AdPicture> pictures = new ArrayList<AdPicture>();

	boolean isAutoPlay = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		helper = new PersonalCenterHelper();
		// The inflated root is kept across view recreation, so the WebView is set up and loaded
		// only the first time.
		if (root == null) {
			root = inflater.inflate(R.layout.activity_webhome, null);
			webInfo = (WebView) root.findViewById(R.id.webinfo);
			String url = getHomeUrl();
			Log.e("url", url);
			// LOAD_NO_CACHE makes each load fetch the page from the network instead of the WebView
			// cache.
			webInfo.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			webInfo.getSettings().setSupportZoom(true);
			webInfo.getSettings().setBuiltInZoomControls(true);
			webInfo.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			webInfo.getSettings().setUseWideViewPort(true);
			webInfo.getSettings().setLoadWithOverviewMode(true);
			// JavaScript must be on for the page to call the methods registered below.
			webInfo.getSettings().setJavaScriptEnabled(true);
			// exposed to the page as window.appointOil
			webInfo.addJavascriptInterface(this, "appointOil");
			webInfo.loadUrl(url);
		}
		// A view can have only one parent. The reused root is detached first, because the
		// container would throw IllegalStateException when adding a view that still has one.
		ViewGroup parent = (ViewGroup) root.getParent();
		if (parent != null) {
			parent.removeView(root);
		}
		return root;
	}
	
	/**
	 * Appends "userid=" straight onto HOME_URL, adding no separator of its own. The phone is
	 * trimmed and Uri-encoded, and a null name becomes an empty username. With user id 42 and
	 * phone " 1380 " the query reads "userid=42&phone=1380&username=...&sourceFlag=1". With no
	 * user, every key is still present but its value is empty.
	 */
	public String getHomeUrl() {
		CrmUsers ubean = AutoLoginHelper.findLastUserInfo();
		String url;
		if (ubean != null && ubean.getMobilephone() != null){
			url = ServiceCodes.HOME_URL + "userid="
			+ MyApplication.getInstance().mPreferencesMan.getUserId()
			+ "&phone=" + Uri.encode(ubean.getMobilephone().trim()) 
			+ "&username=" + Uri.encode(ubean.getName() != null ? ubean.getName().trim() : "")
			+ "&sourceFlag=1";
		}else{
			url = ServiceCodes.HOME_URL + "userid="
			+ "" + "&phone=" 
			+ "" 
			+ "&username=" + ""
			+ "&sourceFlag=1";
		}
		return url;
	}

	@JavascriptInterface
	public void performClick() {
		Log.i("steven", "request:000");
		launchAppointOil();
	}

	@JavascriptInterface
	public void exchangeClick() {
		launchExchange();
	}

	/**
	 * Passes the page's url and title on unchanged and does not check login.
	 */
	@JavascriptInterface
	public void weiShangCheng(String url, String title) {
		Intent exchange = new Intent(getActivity(), HomeMeumJumpWebActivity.class);
		exchange.putExtra("url", url);
		exchange.putExtra("title", title);
		getActivity().startActivity(exchange);
	}

	@JavascriptInterface
	public void homeClick(String url, String title) {
		this.url = url;
		this.title = title;
		// append the separator for further query parameters
		if (this.url != null && this.url.contains("?")){
			this.url += "&";
		} else {
			this.url += "?";
		}
		if (this.title != null && (this.title.equals("最新公告")
				|| this.title.equals("优惠促销")
				|| this.title.equals("行业动态"))) {
			launchWebPage();
		} else {
			launchExchange();
		}
	}

	private void launchWebPage() {
		Intent exchange = new Intent(getActivity(), WebInfoActivity.class);
		exchange.putExtra("page", 7);
		getActivity().startActivity(exchange);
	}

	private void launchExchange() {
		if (MyApplication.isLogin()) {
			Intent exchange = new Intent(getActivity(), WebInfoActivity.class);
			exchange.putExtra("page", 7);
			getActivity().startActivity(exchange);
		} else {
			Intent intent1 = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent1);
		}
	}

	@JavascriptInterface
	public void performClick(String stnCode, String region) {
		GasStation gs = new GasStation();
		gs.setStnCode(stnCode);
		gs.setRegion(region);
		launchAppointOilWithParas(gs);
	}

	private void launchAppointOilWithParas(GasStation gs) {
		if (!MyApplication.isLogin()) {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
		} else {
			Intent bi = new Intent(getActivity(), MainTabActivity.class);
			bi.putExtra("index", "AppointmentFragment");
			// putExtra accepts an object only if it is Serializable or Parcelable, so GasStation
			// must be one of them.
			bi.putExtra("bean", gs);
			startActivity(bi);
		}
	}

	protected void launchAppointOil() {
		if (!MyApplication.isLogin()) {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
		} else {
			Intent bi = new Intent(getActivity(), MainTabActivity.class);
			bi.putExtra("index", "AppointmentFragment");
			startActivity(bi);
		}
	}

	/**
	 * The first parameter is a start offset, not a page number; home_more passes page * LIMIT.
	 */
	public void getGasStation(int page, String name,int region) {

		JSONObject json = new JSONObject();
		try {
			json.put("start", page);
			json.put("limit", LIMIT);
			json.put("stnName", name);
			json.put("region", region);
			json.put("tenantid", ServiceCodes.TANANT_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		BasicInternetCmdBean cmd = new BasicInternetCmdBean();
		cmd.setData(json.toString());
		cmd.setServiceCode("com.ptpec.mobile.service.StnInfoService,stnList");
		Log.i("steven", "request:"+SystemTool.gson.toJson(cmd));
		// The reply arrives at stationList, which updates the list and the page counter.
		InternetEntity.conn(getActivity(), SystemTool.gson.toJson(cmd),
				stationList);
	}

	// 广告
	public void freshAD() {
		// When online, a version check decides between downloading a new ad list and reusing the
		// stored one. When offline, the stored pictures are shown.
		if (MyApplication.isNetworkConnected(getActivity())) {
			DataFileVersionTool2.change = 1;
			new DataFileVersionTool2().exec(getActivity(),
					new DataFileVersionTool2.CallBack() {

						@Override
						public void nochange() {
							initLocalPic();
						}

						@Override
						public void exec(String... obj) {
							helper.deleteAllAdPic();
							String version = obj[0];
							String s = obj[1];
							try {
								String json = FileDownloadTool.httpToString(s);
								Log.d("steven", "ad pic json:" + json.toString());
								pictures = SystemTool.gson.fromJson(
										json,
										new TypeToken<List<AdPicture>>() {
										}.getType());
								helper.saveAllAdPic(pictures);
								// paths and link are parallel arrays: index i of each comes from
								// picture i.
								paths = new String[pictures.size()];
								link = new String[pictures.size()];
								for (int i = 0; i < pictures.size(); i++) {
									paths[i] = pictures.get(i).getImgPath();
									link[i] = pictures.get(i).getImgUrl();
								}

								// Clearing both ImageLoader caches makes the slideshow reload
								// images instead of showing cached ones.
								ImageLoader.getInstance().clearMemoryCache();
								ImageLoader.getInstance().clearDiscCache();
								slideshowView.setImageUrls(paths);
								slideshowView.setImageLink(link);
								slideshowView.initData();
								if (isAutoPlay) {
									slideshowView.startPlay();
								}
							} catch (Exception e) {
								e.printStackTrace();
								// Returning here skips the version write below, so the stored
								// version stays as it was.
								return;
							}

							// The version goes into the same "logo_version" preferences name
							// passed to DataFileVersionTool2, and only after the slideshow has
							// been set up.
							SharedPreferences sp = getActivity()
									.getSharedPreferences(
											"logo_version",
											Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = sp.edit();
							editor.putString("version", version);
							editor.commit();
						}
						@Override
						public void error() {
						}
					},
					"http://ads.example/mobile/mobile/mss_advertimage_01_version_6fd38dda2bc94d8da7fe8dd25aded707.txt",
					Constants.AD_JSON, "logo_version", true);

		} else {
			initLocalPic();
		}
	}


	String[] link;

	String[] localPath;

	/**
	 * Shows the pictures saved by freshAD. An empty store gives zero-length arrays.
	 */
	public void initLocalPic() {
		List<AdPicture> tempList = helper.getAllAdPic();
		link = new String[tempList.size()];
		localPath = new String[tempList.size()];
		for (int i = 0; i < tempList.size(); i++) {
			AdPicture ap = tempList.get(i);
			link[i] = ap.getImgUrl();
			localPath[i] = ap.getImgPath();
		}
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiscCache();
		slideshowView.setImageUrls(localPath);
		slideshowView.setImageLink(link);
		slideshowView.initData();
		if (isAutoPlay) {
			slideshowView.startPlay();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	SlideShowView slideshowView;
	String[] paths;

	/**
	 * Btn2 and Btn3 open the announcement screen with page 1 or 2. Btn4 behaves like
	 * launchAppointOil.
	 */
	@Override
	public void onClick(View v) {
		Intent info;
		switch (v.getId()) {
		case R.id.Btn2:
			info = new Intent(getActivity(), AnnouncementActivity.class);
			info.putExtra("page", 1);
			getActivity().startActivity(info);
			break;
		case R.id.Btn3:
			info = new Intent(getActivity(), AnnouncementActivity.class);
			info.putExtra("page", 2);
			getActivity().startActivity(info);
			break;
		case R.id.Btn4:
			if (!MyApplication.isLogin()) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {
				Intent bi = new Intent(getActivity(), MainTabActivity.class);
				bi.putExtra("index", "AppointmentFragment");
				startActivity(bi);
			}
			break;
		case R.id.home_more:
			// For example, with a total of 25, 20 rows and page 2, it requests start 20. Once the
			// count reaches 25, the toast shows instead.
			if (gasAdapter.getCount() < totalStation) {
				getGasStation(page * LIMIT, "",0);
			} else
				Toast.makeText(getActivity(), "已加载完全部数据！", Toast.LENGTH_SHORT)
						.show();
			break;
		default:
			break;
		}
	}

	/**
	 * The TransferListener callbacks take no action in this fragment; each message and value is
	 * ignored.
	 */
	@Override
	public void transfermsg(String msg, int value) {

	}

	@Override
	public void transferMoreMsg(String msg, int value) {

	}

	@Override
	public void transferGasStationMsg(String msg, int value) {

	}

}
