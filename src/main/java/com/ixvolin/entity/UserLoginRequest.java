/*
 * Carries a mobile number and password for a UserLogin.Req call, built with ApiConfig.token. Both
 * values are fixed after construction and read through getters.
 */
package com.ixvolin.entity;

import com.ixvolin.utils.ApiConfig;

public final class UserLoginRequest extends RequestBase {
	private String mobileNum;
	private String password;

	public UserLoginRequest(String mobileNum, String password) {
		super(ApiConfig.token,"UserLogin.Req");
		this.mobileNum = mobileNum;
		this.password = password;
	}
	
	public final String getPassword() {
		return password;
	}
	
	public final String getMobileNum() {
		return mobileNum;
	}
}
