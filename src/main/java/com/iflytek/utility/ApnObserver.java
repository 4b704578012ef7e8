/*
 * Each change notification, delivered on the given handler, makes the ProxyManager instance for
 * the stored context re-evaluate its proxy, whatever selfChange says.
 */
package com.iflytek.utility;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

/**
 * 首选 APN 变化时让 ProxyManager 按新网络重设代理
 */
public class ApnObserver extends ContentObserver {

    private final Context context;

    public ApnObserver(Context context, Handler handler) {
        super(handler);
        this.context = context;
    }

    @Override
    public void onChange(boolean selfChange) {
        ProxyManager.initAndGetInstance(context).onNetworkChanged();
    }
}
