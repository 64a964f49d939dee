package com.albenia.share;

import android.app.Activity;

import com.albenia.share.sina.SinaShareFactory;
import com.albenia.share.weixin.WeixinShareFactory;

/**
 * Hands out the share factory of each platform for the screen that shares.
 */
public class ShareManager {

    public static SinaShareFactory getSinaShareFactory(Activity activity) {
        return new SinaShareFactory(activity);
    }

    public static WeixinShareFactory getWeixinShareFactory(Activity activity) {
        return new WeixinShareFactory(activity);
    }
}
