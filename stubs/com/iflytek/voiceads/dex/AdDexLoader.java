package com.iflytek.voiceads.dex;

import android.content.Context;

/**
 * Stand-in for the iFLYTEK ad SDK's engine loader, which loads the ad engine's classes from a dex
 * file in assets: here the engine's classes are the stand-ins compiled into the app.
 */
public class AdDexLoader {

    public static Class<?> loadAdClass(Context context, String className)
            throws ClassNotFoundException, NoSuchFieldException {
        return Class.forName(className);
    }
}
