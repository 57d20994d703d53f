/*
 * Parses a card-information reply in its constructor with an XmlPullParser and stores the text of
 * known elements. sendTime and sendSeqId go to BaseResponse2 setters. respCode and respDesc are
 * kept in this class's own fields and read back through the overriding accessors. The bank and
 * merchant details, the card number and the isSupport and isSendMac values fill the remaining
 * fields. All values stay raw Strings, with no conversion or check.
 */
package com.ixvolin.entity;

import android.util.Log;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class UserGetBankInfoResponse extends BaseResponse2 {
	
	private String respCode;
	private String respDesc;
	
	private String bankType;//银行编码类型
	private String merchantName;//商户
	private String merchantId;//商户ID
	private String cardNo;//卡号
	
	private String bankName;// 银行名称
	private String bankId;
	
	private String isSupport;//卡标识
	private String isSendMac;//是否发送mac码
	
	public UserGetBankInfoResponse(String xmlData) {
		XmlPullParserFactory factory;
		try {
			factory = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(new StringReader(xmlData));
            // Moves off START_DOCUMENT (0) so the loop begins at the root element; END_DOCUMENT
            // (1) ends it.
            int eventType = xpp.getEventType();
            if (eventType==0) {
            	Log.i("UserGetBackInfoRespoce", "开始解析 GetMobileMacResponce的xml");
            	eventType=xpp.next();
            }
            
			while(eventType != 1){
				String nodeName = xpp.getName();  
	            switch(eventType){
	                // START_TAG (2): each listed name is matched at any depth and read with
	                // nextText, which requires text-only content, so a matched element with
	                // children throws and ends parsing. A name seen twice keeps its last value.
	                case 2:
	                	Log.i("UserGetBackInfoRespoce", "start "+nodeName+" 属性");
	                	
	    				if (nodeName.equals("sendTime")) {
	    					super.setSendTime(xpp.nextText());
	    					
	    				}else if (nodeName.equals("sendSeqId")) {
	    					super.setSendSeqId(xpp.nextText());
	    					
	    				}else if ( nodeName.equals("respCode") || nodeName.equals("respCode")) {
	    					this.respCode = xpp.nextText();
	    					
	    				}else if (nodeName.equals("respDesc")) {
	    					this.respDesc = xpp.nextText();
	    					
	    				}else if (nodeName.equals("bankType")) {
	    					this.bankType = xpp.nextText();
	    					
	    				}else if (nodeName.equals("merchantName")) {
	    					this.merchantName = xpp.nextText();
	    					
	    				}else if (nodeName.equals("merchantId")) {
	    					this.merchantId = xpp.nextText();
	    					
	    				}else if (nodeName.equals("cardNo")) {
	    					this.cardNo = xpp.nextText();
	    					
	    				}else if (nodeName.equals("bankName")) {
	    					this.bankName = xpp.nextText();
	    					
	    				}else if (nodeName.equals("bankId")) {
	    					this.bankId = xpp.nextText();
	    					
	    				}else if (nodeName.equals("isSupport")) {
	    					this.isSupport = xpp.nextText();
	    					
	    				}else if (nodeName.equals("isSendMac")) {
	    					this.isSendMac = xpp.nextText();
	    					
	    				}
	    				
	                    break;
	                // END_TAG (3) is only logged. Elements read by nextText never reach here,
	                // because the next() at the bottom of the loop steps past their end tag.
	                case 3:
	                	Log.i("UserGetBackInfoRespoce", "end "+nodeName+" 属性");
	                	
	                    break;
	                case 4:
	                	Log.i("UserGetBackInfoRespoce", xpp.getText());
	                    
	                    break;
	            }
	            eventType =xpp.next();
			}
		}catch (XmlPullParserException e) {
        	e.printStackTrace();
        }catch (IOException e) {
        	e.printStackTrace();
        }
	}
	
	public final String getIsSupport() {
		return isSupport;
	}
	
	public final String getIsSendMac() {
		return isSendMac;
	}

	public final String getBankName() {
		return bankName;
	}
	
	public final String getBankId() {
		return bankId;
	}
	
	public final String getBankType() {
		return bankType;
	}
	
	/**
	 * These overrides route respCode and respDesc to this class's fields, so callers typed as
	 * BaseResponse2 see the parsed values.
	 */
	@Override
	public final void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	@Override
	public final void setRespDesc(String respDesc) {
		this.respDesc = respDesc;
	}
	
	@Override
	public final String getRespCode() {
		return this.respCode;
	}
	
	@Override
	public final String getRespDesc() {
		return this.respDesc;
	}
}
