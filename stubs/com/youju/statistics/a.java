package com.youju.statistics;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the phone maker's statistics SDK that {@code utility.ThirdPartyBridge} reaches by
 * reflection: it keeps each call as a record ("init", "resume:Name", "pageStart:title", ...) in
 * memory so it can be read back with {@link #records()}.
 */
public final class a {

    private static final List<String> RECORDS = new ArrayList<String>();

    private a() {
    }

    public static synchronized List<String> records() {
        return new ArrayList<String>(RECORDS);
    }

    private static synchronized void record(String record) {
        RECORDS.add(record);
    }

    public static void init(Context context) {
        record("init");
    }

    public static void onResume(Context context) {
        record("resume:" + context.getClass().getName());
    }

    public static void onPause(Context context) {
        record("pause:" + context.getClass().getName());
    }

    public static void onPageStart(Activity activity, String pageTitle) {
        record("pageStart:" + pageTitle);
    }

    public static void onPageEnd(Activity activity, String pageTitle) {
        record("pageEnd:" + pageTitle);
    }
}
