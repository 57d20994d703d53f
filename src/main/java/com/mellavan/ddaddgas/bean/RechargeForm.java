/*
 * Carries one recharge event for a transaction log: a node tag, a content string, the amount and
 * the time the log entry was made, all set through plain setters.
 */
package com.mellavan.ddaddgas.bean;

public class RechargeForm {
	/**
	 * 交易事件节点标识:充值事件 电子钱包充值  09005
	 */
	private String nodeTag;
	/**
	 * 交易内容描述 油卡号+优惠券编号+用户信息internalId
	 */
	private String content;
	/**
	 * 充值金额（元）
	 */
	private Double amount;
	/**
	 * 交易日志生成时间
	 */
	private String opeTime;
	public String getNodeTag() {
		return nodeTag;
	}
	public void setNodeTag(String nodeTag) {
		this.nodeTag = nodeTag;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	/**
	 * amount is a boxed Double, so it stays null until set, and unboxing a null into a double
	 * throws NullPointerException.
	 */
	public Double getAmount() {
		return amount;
	}
	public void setAmount(Double amount) {
		this.amount = amount;
	}
	public String getOpeTime() {
		return opeTime;
	}
	public void setOpeTime(String opeTime) {
		this.opeTime = opeTime;
	}
	@Override
	public String toString() {
		return "RechargeForm [nodeTag=" + nodeTag + ", content=" + content
				+ ", amount=" + amount + ", opeTime=" + opeTime + "]";
	}
}
