package com.albenia.newspaper.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background work off the main thread.
 */
public class ThreadPool {
    private static ExecutorService singleExecutor;

    /**
     * Runs the task on one shared worker thread; tasks run one after another in submit order.
     */
    public static synchronized void singthread(Runnable runnable) {
        if (singleExecutor == null) {
            singleExecutor = Executors.newSingleThreadExecutor();
        }
        singleExecutor.execute(runnable);
    }
}
