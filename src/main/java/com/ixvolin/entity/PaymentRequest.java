/*
 * Holds the fields of a Payment.Req call: order and transaction ids, amount, card, bank, holder
 * identity and card security data, plus optional sign and extra. Every value is a String read back
 * through a getter. mac is the only field that can change after construction, through setMac. All
 * three constructors pass ApiConfig.token and the interface name to RequestBase.
 */
package com.ixvolin.entity;

import com.ixvolin.utils.ApiConfig;

public final class PaymentRequest extends RequestBase {
	
	private String mac;
	/**
	 * Lets mac be filled in later, such as on an object made with the no-arg constructor.
	 */
	public final void setMac(String mac) {
		this.mac = mac;
	}
	
	private String orderNo;
	private String transId;
	private String cardNo;
	private String amount;
	
	private String bankId;
	private String bankType;
	private String mobileNum;
	
	private String idType;
	private String idNo;
	private String name;
	private String cvn;
	
	private String expireDate;
	private String cvv;
	
	private String sign;
	private String extra;
	
	/**
	 * Every field starts null here and only mac can be set afterwards.
	 */
	public PaymentRequest() {
		super(ApiConfig.token, "Payment.Req");
	}
	
	/**
	 * The parameter order differs from the field order and puts bankType before bankId. Since all
	 * parameters are Strings, a swapped argument still compiles. sign and extra stay null.
	 */
	public PaymentRequest(String orderNo,	String cardNo, String mobileNum,
			String amount, String transId,
			String bankType, String bankId, String name,
			String idType, String idNo,
			String cvn, String mac,
			String expireDate, String cvv) {
		super(ApiConfig.token, "Payment.Req");
		this.amount = amount;
		this.transId = transId;
		this.orderNo = orderNo;
		this.bankId = bankId;
		this.cardNo = cardNo;
		this.mobileNum = mobileNum;
		this.bankType = bankType;
		this.name = name;
		this.idType = idType;
		this.idNo = idNo;
		this.cvn = cvn;
		this.mac = mac;
		this.expireDate = expireDate;
		this.cvv = cvv;
	}
	/**
	 * Same order as the fourteen-argument form, with sign and extra appended at the end.
	 */
	public PaymentRequest(String orderNo,
			String cardNo, String mobileNum,
			String amount, String transId,
			String bankType, String bankId, String name,
			String idType, String idNo,
			String cvn, String mac,
			String expireDate, String cvv,
			String sign, String extra) {
		super(ApiConfig.token, "Payment.Req");
		this.amount = amount;
		this.transId = transId;
		this.orderNo = orderNo;
		this.bankId = bankId;
		this.cardNo = cardNo;
		this.mobileNum = mobileNum;
		this.bankType = bankType;
		this.name = name;
		this.idType = idType;
		this.idNo = idNo;
		this.cvn = cvn;
		this.mac = mac;
		this.expireDate = expireDate;
		this.cvv = cvv;
		this.sign = sign;
		this.extra = extra;
	}
	
	public final String getSign() {
		return sign;
	}
	
	public final String getExtra() {
		return extra;
	}
	
	public final String getMac() {
		return mac;
	}
	
	public final String getCvn() {
		return cvn;
	}
	
	public final String getCardNo() {
		return cardNo;
	}
	
	public final String getBankId() {
		return bankId;
	}
	
	public final String getName() {
		return name;
	}
	
	public final String getMobileNum() {
		return mobileNum;
	}
	
	public final String getBankType() {
		return bankType;
	}

	public final String getIdType() {
		return idType;
	}

	public final String getIdNo() {
		return idNo;
	}

	public final String getTransId() {
		return transId;
	}
	
	public final String getAmount() {
		return amount;
	}
	
	public final String getExpireDate() {
		return expireDate;
	}
	
	public final String getCvv() {
		return cvv;
	}
	
	public final String getOrderNo() {
		return orderNo;
	}
}
