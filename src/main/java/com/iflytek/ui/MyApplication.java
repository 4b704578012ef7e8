package com.iflytek.ui;

import android.app.Application;

import com.iflytek.AppConfig;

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
}
