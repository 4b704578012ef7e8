/*
 * Checks for wifi. A null context is replaced by the application context, and the result is true
 * when NetworkTypeUtils.getNetworkName returns "wifi" ignoring case, which includes its fallback
 * when no APN name is available.
 */
package com.iflytek.utility;

import android.content.Context;

import com.iflytek.ui.MyApplication;

/**
 * 网络相关工具类
 * 
 * 
 */
public class NetworkUtils {
    private static NetworkUtils instance = null;

    /**
     * 判断当前环境是否是Wifi环境
     * 
     * @return
     */
    public static boolean isWifiConnected(Context context) {
        boolean blnResult = false;
        if (context == null) {
            context = MyApplication.getInstance().getApplicationContext();
            if (context == null) {
                return blnResult;
            }
        }

        String strNetWorkName = NetworkTypeUtils.getNetworkName(context);
        if ("wifi".equalsIgnoreCase(strNetWorkName)) {
            blnResult = true;
        }

        return blnResult;
    }
}
