package com.jaltebex.android.utility.monitor;

import android.app.Application;

import com.jaltebex.android.utility.ExceptionUtil;
import com.jaltebex.android.utility.log.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes the stack trace of an uncaught exception to a file in the storage dir, then hands the
 * exception on to the handler that was installed before, so the process still dies as usual.
 */
public class AppCrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = AppCrashHandler.class.getSimpleName();
    static AppCrashHandler crashHandler;

    Thread.UncaughtExceptionHandler defaultHandler;
    String storageDir;

    private AppCrashHandler() {
    }

    public static AppCrashHandler getInstance() {
        if (crashHandler == null) {
            synchronized (AppCrashHandler.class) {
                crashHandler = new AppCrashHandler();
            }
        }
        return crashHandler;
    }

    /**
     * Installs this handler as the default one.
     */
    public AppCrashHandler init(Application application) {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        return this;
    }

    /**
     * Folder for the crash files; without one, nothing is written.
     */
    public void setStorageDir(String dir) {
        this.storageDir = dir;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            saveCrash(thread, ex);
        } catch (Throwable e) {
            LogUtil.e(TAG, "保存崩溃日志失败", e);
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * One file per crash, e.g. crash-2016-05-04-13-20-01.log.
     */
    private void saveCrash(Thread thread, Throwable ex) throws Exception {
        if (storageDir == null) {
            return;
        }
        File dir = new File(storageDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Date now = new Date();
        String name = "crash-" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(now) + ".log";
        String content = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now)
                + " thread: " + thread.getName() + "\r\n" + ExceptionUtil.printThrowable(ex);
        FileOutputStream out = new FileOutputStream(new File(dir, name));
        try {
            out.write(content.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
