/*
 * Carries one car returned by a user-car binding lookup. Each coded attribute (brand, model,
 * cylinder capacity, fuel grade) sits beside a matching Str field for its display name. Compared
 * with CrmCarInfo it adds carid and the name fields but has no user id. Setters store values as
 * given, so an id and its name agree only if the code filling the object keeps them in step.
 */
package com.mellavan.ddaddgas.bean;

import java.io.Serializable;

/**
 * 人车绑定，查询车辆信息对象
 *
 */
public class CrmCarInfoResult implements Serializable{
	private String carid ; //车Id
	private String carbrand ; // 品牌ID
	private String carbrandStr ; // 品牌名称
	private String cartypeid; // 车型ID
	private String cartypeidStr; // 车型名称
	private String cargasid ; // 汽缸容量ID
	private String cargasidStr ; // 汽缸容量名称
	private String oiltypeid  ; // 燃油标号ID
	private String oiltypeidStr  ; // 燃油标号名称
	private String carnum1    ; // 车牌号
	/**
	 * Kept as a String like every other field here, with no date format enforced.
	 */
	private String carbuytime ; // 购车时间
	public String getCarid() {
		return carid;
	}
	public void setCarid(String carid) {
		this.carid = carid;
	}
	public String getCarbrand() {
		return carbrand;
	}
	public void setCarbrand(String carbrand) {
		this.carbrand = carbrand;
	}
	public String getCarbrandStr() {
		return carbrandStr;
	}
	public void setCarbrandStr(String carbrandStr) {
		this.carbrandStr = carbrandStr;
	}
	public String getCartypeid() {
		return cartypeid;
	}
	public void setCartypeid(String cartypeid) {
		this.cartypeid = cartypeid;
	}
	public String getCartypeidStr() {
		return cartypeidStr;
	}
	public void setCartypeidStr(String cartypeidStr) {
		this.cartypeidStr = cartypeidStr;
	}
	public String getCargasid() {
		return cargasid;
	}
	public void setCargasid(String cargasid) {
		this.cargasid = cargasid;
	}
	public String getCargasidStr() {
		return cargasidStr;
	}
	public void setCargasidStr(String cargasidStr) {
		this.cargasidStr = cargasidStr;
	}
	public String getOiltypeid() {
		return oiltypeid;
	}
	public void setOiltypeid(String oiltypeid) {
		this.oiltypeid = oiltypeid;
	}
	public String getOiltypeidStr() {
		return oiltypeidStr;
	}
	public void setOiltypeidStr(String oiltypeidStr) {
		this.oiltypeidStr = oiltypeidStr;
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
	/**
	 * Prints all eleven fields in declaration order, each id next to its name.
	 */
	@Override
	public String toString() {
		return "CrmCarInfoResult [carid=" + carid + ", carbrand=" + carbrand + ", carbrandStr=" + carbrandStr
				+ ", cartypeid=" + cartypeid + ", cartypeidStr=" + cartypeidStr + ", cargasid=" + cargasid
				+ ", cargasidStr=" + cargasidStr + ", oiltypeid=" + oiltypeid + ", oiltypeidStr=" + oiltypeidStr
				+ ", carnum1=" + carnum1 + ", carbuytime=" + carbuytime + "]";
	}
	
}
