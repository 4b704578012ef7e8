/*
 * A single eagerly made AppSession holds the server's ConfigInfo once setConfigInfo is called, and
 * the session id and uid readers answer null until then. buildRequestUrl joins AppConfig's static
 * values with the client version and session id into each request URL. The other getters read
 * device and network facts from platform services through the MyApplication instance on every
 * call, so they need that instance to exist. The getters wrapped in try blocks turn any failure
 * into null.
 */
package com.iflytek.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

import com.iflytek.AppConfig;
import com.iflytek.http.protocol.loadconfig.ConfigInfo;
import com.iflytek.utility.APNMgr;
import com.iflytek.utility.ConnectivityHelper;

/**
 * The client's session: the config the server returned and the request URLs built from
 * {@link AppConfig#serviceUrl}.
 */
public class AppSession {

    private static final AppSession INSTANCE = new AppSession();

    /**
     * Null until the first setConfigInfo; every reader in this class checks for that.
     */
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
        // Example: with no config yet, sid is null and the "&sid=" part is left out, so name
        // "login" with secure true and json false gives serviceUrl + "login?appid=" + appId +
        // "&v=" + version + "&sec=1".
        String sid = configInfo == null ? null : configInfo.getSid();
        return AppConfig.serviceUrl + name + "?appid=" + AppConfig.appId + "&v=" + getVersion()
                + (sid == null ? "" : "&sid=" + sid) + (secure ? "&sec=1" : "") + (json ? "&fmt=json" : "");
    }

    public String getVersion() {
        MyApplication app = MyApplication.getInstance();
        try {
            // Reads versionName afresh on every call; nothing is cached.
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
        int type = ConnectivityHelper.getInstance(MyApplication.getInstance()).getNetworkType();
        // A negative type means no active network; any type other than
        // ConnectivityManager.TYPE_WIFI, such as TYPE_MOBILE, is reported as "mobile".
        return type < 0 ? "" : type == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /** The product code: it ends the app's own broadcast actions (push clicks, login). */
    public String getAppCode() {
        return AppConfig.productCode;
    }

    public String getAppId() {
        return AppConfig.appId;
    }

    /** The client user id the server gave with the config, null before it. */
    public String getUid() {
        return configInfo == null ? null : configInfo.getUid();
    }

    /** The SIM's subscriber id; null without phone permission. */
    public String getImsi() {
        try {
            // Any exception, not only a missing permission, ends in null.
            return telephony().getSubscriberId();
        } catch (Exception e) {
            return null;
        }
    }

    /** The phone's device id; null without phone permission. */
    public String getImei() {
        try {
            return telephony().getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) MyApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The mobile access point's name; "wifi" when not on a mobile network. */
    public String getApn() {
        APNMgr.ApnInfo apn = APNMgr.getInstance(MyApplication.getInstance()).getCurrentApn();
        // No current APN is taken to mean Wi-Fi rather than no network.
        return apn == null ? "wifi" : apn.getApnName();
    }

    /** Version of the request protocol the client speaks. */
    public String getProtocolVersion() {
        return "1.0";
    }

    public String getOsId() {
        // Example: release "9" gives "android9", with no separator.
        return "android" + Build.VERSION.RELEASE;
    }

    /** The web view's own user agent (the page's, before the app appends its mark). */
    public String getUserAgent() {
        return WebSettings.getDefaultUserAgent(MyApplication.getInstance());
    }

    public String getLongitude() {
        Location location = lastLocation();
        // Each coordinate makes its own lastLocation call and comes back as the decimal string
        // String.valueOf prints, or null when no fix is known.
        return location == null ? null : String.valueOf(location.getLongitude());
    }

    public String getLatitude() {
        Location location = lastLocation();
        return location == null ? null : String.valueOf(location.getLatitude());
    }

    /** The last network location the phone knows; null without location permission. */
    private Location lastLocation() {
        try {
            LocationManager manager = (LocationManager) MyApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
            // Only the network provider is asked, and getLastKnownLocation gives null when that
            // provider has no fix yet; GPS fixes are not consulted.
            return manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            return null;
        }
    }
}
