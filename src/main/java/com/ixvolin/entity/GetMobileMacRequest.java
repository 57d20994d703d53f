/*
 * Holds a GetMobileMac.Req request that asks for a phone verification code for a phone and card
 * number. Three constructors fill progressively more fields. The first sets phone and card only;
 * the second adds session, time, merchant, user, order, name, amount and notify URL; the third
 * also adds a signature. Fields a constructor does not take stay null. There are no setters, so
 * values are fixed once the object is built.
 */
package com.ixvolin.entity;

import com.ixvolin.utils.ApiConfig;

/**
 * 获取手机验证码
 */
 public final class GetMobileMacRequest extends RequestBase {
	  
	private String mobileNum; 						//手机号
	private String cardNo; 						// 卡号
	private String sessionId; 					// sessionId
	private String transTime; 					// 交易时间
	private String merchantId;					//商户号
	private String merchantUserId; 				//商户用户id	
	private String merchantOrderId; 			//商户订单号
	private String name; 						//真实姓名
	private String orderAmount; 				//订单金额
	private String notifyUrl; 					//回调地址 
	private String sign; 						//签名
	
	/**
	 * Only mobileNum and cardNo are set; every getter except getMobileNum and getCardNo returns
	 * null.
	 */
	public GetMobileMacRequest(String mobileNum, String cardNo) {
		super(ApiConfig.token, "GetMobileMac.Req");
		this.mobileNum = mobileNum;
		this.cardNo = cardNo;
	}
 
	/**
	 * Takes ten positional String arguments. sign stays null, so getSign returns null for objects
	 * built here.
	 */
	public GetMobileMacRequest(String mobileNum, String cardNo,
			String sessionId, String transTime, String merchantId,
			String merchantUserId, String merchantOrderId, String name,
			String orderAmount, String notifyUrl) {
		super(ApiConfig.token, "GetMobileMac.Req");
		this.mobileNum = mobileNum;
		this.cardNo = cardNo;
		this.sessionId = sessionId;
		this.transTime = transTime;
		this.merchantId = merchantId;
		this.merchantUserId = merchantUserId;
		this.merchantOrderId = merchantOrderId;
		this.name = name;
		this.orderAmount = orderAmount;
		this.notifyUrl = notifyUrl;
	}


	/**
	 * Identical to the ten-argument form, with sign appended as the eleventh value.
	 */
	public GetMobileMacRequest(String mobileNum, String cardNo,
			String sessionId, String transTime, String merchantId,
			String merchantUserId, String merchantOrderId, String name,
			String orderAmount, String notifyUrl, String sign) {
		super(ApiConfig.token, "GetMobileMac.Req");
		this.mobileNum = mobileNum;
		this.cardNo = cardNo;
		this.sessionId = sessionId;
		this.transTime = transTime;
		this.merchantId = merchantId;
		this.merchantUserId = merchantUserId;
		this.merchantOrderId = merchantOrderId;
		this.name = name;
		this.orderAmount = orderAmount;
		this.notifyUrl = notifyUrl;
		this.sign = sign;
	}

	public final String getMerchantId() {
		return merchantId;
	}

	public final String getMerchantOrderId() {
		return merchantOrderId;
	}

	public final String getName() {
		return name;
	}

	public final String getMerchantUserId() {
		return merchantUserId;
	}

	public final String getSessionId() {
		return sessionId;
	}

	public final String getTransTime() {
		return transTime;
	}

	
	public final String getSign() {
		return sign;
	}

	public final String getMobileNum() {
		return mobileNum;
	}

	public final String getCardNo() {
		return cardNo;
	} 
	
}
