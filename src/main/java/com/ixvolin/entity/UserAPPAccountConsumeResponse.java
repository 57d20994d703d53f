/*
 * Parses an app account consumption response at construction, copying sendTime, sendSeqId,
 * respCode, respDesc, misc and msgExt into the BaseResponse2 fields. Every other tag and all text
 * is only logged. The class adds no fields or methods, so results are read through the inherited
 * getters.
 */
package com.ixvolin.entity;

import android.util.Log;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * APP端账户消费响应信息 对象
 */
public final class UserAPPAccountConsumeResponse extends BaseResponse2 {
 
	/**
	 * A null resXml throws an uncaught NullPointerException. Malformed XML is caught and printed,
	 * and whatever fields were set before the error remain.
	 */
	public UserAPPAccountConsumeResponse(String resXml) {
		try {
			XmlPullParser xmlPullParser = XmlPullParserFactory.newInstance()
					.newPullParser();

			xmlPullParser.setInput(new StringReader(resXml));

			int eventType = xmlPullParser.getEventType();
			if (eventType == XmlPullParser.START_DOCUMENT) {
				Log.i("UserAPPAccountConsumeResponce", "开始解析 GetMobileMacResponce的xml");
				eventType = xmlPullParser.next();
			}
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String tagName = xmlPullParser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					Log.i("UserAPPAccountConsumeResponce", "start " + tagName + " 属性");
					// A tag repeated anywhere in the document overwrites its earlier value, and a
					// tag holding child elements makes nextText throw.
					if (tagName.equals("sendTime")) {
						setSendTime(xmlPullParser.nextText());
					} else if (tagName.equals("sendSeqId")) {
						setSendSeqId(xmlPullParser.nextText());
					} else if (tagName.equals("respCode")) {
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
					Log.i("UserAPPAccountConsumeResponce", "end " + tagName + " 属性");
					break;
				case XmlPullParser.TEXT:
					Log.i("UserAPPAccountConsumeResponce", xmlPullParser.getText());
					break;
				}
				eventType = xmlPullParser.next();
			}; 
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
