/*
 * Carries one e-wallet refuelling event for a transaction log: the node tag, oil grade, litres,
 * amount and log time, with plain accessors and a toString for logging.
 */
package com.mellavan.ddaddgas.bean;

/**
 * 电子钱包加油
 * */
public class RefuelingForm {
	/**
	 * 交易事件节点标识：电子钱包加油  07005
	 * */
	private String nodeTag;
	/**
	 * 油号（95、92、0）
	 * */
	private String oilNo;
	/**
	 * 升数
	 * */
	private Double litter;
	/**
	 * 加油金额（元）
	 * */
	private Double amount;
	/**
	 * 交易日志生成时间
	 * */
	private String opeTime;
	public String getNodeTag() {
		return nodeTag;
	}
	public void setNodeTag(String nodeTag) {
		this.nodeTag = nodeTag;
	}
	public String getOilNo() {
		return oilNo;
	}
	public void setOilNo(String oilNo) {
		this.oilNo = oilNo;
	}
	/**
	 * litter and amount are boxed Doubles that stay null until set, and nothing ties amount to
	 * litter, so the bean does not compute one from the other.
	 */
	public Double getLitter() {
		return litter;
	}
	public void setLitter(Double litter) {
		this.litter = litter;
	}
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
		return "RefuelingForm [nodeTag=" + nodeTag + ", oilNo=" + oilNo
				+ ", litter=" + litter + ", amount=" + amount + ", opeTime="
				+ opeTime + "]";
	}
}
