/* Stand-in for the Tencent QQ open SDK (com.tencent.tauth), which no registry serves: shares to
 * QQ and Qzone through the QQ client. No QQ client is reachable from this build, so every share
 * ends on the main thread in onError, as the real SDK ends it when the QQ client is not
 * installed; nothing goes over the network. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notInstalled("QQ", params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        notInstalled("Qzone", params, listener);
    }

    private void notInstalled(String target, Bundle params, final IUiListener listener) {
        Log.i("Tencent", "share to " + target + " (app " + appId + ") of " + params.getString("targetUrl")
                + ": QQ client is not installed");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(-6, "QQ客户端未安装", null));
            }
        });
    }
}
