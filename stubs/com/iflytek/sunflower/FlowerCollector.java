package com.iflytek.sunflower;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's analytics SDK: it keeps each call as a record ("pageStart:Name",
 * "resume:Name", "event:id:{params}", ...) in memory so it can be read back with {@link #records()}.
 */
public final class FlowerCollector {

    private static final List<String> RECORDS = new ArrayList<String>();

    private FlowerCollector() {
    }

    public static synchronized List<String> records() {
        return new ArrayList<String>(RECORDS);
    }

    private static synchronized void record(String record) {
        RECORDS.add(record);
    }

    public static void onResume(Context context) {
        record("resume:" + context.getClass().getName());
    }

    public static void onPause(Context context) {
        record("pause:" + context.getClass().getName());
    }

    public static void onPageStart(String page) {
        record("pageStart:" + page);
    }

    public static void onPageEnd(String page) {
        record("pageEnd:" + page);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        record("event:" + eventId + ":" + params);
    }
}
