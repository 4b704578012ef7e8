/*
 * Holds decoded bitmaps in an LRU cache limited by bytes, next to decode and compress settings. An
 * ImageCacheMemoryPolicy can shrink that cache under memory pressure. The cache registers for
 * component callbacks once a policy is set, and each trim callback goes to the policy, which calls
 * back into clear or trimToHalf.
 */
package activity.iflytek.com.jinlilib.imagecahe;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 图片缓存：按字节计的硬缓存，外加解码与压缩设置；内存策略随系统内存回调裁剪缓存。
 */
public class ImageCache implements ComponentCallbacks2 {

    private final Context context;
    /**
     * The limit counts bytes because sizeOf returns each bitmap's byte count, so the default of
     * 1024 * 1024 holds one 512x512 ARGB_8888 bitmap (512 * 512 * 4 = 1,048,576 bytes).
     */
    private final LruCache<String, Bitmap> hardCache = new LruCache<String, Bitmap>(1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private int compressQuality = 100;
    private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    private ImageCacheMemoryPolicy memoryPolicy;
    private int softCacheSize;

    private ImageCache(Context context) {
        this.context = context;
    }

    public static ImageCache create(Context context) {
        // The application context is kept, so the callback registration does not hold an activity.
        return new ImageCache(context.getApplicationContext());
    }

    public void setHardCacheSize(int bytes) {
        hardCache.resize(bytes);
    }

    public void setCompressFormat(Bitmap.CompressFormat format) {
        compressFormat = format;
    }

    public void setCompressQuality(int quality) {
        compressQuality = quality;
    }

    public void setBitmapConfig(Bitmap.Config config) {
        bitmapConfig = config;
    }

    public void setMemoryPolicy(ImageCacheMemoryPolicy policy) {
        // Registration happens only for the first non-null policy. A later policy reuses it, and a
        // null policy leaves it in place while onTrimMemory ignores it.
        if (memoryPolicy == null && policy != null) {
            context.registerComponentCallbacks(this);
        }
        memoryPolicy = policy;
    }

    public void setSoftCacheSize(int bytes) {
        softCacheSize = bytes;
    }

    void clear() {
        hardCache.evictAll();
    }

    void trimToHalf() {
        // Evicts down to half the limit without lowering the limit itself.
        hardCache.trimToSize(hardCache.maxSize() / 2);
    }

    @Override
    public void onTrimMemory(int level) {
        if (memoryPolicy != null) {
            memoryPolicy.onTrimMemory(this, level);
        }
    }

    @Override
    public void onLowMemory() {
        onTrimMemory(TRIM_MEMORY_COMPLETE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }
}
