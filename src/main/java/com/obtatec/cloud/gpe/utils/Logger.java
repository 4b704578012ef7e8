package com.obtatec.cloud.gpe.utils;

import android.util.Log;

/**
 * The SDK's logger, with only the members the connection's files use here (issue 14 brings the
 * whole logger; at merge its file replaces this one).
 */
public final class Logger {
    private Logger() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String msg) {
        Log.i("PUSH", msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
