package com.jaltebex.android.utility.image.load;

import java.io.Serializable;

/**
 * One image to load: a http url, or an absolute path of a local file.
 */
public class Imager implements Serializable {
    protected String id;
    protected String url;

    public Imager() {
    }

    public Imager(String url) {
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    /**
     * View tag the loaders look for with findViewWithTag; never null.
     */
    public String getTag() {
        return getMemoryCacheName();
    }

    public String getMemoryCacheName() {
        return MD5FileNameGenerator.generate(url);
    }

    /**
     * Name of the copy in the disk cache, MD5FileNameGenerator.generate(url).
     */
    public String getFileCacheName() {
        return MD5FileNameGenerator.generate(url);
    }

    /**
     * LOCAL for an absolute file path or a url already in the disk cache, otherwise HTTP.
     */
    public ImageLoadType getImageType(FileCacheManager fileCacheManager) {
        if (url != null && url.startsWith("/")) {
            return ImageLoadType.LOCAL;
        }
        if (fileCacheManager != null && fileCacheManager.obtainCachePath(this) != null) {
            return ImageLoadType.LOCAL;
        }
        return ImageLoadType.HTTP;
    }
}
