/*
 * On start this configures Fresco, publishes itself through static fields, loads a font, registers
 * share keys, starts JPush and sends Xiaomi push logs to Logcat. It also keeps app-wide in-memory
 * state (search set, location names, an id) and builds one shared Volley queue on demand. The
 * static fields are set in onCreate, so getInstance, g_context and getHandler return null before
 * it runs.
 */
package com.albenia.newspaper.app;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.common.logging.FLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;
import com.albenia.newspaper.NewsApplication;
import com.albenia.newspaper.util.SaveUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;

import java.util.HashSet;
import java.util.Set;

public class MyApplication extends NewsApplication {
    private static final String TAG = "Push";
    public RequestQueue mQueue; // Volley请求队列
    /**
     * This is set in onCreate before getFont runs, because getFont reads preferences through it.
     */
    public static Context g_context;
    private Typeface typeface, typeface2;
    private String ischange = "1";
    // 推送的相关信息
    public static String registrationId;
    private static MyApplication sInstance;
    private static DemoHandler sHandler = null;
    private Set<String> set_seach;
    // 定位
    private String locationName,locationAreaName;
    private String cuidlocation;

    /**
     * Returns the instance stored in onCreate. It never creates one.
     */
    public static synchronized MyApplication getInstance() {

        return sInstance;
    }

    public void onCreate() {
        super.onCreate();
        // 初始化fresco
        FLog.setMinimumLoggingLevel(FLog.VERBOSE);

        // 创建一个多播监听的策略
        Set<RequestListener> listeners = new HashSet<RequestListener>();

        listeners.add(new RequestLoggingListener());

        ImagePipelineConfig config = ImagePipelineConfig
                .newBuilder(this)
                .setRequestListeners(listeners)
                .setBitmapsConfig(Bitmap.Config.ARGB_8888)
                        // 设置Fresco的Bitmap使用ARGB_8888
                .build();

        Fresco.initialize(this, config);

        // Both statics must be assigned before getFont runs, because getFont calls
        // sInstance.getAssets(), which would throw if sInstance were still null.
        sInstance = (MyApplication) getApplicationContext();
        g_context = getApplicationContext();
        // 是否在控制台输出日志
        Config.DEBUG = true;
        // 获取字体
        getFont();
        // 设置友盟的分享
        setUmeng();

        // 初始化 JPush
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        // Sends push SDK log output to Logcat under the tag Push. Tags passed to setTag are
        // dropped.
        LoggerInterface newLogger = new LoggerInterface() {

            @Override
            public void setTag(String tag) {
                // ignore
            }

            @Override
            public void log(String content, Throwable t) {
                Log.d(TAG, content, t);
            }

            @Override
            public void log(String content) {
                Log.d(TAG, content);
            }
        };
        Logger.setLogger(this, newLogger);
        // The handler is created once per process. It is bound to the thread running onCreate, so
        // its toasts show on that thread.
        if (sHandler == null) {
            sHandler = new DemoHandler(getApplicationContext());
        }
    }

    public static String getRegistrationId() {
        return registrationId;
    }

    public static void setRegistrationId(String registrationId) {
        MyApplication.registrationId = registrationId;
    }

    /**
     * 获取字体
     */
    public void getFont() {
        // A null or empty preference falls back to "2". "1" loads FZSTGB_YS and "2" loads
        // FZLTXIHJW; any other value leaves typeface unchanged.
        String fontType = SaveUtils.getIsTextChange(g_context);
        if (fontType == null || fontType.equals("")) {
            fontType = "2";
        }
        if ("1".equals(fontType)) {
            typeface = Typeface.createFromAsset(sInstance.getAssets(), "font/FZSTGB_YS.ttf");
        } else if ("2".equals(fontType)) {
            typeface = Typeface.createFromAsset(sInstance.getAssets(), "font/FZLTXIHJW.ttf");// 方正兰亭纤黑简体

        }
    }

    public static DemoHandler getHandler() {
        return sHandler;
    }

    public static class DemoHandler extends Handler {

        private Context context;

        public DemoHandler(Context context) {
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be a String or null, or the cast throws. Null or empty text shows
            // nothing.
            String showMsg = (String) msg.obj;
            if (!TextUtils.isEmpty(showMsg)) {
                Toast.makeText(context, showMsg, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns the same instance as getInstance, but without synchronization.
     */
    public static MyApplication getInstace() {
        return sInstance;
    }

    /**
     * Registers app keys for WeChat, Sina Weibo (with its redirect URL) and QQ Zone sharing
     * through the Umeng share SDK.
     */
    public void setUmeng() {
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID",
                "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY",
                "YOUR_SINA_APP_SECRET",
                "http://sns.whalecloud.com");

        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    /**
     * Stores the caller's set by reference, so later changes to it show through GetSearch.
     */
    public void SaveSearch(Set<String> set_seach) {
        this.set_seach = set_seach;
    }

    public Set<String> GetSearch() {
        return set_seach;
    }

    public void SaveCuid(String cuid){
        this.cuidlocation = cuid;
    }

    public String GetLocationName(){
        return locationName;
    }

    public void SaveLocationName(String loacationName){
        this.locationName = loacationName;
    }

    public String GetAreaLocationName(){
        return locationAreaName;
    }

    public void SaveAreaLocationName(String localAreaName){
        this.locationAreaName = localAreaName;
    }

    public String GetCuid(){
        return cuidlocation;
    }


    // 获取Volley请求构造队列
    public RequestQueue getRequestQueue() {
        // The queue is built on the first call and reused afterward, so every caller shares one
        // queue.
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mQueue;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    ;

    /**
     * 初始化UIL
     *
     * @param context
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()

                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

}
