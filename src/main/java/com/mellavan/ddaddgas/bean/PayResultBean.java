package com.mellavan.ddaddgas.bean;

/**
 *U付通支付结果消息Data数据
 */
public class PayResultBean {

	//收单机构代码	AcqCode 	Y
	private String acqcode;
	//预扣结果状态	PayStatus	Y	0--预付款成功 ；1--预付款失败
	private String paystatus;
	//响应码	ResCode 	Y	
	private String rescode;
	//响应信息	ResInfor 	Y	
	private String resinfor;
	//订单总金额	Total_Fee 	Y	
	private String total_fee;
	//订单支付类型	TrxType 	Y	0001--会员卡预下单； 0002--优惠券预下单
	private String trxtype;

	public String getAcqcode() {
		return acqcode;
	}

	public void setAcqcode(String acqcode) {
		this.acqcode = acqcode;
	}

	/**
	 * Raw status text. Per its field comment, "0" means prepayment succeeded and "1" means it
	 * failed. No other values are checked here.
	 */
	public String getPaystatus() {
		return paystatus;
	}

	public void setPaystatus(String paystatus) {
		this.paystatus = paystatus;
	}

	public String getRescode() {
		return rescode;
	}

	public void setRescode(String rescode) {
		this.rescode = rescode;
	}

	public String getResinfor() {
		return resinfor;
	}

	public void setResinfor(String resinfor) {
		this.resinfor = resinfor;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}

	/**
	 * Codes such as "0001" are kept as strings, so their leading zeros are preserved. Do not parse
	 * them into numbers.
	 */
	public String getTrxtype() {
		return trxtype;
	}

	public void setTrxtype(String trxtype) {
		this.trxtype = trxtype;
	}

}
