/* Stand-in for the Umeng share SDK, which no registry serves: entry point for third-party login.
 * No platform client (WeChat, QQ, Weibo) is reachable from this build, so every request ends the
 * way the real SDK ends it when the platform app is not installed: onError on the main thread.
 * Nothing goes over the network and no user data is ever made up. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.DeviceConfig;
import com.umeng.socialize.utils.Log;

public class UMShareAPI {
    private static final String TAG = "UMShareAPI";
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI sInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UMShareConfig shareConfig;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (context != null && DeviceConfig.context == null) {
            DeviceConfig.context = context.getApplicationContext();
        }
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.shareConfig = config;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        failLater(platform, ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        failLater(platform, ACTION_GET_PROFILE, listener);
    }

    /** Results of platform login activities; none are ever started, so there is nothing to do. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void failLater(final SHARE_MEDIA platform, final int action,
                           final UMAuthListener listener) {
        Log.i(TAG, "login via " + platform + ": platform app is not installed");
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(platform, action,
                        new Throwable("没有安装应用: " + platform + " app is not installed"));
            }
        });
    }
}
