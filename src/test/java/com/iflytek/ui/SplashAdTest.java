package com.iflytek.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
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

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    @Test
    public void splashShowsTheAdWhenTheChannelTurnsAdsOn() {
        AppConfig.showAds = true;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();

        assertEquals(View.VISIBLE, splash.findViewById(R.id.ad_rootview).getVisibility());
        NativeADDataRef exposed = AdStore.EXPOSED.get(AdStore.EXPOSED.size() - 1);
        assertEquals(exposed.getTitle(), ((TextView) splash.findViewById(R.id.ad_label)).getText().toString());

        splash.findViewById(R.id.ad_sdv).performClick();
        assertSame(exposed, AdStore.CLICKED.get(AdStore.CLICKED.size() - 1));
        assertEquals("com.iflytek.control.gnpush.KuRingCordovaActivity",
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
