/*
 * Loads bitmaps for callers and views. A request first checks the shared memory cache: on a hit
 * the bitmap goes straight to a listener, and on a miss a listener keyed by the imager's memory
 * cache name is registered. A network or local loader is then queued on a shared thread pool,
 * chosen by the type the file cache reports. Loaders report back through the handler, which
 * completes and removes every listener with a matching key. Network loads also depend on
 * connectivity and on a static Wi-Fi-only option shared by all instances.
 */
package com.jaltebex.android.utility.image.load;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.jaltebex.android.utility.MobileUtils;
import com.jaltebex.android.utility.log.LogUtil;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * UI应用图片下载
 */

public class AsyncImagerManager implements IAsyncImagerManager {
    public static final String TAG = AsyncImagerManager.class.getSimpleName();
    /**
     * Shared by every instance and created lazily with one worker per available processor, e.g. 4
     * cores give 4 threads.
     */
    static ExecutorService mExecutorService;
    Context context;
    /**
     * 控制图片下载
     */
    static LoadOption loadOption = new LoadOption();
    /***
     * 图片下载回调
     */
    final Handler handler = new Handler() {
        // Runs on the Looper of the thread that built this manager. msg.obj must be an Imager, and
        // the bitmap is read back from the memory cache, so a listener gets null if nothing was
        // stored there.
        public void handleMessage(Message msg) {
            Imager imager = (Imager) msg.obj;
            Iterator<ImageLoadListener> iterator = loadListeners.iterator();
            while (iterator.hasNext()) {
                ImageLoadListener imageTask = iterator.next();
                // Calling equals against the key String lets one message complete every listener
                // waiting on the same name. Removing inside the loop is allowed because the
                // copy-on-write iterator walks a snapshot.
                if (imageTask.equals(imager.getMemoryCacheName())) {
                    Bitmap bitmap = ImageMemoryCacheManager.getInstance().getBitmapFromMemoryCache(imager.getMemoryCacheName());
                    imageTask.complete(imager, bitmap);
                    loadListeners.remove(imageTask);
                }
            }
        }
    };
    final CopyOnWriteArrayList<ImageLoadListener> loadListeners = new CopyOnWriteArrayList<>();

    /**
     * 设置仅wifi情况下加载图片
     *
     * @param isOnlyWifiLoading
     */
    public static void setOnlyWifiLoading(boolean isOnlyWifiLoading) {
        // Static, so it changes loading for every manager at once.
        loadOption.setOnlyWifiLoading(isOnlyWifiLoading);
    }


    private ExecutorService getExecutorService() {
        if (mExecutorService == null) {
            synchronized (ExecutorService.class) {
                int processorCount = Runtime.getRuntime().availableProcessors();
                mExecutorService = Executors.newFixedThreadPool(processorCount);
            }
        }
        return mExecutorService;
    }

    public AsyncImagerManager(Context context) {
        this.context = context;
    }


    /**
     * 异步执行
     *
     * @param run
     */
    void execute(Runnable run) {
        getExecutorService().execute(run);
    }

    /**
     * 异步加载图片
     *
     * @param imager
     * @param imageCallback
     */
    @Override
    public Bitmap loadImage(final Imager imager, final ImagerCallback imageCallback) {
        // On a cache hit the callback runs before this method returns the bitmap. On a miss null
        // comes back and the callback fires later from the handler.
        return loadImager(imager, new ImageLoadListener(imager.getMemoryCacheName()) {
            @Override
            public void complete(Imager imager, Bitmap bitmap) {
                imageCallback.imageLoaded(imager, bitmap);
            }
        });
    }

    /**
     * 异步加载图片
     *
     * @param imager
     * @param imageview
     */
    @Override
    public void loadImage(final Imager imager, final ImageView imageview) {
        loadImagerComplete(imager, new ImageLoadListener(imager.getMemoryCacheName()) {
            @Override
            public void complete(Imager imager, Bitmap bitmap) {
                if (imageview != null && bitmap != null) {
                    imageview.setImageBitmap(bitmap);
                }
            }
        });
    }

