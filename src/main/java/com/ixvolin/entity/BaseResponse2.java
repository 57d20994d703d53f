/*
 * Base class for parsed responses. Subclass constructors feed values from the XML into these
 * setters, and callers read the results back. The respCode and respDesc accessors can be
 * overridden; the rest are final.
 */
package com.ixvolin.entity;

/**
 * 返回值 基类
 */
 public class BaseResponse2 {

	// 响应状态码
	private String respCode;
	private String respDesc;
	
	// 返回的请求流水号
	private String sendTime;
	private String sendSeqId;

	 /**
	  * misc and msgExt stay null unless a subclass parser finds the matching tag.
	  */
	 private String misc;
	 private String msgExt;
	 
	 public final String getMisc() {
		return misc;
	}
	 public final String getMsgExt() {
		return msgExt;
	}

	public final void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public final void setSendSeqId(String sendSeqId) {
		this.sendSeqId = sendSeqId;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public void setRespDesc(String respDesc) {
		this.respDesc = respDesc;
	}
	public final void setMisc(String misc) {
		this.misc = misc;
	}
	public final void setMsgExt(String msgExt) {
		this.msgExt = msgExt;
	}

	
	public String getRespCode() {
		return respCode;
	}
	
	public String getRespDesc() {
		return respDesc;
	}
	
}
