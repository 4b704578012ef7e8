/*
 * Gives the core access to the host system's services. Core classes such as DownloadMonitor keep
 * one of these and fetch the store, the clock and the others from it on each use.
 */
package com.obtatec.cloud.gpe.core.platform;

import com.obtatec.cloud.gpe.broadcast.PushBroadcaster;

/**
 * Everything the push core takes from the system it runs on.
 */
public abstract class AbstractPlatform {

    public abstract Database getStore();

    public abstract Settings getSettings();

    public abstract Handler getHandler();

    public abstract Callback getRegistry();

    public abstract CacheStore getCacheStore();

    public abstract DeviceInfo getDeviceInfo();

    public abstract PlatformConfig getConfig();

    public abstract Clock getClock();

    public abstract Scheduler getScheduler();

    public abstract PushBroadcaster getNotifier();
}
