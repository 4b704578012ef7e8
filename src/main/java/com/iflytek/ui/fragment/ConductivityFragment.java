/*
 * Reuses the app page with a single entry. The request asks for the import settings. getApps
 * stores the reply's imports on the application, then looks up the find entry and copies its
 * package, title, tips and link into one AppItem.
 */
package com.iflytek.ui.fragment;

import com.iflytek.http.protocol.BaseProtocol;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.queryapplist.AppItem;
import com.iflytek.http.protocol.queryimports.AppImport;
import com.iflytek.http.protocol.queryimports.QueryImportProtocol;
import com.iflytek.http.protocol.queryimports.QueryImportResult;
import com.iflytek.ui.MyApplication;

import java.util.Collections;
import java.util.List;

/**
 * The "find" tab in conduction style: the app the server leads "find" users to (the import
 * setting of type find), downloaded on a tap.
 */
public class ConductivityFragment extends GoodAppFragment {

    @Override
    protected BaseProtocol createProtocol() {
        return new QueryImportProtocol();
    }

    @Override
    protected List<AppItem> getApps(BaseResult result) {
        MyApplication.getInstance().getQueryImportResult().appImports = ((QueryImportResult) result).appImports;
        AppImport find = AppImport.getCurAppImport(AppImport.IMPORT_TYPE_FIND);
        AppItem item = new AppItem();
        item.mAppId = find.pgnm;
        item.mAppName = find.title;
        item.mAppDesc = find.tips;
        item.mLinkUrl = find.url;
        // A one-element list, so the page always shows exactly one app.
        return Collections.singletonList(item);
    }
}
