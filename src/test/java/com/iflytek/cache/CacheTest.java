/*
 * Exercises the cache layer under Robolectric. A DiskObjectCache value written by CachePutTask is
 * read back through a newly opened cache of the same name. CacheForEverHelper values expire after
 * their age, while per-user data saved separately stays. Removal clears a value, and
 * deleteCacheFile deletes only files under the image cache directory. Updating a RankTopResult
 * caches only the lists whose time window contains the present. Writes through CacheForEverHelper
 * are queued, so each test calls drain before reading back what it wrote.
 */
package com.iflytek.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.http.protocol.rank.RankTop;
import com.iflytek.http.protocol.rank.RankTopResult;
import com.iflytek.ui.MyApplication;
import com.iflytek.ui.helper.ImageCacheHelper;
import com.iflytek.utility.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CacheTest {

    /** Waits until the writes queued so far are on disk. */
    static void drain() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The latch opens only when this task runs, so the wait ends once the tasks queued before
        // it have run.
        CacheForEverHelper.execute(done::countDown);
        // Fails the test after 5 s instead of hanging when the queue never reaches the countdown.
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void valueOutlivesItsCacheObjectUntilItsAgePasses() throws Exception {
        MyApplication app = MyApplication.getInstance();
        // A second cache opened under the same name proves the value reached disk, not just the
        // first instance's memory.
        new CachePutTask("key_word", "周杰伦", -1, diskcache.DiskObjectCache.open(app, "words")).run();
        assertEquals("周杰伦", diskcache.DiskObjectCache.open(app, "words").get("key_word"));

        CacheForEverHelper.saveUserMakeTime("13800000001", "2026-12-16 08:00:00");
        // An age of 1 has run out by the 5.2 s sleep below. The user make time, saved with no age,
        // is still read back after it.
        CacheForEverHelper.put("key_short", "short", 1, false);
        drain();
        assertEquals("short", CacheForEverHelper.getValue("key_short"));
        Thread.sleep(5200);
        assertNull(CacheForEverHelper.getValue("key_short"));
        assertEquals("2026-12-16 08:00:00", CacheForEverHelper.getUserMakeTime("13800000001"));
    }

    @Test
    public void clearRemovesFromMemoryAndDisk() throws Exception {
        CacheForEverHelper.save("key_word_1", "周杰伦", true);
        drain();
        // The save was drained first, so a null here means the disk copy went too, not only the
        // one in memory.
        CacheForEverHelper.remove("key_word_1");
        assertNull(CacheForEverHelper.getValue("key_word_1"));

        File inside = new File(ImageCacheHelper.getInstance().getCacheDirPath(), "a.jpg");
        File outside = new File(ImageCacheHelper.getInstance().getImageDir(), "a.jpg");
        // Both files must be new. The && stops at a leftover inside file, which fails the
        // assertion.
        assertTrue(inside.createNewFile() && outside.createNewFile());
        // The path outside the cache directory is passed first and survives, so the method acts
        // only on paths under getCacheDirPath.
        CacheFileManager.deleteCacheFile(outside.getPath());
        CacheFileManager.deleteCacheFile(inside.getPath());
        assertFalse(inside.exists());
        assertTrue(outside.exists());
    }

    /**
     * Builds a RankTop whose stime and etime are the current time plus the offsets in ms, in
     * yyyy-MM-dd HH:mm:ss form. For example, -3600000 and 3600000 give a window from an hour ago
     * to an hour ahead.
     */
    static RankTop top(String id, long startOffset, long endOffset) {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("stime", DateUtils.formatTime("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis() + startOffset));
        json.put("etime", DateUtils.formatTime("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis() + endOffset));
        return new RankTop(json);
    }

    @Test
    public void rankListKeepsOnlyItsCurrentListsInTheCache() throws Exception {
        RankTopResult result = new RankTopResult();
        result.tops = new ArrayList<RankTop>();
        result.tops.add(top("week", -3600000, 3600000));
        // This window ended an hour ago, so updateList(true) leaves it out, and the cached result
        // holds only "week".
        result.tops.add(top("last-week", -7200000, -3600000));
        result.updateList(true);
        drain();

        RankTopResult cached = CacheForEverHelper.getRankTop();
        assertEquals(1, cached.tops.size());
        assertEquals("week", cached.tops.get(0).id);
    }
}
