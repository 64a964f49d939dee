package com.jaltebex.android.utility.image.load;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Process-wide memory cache of decoded images, keyed by Imager.getMemoryCacheName(). It holds up
 * to an eighth of the VM heap and drops the least recently used bitmaps first.
 */
public class ImageMemoryCacheManager {
    static ImageMemoryCacheManager memoryCacheManager;

    final LruCache<String, Bitmap> memoryCache;

    private ImageMemoryCacheManager() {
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Sizes are in KB so large heaps do not overflow the int budget.
                return Math.max(1, bitmap.getByteCount() / 1024);
            }
        };
    }

    public static synchronized ImageMemoryCacheManager getInstance() {
        if (memoryCacheManager == null) {
            memoryCacheManager = new ImageMemoryCacheManager();
        }
        return memoryCacheManager;
    }

    /**
     * Returns null when the name is null or nothing is cached under it.
     */
    public Bitmap getBitmapFromMemoryCache(String name) {
        if (name == null) {
            return null;
        }
        return memoryCache.get(name);
    }

    /**
     * Null names or bitmaps are ignored.
     */
    public void addBitmapToMemoryCache(String name, Bitmap bitmap) {
        if (name != null && bitmap != null) {
            memoryCache.put(name, bitmap);
        }
    }
}
