/*
 * Parses a merchant signature response at construction. Send time, sequence id, response code and
 * description go into the inherited fields, and the signature goes into its own field, read by
 * getSignature. Each parse event is logged under the SignResponce tag.
 */
package com.ixvolin.entity;

import android.util.Log;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 商户签名响应信息 对象
 */
public final class SignResponse extends BaseResponse2 {
 
	private String signature;
	
	private String tag = "SignResponce"; 
	
	/**
	 * Reads sendTime, sendSeqId, respCode, respDesc and signature; any tag not listed is only logged. A null
	 * resXml throws an uncaught NullPointerException.
	 */
	public SignResponse(String resXml) {
		 try {
				XmlPullParser xmlPullParser = XmlPullParserFactory.newInstance().newPullParser(); 
				xmlPullParser.setInput(new StringReader(resXml));
				
				int eventType = xmlPullParser.getEventType();
				if (eventType == XmlPullParser.START_DOCUMENT) {
					Log.i(tag, "开始解析 UserLoginResponce的xml");
					eventType = xmlPullParser.next();
				}
				// With "<r><signature>S</signature></r>", the loop skips r and nextText stores
				// "S", stopping on the signature end tag. The closing r is then logged, and
				// END_DOCUMENT ends the loop.
				while (eventType != XmlPullParser.END_DOCUMENT) {
					String tagName = xmlPullParser.getName();
					switch (eventType) {
					case XmlPullParser.START_TAG:
						Log.i(tag, "start " + tagName + " 属性");
						 
						if (tagName.equals("sendTime")) {
							setSendTime(xmlPullParser.nextText());
						} else if (tagName.equals("sendSeqId")) {
							setSendSeqId(xmlPullParser.nextText());
						} else if (tagName.equals("respCode")) {
							setRespCode(xmlPullParser.nextText());
						} else if (tagName.equals("respDesc")) {
							setRespDesc(xmlPullParser.nextText());
						} else if (tagName.equals("signature")) {
							signature = xmlPullParser.nextText();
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
				}; 
			} catch (XmlPullParserException e) {
				// Either exception is printed and swallowed, leaving any values already read in
				// place.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} 
	 }

	/**
	 * Null when no signature tag was read.
	 */
	public final String getSignature() {
		return signature;
	} 
 
}
