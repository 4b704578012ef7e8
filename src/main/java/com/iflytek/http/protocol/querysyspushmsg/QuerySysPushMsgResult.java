/*
 * Holds the system push messages parsed from a query reply, on top of the paging fields of
 * BasePageResult. Each BaiduSystemPushMessageWrapper is built from one JSON element. Its id,
 * system type, start and end times and message type are copied as strings. Its content becomes a
 * BaiduPushMessage, which supplies the title and description. A display start date is derived
 * lazily from the start time and cached.
 */
package com.iflytek.http.protocol.querysyspushmsg;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.http.protocol.BasePageResult;
import com.iflytek.http.protocol.pushmsg.BaiduPushMessage;
import com.iflytek.utility.TextUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuerySysPushMsgResult extends BasePageResult{

	private static final long serialVersionUID = 1L;
	/**
	 * Filled by the parser through addMessage, in reply order.
	 */
	public List<BaiduSystemPushMessageWrapper> mMessageList = new ArrayList<BaiduSystemPushMessageWrapper>();
	public void addMessage(BaiduSystemPushMessageWrapper wrapper){
		mMessageList.add(wrapper);
	}
	
	public boolean isEmpty() {
		return mMessageList.isEmpty();
	}
	
	public int size() {
		return mMessageList.size();
	}
	
	public static class BaiduSystemPushMessageWrapper implements Serializable{
		private static final long serialVersionUID = 1L;
		public String mSystemType;
		public String mPushMessageID;
		public String mFormatPushStartTime;
		public String mPushStartTime;
		public String mPushEndTime;
		public String mMessageType;
		public BaiduPushMessage mMessage;
		
		/**
		 * Leaves every field null.
		 */
		public BaiduSystemPushMessageWrapper(){}
		
		public BaiduSystemPushMessageWrapper(JSONObject sysPushMsgObject){
			if(sysPushMsgObject.containsKey("pushmsgid"))
				mPushMessageID = sysPushMsgObject.getString("pushmsgid");
			if(sysPushMsgObject.containsKey("systemtype"))
				mSystemType = sysPushMsgObject.getString("systemtype");
			if(sysPushMsgObject.containsKey("pushstarttime"))
				mPushStartTime = sysPushMsgObject.getString("pushstarttime");
			if(sysPushMsgObject.containsKey("pushendtime"))
				mPushEndTime = sysPushMsgObject.getString("pushendtime");
			if(sysPushMsgObject.containsKey("msgtype"))
				mMessageType = sysPushMsgObject.getString("msgtype");		
			if (sysPushMsgObject.containsKey("content")){
				// content may be a nested object or text holding JSON, and the object read is
				// tried first.
				try {
					JSONObject content = sysPushMsgObject.getJSONObject("content");
					if(content != null)
						mMessage = new BaiduPushMessage(content);						
				} catch (Exception e) {
					// content may come as a JSON string instead of an object
					String contentText = sysPushMsgObject.getString("content");
					if(TextUtils2.isNotEmpty(contentText)){
						JSONObject content = JSONObject.parseObject(contentText);
						if(content != null)
							mMessage = new BaiduPushMessage(content);
					}		
				}
			}		
		}
		
		public String getTitle(){
			return mMessage != null ? mMessage.getTitle() : null;
		}
		
		public String getDescription(){
			return mMessage != null ?mMessage.getDescription() :null;
		}
		
		public String getFormatStartDate() {
			
			// Cached after the first non-null result. While the start time is null, each call
			// recomputes and returns null.
			if (mFormatPushStartTime == null) {
				mFormatPushStartTime = formatStartDate();
			}
			return mFormatPushStartTime;
		}
		
		private String formatStartDate() {
			if (mPushStartTime == null) {
				return null;
			}
			
			String result = mPushStartTime;
			// Keeps the text before the first space, so "A B" gives "A". With no space, or a space
			// at index 0, the whole start time is returned.
			int spaceIndex = mPushStartTime.indexOf(" ");
			if (spaceIndex > 0) {
				result = mPushStartTime.substring(0, spaceIndex);
			} 
			return result;
		}
	}
	
}
