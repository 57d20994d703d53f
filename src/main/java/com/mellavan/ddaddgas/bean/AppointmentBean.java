package com.mellavan.ddaddgas.bean;

import java.io.Serializable;

public class AppointmentBean implements Serializable {
	private String appointName;           //预约人
	private String appointOilDate;        //预计加油日期
	private String appointPhone;          //预约人电话
	/**
	 * Quantity and amount are strings, so a value such as "200" must be parsed before any
	 * arithmetic, and nothing here checks its format.
	 */
	private String appointQuantity;       //加油量
	private String appointSubDate;        //预约日期
	private String appointType;
	private String appointshipNo;         //船牌号
	/**
	 * appointshipid and appointshipNo are stored separately, and nothing here keeps them
	 * consistent.
	 */
	private String appointshipid;
	private String areaStation;
	/**
	 * oilProduct holds the product name, and oilProductCode is a separate field beside it; neither
	 * setter updates the other.
	 */
	private String oilProduct;            //油品。如汽、柴
	private String oilProductCode;
	private String oilstationName;        //油站名称
	private String oilstationNo;          //油站编号
	private String organizationName;      //网络
	private String organizationid;
	private String replAceappointName;    //替代预约人
	private String replAceappointPhone;   //替代预约人电话
	private String tenantid;
	private String unit;                  //单位
	/**
	 * The accessors for this field are named getUnitStr and setUnitStr. Mappers that read fields
	 * see the key unitstr, while bean-property mappers see unitStr.
	 */
	private String unitstr;                  //单位
	private String amount;            //加油品金额
	private String source;                 //加油品来源
	private String userid;
	private String onlinePaySource;

	public String getUnitStr() {
		return unitstr;
	}

	public void setUnitStr(String unitstr) {
		this.unitstr = unitstr;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getAppointName() {
		return appointName;
	}
	public void setAppointName(String appointName) {
		this.appointName = appointName;
	}
	public String getAppointOilDate() {
		return appointOilDate;
	}
	public void setAppointOilDate(String appointOilDate) {
		this.appointOilDate = appointOilDate;
	}
	public String getAppointPhone() {
		return appointPhone;
	}
	public void setAppointPhone(String appointPhone) {
		this.appointPhone = appointPhone;
	}
	public String getAppointQuantity() {
		return appointQuantity;
	}
	public void setAppointQuantity(String appointQuantity) {
		this.appointQuantity = appointQuantity;
	}
	public String getAppointSubDate() {
		return appointSubDate;
	}
	public void setAppointSubDate(String appointSubDate) {
		this.appointSubDate = appointSubDate;
	}
	public String getAppointType() {
		return appointType;
	}
	public void setAppointType(String appointType) {
		this.appointType = appointType;
	}
	public String getAppointshipNo() {
		return appointshipNo;
	}
	public void setAppointshipNo(String appointshipNo) {
		this.appointshipNo = appointshipNo;
	}
	public String getAppointshipid() {
		return appointshipid;
	}
	public void setAppointshipid(String appointshipid) {
		this.appointshipid = appointshipid;
	}
	public String getAreaStation() {
		return areaStation;
	}
	public void setAreaStation(String areaStation) {
		this.areaStation = areaStation;
	}
	public String getOilProduct() {
		return oilProduct;
	}
	public void setOilProduct(String oilProduct) {
		this.oilProduct = oilProduct;
	}
	public String getOilProductCode() {
		return oilProductCode;
	}
	public void setOilProductCode(String oilProductCode) {
		this.oilProductCode = oilProductCode;
	}
	public String getOilstationName() {
		return oilstationName;
	}
	public void setOilstationName(String oilstationName) {
		this.oilstationName = oilstationName;
	}
	public String getOilstationNo() {
		return oilstationNo;
	}
	public void setOilstationNo(String oilstationNo) {
		this.oilstationNo = oilstationNo;
	}
	public String getOrganizationName() {
		return organizationName;
	}
	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}
	public String getOrganizationid() {
		return organizationid;
	}
	public void setOrganizationid(String organizationid) {
		this.organizationid = organizationid;
	}
	public String getReplAceappointName() {
		return replAceappointName;
	}
	public void setReplAceappointName(String replAceappointName) {
		this.replAceappointName = replAceappointName;
	}
	public String getReplAceappointPhone() {
		return replAceappointPhone;
	}
	public void setReplAceappointPhone(String replAceappointPhone) {
		this.replAceappointPhone = replAceappointPhone;
	}
	public String getTenantid() {
		return tenantid;
	}
	public void setTenantid(String tenantid) {
		this.tenantid = tenantid;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * Like every other accessor here, this returns the stored reference as is, and an unset field
	 * reads as null.
	 */
	public String getOnlinePaySource() {
		return onlinePaySource;
	}

	public void setOnlinePaySource(String onlinePaySource) {
		this.onlinePaySource = onlinePaySource;
	}
}
