package com.iflytek.sunflower;

import android.content.Context;

/**
 * Stand-in for the Sunflower analytics SDK (page and session statistics): it records nothing.
 */
public final class FlowerCollector {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
