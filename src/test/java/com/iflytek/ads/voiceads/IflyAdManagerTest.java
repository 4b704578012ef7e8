/*
 * Exercises the ad object from AdFactory against the ads in AdStore. The exit dialog must show the
 * ad whose exposure was reported, play ads must follow the count of plays, and an empty ad space
 * must report failure. Each test gets a new host activity and ad, and calls are followed by idling
 * the main looper so posted callbacks and dialogs finish before the assertions.
 */
package com.iflytek.ads.voiceads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.iflytek.ads.AdFactory;
import com.iflytek.ads.BaseAd;
import com.iflytek.colltolistenring.R;
import com.iflytek.voiceads.AdStore;
import com.iflytek.voiceads.NativeADDataRef;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IflyAdManagerTest {

    private Activity host;
    private BaseAd ad;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        ad = AdFactory.create(host, "1");
    }

    /**
     * One play: loadAd2 is followed by an idle, so any dialog it shows exists when the caller
     * looks.
     */
    private void play() {
        ad.loadAd2(host, null);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void exitDialogShowsTheLoadedAdAndOkFinishesTheHost() {
        final boolean[] loaded = new boolean[1];
        // The callback's result is stored in an array so the lambda can write it.
        ad.canLoadAd(host, (success, data, code) -> loaded[0] = success);
        shadowOf(getMainLooper()).idle();
        assertTrue(loaded[0]);

        assertTrue(ad.isAvailable(host));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // the entry shown is the one whose exposure is reported
        NativeADDataRef exposed = AdStore.EXPOSED.get(AdStore.EXPOSED.size() - 1);
        assertEquals(exposed.getTitle(), ((TextView) dialog.findViewById(R.id.ad_title)).getText().toString());

        dialog.findViewById(R.id.dlg_ok).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(host.isFinishing());
    }

    @Test
    public void playRingAdShowsOnTheFifthPlayThenEveryFifteenth() {
        List<Integer> shownOn = new ArrayList<>();
        // A play counts as showing the ad when the latest dialog differs from the one before it.
        // Over 20 plays that happens on the 5th and the 20th, 15 plays apart.
        for (int play = 1; play <= 20; play++) {
            Dialog before = ShadowDialog.getLatestDialog();
            play();
            if (ShadowDialog.getLatestDialog() != before) {
                shownOn.add(play);
            }
        }
        assertEquals(Arrays.asList(5, 20), shownOn);
    }

    @Test
    public void adSpaceWithNoAdReportsFailure() {
        // The splash and play-ring ad spaces are emptied here and refilled in finally, so other
        // tests still find their ads.
        List<NativeADDataRef> splash = AdStore.ADS.remove(host.getString(R.string.ifly_ad_splash_unit_id));
        List<NativeADDataRef> playRing = AdStore.ADS.remove(host.getString(R.string.ifly_ad_play_ring_ad));
        // Boolean rather than boolean, so null would mean the callback never ran, distinct from a
        // false result.
        final Boolean[] splashLoaded = new Boolean[1];
        try {
            ad.loadAdWithView(host, (success, data, code) -> splashLoaded[0] = success, null);
            for (int play = 1; play <= 5; play++) {
                play();
            }
        } finally {
            AdStore.ADS.put(host.getString(R.string.ifly_ad_splash_unit_id), splash);
            AdStore.ADS.put(host.getString(R.string.ifly_ad_play_ring_ad), playRing);
        }
        assertEquals(Boolean.FALSE, splashLoaded[0]);
        assertNull(ShadowDialog.getLatestDialog());
        // the failed fifth play is taken back, so the next play shows the ad
        play();
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
