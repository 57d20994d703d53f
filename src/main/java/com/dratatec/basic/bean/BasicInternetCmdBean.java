/*
 * Plain holder for a request's service code and data string; it has no logic.
 */
package com.dratatec.basic.bean;

/**
 * 请求报文：{"serviceCode":..., "data":"<string>"}
 */
public class BasicInternetCmdBean {

	private String serviceCode;
	private String data;

	public String getServiceCode() {
		return serviceCode;
	}

	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
