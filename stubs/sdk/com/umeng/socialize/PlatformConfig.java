/* Stand-in for the Umeng share SDK, which no registry serves: registration of the platform app
 * keys. The stand-in shares nowhere, so the keys are only noted in the debug log. */
package com.umeng.socialize;

import com.umeng.socialize.utils.Log;

public class PlatformConfig {
    private static final String TAG = "PlatformConfig";

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
        Log.i(TAG, "setWeixin " + appId);
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        Log.i(TAG, "setSinaWeibo " + appKey + " " + redirectUrl);
    }

    public static void setQQZone(String appId, String appKey) {
        Log.i(TAG, "setQQZone " + appId);
    }
}
