/*
 * Plugs the app-list query into GoodAppFragment: the base class sends the protocol built here, and
 * the result it gets back is read as a QueryAppListResult to supply the app list.
 */
package com.iflytek.ui.fragment;

import com.iflytek.http.protocol.BaseProtocol;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.queryapplist.AppItem;
import com.iflytek.http.protocol.queryapplist.QueryAppListProtocol;
import com.iflytek.http.protocol.queryapplist.QueryAppListResult;

import java.util.List;

/**
 * The older app page: the server's app list.
 */
public class GoodAppFragment1 extends GoodAppFragment {

    @Override
    protected BaseProtocol createProtocol() {
        return new QueryAppListProtocol();
    }

    @Override
    protected List<AppItem> getApps(BaseResult result) {
        return ((QueryAppListResult) result).getAppList();
    }
}
