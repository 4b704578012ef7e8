/*
 * Holds the voice roles read from an XML reply. Each role has an id, name, picture URL and a list
 * of voice items, and each item names an audio action with its URLs and parameter. Parsing streams
 * over one shared XmlPullParser: VoiceModelRole.parse reads until its own end tag and hands each
 * voiceitem to VoiceModelItem.parse, which reads until the voiceitem end tag. The raw reply text
 * is kept beside the roles through setXML.
 */
package com.iflytek.http.protocol.queryvoicemodel;

import android.graphics.Bitmap;

import activity.iflytek.com.commonlib.util.XmlUtil;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.ui.create.VoiceChangeAdapter;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class QueryVoiceModelResult extends BaseResult
{
	private static final long serialVersionUID = -1862389312808379672L;
	List<VoiceModelRole> mModelRoleList;
	/**
	 * Action codes that VoiceModelItem compares with mAction as exact strings.
	 */
	public static String ACTION_NONE = "0";
	public static String ACTION_VOICE_CHANGE = "1";
	public static String ACTION_ADD_BACKGROUND = "2";
	public static String ACTION_ADD_PREFIX = "3";
	public static String ACTION_ADD_TAIL = "4";
	public static String ACTION_ADD_NEED_RESAMPLE_BG = "5";
	public static String ACTION_ADD_LOCAL_AUDIO = "6";
	
	private String mXML;
	
	public static class VoiceModelItem implements Serializable
	{
		private static final long serialVersionUID = 1L;
		
		public String mAction;
		public String mAudioUrl;
		public String mAudioUrl2;
		public String mVCParam;
		
		public static VoiceModelItem parse(XmlPullParser parser,String endTagName) throws IOException, XmlPullParserException
		{
			VoiceModelItem item = new VoiceModelItem();
			// Starts at the parser's current event, the opening voiceitem tag. That tag matches no
			// field name, so it is passed over.
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				String tag = parser.getName();
				if (eventType == XmlPullParser.START_TAG)
				{
					if ("action".equalsIgnoreCase(tag))
					{
						item.mAction = XmlUtil.readTextAfterTag(parser, tag);
					}
					else if ("audiourl".equalsIgnoreCase(tag))
					{
						item.mAudioUrl = XmlUtil.readTextAfterTag(parser, tag);
					}
					else if ("audiourl2".equalsIgnoreCase(tag))
					{
						item.mAudioUrl2 = XmlUtil.readTextAfterTag(parser, tag);
					}
					else if ("vcparam".equalsIgnoreCase(tag))
					{
						item.mVCParam = XmlUtil.readTextAfterTag(parser, tag);
					}
				}
				// Only the closing tag named endTagName stops the loop. The break comes before
				// parser.next(), so the parser is left on that end tag for the caller to move
				// past.
				if (eventType == XmlPullParser.END_TAG && 
						endTagName.equalsIgnoreCase(tag))
				{
					break;
				}
				eventType = parser.next();
			}
			return item;
		}
		
		public boolean isNull()
		{
			return ACTION_NONE.equals(mAction);
		}
		
		public boolean isVoiceChange()
		{
			// Action "1" alone is not enough: with vcparam "9" or "abc" this returns false.
			return ACTION_VOICE_CHANGE.equals(mAction) && isVoiceChangeParamsValid();
		}
		
		public boolean isAddBG()
		{
			return ACTION_ADD_BACKGROUND.equals(mAction);
		}
		
		public boolean isAddPrefix()
		{
			return ACTION_ADD_PREFIX.equals(mAction);
		}
		
		public boolean isAddTail()
		{
			return ACTION_ADD_TAIL.equals(mAction);
		}
		
		private boolean isVoiceChangeParamsValid()
		{
			// -1 remains when mVCParam is null or not a number, because the exception is
			// swallowed, and -1 falls outside the accepted range of 1 to 8.
			int vcParam = -1;
			try
			{
				vcParam = Integer.parseInt(mVCParam);
			}
			catch(Exception e)
			{
			}
			return vcParam >= 1 && vcParam <= 8;
		}
	}
	
	public static class VoiceModelRole implements VoiceChangeAdapter.VoiceChangeDataInterface,Serializable
	{
		public String mId;
		public String mName;
		public String mPicUrl;
		public ArrayList<VoiceModelItem> mParams;
		
		private Bitmap mBitmap;
		
		public VoiceModelRole()
		{
			mParams = new ArrayList<VoiceModelItem>();
		}
		
		public static VoiceModelRole parse(XmlPullParser parser,String endTagName) throws IOException, XmlPullParserException
		{
			VoiceModelRole role = new VoiceModelRole();
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				String tag = parser.getName();
				if (eventType == XmlPullParser.START_TAG)
				{
					if ("id".equalsIgnoreCase(tag))
					{
						role.mId = XmlUtil.readTextAfterTag(parser, tag);
					}
					else if ("name".equalsIgnoreCase(tag))
					{
						role.mName = XmlUtil.readTextAfterTag(parser, tag);
					}
					else if ("picurl".equalsIgnoreCase(tag))
					{
						role.mPicUrl = XmlUtil.readTextAfterTag(parser, tag);
					}
					else if ("voiceitem".equalsIgnoreCase(tag))
					{
						// Each nested voiceitem is read fully by VoiceModelItem.parse. The
						// voiceitem end tag does not stop this loop, because the role's end name
						// differs.
						role.mParams.add(VoiceModelItem.parse(parser, tag));
					}
				}
				if (eventType == XmlPullParser.END_TAG && 
						endTagName.equalsIgnoreCase(tag))
				{
					break;
				}
				eventType = parser.next();
			}
			return role;
		}
		
		public boolean isTheSame(VoiceModelRole another)
		{
			// A role with a null id never matches anything, not even another role with a null id.
			if (another == null || mId == null)
			{
				return false;
			}
			return mId.equals(another.mId);
		}

		@Override
		public Bitmap getBitmap()
		{
			return mBitmap;
		}

		@Override
		public int getId()
		{
			// Throws NumberFormatException when mId is null or not an integer.
			return Integer.parseInt(mId);
		}

		@Override
		public String getPicName()
		{
			return mPicUrl;
		}

		@Override
		public int getPicType()
		{
			return 1;
		}

		@Override
		public String getTitle()
		{
			return mName;
		}

		@Override
		public void setBitmap(Bitmap bm)
		{
			mBitmap = bm;
		}
	}
	
	public QueryVoiceModelResult()
	{
		mModelRoleList = new ArrayList<VoiceModelRole>();
	}
	
	public void setXML(String xml)
	{
		mXML = xml;
	}
	
	public String getXML()
	{
		return mXML;
	}
	
	public void addRole(VoiceModelRole role)
	{
		// Null roles are dropped, so getRoleCount counts only real roles.
		if (role != null)
		{
			mModelRoleList.add(role);
		}
	}
	
	public int getRoleCount()
	{
		return mModelRoleList.size();
	}
	
	public List<VoiceModelRole> getRoleList()
	{
		// Returns the internal list itself, so changes made by the caller also change this result.
		return mModelRoleList;
	}
}
