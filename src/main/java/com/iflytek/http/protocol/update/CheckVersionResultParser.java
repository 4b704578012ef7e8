/*
 * Turns a version-check XML reply into a CheckVersionResult. It walks the parser's events and
 * copies the text of each known tag into the matching setter. It stops at the closing result tag,
 * or at the end of the document if that tag never comes. Unknown tags are skipped.
 */
package com.iflytek.http.protocol.update;

import activity.iflytek.com.commonlib.util.XmlUtil;

import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.XmlResultParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CheckVersionResultParser extends XmlResultParser
{

	@Override
	protected BaseResult parseResult(XmlPullParser parser) 
			throws IOException, XmlPullParserException
	{
		CheckVersionResult result = new CheckVersionResult();
		int eventType = parser.getEventType();
		String tag = "";
		while (eventType != XmlPullParser.END_DOCUMENT)
		{
			// getName is null on text events. The constant-first equals calls below handle that
			// without throwing.
			tag = parser.getName();
			
			if (eventType == XmlPullParser.START_TAG)
			{
				// These start tag names match case-sensitively, while the closing result check
				// below ignores case.
				if ("status".equals(tag))
				{
					result.setStatus(XmlUtil.readTextAfterTag(parser, "status"));
				}
				else if ("descinfo".equals(tag))
				{
					result.setDescInfo(XmlUtil.readTextAfterTag(parser, "descinfo"));
				}
				else if ("needupdate".equals(tag))
				{
					result.setNeedUpdate(XmlUtil.readTextAfterTag(parser, "needupdate"));
				}
				else if ("updateinfo".equals(tag))
				{
					result.setUpdateInfo(XmlUtil.readTextAfterTag(parser, "updateinfo"));
				}
				else if ("updateversion".equals(tag))
				{
					result.setUpdateVersion(XmlUtil.readTextAfterTag(parser, "updateversion"));
				}
				else if ("downurl".equals(tag))
				{
					result.setDownloadUrl(XmlUtil.readTextAfterTag(parser, "downurl"));
				}
			}
			
			// Without this break the loop would keep consuming events after the result element.
			if(eventType == XmlPullParser.END_TAG && "result".equalsIgnoreCase(tag))
				break;
			eventType = parser.next();
		}
		return result;
	}

}
