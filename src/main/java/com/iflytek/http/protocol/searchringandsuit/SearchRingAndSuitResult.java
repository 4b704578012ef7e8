/*
 * Carries one ring-and-suit search reply. It holds paging from BasePageResult, the ring and suit
 * lists with their separate counts, and the search metadata returned in the reply, and the parser
 * writes its public fields directly. isKeyWord and isSameKeyStr compare this result's stored
 * keyword fields with given values, and hasMore combines the base paging flag with the total, the
 * suit count and a page size.
 */
package com.iflytek.http.protocol.searchringandsuit;

import com.iflytek.http.protocol.BasePageResult;
import com.iflytek.http.protocol.queryhomeres.SuitItem;
import com.iflytek.http.protocol.queryringreslist.RingResItem;
import com.iflytek.utility.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchRingAndSuitResult extends BasePageResult {
    private static final long serialVersionUID = -7411058955504407249L;
    public String mFine;
    public List<RingResItem> mRingList = new ArrayList<RingResItem>();

    public int mRingCount;

    public String mSearchSid;
    public String mSearchType;
    public List<SuitItem> mSuitList = new ArrayList<SuitItem>();
    public int mSuitCount;
    public String mKeyWord;
    public String mKeyStr;
    public String mSong;
    public String mSinger;

    public String mVssid;
    public String mVslog;

    public void addRing(RingResItem ring) {
        mRingList.add(ring);
    }

    public void addRingList(List<RingResItem> list) {
        mRingList.addAll(list);
    }

    public void addSuit(SuitItem suit) {
        mSuitList.add(suit);
    }

    public void addSuitList(List<SuitItem> list) {
        mSuitList.addAll(list);
    }

    /**
     * 获取铃音列表个数
     */
    public int getRingListSize() {
        return mRingList.size();
    }

    /**
     * 判断铃音和精品铃音是否有更多数据
     *
     * @param pageSize
     */
    public boolean hasMore(int pageSize) {
        // More pages exist if the base flag says so or if the total minus the suit count exceeds
        // the page size. For example, total 50, mSuitCount 10 and pageSize 30 give 40 > 30, so the
        // result is true.
        return super.hasMore() || (getTotal() - mSuitCount > pageSize);

    }

    /**
     * Keyword, singer and song must all match through StringUtils.isSameText for the result to
     * count as the same search.
     */
    public boolean isKeyWord(String keyWord, String singer, String song) {
        return StringUtils.isSameText(mKeyWord, keyWord)
                && StringUtils.isSameText(mSinger, singer)
                && StringUtils.isSameText(mSong, song);
    }

    public boolean isSameKeyStr(String keyStr) {
        // A null on either side gives false, even when both are null; otherwise the comparison
        // ignores case.
        if (keyStr != null && mKeyStr != null)
            return keyStr.equalsIgnoreCase(mKeyStr);
        else return false;
    }

    /**
     * 获取铃音的个数
     */
    public int ringSize() {
        // The list is a public field and can be set to null from outside, so null is reported as 0
        // items.
        return mRingList == null ? 0 : mRingList.size();

    }

    public void setKeyWord(String keyword) {
        mKeyWord = keyword;
    }

    /**
     * 获取精品铃音的个数
     */
    public int suitSize() {
        return mSuitList == null ? 0 : mSuitList.size();
    }
}
