/*
 * Holds one page of album ring items on top of the base paging fields, gives bounds-checked access
 * to single items, and lets later pages be appended.
 */
package com.iflytek.http.protocol.queryalbumres;

import com.iflytek.http.protocol.BasePageResult;
import com.iflytek.http.protocol.queryringreslist.RingResItem;

import java.util.ArrayList;
import java.util.List;

public class QueryAlbumResResult extends BasePageResult {

	public List<RingResItem> mRingList;

	/**
	 * Returns null instead of throwing when the list is missing or the index is outside 0 to size
	 * minus one.
	 */
	public RingResItem getItem(int index) {
		if (mRingList != null && index >= 0 && index < mRingList.size()) {
			return mRingList.get(index);
		}
		return null;
	}
	
	@Override
	public void merge(BasePageResult result) {
		super.merge(result);
		if (result instanceof QueryAlbumResResult && ((QueryAlbumResResult) result).mRingList != null) {
			if (mRingList == null) {
				mRingList = new ArrayList<RingResItem>();
			}
			mRingList.addAll(((QueryAlbumResResult) result).mRingList);
		}
	}

	public int size() {
		return mRingList == null ? 0 : mRingList.size();
	}

}
