/*
 * Holds one day's tide record for a port as ten strings: the date, the port name, and two
 * high-tide and two low-tide time/height pairs. The constructor sets every field at once, and the
 * setters change them one at a time. getAll flattens the fields into a fixed-order list with nulls
 * replaced by a single space, while toString prints the raw values, nulls included.
 */
package com.mellavan.ddaddgas.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 潮汐Bean
 */
public class TideReportsBean implements Serializable {

	/**
	 * Every value, heights included, is kept as an unparsed String, so no unit or number format is
	 * checked here.
	 */
	private String tidetime;//潮汐日期
	private String portname;// 码头名称
	private String hightidetime1;// 第一涨潮时间
	private String hightideheight1;// 第一次水位
	private String hightidetime2;// 第二涨潮时间
	private String hightideheight2;// 第二次水位
	private String lowtidetime1;// 第一落潮时间
	private String lowtideheight1;// 第一落潮水位
	private String lowtidetime2;// 第二落潮时间
	private String lowtideheight2;// 第二落潮水位

	/**
	 * Arguments run in the same order as the fields and as the positions in getAll's list: date,
	 * port, then the high1 time and height, high2, low1 and low2.
	 */
	public TideReportsBean(String tidetime,String portname, String hightidetime1, String hightideheight1, String hightidetime2, String hightideheight2,
			String lowtidetime1, String lowtideheight1, String lowtidetime2, String lowtideheight2) {
		super();
		this.tidetime=tidetime;
		this.portname = portname;
		this.hightidetime1 = hightidetime1;
		this.hightideheight1 = hightideheight1;
		this.hightidetime2 = hightidetime2;
		this.hightideheight2 = hightideheight2;
		this.lowtidetime1 = lowtidetime1;
		this.lowtideheight1 = lowtideheight1;
		this.lowtidetime2 = lowtidetime2;
		this.lowtideheight2 = lowtideheight2;
	}
	/**
	 * Returns a new ten-element list in constructor order, each value passed through setDefault so
	 * no entry is null; for example, if lowtideheight2 was never given, index 9 holds " " rather
	 * than null.
	 */
	public List<String> getAll(){
		List<String> list=new ArrayList<String>();
		list.add(setDefault(tidetime));
		list.add(setDefault(portname));
		list.add(setDefault(hightidetime1));
		list.add(setDefault(hightideheight1));
		list.add(setDefault(hightidetime2));
		list.add(setDefault(hightideheight2));
		list.add(setDefault(lowtidetime1));
		list.add(setDefault(lowtideheight1));
		list.add(setDefault(lowtidetime2));
		list.add(setDefault(lowtideheight2));
		return list;
	}
	public String getTideTime() {
		return tidetime;
	}

	public void setTideTime(String tidetime) {
		this.tidetime = tidetime;
	}
	public String getPortname() {
		return portname;
	}

	public void setPortname(String portname) {
		this.portname = portname;
	}

	public String getHightidetime1() {
		return hightidetime1;
	}

	public void setHightidetime1(String hightidetime1) {
		this.hightidetime1 = hightidetime1;
	}

	public String getHightideheight1() {
		return hightideheight1;
	}

	public void setHightideheight1(String hightideheight1) {
		this.hightideheight1 = hightideheight1;
	}

	public String getHightidetime2() {
		return hightidetime2;
	}

	public void setHightidetime2(String hightidetime2) {
		this.hightidetime2 = hightidetime2;
	}

	public String getHightideheight2() {
		return hightideheight2;
	}

	public void setHightideheight2(String hightideheight2) {
		this.hightideheight2 = hightideheight2;
	}

	public String getLowtidetime1() {
		return lowtidetime1;
	}

	public void setLowtidetime1(String lowtidetime1) {
		this.lowtidetime1 = lowtidetime1;
	}

	public String getLowtideheight1() {
		return lowtideheight1;
	}

	public void setLowtideheight1(String lowtideheight1) {
		this.lowtideheight1 = lowtideheight1;
	}

	public String getLowtidetime2() {
		return lowtidetime2;
	}

	public void setLowtidetime2(String lowtidetime2) {
		this.lowtidetime2 = lowtidetime2;
	}

	public String getLowtideheight2() {
		return lowtideheight2;
	}

	public void setLowtideheight2(String lowtideheight2) {
		this.lowtideheight2 = lowtideheight2;
	}

	@Override
	public String toString() {
		return "TideReportsBean [tidetime=" + tidetime + ", portname=" + portname + ", hightidetime1=" + hightidetime1 + ", hightideheight1="
				+ hightideheight1 + ", hightidetime2=" + hightidetime2 + ", hightideheight2=" + hightideheight2
				+ ", lowtidetime1=" + lowtidetime1 + ", lowtideheight1=" + lowtideheight1 + ", lowtidetime2="
				+ lowtidetime2 + ", lowtideheight2=" + lowtideheight2 + "]";
	}
	
	/**
	 * Maps null to a single space and returns any other value unchanged, the empty string
	 * included; it only returns a value and changes no field.
	 */
	private String setDefault(String value){
		return (value==null) ? " " : value;
	}

}
