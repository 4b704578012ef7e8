/*
 * Fills the list with the recommended rings from the home columns query, sent with no column id,
 * the -1 the class passes and paging requested. Only mRecresItemList of the reply is read.
 */
package com.iflytek.ui.fragment;

import com.iflytek.http.protocol.evtstat.EvtData;
import com.iflytek.stat.RingStat;
import com.iflytek.control.gnactivity.QueryColRequest;
import com.iflytek.control.gnactivity.QueryColResResult;
import com.iflytek.http.protocol.BaseResult;

/**
 * 发现 (style 3): the recommended rings the home columns' reply brings.
 */
public class RecomRingTabFragment extends RingListFragment {

    public RecomRingTabFragment() {
        super(EvtData.PAGE_KURING, EvtData.PAGE_KURING_NAME, RingStat.PID_RECOMMEND);
    }

    @Override
    protected void load() {
        QueryColRequest request = new QueryColRequest(null, -1);
        request.setNeedPage(true);
        send(request);
    }

    @Override
    protected void onResult(BaseResult result, int type) {
        adapter.addRings(((QueryColResResult) result).mRecresItemList);
    }
}
