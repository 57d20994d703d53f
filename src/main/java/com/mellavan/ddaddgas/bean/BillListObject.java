/*
 * Carries one bill with member, contact, card and organization codes plus a list of Gift entries.
 * Bills are ordered by bill number from highest to lowest.
 */
package com.mellavan.ddaddgas.bean;

import java.util.List;

public class BillListObject implements Comparable<BillListObject>{

	/**
	 * Fields have package access and capitalized names, so same-package code can read them
	 * directly. Setters assign without this because their lowercase parameter names differ from
	 * the field names.
	 */
	String BillNo;
	String VipCardNo;		//会员账户/即会员卡号
	String VipName;			//会员姓名
	String PostCode;		//邮编
	String Mailaddr;        //邮寄地址
	String Mobile;			//手机号
	String SinopecCardNo;   //石化卡号
	String PrjCode;			//区域编码
	String OrgCode;			//单位编码
	String LrUserCode;		//营业员工号
	String Remark;          //备注,NULL无
	List<Gift>lists;
	
	public String getBillNo() {
		return BillNo;
	}
	public void setBillNo(String billNo) {
		BillNo = billNo;
	}
	public String getVipCardNo() {
		return VipCardNo;
	}
	public void setVipCardNo(String vipCardNo) {
		VipCardNo = vipCardNo;
	}
	public String getVipName() {
		return VipName;
	}
	public void setVipName(String vipName) {
		VipName = vipName;
	}
	public String getPostCode() {
		return PostCode;
	}
	public void setPostCode(String postCode) {
		PostCode = postCode;
	}
	public String getMailaddr() {
		return Mailaddr;
	}
	public void setMailaddr(String mailaddr) {
		Mailaddr = mailaddr;
	}
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public String getSinopecCardNo() {
		return SinopecCardNo;
	}
	public void setSinopecCardNo(String sinopecCardNo) {
		SinopecCardNo = sinopecCardNo;
	}
	public String getPrjCode() {
		return PrjCode;
	}
	public void setPrjCode(String prjCode) {
		PrjCode = prjCode;
	}
	public String getOrgCode() {
		return OrgCode;
	}
	public void setOrgCode(String orgCode) {
		OrgCode = orgCode;
	}
	public String getLrUserCode() {
		return LrUserCode;
	}
	public void setLrUserCode(String lrUserCode) {
		LrUserCode = lrUserCode;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	public List<Gift> getLists() {
		return lists;
	}
	public void setLists(List<Gift> lists) {
		this.lists = lists;
	}
	/**
	 * The Gift list is printed through the list's own toString.
	 */
	@Override
	public String toString() {
		return "BillListObject [BillNo=" + BillNo + ", VipCardNo=" + VipCardNo
				+ ", VipName=" + VipName + ", PostCode=" + PostCode
				+ ", Mailaddr=" + Mailaddr + ", Mobile=" + Mobile
				+ ", SinopecCardNo=" + SinopecCardNo + ", PrjCode=" + PrjCode
				+ ", OrgCode=" + OrgCode + ", LrUserCode=" + LrUserCode
				+ ", Remark=" + Remark + ", lists=" + lists + "]";
	}
	
	
	
	
	/**
	 * 按单号倒序排列
	 */
	@Override
	public int compareTo(BillListObject another) {
		// Compares the other bill's number against this one's, which reverses the natural order:
		// with "B002" and "B001", sorting puts "B002" first. The comparison is by text, so "9"
		// comes before "10". A null argument counts as equal, while a null BillNo on the argument
		// throws NullPointerException.
		if(another!=null){
			return another.getBillNo().compareTo(this.BillNo);
		}
		return 0;
	}

	
	
}
