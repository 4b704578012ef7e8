/*
 * Writes the source as an int under the key "source"; apply() returns at once and saves in the
 * background.
 */
package com.iflytek.ui.data;

import android.content.Context;

/** Where the client was last launched from (4: a push notification), kept in the app's preferences. */
public class LaunchSource {

    public static void save(Context context, int source) {
        context.getSharedPreferences("launch_source", Context.MODE_PRIVATE).edit().putInt("source", source).apply();
    }
}
