/*
 * Parses a bind reply in its constructor with an XmlPullParser, walking events from the start to
 * the end of the document and copying the text of known elements into fields. sendTime and
 * sendSeqId go to BaseResponse2 setters. respCode, respDesc, userId, bankNum, bankId and
 * bankMobileNum stay in this class's own fields. A parse or read error stops the walk: the
 * exception is printed and the object keeps whatever was set before it.
 */
package com.ixvolin.entity;

import android.util.Log;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class UserBankBindExpressResponse extends BaseResponse2 {
	
	private String respCode;
	private String respDesc;
	
	private String bankId;
	
	private String userId;
	private String bankNum;
	private String bankMobileNum;
	
	public UserBankBindExpressResponse(String xmlData) {
		XmlPullParserFactory factory;
		try {
			factory = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(new StringReader(xmlData));
            // Event 0 is START_DOCUMENT; stepping past it makes the loop start at the root
            // element.
            int eventType = xpp.getEventType();
            if (eventType==0) {
            	Log.i("UserBankBindExpressResponce", "开始解析 GetMobileMacResponce的xml");
            	eventType=xpp.next();
            }
            
			// Event 1 is END_DOCUMENT, which ends the walk.
			while(eventType != 1){
				String nodeName = xpp.getName();  
	            switch(eventType){
	                // START_TAG (2): names are matched at any depth, so a nested element with a
	                // listed name also sets the field, and a repeated element keeps its last text.
	                // nextText needs text-only content, so a matched element that has children
	                // throws and ends parsing.
	                case 2:
	                	Log.i("UserBankBindExpressResponce", "start "+nodeName+" 属性");
	                	
	    				if (nodeName.equals("sendTime")) {
	    					super.setSendTime(xpp.nextText());
	    					
	    				}else if (nodeName.equals("sendSeqId")) {
	    					super.setSendSeqId(xpp.nextText());
	    					
	    				}else if ( nodeName.equals("respCode") || nodeName.equals("respCode")) {
	    					this.respCode = xpp.nextText();
	    					
	    				}else if (nodeName.equals("respDesc")) {
	    					this.respDesc = xpp.nextText();
	    					
	    				}else if (nodeName.equals("userId")) {
	    					this.userId = xpp.nextText();
	    					
	    				}else if (nodeName.equals("bankNum")) {
	    					this.bankNum = xpp.nextText();
	    					
	    				}else if (nodeName.equals("bankId")) {
	    					this.bankId = xpp.nextText();
	    					
	    				}else if (nodeName.equals("bankMobileNum")) {
	    					this.bankMobileNum = xpp.nextText();
	    					
	    				}
	    				
	                    break;
	                case 3:
	                	Log.i("UserBankBindExpressResponce", "end "+nodeName+" 属性");
	                	
	                    break;
	                case 4:
	                	Log.i("UserBankBindExpressResponce", xpp.getText());
	                    
	                    break;
	            }
	            // After nextText the parser already sits on that element's END_TAG, so this next()
	            // steps past it and no end is logged for consumed elements.
	            eventType =xpp.next();
			}
		}catch (XmlPullParserException e) {
        	e.printStackTrace();
        }catch (IOException e) {
        	e.printStackTrace();
        }
	}
	
	public final String getBankId() {
		return bankId;
	}
	
	/**
	 * These overrides read and write this class's own respCode and respDesc, so callers holding a
	 * BaseResponse2 reference also get the parsed values.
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
