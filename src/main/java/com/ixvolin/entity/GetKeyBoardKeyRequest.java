/*
 * Builds a GetKeyBoardKey.Req request that has no body fields and carries only the inherited
 * header values.
 */
package com.ixvolin.entity;

import com.ixvolin.utils.ApiConfig;

/**
 * 键盘随机码请求信息 对象
 */
 public final  class GetKeyBoardKeyRequest extends RequestBase {
	
	public GetKeyBoardKeyRequest() {
		super(ApiConfig.token, "GetKeyBoardKey.Req");
	}
	
}
