/*
 * Carries the four request parameters of a payment call as plain Strings set and read through
 * accessors. Nothing here checks that the required order id is present, and the verification code
 * and payment password are held as ordinary text fields.
 */
package com.mellavan.ddaddgas.bean;

/**
 *U付通服务器接口参数
 */
public class PayCmd {
	//订单ID	OrderID 	Y
	private String orderid;
	//优惠卷码	CouponValue 	N
	private String couponvalue;
	//验证码  Certicode
	private String certicode;
	//支付密码	RechargePwd 	N
	private String rechargepwd;

	public String getCerticode() {
		return certicode;
	}

	public void setCerticode(String certicode) {
		this.certicode = certicode;
	}

	public String getRechargepwd() {
		return rechargepwd;
	}

	public void setRechargepwd(String rechargepwd) {
		this.rechargepwd = rechargepwd;
	}

	public String getCouponvalue() {
		return couponvalue;
	}

	public void setCouponvalue(String couponvalue) {
		this.couponvalue = couponvalue;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

}
