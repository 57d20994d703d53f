/*
 * Holds a response's code, success text and error text. The code is kept as a String, which
 * callers compare with "0" and "2".
 */
package com.dratatec.basic.bean;

/**
 * 应答报文：{"code":0, "success":"<string>", "error":"<message>"}；code 0 成功，2 网络异常
 */
public class BasicInternetRetBean {

	private String code;
	private String success;
	private String error;

	public String getCode() {
		return code;
	}

	/**
	 * Takes an int but stores its decimal string: setCode(2) makes getCode() return "2".
	 */
	public void setCode(int code) {
		this.code = String.valueOf(code);
	}

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}
}
