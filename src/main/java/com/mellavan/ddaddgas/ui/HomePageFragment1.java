/*
 * Shows the home page: a slideshow of ads, buttons to other screens, and a list of gas stations
 * that grows one page at a time. onCreateView inflates and wires the layout once, then starts the
 * first station request and the ad refresh. Station responses arrive in the stationList callback,
 * which appends rows to the shared list and advances the page counter. The "more" button reuses
 * that counter to request the next offset. Ads come from a versioned download when the network is
 * up, otherwise from pictures stored through PersonalCenterHelper.
 */
package com.mellavan.ddaddgas.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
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
import com.mellavan.ddaddgas.bean.GasStation;
import com.mellavan.ddaddgas.helper.PersonalCenterHelper;
import com.mellavan.ddaddgas.listener.TransferListener;
import com.mellavan.ddaddgas.ui.activities.GasStationActivity;
import com.mellavan.ddaddgas.ui.activities.LoginActivity;
import com.mellavan.ddaddgas.ui.activities.MainTabActivity;
import com.mellavan.ddaddgas.ui.fragments.GasStationListFragment;
import com.mellavan.ddaddgas.utils.DataFileVersionTool2;
import com.mellavan.ddaddgas.utils.DisplayUtils;
import com.mellavan.ddaddgas.views.InfoProgressDialog;
import com.mellavan.ddaddgas.views.SlideShowView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 首页
 * 
 */
