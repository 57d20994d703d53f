/*
 * Holds the fields of a BankBindExpress.Req call: card, bank, phone, holder identity, card
 * security data, and optional sign and extra values, each readable through a getter. All three
 * constructors pass ApiConfig.token and the interface name to RequestBase, and they differ only in
 * how many fields they fill. After construction only mac can change, through setMac.
 */
package com.ixvolin.entity;

import com.ixvolin.utils.ApiConfig;

public final class BankBindExpressRequest extends RequestBase {
	
	private String mac;//send mac
	
	private String cardNo;
	private String bankId;
	private String mobileNum;
	private String bankType;
	private String name;
	private String idType;
	private String idNo;
	private String flag;
	
	private String cvn;
	private String validDate;
	
	/**
	 * Only the thirteen-argument constructor fills sign and extra; the other two leave them null.
	 */
	private String sign;
	private String extra;
	
	/**
	 * Fills fixed sample values for the card, bank, phone, name, identity and flag fields, while
	 * cvn, validDate, mac, sign and extra stay null.
	 */
	public BankBindExpressRequest() {
		super(ApiConfig.token, "BankBindExpress.Req");
		this.cardNo ="6221558812340000";
		this.bankId = "SPA_B2C";
		this.mobileNum = "13000000000";
		this.bankType = "02";
		this.name = "互联网";
		this.idType = "01";
		this.idNo = "110101190001010000";
		this.flag = "0";
	}
	
	/**
	 * Every parameter is a String, so swapped arguments still compile; here bankId comes before
	 * bankType, the reverse of PaymentRequest.
	 */
	public BankBindExpressRequest(String cardNo, String bankId, String mobileNum, String bankType, String name,
			String idType, String idNo, String flag, String cvn, String validDate, String mac
			) {
		super(ApiConfig.token, "BankBindExpress.Req");
		this.cardNo = cardNo;
		this.bankId = bankId;
		this.mobileNum = mobileNum;
		this.bankType = bankType;
		this.name = name;
		this.idType = idType;
		this.idNo = idNo;
		this.flag = flag;
		this.cvn = cvn;
		this.validDate = validDate;
		this.mac = mac;
	}
	
	public BankBindExpressRequest(String cardNo, String bankId,
			String mobileNum, String bankType, String name,
			String idType, String idNo, String flag, String cvn,
			String validDate, String mac, String sign, String extra) {
		super(ApiConfig.token, "BankBindExpress.Req");
		this.cardNo = cardNo;
		this.bankId = bankId;
		this.mobileNum = mobileNum;
		this.bankType = bankType;
		this.name = name;
		this.idType = idType;
		this.idNo = idNo;
		this.flag = flag;
		this.cvn = cvn;
		this.validDate = validDate;
		this.mac = mac;
		this.sign = sign;
		this.extra = extra;
	}
	
	/**
	 * The only mutator, so mac can be supplied after construction, for example on an object built
	 * with the no-arg constructor.
	 */
	public final void setMac(String mac) {
		this.mac = mac;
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

	public final String getFlag() {
		return flag;
	}
	
	public final String getValidDate() {
		return validDate;
	}
	
	public final String getCvn() {
		return cvn;
	}
}
