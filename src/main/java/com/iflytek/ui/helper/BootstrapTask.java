/*
 * Runs once: it sends the load-config request tagged with the channel and, when it can be read,
 * the phone's line number, and at the same time asks the background service for the server and
 * import configs. The config reply arrives in onHttpRequestCompleted, where a successful
 * ConfigInfo becomes the session's config. Only a logged-in config goes on to the user's details,
 * the ring status and the push account update. Errors are ignored, and the session then has no
 * config from this load.
 */
package com.iflytek.ui.helper;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.iflytek.AppConfig;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.HttpRequestListener;
import com.iflytek.http.protocol.RequestExecutor;
import com.iflytek.http.protocol.loadconfig.ConfigInfo;
import com.iflytek.http.protocol.loadconfig.LoadConfigProtocol;
import com.iflytek.ui.AppSession;
import com.iflytek.ui.KuRingManagerService;
import com.iflytek.ui.MyApplication;

/**
 * The app's first load: the config from the app's server, for the phone's own number, into the
 * session; then, when it names a user, that user's details and ring status through the background
 * service, and the push registration bound to that user. The server's configs and import settings
 * are asked at the same start.
 */
public class BootstrapTask implements Runnable, HttpRequestListener {

    public static BootstrapTask create() {
        return new BootstrapTask();
    }

    @Override
    public void run() {
        Context context = MyApplication.getInstance();
        LoadConfigProtocol load = new LoadConfigProtocol();
        load.setDownFrom(AppConfig.CHANNEL);
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            load.setLoginCaller(tm.getLine1Number());
        } catch (SecurityException e) {
            // without phone permission the config is loaded for no one
        }
        RequestExecutor.execute(load, this, load.buildPayload(), context);
        // These two queries start right away and do not wait for the config reply.
        KuRingManagerService.queryServerConfigs(context);
        KuRingManagerService.queryImportConfigs(context);
    }

    @Override
    public void onHttpRequestCompleted(BaseResult result, int type) {
        // A result of another type, or one marked unsuccessful, changes nothing.
        if (result instanceof ConfigInfo && result.requestSuccess()) {
            ConfigInfo config = (ConfigInfo) result;
            AppSession.getInstance().setConfigInfo(config);
            // These calls come after setConfigInfo, and the user id passed to the details query
            // comes from this config.
            if (config.isLogin()) {
                KuRingManagerService.queryUserInfo(MyApplication.getInstance(), config.getUserId());
                KuRingManagerService.queryBliStatus(MyApplication.getInstance());
                KuRingManagerService.updateBaiduPushAccount(MyApplication.getInstance());
            }
        }
    }

    @Override
    public void onHttpRequestError(int errorCode, int type, String url) {
    }
}
