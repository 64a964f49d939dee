/* Stand-in for the Umeng share SDK, which no registry serves: its logger, which writes to logcat
 * only while Config.DEBUG is on. */
package com.umeng.socialize.utils;

import com.umeng.socialize.Config;

public class Log {
    private Log() {
    }

    public static void i(String tag, String msg) {
        if (Config.DEBUG) {
            android.util.Log.i(tag, msg);
        }
    }
}
