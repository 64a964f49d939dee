/* Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.auth), which no registry serves: the
 * outcome of a sign-in request. */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onCancel();

    void onWeiboException(WeiboException e);
}
