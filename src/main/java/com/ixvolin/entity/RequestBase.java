package com.ixvolin.entity;

import com.ixvolin.utils.SDKUtils;

/**
 * 请求 基类
 */
public class RequestBase extends MessageHeader {
	// 请求流水号
	private String requestTime; // request 请求时间
	private String requestSeqId; // request 流水号

	/**
	 * 固定的一些字段
	 * 
	 * @param serviceId
	 * @param msgType
	 */
	public RequestBase(String serviceId, String msgType
	) {
		// Every request sends these same version and device strings, whatever device it runs on.
		super(serviceId, msgType,
				"1.0", // protocolVersion
				"1.0.0", // sdkVersion
				"Android 2.3", // osVersion
				"3GW100", "1.0.0"
				// deviceModel, version
				);
		requestTime = SDKUtils.getMerchantOrderTime();
		// This is a separate call from the line above, so requestTime and requestSeqId need not
		// match.
		requestSeqId = SDKUtils.getMerchantOrderTime();

	}
	public final String getRequestSeqId() {
		return requestSeqId;
	}

}
