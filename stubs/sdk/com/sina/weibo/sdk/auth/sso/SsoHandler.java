/* Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.auth.sso), which no registry serves: signing
 * in through the Weibo client. No Weibo client or sign-in page is reachable from this build, so
 * every request ends on the main thread in onWeiboException, as the real SDK ends it when it
 * cannot reach the client; no token or user data is ever made up. */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {
    private final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public void authorize(final WeiboAuthListener listener) {
        Log.i("SsoHandler", "sign-in for " + authInfo.getAppKey() + ": Weibo client is not installed");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onWeiboException(new WeiboException("微博客户端未安装"));
            }
        });
    }
}
