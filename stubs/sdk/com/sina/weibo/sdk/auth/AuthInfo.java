/* Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.auth), which no registry serves: the app's
 * key, redirect address and scope for a sign-in request. They are only kept. */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    private final String appKey;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }
}
