package com.jaltebex.android.utility.image.load;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.jaltebex.android.utility.log.LogUtil;

/**
 * Loads an image from local storage: the file itself when the url is an absolute path, otherwise
 * its copy in the disk cache. Like LoaderImagerRunnable it fills the memory cache and always
 * posts the imager to the handler.
 */
public class LoaderImagerSDRunnable extends LoaderImagerRunnable {
    public static final String TAG = LoaderImagerSDRunnable.class.getSimpleName();

    public LoaderImagerSDRunnable(Imager imager, Handler handler) {
        super(imager, handler);
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            String url = imager.getUrl();
            if (url != null && url.startsWith("/")) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inPreferredConfig = Bitmap.Config.RGB_565;
                bitmap = BitmapFactory.decodeFile(url, opts);
            } else if (FileCacheManager.get() != null) {
                bitmap = FileCacheManager.get().obtainBitmap(imager);
            }
        } catch (OutOfMemoryError e) {
            LogUtil.e(TAG, "读取图片内存溢出:" + imager.getUrl());
        }
        LoaderImagerRunnable.complete(imager, bitmap, handler);
    }
}
