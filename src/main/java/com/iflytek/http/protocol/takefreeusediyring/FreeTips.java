/*
 * Holds the free ring tip sent by the server and reads it from an XML pull parser. The static
 * parse method fills a new instance's string fields from child tags and stops at a caller-named
 * closing tag. The predicates then compare the stored codes with the TYPE_ and FREETYPE_
 * constants. Any tag that is absent leaves its field null, and every predicate returns false on
 * null.
 */
package com.iflytek.http.protocol.takefreeusediyring;

import activity.iflytek.com.commonlib.util.XmlUtil;

import java.io.IOException;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FreeTips implements Serializable
{
	private static final long serialVersionUID = 6225692382977673620L;
	
	public static final String TYPE_TAKE = "1";//领取免费彩铃
	public static final String TYPE_EXPIRE = "2";//使用属于自己的彩铃
	public static final String FREETYPE_NORMAL = "1";//一般免费
	public static final String FREETYPE_SHORT = "3";//极短彩铃
	/**
	 * 提示动作 1是领取免费彩铃，2是使用属于自己的彩铃。
	 */
	public String mTipType;
	/**
	 * 活动ID。
	 */
	public String mActId;
	/**
	 * 用户类型
	 */
	public String mUserType;
	/**
	 * 可使用的存留时间。
	 */
	public String mUseTime;
	/**
	 * 提示文字。
	 */
	public String mFeeTip;
	/**
	 * 1:一般免费，3:极短彩铃
	 */
	public String mFreeType;
	
	/**
	 * Starts from whatever event the parser is on and ignores unknown tags. Tag names match
	 * case-insensitively. It returns when it reaches an end tag whose name equals endTag, or at
	 * the end of the document. endTag must be non-null by the time any end tag is reached.
	 */
	public static final FreeTips parse(XmlPullParser parser,String endTag) 
			throws IOException, XmlPullParserException
	{
		FreeTips tips=new FreeTips();
		int eventType=parser.getEventType();
		String name=null;
		while(eventType!=XmlPullParser.END_DOCUMENT)
		{
			name=parser.getName();
			// Text and other events that have no name are skipped here, so only element events
			// reach the checks below.
			if(name==null)
			{
				eventType=parser.next();
				continue;
			}
			if(eventType==XmlPullParser.START_TAG)
			{
				if("tiptype".equalsIgnoreCase(name))
					tips.mTipType=XmlUtil.readTextAfterTag(parser, name);
				else if("actid".equalsIgnoreCase(name))
					tips.mActId=XmlUtil.readTextAfterTag(parser, name);
				else if("usertype".equalsIgnoreCase(name))
					tips.mUserType=XmlUtil.readTextAfterTag(parser, name);
				else if("usetime".equalsIgnoreCase(name))
					tips.mUseTime=XmlUtil.readTextAfterTag(parser, name);
				else if("feetip".equalsIgnoreCase(name))
					tips.mFeeTip=XmlUtil.readTextAfterTag(parser, name);
				else if("freetype".equalsIgnoreCase(name))
					tips.mFreeType=XmlUtil.readTextAfterTag(parser, name);
			}
			else if(eventType==XmlPullParser.END_TAG)
			{
				if(endTag.equalsIgnoreCase(name))
					break;
			}
			eventType=parser.next();
		}
		return tips;
	}
	
	public boolean isTake()
	{
		// Both conditions must hold, so mTipType "1" with a null mActId gives false.
		return mActId==null?false:TYPE_TAKE.equals(mTipType);
	}
	
	public boolean isExpire()
	{
		return TYPE_EXPIRE.equals(mTipType);
	}
	
	public boolean isNormalFree()
	{
		return FREETYPE_NORMAL.equals(mFreeType);
	}
	
	public boolean isShortFree()
	{
		return FREETYPE_SHORT.equals(mFreeType);
	}
}
