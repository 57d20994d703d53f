/*
 * Hosts the app's five-tab main screen and relays network requests for its fragments. onCreate
 * builds a FragmentTabHost from three index-parallel arrays, then checks for an update and shows
 * the agreement dialog until it has been accepted. Fragments call transfermsg or
 * transferGasStationMsg with a message and an integer code. The activity maps that code to a
 * service code, posts the request through conn, and hands the reply back to the fragment of the
 * tab that was current at call time. onNewIntent switches tabs by an "index" extra, onTabChanged
 * redirects users who are not logged in, and the back key needs a double press.
 */
package com.mellavan.ddaddgas.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.dratatec.basic.BasicFragmentActivity;
import com.dratatec.basic.BasicService;
import com.dratatec.basic.bean.BasicInternetCmdBean;
import com.dratatec.basic.conn.InternetEntity;
import com.dratatec.basic.shared.SharedPreferencesHelper;
import com.dratatec.basic.utils.FileDownloadTool;
import com.dratatec.basic.utils.SystemTool;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.Constants;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.bean.LogoBean;
import com.mellavan.ddaddgas.helper.AutoLoginHelper;
import com.mellavan.ddaddgas.listener.TransferListener;
import com.mellavan.ddaddgas.utils.ClientUpdate;
import com.mellavan.ddaddgas.utils.VersionCompare;
import com.mellavan.ddaddgas.views.InfoProgressDialog;

import java.lang.reflect.Type;
import java.util.List;

