package com.jaltebex.android.utility.image.load;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.jaltebex.android.utility.log.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an image over HTTP, keeps the raw bytes in the disk cache (when FileCacheManager has
 * been created), decodes them into the memory cache and then posts the Imager to the handler. The
 * handler is told even on failure, so its listeners see a null bitmap instead of waiting forever.
 */
public class LoaderImagerRunnable implements Runnable {
    public static final String TAG = LoaderImagerRunnable.class.getSimpleName();
    static final int TIMEOUT = 15 * 1000;

    final Imager imager;
    final Handler handler;

    public LoaderImagerRunnable(Imager imager, Handler handler) {
        this.imager = imager;
        this.handler = handler;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            byte[] data = download(imager.getUrl());
            try {
                saveToFileCache(data);
            } catch (IOException e) {
                LogUtil.e(TAG, "缓存图片失败:" + imager.getUrl(), e);
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        } catch (Exception e) {
            LogUtil.e(TAG, "下载图片失败:" + imager.getUrl(), e);
        }
        complete(imager, bitmap, handler);
    }

    /**
     * Puts a decoded bitmap in the memory cache and sends the imager as msg.obj.
     */
    static void complete(Imager imager, Bitmap bitmap, Handler handler) {
        ImageMemoryCacheManager.getInstance().addBitmapToMemoryCache(imager.getMemoryCacheName(), bitmap);
        handler.sendMessage(handler.obtainMessage(0, imager));
    }

    private static byte[] download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private void saveToFileCache(byte[] data) throws IOException {
        FileCacheManager fileCacheManager = FileCacheManager.get();
        if (fileCacheManager == null) {
            return;
        }
        FileOutputStream out = new FileOutputStream(fileCacheManager.getCacheImagePath(imager.getFileCacheName()));
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }
}
