/*
 * Holds a login request: phone and password, device and app details, a device token, a tenant id
 * and an autoLogin flag. It can be filled by the no-argument constructor plus setters, or by the
 * eight-argument constructor. Nothing is validated, so any String field may be null.
 */
package com.mellavan.ddaddgas.bean;

/**
 * Crm用户的登录实体类
 *
 */
public class CrmLogin {
	private String mobilephone;					//电话
	private String password;					//密码
	private String equipOs;						//设备系统信息
	private String equipType;					//设备型号
	private String equipVersion;				//设备版本
	private String appVersion;					//软件版本
	private String deviceToken;		            //设备令牌
	private String tenantid ;					//租户id
	/**
	 * A primitive boolean, so it is false unless setAutoLogin(true) is called; neither constructor
	 * sets it.
	 */
	private boolean autoLogin;					//是否是自动登录
	
	public CrmLogin() {
		super();
	}
	
	public String getTenantid() {
		return tenantid;
	}

	public void setTenantid(String tenantid) {
		this.tenantid = tenantid;
	}

	public boolean isAutoLogin() {
		return autoLogin;
	}

	public void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}

	public String getMobilephone() {
		return mobilephone;
	}
	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getEquipOs() {
		return equipOs;
	}
	public void setEquipOs(String equipOs) {
		this.equipOs = equipOs;
	}
	public String getEquipType() {
		return equipType;
	}
	public void setEquipType(String equipType) {
		this.equipType = equipType;
	}
	public String getEquipVersion() {
		return equipVersion;
	}
	public void setEquipVersion(String equipVersion) {
		this.equipVersion = equipVersion;
	}
	public String getAppVersion() {
		return appVersion;
	}
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
	public String getDeviceToken() {
		return deviceToken;
	}
	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}

	/**
	 * Sets every String field but not autoLogin, which keeps its default of false. Arguments are
	 * stored as given, and because all eight are Strings, swapping two of them still compiles, so
	 * their order must match the parameter list exactly.
	 */
	public CrmLogin(String mobilephone, String password, String equipOs, String equipType, String equipVersion,
			String appVersion, String deviceToken, String tenantid) {
		super();
		this.mobilephone = mobilephone;
		this.password = password;
		this.equipOs = equipOs;
		this.equipType = equipType;
		this.equipVersion = equipVersion;
		this.appVersion = appVersion;
		this.deviceToken = deviceToken;
		this.tenantid = tenantid;
	}
	
	/**
	 * Prints the eight String fields, including tenantid, but leaves out autoLogin.
	 */
	@Override
	public String toString() {
		return "CrmLogin [mobilephone=" + mobilephone + ", password=" + password + ", equipOs=" + equipOs
				+ ", equipType=" + equipType + ", equipVersion=" + equipVersion + ", appVersion=" + appVersion
				+ ", deviceToken=" + deviceToken + ", tenantid=" + tenantid + "]";
	}
	
}
