/*
 * Static helpers for the payment SDK. They wrap Constants for the model and signature, build
 * custom-layout dialogs wired to the closing listeners, validate and format user input, check the
 * network, and pack request envelopes. encode builds a four-part "|"-separated message with a
 * fresh random 3DES key and keeps that key in the static desKey. decode reads a reply with that
 * same key, so it must follow the encode of the matching request. readConfig must run first,
 * because encode encrypts the key with the publicKey that readConfig loads.
 */
package com.ixvolin.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvolin.entity.FCPayModel;
import com.hx.fcardpaysdk.tools.Base64Class;
import com.hx.fcardpaysdk.tools.DES3code;
import com.hx.fcardpaysdk.tools.MD5code;
import com.hx.fcardpaysdk.tools.RSAcode;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SDKUtils {

	/**
	 * Epoch milliseconds of the last click that isFastDoubleClick accepted; starts at 0.
	 */
	private static long lastClickTime;

	public static void setModel(FCPayModel model) {
		Constants.setFCPayModel(model);
	}

	public static FCPayModel getModel() {
		return Constants.getFCPayModel();
	}

	public static void createPay(FCPayModel model, String Signature) {
		Constants.setFCPayModel(model);
		Constants.setSignature(Signature);
	}

	public static String getSignature() {
		return Constants.getSignature();
	}

	public static void setSignature(String Signature) {
		Constants.setSignature(Signature);
	}

	public static void setContext(String context) {
		Constants.setContext(context);
	}

	/**
	 * Resolves a resource by name at runtime so layouts and ids come from the host app's package.
	 * Returns -1 when any argument is null or empty; otherwise returns getIdentifier's result,
	 * which is 0 when no such resource exists.
	 */
	public static int getResourceID(Context context, String packname_R,
			String type, String name) {
		if (TextUtils.isEmpty(packname_R) || TextUtils.isEmpty(type)
				|| TextUtils.isEmpty(name)) {
			return -1;
		}
		return context.getResources().getIdentifier(name, type, packname_R);
	}

	/**
	 * The confirm view closes the activity through ConfirmCloseListener with requestCode, and the
	 * cancel view only dismisses the dialog; context must be an Activity.
	 */
	public static void dialog(Context context, int msg, int requestCode) {
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		Window window = dialog.getWindow();
		int contentViewId = getResourceID(context, context.getPackageName(),
				"layout", "f_card_pay_cancel_dialog");
		window.setContentView(contentViewId);
		TextView sure = (TextView) window.findViewById(getResourceID(context,
				context.getPackageName(), "id", "f_card_pay_cancel_dialog_sure"));
		TextView canel  = (TextView) window.findViewById(getResourceID(context,
				context.getPackageName(), "id", "f_card_pay_cancel_dialog_cancel"));
		sure.setOnClickListener(new ConfirmCloseListener(dialog, context,
				requestCode));
		canel.setOnClickListener(new DismissListener(dialog));
	}

	/**
	 * Unlike dialog, this shows one confirm view and puts msg into the layout's text view;
	 * CloseParentListener also finishes the parent activity.
	 */
	public static void againdialog(Context context, String msg, int requestCode) {
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		Window window = dialog.getWindow();
		int contentViewId = getResourceID(context, context.getPackageName(),
				"layout", "f_card_pay_cancel_againdialog");
		window.setContentView(contentViewId);
		TextView sure = (TextView) window.findViewById(getResourceID(context,
				context.getPackageName(), "id", "f_card_pay_cancel_dialog_sure"));
		TextView canel  = (TextView) window.findViewById(getResourceID(context,
				context.getPackageName(), "id", "f_card_pay_cancel_dialog_textview"));
		canel.setText(msg);
		sure.setOnClickListener(new CloseParentListener(dialog, context,
				requestCode));
	}

	public static void dialogExit(Context context, String msg, int requestCode) {
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		Window window = dialog.getWindow();
		int contentViewId = getResourceID(context, context.getPackageName(),
				"layout", "f_card_pay_exit_dialog");
		window.setContentView(contentViewId);
		TextView sure = (TextView) window.findViewById(getResourceID(context,
				context.getPackageName(), "id", "f_card_pay_exit_dialog_title"));
		sure.setText(msg);
		sure = (TextView) window.findViewById(getResourceID(context,
				context.getPackageName(), "id", "f_card_pay_exit_dialog_tv"));
		sure.setOnClickListener(new DismissDialogListener(dialog));
		sure = (TextView) window.findViewById(getResourceID(context,
				context.getPackageName(), "id", "f_card_pay_exit_dialog_tv"));
		// A view keeps one click listener, so this one, set last, is what a click on that view
		// runs: it dismisses and finishes with requestCode as the result code.
		sure.setOnClickListener(new ResultCloseListener(dialog, context,
				requestCode));
	}

	/**
	 * Reads to end of stream in 1024-byte chunks and decodes the bytes with the platform default
	 * charset; returns null on an IOException. The stream is not closed here, so the caller still
	 * owns it.
	 */
	public static String getTextFromStream(InputStream in) {
		byte[] buffer = new byte[1024];
		int len = 0;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			while (-1 != (len = in.read(buffer))) {
				bos.write(buffer, 0, len);
			}
			return new String(bos.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns false for a call less than 300 ms after the last accepted one; otherwise it returns
	 * true, and only then does it update lastClickTime. Example: if a call is accepted at 1000, a
	 * call at 1200 gives false and keeps 1000, and a call at 1350 gives true and stores 1350. A
	 * zero or negative gap is accepted.
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 300) {
			return false;
		}
		lastClickTime = time;
		return true;
	}

	static String sdkVersion = "1.0";
	static String publicKey;

	/**
	 * Loads the whole "config" asset as UTF-8 text into publicKey. A failure is only logged and
	 * leaves publicKey unchanged; if it was never loaded, a later encode ends in a
	 * RuntimeException from RsaEncode.
	 */
	public static void readConfig(Context context) {
		try {
			InputStream is = context.getResources().getAssets().open("config");
			DataInputStream dis = new DataInputStream(is);
			byte[] cht = new byte[dis.available()];
			dis.read(cht);
			dis.close();
			is.close();
			String baseKey = new String(cht, "UTF-8");
			sdkVersion = "1.0";
			publicKey = baseKey;
		} catch (Exception e) {
			Log.e("ggl", "readConfig failed", e);
		}
	}

	/**
	 * Current local time as a 14-character yyyyMMddHHmmss string.
	 */
	public static String getMerchantOrderTime() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		String date = formatter.format(new Date(System.currentTimeMillis()));
		return date;
	}

	/**
	 * 随机生成一个24位的数字，3DES加密的key
	 */
	public static String getMyprivateKey() {
		// Each character is one decimal digit from |nextInt| mod 10; encode uses the string's
		// bytes as the 24-byte 3DES key.
		Random random = new SecureRandom();
		StringBuffer keyPrivate = new StringBuffer();
		for (int i = 0; i < 24; i++) {
			int number = random.nextInt();
			keyPrivate.append(Math.abs(number) % 10);
		}
		return keyPrivate.toString();
	}

	/**
	 * Base64编码
	 */
	public static String Base64Encode(String text) {
		return Base64Class
				.encodeToString(text.getBytes(), android.util.Base64.DEFAULT);
	}

	/**
	 * Base64解码
	 */
	public static byte[] Base64DecodeToBytes(String text) {
		return Base64Class.decode(text.getBytes(), android.util.Base64.DEFAULT);
	}

	/**
	 * 公钥加密，返回经过base64处理之后的字符串
	 */
	public static String RsaEncode(byte[] text, String publicKey) {
		// The key text is Base64-decoded before use; any failure is rethrown as RuntimeException,
		// so encode stops instead of returning partial output.
		byte[] result = null;
		try {
			result = RSAcode
					.encryptByPublicKey(text, Base64Class.decode(publicKey.getBytes(), android.util.Base64.DEFAULT));
			String s = new String(result);
			System.out.println("s:" + s);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return Base64Class.encodeToString(result, android.util.Base64.DEFAULT);
	}

	/**
	 * Key of the most recent encode call, shared by all callers; a second encode before the first
	 * reply is decoded replaces the key that reply needs.
	 */
	public static byte[] desKey;

	/**
	 * 3DES加密，key长度是 必须24位，返回经过base64处理之后的字符串
	 */
	public static String Des3Encode(String text, byte[] key) {
		byte[] des3 = text.getBytes();
		try {
			des3 = DES3code.encrypt(des3, key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Base64Class.encodeToString(des3, android.util.Base64.DEFAULT);
	}

	/**
	 * 3DES解密，key长度是 必须24位
	 */
	public static byte[] Des3Decode(byte[] text, byte[] key) {
		// Returns null on any failure, and decode turns that null into an exception.
		byte[] result = null;
		try {
			result = DES3code.decrypt(text, key);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 加密
	 */
	public static String encode(String input) {
		Log.i("ggl", " String encode");
		String sign = null;
		desKey = getMyprivateKey().getBytes();
		sign = MD5code.getMD5Str(input);

		// The four fields are Base64 of sdkVersion, the RSA-encrypted key encoded twice (RsaEncode
		// already returns Base64), the Base64 3DES ciphertext of input, and Base64 of the MD5 text
		// of input.
		return Base64Encode(sdkVersion) + "|"
				+ Base64Encode(RsaEncode(desKey, publicKey)) + "|"
				+ Des3Encode(input, desKey) + "|" + Base64Encode(sign);
	}

	/**
	 * 解密
	 */
	public static String decode(String input) throws Exception {
		
		// split takes a regex, hence the escaped pipe; fewer than two fields is rejected because
		// field 1 is read next.
		String[] ins = input.split("\\|");
		if (ins == null || ins.length < 2) {
			throw new Exception("err");
		}
		// Only the key of the request sent (set by encode) reads its reply.
		byte[] decodeData = Des3Decode(Base64DecodeToBytes(ins[1]), desKey);
		if (decodeData == null) {
			throw new Exception("err");
		}
		return new String(decodeData, "UTF-8");
	}

	public static void Log(String log) {
		android.util.Log.i("ggl", log);
	}

	// 对参数按照acsII排序
	public static String[] getASCArray(String[] args) {
		// Sorts the caller's array in place by String.compareTo (UTF-16 code unit order) and
		// returns that same array.
		Arrays.sort(args);
		for (String s : args) {
			System.out.println(s);
		}
		return args;
	}

	/**
	 * 汉字匹配
	 */
	public static boolean isName(String str) {
		// The whole string must be 2 to 10 characters in U+4E00–U+9FA5: "中文" passes, "中文A" fails.
		String regex = "[\u4e00-\u9fa5]{2,10}";
		Pattern pattern;
		Matcher matcher;
		pattern = Pattern.compile(regex);
		matcher = pattern.matcher(str);
		System.out.println(matcher.matches() + "---");
		return matcher.matches();
	}

	/**
	 * 金额匹配
	 */
	public static boolean isRMB(String str) {
		// With matches() the whole string must fit one of two forms. The first is 1 to 6 integer
		// digits without a leading zero, optionally followed by a point and up to two decimals, so
		// "12.5" and "12." pass and "1234567" fails. The second is 0, a point and one or two
		// decimals, so "0.05" passes and "0" fails.
		String regex = "^(([1-9]{1}[0-9]{0,5})\\.{0,1}\\d{0,2})|(0\\.\\d{1,2})$";
		Pattern pattern;
		Matcher matcher;
		pattern = Pattern.compile(regex);
		matcher = pattern.matcher(str);
		System.out.println(matcher.matches() + "---");
		return matcher.matches();
	}

	/**
	 * 判断网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Shows a toast on every call; returns true only when there is an active network that
		// reports both available and connected.
		boolean isNetok = false;
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isAvailable()
				&& networkInfo.isConnected()) {

			isNetok = true;

			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {

				Toast.makeText(context, "当前成功连接WIFI", Toast.LENGTH_SHORT).show();
			} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {

				Toast.makeText(context, "当前成功连接手机网络", Toast.LENGTH_SHORT).show();
			}
		} else {

			Toast.makeText(context, "网络连接不可用", Toast.LENGTH_SHORT).show();

		}

		return isNetok;
	}

	/**
	 * 判断手机号码是否合法
	 */
	public static boolean isMobileNO(String mobiles) {

		// Requires 11 digits starting 13, 15 or 18 followed by eight more. For 15, the third digit
		// may be anything but 4, since [^4,\D] excludes 4, a comma and non-digits; a number
		// starting 154 fails.
		String regex = "^((13[0-9])|(15[^4,\\D])|(18[0,0-9]))\\d{8}$";

		Pattern pattern;
		Matcher matcher;

		pattern = Pattern.compile(regex);

		matcher = pattern.matcher(mobiles);

		System.out.println(matcher.matches() + "---");

		return matcher.matches();

	}

	/**
	 * 将以分为单位的金额转换为两位小数的元
	 */
	private static String initMoney(double ssg) {
		// Treats the argument as fen: divides by 100 and formats to two decimals, so 12345 becomes
		// "123.45".
		DecimalFormat fmt = new DecimalFormat("0.00");
		String mojin = fmt.format(ssg / 100.0);
		System.out.println(mojin);
		return mojin;
	}

	/**
	 * 判断CVN2 是否合法
	 */
	public static boolean islegalCvn(String cvn) {
		// Exactly three digits: "123" passes, "12" and "1234" fail.
		String regex = "^\\d{3}$";
		Pattern pattern;
		Matcher matcher;
		pattern = Pattern.compile(regex);
		matcher = pattern.matcher(cvn);
		if (matcher.matches()) {
			return true;
		}
		return false;
	}

	/**
	 * 判断有效期是否合法
	 */
	public static boolean islegalDate(String data) {

		// Expects MMYY: a month from 01 to 12, then a year part at or after the current year's
		// last two digits a and b. That allows (a+1)0 to 99, or a followed by b through 9. The
		// month is not compared with the current month.
		int year = Calendar.getInstance().get(Calendar.YEAR);
		String year0fString = String.valueOf(year);
		year0fString = year0fString.substring(2);
		char[] y = year0fString.toCharArray();
		String regex = "^((0[1-9])|(1[0-2]))(([" + (char) (y[0] + 1)
				+ "-9]\\d)|(" + y[0] + "[" + y[1] + "-9]))$";
		Pattern pattern;
		Matcher matcher;
		pattern = Pattern.compile(regex);
		matcher = pattern.matcher(data);
		if (matcher.matches()) {
			return true;
		}
		return false;
	}

	/**
	 * 格式化金额
	 */

	public static String getMoney(String money) {
		// money is parsed as fen: "12345678" becomes "123456.78", the integer part is grouped, and
		// the result is "123,456.78". Non-numeric text throws NumberFormatException.
		double m = Double.parseDouble(money);
		String s = initMoney(m);
		String[] h = s.split("\\.");
		String r = getFormatMoney(h[0]);
		s = r + "." + h[1];
		return s;

	}

	/**
	 * Reverses the digits, cuts three-character chunks each followed by a comma, drops a final
	 * comma and reverses back: "123456" → "654321" → "654,321," → "654,321" → "123,456". "1234"
	 * gives "1,234"; three or fewer digits come back unchanged.
	 */
	private static String getFormatMoney(String m) {
		int n = 3;
		StringBuffer sb = new StringBuffer(m);
		sb.reverse();
		int index = 0;
		String s = "";
		for (int i = 0; i < sb.length(); i++) {

			index = i * n;
			if ((index + n) > sb.length()) {
				s = s + sb.substring(index, sb.length());
				break;
			}
			s = s + sb.substring(index, index + n) + ",";

		}
		if (s.endsWith(",")) {
			s = s.substring(0, s.length() - 1);
		}
		sb = new StringBuffer(s);
		sb.reverse();
		System.out.println(sb);
		return sb.toString();

	}

	/**
	 * 判断字符串是否为空，空返回ture
	 */
	public static boolean strNullMeans(String bankCard) {
		if (bankCard == null || bankCard.equals("")) {
			return true;
		}
		return false;
	}

	/**
	 * 过滤回车和换行符
	 */
	public static String getString(String mString)
	{
		String strString = "";
		char[] cha = mString.toCharArray();
		for (int i = 0; i < cha.length; i++) {
			if (mString.charAt(i) != '\r' && mString.charAt(i) != '\n') {
				strString += mString.charAt(i);
			}
		}
		return strString;
	}

	/**
	 * 验证身份证号码是否合法
	 */
	public static boolean IdentityJudge(Context context, String idCardNumber)// 验证身份证号码
	{
		Toast toast = null;
		boolean flag = false;
		// Returns true only when the text matches the pattern for its length, 18 or 15 characters;
		// every other case shows a short toast (duration 0) and returns false.
		if (strNullMeans(idCardNumber)) {
			toast = Toast.makeText(context, "请输入身份证号码", 0);
			toast.show();
		} else if (idCardNumber.length() == 18) {
			Pattern p = Pattern
					.compile("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])((\\d{4})|\\d{3}[A-z])$");
			Matcher m = p.matcher(idCardNumber);
			flag = m.matches();
			if (flag == false) {
				toast = Toast.makeText(context, "身份证号码格式错误，请重新输入", 0);
				toast.show();
			}
		} else if (idCardNumber.length() == 15) {
			Pattern p = Pattern
					.compile("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$");
			Matcher m = p.matcher(idCardNumber);
			flag = m.matches();
			if (flag == false) {
				toast = Toast.makeText(context, "身份证号码格式错误，请重新输入", 0);
				toast.show();
			}
		} else {
			toast = Toast.makeText(context, "请输入15-18为身份证号码", 0);
			toast.show();
		}
		return flag;
	}

	/**
	 * 判断是否有可用网络，如果无可用网络则提示用户设置网络
	 */
	public static void NetWorkStatus(Context context, boolean isNetFlag) {
		// The body ends in break, so it runs at most once: false shows one settings prompt, and
		// true does nothing.
		while (isNetFlag == false) {

			// 弹出对话框提示用户设置网络
			AlertDialog.Builder b = new AlertDialog.Builder(context).setTitle("没有可用的网络")
					.setMessage("是否对网络进行设置？");

			b.setPositiveButton("是", new OpenSettingsListener(context));

			b.setNeutralButton("否", new CancelDialogListener());

			b.show();
			break;
		}
	}
}
