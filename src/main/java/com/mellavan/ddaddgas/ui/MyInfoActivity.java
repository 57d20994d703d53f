/*
 * Edits the user's profile. onCreate binds the form, makes a round avatar from a bundled drawable
 * and fills the province spinner. If the user is logged in with a CRM record holding a mobile
 * phone, it sends a statistics event, and that callback then requests the profile whatever the
 * outcome; the profile is parsed into the shared myself field and copied into the form by
 * freshMyinfo. save validates the form, writes it back into the same myself object and posts it as
 * JSON, so saving is refused until a profile has arrived. A user who is not logged in is sent to
 * the login screen and this activity finishes.
 */
package com.mellavan.ddaddgas.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dratatec.basic.anim.BasicAnimUtil;
import com.dratatec.basic.conn.InternetEntity;
import com.dratatec.basic.intent.IntentUtil;
import com.dratatec.basic.utils.SystemTool;
import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.adapter.PersonalAdapter;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.base.BaseActivity;
import com.mellavan.ddaddgas.bean.DictionaryBean;
import com.mellavan.ddaddgas.bean.MemDetail;
import com.mellavan.ddaddgas.helper.PersonalCenterHelper;
import com.mellavan.ddaddgas.ui.activities.LoginActivity;
import com.mellavan.ddaddgas.utils.RegexUtils;
import com.mellavan.ddaddgas.views.InfoProgressDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 编辑个人信息
 */