    /**
     * 异步加载图片
     *
     * @param imager
     * @param imageview
     * @param parentView
     */
    @Override
    public void loadImage(final Imager imager, final ImageView imageview, final View parentView) {
        Bitmap bitmap = loadImagerComplete(imager, new ImageLoadListener(imager.getMemoryCacheName()) {
            @Override
            public void complete(Imager imager, Bitmap bitmap) {
                // The target is looked up by the imager's tag at completion time, so the bitmap
                // goes to whichever view carries that tag then, or nowhere if none does.
                ImageView imgview = (ImageView) parentView.findViewWithTag(imager.getTag());
                if (imgview != null && bitmap != null) {
                    imgview.setImageBitmap(bitmap);
                }
            }
        });
        if (bitmap != null && imageview != null) {
            imageview.setImageBitmap(bitmap);
        }
    }


    private void asyncLoadDispatcher(final Imager imager) {
    /*
     * 根据image类型，调用不同的异步加载
     */
        if (imager != null) {
            // FileCacheManager.get(context) creates the shared file cache on first use; the type
            // it yields picks the network or local loader.
            ImageLoadType type = imager.getImageType(FileCacheManager.get(context));
            switch (type) {
                case HTTP:
                    // If network loading is refused, the request is only logged and no loader
                    // runs.
                    if (isCanNetworkLoad()) {
                        execute(new LoaderImagerRunnable(imager, handler));
                    } else {
                        LogUtil.i(TAG, "当前不允许网络加载-" + imager.getUrl());
                    }
                    break;
                case LOCAL:
                    execute(new LoaderImagerSDRunnable(imager, handler));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 判断是否允许网络加载
     *
     * @return
     */
    private boolean isCanNetworkLoad() {
        // Example: network up, Wi-Fi-only set and Wi-Fi off gives false; clearing Wi-Fi-only makes
        // it true; no network always gives false.
        boolean isCanNetworkLoad = false;
        if (MobileUtils.isHasNetwork(context)) {
            if (loadOption == null) {
                isCanNetworkLoad = true;
            } else {
                if (loadOption.isOnlyWifiLoading) {
                    //仅wifi才加载
                    if (MobileUtils.isWiFiActive(context)) {
                        isCanNetworkLoad = true;
                    }
                } else {
                    //任何状况都直接加载
                    isCanNetworkLoad = true;
                }
            }
        }
        return isCanNetworkLoad;
    }

    void addLoadListener(ImageLoadListener loadListener) {
        if (loadListener != null) {
            loadListeners.add(loadListener);
        }
    }


    /**
     * On a miss the listener is added before dispatch, so it is already in the list when the
     * result message is handled. Repeat requests for one name each add a listener and start
     * another load.
     */
    private Bitmap loadImager(final Imager imager, final ImageLoadListener imageTask) {
        Bitmap bitmap = ImageMemoryCacheManager.getInstance().getBitmapFromMemoryCache(imager.getMemoryCacheName());
        if (bitmap != null) {
            //内存缓存存在则直接返回照片
            if (imageTask != null) {
                imageTask.complete(imager, bitmap);
            }
        } else {
            //异步加载
            addLoadListener(imageTask);
            asyncLoadDispatcher(imager);
        }
        return bitmap;
    }

    /**
     * 加载照片,并且在加载完成后回调complete
     *
     * @param imager
     * @param imageLoadTask
     */
    private Bitmap loadImagerComplete(final Imager imager, final ImageLoadListener imageLoadTask) {
        Bitmap bitmap = loadImager(imager, imageLoadTask);
        if (bitmap != null) {
            //内存缓存存在则直接返回照片，调用完成回调方法
            if (imageLoadTask != null) {
                imageLoadTask.complete(imager, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * Waits for one image, keyed by its memory cache name in url; callers override complete, which
     * does nothing here.
     */
    class ImageLoadListener {
        String url;

        public ImageLoadListener(String url) {
            this.url = url;
        }

        /**
         * Equal to a String holding the same key, otherwise falls back to identity.
         * loadListeners.remove passes the listener itself, so removal is by identity.
         */
        @Override
        public boolean equals(Object o) {
            if (o == null) {
                return false;
            } else {
                if (o instanceof String) {
                    String value = (String) o;
                    if (url != null && value != null && url.equals(o)) {
                        return true;
                    }
                }
                return super.equals(o);
            }
        }

        public void complete(Imager imager, Bitmap bitmap) {

        }
    }

}
