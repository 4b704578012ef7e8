package com.obtatec.cloud.gpe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.iflytek.ui.KuRingManagerService;
import com.iflytek.ui.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import activity.iflytek.com.jinlilib.GioneeAPI;
import standin.PushServerStandIn;
import standin.ServerHost;

/** The app's push service against the stand-in push server, started as the push agent starts it. */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final String pkg = app.getPackageName();
    /**
     * The receiver adds to this list and next() removes from it item by item; a copy-on-write list
     * lets next() remove while iterating.
     */
    private final List<Intent> received = new CopyOnWriteArrayList<Intent>();
    private ServiceController<PushService> service;
    /**
     * Raised before each command so that every start gets its own id.
     */
    private int startId;

    @Before
    public void setUp() throws Exception {
        // The SDK's local address file holds what the stand-in's config service gives.
        try (InputStream nds = new URL(ServerHost.start() + "/nds/config.do").openStream()) {
            // The parent folder may not exist in the test's external storage, so it is created
            // first.
            File file = new File(Environment.getExternalStorageDirectory(), "push1234567890localnds.txt");
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), nds.readAllBytes());
        }
        IntentFilter filter = new IntentFilter("com.obtatec.cloud.intent.REGISTRATION");
        filter.addAction("com.obtatec.cloud.intent.RECEIVE");
        filter.addAction("com.obtatec.cloud.intent.TAGS");
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, filter, Context.RECEIVER_NOT_EXPORTED);
        service = Robolectric.buildService(PushService.class).create();
    }

    @After
    public void tearDown() {
        service.destroy();
    }

    /**
     * Every command names this app's package; tags are attached only when given.
     */
    private void command(String action, String... tags) {
        Intent intent = new Intent(action).putExtra("packagename", pkg);
        if (tags.length > 0) {
            intent.putExtra("tags", tags);
        }
        service.withIntent(intent).startCommand(0, ++startId);
    }

    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for up to ten seconds and fails with "no" plus the name; idling the
        // main looper each round delivers queued broadcasts.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("no " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the next broadcast of the action and takes it. */
    private Intent next(String action) throws InterruptedException {
        Intent[] found = new Intent[1];
        await(action, () -> {
            for (Intent intent : received) {
                if (action.equals(intent.getAction())) {
                    // Removing the match means a later call for the same action gets the following
                    // broadcast, in arrival order.
                    received.remove(intent);
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private String register() throws InterruptedException {
        command("com.obtatec.cloud.intent.REGISTER");
        Intent registration = next("com.obtatec.cloud.intent.REGISTRATION");
        assertEquals(1, registration.getIntExtra("resultcode", 0));
        assertNotNull(registration.getStringExtra("registration_id"));
        return registration.getStringExtra("registration_id");
    }

    private Looper pushLooper() throws InterruptedException {
        ArrayBlockingQueue<Looper> push = new ArrayBlockingQueue<Looper>(1);
        // The task runs on the push client's thread and reports that thread's looper; the result
        // is null if the task has not run within five seconds.
        service.get().pushClient.post(() -> push.add(Looper.myLooper()));
        return push.poll(5, TimeUnit.SECONDS);
    }

    /**
     * Starts the app as a new process (without the last one's RID); gives the push service's intent
     * it asked for, the app's own background service aside.
     */
    private Intent startApp() {
        // Cleared so the start behaves like a fresh process that has not yet read a stored RID.
        GioneeAPI.mRID = null;
        Robolectric.buildActivity(SplashActivity.class).create();
        // Drains every service start the splash screen asked for, skips KuRingManagerService, and
        // returns the first other start, or null.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (!new ComponentName(app, KuRingManagerService.class).equals(next.getComponent())) {
                return next;
            }
        }
        return null;
    }

    private static long logins() {
        // Each log line starting with this text marks one login to the push server, so a count
        // above one means a reconnect.
        return ShadowLog.getLogs().stream().filter(log -> log.msg.startsWith("login: username")).count();
    }

    @Test
    public void registersGetsMessagesOnceSetsTagsAndUnregisters() throws Exception {
        String rid = register();
        assertEquals(1, logins());

        // The heartbeat sent on connecting was answered: its timeout passes without a reconnect.
        shadowOf(pushLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(1, logins());

        // A message redelivered with the same dbid reaches the app once.
        String dbid = "db-" + System.nanoTime();
        assertTrue(PushServerStandIn.notify(rid, "notification", dbid, "hello"));
        assertTrue(PushServerStandIn.notify(rid, "notification", dbid, "hello"));
        assertTrue(PushServerStandIn.notify(rid, "notification", dbid + "-2", "bye"));
        assertEquals("hello", next("com.obtatec.cloud.intent.RECEIVE").getStringExtra("message"));
        // The duplicate hello is not delivered: the next RECEIVE is already the bye message, which
        // also carries the RID.
        Intent second = next("com.obtatec.cloud.intent.RECEIVE");
        assertEquals("bye", second.getStringExtra("message"));
        assertEquals(rid, second.getStringExtra("ridMsg"));

        command("com.obtatec.cloud.intent.SET_TAGS", "a", "b", "a");
        Intent tags = next("com.obtatec.cloud.intent.TAGS");
        assertEquals(21, tags.getIntExtra("resultcode", 0));
        // The repeated a is counted once: three tags sent, two reported set.
        assertEquals(2, tags.getStringArrayExtra("success_tags").length);
        // a tag with a comma is refused before anything is sent
        command("com.obtatec.cloud.intent.SET_TAGS", "x,y");
        assertEquals(24, next("com.obtatec.cloud.intent.TAGS").getIntExtra("resultcode", 0));
        // only a held tag is removed
        command("com.obtatec.cloud.intent.DEL_TAGS", "a", "never-set");
        tags = next("com.obtatec.cloud.intent.TAGS");
        assertEquals(25, tags.getIntExtra("resultcode", 0));
        assertArrayEquals(new String[]{"a"}, tags.getStringArrayExtra("failed_tags"));

        // Unregistered, with no app left, the service lets the connection go and quits.
        command("com.obtatec.cloud.intent.UNREGISTER");
        Intent unregistered = next("com.obtatec.cloud.intent.REGISTRATION");
        assertEquals(3, unregistered.getIntExtra("resultcode", 0));
        assertEquals(rid, unregistered.getStringExtra("cancel_RID"));
        await("quit", () -> shadowOf(service.get()).isStoppedBySelf());
        assertFalse(PushServerStandIn.notify(rid, "notification", "db-late", "late"));
    }

    @Test
    public void droppedConnectionReconnects() throws Exception {
        String rid = register();
        PushServerStandIn.dropConnections();
        await("reconnect", () -> {
            try {
                // Waits for the second login and for a message to be accepted on the new
                // connection; any exception from notify ends the wait as a failure.
                return logins() == 2 && PushServerStandIn.notify(rid, "notification", "db-" + System.nanoTime(), "again");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("again", next("com.obtatec.cloud.intent.RECEIVE").getStringExtra("message"));
    }

    @Test
    public void resultUnsentAtARestartIsSentAfterIt() throws Exception {
        String rid = register();
        // Actions the server has seen so far; the result sent for the coming message is the next
        // one.
        int answered = PushServerStandIn.ACTIONS.size();
        Looper looper = pushLooper();
        shadowOf(looper).idle();
        // With nothing left to run, the push thread waits while the message comes in, handles it,
        // then ends, as a killed service would, before the answer to the result is read.
        CountDownLatch holding = new CountDownLatch(1);
        CountDownLatch hold = new CountDownLatch(1);
        service.get().pushClient.post(() -> {
            holding.countDown();
            try {
                hold.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        // The push thread is now blocked inside the task, so the incoming message can only be
        // queued.
        holding.await();
        assertTrue(PushServerStandIn.notify(rid, "push", "db-" + System.nanoTime(), "operation"));
        // True once the message's handling is queued behind the blocking task.
        await("message", () -> !looper.getQueue().isIdle());
        // Queued after the message, so the thread handles the message and then its loop ends.
        service.get().pushClient.post(looper::quit);
        hold.countDown();
        looper.getThread().join(5000);
        service.destroy();

        // A new service, started as at a process restart; it must send the stored result again.
        service = Robolectric.buildService(PushService.class).create().startCommand(0, 1);
        await("result sent again", () -> PushServerStandIn.ACTIONS.size() == answered + 2);
        // The action sent again must equal the one sent before the restart.
        assertEquals(PushServerStandIn.ACTIONS.get(answered), PushServerStandIn.ACTIONS.get(answered + 1));
    }

    @Test
    public void secondStartKeepsTheFirstRid() throws Exception {
        // Clears earlier service starts so that startApp() sees only the splash screen's.
        shadowOf(app).clearStartedServices();
        service.withIntent(startApp()).startCommand(0, ++startId);
        String rid = next("com.obtatec.cloud.intent.REGISTRATION").getStringExtra("registration_id");
        // With a RID already given, a second start asks for no push service, and mRID is set to
        // the first RID.
        assertNull(startApp());
        assertEquals(rid, GioneeAPI.mRID);

        // Unregistered, the agent has no RID left: the next start registers again.
        command("com.obtatec.cloud.intent.UNREGISTER");
        next("com.obtatec.cloud.intent.REGISTRATION");
        // After unregistering, the start asks the push service to register again.
        assertEquals("com.obtatec.cloud.intent.REGISTER", startApp().getAction());
    }

    @Test
    public void deviceInfoLineLeavesTheImeiOut() {
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("861234567890123");
        PushConfig.initialize(app);
        // Initializing logs the device info; no log line may contain the device id set above.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("861234567890123")));
    }
}
