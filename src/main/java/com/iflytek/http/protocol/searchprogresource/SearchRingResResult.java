/*
 * Holds one page, or several merged pages, of a ring search. Exact matches and related suggestions
 * are kept in two separate lists that the add methods, mergeResult and setRelateList append to.
 * Paging totals come from BasePageResult, and the stored match count lets the related total be
 * derived from them.
 */
package com.iflytek.http.protocol.searchprogresource;

import com.iflytek.http.protocol.BasePageResult;
import com.iflytek.http.protocol.queryringreslist.RingResItem;

import java.util.ArrayList;
import java.util.List;

public class SearchRingResResult extends BasePageResult {
    private ArrayList<RingResItem> mRingResList = new ArrayList<RingResItem>();  // 搜索出来的铃音列表
    private ArrayList<RingResItem> mRelateList = new ArrayList<RingResItem>();   // 联想的铃音列表
    private String mKeyWord;
    private int mMatchCount;
    private boolean mIsLabel = false;

    public void addMatchItem(RingResItem item) {
        mRingResList.add(item);
    }

    public void addRelateItem(RingResItem item) {
        mRelateList.add(item);
    }

    public String getKeyWord() {
        return mKeyWord;
    }

    public int getMatchCount() {
        return mMatchCount;
    }

    /**
     * Returns the live list, not a copy, so any change the caller makes alters this result.
     */
    public ArrayList<RingResItem> getMatchList() {
        return mRingResList;
    }

    public int getMatchSize() {
        return mRingResList.size();
    }

    public ArrayList<RingResItem> getRelateList() {
        return mRelateList;
    }

    public int getRelateSize() {
        return mRelateList.size();
    }

    /**
     * Every item beyond the matches is counted as related. For example, a total of 30 with
     * matchCount 12 gives 18. If the match count was never set it is 0, and the whole total counts
     * as related.
     */
    public int getRelateTotalCount() {
        return getTotal() - mMatchCount;
    }

    /**
     * Builds a new list on each call, with matches first and related items after, so edits to it
     * leave this result untouched.
     */
    public List<RingResItem> getResList() {
        List<RingResItem> list = new ArrayList<RingResItem>();
        list.addAll(mRingResList);
        list.addAll(mRelateList);
        return list;
    }

    public boolean isLabelResult() {
        return mIsLabel;
    }

    /**
     * Page fields are merged through the base class first. The other result's items are then
     * appended after this one's, in call order.
     */
    public void mergeResult(SearchRingResResult result) {
        super.merge(result);
        mRingResList.addAll(result.mRingResList);
        mRelateList.addAll(result.mRelateList);
    }

    public void setIsLabelResult(boolean isLabelResult) {
        mIsLabel = isLabelResult;
    }

    public void setKeyWord(String keyword) {
        this.mKeyWord = keyword;
    }

    /**
     * Any parse failure, such as "" or "12a", sets the count to 0 instead of throwing.
     */
    public void setMatchCount(String matchCount) {
        try {
            mMatchCount = Integer.parseInt(matchCount);
        } catch (Exception ex) {
            mMatchCount = 0;
        }
    }

    /**
     * Appends to the existing related list instead of replacing it.
     */
    public void setRelateList(ArrayList<RingResItem> ringResList) {
        mRelateList.addAll(ringResList);
    }
}
