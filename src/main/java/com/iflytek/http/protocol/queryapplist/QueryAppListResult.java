/*
 * Collects parsed application entries for one or more pages, appending each new page's items after
 * the base paging data is merged.
 */
package com.iflytek.http.protocol.queryapplist;

import com.iflytek.http.protocol.BasePageResult;

import java.util.ArrayList;
import java.util.List;

public class QueryAppListResult extends BasePageResult {
    private static final long serialVersionUID = 1L;

    private List<AppItem> mAppList = new ArrayList<AppItem>();

    public void addAppItem(AppItem ringItem) {
        mAppList.add(ringItem);
    }

    public List<AppItem> getAppList() {
        return mAppList;
    }

    public boolean isEmpty() {
        return mAppList.isEmpty();
    }

    /**
     * result must not be null; its items go after this list's current ones, keeping page order.
     */
    public void mergeResult(QueryAppListResult result) {
        merge(result);
        mAppList.addAll(result.getAppList());
    }
}
