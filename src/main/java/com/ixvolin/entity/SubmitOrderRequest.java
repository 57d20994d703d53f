/*
 * Builds a SubmitOrder.Req call carrying only a mobile number, with ApiConfig.token.
 */
package com.ixvolin.entity;

import com.ixvolin.utils.ApiConfig;

/**
 * 商户订单接口 接口名称： SubmitOrder.Req
 */

public final class SubmitOrderRequest extends RequestBase {
	
	public SubmitOrderRequest(String mobileNum) {
		super(ApiConfig.token, "SubmitOrder.Req");
		this.mobileNum = mobileNum;
	}
	private String mobileNum;
}
