/*
 * Hands out paths under one root that is resolved once, by a single instance built from the
 * application context. The image and cache getters create their folder on every call.
 */
package com.iflytek.ui.helper;

import android.content.Context;

import com.iflytek.ui.MyApplication;

import java.io.File;

/**
 * 应用的图片、缓存与调试日志目录。
 */
public class ImageCacheHelper {

    private static ImageCacheHelper instance;

    private final String rootDir;

    private ImageCacheHelper(Context context) {
        File root = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable, so internal
        // storage is the fallback. The trailing separator lets file names be appended directly.
        rootDir = (root != null ? root : context.getFilesDir()).getAbsolutePath() + File.separator;
    }

    public static synchronized ImageCacheHelper getInstance() {
        if (instance == null) {
            instance = new ImageCacheHelper(MyApplication.getInstance());
        }
        return instance;
    }

    /** 图片目录，以分隔符结尾。 */
    public String getImageDir() {
        return makeDir("image");
    }

    public String getCacheDirPath() {
        return makeDir("cache");
    }

    /** 此文件存在时打开调试日志。 */
    public String getDebugLogFilePath() {
        return rootDir + "debug.log";
    }

    private String makeDir(String name) {
        File dir = new File(rootDir, name);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
