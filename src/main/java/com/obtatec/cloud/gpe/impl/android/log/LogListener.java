/*
 * Re-runs PushConfig.initialize on each broadcast it gets, through TimerHandler's registration for
 * date and clock changes.
 */
package com.obtatec.cloud.gpe.impl.android.log;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obtatec.cloud.gpe.PushConfig;

/**
 * When the date or the clock changes, sets the SDK's log up again, so a saved log starts a file
 * named with the new date.
 */
public class LogListener extends BroadcastReceiver {

    private final Context context;

    public LogListener(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        // Uses the context kept from the constructor, not the one the broadcast passes.
        PushConfig.initialize(context);
    }
}
