/*
 * Reads the record examples reply from a pull parser into a QueryRecordExamplesResult. It copies
 * the status, return code and description and collects each record element. The loop starts at the
 * parser's current event and stops at the end of the document or at the closing result tag.
 */
package com.iflytek.http.protocol.queryrecordexamples;

import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.XmlResultParser;

import java.io.IOException;

import activity.iflytek.com.commonlib.util.XmlUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class QueryRecordExamplesParser extends XmlResultParser {

	@Override
	protected BaseResult parseResult(XmlPullParser parser) throws IOException, XmlPullParserException {
		int eventType = parser.getEventType();
		QueryRecordExamplesResult result = new QueryRecordExamplesResult();
		
		while (eventType != XmlPullParser.END_DOCUMENT) {
			String tag = parser.getName();
			
			// Events without a name, such as text, have no tag to match and are skipped.
			if (tag == null) {
				eventType = parser.next();
				continue;
			}
			if (eventType == XmlPullParser.START_TAG) {
				if ("status".equalsIgnoreCase(tag)) {
					result.setStatus(XmlUtil.readTextAfterTag(parser, "status"));
				}
				else if ("returncode".equalsIgnoreCase(tag)) {
					result.setReturnCode(XmlUtil.readTextAfterTag(parser, "returncode"));
				}
				else if ("returndesc".equalsIgnoreCase(tag)) {
					result.setReturnDesc(XmlUtil.readTextAfterTag(parser, "returndesc"));
				}
				else if ("record".equalsIgnoreCase(tag)) {
					// parserRecord consumes events up to the closing record tag, so the next()
					// below moves past that tag. addRecord drops null records and records with a
					// blank title.
					Record record = Record.parserRecord(parser);
					result.addRecord(record);
				}
			}
			else if(eventType == XmlPullParser.END_TAG){
				if("result".equalsIgnoreCase(tag)){
					break;
				}
			}
			eventType = parser.next();
		}
		return result;
	}

}
