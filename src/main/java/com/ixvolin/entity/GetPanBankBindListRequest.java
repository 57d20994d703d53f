/*
 * Builds a GetPanBankBindList.Req call with no fields beyond ApiConfig.token and the interface
 * name.
 */
package com.ixvolin.entity;

import com.ixvolin.utils.ApiConfig;

/**
 * 获取卡绑定列表接口:GetPanBankBindList.Req
 */

public final class GetPanBankBindListRequest extends RequestBase {
	public GetPanBankBindListRequest() {
		super(ApiConfig.token, "GetPanBankBindList.Req");
	}
}
