/*
 * Holds one reclaim record as twelve String fields covering station, vessel, pollutant, quantity,
 * reservation and user details, with plain getters and setters and no logic of its own.
 */
package com.mellavan.ddaddgas.bean;

public class ReclaimItem {
	private String appointshipno;
	private String cname;
	private String orderstatus;
	private String pollutanttype;
	private String reclaimid;
	/**
	 * reclaimquantity and reservationtime are text rather than numbers or dates, so parsing and
	 * comparison are left to callers.
	 */
	private String reclaimquantity;
	/**
	 * reclaimid and reservationid are distinct identifiers, and setting one does not affect the
	 * other.
	 */
	private String reservationid;
	private String reservationtime;
	private String stationcode;
	private String stationname;
	private String vesselname;
	
	/**
	 * userid is set separately from the other fields. The class does not override toString, equals
	 * or hashCode, so two items with the same values are still unequal objects.
	 */
	private String userid;
	
	public String getStationname() {
		return stationname;
	}




	public void setStationname(String stationname) {
		this.stationname = stationname;
	}




	public String getVesselname() {
		return vesselname;
	}




	public void setVesselname(String vesselname) {
		this.vesselname = vesselname;
	}




	public String getAppointshipno() {
		return appointshipno;
	}




	public void setAppointshipno(String appointshipno) {
		this.appointshipno = appointshipno;
	}




	public String getCname() {
		return cname;
	}




	public void setCname(String cname) {
		this.cname = cname;
	}




	public String getOrderstatus() {
		return orderstatus;
	}




	public void setOrderstatus(String orderstatus) {
		this.orderstatus = orderstatus;
	}




	public String getPollutanttype() {
		return pollutanttype;
	}




	public void setPollutanttype(String pollutanttype) {
		this.pollutanttype = pollutanttype;
	}




	public String getReclaimid() {
		return reclaimid;
	}




	public void setReclaimid(String reclaimid) {
		this.reclaimid = reclaimid;
	}




	public String getReclaimquantity() {
		return reclaimquantity;
	}




	public void setReclaimquantity(String reclaimquantity) {
		this.reclaimquantity = reclaimquantity;
	}




	public String getReservationid() {
		return reservationid;
	}




	public void setReservationid(String reservationid) {
		this.reservationid = reservationid;
	}




	public String getReservationtime() {
		return reservationtime;
	}




	public void setReservationtime(String reservationtime) {
		this.reservationtime = reservationtime;
	}




	public String getStationcode() {
		return stationcode;
	}




	public void setStationcode(String stationcode) {
		this.stationcode = stationcode;
	}




	public String getUserid() {
		return userid;
	}




	/**
	 * Like every setter in this class, stores the value as given, including null.
	 */
	public void setUserid(String userid) {
		this.userid = userid;
	}




}
