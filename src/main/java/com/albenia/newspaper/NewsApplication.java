/*
 * Application entry point. At process start it fills NewsAppHelper's shared Context and activity
 * list, turns off debug logging, installs a crash handler that writes to CRASH_DIR, and
 * initialises the file cache. It also keeps one WindowManager.LayoutParams instance for callers.
 */
package com.albenia.newspaper;

import android.app.Activity;
import android.app.Application;
import android.view.WindowManager;

import com.jaltebex.android.utility.image.load.FileCacheManager;
import com.jaltebex.android.utility.log.LogUtil;
import com.jaltebex.android.utility.monitor.AppCrashHandler;

import java.util.ArrayList;

public class NewsApplication extends Application {

    public static boolean isLocation = true;
    private WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();

    @Override
    public void onCreate() {
        super.onCreate();
        // This must run before any NewsAppHelper getter or toast, since they all use this Context.
        NewsAppHelper.context = getApplicationContext();
        NewsAppHelper.activitys = new ArrayList<Activity>();
        NewsAppHelper.isFinish = false;

        LogUtil.isDebug = false;
        AppCrashHandler.getInstance().init(this).setStorageDir(NewsFileManager.CRASH_DIR);
        FileCacheManager.get(this);
    }

    public WindowManager.LayoutParams getMywmParams() {
        return wmParams;
    }

}
