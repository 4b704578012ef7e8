package com.iflytek.ui;

import com.iflytek.AppConfig;

import java.io.IOException;

import standin.AppServerStandIn;
import standin.ServerHost;

/**
 * Robolectric creates this in place of MyApplication in the tests and the start command: the
 * app's servers are the stand-ins on this machine.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        // onCreate cannot throw a checked exception, so a failure to start the server surfaces as
        // an IllegalStateException while the application is being created.
        try {
            AppConfig.serviceUrl = ServerHost.start() + AppServerStandIn.PATH;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
