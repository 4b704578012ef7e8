/*
 * Reads the task status reply from an XML pull stream into a QueryTaskStatusResult. It walks
 * events from the current one, copying status, return code, description and the stop flag. Each
 * taskitem element goes to TaskItem.parse, which consumes it up to its own end tag, so items are
 * added in document order. Parsing ends at the closing result tag or at the end of the document.
 */
package com.iflytek.http.protocol.querytaskstatus;

import activity.iflytek.com.commonlib.util.XmlUtil;

import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.XmlResultParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class QueryTaskStatusParser extends XmlResultParser {

	@Override
	protected BaseResult parseResult(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
		QueryTaskStatusResult result = new QueryTaskStatusResult();
		
    	int eventType = xmlPullParser.getEventType();
    	while (eventType != XmlPullParser.END_DOCUMENT) {
    		String tagName = xmlPullParser.getName();
    		if (eventType == XmlPullParser.START_TAG) {
    			// status and returndesc match case exactly, while the other tag names ignore case.
    			if ("status".equals(tagName)) {
    				String status = XmlUtil.readTextAfterTag(xmlPullParser, tagName);
    				result.setStatus(status);
    			} else if ("returndesc".equals(tagName)) {
    				String returndesc = XmlUtil.readTextAfterTag(xmlPullParser, tagName);
    				result.setReturnDesc(returndesc);
    			} else if ("returncode".equalsIgnoreCase(tagName)) {
    				String returncode = XmlUtil.readTextAfterTag(xmlPullParser, tagName);
    				result.setReturnCode(returncode);
    			} else if ("stop".equalsIgnoreCase(tagName)) {
    				String stop = XmlUtil.readTextAfterTag(xmlPullParser, tagName);
    				result.setStop(stop);
    			} else if ("taskitem".equalsIgnoreCase(tagName)) {
    				QueryTaskStatusResult.TaskItem item = QueryTaskStatusResult.TaskItem.parse(xmlPullParser, tagName);
    				result.addTaskItem(item);
    			}
    		} else if (eventType == XmlPullParser.END_TAG && "result".equalsIgnoreCase(tagName)) {
    			return result;
    		}
    		
    		eventType = xmlPullParser.next();
    	}
    
    	return result;
	}
}
