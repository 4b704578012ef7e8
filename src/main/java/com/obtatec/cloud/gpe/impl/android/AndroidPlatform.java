package com.obtatec.cloud.gpe.impl.android;

import android.content.ComponentName;
import android.content.Context;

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
 * The platform on an Android phone: store, settings, the push thread, device info, the
 * system clock and broadcasts to the apps. Config and registration results come from the
 * service that builds it.
 */
public class AndroidPlatform extends AbstractPlatform {

    private final PushStore store;
    private final PushSettings settings;
    private final ServiceHandler handler;
    private final PhoneInfo deviceInfo;
    private final PushBroadcaster notifier;
    private final PlatformConfig config;
    private final Callback registry;
    private final Clock clock = new Clock() {
        @Override
        public long currentTimeMillis() {
            return System.currentTimeMillis();
        }
    };

    /**
     * @param gpe     whether this runs as the system push service (GPE) rather than an app's SDK
     * @param service the service that alarms start
     */
    public AndroidPlatform(Context context, boolean gpe, ComponentName service, PlatformConfig config,
            Callback registry) {
        store = new PushStore(context);
        settings = new PushSettings(context, gpe);
        handler = new ServiceHandler(context, service);
        deviceInfo = new PhoneInfo(context);
        notifier = new PushBroadcaster(context, gpe);
        this.config = config;
        this.registry = registry;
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
        return store;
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
        return handler;
    }

    @Override
    public PushBroadcaster getNotifier() {
        return notifier;
    }
}