public class HomePageFragment1 extends Fragment implements
		View.OnClickListener, TransferListener {
	/**
	 * One progress dialog, shown by stationList.enter and closed by each of its other callbacks.
	 */
	InfoProgressDialog dialog;
	/**
	 * Count of successful station responses, starting at 0; the next request's start offset is
	 * page * LIMIT.
	 */
	int page;
	PersonalCenterHelper helper;
	/** 滚动图 */
	SlideShowView slideshowView;
	/** 滚动图路径 */
	String[] paths;
	/** 滚动图链接 */
	String[] link;
	/** 本地缓存的滚动图路径 */
	String[] localPath;
	/**
	 * Cached for the fragment's lifetime, so listeners, adapter, dialog and the first loads are
	 * set up only on the first onCreateView.
	 */
	ScrollView root;
	/** 滚动广告 */
	List<AdPicture> pictures = new ArrayList<>();
	/** true自动滚动 */
	boolean isAutoPlay = true;
	private ListView listView;
	GasStationAdapter gasAdapter;
	int totalCount;
	/** 油站查询结果数据列表 */
	List<GasStation> list = new ArrayList<>();
	/** 一段显示的个数 */
	public static final int LIMIT = 10;
	/** 加油站总个数*/
	int totalStation;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		helper = new PersonalCenterHelper();
		// Only the first call builds the view tree; later calls return the same root.
		if (root == null) {
			root = (ScrollView) inflater.inflate(R.layout.activity_homepage,
					null);
			root.findViewById(R.id.Btn1).setOnClickListener(this);
			root.findViewById(R.id.Btn2).setOnClickListener(this);
			root.findViewById(R.id.Btn3).setOnClickListener(this);
			root.findViewById(R.id.Btn4).setOnClickListener(this);
			root.findViewById(R.id.Btn5).setOnClickListener(this);
			root.findViewById(R.id.Btn6).setOnClickListener(this);
			root.findViewById(R.id.Btn7).setOnClickListener(this);
			root.findViewById(R.id.home_more).setOnClickListener(this);// 更多
			slideshowView = (SlideShowView) root
					.findViewById(R.id.slideshowView);
			gasAdapter = new GasStationAdapter(getActivity(), list,listView);
			listView = (ListView) root.findViewById(R.id.gas_listview);
			listView.setAdapter(gasAdapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					//进入到加油站界面
					Intent i = new Intent(getActivity(), GasStationActivity.class);
					// The adapter is given this same list, so a clicked position indexes the
					// station shown in that row.
					i.putExtra("bean", list.get(position));//传递油站对象
					getActivity().startActivity(i);
				}
			});
			dialog = new InfoProgressDialog(getActivity());
			dialog.setMessage("正在获取数据......");
			// Start offset 0 with an empty name and region 0 asks for the first LIMIT stations of
			// all stations.
			getGasStation(0, "", 0);
			freshAD();
		}
		// 缓存的rootView需要判断是否已经被加过parent，
		// 如果有parent需要从parent删除，要不然会发生这个root已经有parent的错误。
		ViewGroup parent = (ViewGroup) root.getParent();
		if (parent != null) {
			parent.removeView(root);
		}
		return root;
	}

	/**
	 * 获取加油站的方法
	 * 
	 * @param page 起始位置
	 * @param name 油站名称，为空时查询全部油站
	 * @param region 区域
	 * 
	 * */
	public void getGasStation(int page, String name, int region) {
		// A failed put is only printed; the request is still sent with whatever fields were set.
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
		// 构造cmd
		BasicInternetCmdBean cmd = new BasicInternetCmdBean();
		cmd.setData(json.toString());
		cmd.setServiceCode("com.ptpec.mobile.service.StnInfoService,stnList");
		Log.i("steven", "request:" + SystemTool.gson.toJson(cmd));
		// The response is delivered to stationList below.
		InternetEntity.conn(getActivity(), SystemTool.gson.toJson(cmd),
				stationList);
	}

	private InternetEntity.RetCallBack stationList = new InternetEntity.RetCallBack() {

		@Override
		public void enter() {
			dialog.setMessage("正在查询热门加油站...");
			dialog.show();
		}

		@Override
		public void success(Object obj) {
			// After the first response page is 1, so the next "more" request starts at 1 * 10 =
			// 10.
			page++;
			MyApplication.closeDialog(dialog);
			String result = (String) obj;
			try {
				GasStationListFragment.ResGasStation res = SystemTool.gson
						.fromJson(result,
								GasStationListFragment.ResGasStation.class);
				Log.i("steven", "ResGasStation:" + res.toString());
				// A total that is not an integer throws here; the catch below then skips adding
				// the rows.
				totalStation = Integer.parseInt(res.getTotal());
				List<GasStation> retList = res.getRows();
				// An empty page leaves the list and adapter untouched.
				if (retList.size() > 0) {
					// 存放所有的查询结果
					list.addAll(retList);
					gasAdapter.setData(list);
					gasAdapter.notifyDataSetChanged();
					// The ListView sits inside the ScrollView root, and its height is recomputed
					// after each append.
					DisplayUtils.setListViewHeightBasedOnChildren(listView);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void error(Context context, String error) {
			MyApplication.closeDialog(dialog);
		}

		@Override
		public void retNull(Context context) {
			MyApplication.closeDialog(dialog);
		}

		@Override
		public void ioError(Context context) {
			// Closes the dialog directly instead of through MyApplication.closeDialog, with its
			// own null check.
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	};

	public void freshAD() {
		// Offline, the ads come straight from the stored pictures.
		if (MyApplication.isNetworkConnected(getActivity())) {// 网络状况，无网络直接从本地缓存中去取，否则网络检测更新
			// 变化标识，标识文件有变化
			DataFileVersionTool2.change = 1;
			new DataFileVersionTool2().exec(getActivity(),// 版本控制，采取版本检测的方式是否更新广告
					new DataFileVersionTool2.CallBack() {

						@Override
						public void exec(String... obj) {// 版本变化
							// obj[0] is the new version and obj[1] the address of the ad JSON,
							// which is fetched as a string.
							String version = obj[0];
							String s = obj[1];// 获取json对象
							try {
								String json = FileDownloadTool
										.httpToString(s);
								Log.d("steven", "ad pic json:"
										+ json.toString());
								pictures = SystemTool.gson.fromJson(
										json,
										new TypeToken<List<AdPicture>>() {
										}.getType());// 得到pictureList集合
								// Deletes before saving, so storage holds only the latest list,
								// which initLocalPic later reads.
								helper.deleteAllAdPic();
								helper.saveAllAdPic(pictures);// 将所有广告图片类型对象全部添加到数据库
								paths = new String[pictures.size()];
								link = new String[pictures.size()];
								for (int i = 0; i < pictures.size(); i++) {
									paths[i] = pictures.get(i)
											.getImgPath();
									link[i] = pictures.get(i).getImgUrl();
								}
								// Both image caches are cleared before the slideshow gets the new
								// addresses.
								ImageLoader.getInstance()
										.clearMemoryCache();
								ImageLoader.getInstance().clearDiscCache();
								slideshowView.setImageUrls(paths);
								slideshowView.setImageLink(link);
								slideshowView.initData();
								if (isAutoPlay) {
									slideshowView.startPlay();
								}
								// 最后缓存下最新的版本号
								SharedPreferences sp = getActivity()
										.getSharedPreferences("logo_version",
												Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = sp.edit();
								editor.putString("version", version);
								editor.commit();
							} catch (Exception e) {
								e.printStackTrace();
								// Any failure in download, parsing or storage falls back to the
								// stored pictures.
								initLocalPic();
							}
						}

						// On error the slideshow is left as it is.
						@Override
						public void error() {
						}

						@Override
						public void nochange() {
							// 版本不改变,初始化数据库中的广告。
							initLocalPic();
						}
					},
					"http://crm.adserver.example/mobile/mobile/mss_advertimage_01_version_6fd38dda2bc94d8da7fe8dd25aded707.txt",
					Constants.AD_JSON, "logo_version", true);
		} else {
			// 无网络,初始化数据库中的广告。
			initLocalPic();
		}
	}

	/**
	 * Builds the slideshow from stored pictures, using getImgPath as the image source and
	 * getImgUrl as the link; an empty store gives zero-length arrays.
	 */
	public void initLocalPic() {
		List<AdPicture> tempList = helper.getAllAdPic();
		// 存放广告的访问路径
		link = new String[tempList.size()];
		// 存放广告存在的本地路径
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
		// Frees the slideshow's bitmaps, while root itself stays cached for the next onCreateView.
		slideshowView.destoryBitmaps();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Btn2 and Btn3 open the same activity and differ only in the "page" extra, 1 or 2.
		case R.id.Btn2:// 公告
		{
			Intent info1 = new Intent(getActivity(),
					AnnouncementActivity.class);
			info1.putExtra("page", 1);
			getActivity().startActivity(info1);
			break;
		}
		case R.id.Btn3:// 活动
		{
			Intent info2 = new Intent(getActivity(),
					AnnouncementActivity.class);
			info2.putExtra("page", 2);
			getActivity().startActivity(info2);
			break;
		}
		case R.id.Btn4: {
			// Without a login only the login screen opens; the appointment tab is not opened.
			if (!MyApplication.isLogin()) {// 未登录
				Intent intent = new Intent(getActivity(),
						LoginActivity.class);
				startActivity(intent);
				break;
			}
			Intent bi = new Intent(getActivity(), MainTabActivity.class);
			bi.putExtra("index", "AppointmentFragment");
			startActivity(bi);
			break;
		}
		case R.id.home_more://更多
			// Example: total 23 with 20 rows loaded after two responses requests start 20; once 23
			// rows are shown the toast appears.
			if (gasAdapter.getCount() < totalStation) {
				getGasStation(page * LIMIT, "", 0);
			} else {
				Toast.makeText(getActivity(), "已加载完全部数据！",
						Toast.LENGTH_SHORT).show();
			}
		// Any other id, including Btn1 and Btn5 to Btn7, does nothing.
		default:
			break;
		}
	}

	/**
	 * All three TransferListener callbacks are empty here.
	 */
	@Override
	public void transfermsg(String msg, int value) {
	}

	@Override
	public void transferGasStationMsg(String msg, int value) {
	}

	@Override
	public void transferMoreMsg(String msg, int value) {
	}

}
