/*
 * Parses a merchant order submission response at construction, keeping only respCode and respDesc
 * in the inherited fields. Every other tag, end tag and text node is written to the log and
 * discarded.
 */
package com.ixvolin.entity;

import android.util.Log;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 商户下单响应信息 对象
 */
public final class UserSubmitOrderResponse extends BaseResponse2 {
	 
	/**
	 * A null resXml throws an uncaught NullPointerException. A parse or I/O failure is printed and
	 * leaves respCode and respDesc as read so far, possibly both null.
	 */
	public UserSubmitOrderResponse(String resXml) { 
	        try {
				XmlPullParser xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
				xmlPullParser.setInput(new StringReader(resXml));

	            int eventType = xmlPullParser.getEventType();
	            if (eventType == XmlPullParser.START_DOCUMENT) {
	                Log.i("UserSubmitOrderResponce", "开始解析 GetMobileMacResponce的xml");
	                eventType = xmlPullParser.next();
	            }
	            while (eventType != XmlPullParser.END_DOCUMENT) {
	                String tagName = xmlPullParser.getName();
	                switch (eventType) {
	                case XmlPullParser.START_TAG:
	                    Log.i("UserSubmitOrderResponce", "start " + tagName + " 属性");
	                    // For "<res><respCode>7</respCode><respDesc>d</respDesc></res>", the two
	                    // branches store "7" and "d", and the loop then reaches END_DOCUMENT and
	                    // stops.
	                    if (tagName.equals("respCode")) {
	                    	setRespCode(xmlPullParser.nextText());
	                    } else if (tagName.equals("respDesc")) {
	                    	setRespDesc(xmlPullParser.nextText());
	                    }
	                    break;
	                case XmlPullParser.END_TAG:
	                    Log.i("UserSubmitOrderResponce", "end " + tagName + " 属性");
	                    break;
	                case XmlPullParser.TEXT:
	                    Log.i("UserSubmitOrderResponce", xmlPullParser.getText());
	                    break;
	                }
	                eventType = xmlPullParser.next();
	            }

				
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} 
	}
 
}
