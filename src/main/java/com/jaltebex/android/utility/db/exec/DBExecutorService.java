/*
 * Hands out one shared single-thread executor, so tasks submitted through get() run one at a time
 * in submission order.
 */
package com.jaltebex.android.utility.db.exec;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DBExecutorService {
    private DBExecutorService() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    static ExecutorService executor;

    /**
     * Creates the executor on the first call and returns that same instance afterwards.
     */
    public static ExecutorService get() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }
}
