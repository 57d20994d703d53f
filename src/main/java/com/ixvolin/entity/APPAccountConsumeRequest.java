/*
 * Builds an APPAccountConsume.Req request whose header carries ApiConfig.token, while the caller's
 * token is kept separately for getToken.
 */
package com.ixvolin.entity;

import com.ixvolin.utils.ApiConfig;

/**
 * APP端账户消费请求
 */
 public final class APPAccountConsumeRequest extends RequestBase {
	private String token;
	
	public APPAccountConsumeRequest(String token) {
		super(ApiConfig.token, "APPAccountConsume.Req");
		this.token = token;
	}
 
	public final String getToken() {
		return token;
	} 
	
}
