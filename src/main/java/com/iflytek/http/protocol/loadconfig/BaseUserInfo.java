/*
 * Holds a user's profile fields as parsed from an XML element and offers display helpers. parse
 * reads child tags into a fresh instance until the enclosing element closes. getDisPlayAuthor
 * prefers the nickname and falls back to a masked phone number from getDisPlayCaller. The icon
 * bitmap is never filled by parse and is set separately through setUserIcon.
 */
package com.iflytek.http.protocol.loadconfig;

import android.graphics.Bitmap;

import activity.iflytek.com.commonlib.util.XmlUtil;

import java.io.IOException;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class BaseUserInfo implements Serializable
{
	/**
	 * 用户昵称
	 */
	public String mNickName;
	/**
	 * 用户账号,手机号
	 */
	public String mCaller;
	
	/**
	 * 玉兔获得的号码类型
	 */
	public String mYouTuType;
	/**
	 * 玉兔No
	 */
	public String mYouTuNo;
	/**
	 * 用户等级
	 */
	public String mLevel;
	/**
	 * 用户等级描述
	 */
	public String mLevelDesc;
	public String mIconUrl;
	
	private Bitmap mUserIcon = null;
	
	/**
	 * Pass null as elementName to stop at a closing baseuserinfo tag; otherwise parsing stops at
	 * the closing tag with that name, compared ignoring case, and child tags match ignoring case
	 * too.
	 */
	public static final BaseUserInfo parse(XmlPullParser parser, String elementName) throws IOException,XmlPullParserException
	{
        int eventType;
        String name;
        
        BaseUserInfo info = new BaseUserInfo();
        eventType = parser.getEventType();  
        while (eventType != XmlPullParser.END_DOCUMENT) 
        {
            // Events without a name, such as text, are skipped.
            name = parser.getName();
            if(name != null)
            {
	            switch (eventType) 
	            {
	                case XmlPullParser.START_TAG:                   	
	                	if ("caller".equalsIgnoreCase(name))          		
	                		info.setCaller(XmlUtil.readTextAfterTag(parser, name));
	                	else if ("nickname".equalsIgnoreCase(name))
	                		info.setNickName(XmlUtil.readTextAfterTag(parser, name));
	                	else if("level".equalsIgnoreCase(name))
	                		info.setLevel(XmlUtil.readTextAfterTag(parser, name));
	                	else if("leveldesc".equalsIgnoreCase(name))
	                		info.setLevelDesc(XmlUtil.readTextAfterTag(parser, name));
	                	else if("picurl".equalsIgnoreCase(name))
	                		info.setIconUrl(XmlUtil.readTextAfterTag(parser, name));
                		else if("youtuno".equalsIgnoreCase(name))
                			info.mYouTuNo = XmlUtil.readTextAfterTag(parser, name);
	                	else if("yoututype".equalsIgnoreCase(name))
	                		info.mYouTuType = XmlUtil.readTextAfterTag(parser, name);
	                	
	                	break;	            
	                case XmlPullParser.END_TAG:
	                	if((elementName == null && "baseuserinfo".equalsIgnoreCase(name)) || (elementName != null && elementName.equalsIgnoreCase(name)))
	                		return info;
	                	break;
	            }     
            }
            eventType = parser.next();
        }
		return info;  
	}
	/**
	 * Copies caller, nickname, level, level description and icon URL, while the YouTu fields and
	 * the bitmap start out null.
	 */
	public BaseUserInfo(BaseUserInfo info)
	{
		this.mCaller = info.mCaller;
		this.mNickName = info.mNickName;
		this.mLevel = info.mLevel;
		this.mLevelDesc = info.mLevelDesc;
		this.mIconUrl = info.mIconUrl;
	}
	public BaseUserInfo()
	{
	}
	public String getCaller()
	{
		return mCaller;
	}
	/**
	 * A nickname that is blank after trimming counts as absent, so the masked caller is used
	 * instead, and that can be null.
	 */
	public String getDisPlayAuthor()
	{
		if(mNickName != null && !"".equals(mNickName.trim()))
			return mNickName;
		
		return getDisPlayCaller();
	}
	public String getDisPlayCaller()
	{
		String displayCaller = null;
		// Only an 11-character caller is masked: "12345678901" becomes "123" + "****" + "8901",
		// and any other length yields null.
		if(mCaller != null && mCaller.trim().length() == 11)
		{
			final String caller = mCaller.trim();
			displayCaller = caller.substring(0, 3) + "****" + caller.substring(7);
		}
		return displayCaller;
	}
	public String getIconUrl()
	{
		return mIconUrl;
	}
	public String getLevel()
	{
		return mLevel;
	}
	public String getLevelDesc()
	{
		return mLevelDesc;
	}
	public String getNickName()
	{
		return mNickName;
	}
	public Bitmap getUserIcon()
	{
		return mUserIcon;
	}
	public boolean hasNickName(){
		return (mNickName != null && mNickName.trim().length() > 0);
	}
	public boolean isTheSameForYouTu(BaseUserInfo info)
	{
		// Equal only when both YouTu numbers match ignoring case and the callers match exactly; a
		// null YouTu number or caller on this object gives false.
		return (info != null && mYouTuNo != null && mCaller != null && mYouTuNo.equalsIgnoreCase(info.mYouTuNo) && mCaller.equals(info.mCaller));
	}
	public void setCaller(String value)
	{
		mCaller = value;
	}
	public void setIconUrl(String iconUrl)
	{
		mIconUrl = iconUrl;
	}
	public void setLevel(String level)
	{
		mLevel = level;
	}
	public void setLevelDesc(String value)
	{
		mLevelDesc = value;
	}
	public void setNickName(String value)
	{
		mNickName = value;
	}
	public void setUserIcon(Bitmap icon)
	{
		mUserIcon = icon;
	}
}
