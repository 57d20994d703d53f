/*
 * Holds a card-binding payment request under message type BankBindPay.Req: card number, bank code,
 * identity document, holder name, reserved phone, expiry, security code, SMS code, session, order,
 * remark and token, plus an optional binding sequence number and binding remark. Values are set
 * only through the constructors, except the token, which setToken can replace later. Every field
 * can be read back through a final getter.
 */
package com.ixvolin.entity;

import com.ixvolin.utils.ApiConfig;

/**
 * 绑卡交易请求信息 对象
 */
public final class BankBindPayRequest extends RequestBase {

	// 卡号
	private String cardNumber;
	// 开户行名称简拼
	private String bankCode;
	private String idType; // 证件类型
	private String idNumber; // 证件号
	// 姓名
	private String name;
	// 预留手机号
	private String phoneNumber;
	// 有效期
	private String validDate;
	// 安全码
	private String cvv2;
	// 短信验证码
	private String smsCode;
	// sessionId
	private String sessionId;
	
	// 订单号
	private String orderId;
	
	// 订单时间
	private String orderTime;
	// 备注
	private String remark;
	// 用户签名
	private String token;
	
	// 绑定流水号
	private String bindSeqNo;
	// 绑定备注信息
	private String bindRemark;

	/**
	 * Leaves every field null; afterwards only the token can be filled in, through setToken.
	 */
	public BankBindPayRequest(){
		super(ApiConfig.token, "BankBindPay.Req");
	}
	
	/**
	 * All fourteen parameters are Strings taken by position, so swapping two of them still
	 * compiles. bindSeqNo and bindRemark stay null.
	 */
	public BankBindPayRequest(String cardNumber, String bankCode,
			String idType, String idNumber, String name, String phoneNumber,
			String validDate, String cvv2, String smsCode, String sessionId,
			String orderId, 
			String orderTime, String remark,
			String token
			) {
		// The header service id is ApiConfig.token in every constructor, independent of the token
		// argument stored below.
		super(ApiConfig.token, "BankBindPay.Req");
		this.cardNumber = cardNumber;
		this.bankCode = bankCode;
		this.idType = idType;
		this.idNumber = idNumber;
		this.name = name;
		this.phoneNumber = phoneNumber;
		this.validDate = validDate;
		this.cvv2 = cvv2;
		this.smsCode = smsCode;
		this.sessionId = sessionId;
		this.orderId = orderId;
		 
		this.orderTime = orderTime;
		this.remark = remark;
		this.token = token;
	}

	/**
	 * Takes the same order as the fourteen-argument constructor, with bindSeqNo and bindRemark
	 * appended as the fifteenth and sixteenth values.
	 */
	public BankBindPayRequest(String cardNumber, String bankCode,
			String idType, String idNumber, String name, String phoneNumber,
			String validDate, String cvv2, String smsCode, String sessionId,
			String orderId,  String orderTime, String remark,
			String token, String bindSeqNo, String bindRemark) {
		super(ApiConfig.token, "BankBindPay.Req");
		this.cardNumber = cardNumber;
		this.bankCode = bankCode;
		this.idType = idType;
		this.idNumber = idNumber;
		this.name = name;
		this.phoneNumber = phoneNumber;
		this.validDate = validDate;
		this.cvv2 = cvv2;
		this.smsCode = smsCode;
		this.sessionId = sessionId;
		this.orderId = orderId;
		 
		this.orderTime = orderTime;
		this.remark = remark;
		this.token = token;
		this.bindSeqNo = bindSeqNo;
		this.bindRemark = bindRemark;
	}

	/**
	 * Replaces only the body token; the header service id fixed at construction is unchanged.
	 */
	public final void setToken(String token) {
		this.token = token;
	}

	public final String getBindSeqNo() {
		return bindSeqNo;
	}

	public final String getBindRemark() {
		return bindRemark;
	}

	public final String getToken() {
		return token;
	}

	public final String getRemark() {
		return remark;
	}

	public final String getCardNumber() {
		return cardNumber;
	}

	public final String getBankCode() {
		return bankCode;
	}

	public final String getName() {
		return name;
	}

	public final String getIdType() {
		return idType;
	}

	public final String getIdNumber() {
		return idNumber;
	}

	public final String getPhoneNumber() {
		return phoneNumber;
	}

	public final String getValidDate() {
		return validDate;
	}

	public final String getCvv2() {
		return cvv2;
	}

	public final String getSmsCode() {
		return smsCode;
	}

	public final String getSessionId() {
		return sessionId;
	}

	public final String getOrderId() {
		return orderId;
	}

	public final String getOrderTime() {
		return orderTime;
	}
 
}
