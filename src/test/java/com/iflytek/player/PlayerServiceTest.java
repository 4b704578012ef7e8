/*
 * Tests PlayerService under Robolectric by building a fresh service in setUp and driving it
 * through playItem, pause, resume, stop, phone-state broadcasts or start commands. Each test then
 * advances the paused main looper's clock and checks the state, the position and the order of
 * local broadcasts. setUp installs MediaPlayerStandIn before the service is created. It also
 * registers one receiver that records every action suffix into broadcasts and keeps the last
 * playbackerror intent, so assertions read exactly the broadcast sequence the service produced.
 * Timing rests on run, which idles the main looper for a given number of milliseconds.
 */
package com.iflytek.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;

import com.iflytek.host.MediaPlayerStandIn;
import com.iflytek.ui.helper.PlayerHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.ServerHost;

@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {

    /**
     * Action suffixes the receiver listens for, each registered with the "com.iflytek.ringdiy."
     * prefix. Any other action the service sends is not recorded, so the expected lists can only
     * contain these.
     */
    private static final String[] ACTIONS = {"playitem_changed", "playstatechanged", "playbackprepare",
            "playbackcomplete", "playbackerror", "requesturl.start", "requesturl.end"};

    /**
     * Suffixes in arrival order; tests clear it between phases so each phase is compared on its
     * own.
     */
    private final List<String> broadcasts = new ArrayList<>();
    /**
     * Last playbackerror intent, null until one arrives; the failed URL test polls it to know when
     * the background request has ended.
     */
    private Intent error;
    private Application app;
    private ServiceController<PlayerService> controller;
    private PlayerService service;

    @Before
    public void setUp() {
        // Called before the service is built, so it is in effect by the time create() runs.
        MediaPlayerStandIn.install();
        app = RuntimeEnvironment.getApplication();
        IntentFilter filter = new IntentFilter();
        for (String action : ACTIONS) {
            filter.addAction("com.iflytek.ringdiy." + action);
        }
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Keeps only the part after the prefix, e.g. "com.iflytek.ringdiy.playbackerror"
                // is stored as "playbackerror".
                broadcasts.add(intent.getAction().substring("com.iflytek.ringdiy.".length()));
                if (intent.getAction().endsWith("playbackerror")) {
                    error = intent;
                }
            }
        }, filter);
        // create() runs onCreate only and sends no start command, so tests call the service's
        // methods directly.
        controller = Robolectric.buildService(PlayerService.class).create();
        service = controller.get();
    }

    /**
     * Robolectric's paused looper runs posted tasks only when idled; idleFor moves the clock
     * forward by ms and runs all that is due, so run(0) drains only tasks already due.
     */
    private static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void playPauseResumeStopThenPlayAgain() {
        // the stand-in server's ring: "铃声1", a 200 ms tone per character
        PlayableItem item = new NetworkPlayItem(PlayerType.TypeNetMusic, ServerHost.baseUrl() + "/files/r1.wav", null);
        service.playItem(item);
        // 100 ms of clock is enough for preparing to finish and playback to start.
        run(100);
        assertEquals(PlayState.PLAYING, service.getState());
        run(400);
        assertTrue(service.pause());
        assertEquals(PlayState.PAUSED, service.getState());
        // Paused after 100 + 400 ms of clock, so the position is at least 400.
        assertTrue(service.getPosition() >= 400);
        // Three characters at 200 ms each give 600 ms.
        assertEquals(600, service.getDuration());
        assertTrue(service.resume());
        assertEquals(PlayState.PLAYING, service.getState());
        service.stop();
        run(0);
        assertEquals(PlayState.READY, service.getState());
        assertNull(service.getCurrentItem());
        assertEquals(0, service.getPosition());
        // One state change precedes playbackprepare and four follow it, matching the playing,
        // pause, resume and stop steps above.
        assertEquals(List.of("playitem_changed", "playstatechanged", "playbackprepare", "playstatechanged",
                "playstatechanged", "playstatechanged", "playstatechanged"), broadcasts);

        broadcasts.clear();
        service.playItem(item);
        // 1200 ms is past the 600 ms length, so the item plays to its end: the service returns to
        // READY, keeps the item as last item and ends with playbackcomplete rather than a stop.
        run(1200);
        assertEquals(PlayState.READY, service.getState());
        assertSame(item, service.getLastItem());
        assertEquals(List.of("playitem_changed", "playstatechanged", "playbackprepare", "playstatechanged",
                "playbackcomplete"), broadcasts);
    }

    @Test
    public void playingAnotherItemClosesTheReplacedOne() {
        // Single-element array so the anonymous subclass can set it from inside close().
        boolean[] closed = {false};
        service.playItem(new NetworkPlayItem(PlayerType.TypeNetMusic, ServerHost.baseUrl() + "/files/r1.wav", null) {
            @Override
            public void close() {
                closed[0] = true;
            }
        });
        // No looper idling between the two calls, so the first item must be closed synchronously
        // by the second playItem.
        service.playItem(new NetworkPlayItem(PlayerType.TypeNetMusic, ServerHost.baseUrl() + "/files/r2.wav", null));
        assertTrue(closed[0]);
    }

    @Test
    public void destroyUnregistersTheApnObserver() {
        Uri apn = Uri.parse("content://telephony/carriers/preferapn");
        // Exactly one observer on the preferred-APN URI after create, and none after destroy.
        assertEquals(1, shadowOf(service.getContentResolver()).getContentObservers(apn).size());
        controller.destroy();
        assertTrue(shadowOf(service.getContentResolver()).getContentObservers(apn).isEmpty());
    }

    @Test
    public void failedUrlRequestBroadcastsPlaybackError() throws Exception {
        // No play URL, only a request URL, so the service must first ask the server for one;
        // /player/none makes that request fail.
        service.playItem(new NetworkPlayItem(PlayerType.TypeNetMusic, null, ServerHost.start() + "/player/none"));
        // The request finishes off the main thread, so this sleeps 20 ms and drains the looper up
        // to 200 times (about 4 s) until the error intent has arrived.
        for (int i = 0; i < 200 && error == null; i++) {
            Thread.sleep(20);
            run(0);
        }
        assertEquals(List.of("playitem_changed", "requesturl.start", "playbackerror"), broadcasts);
        // Code 1 is the failed URL request, and its description must match ErrorMessages for the
        // same code.
        assertEquals(1, error.getIntExtra("playerrorcode", 0));
        assertEquals(ErrorMessages.getMessage(app, 1), error.getStringExtra("playerrordesc"));
        assertEquals(PlayState.READY, service.getState());
    }

    @Test
    public void localFileWithSpaceAndChineseNamePlays() throws Exception {
        // The name holds a space and non-ASCII characters, checking that the path reaches the
        // player as a plain local file path.
        File file = new File(app.getFilesDir(), "本地 铃声.wav");
        try (InputStream wav = new URL(ServerHost.baseUrl() + "/files/r1.wav").openStream()) {
            Files.copy(wav, file.toPath());
        }
        service.playItem(new NetworkPlayItem(PlayerType.TypeLocalMusic, file.getPath(), null));
        run(100);
        assertEquals(PlayState.PLAYING, service.getState());
        assertEquals(600, service.getDuration());
    }

    @Test
    public void ringWhoseFileIsMissingGivesThePlayError() {
        // r99.wav is not served, so the error comes after prepare starts, with code 2 unlike the
        // code 1 of a failed URL request.
        service.playItem(new NetworkPlayItem(PlayerType.TypeNetMusic, ServerHost.baseUrl() + "/files/r99.wav", null));
        run(0);
        assertEquals(List.of("playitem_changed", "playstatechanged", "playbackprepare", "playbackerror"), broadcasts);
        assertEquals(2, error.getIntExtra("playerrorcode", 0));
        assertEquals(PlayState.READY, service.getState());
    }

    @Test
    public void callSuspendsAndHangUpResumes() {
        // Binding to PlayerService now returns this service's binder; getPlayerService starts the
        // bind and run(0) delivers the connection.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class),
                service.onBind(null));
        PlayerHelper.getPlayerService();
        run(0);
        // The receivers act on the service the app has bound, which an earlier test may have bound.
        PlayerService service = PlayerHelper.getPlayerService();
        PlayableItem item = new NetworkPlayItem(PlayerType.TypeNetMusic, ServerHost.baseUrl() + "/files/r1.wav", null);
        // A call while preparing stops the item; hanging up plays it again.
        service.playItem(item);
        // RINGING arrives before preparing is done, so the item is stopped and the state is READY.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        run(0);
        assertEquals(PlayState.READY, service.getState());
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        // IDLE plays the same item again; 100 ms lets it reach PLAYING.
        run(100);
        assertEquals(PlayState.PLAYING, service.getState());
        assertSame(item, service.getCurrentItem());
        // A call while playing pauses; hanging up resumes.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK));
        // OFFHOOK while playing pauses instead of stopping, keeping the item.
        run(0);
        assertEquals(PlayState.PAUSED, service.getState());
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        run(0);
        assertEquals(PlayState.PLAYING, service.getState());
    }

    @Test
    public void localPushAlarmIsRestoredAndCancelled() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Destroys the service from setUp so the next create reads the preferences written below.
        controller.destroy();
        // An alarm set before: a new service sets it again, 30 s ahead without a config.
        ((com.iflytek.ui.MyApplication) app).setQueryConfigsResult(null);
        app.getSharedPreferences("local_push", Context.MODE_PRIVATE).edit()
                .putLong("alarm_start", System.currentTimeMillis() - 1000).commit();
        controller = Robolectric.buildService(PlayerService.class).create();
        // Milliseconds until the alarm; 25000 to 30000 allows for time passing between create and
        // this line.
        long at = alarms.getNextScheduledAlarm().triggerAtTime - System.currentTimeMillis();
        assertTrue(at > 25000 && at <= 30000);

        // sendCancelLocalPush only starts the service with an intent; handing that intent to
        // startCommand is what cancels the alarm and removes alarm_start.
        PlayerService.sendCancelLocalPush(app);
        controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        assertNull(alarms.getNextScheduledAlarm());
        assertTrue(!app.getSharedPreferences("local_push", Context.MODE_PRIVATE).contains("alarm_start"));
    }
}
