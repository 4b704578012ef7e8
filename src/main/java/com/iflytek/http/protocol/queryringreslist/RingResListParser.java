/*
 * Reads a ring-resource list response from an XML pull parser into a QueryRingResListResult. It
 * walks parser events from the current position and copies status, return code, return description
 * and paging values from start tags whose names match case-insensitively. Each resitem element
 * becomes one item, appended in document order. Parsing stops at the closing result tag, or at the
 * end of the document if that tag never comes.
 */
package com.iflytek.http.protocol.queryringreslist;

import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.XmlResultParser;

import activity.iflytek.com.commonlib.util.XmlUtil;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 查询铃声列表协议的解析类
 * 
 */
public class RingResListParser extends XmlResultParser
{
	@Override
	protected BaseResult parseResult(XmlPullParser parser) throws IOException, XmlPullParserException
	{
		QueryRingResListResult result = new QueryRingResListResult();
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT)
		{
			String name = parser.getName();
			// Text and other nameless events return a null name, so they are skipped here before
			// the switch.
			if (name == null)
			{
				eventType = parser.next();
				continue;
			}
			switch (eventType)
			{
			case XmlPullParser.START_TAG:
			{
				if ("status".equalsIgnoreCase(name))
				{
					result.setStatus(XmlUtil.readTextAfterTag(parser, name));
				}
				else if ("returncode".equalsIgnoreCase(name))
				{
					result.setReturnCode(XmlUtil.readTextAfterTag(parser, name));
				}
				else if ("returndesc".equalsIgnoreCase(name))
				{
					result.setReturnDesc(XmlUtil.readTextAfterTag(parser, name));
				}
				else if ("pgid".equalsIgnoreCase(name))
				{
					result.setPageId(XmlUtil.readTextAfterTag(parser, name));
				}
				else if ("pgcount".equalsIgnoreCase(name))
				{
					// The paging counts go through Integer.parseInt, so non-numeric text throws
					// NumberFormatException and the whole parse fails.
					result.setPageCount(Integer.parseInt(XmlUtil.readTextAfterTag(parser, name)));
				}
				else if ("pgsize".equalsIgnoreCase(name))
				{
					result.setPageSize(Integer.parseInt(XmlUtil.readTextAfterTag(parser, name)));
				}
				else if ("total".equalsIgnoreCase(name))
				{
					result.setTotal(Integer.parseInt(XmlUtil.readTextAfterTag(parser, name)));
				}
				else if ("page".equalsIgnoreCase(name))
				{
					result.setPageIndex(Integer.parseInt(XmlUtil.readTextAfterTag(parser, name)));
				}
				else if ("hasmore".equalsIgnoreCase(name))
				{
					result.setHasMore(XmlUtil.readTextAfterTag(parser, name));
				}
				else if ("resitem".equalsIgnoreCase(name))
				{
					// The parser and the tag name go to RingResItem.parse, and the returned item
					// is added to the result in the order it appears.
					RingResItem item = RingResItem.parse(parser, name);
					result.addItem(item);
				}
				break;
			}
			case XmlPullParser.END_TAG:
			{
				if ("result".equalsIgnoreCase(name))
				{
					// Returning at the closing result tag leaves anything after it unread.
					return result;
				}
				break;
			}
			}
			eventType = parser.next();
		}
		// Reached only when the document ends without a closing result tag, so the result may be
		// partly filled.
		return result;
	}
}
