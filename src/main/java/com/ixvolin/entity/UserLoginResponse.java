/*
 * Parses a login reply in its constructor, copying the text of known elements into fields or into
 * BaseResponse2 setters. userId and misc both go through setUserId, which also writes
 * ApiConfig.payerName, so a parse updates that static value for every other reader. respDesc and
 * msgExt both fill respDesc. The no-arg constructor leaves everything unset.
 */
package com.ixvolin.entity;

import android.util.Log;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import com.ixvolin.utils.ApiConfig;

public final class UserLoginResponse extends BaseResponse2 {
	private String userId;
	private String mobileNum;
	private String respDesc;
	
	public UserLoginResponse(){}
	
	public UserLoginResponse(String xmlData) {
		XmlPullParserFactory factory;
		try {
			factory = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(new StringReader(xmlData));
            
            // START_DOCUMENT (0) is skipped, and the loop below runs until END_DOCUMENT (1).
            int eventType = xpp.getEventType();
            if (eventType==0) {
            	Log.i("UserLoginResponce", "开始解析 UserLoginResponce的xml");
            	eventType=xpp.next();
            }
            
			while(eventType != 1){
				String nodeName = xpp.getName();  
	            switch(eventType){
	                case 2:
	                	
	                	Log.i("UserLoginResponce", "start "+nodeName+" 属性");
	    				if (nodeName.equals("sendTime")) {
	    					super.setSendTime(xpp.nextText());
	    					
	    				}else if (nodeName.equals("sendSeqId")) {
	    					super.setSendSeqId(xpp.nextText());
	    					
	    				}else if (nodeName.equals("respCode")) {
	    					super.setRespCode(xpp.nextText());
	    					
	    				}else if (nodeName.equals("mobileNum")) {
	    					this.mobileNum = xpp.nextText();
	    					
	    				}else if (nodeName.equals("userId")) {
	    					setUserId(xpp.nextText());
	    					
	    				}else if (nodeName.equals("respDesc")) {
	    					this.respDesc = xpp.nextText();
	    					
	    				}else if (nodeName.equals("misc")) {
	    					setUserId(xpp.nextText());
	    					
	    				}else if (nodeName.equals("msgExt")) {
	    					this.respDesc = xpp.nextText();
	    					
	    				}
	    				
	                    break;
	                case 3:
	                	Log.i("UserLoginResponce", "end "+nodeName+" 属性");
	                	
	                    break;
	                case 4:
	                	Log.i("UserLoginResponce", xpp.getText());
	                    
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
	
	/**
	 * Keeps this object and ApiConfig.payerName in step; a response parsed later overwrites
	 * payerName again.
	 */
	private void setUserId(String str){
		userId = str;
		ApiConfig.payerName = str;
	}
	
	/**
	 * The overrides keep respDesc in this class's field, so getRespDesc returns the parsed text
	 * even through a BaseResponse2 reference.
	 */
	@Override
	public final void setRespDesc(String respDesc) {
		this.respDesc = respDesc;
	}
	
	public final String getUserId() {
		return userId;
	}
	
	@Override
	public final String getRespDesc() {
		return this.respDesc;
	}
}
