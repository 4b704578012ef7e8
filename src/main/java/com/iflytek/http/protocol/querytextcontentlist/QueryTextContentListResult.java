/*
 * Collects text content items, each an id with its content text, for a cached query response;
 * addItem appends in order, and getTextContentList returns the list field itself rather than a
 * copy.
 */
package com.iflytek.http.protocol.querytextcontentlist;

import com.iflytek.http.protocol.HasCacheResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QueryTextContentListResult extends HasCacheResult {
	private List<TextContentItem> mList = new ArrayList<TextContentItem>();

	public void addItem(TextContentItem item) {
		mList.add(item);
	}

	public List<TextContentItem> getTextContentList() {
		return mList;
	}

	public int getTextContentListSize() {
		return mList.size();
	}

	public static class TextContentItem implements Serializable {
		public String mId;
		public String mContent;
	}
}
