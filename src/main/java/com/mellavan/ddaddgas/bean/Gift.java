/*
 * Holds one redeemable gift: its name, code, remaining count, id, image, required points and
 * supplier details, all as Strings. It can be built empty and filled by setters, or filled all at
 * once by the seven-argument constructor.
 */
package com.mellavan.ddaddgas.bean;

public class Gift {
	private String GiftName;//名称
	private String  GiftCode;//编码
	/**
	 * Count and points are Strings too, so comparing or adding them needs parsing by the caller,
	 * which fails on empty or non-numeric text.
	 */
	private String  GiftCount;//剩余可兑换数量
	private String  GiftId;//id
	private String GiftImg;//图片
	private String GiftPoint;//所需积分
	private String SupplierInfo;//供应商信息
	public Gift(){
		
	}
	/**
	 * The parameters differ from the fields only in letter case, so the bare assignments reach the
	 * fields without needing this.
	 */
	public Gift(String giftName, String giftCode, String giftCount, String giftId, String giftImg, String giftPoint,
			String supplierInfo) {
		super();
		GiftName = giftName;
		GiftCode = giftCode;
		GiftCount = giftCount;
		GiftId = giftId;
		GiftImg = giftImg;
		GiftPoint = giftPoint;
		SupplierInfo = supplierInfo;
	}
	public String getGiftName() {
		return GiftName;
	}
	public void setGiftName(String giftName) {
		GiftName = giftName;
	}
	public String getGiftCode() {
		return GiftCode;
	}
	public void setGiftCode(String giftCode) {
		GiftCode = giftCode;
	}
	public String getGiftCount() {
		return GiftCount;
	}
	public void setGiftCount(String giftCount) {
		GiftCount = giftCount;
	}
	public String getGiftId() {
		return GiftId;
	}
	public void setGiftId(String giftId) {
		GiftId = giftId;
	}
	public String getGiftImg() {
		return GiftImg;
	}
	public void setGiftImg(String giftImg) {
		GiftImg = giftImg;
	}
	public String getGiftPoint() {
		return GiftPoint;
	}
	public void setGiftPoint(String giftPoint) {
		GiftPoint = giftPoint;
	}
	public String getSupplierInfo() {
		return SupplierInfo;
	}
	public void setSupplierInfo(String supplierInfo) {
		SupplierInfo = supplierInfo;
	}
	
}
