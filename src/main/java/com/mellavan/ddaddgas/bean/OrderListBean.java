/*
 * Holds one order record as String fields plus a list of CouponsBean, read and written through
 * plain getters and setters that store values as given, except that setOilid strips single quotes.
 * Quantities, prices, amounts, statuses and dates all stay as text, so any parsing or arithmetic
 * belongs to the caller. Two accessor pairs use names that differ from their fields (UnitStr for
 * unitstr, Children for couponList), and those accessor names are the property names that
 * bean-style tools and callers see. The class is Serializable, and toString prints the stored
 * values for logging.
 */
package com.mellavan.ddaddgas.bean;

import java.io.Serializable;
import java.util.List;

public class OrderListBean implements Serializable {
	/**
	 * Fields stay null until set, because no constructor or setter supplies defaults, so any
	 * getter can return null for a field that was never filled.
	 */
	private String orderId;
	private String userid;
	private String orderno;
	private String appointType;
	private String appointName;
	private String appointPhone;
	/**
	 * The replAce name and phone are kept apart from appointName and appointPhone, and nothing
	 * here copies one pair into the other.
	 */
	private String replAceappointName;
	private String replAceappointPhone;
	private String appointshipNo;
	private String appointshipid;
	private String oilstationName;
	private String oilstationNo;
	private String areaStation;
	/**
	 * appointOilDate and appointOilDateStr are separate fields with separate accessors, and
	 * setting one leaves the other unchanged, so callers must fill whichever form they later read.
	 */
	private String appointOilDate;
	private String orderStatus;
	private String oilProduct;
	private String oilProductCode;
	private String appointQuantity;
	/**
	 * unit and unitstr are likewise independent: setUnit writes only unit and setUnitStr writes
	 * only unitstr.
	 */
	private String unit;
	private String payMode;
	private String oilid;
	private String oilname;
	private String couponAmount;
	private String realityQuantity;
	private String price;
	/**
	 * price, amount and couponAmount are stored strings, and the bean never derives amount from
	 * price and realityQuantity, so they agree only if the caller sets them that way.
	 */
	private String amount;
	private String organizationid;
	private String organizationName;
	private String orderreMark;
	private String creator;
	private String updateuser;
	/**
	 * status, orderStatus, payStatus and reviewStatus are four independent strings, and no setter
	 * updates one when another changes.
	 */
	private String status;
	private String tenantid;
	private String sorts;
	private String payStatus;
	private String appointSubDateStr;
	private String oilsubDateStr;
	/**
	 * The list reference is stored as passed, not copied, so later changes the caller makes to
	 * that list show through getChildren.
	 */
	private List<CouponsBean> couponList;
	private String reviewStatus;
	private String unitstr;
	private String onlinePaySource;
	private String appointOilDateStr;
	private String paycode;

	
	public String getAppointOilDateStr() {
		return appointOilDateStr;
	}

	public void setAppointOilDateStr(String appointOilDateStr) {
		this.appointOilDateStr = appointOilDateStr;
	}

	/**
	 * Exposes unitstr under the property name unitStr, because the capital S in the accessor name
	 * does not match the field, so anything that binds by accessor name sees unitStr.
	 */
	public String getUnitStr() {
		return unitstr;
	}

	/**
	 * Takes a parameter named unit but writes unitstr, not the unit field.
	 */
	public void setUnitStr(String unit) {
		this.unitstr = unit;
	}

	public String getCouponAmount() {
		return couponAmount;
	}

	public void setCouponAmount(String couponAmount) {
		this.couponAmount = couponAmount;
	}

	/**
	 * couponList is exposed under the property name children, so code that walks bean properties
	 * finds the coupons under that name rather than couponList.
	 */
	public List<CouponsBean> getChildren() {
		return couponList;
	}

	public void setChildren(List<CouponsBean> children) {
		this.couponList = children;
	}

	public String getReviewStatus() {
		return reviewStatus;
	}

