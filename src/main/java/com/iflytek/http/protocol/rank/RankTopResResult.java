/*
 * Holds one page of a leaderboard's ring items, with bounds-checked access and an emptiness check
 * that also counts a null list as empty.
 */
package com.iflytek.http.protocol.rank;

import com.iflytek.http.protocol.BasePageResult;
import com.iflytek.http.protocol.queryringreslist.RingResItem;

import java.util.ArrayList;

public class RankTopResResult extends BasePageResult {
    private static final long     serialVersionUID = 988646092001718857L;
    /**
     * 铃声资源内容列表
     */
    public ArrayList<RingResItem> mResItems        = new ArrayList<RingResItem>();

    /**
     * An index below 0, or at or past the size, returns null.
     */
    public RingResItem getItem(int index) {
        if (index < 0 || index >= mResItems.size()) {
            return null;
        }
        return mResItems.get(index);
    }

    public boolean isEmpty() {
        return (mResItems == null || mResItems.size() <= 0);
    }
}
