/*
 * Small checks on helpers: emulator detection from a system property, and whole-word matching of
 * query keys and file names.
 */
package com.iflytek.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    @Test
    public void emulatorIsToldByTheAndroidProperty() {
        ShadowSystemProperties.override("ro.kernel.qemu", "1");
        assertTrue(DeviceUtils.isEmulator());
    }

    @Test
    public void queryKeysAndFileNamesAreTakenWhole() {
        assertEquals("3", UrlUtils.getQueryParam("http://h/p?id=3&userid=7", "id"));
        // Only the last path part counts: a leading dot is kept, and a dot in a folder name is not
        // taken as an extension.
        assertEquals(".nomedia", FileNameUtil.extractSimpleName("ring/.nomedia"));
        assertEquals("song", FileNameUtil.extractSimpleName("my.rings/song"));
    }
}
