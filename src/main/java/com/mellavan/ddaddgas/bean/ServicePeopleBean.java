/*
 * Stores one news item's title, update time and message URL as a LitePal model, and can return
 * them as a list in which nulls are replaced by a blank.
 */
package com.mellavan.ddaddgas.bean;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * @goal 小e说
 */
public class ServicePeopleBean extends DataSupport {
	private String title;

	private String updatetime;

	private String msgurl;

	/**
	 * 返回所有属性值
	 */
	public List<String> getAll() {
		// The order is fixed as title, updatetime, msgurl, so callers can index into the list.
		// Each entry goes through setDefault, so no entry is null.
		List<String> list = new ArrayList<String>();
		list.add(setDefault(title));
		list.add(setDefault(updatetime));
		list.add(setDefault(msgurl));
		return list;
	}

	public ServicePeopleBean() {

	}

	public ServicePeopleBean(String title, String updatetime, String msgurl) {
		this.title = title;
		this.updatetime = updatetime;
		this.msgurl = msgurl;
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
		return "NewsBean [title=" + title + ", updatetime=" + updatetime
				+ ", msgurl=" + msgurl + "]";
	}

	// 避免出现空值,置好默认值
	private String setDefault(String str) {
		// A null becomes a single space, and any other value, including an empty string, is
		// returned unchanged.
		String result;
		if (str == null) {
			result = " ";
		} else {
			result = str;
		}
		return result;
	}
}
