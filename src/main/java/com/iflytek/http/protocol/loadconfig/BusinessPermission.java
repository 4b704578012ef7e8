/*
 * Models ringtone-related permissions in two forms: a bit mask built by buildPermission and tested
 * by the static check methods, and four integer fields read from and written to a permission XML
 * block. In the mask, 0x02 is download, 0x04 is posting DIY rings and 0x01 is set whenever either
 * of them is set. Any negative value means invalid. The fields start at -1 until parsePermission
 * or a setter fills them.
 */
package com.iflytek.http.protocol.loadconfig;

import activity.iflytek.com.commonlib.util.XmlUtil;

import java.io.IOException;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class BusinessPermission implements Serializable
{
	//保存自建铃音权限
	private int mSaveDiyRing = -1;
	//下载铃音权限
	private int mDownloadRingring = -1;
	//设置彩铃权限
	private int mSetColorRing = -1;
	//发布评论权限
	private int mPost = -1;

	/**
	 * Either argument equal to "-1" makes the whole mask -1. Example: ("1", "0") gives 0x02, then
	 * 0x01 is added for 3, while ("0", "0") stays 0.
	 */
	public static final int buildPermission(String downloadRingtoneValue, String postDiyRingable)
	{
		int permission = 0;
		if("-1".equals(downloadRingtoneValue)
				|| "-1".equals(postDiyRingable))
			return -1;
		
		if("1".equals(downloadRingtoneValue))
			permission |= 0x02;
		if("1".equalsIgnoreCase(postDiyRingable))
			permission |= 0x04;
		if(permission != 0)
			permission |= 0x01;
		return permission;
	}
	public static final boolean checkBothPermission(int permission)
	{
		// Keeps the low three bits: 7 (all set) and 6 both pass, while 3 fails because the DIY bit
		// is missing.
		int both = permission & 0x07;
		return ((permission >= 0) && (both == 0x07 || both == 0x06));
	}
	
	public static final boolean checkCallerPermission(int permission)
	{
		// buildPermission sets the 0x01 bit whenever download or DIY is granted.
		return (permission >= 0) && ((permission & 0x01) != 0x00);
	}
	
	public static final boolean checkDiyRingPermission(int permission)
	{
		return (permission >= 0) && ((permission & 0x04) != 0x00);
	}
	
	public static final boolean checkRingtonePermission(int permission)
	{
		return (permission >= 0) &&  ((permission & 0x02) != 0x00);
	}
	
	public static BusinessPermission parsePermission(XmlPullParser parser) throws IOException,XmlPullParserException
	{
        String name;
        BusinessPermission permission = new BusinessPermission();
        int eventType =  parser.getEventType();  
        while (eventType != XmlPullParser.END_DOCUMENT) 
        {
            name = parser.getName();
            if(name != null)
            {
	            switch (eventType) 
	            {
	                case XmlPullParser.START_TAG:                   	
	                	if ("saveringtone".equalsIgnoreCase(name))
	                		permission.setSaveRingPermission(Integer.parseInt(XmlUtil.readTextAfterTag(parser, name)));
	                	else if("downloadringing".equalsIgnoreCase(name))
	                		permission.setDownloadRingingPermission(Integer.parseInt(XmlUtil.readTextAfterTag(parser, name)));
	                	else if("releasescript".equalsIgnoreCase(name))
	                		permission.setPostPermission(Integer.parseInt(XmlUtil.readTextAfterTag(parser, name)));
	                	else if("setcolorring".equalsIgnoreCase(name))
	                		permission.setSetColorRingPermission(Integer.parseInt(XmlUtil.readTextAfterTag(parser, name)));
	                	break;	            
	                case XmlPullParser.END_TAG:
	                	// Parsing ends at the closing permission tag, matched ignoring case.
	                	if("permission".equalsIgnoreCase(name))
	                		return permission;
	                	break;
	            }
            }
            eventType = parser.next();  
        }
		return permission;  
	}
	
	public static final boolean permissionIsInvalid(int permission)
	{
		return permission < 0;
	}
	
	public static final boolean permissionIsValid(int permission)
	{
		return !permissionIsInvalid(permission);
	}
	
	public int getDownloadRingingPermission()
	{
		return mDownloadRingring;
	}
	public int getPostPermission()
	{
		return mPost;
	}
	
	public int getSaveRingPermission()
	{
		return mSaveDiyRing;
	}
	public int getSetColorRingPermission()
	{
		return mSetColorRing;
	}
	
	/**
	 * Only the save and download fields go back to -1; post and color ring keep their values.
	 */
	public void reset()
	{
		mSaveDiyRing = -1;
		mDownloadRingring = -1;
	}
	public void setDownloadRingingPermission(int value)
	{
		mDownloadRingring = value;
	}
	public void setPostPermission(int value)
	{
		mPost = value;
	}
	
	public void setSaveRingPermission(int value)
	{
		mSaveDiyRing = value;
	}
	public void setSetColorRingPermission(int value)
	{
		mSetColorRing = value;
	}
	
	public void writeXML(XmlSerializer serializer) throws IOException
	{
		// The tag names are the ones parsePermission looks for, written in the order save,
		// download, release, color ring.
		ConfigXmlCodec.writeTextElement(serializer, String.valueOf(mSaveDiyRing), "saveringtone");
		ConfigXmlCodec.writeTextElement(serializer, String.valueOf(mDownloadRingring), "downloadringing");
		ConfigXmlCodec.writeTextElement(serializer, String.valueOf(mPost), "releasescript");
		ConfigXmlCodec.writeTextElement(serializer, String.valueOf(mSetColorRing), "setcolorring");
	}
}
