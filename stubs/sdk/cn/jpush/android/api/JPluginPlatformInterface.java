/* Stand-in for the JPush vendor-channel plugin (Huawei push bridge, cn.jpush.android.api),
 * which no registry serves: connects to no vendor push service; calls are only logged. */
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class JPluginPlatformInterface {
    private static final String TAG = "JPluginPlatform";

    public JPluginPlatformInterface(Context context) {
    }

    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
