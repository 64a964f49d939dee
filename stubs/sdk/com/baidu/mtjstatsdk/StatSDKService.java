/* Stand-in for the Baidu statistics SDK's page statistics (com.baidu.mtjstatsdk), which no registry
 * serves: records and uploads nothing; page views are only logged. */
package com.baidu.mtjstatsdk;

import android.content.Context;
import android.util.Log;

public class StatSDKService {
    private static final String TAG = "StatSDKService";

    private StatSDKService() {
    }

    public static void onPageStart(Context context, String pageName, String appKey) {
        Log.d(TAG, "onPageStart " + pageName);
    }

    public static void onPageEnd(Context context, String pageName, String appKey) {
        Log.d(TAG, "onPageEnd " + pageName);
    }
}
