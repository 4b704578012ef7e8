/*
 * Starts network playback in PlayerService and checks that the StopPlayer plugin's cdv_stopPlayer
 * brings it back to READY without answering the page. An unknown action fails. MediaPlayer is
 * shadowed, so any source reports a 1000 ms length and a 100 ms preparation.
 */
package com.iflytek.control.gnpush;

import static com.iflytek.control.gnpush.PageNavigationPluginTest.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.iflytek.player.NetworkPlayItem;
import com.iflytek.player.PlayState;
import com.iflytek.player.PlayerService;
import com.iflytek.player.PlayerType;
import com.iflytek.ui.HomeActivityTest;
import com.iflytek.ui.helper.PlayerHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StopPlayerPluginTest {

	@Test
	public void stopPlayerStopsWhatPlays() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 100));
		HomeActivityTest.bindPlayerService();
		// The first call and the idle let the service connection finish, so the next call returns
		// the bound service.
		PlayerHelper.getPlayerService();
		shadowOf(Looper.getMainLooper()).idle();
		PlayerService player = PlayerHelper.getPlayerService();
		player.playItem(new NetworkPlayItem(PlayerType.TypeNetMusic, "http://127.0.0.1/ring.mp3", null));
		// 100 ms covers the shadow's preparation delay, so playback has started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(PlayState.PLAYING, player.getState());

		KuRingCordovaActivity page = PageNavigationPluginTest.page();
		WebView webView = KuRingCordovaActivityTest.webView(page);
		// null means no script was sent back: stopping gives the page no answer.
		assertNull(call(webView, "StopPlayer", "cdv_stopPlayer", "[]"));
		assertEquals(PlayState.READY, player.getState());
		assertTrue(call(webView, "StopPlayer", "cdv_playPlayer", "[]").startsWith("cordova.callbackFromNative(\"cb\",false,9"));
	}
}
