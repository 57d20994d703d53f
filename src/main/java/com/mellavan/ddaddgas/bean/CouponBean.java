/*
 * Holds one coupon record as plain mutable fields with getters and setters. The coupon list screen
 * fills a list of these from the server's JSON reply through Gson, reads the id and amount of each
 * selected row, and passes the list to its adapter. Being Serializable, an instance can also be
 * placed in an Intent or Bundle extra.
 */
package com.mellavan.ddaddgas.bean;

import java.io.Serializable;

public class CouponBean implements Serializable {

	private String couponid;
	private String couponname;
	private String name;
	private String begindateStr;
	/**
	 * Dates and rule text are kept as the server's strings and are never parsed here.
	 */
	private String couponruleStr;
	private String orderid, userid, username, couponno;
	/**
	 * Summed into an int total by the coupon screen, with truncation after each addition.
	 */
	private float couponamount;
	/**
	 * A primitive, so it reads 0 when the JSON has no value for it.
	 */
	private int expirestatus;
	private String expireDateStr;
	/**
	 * Boxed, so it stays null when the JSON has no value, and callers must check before unboxing.
	 */
	private Long couponstatus;

	public String getCouponid() {
		return couponid;
	}

	public void setCouponid(String couponid) {
		this.couponid = couponid;
	}

	public String getCouponname() {
		return couponname;
	}

	public void setCouponname(String couponname) {
		this.couponname = couponname;
	}

	public String getCouponruleStr() {
		return couponruleStr;
	}

	public void setCouponruleStr(String couponruleStr) {
		this.couponruleStr = couponruleStr;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBegindateStr() {
		return begindateStr;
	}

	public void setBegindateStr(String begindateStr) {
		this.begindateStr = begindateStr;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getCouponno() {
		return couponno;
	}

	public void setCouponno(String couponno) {
		this.couponno = couponno;
	}


	public float getCouponamount() {
		return couponamount;
	}

	public void setCouponamount(float couponamount) {
		this.couponamount = couponamount;
	}

	public int getExpirestatus() {
		return expirestatus;
	}

	public void setExpirestatus(int expirestatus) {
		this.expirestatus = expirestatus;
	}

	public String getExpireDateStr() {
		return expireDateStr;
	}
	public void setExpireDateStr(String expireDateStr) {
		this.expireDateStr = expireDateStr;
	}

	public Long getCouponstatus() {
		return couponstatus;
	}

	public void setCouponstatus(Long couponstatus) {
		this.couponstatus = couponstatus;
	}

	@Override
	public String toString() {
		return "CouponBean [couponid=" + couponid + ", orderid=" + orderid + ", couponname=" + couponname + ", name="
				+ name + ", userid=" + userid + ", username=" + username + ", begindateStr=" + begindateStr + ", couponruleStr="
				+ couponruleStr+ ", couponno=" + couponno+", couponamount="+couponamount+", expirestatus="+expirestatus+", expireDateStr="+expireDateStr
				+ ", couponstatus="+couponstatus+"]";
	}

}
