package com.iflytek.ui;

import android.app.Activity;
import android.os.Bundle;

import com.iflytek.colltolistenring.R;

/**
 * 启动页。
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
    }
}
