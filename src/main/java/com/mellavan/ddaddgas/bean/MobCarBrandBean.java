/*
 * Holds a car brand record with its id, brand and type, plus a data list of further
 * MobCarBrandBean objects, so one instance can wrap a list of others. It extends LitePal's
 * DataSupport and so inherits that library's database save and query methods.
 */
package com.mellavan.ddaddgas.bean;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 品牌型号
 *
 */
public class MobCarBrandBean extends DataSupport{
	private String carbrandid; //主键
	private String carbrand;
	
	private String cartype;
	
	private List<MobCarBrandBean> data;
	
	public MobCarBrandBean() {
		super();
	}
	
	public MobCarBrandBean(String carbrandid, String carbrand, String cartype) {
		super();
		this.carbrandid = carbrandid;
		this.carbrand = carbrand;
		this.cartype = cartype;
	}

	public String getCarbrandid() {
		return carbrandid;
	}
	public void setCarbrandid(String carbrandid) {
		this.carbrandid = carbrandid;
	}
	public String getCarbrand() {
		return carbrand;
	}
	public void setCarbrand(String carbrand) {
		this.carbrand = carbrand;
	}
	public String getCartype() {
		return cartype;
	}
	public void setCartype(String cartype) {
		this.cartype = cartype;
	}
	public List<MobCarBrandBean> getData() {
		return data;
	}
	public void setData(List<MobCarBrandBean> data) {
		this.data = data;
	}

	/**
	 * Includes the nested data list, which prints each of its elements through this same method.
	 */
	@Override
	public String toString() {
		return "MobCarBrandBean [carbrandid=" + carbrandid + ", carbrand=" + carbrand + ", cartype=" + cartype
				+ ", data=" + data + "]";
	}
	

	
}
