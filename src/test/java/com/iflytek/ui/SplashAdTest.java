package com.iflytek.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.iflytek.AppConfig;
import com.iflytek.colltolistenring.R;
import com.iflytek.voiceads.AdStore;
import com.iflytek.voiceads.NativeADDataRef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    @Test
    public void splashShowsTheAdWhenTheChannelTurnsAdsOn() {
        AppConfig.showAds = true;
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // The ad is put up by work posted to the main looper, so the queue is drained before the
        // views are checked.
        shadowOf(getMainLooper()).idle();

        assertEquals(View.VISIBLE, splash.findViewById(R.id.ad_rootview).getVisibility());
        // The ad shown is the last one recorded as exposed, and the label carries its title.
        NativeADDataRef exposed = AdStore.EXPOSED.get(AdStore.EXPOSED.size() - 1);
        assertEquals(exposed.getTitle(), ((TextView) splash.findViewById(R.id.ad_label)).getText().toString());

        // The click records that same ad object as clicked and opens its page in
        // KuRingCordovaActivity.
        splash.findViewById(R.id.ad_sdv).performClick();
        assertSame(exposed, AdStore.CLICKED.get(AdStore.CLICKED.size() - 1));
        assertEquals("com.iflytek.control.gnpush.KuRingCordovaActivity",
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // the ad's page stays in front: the home opens when the user comes back to the splash
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        // Only returning to the splash starts HomeActivity and finishes the splash.
        controller.pause().stop().restart();
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
