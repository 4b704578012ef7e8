package com.iflytek.ui;

import android.app.Application;

import com.iflytek.AppConfig;
import com.iflytek.http.protocol.loadconfig.ConfigInfo;

/**
 * 应用入口：保存全局实例，读取渠道参数。
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppConfig.applyChannel(this);
    }

    /** Credits coins the server awarded to the logged-in account. */
    public void addMoney(int money) {
        ConfigInfo config = AppSession.getInstance().getConfigInfo();
        if (config != null && config.getAccountInfo() != null) {
            config.getAccountInfo().mMoney += money;
        }
    }
}
