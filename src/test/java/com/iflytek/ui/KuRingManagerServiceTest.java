/*
 * Runs KuRingManagerService commands and app downloads against AppServerStandIn, ServerHost and
 * AppFileStandIn. The static helpers only start the service with an intent, so run takes the next
 * started intent and hands it to the ServiceController, one command per call and in the order they
 * were queued. Results are read from AppSession, MyApplication, preferences, alarms,
 * notifications, toasts, broadcasts and downloaded files. Downloads run on their own threads, so
 * those tests poll with short sleeps.
 */
package com.iflytek.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.iflytek.cache.CacheForEverHelper;
import com.iflytek.http.HttpClient;
import com.iflytek.http.protocol.RequestExecutor;
import com.iflytek.http.protocol.loadconfig.ConfigInfo;
import com.iflytek.http.protocol.queryapplist.AppItem;
import com.iflytek.http.protocol.setcolorringbyidv3.SetColorringByIdV3Protocol;
import com.iflytek.player.PlayerService;
import com.iflytek.push.PushBindPrefs;
import com.iflytek.ui.helper.BootstrapTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import standin.AppFileStandIn;
import standin.AppServerStandIn;
import standin.RecommendStandIn;
import standin.ServerHost;

/**
 * The background service's commands and app downloads against the stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
public class KuRingManagerServiceTest {

    private MyApplication app;
    private ServiceController<KuRingManagerService> service;

    @Before
    public void setUp() throws Exception {
        HttpClient.syncMode = true;
        app = MyApplication.getInstance();
        service = Robolectric.buildService(KuRingManagerService.class).create();
    }

    /** Hands the intent the static helper started to the service. */
    private void run() {
        // Throws if no service start is queued, so every run() must match one queued command.
        Intent intent = shadowOf(app).getNextStartedService();
        service.withIntent(intent).startCommand(0, 1);
    }

    @Test
    public void commandsStoreWhatTheServerAnswers() throws Exception {
        // A phone number for the bootstrap's user lookup.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13800000001");
        // the start asks the user's details and ring status, the server's configs and the import settings
        BootstrapTask.create().run();
        ConfigInfo config = AppSession.getInstance().getConfigInfo();
        assertEquals("10001", config.getUserId());
        // Clears the account so the next command must fill the user id in again.
        config.setAccountInfo(null);
        run();
        assertEquals("10001", config.getUserId());
        run();
        assertTrue(config.getUserBussnessInfo().getUserInfo().isRingtoneUser());
        // the push bind waits for the RID, which the push service has not given yet
        run();
        assertFalse(PushBindPrefs.isBound(app));
        run();
        assertEquals("听听我做的铃声", app.getQueryConfigsResult().mTTsShareTips.get(0));
        run();
        assertEquals(RecommendStandIn.IMPORTS.size(), app.getQueryImportResult().appImports.size());
        // the configs' local push (configsLocalPushIsShownWhenItsAlarmGoesOff)
        assertEquals(PlayerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // the push service's registration brings the RID, which is bound to the user
        app.sendBroadcast(new Intent("com.obtatec.cloud.intent.REGISTRATION").setPackage(app.getPackageName())
                .putExtra("resultcode", 1).putExtra("registration_id", "rid1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PushBindPrefs.isBound(app));
        Map<String, String> bind = AppServerStandIn.RECEIVED.get(AppServerStandIn.RECEIVED.size() - 1);
        assertEquals(List.of("bindaccount", "10001", "rid1"), List.of(bind.get("request"), bind.get("userid"), bind.get("account")));

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Starting the status query sets a repeating alarm.
        KuRingManagerService.startQueryBusinessStatus(app);
        run();
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        SetColorringByIdV3Protocol setRing = new SetColorringByIdV3Protocol("10001", "r1", "1", "铃声1", null, false, null, null);
        RequestExecutor.execute(setRing, null, setRing.buildPayload(), app);
        // After the ring is set, the status task broadcast finds it, cancels the alarm and posts
        // the notification.
        app.sendBroadcast(new Intent("query_business_status_task"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        Notification done = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("彩铃设置成功", done.extras.getString(Notification.EXTRA_TITLE));

        // a second start finds the bootstrap thread already made (and started), and leaves it
        KuRingManagerService.startInitThread();
        KuRingManagerService.startInitThread();
        // Waits up to about 3 s (150 × 20 ms) for the bootstrap thread to start a service.
        for (int i = 0; i < 150 && shadowOf(app).peekNextStartedService() == null; i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void registrationBeforeTheUserIsKnownIsBoundByTheStart() {
        // No config info, so no user id to bind the RID to yet.
        AppSession.getInstance().setConfigInfo(null);
        // the push SDK's agent, made at the app's start, keeps the RID the push service hands out
        com.obtatec.pushclient.PushClient.getAgent(app);
        app.sendBroadcast(new Intent("com.obtatec.cloud.intent.REGISTRATION").setPackage(app.getPackageName())
                .putExtra("resultcode", 1).putExtra("registration_id", "rid2"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PushBindPrefs.isBound(app));
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13800000001");
        BootstrapTask.create().run();
        // User details, ring status, then the push bind, which now uses the kept rid2.
        run();
        run();
        run();
        Map<String, String> bind = AppServerStandIn.RECEIVED.get(AppServerStandIn.RECEIVED.size() - 1);
        assertEquals(List.of("bindaccount", "10001", "rid2"), List.of(bind.get("request"), bind.get("userid"), bind.get("account")));
    }

    @Test
    public void configsLocalPushIsShownWhenItsAlarmGoesOff() throws Exception {
        KuRingManagerService.queryServerConfigs(app);
        run();
        Intent start = shadowOf(app).getNextStartedService();
        Robolectric.buildService(PlayerService.class).create().withIntent(start).startCommand(0, 1);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The alarm is one day (86400000 ms) ahead, within 1000 ms.
        assertEquals(86400000L, alarm.triggerAtTime - System.currentTimeMillis(), 1000);
        // a day later the process is new: its application reads the configs back from the lasting cache
        CountDownLatch written = new CountDownLatch(1);
        // Queued after the cache writes, so the latch opens once they have run.
        CacheForEverHelper.execute(written::countDown);
        written.await();
        MyApplication restarted = new MyApplication();
        // attach gives the new application the same base context, as a new process would have.
        ReflectionHelpers.callInstanceMethod(Application.class, restarted, "attach", ClassParameter.from(Context.class, app.getBaseContext()));
        restarted.onCreate();
        // a set alarm is set again for what is left of the configs' day, not 30 s
        Robolectric.buildService(PlayerService.class).create();
        alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(86400000L, alarm.triggerAtTime - System.currentTimeMillis(), 1000);
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("今天的新铃声上架了，快来听听", shown.extras.getString(Notification.EXTRA_TEXT));
        // The notification's content intent opens the splash.
        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds an AppItem whose link points at /files/<id>.apk on the server.
     */
    private static AppItem app(String id) {
        AppItem item = new AppItem();
        item.mAppId = id;
        item.mAppName = "应用" + id;
        item.mLinkUrl = ServerHost.baseUrl() + "/files/" + id + ".apk";
        return item;
    }

    /**
     * Polls up to 10 s (500 × 20 ms) until the file exists with at least size bytes; returns it
     * anyway so the assertion reports.
     */
    private static File waitFor(File file, long size) throws InterruptedException {
        for (int i = 0; i < 500 && (!file.exists() || file.length() < size); i++) {
            Thread.sleep(20);
        }
        return file;
    }

    /**
     * True if any broadcast so far had this action.
     */
    private boolean broadcast(String action) {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void appDownloadsRunToTheirFileOnceAndStop() throws Exception {
        KuRingManagerService.addDownloadTask(app, app("a1"));
        run();
        assertEquals("正在下载", ShadowToast.getTextOfLatestToast());
        // Adding the same app while it downloads is refused with a toast.
        KuRingManagerService.addDownloadTask(app, app("a1"));
        run();
        assertEquals("已经在下载队列", ShadowToast.getTextOfLatestToast());
        File dir = app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS);
        File a1 = waitFor(new File(dir, "a1.apk"), AppFileStandIn.SIZE);
        assertArrayEquals(AppFileStandIn.content("a1.apk"), Files.readAllBytes(a1.toPath()));

        // The "none" app is not served, so its download fails.
        KuRingManagerService.addDownloadTask(app, app("none"));
        run();
        for (int i = 0; i < 500 && !broadcast("com.iflytek.somusicbeta.downloadfailed"); i++) {
            Thread.sleep(20);
        }
        assertTrue(broadcast("com.iflytek.somusicbeta.downloadfailed"));
        // Accepted again, so a failed task does not stay in the queue.
        KuRingManagerService.addDownloadTask(app, app("none"));
        run();
        assertEquals("正在下载", ShadowToast.getTextOfLatestToast());

        KuRingManagerService.addDownloadTask(app, app("a2"));
        run();
        // Stops once the file has its first byte.
        File a2 = waitFor(new File(dir, "a2.apk"), 1);
        KuRingManagerService.stopDownloadTask(app);
        run();
        assertFalse(a2.exists());
        // The file stays removed, so the download thread does not write it again after stop.
        Thread.sleep(300);
        assertFalse(a2.exists());
    }

    @Test
    public void downloadDroppedMoreTimesThanItResumesEndsWholeAndEqual() throws Exception {
        // HttpClient resumes three times; the task's retry then starts the file again
        AppFileStandIn.drop("a3.apk", 5);
        KuRingManagerService.addDownloadTask(app, app("a3"));
        run();
        for (int i = 0; i < 500 && !broadcast("com.iflytek.somusicbeta.downloadcomplete"); i++) {
            Thread.sleep(20);
        }
        File a3 = new File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "a3.apk");
        // The retried file must match byte for byte, with no data left over from the dropped
        // attempts.
        assertArrayEquals(AppFileStandIn.content("a3.apk"), Files.readAllBytes(a3.toPath()));
    }
}
