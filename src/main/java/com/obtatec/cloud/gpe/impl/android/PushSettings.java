/*
 * Reads the push settings from the private preferences file, falling back to values from the phone
 * and the package. getKey falls back to getDeviceId, and the account and app key fall back to the
 * package name, without storing these defaults; only the device id is written back, once it is
 * made.
 */
package com.obtatec.cloud.gpe.impl.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings.Secure;
import android.text.TextUtils;

import com.obtatec.cloud.gpe.core.platform.Settings;

import java.util.UUID;

/**
 * The settings in the preferences file "push_settings". The device id is made once (from the
 * phone's id, else at random) and kept; key, account and app key, while not set there, are the
 * device id and the package name.
 */
public class PushSettings implements Settings {

    private final Context context;
    private final boolean gpe;
    private final SharedPreferences prefs;

    public PushSettings(Context context, boolean gpe) {
        this.context = context;
        this.gpe = gpe;
        prefs = context.getSharedPreferences("push_settings", Context.MODE_PRIVATE);
    }

    @Override
    public boolean isGpe() {
        return gpe;
    }

    @Override
    public String getKey() {
        // The default argument is computed before the lookup, so every call runs getDeviceId and
        // may create and save the device id even when a key is stored.
        return prefs.getString("key", getDeviceId());
    }

    @Override
    public String getAccount() {
        return prefs.getString("account", getPackageName());
    }

    @Override
    public String getAppKey() {
        return prefs.getString("app_key", getPackageName());
    }

    @Override
    public synchronized String getDeviceId() {
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = Secure.getString(context.getContentResolver(), Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) {
                // A UUID without dashes, 32 hex characters, used when the system id is empty or
                // missing.
                id = UUID.randomUUID().toString().replace("-", "");
            }
            // commit writes synchronously, so the id is on disk before it is returned.
            prefs.edit().putString("device_id", id).commit();
        }
        return id;
    }

    @Override
    public String getPackageName() {
        return context.getPackageName();
    }
}
