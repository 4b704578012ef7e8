package com.iflytek.voiceads.dex;

import android.util.Log;

/**
 * Stand-in for the iFLYTEK ad SDK's logger.
 */
public class SDKLogger {

    public static void d(String msg) {
        Log.d("IFLYAd", msg);
    }
}
