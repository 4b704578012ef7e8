/*
 * Listens to a logged-in connection and turns its close, close-on-error and login events into log
 * records. Each record is posted to the scheduler, so the logging runs on the scheduler's thread
 * and not on the connection's.
 */
package com.obtatec.cloud.gpe.core.connection.packet;

import xmpp.client.ConnectionListener;

import com.obtatec.cloud.gpe.core.platform.Scheduler;
import com.obtatec.cloud.gpe.core.platform.Settings;
import com.obtatec.cloud.gpe.utils.Logger;

/**
 * Attached to a logged-in connection: records in the log, on the scheduler's thread, when the
 * connection of this device and package closes (or logs in again).
 */
public class MessageHandler implements ConnectionListener {

    private static final String TAG = MessageHandler.class.getSimpleName();
    private final Settings sdkInfo;
    private final Scheduler scheduler;

    public MessageHandler(Settings sdkInfo, Scheduler scheduler) {
        this.sdkInfo = sdkInfo;
        this.scheduler = scheduler;
    }

    /**
     * The device id and package name are read when the task runs, not when it is posted. For
     * device d1 and package p, a close is logged as "d1#p: closed".
     */
    private void record(final String event) {
        scheduler.post(new Runnable() {
            @Override
            public void run() {
                Logger.record(TAG, sdkInfo.getDeviceId() + "#" + sdkInfo.getPackageName() + ": " + event);
            }
        });
    }

    @Override
    public void connectionClosed() {
        record("closed");
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        // The exception's toString text goes into the record.
        record("closed on error: " + e);
    }

    @Override
    public void loggedIn() {
        record("logged in");
    }
}
