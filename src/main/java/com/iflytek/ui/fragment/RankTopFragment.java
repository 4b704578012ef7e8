/*
 * Shows the rank lists and, after a tap, the rings of one list; each comes first from
 * CacheForEverHelper and then from the server. A kept result goes through onHttpRequestCompleted
 * with type KEPT exactly like a reply, so the base class draws both the same way. onResult saves
 * only real replies and never saves a kept result again. topId links a rings reply to the list it
 * was asked for.
 */
package com.iflytek.ui.fragment;

import com.iflytek.cache.CacheForEverHelper;
import com.iflytek.http.protocol.evtstat.EvtData;
import com.iflytek.stat.RingStat;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.rank.RankTop;
import com.iflytek.http.protocol.rank.RankTopListProtocol;
import com.iflytek.http.protocol.rank.RankTopResProtocol;
import com.iflytek.http.protocol.rank.RankTopResResult;
import com.iflytek.http.protocol.rank.RankTopResult;

/**
 * 排行榜: the rank lists, then the rings of a tapped list; both are kept and shown from what was
 * kept until the server's reply comes.
 */
public class RankTopFragment extends RingListFragment {

    public RankTopFragment() {
        super(EvtData.PAGE_RANKTOP, EvtData.PAGE_RANKTOP_NAME, RingStat.PID_RANKTOP);
    }

    /** The rank list whose rings were asked for last. */
    private String topId;

    @Override
    protected void load() {
        RankTopResult kept = CacheForEverHelper.getRankTop();
        if (kept != null) {
            // drops the lists that expired; shown only if none did
            kept.updateList(true);
            if (kept.needShowCacheData()) {
                onHttpRequestCompleted(kept, KEPT);
            }
        }
        // The request is sent even after kept data was shown, so the server's reply replaces that
        // data.
        send(new RankTopListProtocol());
    }

    @Override
    protected void onResult(BaseResult result, int type) {
        // Any other result is handled as the rings reply of the list in topId.
        if (result instanceof RankTopResult) {
            if (type != KEPT) {
                CacheForEverHelper.saveRankTop((RankTopResult) result);
            }
            if (!((RankTopResult) result).isEmpty()) {
                for (RankTop top : ((RankTopResult) result).tops) {
                    adapter.add(top.name, top.desc, top);
                }
            }
        } else {
            if (type != KEPT) {
                CacheForEverHelper.saveRankTopRes(topId, (RankTopResResult) result);
            }
            adapter.addRings(((RankTopResResult) result).mResItems);
        }
    }

    @Override
    protected void onRowClick(Object item) {
        // Stored before the request is sent, so the reply is saved under this list's id; a later
        // tap replaces it.
        topId = ((RankTop) item).id;
        RankTopResResult kept = CacheForEverHelper.getRankTopRes(topId);
        if (kept != null) {
            // rowTapped is already set, so these kept rings push the rank lists onto the stack and
            // reset the flag; the server reply that follows then only replaces them and does not
            // stack another level.
            onHttpRequestCompleted(kept, KEPT);
        }
        send(new RankTopResProtocol(topId));
    }
}