public class MyInfoActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText realName;// 用户名

	private TextView phone;// 电话号

	Spinner proSpinner;// 省份
	DictionaryBean proMap;
	/**
	 * Built in initSpinner; supplies the province list and the cities for a given province value.
	 */
	PersonalCenterHelper pService;
	Spinner citySpinner;// 城市
	DictionaryBean cityMap;
	/**
	 * Replaced by the helper's list in initSpinner; its indexes match the province spinner
	 * positions, which the selection listener relies on.
	 */
	List<DictionaryBean> provinces = new ArrayList<DictionaryBean>();
	/**
	 * Replaced wholesale each time a province is chosen, and handed to cityAdapter through
	 * refreshAll.
	 */
	List<DictionaryBean> cities = new ArrayList<DictionaryBean>();
	PersonalAdapter provinceAdapter;
	PersonalAdapter cityAdapter;

	private Bitmap bitmap;
	private ImageView personalImg;// 头像
	private EditText address;// 地址

	private EditText birthyear;
	private EditText birthmonth;
	private EditText birthday;

	RelativeLayout save;// 保存用户信息

	InfoProgressDialog dialog;

	/**
	 * Null until infoCallback succeeds; save checks it and refuses to send without it.
	 */
	MemDetail myself;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myinfo);

		// 用户名
		realName = (EditText) getView(R.id.et_set_name);
		// 用户电话
		phone = (TextView) getView(R.id.et_set_phone);
		// 省份
		proSpinner = (Spinner) getView(R.id.proSpinner);
		// 城市
		citySpinner = (Spinner) getView(R.id.citySpinner);
		// 头像
		bitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.personal_img);
		personalImg = (ImageView) findViewById(R.id.iv_head);
		// decodeResource can return null; in that case the image view keeps whatever the layout
		// gave it.
		if (bitmap != null) {
			bitmap = toRoundBitmap(bitmap);
			personalImg.setImageBitmap(bitmap);
		}
		// 地址
		address = (EditText) getView(R.id.et_set_address);

		// 出生日期
		birthyear = (EditText) findViewById(R.id.et_set_birth);
		// Typing exactly four characters into the year moves focus to the month, and two in the
		// month move it to the day. The watcher reads birthmonth, which is assigned below, but it
		// only fires on later text changes, when that field is already set.
		birthyear.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().length() == 4) {
					birthmonth.requestFocus();
				}
			}
		});
		birthmonth = (EditText) findViewById(R.id.et_set_birth1);
		birthmonth.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().length() == 2) {
					birthday.requestFocus();
				}
			}
		});
		// The day field is the last of the three, so it has no watcher.
		birthday = (EditText) findViewById(R.id.et_set_birth2);

		// 保存按钮
		save = (RelativeLayout) findViewById(R.id.save);
		save.setOnClickListener(this);

		// 初始下拉选择
		initSpinner();

		// back
		click(R.id.back, new BasicAnimUtil.AnimParams(80) {
			@Override
			public void onAnimationEnd() {
				back();
			}
		});

		if (MyApplication.isLogin()) {
			dialog = new InfoProgressDialog(this);
			dialog.setMessage("数据正在努力加载中...");
			dialog.show();

			// With no CRM record or no mobile phone, nothing is requested, so the form stays empty
			// and save later stops at the myself check.
			if (MyApplication.getCrmBean() == null
					|| MyApplication.getCrmBean().getMobilephone() == null) {
				dialog.dismiss();
				showShort("无个人信息，请重新登陆。");
			} else {
				// 数据统计--个人信息
				conn(ServiceCodes.CRM_STATISTICS,
						MyApplication.sixParamsJson("tenantid",
								ServiceCodes.TANANT_ID, "userName", MyApplication
										.getCrmBean().getMobilephone().trim(),
								"userId", MyApplication.getInstance()
										.mPreferencesMan.getUserId(),
								"activeType", "04", "cname", "我的-个人信息",
								"actDesc", ""), statisticsCallback);
			}
		} else {
			// The login screen opens, and this activity finishes so that back does not return to
			// an empty form.
			intent(LoginActivity.class, IntentUtil.FINISH_DEFAULT_ENTER_ANIM,
					IntentUtil.FINISH_DEFAULT_EXIT_ANIM);
			finish();
		}
	}

	// 回调数据统计
	private InternetEntity.RetCallBack statisticsCallback = new InternetEntity.RetCallBack() {

		@Override
		public void success(Object data) {
			// The profile is loaded only after the statistics call answers, which keeps the two
			// requests in order.
			getStMyinfo();
		}

		@Override
		public void enter() {
		}

		@Override
		public void error(Context context, String error_msg) {
			showShort(error_msg);
			// Every failure path dismisses the loading dialog, then still calls getStMyinfo, so
			// the profile loads without a visible progress dialog.
			if (dialog != null) {
				dialog.dismiss();
			}
			showShort("获取信息失败：" + error_msg);
			super.error(context, error_msg);
			getStMyinfo();
		}

		@Override
		public void ioError(Context context) {
			if (dialog != null) {
				dialog.dismiss();
			}
			showShort("文件读写错误！");
			super.ioError(context);
			getStMyinfo();
		}

		@Override
		public void retNull(Context context) {
			if (dialog != null) {
				dialog.dismiss();
			}
			showShort("服务器没有返回任何东西！");
			super.retNull(context);
			getStMyinfo();
		}
	};

	/**
	 * The diameter is the shorter side. For a 200x120 source, diameter is 120 and roundPx is 60,
	 * so a 120x120 circle is drawn at the top-left of a transparent 200x120 output. SRC_IN then
	 * keeps the source pixels only inside that circle. Because the source rectangle is null, the
	 * whole image is scaled into the square, so a non-square image is squeezed. roundPx uses
	 * integer division, so a 121-pixel diameter gives 60.
	 */
	private Bitmap toRoundBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// 取较短边作为圆的直径
		int diameter;
		if (width > height) {
			diameter = height;
		} else {
			diameter = width;
		}

		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		// 获取画笔
		final Paint paint = new Paint();
		paint.setAntiAlias(true);
		final RectF rectF = new RectF(0, 0, diameter, diameter);
		float roundPx = diameter / 2;
		// 绘制圆角矩形
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		// 设置交叉模式
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// 绘制图片
		canvas.drawBitmap(bitmap, null, rectF, paint);

		return output;
	}

	/**
	 * The profile is requested by the stored user id, and the answer goes to infoCallback.
	 */
	protected void getStMyinfo() {
		conn(ServiceCodes.CRM_MYINFO_CODE, MyApplication.oneParamsJson(
				"userid", MyApplication.getInstance().mPreferencesMan
						.getUserId()), infoCallback);
	}

	/**
	 * 初始化Spinner
	 */
	public void initSpinner() {
		pService = new PersonalCenterHelper();
		// initPros must run before getProvince, which reads what it loaded.
		pService.initPros(this);

		provinces = pService.getProvince();
		provinceAdapter = new PersonalAdapter(this, provinces);
		proSpinner.setAdapter(provinceAdapter);

		// The city adapter starts with the empty list until a province is selected.
		cityAdapter = new PersonalAdapter(this, cities);
		citySpinner.setAdapter(cityAdapter);

		proSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes provinces, so this list must stay the one the province
				// adapter was built from.
				DictionaryBean obj = provinces.get(position);
				cities = pService.getCities(obj.getValue());
				cityAdapter.refreshAll(cities);
				cityAdapter.notifyDataSetChanged();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	private InternetEntity.RetCallBack infoCallback = new InternetEntity.RetCallBack() {

		@Override
		public void success(Object data) {
			if (dialog != null) {
				dialog.dismiss();
			}
			Log.d("steven", "get info result:" + data.toString());
			// Gson maps the JSON text onto MemDetail; this object is later edited and sent back by
			// save.
			myself = SystemTool.gson.fromJson(data.toString(), MemDetail.class);
			freshMyinfo(myself);
		}

		@Override
		public void enter() {
		}

		@Override
		public void error(Context context, String error_msg) {
			showShort(error_msg);
			if (dialog != null) {
				dialog.dismiss();
			}
			showShort("获取信息失败：" + error_msg);
			super.error(context, error_msg);
		}

		@Override
		public void ioError(Context context) {
			if (dialog != null) {
				dialog.dismiss();
			}
			showShort("文件读写错误！");
			super.ioError(context);
		}

		@Override
		public void retNull(Context context) {
			if (dialog != null) {
				dialog.dismiss();
			}
			showShort("服务器没有返回任何东西！");
			super.retNull(context);
		}
	};

	/**
	 * Each form field is overwritten only when the matching profile value is non-null; otherwise
	 * it keeps its current text.
	 */
	public void freshMyinfo(MemDetail myself) {
		if (myself.getName() != null) {
			realName.setText(myself.getName());
		}
		if (myself.getMobilePhone() != null) {
			// The phone number is appended to the view's current text rather than replacing it.
			phone.setText(phone.getText().toString() + myself.getMobilePhone());
		}
		// The date is formatted once per part and split on dashes. For example, 1990-03-07 fills
		// the fields with 1990, 03 and 07.
		if (myself.getBrithday() != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			birthyear.setText(sdf.format(myself.getBrithday()).split("-")[0]);
			birthmonth.setText(sdf.format(myself.getBrithday()).split("-")[1]);
			birthday.setText(sdf.format(myself.getBrithday()).split("-")[2]);
		}
		if (myself.getCertnum() != null) {
			String cerNo = "";
			if (myself.getCertnum().length() == 15) {
				cerNo = "**********";
				cerNo = cerNo + "*" + myself.getCertnum().substring(11);
			} else if (myself.getCertnum().length() == 18) {
				cerNo = "**************";
				cerNo = cerNo + myself.getCertnum().substring(14);
			}
		}
		if (myself.getAddress() != null) {
			address.setText(myself.getAddress());
		}
		// valueToPosition maps the stored province id to an adapter index. The city list is loaded
		// here directly rather than waiting for the spinner listener, so the saved city can be
		// selected at once.
		if (!RegexUtils.isNull(myself.getProvid())) {
			int proSelection = provinceAdapter.valueToPosition(myself
					.getProvid());
			proSpinner.setSelection(proSelection, true);
			cities = pService.getCities(myself.getProvid());
			cityAdapter.refreshAll(cities);
			cityAdapter.notifyDataSetChanged();
			Log.d("steven", "myself.getProvid() ==" + myself.getProvid());
			if (!RegexUtils.isNull(myself.getCityid())) {
				int citySelection = cityAdapter
						.valueToPosition(myself.getCityid());
				citySpinner.setSelection(citySelection, true);
			}
		} else {
			// With no stored province, the first entry is selected.
			proSpinner.setSelection(0, true);
		}
		realName.requestFocus();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save:
			save();
			break;
		default:
			break;
		}
	}

	private InternetEntity.RetCallBack saveCallback = new InternetEntity.RetCallBack() {

		@Override
		public void enter() {
			// Each save creates a new dialog and replaces the field, so later dismiss calls act on
			// this one.
			dialog = new InfoProgressDialog(MyInfoActivity.this);
			dialog.setMessage("正在保存用户信息...");
			dialog.show();
		}

		@Override
		public void success(Object data) {
			if (dialog != null) {
				dialog.dismiss();
			}
			showShort(getString(R.string.toast_save));
			// MyApplication.back runs only after a successful save; the failure paths keep the
			// user on the form.
			MyApplication.back(MyInfoActivity.this);
		}

		@Override
		public void error(Context context, String error_msg) {
			showShort(error_msg);
			if (dialog != null) {
				dialog.dismiss();
			}
			showShort("保存失败：" + error_msg);
			super.error(context, error_msg);
		}

		@Override
		public void ioError(Context context) {
			if (dialog != null) {
				dialog.dismiss();
			}
			showShort("文件读写错误！");
			super.ioError(context);
		}

		@Override
		public void retNull(Context context) {
			if (dialog != null) {
				dialog.dismiss();
			}
			showShort("服务器没有返回任何东西！");
			super.retNull(context);
		}
	};

	private InternetEntity.RetCallBack modifycertCallback = new InternetEntity.RetCallBack() {

		@Override
		public void enter() {
			dialog = new InfoProgressDialog(MyInfoActivity.this);
			dialog.setMessage("正在查询身份证信息...");
			dialog.show();
		}

		@Override
		public void success(Object data) {
			if (dialog != null) {
				dialog.dismiss();
			}
			Log.d("steven", "get info result:" + data.toString());
		}

		@Override
		public void error(Context context, String error_msg) {
			showShort(error_msg);
			if (dialog != null) {
				dialog.dismiss();
			}
			showShort("获取信息失败：" + error_msg);
			super.error(context, error_msg);
		}

		@Override
		public void ioError(Context context) {
			if (dialog != null) {
				dialog.dismiss();
			}
			showShort("文件读写错误！");
			super.ioError(context);
		}

		@Override
		public void retNull(Context context) {
			if (dialog != null) {
				dialog.dismiss();
			}
			showShort("服务器没有返回任何东西！");
			super.retNull(context);
		}
	};

	/**
	 * 保存用户信息
	 */
	private void save() {
		// 所选省市
		DictionaryBean pro = (DictionaryBean) proSpinner.getSelectedItem();
		// The checks run in order: province, city, name, address, the three birthday parts, then
		// the loaded profile. Only the first failing check shows its message.
		DictionaryBean city = (DictionaryBean) citySpinner.getSelectedItem();
		if (pro == null || RegexUtils.isNull(pro.getValue())) {
			showShort("请选择省份！");
		} else if (city == null || RegexUtils.isNull(city.getValue())) {
			showShort("请选择城市或地区！");
		} else if (RegexUtils.isNull(String.valueOf(realName.getText()))) {
			showShort("请输入正确姓名！");
		} else if (RegexUtils.isNull(String.valueOf(address.getText()))) {
			showShort("请输入正确地址！");
		} else if (RegexUtils.isNull(birthyear.getText().toString())
				|| RegexUtils.isNull(birthmonth.getText().toString())
				|| RegexUtils.isNull(birthday.getText().toString())) {
			showShort("请输入生日！");
		} else if (myself == null) {
			showShort("无个人信息，请重新登陆。");
		} else {
			// The address is set before the date is parsed. If parsing fails, the method returns
			// without sending anything.
			myself.setAddress(address.getText().toString());
			SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
			Date sdate;
			try {
				// The parts are joined as typed, so 1990, 3 and 7 become 1990-3-7, which the
				// pattern still accepts. SimpleDateFormat is lenient by default, so an
				// out-of-range value such as month 13 rolls into the next year instead of
				// throwing.
				sdate = ft.parse(new StringBuilder()
						.append(birthyear.getText().toString()).append("-")
						.append(birthmonth.getText().toString()).append("-")
						.append(birthday.getText().toString()).toString());
				myself.setBrithday(sdate);
			} catch (ParseException e) {
				showShort("请输入正确的生日期格式！");
				return;
			}
			// The user id comes from preferences, and the province and city come from the spinner
			// values rather than the loaded profile. The whole object is then serialized with Gson
			// and sent.
			myself.setUserid(MyApplication.getInstance().mPreferencesMan
					.getUserId());
			myself.setCityid(city.getValue());
			myself.setProvid(pro.getValue());
			myself.setName(realName.getText().toString());
			Log.d("steven",
					"edit info request:" + SystemTool.gson.toJson(myself));
			conn(ServiceCodes.CRM_SAVEMYINFO_CODE,
					SystemTool.gson.toJson(myself), saveCallback);

		}
	}

	/**
	 * 返回键：保存中时提示，否则返回上一页
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event is handled, not auto-repeats. It is consumed whether or
		// not the activity is busy, so the system's default back is never reached.
		if ((keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)) {
			if (isBusy) {
				showShort(getString(R.string.pwd_saveing));
			} else {
				MyApplication.back(MyInfoActivity.this);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Called when the animated back button finishes its click animation.
	 */
	private void back() {
		finishAnim(R.anim.fade_in, R.anim.push_right_out);
	}
}
