/*
 * Parses a GetMobileMac response at construction. respCode, respDesc and msgExt go into the
 * inherited fields; mobileNum, mobileMac, sessionId, transTime and transId go into its own. Any
 * other tag is only logged. Getters expose mobileMac, transId, transTime and sessionId, while
 * mobileNum is stored without one.
 */
package com.ixvolin.entity;

import android.util.Log;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 获取用户手机验证码响应信息 对象
 */
 public final class GetMobileMacResponse extends BaseResponse2 {
	  
	private String mobileMac;
	private String sessionId;
	private String transTime;
	
	private String mobileNum;
	private String transId;
	
	
	/**
	 * A null resXml throws a NullPointerException from the StringReader that escapes the
	 * constructor uncaught.
	 */
	public GetMobileMacResponse(String resXml) {
		try {
			XmlPullParser xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();

			xmlPullParser.setInput(new StringReader(resXml));

			int eventType = xmlPullParser.getEventType();
			if (eventType == XmlPullParser.START_DOCUMENT) {
				Log.i("GetMobileMacResponce", "开始解析 GetMobileMacResponce的xml");
				eventType = xmlPullParser.next();
			}
			// Tags match by name at any depth, so a sessionId nested anywhere is taken, and a
			// repeated tag keeps its last value.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String tagName = xmlPullParser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					Log.i("GetMobileMacResponce", "start " + tagName + " 属性");
					// nextText requires the element to hold only text; a child element inside
					// respCode raises XmlPullParserException.
					if (tagName.equals("respCode")) {
						setRespCode(xmlPullParser.nextText());
					} else if (tagName.equals("respDesc")) {
						 setRespDesc(xmlPullParser.nextText());
					} else if (tagName.equals("mobileNum")) {
						mobileNum = xmlPullParser.nextText();
					} else if (tagName.equals("mobileMac")) {
						mobileMac = xmlPullParser.nextText();
					} else if (tagName.equals("msgExt")) {
						 setMsgExt(xmlPullParser.nextText());
					} else if (tagName.equals("sessionId")) {
						sessionId = xmlPullParser.nextText();
					} else if (tagName.equals("transTime")) {
						transTime = xmlPullParser.nextText();
					} else if (tagName.equals("transId")) {
						transId = xmlPullParser.nextText();
					}
					break;
				case XmlPullParser.END_TAG:
					Log.i("GetMobileMacResponce", "end " + tagName + " 属性");
					break;
				case XmlPullParser.TEXT:
					Log.i("GetMobileMacResponce", xmlPullParser.getText());
					break;
				}
				eventType = xmlPullParser.next();
			}

		} catch (XmlPullParserException e) {
			// On either exception, the fields read so far are kept and the rest stay null. Callers
			// therefore receive a partial response rather than an error.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 手机MAC
	 * @return
	 */
	public final String getMobileMac() {
		return mobileMac;
	}

	public final String getTransId() {
		return transId;
	}

	public final String getTransTime() {
		return transTime;
	}

	public final String getSessionId() {
		return sessionId;
	}
	
}
