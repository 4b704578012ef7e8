/*
 * Keeps one process-wide DiskCache over the image cache directory, with a size cap, and removes
 * files from it given an absolute path. init must run first; before it, deleteCacheFile does
 * nothing.
 */
package com.iflytek.cache;

import android.content.Context;

import com.iflytek.ui.helper.ImageCacheHelper;
import com.iflytek.utility.DiskCache;

import java.io.File;

/**
 * 缓存文件管理器
 * 
 */
public final class CacheFileManager {

    private static CacheFileManager instance;
    private final String cacheDir;
    private final DiskCache diskCache;

    private CacheFileManager(Context context) {
        cacheDir = ImageCacheHelper.getInstance().getCacheDirPath();
        diskCache = new DiskCache(new File(cacheDir));
        diskCache.setMaxSize(52428800L);// 50m
        diskCache.setMode(1);
    }

    public final static void init(Context context) {
        if (instance == null) {
            instance = new CacheFileManager(context);
        }
    }

    /**
     * 根据路径删除缓存文件 该文件存放于缓存文件夹内
     * 
     * @param path 文件路径
     */
    public final static void deleteCacheFile(String path) {
        if (instance != null && path != null) {
            if (instance.diskCache != null) {
                final String cacheDir = instance.cacheDir;
                // Only paths under cacheDir are handled, and the key given to remove is what
                // follows that prefix: cacheDir /x/cache with path /x/cache/a.jpg gives /a.jpg.
                if (path.startsWith(cacheDir)) {
                    String relativePath = path.substring(cacheDir.length());
                    instance.diskCache.remove(relativePath);
                }
            }
        }

    }
}
