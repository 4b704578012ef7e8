package com.obtatec.pushclient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * Replacement of the push client SDK's agent (outside code that can't be had). register() asks the push
 * service of this package for registration (intent com.obtatec.cloud.intent.REGISTER with the
 * package name); the service answers with the broadcast com.obtatec.cloud.intent.REGISTRATION
 * (resultcode 1, registration_id), whose RID the agent stores, and with resultcode 3 after an
 * unregistration, which makes it forget the RID; getRid() reads the stored RID.
 */
public class PushAgent {

    public static final String ACTION_REGISTER = "com.obtatec.cloud.intent.REGISTER";
    public static final String ACTION_REGISTRATION = "com.obtatec.cloud.intent.REGISTRATION";
    private static final String PREFS = "push_agent";
    private static final String KEY_RID = "rid";

    final Context context;

    PushAgent(Context context) {
        this.context = context;
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                String rid = intent.getStringExtra("registration_id");
                if (intent.getIntExtra("resultcode", 0) == 1 && rid != null) {
                    prefs().edit().putString(KEY_RID, rid).apply();
                } else if (intent.getIntExtra("resultcode", 0) == 3) {
                    prefs().edit().remove(KEY_RID).apply();
                }
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_REGISTRATION);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /** asks the push service for registration */
    public void register() {
        Intent intent = new Intent(ACTION_REGISTER);
        intent.setPackage(context.getPackageName());
        intent.putExtra("packagename", context.getPackageName());
        context.startService(intent);
    }

    /** the stored RID, or null before registration */
    public String getRid() {
        return prefs().getString(KEY_RID, null);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
