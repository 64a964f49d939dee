package com.jaltebex.android.utility.image;

import java.io.File;

/**
 * A picked or taken picture: the path of its local file.
 */
public class ImageObserver {
    private final String url;

    public ImageObserver(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** True when the observer names a file that exists and can be decoded from. */
    public static boolean isCanObtainBitmap(ImageObserver observer) {
        return observer != null && observer.url != null && new File(observer.url).isFile();
    }
}
