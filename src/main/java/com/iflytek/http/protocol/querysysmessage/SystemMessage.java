/*
 * Builds one system message from an XML pull stream. parse starts at the parser's current event
 * and walks forward. It fills id, content, time and type from text elements and hands a bindinfo
 * element to BindInfo.parse. It stops at the closing tag named topTag or at the end of the
 * document. getAuthorUrl then reads the head picture address from the parsed bind info.
 */
package com.iflytek.http.protocol.querysysmessage;

import activity.iflytek.com.commonlib.util.XmlUtil;

import com.iflytek.http.protocol.querydymlist.BindInfo;

import java.io.IOException;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SystemMessage implements Serializable {

	public String mId;
	public String mContent;
	public String mTime;
	public String mType;
	public BindInfo mBindInfo;
	
	public static final SystemMessage parse(XmlPullParser xmlPullParser, String topTag) throws IOException, XmlPullParserException {
    	SystemMessage message = new SystemMessage();
    	int eventType = xmlPullParser.getEventType();
    	
    	// Tag names are matched ignoring case, and elements with any other name are skipped.
    	while (eventType != XmlPullParser.END_DOCUMENT) {
    		String tagName = xmlPullParser.getName();
    		// Events without a name, such as text, are passed over.
    		if (tagName != null) {
    			if(eventType == XmlPullParser.START_TAG) {
    				if ("id".equalsIgnoreCase(tagName)) {
    					message.mId = XmlUtil.readTextAfterTag(xmlPullParser, tagName);
    				} else if ("content".equalsIgnoreCase(tagName)) {
    					message.mContent = XmlUtil.readTextAfterTag(xmlPullParser, tagName);
    				} else if ("time".equalsIgnoreCase(tagName)) {
    					message.mTime = XmlUtil.readTextAfterTag(xmlPullParser, tagName);
    				} else if ("bindinfo".equalsIgnoreCase(tagName)) {
						message.mBindInfo = BindInfo.parse(xmlPullParser, tagName);
					} else if ("type".equalsIgnoreCase(tagName)) {
    					message.mType = XmlUtil.readTextAfterTag(xmlPullParser, tagName);
    				}
    			} else if (eventType == XmlPullParser.END_TAG && topTag.equalsIgnoreCase(tagName)) {
    				// Breaking on the closing topTag leaves the caller's parser on that end tag.
    				break;
    			}
    		}
    		
    		eventType = xmlPullParser.next();
    	}
    	
		return message;
	}
	
	public String getAuthorUrl() {
		// Null when no bindinfo element was parsed.
		return mBindInfo != null ? mBindInfo.mHeadPicUrl : null;
	}
}
