/*
 * Walks an XML pull parser from its current event to the closing result tag, copying the status,
 * return code, description and time text into a GetSysTimeResult.
 */
package com.iflytek.http.protocol.gettime;

import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.XmlResultParser;

import activity.iflytek.com.commonlib.util.XmlUtil;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetSysTimeResultParser extends XmlResultParser
{
	@Override
	public BaseResult parseResult(XmlPullParser parser) throws IOException,XmlPullParserException
	{
        String name;
        GetSysTimeResult result = new GetSysTimeResult();
        
        int eventType = parser.getEventType();  
        while (eventType != XmlPullParser.END_DOCUMENT) 
        {
            // The name is null for text and document events, so the string comparisons below
            // simply fail for them.
            name = parser.getName();
            switch (eventType) 
            {
                case XmlPullParser.START_TAG:                	
                	// Start tag names match case-sensitively, while the closing result tag below
                	// matches ignoring case; unknown tags are passed over.
                	if ("status".equals(name))
                		result.setStatus(XmlUtil.readTextAfterTag(parser, "status"));
                	else if("returncode".equals(name))
                		result.setReturnCode(XmlUtil.readTextAfterTag(parser, "returncode"));
                	else if("returndesc".equals(name))
                		result.setReturnDesc(XmlUtil.readTextAfterTag(parser, "returndesc"));
                	else if("time".equals(name))
                		result.setSysTime(XmlUtil.readTextAfterTag(parser, "time"));                	
                	break;
                case XmlPullParser.END_TAG:
                	if("result".equalsIgnoreCase(name))
                		return result;
                	break;
            }
            eventType = parser.next();
        }
		// Reached only when the document ends with no closing result tag; any fields read so far
		// are kept.
		return result;
	}
}
