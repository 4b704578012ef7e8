/*
 * Maps trim levels to actions: moderate or worse, complete included, empties the cache, background
 * halves it, and lighter levels such as UI hidden leave it as it is.
 */
package activity.iflytek.com.jinlilib.imagecahe;

import android.content.ComponentCallbacks2;

/**
 * 内存自动管理：系统内存紧张时清空图片硬缓存，后台时减半。
 */
public class ImageCacheMemoryPolicy {

    void onTrimMemory(ImageCache cache, int level) {
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            cache.clear();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            cache.trimToHalf();
        }
    }
}
