/*
 * Parses an order-submission reply in its constructor and exposes merchantName, bankNum,
 * bankMobileNum and transTime through getters. sendTime, sendSeqId, respCode, misc and msgExt are
 * handed to setters inherited from BaseResponse2, so callers read those values there. A getter
 * returns null for any element the reply lacks or that comes after a parse error.
 */
package com.ixvolin.entity;

import android.util.Log;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class UserSubmitOrderResponse2 extends BaseResponse2 {
	
	private String merchantName;
	private String bankNum;
	private String bankMobileNum;
	private String transTime;
	
	public String getMerchantName() {
		return merchantName;
	}
	
	public String getBankNum() {
		return bankNum;
	}
	
	public String getBankMobileNum() {
		return bankMobileNum;
	}
	
	public String getTransTime() {
		return transTime;
	}
	
	public UserSubmitOrderResponse2(String xmlData) {
		XmlPullParserFactory factory;
		try {
			factory = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(new StringReader(xmlData));
            
            int eventType = xpp.getEventType();
            // Skips START_DOCUMENT (event 0); the loop then stops at END_DOCUMENT (event 1).
            if (eventType==0) {
            	Log.i("UserSubmitOrderResponce", "开始解析 GetMobileMacResponce的xml");
            	eventType=xpp.next();
            }
            
			while(eventType != 1){
				String nodeName = xpp.getName();  
	            switch(eventType){
	                // START_TAG (2): names are compared regardless of depth, and a repeated name
	                // keeps its last text. A matched element that holds child elements makes
	                // nextText throw, which ends the walk.
	                case 2:
	                	Log.i("UserSubmitOrderResponce", "start "+nodeName+" 属性");
	                	
	    				if (nodeName.equals("sendTime")) {
	    					super.setSendTime(xpp.nextText());
	    					
	    				}else if (nodeName.equals("sendSeqId")) {
	    					super.setSendSeqId(xpp.nextText());
	    					
	    				}else if (nodeName.equals("respCode")) {
	    					super.setRespCode(xpp.nextText());
	    					
	    				}else if (nodeName.equals("merchantName")) {
	    					this.merchantName = xpp.nextText();
	    					
	    				}else if (nodeName.equals("bankNum")) {
	    					this.bankNum = xpp.nextText();
	    					
	    				}else if (nodeName.equals("bankMobileNum")) {
	    					this.bankMobileNum = xpp.nextText();
	    					
	    				}else if (nodeName.equals("transTime")) {
	    					this.transTime = xpp.nextText();
	    					
	    				}else if (nodeName.equals("misc")) {
	    					this.setMisc(xpp.nextText());
	    					
	    				}else if (nodeName.equals("msgExt")) {
	    					this.setMsgExt(xpp.nextText());
	    					
	    				}
	    				
	                    break;
	                // END_TAG (3) and TEXT (4) are only logged, and the end tags of elements read
	                // with nextText never arrive here because the following next() skips them.
	                case 3:
	                	Log.i("UserSubmitOrderResponce", "end "+nodeName+" 属性");
	                	
	                    break;
	                case 4:
	                	Log.i("UserSubmitOrderResponce", xpp.getText());
	                    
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
}
