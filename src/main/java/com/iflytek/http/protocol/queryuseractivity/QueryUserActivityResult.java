/*
 * Holds one or more pages of activity entries, plus enjoy and download counts, with paging fields
 * inherited from BasePageResult.
 */
package com.iflytek.http.protocol.queryuseractivity;

import com.iflytek.http.protocol.BasePageResult;
import com.iflytek.http.protocol.querydymlist.FriendsDymInfo;
import com.iflytek.utility.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询个人动态
 */
public class QueryUserActivityResult extends BasePageResult {
	private static final long serialVersionUID = 1L;
	private List<FriendsDymInfo> mDymList = new ArrayList<FriendsDymInfo>();
	private int mEnjoyCount;
	private int mDownloadCount;

	public QueryUserActivityResult() {

	}

	public void addItem(FriendsDymInfo item) {
		mDymList.add(item);
	}

	public int getDownloadCount() {
		return mDownloadCount;
	}

	public List<FriendsDymInfo> getDymList() {
		return mDymList;
	}

	public int getEnjoyCount() {
		return mEnjoyCount;
	}

	public FriendsDymInfo getItem(int index) {
		FriendsDymInfo item = null;
		// An index outside 0 to size minus 1 returns null instead of throwing.
		if (index >= 0 && index < this.size()) {
			item = mDymList.get(index);
		}
		return item;
	}

	public boolean isEmpty() {
		return mDymList.isEmpty();
	}

	/**
	 * Appends another page only when its page index differs from this one, so a null result or a
	 * second merge of the same page changes nothing; super.merge runs before the entries are
	 * appended.
	 */
	public void mergeInfo(QueryUserActivityResult result) {
		if (result != null && result.getPageIndex() != this.getPageIndex()) {
			super.merge(result);
			mDymList.addAll(result.getDymList());
		}
	}

	public void setDownloadCount(String count) {
		mDownloadCount = NumberUtils.parseInt(count, 0);
	}

	public void setEnjoyCount(String count) {
		mEnjoyCount = NumberUtils.parseInt(count);
	}

	public int size() {
		return mDymList.size();
	}

}
