/*
 * Plain mutable holder for one recommendation record: seven String fields, each with a getter and
 * a setter, plus a toString, with no constructor logic, validation or defaults, so any field never
 * set reads as null.
 */
package com.mellavan.ddaddgas.bean;

public class UserRecommend {

	private String userRecommendId;			//编号
	private String ruserId;					//被推荐用户的编号
	private String phone;					//电话
	private String userName;				//姓名
	private String shipNo;					//船号
	/**
	 * The time is kept as a String, so comparing or sorting records by it depends on whatever text
	 * format was stored.
	 */
	private String recommendTime;			//推荐时间
	private String subject;					//标题(活动名称)
	
	public String getUserRecommendId() {
		return userRecommendId;
	}
	public void setUserRecommendId(String userRecommendId) {
		this.userRecommendId = userRecommendId;
	}
	public String getRuserId() {
		return ruserId;
	}
	public void setRuserId(String ruserId) {
		this.ruserId = ruserId;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getShipNo() {
		return shipNo;
	}
	public void setShipNo(String shipNo) {
		this.shipNo = shipNo;
	}
	public String getRecommendTime() {
		return recommendTime;
	}
	public void setRecommendTime(String recommendTime) {
		this.recommendTime = recommendTime;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	/**
	 * Prints all seven fields in declaration order, the phone number included, with unset fields
	 * shown as the text null.
	 */
	@Override
	public String toString() {
		return "UserRecommend [userRecommendId=" + userRecommendId + ", ruserId=" + ruserId + ", phone=" + phone
				+ ", userName=" + userName + ", shipNo=" + shipNo + ", recommendTime=" + recommendTime + ", subject="
				+ subject + "]";
	}
	
}
