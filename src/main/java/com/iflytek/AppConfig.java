/*
 * Holds the app's global settings as mutable statics. The five fields after the marker comment
 * start with built-in defaults, and applyChannel replaces them from the channel name the APK
 * carries, so reading them before that call gives the defaults.
 */
package com.iflytek;

import android.content.Context;

import com.iflytek.utility.ArrayUtils;
import com.iflytek.utility.TextUtils2;

/**
 * 应用全局变量
 */
public class AppConfig {

    public static boolean debugMode = false;

    public static String serviceUrl = "http://client.service.example/ClientProxyService/";

    public static boolean proxyEnabled = true;

    public static boolean testMode = false;

    /* 以下字段从渠道号中获取 */
    public static String appId = "YOUR_APP_ID";

    public static String mscAppId = "YOUR_MSC_APP_ID";

    public static String productCode = "7265";

    public static boolean showAds = true;

    public static String adVersionCode = "KAT013";

    /** The channel the APK was built for, empty when it names none. */
    public static String CHANNEL = "";

    public static final String APP_NAME = "铃声";

    /**
     * Example: channel "m_a_p_1_v" sets mscAppId m, appId a, productCode p, showAds true and
     * adVersionCode v. A channel with any other number of parts sets only CHANNEL, and one that
     * TextUtils2.isEmpty accepts changes nothing.
     */
    public static void applyChannel(Context applicationContext) {
        String channel = ChannelReader.readChannelFromApk(applicationContext);
        if (!TextUtils2.isEmpty(channel)) {
            CHANNEL = channel;
            String[] params = channel.split("_");
            if (ArrayUtils.length(params) == 5) {
                mscAppId = params[0];
                appId = params[1];
                productCode = params[2];
                showAds = "1".equals(params[3]);
                adVersionCode = params[4];
            }
        }

    }
}
