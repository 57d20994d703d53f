/*
 * Holds payment request settings as mutable statics, so each assignment changes the value for
 * every later reader in the process. It also holds a fixed table that maps numeric result codes to
 * user-facing Chinese messages.
 */
package com.ixvolin.utils;

import java.util.HashMap;

public final class ApiConfig {

	// ----------------接口URL------------------
	public static String URL = "http://api.example/metapp/dispose/complex";
	// ----------------接口参数------------------
	public static boolean enabled;
	public static String merchantNo = "";
	public static String token = "";
	public static String orderNo = "";
	public static String payerName = "";
	public static String version = "1.0.1";// 版本号
	public static String bankChannel = "ICBC_B2C"; // 银行渠道代码
	public static String remark = "";

	/**
	 * Raw map with autoboxed Integer keys, so a lookup must pass an int or Integer; get("1002")
	 * with a String key returns null.
	 */
	public static final HashMap errorMessages = new HashMap();
	static {
		errorMessages.put(1002, "错误描述");

		errorMessages.put(3, "输入参数不合法");
		errorMessages.put(5, "支付失败");
		errorMessages.put(6, "短信验证码错误");
		errorMessages.put(7, "短信验证码超时");
		errorMessages.put(1000, "您的账号在另一台设备登陆。如非本人操作，则密码可能已泄露");
		errorMessages.put(1001, "系统正在维护");
		errorMessages.put(1003, "无效的请求");
		errorMessages.put(1004, "用户登录超时，请重新登录!");
		errorMessages.put(1005, "系统异常");
		errorMessages.put(1006, "支付密码错误");
		errorMessages.put(1101, "暂不支持该银行");
		errorMessages.put(1102, "非法操作，请重启后再支付");
		errorMessages.put(1103, "系统异常，请换张银行卡支付或联系客服人员");
		errorMessages.put(1104, "非法调用");

	}
}
