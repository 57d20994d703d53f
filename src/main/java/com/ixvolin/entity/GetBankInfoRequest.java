/*
 * Carries one card number for a GetBankInfo.Req call, built with ApiConfig.token.
 */
package com.ixvolin.entity;

import com.ixvolin.utils.ApiConfig;

/**
 * 获取卡信息 接口名称： GetBankInfo.Req
 */

public final class GetBankInfoRequest extends RequestBase {
	
	/**
	 * The only constructor overwrites this initializer, so it never survives construction, not
	 * even when null is passed.
	 */
	private String cardNo = "6221558812340001";
	
	public GetBankInfoRequest(String cardNo) {
		super(ApiConfig.token, "GetBankInfo.Req");
		this.cardNo = cardNo;
	}

	public final String getCardNo() {
		return cardNo;
	}
}
