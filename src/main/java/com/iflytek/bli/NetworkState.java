/*
 * True only when AppSession's network type is "wifi", ignoring case; any other value, null
 * included, gives false.
 */
package com.iflytek.bli;

import com.iflytek.ui.AppSession;

/**
 * The kind of network the app is on.
 */
public class NetworkState {

    public static boolean isWifi() {
        return "wifi".equalsIgnoreCase(AppSession.getInstance().getNetworkType());
    }
}
