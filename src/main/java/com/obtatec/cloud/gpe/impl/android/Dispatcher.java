/*
 * Assembles the platform from loose objects. add checks each object against every role type and
 * keeps it in each slot it fits, and the getters hand those slots to the core. One object can fill
 * several roles, so PushStore, being both Database and CacheStore, fills two slots in one call,
 * and ServiceHandler fills Handler and Scheduler. The getters return null for a role no added
 * object has filled, so all parts must be added before the core asks for them.
 */
package com.obtatec.cloud.gpe.impl.android;

import com.obtatec.cloud.gpe.broadcast.PushBroadcaster;
import com.obtatec.cloud.gpe.core.platform.AbstractPlatform;
import com.obtatec.cloud.gpe.core.platform.CacheStore;
import com.obtatec.cloud.gpe.core.platform.Callback;
import com.obtatec.cloud.gpe.core.platform.Clock;
import com.obtatec.cloud.gpe.core.platform.Database;
import com.obtatec.cloud.gpe.core.platform.DeviceInfo;
import com.obtatec.cloud.gpe.core.platform.Handler;
import com.obtatec.cloud.gpe.core.platform.PlatformConfig;
import com.obtatec.cloud.gpe.core.platform.Scheduler;
import com.obtatec.cloud.gpe.core.platform.Settings;

/**
 * The platform on an Android phone, made of the parts the service adds: each part serves every
 * platform role it implements (store, settings, the push thread, device info, clock, config,
 * registration results and broadcasts to the apps).
 */
public class Dispatcher extends AbstractPlatform {

    /**
     * Each slot holds the last added part of its type, or null.
     */
    private Database store;
    private CacheStore cacheStore;
    private Settings settings;
    private Handler handler;
    private Scheduler scheduler;
    private DeviceInfo deviceInfo;
    private PlatformConfig config;
    private Callback registry;
    private Clock clock;
    private PushBroadcaster notifier;

    /**
     * The checks are independent ifs, not else-ifs, which is what lets one part fill several
     * roles. Adding a second part for the same role replaces the first, and a part that fits no
     * role is ignored without error. A null part fails every instanceof test and changes nothing.
     */
    public void add(Object part) {
        if (part instanceof Database) {
            store = (Database) part;
        }
        if (part instanceof CacheStore) {
            cacheStore = (CacheStore) part;
        }
        if (part instanceof Settings) {
            settings = (Settings) part;
        }
        if (part instanceof Handler) {
            handler = (Handler) part;
        }
        if (part instanceof Scheduler) {
            scheduler = (Scheduler) part;
        }
        if (part instanceof DeviceInfo) {
            deviceInfo = (DeviceInfo) part;
        }
        if (part instanceof PlatformConfig) {
            config = (PlatformConfig) part;
        }
        if (part instanceof Callback) {
            registry = (Callback) part;
        }
        if (part instanceof Clock) {
            clock = (Clock) part;
        }
        if (part instanceof PushBroadcaster) {
            notifier = (PushBroadcaster) part;
        }
    }

    @Override
    public Database getStore() {
        return store;
    }

    @Override
    public Settings getSettings() {
        return settings;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public Callback getRegistry() {
        return registry;
    }

    @Override
    public CacheStore getCacheStore() {
        return cacheStore;
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    @Override
    public PlatformConfig getConfig() {
        return config;
    }

    @Override
    public Clock getClock() {
        return clock;
    }

    @Override
    public Scheduler getScheduler() {
        return scheduler;
    }

    @Override
    public PushBroadcaster getNotifier() {
        return notifier;
    }
}
