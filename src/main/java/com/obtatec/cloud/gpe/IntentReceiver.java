/*
 * Filters system broadcasts and forwards only the supported ones to PushService. It starts the
 * service with a copy of the received intent, so the action and extras reach onStartCommand
 * unchanged. A null intent, an intent without an action, or any other action is only logged.
 */
package com.obtatec.cloud.gpe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obtatec.cloud.gpe.utils.Logger;

public class IntentReceiver extends BroadcastReceiver {
    private static final String TAG = IntentReceiver.class.getSimpleName();

    /**
     * Each of these five actions also has an entry in PushService's event table, so a forwarded
     * broadcast always resolves to a specific event type.
     */
    private static final String[] ACTIONS = { "android.intent.action.BOOT_COMPLETED",
            "android.intent.action.MY_PACKAGE_REPLACED", "android.net.conn.CONNECTIVITY_CHANGE", "android.intent.action.DOWNLOAD_COMPLETE",
            "android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED", };

    private boolean isSupportedAction(Intent intent) {
        if (intent == null) {
            return false;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        for (String elem : ACTIONS) {
            if (action.equals(elem)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info("" + intent);
        if (isSupportedAction(intent)) {
            // Copying the intent and then setting the class makes it an explicit service intent
            // that keeps the original action and extras.
            Intent serviceIntent = new Intent(intent);
            serviceIntent.setClass(context, PushService.class);
            context.startService(serviceIntent);
        } else {
            Logger.warn(TAG, "Can't receive this intent!");
        }
    }

}
