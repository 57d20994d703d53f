/*
 * Holds one electronic voucher: its identifiers, how it is redeemed (type, password, code), its
 * face value, validity and usage dates, whether it has been received, a link and a description.
 * All state is set through plain setters with no validation, and toString prints every one of the
 * twelve fields.
 */
package com.mellavan.ddaddgas.bean;

/**
 * 电子优惠券实体类
 *
 */
public class CrmElectronicVoucher {
	
	private String swtId;					//电子首页优惠卷ID
	private String title;					//图片标题
	/**
	 * Integer rather than int, so an unset type stays null instead of defaulting to 0; no meaning
	 * for the type values is defined in this class.
	 */
	private Integer presentType;			//兑换方式类型
	private String rechargePwd;				//兑换密码
	private String code;                    //兑换码
	/**
	 * Face value as a Double; like the other boxed fields it can be null, so unboxing it without a
	 * check throws NullPointerException.
	 */
	private Double prsentNum;               //电子优惠券面值
	/**
	 * The end time and the two dates below are plain Strings, with no parsing or ordering checks
	 * here.
	 */
	private String endTime;                 //兑换码有效结束时间
	private String recordDate;				//记录日期
	private String usedDate;                //兑换日期
	private Integer isReceive;              //是否已领取
	private String swturl;					//领取地址
	private String out;                     //优惠券描述
	
	public String getSwtId() {
		return swtId;
	}
	public void setSwtId(String swtId) {
		this.swtId = swtId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public Integer getPresentType() {
		return presentType;
	}
	public void setPresentType(Integer presentType) {
		this.presentType = presentType;
	}
	public String getRechargePwd() {
		return rechargePwd;
	}
	public void setRechargePwd(String rechargePwd) {
		this.rechargePwd = rechargePwd;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public Double getPrsentNum() {
		return prsentNum;
	}
	public void setPrsentNum(Double prsentNum) {
		this.prsentNum = prsentNum;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getRecordDate() {
		return recordDate;
	}
	public void setRecordDate(String recordDate) {
		this.recordDate = recordDate;
	}
	public String getUsedDate() {
		return usedDate;
	}
	public void setUsedDate(String usedDate) {
		this.usedDate = usedDate;
	}
	public Integer getIsReceive() {
		return isReceive;
	}
	public void setIsReceive(Integer isReceive) {
		this.isReceive = isReceive;
	}
	public String getSwturl() {
		return swturl;
	}
	public void setSwturl(String swturl) {
		this.swturl = swturl;
	}
	public String getOut() {
		return out;
	}
	public void setOut(String out) {
		this.out = out;
	}
	@Override
	public String toString() {
		return "CrmElectronicVoucher [swtId=" + swtId + ", title=" + title + ", presentType=" + presentType
				+ ", rechargePwd=" + rechargePwd + ", code=" + code + ", prsentNum=" + prsentNum + ", endTime="
				+ endTime + ", recordDate=" + recordDate + ", usedDate=" + usedDate + ", isReceive=" + isReceive
				+ ", swturl=" + swturl + ", out=" + out + "]";
	}

	

}
