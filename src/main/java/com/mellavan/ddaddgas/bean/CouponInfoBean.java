/*
 * LitePal model, through DataSupport, holding a coupon message's title, update time and message
 * URL. getAll returns these three values as a list.
 */
package com.mellavan.ddaddgas.bean;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class CouponInfoBean extends DataSupport{
	
	private String title;
	private String updatetime;
	private String msgurl;
	/**构造函数*/
	public CouponInfoBean() {
		super();
	}

	public CouponInfoBean(String title, String updatetime, String msgurl) {
		super();
		this.title = title;
		this.updatetime = updatetime;
		this.msgurl = msgurl;
	}

	/**
	 * 获取所有的值
	 */
	public List<String> getAll(){
		// The order is fixed as title, update time, URL, and a null field becomes a single space:
		// with only title "A" set, the list is ["A", " ", " "].
		List<String> list = new ArrayList<String>();
		list.add(setDefault(this.title));
		list.add(setDefault(this.updatetime));
		list.add(setDefault(this.msgurl));
		return list;
	}

	/**
	 * get方法
	 */
	public String getTitle() {
		return title;
	}
	/**
	 *  set方法
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * get方法
	 */
	public String getUpdatetime() {
		return updatetime;
	}
	/**
	 * set方法
	 */
	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
	/**
	 * get方法
	 */
	public String getMsgurl() {
		return msgurl;
	}
	/**
	 * set方法
	 */
	public void setMsgurl(String msgurl) {
		this.msgurl = msgurl;
	}
	
	@Override
	public String toString() {
		return "CouponInfoBean [title=" + title + ", updatetime=" + updatetime
				+ ", msgurl=" + msgurl + "]";
	}
	/**
	 * 设置默认值
	 */
	private String setDefault(String str){
		// Only null is replaced; an empty string passes through unchanged.
		return (str==null)?" ":str;
	}
	
	
}
