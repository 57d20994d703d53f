/*
 * Fills the inherited response fields by reading the XML once, at construction. The text of
 * respCode, respDesc, misc and msgExt goes into the BaseResponse2 setters, and every other start
 * tag, end tag and text event is only logged.
 */
package com.ixvolin.entity;

import android.util.Log;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * E卡支付交易响应信息 对象
 */
 public final class BankAndPayResponse extends BaseResponse2 {
	  
	private String tag = "BankAndPayResponce"; 
	
	/**
	 * Tags are matched by name at any depth, and a repeated tag overwrites the earlier value. For
	 * "<r><respCode>7</respCode></r>", nextText yields "7" and leaves the parser on that end tag,
	 * so next() moves on to the closing r. A null resXml throws a NullPointerException that
	 * neither catch clause handles.
	 */
	public BankAndPayResponse(String resXml) {
		 try {
				XmlPullParser xmlPullParser = XmlPullParserFactory.newInstance().newPullParser(); 
				xmlPullParser.setInput(new StringReader(resXml));
				
				int eventType = xmlPullParser.getEventType();
				if (eventType == XmlPullParser.START_DOCUMENT) {
					Log.i(tag, "开始解析 GetMobileMacResponce的xml");
					eventType = xmlPullParser.next();
				}
				while (eventType != XmlPullParser.END_DOCUMENT) {
					String tagName = xmlPullParser.getName();
					switch (eventType) {
					case XmlPullParser.START_TAG:
						Log.i(tag, "start " + tagName + " 属性");
						if (tagName.equals("respCode")) {
							setRespCode(xmlPullParser.nextText());
						} else if (tagName.equals("respDesc")) {
							setRespDesc(xmlPullParser.nextText());
						} else if (tagName.equals("misc")) {
							setMisc(xmlPullParser.nextText());
						} else if (tagName.equals("msgExt")) {
							setMsgExt(xmlPullParser.nextText());
						}
						break;
					case XmlPullParser.END_TAG:
						Log.i(tag, "end " + tagName + " 属性");
						break;
					case XmlPullParser.TEXT:
						Log.i(tag, xmlPullParser.getText());
						break;
					}
					eventType = xmlPullParser.next();
				}
 
			} catch (XmlPullParserException e) {
				// Only printed; fields parsed before the error are cleared.
				e.printStackTrace();
				setRespCode(null);
				setRespDesc(null);
				setMisc(null);
				setMsgExt(null);
			} catch (IOException e) {
				// An I/O failure keeps whatever values were parsed before it.
				e.printStackTrace();
			} 
	 }  
}
