/* Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), which no registry serves: keeps the
 * app's logger. No push service runs, so nothing is ever logged through it. */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {
    private static LoggerInterface logger;

    private Logger() {
    }

    public static void setLogger(Context context, LoggerInterface newLogger) {
        logger = newLogger;
    }
}
