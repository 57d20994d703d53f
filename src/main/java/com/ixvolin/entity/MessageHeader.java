package com.ixvolin.entity;

/**
 * 请求的消息 头 对象 
 */
public class MessageHeader {
	// 消息头部
	private String serviceId;
	// 消息类型
	private String msgType;
	// 协议版本
	private String protocolVersion; // "1.0"
	// SDK 版本
	private String sdkVersion; // "1.0.0"
	// 操作系统版本
	private String osVersion; // "Android 2.3"
	// 硬件设备型号
	private String deviceModel; // "3GW100"
	// 软件(APP) 版本
	private String version; // "1.0.0"

	/**
	 * 
	 * @param serviceId
	 * @param msgType
	 * @param protocolVersion
	 *            "1.0"
	 * @param sdkVersion
	 *            "1.0.0"
	 * @param osVersion
	 *            "Android 2.3"
	 * @param deviceModel
	 *            "3GW100"
	 * @param version
	 *            "1.0.0"
	 */
	public MessageHeader(
			String serviceId,
			String msgType,
			String protocolVersion,
			String sdkVersion,
			String osVersion, String deviceModel, String version

	) {
		// Stored without checks. Only msgType can change later; the other six values are fixed
		// once built and have no getters here.
		this.serviceId = serviceId;
		this.msgType = msgType;
		this.protocolVersion = protocolVersion;
		this.sdkVersion = sdkVersion;
		this.osVersion = osVersion;
		this.deviceModel = deviceModel;
		this.version = version;
	}

	/**
	 * 重设请求 类型
	 */
	public final void setMsgType(String msgType) {
		// Overwrites the type given at construction, such as BankBindPay.Req.
		this.msgType = msgType;
	}

	public final String getMsgType() {
		return msgType;
	}

}
