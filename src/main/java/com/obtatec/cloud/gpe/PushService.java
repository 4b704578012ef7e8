/*
 * Runs the push client as a sticky Android service. onCreate checks the environment, initializes
 * PushConfig and posts an init runnable to ServiceHandler. That runnable builds the handler set, a
 * Dispatcher over it, and the ConnectionManager. Every start intent is turned into a PushEvent,
 * with its type taken from the action and its extras copied, and is posted to the same handler as
 * an EventRunnable that feeds the controller. PushEventListener and PushServiceCallback link the
 * lower layers back to this service through the controller and pushClient fields.
 */
package com.obtatec.cloud.gpe;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.obtatec.cloud.gpe.connection.LoggingSocketFactory;
import com.obtatec.cloud.gpe.connection.PushConnection;
import com.obtatec.cloud.gpe.core.ConnectionManager;
import com.obtatec.cloud.gpe.core.EventListener;
import com.obtatec.cloud.gpe.core.EventType;
import com.obtatec.cloud.gpe.core.PushEvent;
import com.obtatec.cloud.gpe.core.ServiceCallback;
import com.obtatec.cloud.gpe.core.address.DataSourceSelector;
import com.obtatec.cloud.gpe.core.download.DownloadMonitor;
import com.obtatec.cloud.gpe.core.platform.AbstractPlatform;
import com.obtatec.cloud.gpe.impl.android.AlarmHandler;
import com.obtatec.cloud.gpe.impl.android.ConnectionHandler;
import com.obtatec.cloud.gpe.impl.android.Dispatcher;
import com.obtatec.cloud.gpe.impl.android.PhoneInfo;
import com.obtatec.cloud.gpe.impl.android.PushSettings;
import com.obtatec.cloud.gpe.impl.android.PushStore;
import com.obtatec.cloud.gpe.impl.android.ServiceHandler;
import com.obtatec.cloud.gpe.impl.android.TimerHandler;
import com.obtatec.cloud.gpe.impl.android.config.ServiceConfig;
import com.obtatec.cloud.gpe.impl.android.log.LogListener;
import com.obtatec.cloud.gpe.utils.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PushService extends Service {

    static final String TAG = PushService.class.getSimpleName();

    /**
     * Maps intent actions to event types. Two different GUI actions share GUI_CLICKED, and actions
     * not listed here fall back to CONNECT in resolveEventType.
     */
    private static final Map<String, EventType> eventTypes;
    static {
        eventTypes = new HashMap<String, EventType>();
        eventTypes.put("android.intent.action.BOOT_COMPLETED", EventType.CONNECT);
        eventTypes.put("android.intent.action.MY_PACKAGE_REPLACED", EventType.CONNECT);
        eventTypes.put("android.net.conn.CONNECTIVITY_CHANGE", EventType.CONNECTIVITY_CHANGE);
        eventTypes.put("com.obtatec.cloud.intent.REGISTER", EventType.REGISTERATION);
        eventTypes.put("com.obtatec.cloud.intent.UNREGISTER", EventType.UNREGISTERATION);
        eventTypes.put("com.obtatec.cloud.intent.SET_TAGS", EventType.SET_TAGS);
        eventTypes.put("com.obtatec.cloud.intent.DEL_TAGS", EventType.DEL_TAGS);
        eventTypes.put("android.intent.action.DOWNLOAD_COMPLETE", EventType.DOWNLOAD_COMPLETE);
        eventTypes.put("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED", EventType.DOWNLOAD_NOTIFICATION_CLICKED);
        eventTypes.put("com.obtatec.cloud.gpe.message.ACTION_OPEN", EventType.GUI_CLICKED);
        eventTypes.put("com.obtatec.cloud.gpe.message.ACTION_HIDE", EventType.GUI_CLICKED);
    }

    /**
     * Set by startController during init; it stays null until then, which is why PushEventListener
     * checks it.
     */
    ConnectionManager controller;
    /**
     * Created in onCreate. It stays null if the environment check or config setup threw, and
     * onStartCommand relies on that to skip event handling.
     */
    ServiceHandler pushClient;

    private ServiceCallback serviceCallback = new PushServiceCallback(this);
    private EventListener eventListener = new PushEventListener(this);
    private TimerHandler timerHandler;
    private PushSettings settings;
    private ConnectionHandler connectionHandler;
    private AlarmHandler alarmHandler;
    private Dispatcher dispatcher;

    /**
     * Every component is built on the same dispatcher. The download monitor reads the download id
     * from the "extra_download_id" extra.
     */
    private ConnectionManager createController(AbstractPlatform dispatcher) {
        ConnectionManager controller = new ConnectionManager(dispatcher);
        PushConnection connector = new PushConnection(dispatcher);
        connector.setSocketFactory(new LoggingSocketFactory());
        controller.setConnector(connector);
        DownloadMonitor monitor = new DownloadMonitor(dispatcher);
        monitor.setDownloadIdKey("extra_download_id");
        controller.setMonitor(monitor);
        controller.setRequestProvider(new DataSourceSelector(dispatcher));
        return controller;
    }

    /**
     * Never returns null: a null or unknown intent still yields a CONNECT event, with no extras.
     */
    private PushEvent buildEvent(Intent intent) {
        Logger.trace();

        EventType type = resolveEventType(intent);
        PushEvent event = new PushEvent(type);
        copyExtras(intent, event);
        return event;
    }

    private Runnable createEventRunnable(PushEvent event) {
        return new EventRunnable(this, event);
    }

    /**
     * Copies every non-null extra under its original key. Null values are skipped, so the event
     * never holds a null extra.
     */
    private void copyExtras(Intent intent, PushEvent event) {
        if (intent == null || event == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        Set<String> keys = extras.keySet();
        if (keys == null) {
            return;
        }
        for (String key : keys) {
            Object value = extras.get(key);
            if (value == null) {
                continue;
            }
            event.putExtra(key, value);
        }
    }

    /**
     * For example, ACTION_HIDE resolves to GUI_CLICKED, while an empty action or one missing from
     * the table resolves to CONNECT.
     */
    private EventType resolveEventType(Intent intent) {
        EventType type = null;
        if (intent != null) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                type = eventTypes.get(action);
            }
            Logger.info(TAG, "action = " + action + ", type = " + type);
        }

        if (type == null) {
            // return CONNECT by default
            return EventType.CONNECT;
        }
        return type;
    }

    /**
     * Only the SDK build is checked: it refuses to start when the standalone package is installed
     * as a system app. The exception is caught in onCreate, which then stops the service.
     */
    private void checkRunEnvironment() {
        if ("com.obtatec.cloud.gpe".equals(getPackageName())) {
            Logger.info(TAG, "Running is GPE.");
        } else {
            Logger.info(TAG, "Running is SDK.");
            final boolean isVendorRom = isVendorRom();
            Logger.info(TAG, "isVendorRom: " + isVendorRom);
            if (isVendorRom) {
                // Don't allow running on vendor rom.
                throw new RuntimeException("Sdk can't run on vendor rom!");
            }
        }
    }

    /**
     * Any lookup failure, including the package not being installed, counts as false.
     */
    private boolean isVendorRom() {
        try {
            final ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo("com.obtatec.cloud.gpe", 0);
            if (applicationInfo != null) {
                final boolean isSystemApp = (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
                if (isSystemApp) {
                    return true;
                }
            }
        } catch (Exception e) {}
        return false;
    }

    private Runnable createInitRunnable() {
        return new InitRunnable(this);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    /**
     * If any step throws, the service stops itself and pushClient may be left null.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        try {
            checkRunEnvironment();
            PushConfig.initialize(this);

            pushClient = new ServiceHandler(this, new ComponentName(this, getClass()));
            // Initialization is deferred to the ServiceHandler instead of running inline in
            // onCreate.
            pushClient.post(createInitRunnable());
        } catch (Exception e) {
            Logger.error(e);
            stopSelf();
        }
    }

    /**
     * The order matters: registerLogListener needs timerHandler from initHandlers, and
     * startController needs the dispatcher.
     */
    final void init() {
        Logger.trace();
        initHandlers();
        registerLogListener();
        startController();
    }

    /**
     * pushClient is added as well, so the dispatcher reaches every handler created in this
     * service.
     */
    private void initHandlers() {
        Logger.trace();

        final boolean gpe = "com.obtatec.cloud.gpe".equals(getPackageName());

        timerHandler = new TimerHandler(this);
        settings = new PushSettings(this, gpe);
        connectionHandler = new ConnectionHandler(this, eventListener, createConfig());
        alarmHandler = new AlarmHandler(this, gpe);
        dispatcher = new Dispatcher();
        dispatcher.add(pushClient);
        dispatcher.add(timerHandler);
        dispatcher.add(settings);
        dispatcher.add(connectionHandler);
        dispatcher.add(alarmHandler);
        dispatcher.add(new PushStore(this));
        dispatcher.add(new PhoneInfo(this));
    }

    /**
     * The notification icon is looked up by name in the host package's drawables; getIdentifier
     * returns 0 if there is none.
     */
    private ServiceConfig createConfig() {
        ServiceConfig config = new ServiceConfig();
        config.setOpenAction("com.obtatec.cloud.gpe.message.ACTION_OPEN");
        config.setHideAction("com.obtatec.cloud.gpe.message.ACTION_HIDE");
        config.setConfigUrl(PushConfig.serverUrl);
        config.setServerHosts(PushConfig.serverHosts);
        config.setLocalNdsFile("/sdcard/push1234567890localnds.txt");
        config.setNotificationIcon(getResources().getIdentifier("notification_icon", "drawable", getPackageName()));

        // loadStringResources wraps a missing or unparsable asset in a RuntimeException, which
        // propagates out of init.
        StringResource res = StringResources.loadStringResources(this);
        Logger.info("stringResource: " + res);
        config.setNotificationTitle(res.getNotificationTitle());
        config.setDownloadingText(res.getDownloadingText());
        config.setDownloadSuccessText(res.getDownloadSuccessText());
        config.setDownloadFailedText(res.getDownloadFailedText());
        config.setInstallText(res.getInstallText());
        config.setOpenText(res.getOpenText());
        config.setCancelText(res.getCancelText());
        config.setConfirmText(res.getConfirmText());
        config.setRetryText(res.getRetryText());
        config.setNetworkErrorText(res.getNetworkErrorText());
        config.setSdcardErrorText(res.getSdcardErrorText());
        config.setDialogTitle(res.getDialogTitle());
        config.setDialogMessage(res.getDialogMessage());

        return config;
    }

    private void registerLogListener() {
        Logger.trace();
        LogListener logListener = new LogListener(this);
        timerHandler.setLogListener(logListener);
    }

    private void startController() {
        Logger.trace();
        controller = createController(dispatcher);
        controller.setAlarm(serviceCallback);
    }

    /**
     * Each release step has its own try, so a failure in one does not skip the next. Logger closes
     * last so the steps before it can still log errors.
     */
    @Override
    public void onDestroy() {
        Logger.traceCall();
        if (timerHandler != null) {
            try {
                timerHandler.release();
            } catch (Exception e) {
                Logger.error(e);
            }
        }
        if (pushClient != null) {
            try {
                pushClient.stop();
            } catch (Exception e) {
                Logger.error(e);
            }
        }

        try {
            Logger.close();
        } catch (Exception e) {
            Logger.error(e);
        }

        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.traceCall();
    }

    /**
     * Without pushClient the superclass's result is returned and no event is built. Otherwise the
     * intent is queued as an event and the service asks to be restarted if it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.info(intent + ", " + startId);
        int result;
        if (pushClient == null) {
            result = super.onStartCommand(intent, flags, startId);
        } else {
            try {
                PushEvent event = buildEvent(intent);
                pushClient.post(createEventRunnable(event));
            } catch (Exception e) {
                Logger.error(e);
            }
            result = START_STICKY;
        }
        return result;
    }
}
