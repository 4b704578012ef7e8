/*
 * Launches the splash screen and checks three things: Robolectric created the manifest's
 * application class, the screen shows the app name, and AppConfig holds the expected channel
 * values in the build under test.
 */
package com.iflytek.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.widget.TextView;


import com.iflytek.AppConfig;
import com.iflytek.colltolistenring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherShowsSplashUnderTheManifestApplication() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // MyApplication.getInstance returns the object Robolectric created, so app code that
        // reaches for it gets the test's application.
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getInstance());
        TextView title = splash.findViewById(R.id.splash_title);
        assertEquals(splash.getString(R.string.app_name), title.getText().toString());
        // the channel entry of the package the build makes
        assertEquals("localapp", AppConfig.appId);
        assertEquals("7265", AppConfig.productCode);
        assertFalse(AppConfig.showAds);
    }
}
