/*
 * Holds the user's client type, device id, channel, phone number, name, password, PIN and session
 * token as plain mutable values, each with a final getter and setter.
 */
package com.ixvolin.entity;

/**
 * 用户信息
 */
 public final class UserInfo {

	/**
	 * android | ios | h5 | pc [必须]
	 */
	private String appKey;
	/**
	 * 终端唯一标识ID [必须]
	 */
	private String deviceId;
	/**
	 * 渠道标识 [必须]
	 */
	private String channel;
	/**
	 * 手机号： [非必须] 未登录时：“” 已登录时：手机号
	 */
	private String mobileNum;
	/**
	 * 姓名 ［非必须］
	 */
	private String userName;
	/**
	 * 密码 ［非必须］
	 */
	private String password;
	/**
	 * Pin码 :未登录时：“” 已登录时：pin码
	 */
	private String pin;
	/**
	 * 动态验证token， 未登录时：“” 已登录时：sessionToken
	 */
	private String sessionToken;

	/**
	 * Sets nothing, so every field starts null rather than the "" the field notes describe for a
	 * logged-out user; callers must set those values explicitly.
	 */
	public UserInfo() {
	}

	public final void setPassword(String password) {
		this.password = password;
	}

	public final void setUserName(String username) {
		this.userName = username;
	}

	public final void setChannel(String channel) {
		this.channel = channel;
	}

	public final void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public final String getAppKey() {
		return appKey;
	}

	public final void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}

	public final String getSessionToken() {
		return sessionToken;
	}

	public final void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	public final String getUserName() {
		return userName;
	}

	public final String getPassword() {
		return password;
	}

	/**
	 * pin and sessionToken are independent, so setting one neither clears nor fills the other.
	 */
	public final void setPin(String pin) {
		this.pin = pin;
	}

	public final String getMobileNum() {
		return mobileNum;
	}

	public final void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public final String getDeviceId() {
		return deviceId;
	}

	public final String getChannel() {
		return channel;
	}

	public final String getPin() {
		return pin;
	}

}
