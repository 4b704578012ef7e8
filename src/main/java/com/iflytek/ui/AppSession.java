package com.iflytek.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.iflytek.AppConfig;
import com.iflytek.http.protocol.loadconfig.ConfigInfo;

/**
 * The client's session: the config the server returned and the request URLs built from
 * {@link AppConfig#serviceUrl}.
 */
public class AppSession {

    private static final AppSession INSTANCE = new AppSession();

    private ConfigInfo configInfo;

    public static AppSession getInstance() {
        return INSTANCE;
    }

    public ConfigInfo getConfigInfo() {
        return configInfo;
    }

    public void setConfigInfo(ConfigInfo configInfo) {
        this.configInfo = configInfo;
    }

    /**
     * URL of request {@code name}: the service URL, the name, then the app, client version and
     * session id; {@code secure} and {@code json} ask for a secured call and a (gzipped) JSON reply.
     */
    public String buildRequestUrl(String name, boolean secure, boolean json) {
        String sid = configInfo == null ? null : configInfo.getSid();
        return AppConfig.serviceUrl + name + "?appid=" + AppConfig.appId + "&v=" + getVersion()
                + (sid == null ? "" : "&sid=" + sid) + (secure ? "&sec=1" : "") + (json ? "&fmt=json" : "");
    }

    public String getVersion() {
        MyApplication app = MyApplication.getInstance();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getDeviceId() {
        return Settings.Secure.getString(MyApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The session id the server gave with the config, null before it. */
    public String getSessionId() {
        return configInfo == null ? null : configInfo.getSid();
    }

    /** The kind of network in use: "wifi", "mobile" for any other, empty when there is none. */
    public String getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info == null ? "" : info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
