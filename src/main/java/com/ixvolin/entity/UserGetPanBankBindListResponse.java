/*
 * Parses a bind-list reply into a list of UserInfo objects, one for each panItemsList element
 * under the root. respCode and respDesc at root level go to BaseResponse2 setters. A panItemsList
 * start tag creates a fresh UserInfo, its child elements fill it, and the matching end tag appends
 * it to panItems. The depth from getDepth keeps the two levels apart: 2 for children of the root,
 * 3 for children of a panItemsList.
 */
package com.ixvolin.entity;

import android.util.Log;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class UserGetPanBankBindListResponse extends BaseResponse2 {
	/**
	 * Raw list of UserInfo entries in document order, created only when the parser starts at
	 * START_DOCUMENT.
	 */
	private ArrayList panItems;

	public UserGetPanBankBindListResponse(String xmlData) {
		XmlPullParserFactory factory;
		try {
			factory = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = factory.newPullParser();
	        xpp.setInput(new StringReader(xmlData));
	        int eventType = xpp.getEventType();
	        if (eventType==0) {
	        	Log.i("UserGetPanBankBindListResponce", "开始解析 UserGetPanBankBindListResponce的xml");
	        	panItems = new ArrayList();
	        	eventType=xpp.next();
	        }
	        
	        // The entry currently being filled; it is null between panItemsList elements.
	        UserInfo userInfo = null;
			while(eventType != 1){
				String nodeName = xpp.getName(); 
				// Read before the switch, so it is the depth of the current tag, where the root
				// has depth 1.
				int tad = xpp.getDepth();
	            switch(eventType){
	                case 2:
	                	Log.i("UserGetPanBankBindListResponce", "start "+nodeName+" 属性");
	                	if(tad == 2){
	                		if (nodeName.equals("respCode")) {
		                		
		    					super.setRespCode(xpp.nextText());
		    					
		    				}else if (nodeName.equals("respDesc")) {
		    					
		    					
		    					super.setRespDesc(xpp.nextText());
		    					
		    				}else if (nodeName.equals("panItemsList")) {
		    					// panItemsList is not read with nextText because it holds child
		    					// elements, so its END_TAG still reaches the loop and closes the
		    					// entry.
		    					userInfo = new UserInfo();
		    				
		    				}
	                	}else if(tad == 3){
		    				if (nodeName.equals("userName")) {
		    					userInfo.setUserName(xpp.nextText());
		    				
		    				}else if (nodeName.equals("bankEnName")||nodeName.equals("bankId")){
		    					userInfo.setSessionToken(xpp.nextText());
		    				
		    				}else if (nodeName.equals("bindId")){
		    					userInfo.setDeviceId(xpp.nextText());
		    					
		    				}else if (nodeName.equals("bankType")){
		    					userInfo.setMobileNum(xpp.nextText());
		    					
		    				}else if (nodeName.equals("panBank")){
		    					userInfo.setPin(xpp.nextText());
		    					
		    				}else if (nodeName.equals("bankNum")){
		    					userInfo.setAppKey(xpp.nextText());
		    					
		    				}else if (nodeName.equals("bankMobileNumber")){
		    					userInfo.setPassword(xpp.nextText());
		    					
		    				}else if (nodeName.equals("macType")){
		    					userInfo.setChannel(xpp.nextText());
		    					
		    				}
	                	}
	                	
	                    break;
	                case 3:
	                	Log.i("UserGetPanBankBindListResponce", "end "+nodeName+" 属性");
	                	// Example: a root holding two panItemsList elements, each with a bankId
	                	// child, yields two entries. Each entry is appended here when its depth-2
	                	// end tag arrives, and userInfo is then cleared for the next one.
	                	if (tad == 2 && nodeName.endsWith("panItemsList")) {
		                	if (userInfo != null) {
		                		panItems.add(userInfo);
		                		userInfo = null;
		                	}
	                	}
	                	break;
	                case 4:
	                	Log.i("UserGetPanBankBindListResponce", xpp.getText());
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

	public final ArrayList getPanItems() {
		return panItems;
	}
}
