/*
 * Holds one example recording and reads it from a pull parser positioned at its record element.
 * parserRecord fills id, title, audio URL and content by case-insensitive tag name. It returns at
 * the closing record tag and leaves the parser on that tag for the caller.
 */
package com.iflytek.http.protocol.queryrecordexamples;

import java.io.IOException;
import java.io.Serializable;

import activity.iflytek.com.commonlib.util.XmlUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

//示例录音
public class Record implements Serializable {
	
	private static final long serialVersionUID = 9116327634567229055L;
	//示例录音id
	public String mId;
	//录音名
	public String mTitle;
	public String mAudioUrl;
	//文案来源
	public String mContent;
	
	public static Record parserRecord(XmlPullParser parser) throws IOException, XmlPullParserException {
		int eventType = parser.getEventType();
		Record result = new Record();
		
		while (eventType != XmlPullParser.END_DOCUMENT) {
			String tag = parser.getName();
			
			// Nameless events such as text are skipped. The opening record tag matches no field
			// and falls through.
			if (tag == null) {
				eventType = parser.next();
				continue;
			}
			
			// Tags other than these four are ignored, and any field whose tag never appears stays
			// null.
			if (eventType == XmlPullParser.START_TAG) {
				if ("id".equalsIgnoreCase(tag)) {
					result.mId = XmlUtil.readTextAfterTag(parser, tag);
				}
				else if ("title".equalsIgnoreCase(tag)) {
					result.mTitle = XmlUtil.readTextAfterTag(parser, tag);
				}
				else if ("audiourl".equalsIgnoreCase(tag)) {
					result.mAudioUrl = XmlUtil.readTextAfterTag(parser, tag);
				}
				else if ("content".equalsIgnoreCase(tag)) {
					result.mContent = XmlUtil.readTextAfterTag(parser, tag);
				}
			}
			else if(eventType == XmlPullParser.END_TAG){
				if("record".equalsIgnoreCase(tag)){
					break;
				}
			}
			
			eventType = parser.next();
		}
		
		return result;
	}

}
