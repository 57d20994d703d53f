/*
 * Carries the user id, the entered email input and the mobile number for a CRM email-sending
 * request; setters store values unchanged, and toString prints all three fields.
 */
package com.mellavan.ddaddgas.bean;

/**
 * crm发送邮箱时的实体类
 *
 */
public class CrmEmail {
	private String userId;				//发送邮箱时的用户Id
	private String inputEmails;			//要发送的邮箱账号
	private String userMobilecode;      //用户手机号

	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getInputEmails() {
		return inputEmails;
	}
	public void setInputEmails(String inputEmails) {
		this.inputEmails = inputEmails;
	}
	public String getUserMobilecode() {
		return userMobilecode;
	}
	public void setUserMobilecode(String userMobilecode) {
		this.userMobilecode = userMobilecode;
	}
	@Override
	public String toString() {
		return "CrmEmail [userId=" + userId + ", inputEmails=" + inputEmails + ", userMobilecode=" + userMobilecode
				+ "]";
	}
	
}
