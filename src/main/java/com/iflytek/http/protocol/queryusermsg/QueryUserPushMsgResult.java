/*
 * Holds one page of a user's push messages, along with an author and a remaining-rewards string.
 * Each message is a wrapper built from one JSON object. The wrapper constructor copies only the
 * keys that are present, so a missing key leaves its field null, or true for the read flag.
 */
package com.iflytek.http.protocol.queryusermsg;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.http.protocol.BasePageResult;
import com.iflytek.http.protocol.pushmsg.BaiduPushMessage;
import com.iflytek.http.protocol.queryhomeres.AuthorItem;
import com.iflytek.utility.TextUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QueryUserPushMsgResult extends BasePageResult
{

	private static final long serialVersionUID = 1L;
	public List<BaiduUserPushMessageWrapper> mMessageList;
	public AuthorItem mAuthor;
	public String mRemainRewards;
	
	public QueryUserPushMsgResult()
	{
		// The list is created here so that addMessage, isEmpty and size work on a fresh result
		// without null checks.
		mMessageList = new ArrayList<BaiduUserPushMessageWrapper>();
	}
	
	public void addMessage(BaiduUserPushMessageWrapper msg)
	{
		mMessageList.add(msg);
	}
	
	public boolean isEmpty()
	{
		return mMessageList.isEmpty();
	}
	
	public int size()
	{
		return mMessageList.size();
	}
	
	
	/**
	 * 放在用户消息列表里每条消息的包装类
	 */
	public static class BaiduUserPushMessageWrapper implements Serializable
	{
		private static final long serialVersionUID = 1L;
		
		public String mPushMessageID;//消息ID
		public String mType;//类型
		public String mMessageType;//消息类别
		public String mCreatedTime;
		public BaiduPushMessage mMessage;
		/**
		 * Starts true, so a message with no readstatus key counts as read. When the key exists,
		 * only the exact string "1" counts as read, so "0" or "true" give false.
		 */
		public boolean mIsRead=true;//是否已读
		
		public AuthorItem mSendAuthor;//记录发送人信息
		public BaiduUserPushMessageWrapper(){};
		public BaiduUserPushMessageWrapper(JSONObject json)
		{
			if(json.containsKey("pushmsgid"))
			{
				mPushMessageID = json.getString("pushmsgid");
			}
			if(json.containsKey("type"))
			{
				mType = json.getString("type");
			}
			if(json.containsKey("msgtype"))
			{
				mMessageType = json.getString("msgtype");
			}
			if(json.containsKey("createdtime"))
			{
				mCreatedTime = json.getString("createdtime");
			}
			if(json.containsKey("readstatus"))
			{
				mIsRead = "1".equals(json.getString("readstatus"));
			}
			if(json.containsKey("content"))
			{
				// Content may arrive as a nested object or as a JSON string. getJSONObject is
				// tried first; if it throws, the same value is read as text and parsed, so either
				// form fills mMessage. If both attempts fail, mMessage stays null.
				try
				{
					JSONObject content = json.getJSONObject("content");
					if(content!=null)
					{
						mMessage = new BaiduPushMessage(content);
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
					try
					{
						String jsonStr = json.getString("content");
						if(TextUtils2.isNotEmpty(jsonStr))
						{
							JSONObject cntJsobj = JSONObject.parseObject(jsonStr);
							mMessage = new BaiduPushMessage(cntJsobj);
						}
					}
					catch(Exception e1)
					{
						e1.printStackTrace();
					}
				}
				
				
			}
			if(json.containsKey("sendauthor"))
			{
				// Unlike content, sendauthor is read outside any try block, so an exception here
				// propagates out of this constructor.
				mSendAuthor = new AuthorItem(json.getJSONObject("sendauthor"));
			}
		}
	}
}
