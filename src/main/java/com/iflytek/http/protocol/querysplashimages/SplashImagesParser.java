/*
 * Parses the splash image response and also keeps the raw response text on the result. parse
 * captures the bytes as a string and then hands them to the base parser, which calls parseResult.
 * parseResult reads the status fields and one SplashImageItem per image element, and stops at the
 * closing result tag.
 */
package com.iflytek.http.protocol.querysplashimages;

import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.XmlResultParser;

import activity.iflytek.com.commonlib.util.XmlUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 闪屏图片解析类
 * 
 */
public class SplashImagesParser extends XmlResultParser
{
	/**
	 * Set in parse and read in parseResult, so one instance should handle one response at a time.
	 */
	private String xml;

	@Override
	public BaseResult parse(ByteArrayOutputStream byteStream) throws IOException, XmlPullParserException
	{
		// toString decodes the bytes with the platform default charset. The raw text must be
		// captured before super.parse, because parseResult reads it.
		xml = byteStream.toString();
		return super.parse(byteStream);
	}

	@Override
	protected BaseResult parseResult(XmlPullParser parser) throws IOException, XmlPullParserException
	{
		final String imageTag = "image";
		QuerySplashImagesResult result = new QuerySplashImagesResult();
		result.setXML(xml);
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT)
		{
			// This loop does not skip nameless events. It does not need to, because the string
			// equals calls accept a null name.
			String name = parser.getName();
			switch (eventType)
			{
			case XmlPullParser.START_TAG:
			{
				// status and returndesc are matched case-sensitively, while returncode and image
				// ignore case.
				if ("status".equals(name))
				{
					result.setStatus(XmlUtil.readTextAfterTag(parser, name));
				}
				else if ("returndesc".equals(name))
				{
					result.setReturnDesc(XmlUtil.readTextAfterTag(parser, name));
				}
				else if ("returncode".equalsIgnoreCase(name))
				{
					result.setReturnCode(XmlUtil.readTextAfterTag(parser, name));
				}
				else if (imageTag.equalsIgnoreCase(name))
				{
					// SplashImageItem.parse returns at the closing image tag, so the next loop
					// step moves past that item.
					result.addItem(SplashImageItem.parse(parser, imageTag));
				}
				break;
			}
			
			}

			// Leaves the loop at the closing result tag, so trailing content is ignored.
			if (eventType == XmlPullParser.END_TAG && "result".equalsIgnoreCase(name))
			{
				break;
			}

			eventType = parser.next();
		}

		return result;
	}
}
