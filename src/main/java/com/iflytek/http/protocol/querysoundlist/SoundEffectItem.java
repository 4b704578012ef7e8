/*
 * Holds one sound effect entry read from XML: id, name, two audio links, a picture link and a
 * total. parse fills an entry from the parser's current position up to the closing item tag, and
 * that tag is left as the parser's current event for the caller.
 */
package com.iflytek.http.protocol.querysoundlist;

import activity.iflytek.com.commonlib.util.XmlUtil;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SoundEffectItem implements Serializable
{
	public String mAudioUrl;		// 音频链接
	public String mAudioUrl2;	// 音频链接2
	/**
	 * parse never sets this field, so it stays null until other code assigns it.
	 */
	public Bitmap mBitmap;		// 图片
	public String mId;			// ID
	public String mName;		// 名称
	public String mPicUrl;		// 图片链接
	public int mTotal;			// 总数
	
	/**
	 * Field tags match case-insensitively, and unknown tags are ignored. A repeated tag overwrites
	 * the earlier value.
	 */
	public static final SoundEffectItem parse(XmlPullParser parser, String itemTag) throws IOException, XmlPullParserException
	{
		SoundEffectItem item = new SoundEffectItem();
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT)
		{
			String name = parser.getName();
			// Text events have no name and are stepped over. This also means an item with no
			// name-bearing events simply reaches the end of the document.
			if (name == null)
			{
				eventType = parser.next();
				continue;
			}
			switch (eventType)
			{
			case XmlPullParser.START_TAG:
			{
				if ("id".equalsIgnoreCase(name))
				{
					item.mId = XmlUtil.readTextAfterTag(parser, name);
				}
				else if ("name".equalsIgnoreCase(name))
				{
					item.mName = XmlUtil.readTextAfterTag(parser, name);
				}
				else if ("audiourl".equalsIgnoreCase(name))
				{
					item.mAudioUrl = XmlUtil.readTextAfterTag(parser, name);
				}
				else if ("picurl".equalsIgnoreCase(name))
				{
					item.mPicUrl = XmlUtil.readTextAfterTag(parser, name);
				}
				else if ("total".equalsIgnoreCase(name))
				{
					// Non-numeric total text makes Integer.parseInt throw, which aborts the parse.
					item.mTotal = Integer.parseInt(XmlUtil.readTextAfterTag(parser, name));
				}
				else if ("audiourl2".equalsIgnoreCase(name))
				{
					item.mAudioUrl2 = XmlUtil.readTextAfterTag(parser, name);
				}
				break;
			}
			case XmlPullParser.END_TAG:
			{
				// The item tag comparison ignores case, so "Image" closes an "image" item.
				if (itemTag.equalsIgnoreCase(name))
				{
					return item;
				}
				break;
			}
			}
			eventType = parser.next();
		}
		// Reached only if the document ends before the item's closing tag, and the entry may then
		// be partly filled.
		return item;
	}
}
