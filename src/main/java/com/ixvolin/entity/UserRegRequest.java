/*
 * Carries mobileNum, password, regType and verifyCode for a UserReg.Req call, built with
 * ApiConfig.token. The constructor sets all four once, and getters expose them.
 */
package com.ixvolin.entity;

import com.ixvolin.utils.ApiConfig;

/**
 * 用户注册接口 接口名称： UserReg.Req
 */

public final class UserRegRequest extends RequestBase {
	
	private String mobileNum;
	private String password;
	private String regType;
	private String verifyCode;
	
	/**
	 * All four parameters are Strings, so passing them in the wrong order still compiles.
	 */
	public UserRegRequest(String mobileNum,	String password, String regType, String verifyCode) {
		super(ApiConfig.token,"UserReg.Req");
		this.mobileNum = mobileNum;
		this.password = password;
		this.regType = regType;
		this.verifyCode = verifyCode;
	}
	
	public final String getRegType() {
		return regType;
	}
	
	public final String getPassword() {
		return password;
	}
	
	public final String getVerifyCode() {
		return verifyCode;
	}
	
	public final String getMobileNum() {
		return mobileNum;
	}
}
