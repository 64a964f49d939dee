/*
 * Integer codes for share and third-party-login click actions: share codes are 6–9, 16–17 and 21,
 * login codes 18–20, and all ten values are distinct.
 */
package com.albenia.share;

public class Constants
{
    /**
     * share weixin wxfriend sina qq qqzone yixin yxfriend
     */
    public static final int CLICK_SHARE_WEIXIN = 6;
    public static final int CLICK_SHARE_WXFRIEND = 7;
    public static final int CLICK_SHARE_SINA = 8;
    public static final int CLICK_SHARE_QQ = 9;
    public static final int CLICK_SHARE_QQZONE = 21;
    public static final int CLICK_SHARE_YIXIN = 16;
    public static final int CLICK_SHARE_YXFRIEND = 17;


    // 第三方登录
    public static final int CLICK_LOGIN_WEIXIN = 18;
    public static final int CLICK_LOGIN_QQ = 19;
    public static final int CLICK_LOGIN_SINA = 20;
}
