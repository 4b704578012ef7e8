/*
 * Lists the home columns: for each top column an optional name row controlled by an AppConfig
 * switch, then its child columns and its rings, and last the root's own rings. A tapped child
 * column of type Colres.WEB opens its link in KuRingCordovaActivity. Any other column is requested
 * from the server, and the same onResult draws the reply over the current list.
 */
package com.iflytek.ui.fragment;

import com.iflytek.http.protocol.evtstat.EvtData;
import com.iflytek.stat.RingStat;
import android.content.Intent;
import com.iflytek.control.gnpush.KuRingCordovaActivity;

import com.iflytek.config.AppConfig;
import com.iflytek.control.gnactivity.Colres;
import com.iflytek.control.gnactivity.QueryColRequest;
import com.iflytek.control.gnactivity.QueryColResResult;
import com.iflytek.http.protocol.BaseResult;

/**
 * 精选: the home columns (banner, featured rings, rank, album, categories); a tapped web banner
 * opens its page, any other column lists its own columns and rings.
 */
public class TaoRingTabFragment extends RingListFragment {

    public TaoRingTabFragment() {
        super(EvtData.PAGE_TAORING, EvtData.PAGE_TAORING_NAME, RingStat.PID_TAORING);
    }

    @Override
    protected void load() {
        send(new QueryColRequest(null, -1));
    }

    @Override
    protected void onResult(BaseResult result, int type) {
        Colres root = ((QueryColResResult) result).mColres;
        // A reply with no root column leaves the list empty.
        if (root == null) {
            return;
        }
        boolean showNames = AppConfig.getInstance(getActivity()).isShowTaoRingColumnName();
        if (!root.isEmpty()) {
            for (Colres column : root.cols) {
                if (showNames) {
                    // Name rows carry a null item, so tapping them does nothing.
                    adapter.add(column.name, "", null);
                }
                if (!column.isEmpty()) {
                    for (Colres child : column.cols) {
                        adapter.add(child.name, child.desc, child);
                    }
                }
                adapter.addRings(column.wks);
            }
        }
        adapter.addRings(root.wks);
    }

    @Override
    protected void onRowClick(Object item) {
        Colres column = (Colres) item;
        // A web column opens a page and sends no request.
        if (Colres.WEB.equals(column.type)) {
            startActivity(new Intent(getActivity(), KuRingCordovaActivity.class)
                    .putExtra("link_url", column.linkurl).putExtra("title", column.name));
        } else {
            // The column's id takes the place of the null used in the first request.
            send(new QueryColRequest(column.id, -1));
        }
    }
}
