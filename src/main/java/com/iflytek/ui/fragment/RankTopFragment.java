package com.iflytek.ui.fragment;

import com.iflytek.http.protocol.evtstat.EvtData;
import com.iflytek.stat.RingStat;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.rank.RankTop;
import com.iflytek.http.protocol.rank.RankTopListProtocol;
import com.iflytek.http.protocol.rank.RankTopResProtocol;
import com.iflytek.http.protocol.rank.RankTopResResult;
import com.iflytek.http.protocol.rank.RankTopResult;

/**
 * 排行榜: the rank lists, then the rings of a tapped list.
 */
public class RankTopFragment extends RingListFragment {

    public RankTopFragment() {
        super(EvtData.PAGE_RANKTOP, EvtData.PAGE_RANKTOP_NAME, RingStat.PID_RANKTOP);
    }

    @Override
    protected void load() {
        send(new RankTopListProtocol());
    }

    @Override
    protected void onResult(BaseResult result, int type) {
        if (result instanceof RankTopResult) {
            if (!((RankTopResult) result).isEmpty()) {
                for (RankTop top : ((RankTopResult) result).tops) {
                    adapter.add(top.name, top.desc, top);
                }
            }
        } else {
            adapter.addRings(((RankTopResResult) result).mResItems);
        }
    }

    @Override
    protected void onRowClick(Object item) {
        send(new RankTopResProtocol(((RankTop) item).id));
    }
}
