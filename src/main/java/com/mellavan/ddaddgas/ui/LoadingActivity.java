/*
 * Runs the splash screen: it sets global request and animation settings, starts the logo animation
 * and an automatic login, then after a pause opens the main tab screen. On the first run it also
 * loads provinces and cities from asset JSON files into the database on a background thread. A
 * background thread sleeps two seconds and posts message 100 to the handler, which stops the
 * animation and moves on. The back key exits the splash screen with an animation.
 */
package com.mellavan.ddaddgas.ui;

import android.content.res.AssetManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.dratatec.basic.BasicActivity;
import com.dratatec.basic.conn.BasicPostHelper;
import com.dratatec.basic.intent.IntentUtil;
import com.dratatec.basic.utils.SystemTool;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.bean.City;
import com.mellavan.ddaddgas.bean.Province;
import com.mellavan.ddaddgas.helper.AutoLoginHelper;
import com.mellavan.ddaddgas.utils.DisplayUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 闪屏页面
 * 
 */
public class LoadingActivity extends BasicActivity {
	/**
	 * Taken from the logoView background and stopped when message 100 arrives.
	 */
	AnimationDrawable animationDrawable = null;
	TextView tanantName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// System settings and the service host are set before any view; an empty host finishes the
		// activity here.
		super.onCreate(savedInstanceState);
		initSystemInfo();
		setContentView(R.layout.activity_loading);
		initLogoView();
		DisplayUtils.getScreenSize(this);
		autoLogin();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Holds the splash screen for 2000 ms before the handler is told to continue.
					Thread.sleep(2000);
					if (!MyApplication.getInstance().mPreferencesMan
							.isInitPros()) {// 读取省市文件并写入数据库
						// initPros starts its own thread, so message 100 is sent without waiting
						// for the database inserts.
						initPros();
					}
					handler.sendEmptyMessage(100);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 增加一个子线程插入省市的数据
	 */
	public void initPros() {
		// The preference flag is set after both inserts return, so later launches skip the asset
		// import.
		new Thread(new Runnable() {

			@Override
			public void run() {
				insertPro();
				insertCity();
				MyApplication.getInstance().mPreferencesMan
						.setInitPros(true);
			}
		}).start();
	}

	public void insertPro() {
		List<Province> listp = new ArrayList<>();
		StringBuilder builder = new StringBuilder();
		AssetManager assets = getAssets();
		try {
			// Lines are joined with no separator, which JSON parsing tolerates.
			InputStream is = assets.open("province.json");
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(is));
			String line;
			while ((line = reader.readLine()) != null) {
				builder.append(line);
			}
			JSONObject jsonObject = new JSONObject(builder.toString());
			JSONArray jsonArray = jsonObject.getJSONArray("province");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject json = jsonArray.getJSONObject(i);
				Province pro = toPro(json);
				listp.add(pro);
			}
			// All provinces are saved in one call after the loop, so an exception earlier saves
			// none of them.
			DataSupport.saveAll(listp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void insertCity() {
		List<City> listc = new ArrayList<>();
		StringBuilder builder = new StringBuilder();
		AssetManager assets = getAssets();
		try {
			InputStream is = assets.open("city.json");
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(is));
			String line;
			while ((line = reader.readLine()) != null) {
				builder.append(line);
			}
			JSONObject jsonObject = new JSONObject(builder.toString());
			JSONArray jsonArray = jsonObject.getJSONArray("city");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject json = jsonArray.getJSONObject(i);
				City pro = toCity(json);
				listc.add(pro);
			}
			DataSupport.saveAll(listc);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A missing key stops the remaining setters, but the partly filled object is still returned.
	 */
	public Province toPro(JSONObject json) {
		Province pro = new Province();
		try {
			pro.setAreaName(json.getString("areaName"));
			pro.setAreaid(json.getString("areaid"));
			pro.setParentAreaId(json.getString("parentAreaId"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pro;
	}

	public City toCity(JSONObject json) {
		City c = new City();
		try {
			c.setAreaName(json.getString("areaName"));
			c.setAreaid(json.getString("areaid"));
			c.setParentAreaId(json.getString("parentAreaId"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return c;
	}

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				animationDrawable.stop();
				// If the activity is already finishing, for example after the back key, the main
				// screen is not opened.
				if (!isFinishing()) intent(MainTabActivity.class);
				finish();
				break;

			default:
				break;
			}
		}
	};

	private AutoLoginHelper autoLoginHelper;
	private AutoLoginHelper.CallBack alhCallback = new AutoLoginHelper.CallBack() {

		@Override
		public void enter() {
		}

		@Override
		public void callBack() {
			// The success toast shows only while THIS_ACTIVITY_STATE is set.
			if (THIS_ACTIVITY_STATE) {
				showShort(getString(R.string.toast_login_ok));
			}
		}

		@Override
		public void cancel() {
		}
	};

	/**
	 * 自动登录
	 */
	private void autoLogin() {
		getAutoLoginHelper().autoLogin();
	}

	/**
	 * 自动登录
	 */
	private AutoLoginHelper getAutoLoginHelper() {
		// Created on first use and reused afterwards.
		if (autoLoginHelper == null) {
			autoLoginHelper = new AutoLoginHelper(this, alhCallback);
		}
		return autoLoginHelper;
	}

	private void initSystemInfo() {
		SystemTool.initSysInfo(this);
		// Default enter and exit animations used by IntentUtil transitions.
		IntentUtil.INTENT_DEFAULT_ENTER_ANIM = R.anim.push_right_in;
		IntentUtil.INTENT_DEFAULT_EXIT_ANIM = R.anim.push_left_out;
		IntentUtil.FINISH_DEFAULT_ENTER_ANIM = R.anim.push_left_in;
		IntentUtil.FINISH_DEFAULT_EXIT_ANIM = R.anim.push_right_out;
		MyApplication app = (MyApplication) this.getApplication();
		// The map manager lives on the application object and is created once per process.
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(this);
			/**
			 * 如果BMapManager没有初始化则初始化BMapManager
			 */
			app.mBMapManager.init(new MyApplication.MyGeneralListener());
		}
		String url = ServiceCodes.getServiceHost(this);
		// A null or empty host ends the splash screen; otherwise it becomes the base URL for
		// posts.
		if (url == null || "".equals(url)) {
			finish();
		} else {
			BasicPostHelper.setHttpUrl(url);
		}
	}

	private void initLogoView() {
		ImageView iv = (ImageView) this.findViewById(R.id.logoView);
		animationDrawable = (AnimationDrawable) iv.getBackground();
		animationDrawable.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press counts, and it is consumed so the default back handling does not
		// run.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finishAnim(R.anim.fade_in, R.anim.push_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