	public void setReviewStatus(String reviewStatus) {
		this.reviewStatus = reviewStatus;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getOrderno() {
		return orderno;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public String getAppointType() {
		return appointType;
	}

	public void setAppointType(String appointType) {
		this.appointType = appointType;
	}

	public String getAppointName() {
		return appointName;
	}

	public void setAppointName(String appointName) {
		this.appointName = appointName;
	}

	public String getAppointPhone() {
		return appointPhone;
	}

	public void setAppointPhone(String appointPhone) {
		this.appointPhone = appointPhone;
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

	public String getAreaStation() {
		return areaStation;
	}

	public void setAreaStation(String areaStation) {
		this.areaStation = areaStation;
	}

	public String getAppointOilDate() {
		return appointOilDate;
	}

	public void setAppointOilDate(String appointOilDate) {
		this.appointOilDate = appointOilDate;
	}

	public String getAppointSubDateStr() {
		return appointSubDateStr;
	}

	public void setAppointSubDateStr(String appointSubDateStr) {
		this.appointSubDateStr = appointSubDateStr;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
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

	public String getAppointQuantity() {
		return appointQuantity;
	}

	public void setAppointQuantity(String appointQuantity) {
		this.appointQuantity = appointQuantity;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getPayMode() {
		return payMode;
	}

	public void setPayMode(String payMode) {
		this.payMode = payMode;
	}

	public String getOilsubDateStr() {
		return oilsubDateStr;
	}

	public void setOilsubDateStr(String oilsubDateStr) {
		this.oilsubDateStr = oilsubDateStr;
	}

	public String getOilid() {
		return oilid;
	}

	public void setOilid(String oilid) {
		// Removes every single-quote character before storing, so "'A12'" becomes "A12".
		// replaceAll treats its first argument as a regex, but a lone quote has no special meaning
		// there. A null argument throws NullPointerException, while the other setters accept null.
		this.oilid = oilid.replaceAll("'", "");
	}

	public String getOilname() {
		return oilname;
	}

	public void setOilname(String oilname) {
		this.oilname = oilname;
	}

	public String getRealityQuantity() {
		return realityQuantity;
	}

	public void setRealityQuantity(String realityQuantity) {
		this.realityQuantity = realityQuantity;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getOrganizationid() {
		return organizationid;
	}

	public void setOrganizationid(String organizationid) {
		this.organizationid = organizationid;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}

	public String getOrderreMark() {
		return orderreMark;
	}

	public void setOrderreMark(String orderreMark) {
		this.orderreMark = orderreMark;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getUpdateuser() {
		return updateuser;
	}

	public void setUpdateuser(String updateuser) {
		this.updateuser = updateuser;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTenantid() {
		return tenantid;
	}

	public void setTenantid(String tenantid) {
		this.tenantid = tenantid;
	}

	public String getSorts() {
		return sorts;
	}

	public void setSorts(String sorts) {
		this.sorts = sorts;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}
	
	public String getOnlinePaySource() {
		return onlinePaySource;
	}

	public void setOnlinePaySource(String onlinePaySource) {
		this.onlinePaySource = onlinePaySource;
	}

	public String getPaycode() {
		return paycode;
	}

	public void setPaycode(String paycode) {
		this.paycode = paycode;
	}

	@Override
	public String toString() {
		// Built by hand from the fields in declaration order, leaving out appointOilDateStr, so a
		// field appears here only if it is added to this chain. couponList is printed through
		// List.toString, which calls each CouponsBean's own toString.
		return "OrderListBean [orderId=" + orderId + ", userid=" + userid
				+ ", orderno=" + orderno + ", appointType=" + appointType
				+ ", appointName=" + appointName + ", appointPhone="
				+ appointPhone + ", replAceappointName=" + replAceappointName
				+ ", replAceappointPhone=" + replAceappointPhone
				+ ", appointshipNo=" + appointshipNo + ", appointshipid="
				+ appointshipid + ", oilstationName=" + oilstationName
				+ ", oilstationNo=" + oilstationNo + ", areaStation="
				+ areaStation + ", appointOilDate=" + appointOilDate
				+ ", orderStatus=" + orderStatus + ", oilProduct=" + oilProduct
				+ ", oilProductCode=" + oilProductCode + ", appointQuantity="
				+ appointQuantity + ", unit=" + unit + ", payMode=" + payMode
				+ ", oilid=" + oilid + ", oilname=" + oilname
				+ ", couponAmount=" + couponAmount + ", realityQuantity="
				+ realityQuantity + ", price=" + price + ", amount=" + amount
				+ ", organizationid=" + organizationid + ", organizationName="
				+ organizationName + ", orderreMark=" + orderreMark
				+ ", creator=" + creator + ", updateuser=" + updateuser
				+ ", status=" + status + ", tenantid=" + tenantid + ", sorts="
				+ sorts + ", payStatus=" + payStatus + ", appointSubDateStr="
				+ appointSubDateStr + ", oilsubDateStr=" + oilsubDateStr
				+ ", couponList=" + couponList + ", reviewStatus="
				+ reviewStatus + ", unitstr=" + unitstr + ", onlinePaySource=" + onlinePaySource + 
				", paycode=" + paycode + "]";
	}
}
