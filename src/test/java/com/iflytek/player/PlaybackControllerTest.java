package com.iflytek.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.ServerHost;

@RunWith(RobolectricTestRunner.class)
public class PlaybackControllerTest {

    private final List<String> events = new ArrayList<>();
    private final List<DataSource> sources = new ArrayList<>();
    private PlaybackController controller;

    @Before
    public void setUp() {
        // The host's media player: each source prepares in 100 ms and plays for 1 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sources.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 100);
        });
        controller = new PlaybackController(true);
        controller.init(RuntimeEnvironment.getApplication());
        controller.setListener((PlayerEventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{PlayerEventListener.class}, (proxy, method, args) -> {
                    // Only onError gets its first argument appended, such as "onError1". Every
                    // other callback is recorded by its bare name.
                    events.add(method.getName() + (args != null && method.getName().equals("onError") ? args[0] : ""));
                    return null;
                }));
    }

    private static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits for a Volley reply, which arrives on the main looper. */
    private void awaitEvent(String event) throws InterruptedException {
        // Up to 200 passes of 20 ms, about 4 s, idling the looper each time. If the event never
        // comes it returns quietly, and the assertions after it decide the outcome.
        for (int i = 0; i < 200 && !events.contains(event); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void playPauseResumeStopAndPlayAgain() {
        PlayableItem item = new NetworkPlayItem(PlayerType.TypeNetMusic, "http://127.0.0.1/ring.mp3", null);
        controller.play(item);
        // An item with a direct URL goes straight to PREPARE with no request, and it stays there
        // until the 100 ms preparation has run.
        assertEquals(PlayState.PREPARE, controller.getState());
        run(100);
        assertEquals(PlayState.PLAYING, controller.getState());
        run(300);
        assertTrue(controller.pause());
        // A second pause returns false because the player is already paused.
        assertFalse(controller.pause());
        assertEquals(PlayState.PAUSED, controller.getState());
        // The 300 ms of looper time played before the pause give a position of at least 300.
        assertTrue(controller.getPosition() >= 300);
        assertEquals(1000, controller.getDuration());
        assertTrue(controller.resume());
        assertEquals(PlayState.PLAYING, controller.getState());
        controller.stop();
        assertEquals(PlayState.READY, controller.getState());
        assertEquals(0, controller.getPosition());
        assertEquals(List.of("onPlayStateChanged", "onPlaybackPrepare", "onPlaybackStarted", "onPlaybackPaused",
                "onPlaybackStarted", "onPlaybackStopped"), events);

        events.clear();
        controller.play(item);
        // 100 ms of preparation plus 1000 ms of play fit inside 1200 ms, so playback completes and
        // returns to READY.
        run(1200);
        assertEquals(PlayState.READY, controller.getState());
        assertEquals(List.of("onPlayStateChanged", "onPlaybackPrepare", "onPlaybackStarted", "onPlaybackComplete"), events);
    }

    @Test
    public void requestedUrlIsEncodedAndPlayed() throws Exception {
        ServerHost.start();
        ServerHost.route("/player/url", exchange -> ServerHost.reply(exchange, 200, "text/plain",
                " http://127.0.0.1/铃声 1.mp3\n".getBytes("UTF-8")));
        controller.play(new NetworkPlayItem(PlayerType.TypeNetMusic, null, ServerHost.baseUrl() + "/player/url"));
        assertTrue(controller.isRequesting());
        awaitEvent("onRequestEnd");
        assertFalse(controller.isRequesting());
        assertEquals(DataSource.toDataSource("http://127.0.0.1/%E9%93%83%E5%A3%B0%201.mp3"), sources.get(0));
        run(100);
        assertEquals(PlayState.PLAYING, controller.getState());
    }

    @Test
    public void failedUrlRequestReportsRequestError() throws Exception {
        controller.play(new NetworkPlayItem(PlayerType.TypeNetMusic, null, ServerHost.start() + "/player/none"));
        // /player/none has no route, so the request fails. Only onRequestStart and an onError with
        // first argument 1 are recorded, the state falls back to READY, and no source is set.
        awaitEvent("onError1");
        assertEquals(List.of("onRequestStart", "onError1"), events);
        assertFalse(controller.isRequesting());
        assertEquals(PlayState.READY, controller.getState());
        assertTrue(sources.isEmpty());
    }

    @Test
    public void releaseDuringUrlRequestDropsItsAnswer() throws Exception {
        ServerHost.start();
        ServerHost.route("/player/late", exchange -> ServerHost.reply(exchange, 200, "text/plain",
                "http://127.0.0.1/ring.mp3".getBytes("UTF-8")));
        controller.play(new NetworkPlayItem(PlayerType.TypeNetMusic, null, ServerHost.baseUrl() + "/player/late"));
        // Releasing while the URL request is still in flight means its answer is dropped.
        // onRequestEnd never arrives, so awaitEvent runs its full wait, and only onRequestStart
        // appears, with nothing played.
        controller.release();
        awaitEvent("onRequestEnd");
        assertEquals(List.of("onRequestStart"), events);
        assertTrue(sources.isEmpty());
    }
}
