/* Stand-in for the JPush SDK (cn.jpush.android.api), which no registry serves: registers
 * nothing with any push service; calls are only logged. */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static final String TAG = "JPushInterface";

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        Log.d(TAG, "setDebugMode(" + debug + ")");
    }

    public static void init(Context context) {
        Log.d(TAG, "init: push stand-in, no push service is contacted");
    }
}
