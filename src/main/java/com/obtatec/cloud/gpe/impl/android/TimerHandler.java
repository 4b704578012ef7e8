/*
 * Gives the core the system time and holds at most one receiver for date and clock changes,
 * replacing the previous one on each setLogListener call.
 */
package com.obtatec.cloud.gpe.impl.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.obtatec.cloud.gpe.core.platform.Clock;

/**
 * The platform's clock; tells the log listener when the date or the clock changes.
 */
public class TimerHandler implements Clock {

    private final Context context;
    private BroadcastReceiver logListener;

    public TimerHandler(Context context) {
        this.context = context;
    }

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public void setLogListener(BroadcastReceiver listener) {
        // Unregisters any earlier listener first, so two listeners never receive the same change.
        release();
        logListener = listener;
        IntentFilter filter = new IntentFilter(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        context.registerReceiver(listener, filter);
    }

    public void release() {
        // A second call, or a call with no listener set, does nothing.
        if (logListener != null) {
            context.unregisterReceiver(logListener);
            logListener = null;
        }
    }
}
