/*
 * Result of the ring status update, holding the recent-set flag and the cancel and download counts
 * that the parser fills.
 */
package com.iflytek.http.protocol.updateuserdownloadringstatus;

import com.iflytek.http.protocol.BaseResult;

public class UpdateUserDownloadRingStatusResult extends BaseResult{
	private static final long serialVersionUID = -7316592325092829859L;
	public boolean mIsSetColorRingRecent;
	public int mCancelTimes = 0;
	public int mDownloadTimes = 0;	
	/**
	 * A null argument throws NullPointerException. "0" in any case gives false, and every other
	 * string gives true.
	 */
	public void setColorRingStatuc(String statuc) {
		if (statuc.equalsIgnoreCase("0")) {
			mIsSetColorRingRecent = false;
		} else {
			mIsSetColorRingRecent = true;
		}
	}
}
