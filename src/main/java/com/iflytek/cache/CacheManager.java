/*
 * Static front to one DiskObjectCache, opened under the app's package name, that stores
 * Serializable values such as audio scan results, task items and per-broadcast status strings.
 * init opens the cache and borrows CacheForEverHelper's executor. Writes are queued on that
 * executor as CachePutTask jobs, while reads, removals and flush run on the calling thread. Before
 * init, getInstance throws, and each helper that calls it catches that and returns null, false or
 * nothing.
 */
package com.iflytek.cache;

import android.content.Context;

import com.iflytek.http.protocol.querytaskstatus.QueryTaskStatusResult;
import com.iflytek.utility.AudioInfoData;

import diskcache.DiskObjectCache;

import java.io.Serializable;
import java.util.concurrent.ExecutorService;

/**
 * 缓存管理器
 */
public class CacheManager {
    private final DiskObjectCache cache;
    /**
     * Taken from CacheForEverHelper in init and null until then; every queued write runs on it.
     */
    private ExecutorService executor;

    private static CacheManager instance;

    private CacheManager(final Context context) {
        cache = DiskObjectCache.open(context, context.getPackageName());
    }

    /**
     * 获取本地音频文件信息
     * 
     * @param onlymp3 是否只为mp3文件
     */
    public static AudioInfoData getLocalAudioInfo(boolean onlymp3) {
        // The flag picks one of two fixed keys, so mp3-only and all-audio results are cached
        // apart; an entry of another type reads as null.
        final Object o = onlymp3 ? getObject("local_audio_only_mp3") : getObject("local_audio_all");
        return o instanceof AudioInfoData ? (AudioInfoData) o : null;
    }

    /**
     * 获取缓存的对象
     */
    public final static Object getObject(String key) {
        Object result = null;
        final CacheManager manager;
        try {
            manager = getInstance();
            if (manager == null) {
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
        final DiskObjectCache cache = manager.getCache();
        if (cache != null) {
            result = cache.get(key);
        }

        return result;
    }

    /**
     * 主动刷新数据到缓存
     */
    public static final void flush() {
        if (instance != null) {
            instance.getCache().flush();
        }
    }

    /**
     * 初始化对象
     */
    public final static void init(Context context) {

        // Only the first call has effect, and a later call with another Context is ignored.
        // CacheForEverHelper must be set up before its executor is read two lines down.
        if (instance == null) {
            CacheForEverHelper.init(context);
            instance = new CacheManager(context);
            instance.executor = CacheForEverHelper.getInstance().executor;
            flush();
        }
    }

    /**
     * 随意保存状态到缓存中
     */
    public static void saveDyStatus(String status, final String broadcastId) {
        // A null broadcastId still forms a key, key_dy_statusnull; a null status writes nothing
        // and leaves any old value in place.
        final String key = ("key_dy_status" + broadcastId);
        if (status != null) {
            // 有效期3600
            putObjectWithExpiry(key, status, 3600);
        }
    }

    /**
     * 缓存任务条目的状态
     */
    public final static boolean saveTaskItem(QueryTaskStatusResult.TaskItem item) {
        // Both mCaller and mTaskId must be non-null, but the entry is keyed by mCaller alone, so a
        // later item with the same caller replaces the earlier one and getTaskItem must be given
        // that caller.
        if (item != null && item.mTaskId != null) {
            if (item.mCaller != null) {
                return putObject(item.mCaller, item);
            }
        }
        return false;
    }

    /**
     * 保存本地音频文件信息
     * 
     * @param onlymp3 是否只为mp3文件
     */
    public static boolean saveLocalAudioInfo(final AudioInfoData audioInfo, final boolean onlymp3) {
        if (audioInfo != null && audioInfo.hasData()) {
            return onlymp3 ? putObject("local_audio_only_mp3", audioInfo) : putObject("local_audio_all", audioInfo);
        }
        return false;
    }

    /**
     * 保存数据到缓存中
     */
    public final static boolean putObject(final String key, final Serializable value) {
        // Stored with expiry -1, where the status helpers pass 3600.
        return putObjectWithExpiry(key, value, -1);
    }

    /**
     * 按有效期保存数据到缓存，由线程池异步写入
     */
    public final static boolean putObjectWithExpiry(final String key, final Serializable value, final int expiry) {
        boolean result = false;
        final CacheManager manager;
        try {
            manager = getInstance();
            if (manager == null) {
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
        final DiskObjectCache cache = manager.getCache();
        if (cache != null) {
            final CachePutTask task = new CachePutTask(key, value, expiry, cache);
            // true means the task was queued, not that it was written: a getObject right after may
            // still see the older value, and a write that fails later is only logged.
            manager.executor.execute(task);
            result = true;
        }
        return result;
    }

    /**
     * 根据key获取缓存的任务条目
     */
    public final static QueryTaskStatusResult.TaskItem getTaskItem(String key) {
        final Object value = getObject(key);

        return value instanceof QueryTaskStatusResult.TaskItem ? (QueryTaskStatusResult.TaskItem) value : null;
    }

    /**
     * 保存铃声的状态
     */
    public static void saveRingStatus(String status, final String broadcastId) {
        final String key = ("key_ring_status" + broadcastId);
        if (status != null) {
            // 有效期3600
            putObjectWithExpiry(key, status, 3600);
        }
    }

    /**
     * 删除本地音频文件信息
     * 
     * @param onlymp3 是否只为mp3文件
     */
    public static final void removeLocalAudioInfo(boolean onlymp3) {
        final CacheManager manager;
        try {
            manager = getInstance();
            if (manager == null) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        final DiskObjectCache cache = manager.getCache();
        // Removal runs at once on this thread, so a save of the same key still waiting on the
        // executor can store it again afterwards.
        if (cache != null) {
            if (onlymp3) {
                cache.remove("local_audio_only_mp3");
            } else {
                cache.remove("local_audio_all");
            }
        }
    }

    /**
     * Throws instead of returning null when init has not run; every caller in this class catches
     * it.
     */
    private final static CacheManager getInstance() {
        if (instance == null) {
            throw (new NullPointerException("还没有调用初始化函数"));
        }
        return instance;
    }

    /**
     * 随意状态是否开启
     */
    public static boolean isDyStatusOn(String broadcastId) {
        final Object obj = getObject("key_dy_status" + broadcastId);
        // Only a String equal to 1, ignoring case, counts as on; a missing entry or one of another
        // type gives false.
        return obj instanceof String && ((String) obj).equalsIgnoreCase("1");
    }

    /**
     * 铃声的状态是否开启
     */
    public static boolean isRingStatusOn(String broadcastId) {
        final Object obj = getObject("key_ring_status" + broadcastId);
        return obj instanceof String && ((String) obj).equalsIgnoreCase("1");
    }

    public DiskObjectCache getCache() {
        return cache;
    }

}
