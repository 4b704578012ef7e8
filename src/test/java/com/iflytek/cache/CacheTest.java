package com.iflytek.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.iflytek.ui.MyApplication;
import com.iflytek.ui.helper.ImageCacheHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CacheTest {

    @Test
    public void storedValueOutlivesItsCacheObjectUntilItsAgePasses() throws Exception {
        MyApplication app = MyApplication.getInstance();
        org.a.a.a_2 cache = org.a.a.a_2.a(app, app.getPackageName() + ".forever");
        ArrayList<String> history = new ArrayList<String>();
        history.add("周杰伦");
        new CachePutTask("keywords_history1", history, -1, cache).run();
        new CachePutTask("key_user_make_time_1", "20261216", 1, cache).run();

        org.a.a.a_2 reopened = org.a.a.a_2.a(app, app.getPackageName() + ".forever");
        assertEquals(history, reopened.b("keywords_history1"));
        assertEquals("20261216", reopened.b("key_user_make_time_1"));
        Thread.sleep(1100);
        assertNull(reopened.b("key_user_make_time_1"));
        assertEquals(history, reopened.b("keywords_history1"));

        reopened.c("keywords_history1");
        assertNull(cache.b("keywords_history1"));
    }

    @Test
    public void deleteCacheFileRemovesOnlyFilesInsideTheCacheFolder() throws Exception {
        String dir = ImageCacheHelper.getInstance().getCacheDirPath();
        File inside = new File(dir, "a.jpg");
        File outside = new File(ImageCacheHelper.getInstance().getImageDir(), "a.jpg");
        assertTrue(inside.createNewFile() && outside.createNewFile());

        CacheFileManager.deleteCacheFile(outside.getPath());
        CacheFileManager.deleteCacheFile(inside.getPath());
        assertFalse(inside.exists());
        assertTrue(outside.exists());
    }
}
