package com.iflytek.ui;

import android.app.Application;

import com.iflytek.AppConfig;

/**
 * 应用入口：保存全局实例，读取渠道参数。
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    /** The rate the recorder last opened the microphone at. */
    private int sampleRate;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppConfig.applyChannel(this);
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }
}
