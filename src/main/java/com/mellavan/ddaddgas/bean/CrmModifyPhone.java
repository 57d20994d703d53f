/*
 * Carries a request to change a member's contact value: the new value, two verification codes and
 * the user id. It is a plain holder whose setters store values without checks.
 */
package com.mellavan.ddaddgas.bean;

/**
 * 會員修改邮箱实体类
 *
 */
public class CrmModifyPhone {
	private String newPhone;					//	新邮箱
	private String emailCode;				//	原邮箱收到的验证码
	private String inputEmailCode;			//	新邮箱收到的验证码
	private String userId;					//	用户Id
	
	public String getNewPhone() {
		return newPhone;
	}
	public void setNewPhone(String newPhone) {
		this.newPhone = newPhone;
	}
	public String getEmailCode() {
		return emailCode;
	}
	public void setEmailCode(String emailCode) {
		this.emailCode = emailCode;
	}
	public String getInputEmailCode() {
		return inputEmailCode;
	}
	public void setInputEmailCode(String inputEmailCode) {
		this.inputEmailCode = inputEmailCode;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	/**
	 * Includes both verification codes, the new value and the user id, printing null for any field
	 * that was never set.
	 */
	@Override
	public String toString() {
		return "CrmModifyPhone [newPhone=" + newPhone + ", emailCode=" + emailCode + ", inputEmailCode="
				+ inputEmailCode + ", userId=" + userId + "]";
	}
	
}
