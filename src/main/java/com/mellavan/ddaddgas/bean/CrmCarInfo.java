/*
 * Holds one car a user has registered, as eight String fields covering brand, model, cylinder
 * capacity, fuel grade, plate, purchase time, owner and the record id. It has only plain getters
 * and setters with no checks, so any field may be null or empty, and toString prints every field.
 */
package com.mellavan.ddaddgas.bean;

/**
 * 车辆信息
 *
 */
public class CrmCarInfo {
	private String carbrand ; // 品牌ID
	private String cartypeid; // 车型ID
	private String cargasid ; // 汽缸容量ID
	private String oiltypeid  ; // 燃油标号ID
	private String carnum1    ; // 车牌号
	/**
	 * The purchase time is kept as a String, so no date format is checked here; callers parse or
	 * format it themselves.
	 */
	private String carbuytime ; // 购车时间
	private String userid	;//用户id
	private String id 	;//用户车辆id	
	public String getCarbrand() {
		return carbrand;
	}
	public void setCarbrand(String carbrand) {
		this.carbrand = carbrand;
	}
	public String getCartypeid() {
		return cartypeid;
	}
	public void setCartypeid(String cartypeid) {
		this.cartypeid = cartypeid;
	}
	public String getCargasid() {
		return cargasid;
	}
	public void setCargasid(String cargasid) {
		this.cargasid = cargasid;
	}
	public String getOiltypeid() {
		return oiltypeid;
	}
	public void setOiltypeid(String oiltypeid) {
		this.oiltypeid = oiltypeid;
	}
	public String getCarnum1() {
		return carnum1;
	}
	public void setCarnum1(String carnum1) {
		this.carnum1 = carnum1;
	}
	public String getCarbuytime() {
		return carbuytime;
	}
	public void setCarbuytime(String carbuytime) {
		this.carbuytime = carbuytime;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * Lists all eight fields in declaration order, printing null for any that were never set.
	 */
	@Override
	public String toString() {
		return "CrmCarInfo [carbrand=" + carbrand + ", cartypeid=" + cartypeid + ", cargasid=" + cargasid
				+ ", oiltypeid=" + oiltypeid + ", carnum1=" + carnum1 + ", carbuytime=" + carbuytime + ", userid="
				+ userid + ", id=" + id + "]";
	}
	
}