public class MainTabActivity extends BasicFragmentActivity
		implements TabHost.OnTabChangeListener, TransferListener {
	private LayoutInflater layoutInflater;
	private FragmentTabHost mTabHost;
	private TransferListener transferListener;
	private AlertDialog.Builder dialog1;

	/**
	 * Parallel arrays: entry i of each gives tab i's fragment class, icon and tag. The tag strings
	 * are matched literally in onTabChanged, and onNewIntent and onTabChanged use fixed indices 0,
	 * 1, 2 and 4, so reordering here must be mirrored there.
	 */
	private Class[] fragmentArray = { HomePageFragment.class,
			GasStationListFragment.class, AppointmentFragment.class,
			FindFragment.class,MoreFragment.class };
	private int[] mImageViewArray = { R.drawable.tab_home_page_btn,
			R.drawable.tab_gas_station_btn, R.drawable.tab_gas_appointment_btn,
			R.drawable.tab_gas_find_btn,R.drawable.tab_mine_btn };
	private String[] mTextviewArray = { "首页", "加油站", "预约", "发现","我" };

	InfoProgressDialog dialog;

	/** 正在执行自动登录动画 */
	private AutoLoginHelper.CallBack alhCallback = new AutoLoginHelper.CallBack() {

		@Override
		public void enter() {
			dialog.show();
		}

		@Override
		public void callBack() {
			if (dialog != null)
				dialog.dismiss();
			Toast.makeText(MainTabActivity.this,
					getString(R.string.toast_login_ok), Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		public void cancel() {
			if (dialog != null)
				dialog.dismiss();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tab_layout);
		initView();
	}

	private void updateLogo() {
		BasicService.getInstance().createAsyncTask("logo_update_task",
				new BasicService.AsyncTaskCallback("") {
					@Override
					public int asynchronous(Context context) {
						SharedPreferencesHelper sph = new SharedPreferencesHelper(
								context);
						String logoVersion = sph.query("user_data_file",
								"logo_version");
						String[] info = FileDownloadTool
								.httpToLines("http://crm.portal.example/mobile/mobile/mss_advertimage_01_version_6fd38dda2bc94d8da7fe8dd25aded707.txt");
						if (info != null
								&& (logoVersion == null || (info.length == 2 && VersionCompare
										.compare(info[0], logoVersion)))) {
							String data = FileDownloadTool
									.httpToString(info[1]);
							Log.d("logo_task", "data:" + data);
							Type retList = new TypeToken<List<LogoBean>>() {
							}.getType();
							List<LogoBean> logos = SystemTool.gson
									.fromJson(data, retList);
							int suitableWidth = 0;
							LogoBean suitableLogo = null;
							// Only Android entries whose size string has at least 7 characters
							// count; w is the part after the first "x". A candidate replaces the
							// current pick when the current pick's distance from the screen width
							// exceeds w minus the screen width. Example with screen 720: 1080
							// gives 720 > 360, so it is picked; 750 then gives 360 > 30, so it is
							// picked.
							for (LogoBean logo : logos) {
								if ("android".equals(logo.getEquipOs())
										&& logo.getEquipSize() != null && logo
										.getEquipSize().length() >= 7) {
									int w = Integer.parseInt(logo
											.getEquipSize().split("x")[1]);
									if (Math.abs(suitableWidth
											- SystemTool.SYS_SCREEN_WIDTH) > (w - SystemTool.SYS_SCREEN_WIDTH)) {
										suitableWidth = w;
										suitableLogo = logo;
									}
								}
							}
							if (suitableLogo != null
									&& suitableLogo.getImgPath() != null) {
								FileDownloadTool fdt = new FileDownloadTool(
										context, false);
								fdt.setCacheImagesPath(Constants.LOGO_CACHE_PATH);
								// Writes to LOGO_CACHE_PATH/logo.mss, the file initLogoView reads.
								// The version is saved only after a non-null download, so a failed
								// download is retried on the next run.
								if (fdt.httpToFile(
										suitableLogo.getImgPath(),
										"logo.mss") != null) {
									Log.d("logo_task", "suitableLogo.getImgPath():"
											+ suitableLogo.getImgPath());
									sph.put("user_data_file",
											"logo_version", info[0]);
								}
							}
						}
						return 0;
					}
				});
	}

	private void initLogoView() {
		// decodeFile returns null when the cached file is missing or cannot be decoded, which
		// falls back to the bundled placeholder.
		Bitmap bitmap = BitmapFactory.decodeFile(Constants.LOGO_CACHE_PATH
				+ "/logo.mss");
		ImageView iv = (ImageView) findViewById(R.id.logoView);
		if (bitmap != null) {
			iv.setImageBitmap(bitmap);
		} else {
			iv.setImageResource(R.drawable.loadingpic);
		}
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		// Must be set before the loop, because getTabItemView uses it.
		layoutInflater = LayoutInflater.from(this);
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// setup must precede addTab; fragments are placed in R.id.realtabcontent.
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

		int count = fragmentArray.length;
		for (int i = 0; i < count; i++) {
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[i])
					.setIndicator(getTabItemView(i));
			mTabHost.addTab(tabSpec, fragmentArray[i], null);
			// The tab just added is child i of the tab widget, so the index is valid inside this
			// loop.
			mTabHost.getTabWidget().getChildAt(i)
					.setBackgroundResource(R.drawable.selector_tab_background);
		}
		mTabHost.setOnTabChangedListener(this);
		// Both run on every onCreate, including when the activity is recreated.
		updateVersion();
		agreement();
	}

	private void agreement() {
		// The flag is stored as the string "1". Its default "0" makes the dialog appear until the
		// user accepts.
		final SharedPreferences sp = getSharedPreferences("agreement", 0);
		String isopen = sp.getString("isOpen", "0");
		if (!isopen.equals("1")) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.agreement, null);
			WebView webview = (WebView) view
					.findViewById(R.id.webview);
			webview.loadUrl("file:///android_asset/agreement.html");

			dialog1 = new AlertDialog.Builder(this).setTitle("隐私协议&用户服务协议").setView(view)
					.setPositiveButton("同意", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							SharedPreferences.Editor edit = sp.edit();
							edit.putString("isOpen","1");
							// commit writes synchronously, so the flag is stored before the dialog
							// closes.
							edit.commit();
						}
					}).setNegativeButton("不同意", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).setOnKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
							return true;
						}
					});
			dialog1.show();

		}

	}

	/**
	 * 检测更新
	 */
	public void updateVersion() {
		try {
			// If an APK has already been downloaded to the save path, the user is offered its
			// installation. Otherwise an online check runs only when a network is connected. Every
			// exception is printed and swallowed.
			boolean directUpdate = ClientUpdate.hasNewVersionAPK(this,
					Constants.CLIENT_SAVE_PATH + "shiprefuel.apk");
			if (directUpdate) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("新版本已下载完成，请点击确认进行更新！");
				builder.setTitle(getString(R.string.update_title));
				builder.setPositiveButton(getString(R.string.confirm),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								try {
									// After the installer is launched, the app exits.
									SystemTool.install(MainTabActivity.this,
											Constants.CLIENT_SAVE_PATH
													+ "shiprefuel.apk");
									SystemTool.exit(true);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
				builder.setNegativeButton(getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
			} else {
				if (MyApplication.isNetworkConnected(this)) {
					new ClientUpdate(this).checkUpdate();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return the new intent. Without extras, the current tab stays
		// unchanged.
		setIntent(intent);
		if (getIntent().getExtras() != null) {
			String index = getIntent().getExtras().getString("index");
			if (index != null) {
				// "AppointmentFragment" selects tab 2, "HomePageFragment" selects tab 0, and
				// "MyNoShipNo" selects tab 4 and also opens MyShipActivity. Any other non-null
				// value selects tab 1. Each switch goes through onTabChanged, so its login
				// redirects still apply.
				if (index.equals("AppointmentFragment")) {
					mTabHost.setCurrentTab(2);
				} else if (index.equals("HomePageFragment")) {
					mTabHost.setCurrentTab(0);
				} else if (index.equals("MyNoShipNo")) {
					mTabHost.setCurrentTab(4);
					Intent addShip = new Intent(MainTabActivity.this,
							MyShipActivity.class);
					startActivity(addShip);
				} else {
					mTabHost.setCurrentTab(1);
				}
				// Removing the extra keeps the same index from being applied again.
				getIntent().removeExtra("index");
			}
		}
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		try {
			// The cast throws for fragments that do not implement TransferListener. The catch
			// ignores this, so the field keeps the last fragment that did implement it.
			transferListener = (TransferListener) fragment;
			if (fragment instanceof AppointmentFragment) {
				Log.d("fragment", "is AppointmentFragment");
			} else if (fragment instanceof GasStationListFragment) {
				Log.d("fragment", "is GasStationListFragment");
			}
		} catch (Exception e) {
			// fragment本身就没继承TransferListener
		}

		super.onAttachFragment(fragment);
	}

	private View getTabItemView(int index) {
		// The indicator shows only the icon; the tab tag is not displayed.
		View view = layoutInflater.inflate(R.layout.tab_item_view, null);

		ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
		imageView.setImageResource(mImageViewArray[index]);

		return view;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean isExit = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Example: with mExitTime at 0, a press at t=10000 shows the toast and stores 10000. A
			// press at 11500 is within 2000 ms, so the cache is cleared and the activity finishes.
			// A back press is always reported as handled.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				MyApplication.clearCache();
				finish();
			}
		} else {
			isExit = super.onKeyDown(keyCode, event);
		}
		return isExit;
	}

	@Override
	public void onTabChanged(String tabId) {
		// Without a login, "预约" jumps to tab 4. That switch calls this method again with "我",
		// which opens LoginActivity.
		if ((tabId.equals("预约")) && !MyApplication.isLogin()) {
			mTabHost.setCurrentTab(4);
		}

		if (tabId.equals("我") && !MyApplication.isLogin()) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		}

	}

	/**
	 * Time of the last first back press. Starting at 0 guarantees that the first press shows the
	 * toast.
	 */
	long mExitTime = 0;

	@Override
	public void transferGasStationMsg(String msg, final int value) {
		// The reply target is the fragment of the tab current at call time, captured before the
		// asynchronous request completes.
		final TransferListener transferListener = (TransferListener) getSupportFragmentManager().findFragmentByTag(mTabHost.getCurrentTabTag());
		System.out.println(msg);
		String service = "";

		// Only code 0 has a service code here; any other code is sent with an empty one. Error
		// text is forwarded with the same code, while ioError and retNull produce no reply.
		if (value == 0) {
			service = ServiceCodes.CRM_APPOINT_AREA;
		}
		conn(service, msg,
				new InternetEntity.RetCallBack() {
					@Override
					public void success(Object obj) {
						if (obj == null) {
							transferListener.transferGasStationMsg("", value);
						} else {
							transferListener.transferGasStationMsg(
									obj.toString(), value);
						}
					}

					@Override
					public void error(Context context, String error) {
						transferListener.transferGasStationMsg(error, value);
					}

					@Override
					public void ioError(Context context) {
					}

					@Override
					public void retNull(Context context) {
					}
				});
	}

	@Override
	public void transfermsg(final String msg, final int value) {
		final TransferListener transferListener = (TransferListener) getSupportFragmentManager()
				.findFragmentByTag(mTabHost.getCurrentTabTag());
		System.out.println(msg);
		String service = "";

		// Codes 0 to 12 each select one service; any other code leaves the service code empty.
		if (value == 0) {
			service = ServiceCodes.CRM_APPOINT_AREA;
		} else if (value == 1) {
			service = ServiceCodes.CRM_APPOINT_GASSTATION;
		} else if (value == 2) {
			service = ServiceCodes.CRM_APPOINT_GASLEVEL;
		} else if (value == 3) {
			service = ServiceCodes.CRM_APPOINT_GASNO;
		} else if (value == 4) {
			service = ServiceCodes.CRM_APPOINT_ALLOWED;
		} else if (value == 5) {
			service = ServiceCodes.CRM_APPOINT_SUBMIT;
		} else if (value == 6) {
			service = ServiceCodes.CRM_APPOINT_DEFAULTSHIP;
		} else if (value == 7) {
			service = ServiceCodes.CRM_APPOINT_TIME;
		} else if (value == 8) {
			service = ServiceCodes.CRM_MYINFO_CODE;
		} else if (value == 9) {
			service = ServiceCodes.CRM_APPOINT_STATIONUNIT;
		} else if (value == 10) {
			service = ServiceCodes.CRM_APPOINT_ONLINE;
		} else if (value == 11) {
			service = ServiceCodes.CRM_STATISTICS;
		} else if (value == 12) {
			service = ServiceCodes.CRM_APPOINT_GASSTATIONPAY;
		}
		conn(service, msg,
				new InternetEntity.RetCallBack() {
					@Override
					public void success(Object obj) {
						if (obj == null) {
							transferListener.transfermsg("", value);
						} else {
							transferListener.transfermsg(obj.toString(), value);
						}
					}

					@Override
					public void error(Context context, String error) {
						// Failures come back with reserved codes: a failed submit (code 5) becomes
						// "预约提交失败!" with 51, and any other error keeps its text with 999.
						if (value == 5) {
							transferListener.transfermsg("预约提交失败!", 51);
						} else {
							transferListener.transfermsg(error, 999);
						}
					}

					@Override
					public void ioError(Context context) {
						// I/O failures and empty responses are reported, with code 51, only for
						// codes 5 and 10; other codes get no reply in these cases.
						if (value == 5 || value == 10) {
							transferListener.transfermsg("服务器无反馈!", 51);
						}
					}

					@Override
					public void retNull(Context context) {
						if (value == 5 || value == 10) {
							transferListener.transfermsg("服务器返回空!", 51);
						}
					}
				});

	}

	/**
	 * Empty: calls made through this method are ignored.
	 */
	@Override
	public void transferMoreMsg(String msg, int value) {

	}

	@Override
	public void conn(String service, String postData,
					 InternetEntity.RetCallBack callback) {
		// The post data travels as a string inside BasicInternetCmdBean next to the service code.
		// The whole bean is serialised with the shared Gson and sent through the inherited
		// two-argument conn.
		BasicInternetCmdBean bicb = new BasicInternetCmdBean();
		bicb.setData(postData);
		bicb.setServiceCode(service);
		super.conn(SystemTool.gson.toJson(bicb), callback);
	}

}
