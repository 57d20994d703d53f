/*
 * Holds a notice's title, update time and link. It inherits LitePal's DataSupport persistence
 * methods and exposes the three values as a list through getAll.
 */
package com.mellavan.ddaddgas.bean;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 公告实体bean
 *
 */
public class MobNoticeBean extends DataSupport{
	private String title;					//标题
	private String updatetime;				//发布时间
	private String msgurl;					//url地址
	
	public MobNoticeBean() {
		super();
	}

	public MobNoticeBean(String title, String updatetime, String msgurl) {
		super();
		this.title = title;
		this.updatetime = updatetime;
		this.msgurl = msgurl;
	}

	/**
	 * Returns a new three-element list in the fixed order title, update time, link, passing each
	 * value through setDefault. For example, title "A", a null time and link "u" give ["A", " ",
	 * "u"], so callers can index positions 0 to 2 without null checks.
	 */
	public List<String> getAll(){
		List<String> list = new ArrayList<>();
		list.add(setDefault(title));
		list.add(setDefault(updatetime));
		list.add(setDefault(msgurl));
		return list;
	}
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getUpdatetime() {
		return updatetime;
	}
	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
	public String getMsgurl() {
		return msgurl;
	}
	public void setMsgurl(String msgurl) {
		this.msgurl = msgurl;
	}

	@Override
	public String toString() {
		return "MobNoticeBean [title=" + title + ", updatetime=" + updatetime + ", msgurl=" + msgurl + "]";
	}

	//设置默认值
	private String setDefault(String str) {
		return null == str ? " " : str;
	}
	
}
