/*
 * Parses a registration reply in its constructor. sendTime, sendSeqId and respCode go to
 * BaseResponse2 setters, mobileNum and regType go to private fields, and userId goes both to this
 * object and to the static ApiConfig.payerName. A parse or read error is printed and stops the
 * walk, leaving the fields found so far.
 */
package com.ixvolin.entity;

import android.util.Log;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import com.ixvolin.utils.ApiConfig;

public final class UserRegisterResponse extends BaseResponse2 {
	
	public final String getUserId() {
		return userId;
	}
	
	private String userId;
	private String mobileNum;
	private String regType;
	
	/**
	 * Log tag. As a field initializer it is set before the constructor body runs and logs with it.
	 */
	private String tag = "UserRegisterResponce";
	
	public UserRegisterResponse(String xmlData) {
		XmlPullParserFactory factory;
		try {
			factory = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = factory.newPullParser();
		    xpp.setInput(new StringReader(xmlData));
		    int eventType = xpp.getEventType();
		    if (eventType==0) {
		    	Log.i(tag, "开始解析 GetMobileMacResponce的xml");
		    	eventType=xpp.next();
		    }
		    
			while(eventType != 1){
				String nodeName = xpp.getName();  
	            switch(eventType){
	                case 2:
	                	Log.i(tag, "start "+nodeName+" 属性");
	                	
	    				if (nodeName.equals("sendTime")) {
	    					super.setSendTime(xpp.nextText());
	    					
	    				}else if (nodeName.equals("sendSeqId")) {
	    					super.setSendSeqId(xpp.nextText());
	    					
	    				}else if (nodeName.equals("respCode")) {
	    					super.setRespCode(xpp.nextText());
	    					
	    				}else if (nodeName.equals("mobileNum")) {
	    					this.mobileNum = xpp.nextText();
	    					
	    				}else if (nodeName.equals("regType")) {
	    					this.regType = xpp.nextText();
	    					
	    				}else if (nodeName.equals("userId")) {
	    					// The chained assignment stores one nextText result in both places, so
	    					// getUserId and ApiConfig.payerName agree right after parsing.
	    					this.userId = ApiConfig.payerName = xpp.nextText();
	    					
	    				}
	    				
	                    break;
	                case 3:
	                	Log.i(tag, "end "+nodeName+" 属性");
	                	
	                    break;
	                case 4:
	                	Log.i(tag, xpp.getText());
	                    
	                    break;
	            }
	            // After nextText the parser rests on the END_TAG, so this call moves past it.
	            eventType =xpp.next();
			}
		}catch (XmlPullParserException e) {
        	e.printStackTrace();
        }catch (IOException e) {
        	e.printStackTrace();
        }
	}
}
