/*
 * Holds one page of system messages and a count of new messages. merge combines pages by appending
 * the other page's messages and taking its count, and setNewCount turns the count from text into
 * an int.
 */
package com.iflytek.http.protocol.querysysmessage;

import com.iflytek.http.protocol.BasePageResult;

import java.util.ArrayList;
import java.util.List;

public class QuerySystemMessageResult extends BasePageResult {
	
	public String mXml;
	
	private int mNewCount = 0;
	
	private List<SystemMessage> mMessageList = new ArrayList<SystemMessage>();
	
	public void addItem(SystemMessage message) {
		mMessageList.add(message);
	}
	
	public List<SystemMessage> getList() {
		return mMessageList;
	}
	
	public int getNewCount() {
		return mNewCount;
	}
	
	public boolean isEmpty() {
		return mMessageList.isEmpty();
	}
	
	@Override
	public void merge(BasePageResult result) {
		// Only a result of the same type is merged. Any other type is ignored entirely, including
		// the paging fields that super.merge would copy.
		if (result instanceof QuerySystemMessageResult) {
			QuerySystemMessageResult messageResult = (QuerySystemMessageResult) result;
			super.merge(result);
			// The count is replaced, not added, so the most recently merged page sets it.
			mNewCount = messageResult.mNewCount;
			mMessageList.addAll(messageResult.mMessageList);
		}
	}
	
	public void setNewCount(String newCount) {
		try {
			// Null or non-numeric text, such as "abc", throws here and leaves the count at 0.
			mNewCount = Integer.parseInt(newCount);
		} catch (Exception e) {
			mNewCount = 0;
		}
	}
	
	public int size() {
		return mMessageList.size();
	}
}
