/*
 * Holds one or more pages of ring resource items for a rank or column query; merging a later page
 * appends its items after the ones already held.
 */
package com.iflytek.http.protocol.rank;

import com.iflytek.http.protocol.BasePageResult;
import com.iflytek.http.protocol.queryringreslist.RingResItem;

import java.util.ArrayList;

public class QueryRankOrColumnResResult extends BasePageResult {
    private static final long     serialVersionUID = 988646092001718857L;
    /**
     * 铃声资源内容列表
     */
    public ArrayList<RingResItem> mResItems        = new ArrayList<RingResItem>();

    /**
     * Returns null rather than throwing when index falls outside 0 to size minus one.
     */
    public RingResItem getItem (int index) {
        if (index < 0 || index >= mResItems.size()) {
            return null;
        }
        return mResItems.get(index);
    }

    public boolean isEmpty () {
        return (mResItems == null || mResItems.isEmpty());
    }

    @Override
    public void merge (BasePageResult result) {
        super.merge(result);
        // Items are added only when the other result is this same type and non-empty; the base
        // merge still runs for any result.
        if (result instanceof QueryRankOrColumnResResult) {
            QueryRankOrColumnResResult latest = (QueryRankOrColumnResResult) result;
            if (!latest.isEmpty()) {
                mResItems.addAll(latest.mResItems);
            }
        }
    }

    public int size () {
        return mResItems.size();
    }
}
