/*
 * onCreate stores the instance that other classes reach through getInstance, then sets up the
 * channel, image loading, caches and statistics, and registers two listeners. ScreenList keeps the
 * screens list in step with activity creation and destruction. UpgradeCancelReceiver finishes
 * every listed screen when a forced upgrade is cancelled. The rest holds app-wide values: the
 * configs, first read from the lasting cache, the import settings, the scene and the cached MAC
 * address.
 */
package com.iflytek.ui;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.iflytek.AppConfig;
import com.iflytek.cache.CacheFileManager;
import com.iflytek.cache.CacheForEverHelper;
import com.iflytek.cache.CacheManager;
import com.iflytek.http.protocol.loadconfig.ConfigInfo;
import com.iflytek.http.protocol.queryconfigs.QueryConfigsResult;
import com.iflytek.http.protocol.queryimports.QueryImportResult;
import com.iflytek.utility.FrescoHelper;
import com.iflytek.utility.ThirdPartyBridge;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：保存全局实例，读取渠道参数。
 */
public class MyApplication extends Application {

    /**
     * Null until onCreate runs, so getInstance callers that run earlier get null.
     */
    private static MyApplication instance;
    /** The rate the recorder last opened the microphone at. */
    private int sampleRate;

    /** Style of the last import pop-up shown (1 to 3), so the next random one differs. */
    public int windowStyle;

    private QueryConfigsResult queryConfigsResult;

    /**
     * Final and never replaced; callers update its fields in place.
     */
    private final QueryImportResult queryImportResult = new QueryImportResult();

    private String scene;

    /** The app's screens that are open; a cancelled forced upgrade closes them all. */
    private final List<Activity> screens = new ArrayList<Activity>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so that getInstance already answers during the rest of onCreate.
        instance = this;
        AppConfig.applyChannel(this);
        FrescoHelper.initFresco(this);
        CacheManager.init(this);
        CacheFileManager.init(this);
        // The configs start as the lasting cache's copy until setQueryConfigsResult replaces them.
        queryConfigsResult = CacheForEverHelper.getConfigs();
        ThirdPartyBridge.initStatistics(this);
        registerActivityLifecycleCallbacks(new ScreenList());
        // The receiver stays registered for the app's lifetime; nothing here unregisters it.
        registerReceiver(new UpgradeCancelReceiver(), new IntentFilter("onCancleUpgrade"));
    }

    /** The Wi-Fi MAC address, read once and kept in the lasting cache. */
    public String getMac() {
        String mac = CacheForEverHelper.getMacAddr();
        // Only a missing cached value leads to a read from WifiManager; the result, null included,
        // is then passed to the cache.
        if (mac == null) {
            WifiInfo info = ((WifiManager) getSystemService(WIFI_SERVICE)).getConnectionInfo();
            mac = info == null ? null : info.getMacAddress();
            CacheForEverHelper.saveMacAddr(mac);
        }
        return mac;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    /** Credits coins the server awarded to the logged-in account. */
    public void addMoney(int money) {
        ConfigInfo config = AppSession.getInstance().getConfigInfo();
        // Without a config or account info the award is dropped. Example: mMoney 100 and
        // addMoney(20) give 120; a negative amount subtracts.
        if (config != null && config.getAccountInfo() != null) {
            config.getAccountInfo().mMoney += money;
        }
    }

    public QueryConfigsResult getQueryConfigsResult() {
        return queryConfigsResult;
    }

    public void setQueryConfigsResult(QueryConfigsResult result) {
        queryConfigsResult = result;
    }

    /** The server's import (upgrade prompt) settings; empty until loaded. */
    public QueryImportResult getQueryImportResult() {
        return queryImportResult;
    }

    /** Where the user acts from, sent with likes; null when not known. */
    public String getScene() {
        return scene;
    }

    /**
     * GioneeAPI's "onCancleUpgrade": a forced upgrade the user cancels closes the app's screens, as
     * that version may not go on without it. The check result shares the action and alone carries
     * "state".
     */
    private class UpgradeCancelReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra defaults to false, so intents without isForceMode are ignored.
            if (intent.getBooleanExtra("isForceMode", false) && !intent.hasExtra("state")) {
                // finish() only schedules destruction, so onActivityDestroyed removes the screens
                // after this loop ends rather than during it.
                for (Activity screen : screens) {
                    screen.finish();
                }
            }
        }
    }

    private class ScreenList implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Every activity of the process is added, whatever its class, and stays listed until
            // its onActivityDestroyed.
            screens.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            screens.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
