/*
 * Keeps cached images as files in an "image" folder under the app's external cache directory,
 * reached through one lazily created shared instance. Imagers map to files through their file
 * cache name. Saving writes a bitmap at quality 90 through FileUtil, and loading decodes a file
 * with the RGB_565 config. Loading by name or imager returns null when the file is missing,
 * undecodable or too large for memory.
 */
package com.jaltebex.android.utility.image.load;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.jaltebex.android.utility.BitmapUtils;
import com.jaltebex.android.utility.FileUtil;
import com.jaltebex.android.utility.StringUtil;
import com.jaltebex.android.utility.log.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 文件缓存管理器，针对sdcard中存放的文件进行统一管理<br>
 * 1 img <br>
 * 2 audio <br>
 */
public class FileCacheManager {
    static String TAG = FileCacheManager.class.getSimpleName();
    String cache_path = null;
    String cache_image_path = null;

    /**
     * Volatile so the double-checked creation in get(context) publishes a fully built instance to
     * other threads.
     */
    static volatile FileCacheManager fileCacheManager;


    public FileCacheManager(Context context) {
        cache_path = context.getExternalCacheDir().getAbsolutePath().toString();
        cache_image_path = cache_path + File.separator + "image";
        initDir(cache_image_path);
    }

    /**
     * The first caller's context fixes the cache directory; contexts passed later are ignored.
     */
    public static FileCacheManager get(Context context) {
        if (fileCacheManager == null) {
            synchronized (FileCacheManager.class) {
                if (fileCacheManager == null) {
                    fileCacheManager = new FileCacheManager(context);
                }
            }
        }
        return fileCacheManager;
    }

    /**
     * Returns null until get(Context) has been called once.
     */
    public static FileCacheManager get() {
        return fileCacheManager;
    }


    private void initDir(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 保存bitmap文件到sd卡，文件名为filename
     *
     * @param filename
     * @param bitmap
     */
    public void saveImage(String filename, Bitmap bitmap) {
        if (StringUtil.isEmpty(filename)) {
            Log.e(TAG, "saveImage: filename is null");
        } else {
            if (bitmap == null) {
                Log.e(TAG, "saveImage: bitmap is null");
            } else {
                String filepath = getCacheImagePath(filename);
                // Quality 90 is passed on to FileUtil.saveBitmap; its result is dropped here,
                // unlike in the path-based overload.
                FileUtil.saveBitmap(filepath, bitmap, 90);
            }
        }
    }

    /**
     * 获取源文件，保存在filename下
     *
     * @param filename
     * @param srcPath
     */
    public boolean saveImage(String filename, String srcPath) {
        // Returns false for an empty name, a null source path or a decode that throws; otherwise
        // it returns the result of FileUtil.saveBitmap.
        boolean isSaveOperation = false;
        if (StringUtil.isEmpty(filename)) {
            Log.e(TAG, "saveImage: filename is null");
        } else {
            if (srcPath == null) {
                Log.e(TAG, "saveImage: srcPath is null");
            } else {
                try {
                    // Resolves to the private String overload, so srcPath is read as a full path,
                    // not as a name inside the cache folder.
                    Bitmap bitmap = obtainBitmap(srcPath);
                    String filepath = getCacheImagePath(filename);
                    LogUtil.d(TAG, "缓存文件路径：" + filepath);
                    isSaveOperation = FileUtil.saveBitmap(filepath, bitmap, 90);
                    // The decoded copy is recycled once written, since only the file is kept.
                    BitmapUtils.recycleBitmap(bitmap);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        return isSaveOperation;
    }


    /**
     * 返回filename在sdcard中的完整路径
     *
     * @param filename
     * @return
     */
    public String getCacheImagePath(String filename) {
        // Example: name "a.jpg" gives <external cache>/image/a.jpg.
        String filepath = cache_image_path + File.separator + filename;
        return filepath;
    }


    /**
     * 获取filename的照片，如果使用bitmap后记得recycleBitmap
     *
     * @param filename
     * @return
     */
    public Bitmap obtainImage(String filename) {
        // The caller owns the returned bitmap and should recycle it; null means missing,
        // undecodable or out of memory.
        Bitmap bitmap = null;
        try {
            bitmap = obtainBitmap(getCacheImagePath(filename));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (java.lang.OutOfMemoryError e) {
            Log.e(TAG, "获取图片内存溢出：" + getCacheImagePath(filename));
        }

        return bitmap;
    }

    public String obtainCachePath(Imager imager) {
        // Returns the full path only if that file exists, otherwise null.
        String filepath = getCacheImagePath(imager.getFileCacheName());
        try {
            File localFile = new File(filepath);
            if (localFile != null && localFile.exists()) {
                return filepath;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取imager的图片
     *
     * @param imager
     * @return
     */
    public Bitmap obtainBitmap(Imager imager) {
        return obtainImage(imager.getFileCacheName());
    }

    /**
     * 存储bitmap
     *
     * @param imager
     * @param bitmap
     */
    public void saveBitmap(Imager imager, Bitmap bitmap) {
        // An empty file cache name is logged and nothing is written.
        if (StringUtil.isEmpty(imager.getFileCacheName())) {
            LogUtil.e(TAG, "缓存文件名为空，不保存到sdcard中" + imager.getFileCacheName());
        } else {
            LogUtil.i(TAG, "将bitmap缓存加入到本地文件中：" + imager.getFileCacheName());
            saveImage(imager.getFileCacheName(), bitmap);
        }
    }

    /**
     * 根据本地路径获取bitmap
     *
     * @param filename
     * @return
     * @throws FileNotFoundException
     */
    private Bitmap obtainBitmap(String filename) throws FileNotFoundException {
        // filename is a full path here. A missing or empty path returns null without throwing; the
        // declared exception can only come from opening the stream.
        Bitmap bitmap = null;
        if (!StringUtil.isEmpty(filename)) {
            File localFile = new File(filename);
            if (localFile != null && localFile.exists()) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                FileInputStream localFileInputStream;
                localFileInputStream = new FileInputStream(localFile);
                opts.inJustDecodeBounds = false;
                // RGB_565 stores 2 bytes per pixel with no alpha, so a 1000x1000 image takes about
                // 2 MB instead of 4 MB.
                opts.inPreferredConfig = Bitmap.Config.RGB_565;
                opts.inPurgeable = true;
                opts.inInputShareable = true;
                try {
                    bitmap = BitmapFactory.decodeStream(localFileInputStream, null, opts);
                } finally {
                    try {
                        // Closed in finally so a decode error does not leave the file open.
                        localFileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return bitmap;
    }

    /**
     * Kinds of cached files; only the IMAGE folder is set up by the constructor.
     */
    public enum CACHE_TYPE {
        IMAGE,
        // 图片
        AUDIO,
        // 音频
    }


}
