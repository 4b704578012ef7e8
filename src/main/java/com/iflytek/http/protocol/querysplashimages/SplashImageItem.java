/*
 * Holds one splash image entry: id, picture link, click link and a start and end time window.
 * parse fills it from XML. The other methods check the time window and whether the picture is
 * already cached on disk, at a path derived from the picture link.
 */
package com.iflytek.http.protocol.querysplashimages;

import com.iflytek.http.FileDownloader;
import com.iflytek.ui.helper.ImageCacheHelper;
import com.iflytek.utility.DateUtils;
import com.iflytek.utility.KeyHashUtils;

import activity.iflytek.com.commonlib.util.XmlUtil;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SplashImageItem implements Serializable
{
	/**
	 * The start and end strings must be in this pattern for the time checks to succeed.
	 */
	public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	private static final long serialVersionUID = -5595330877288124272L;

	public String mEndTime;
	public String mId;
	public String mLinkUrl;
	public String mStartTime;
	public String mUrl;

	public static SplashImageItem parse(XmlPullParser parser, String itemTag) throws IOException, XmlPullParserException
	{
		SplashImageItem item = new SplashImageItem();
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT)
		{
			String name = parser.getName();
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
				else if ("picurl".equalsIgnoreCase(name))
				{
					// The picurl text is stored in mUrl, which also keys the cached file path.
					item.mUrl = XmlUtil.readTextAfterTag(parser, name);
				}
				else if ("linkurl".equalsIgnoreCase(name))
				{
					item.mLinkUrl = XmlUtil.readTextAfterTag(parser, name);
				}
				else if ("start".equalsIgnoreCase(name))
				{
					item.mStartTime = XmlUtil.readTextAfterTag(parser, name);
				}
				else if ("end".equalsIgnoreCase(name))
				{
					item.mEndTime = XmlUtil.readTextAfterTag(parser, name);
				}
				break;
			}
			case XmlPullParser.END_TAG:
			{
				if (itemTag.equalsIgnoreCase(name))
				{
					return item;
				}
				break;
			}
			}
			eventType = parser.next();
		}
		return item;
	}

	public String getFilePath()
	{
		// The local path is the image cache directory plus a hash of the picture link, so the same
		// link always maps to the same file.
		return ImageCacheHelper.getInstance().getImageDir() + KeyHashUtils.toHashName(mUrl);
	}

	public boolean isInTime()
	{
		boolean res = false;
		try
		{
			// Any exception, such as a missing or badly formatted time, makes this return false.
			res = DateUtils.isBetweenNow(mStartTime, mEndTime, TIME_FORMAT);
		}
		catch (Exception e)
		{
		}

		return res;
	}
	
	public boolean isTimeout() 
	{
		// Defaults to true, so when the end time cannot be parsed the entry counts as timed out.
		boolean res = true;
		try
		{
			res = DateUtils.isBeforeNow(mEndTime, TIME_FORMAT);
		}
		catch (Exception e)
		{
		}

		return res;
	}

	/**
	 * True only when a file exists at the cached path, meaning the picture was already downloaded.
	 */
	public boolean isValid()
	{
		boolean res = false;
		String filePath = getFilePath();
		if (null != filePath)
		{
			File file = new File(filePath);
			if (file.exists())
			{
				res = true;
			}
		}

		return res;
	}

	public FileDownloader.FileItem toFileItem()
	{
		// Pairs the link with the same path that isValid checks, so a completed download makes the
		// entry valid.
		return new FileDownloader.FileItem(mUrl, getFilePath());
	}
}
