/*
 * Shows the category tree as rows: one header row per category followed by one row per column,
 * built by onResult from either the kept copy or the server's reply. load shows the kept copy at
 * once, if it is still valid, and then asks the server; each server reply is kept again. Tapping a
 * column row asks for that column's rings, which the same onResult appends.
 */
package com.iflytek.ui.fragment;

import com.iflytek.cache.CacheForEverHelper;
import com.iflytek.http.protocol.evtstat.EvtData;
import com.iflytek.stat.RingStat;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.querycategorylist.Category;
import com.iflytek.http.protocol.querycategorylist.QueryCategoryListRequest;
import com.iflytek.http.protocol.querycategorylist.QueryCategoryListResult;
import com.iflytek.http.protocol.querycolumnlist.Column;
import com.iflytek.http.protocol.querycolumnres.QueryColumnResRequest;
import com.iflytek.http.protocol.querycolumnres.QueryColumnResResult;

/**
 * 分类: the categories with their columns, then the rings of a tapped column. The categories are
 * kept and shown from what was kept until the server's reply comes.
 */
public class CategoryFragmentV6 extends RingListFragment {

    public CategoryFragmentV6() {
        super(EvtData.PAGE_CATEGORY, EvtData.PAGE_CATEGORY_NAME, RingStat.PID_CATEGORY);
    }

    /** Columns asked for per category; the list keeps at most 6. */
    private static final int SUB_NUM = 6;

    @Override
    protected void load() {
        QueryCategoryListResult kept = CacheForEverHelper.getCategoryList();
        if (kept != null) {
            // drops the categories and columns that expired; shown only if none did
            kept.updateList(true);
            if (kept.needShowCacheData()) {
                // Fed through the normal reply path, tagged KEPT so that onResult does not store
                // it again.
                onHttpRequestCompleted(kept, KEPT);
            }
        }
        sendVolley(new QueryCategoryListRequest(SUB_NUM));
    }

    @Override
    protected void onResult(BaseResult result, int type) {
        if (result instanceof QueryCategoryListResult) {
            if (!((QueryCategoryListResult) result).isEmpty()) {
                for (Category category : ((QueryCategoryListResult) result).cats) {
                    // A header row carries no item; column rows carry their Column, which
                    // onRowClick casts back.
                    adapter.add(category.name, "", null);
                    for (Column column : category.cols) {
                        adapter.add(column.name, column.desc, column);
                    }
                }
            }
            if (type != KEPT) {
                CacheForEverHelper.saveCategoryResult((QueryCategoryListResult) result);
            }
        } else {
            // Any reply other than the category list is taken to be a column's rings.
            adapter.addRings(((QueryColumnResResult) result).wks);
        }
    }

    @Override
    protected void onRowClick(Object item) {
        send(new QueryColumnResRequest(((Column) item).id));
    }
}
