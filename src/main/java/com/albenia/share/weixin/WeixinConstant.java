package com.albenia.share.weixin;

/**
 * App id, app key and the scope used in AuthorityWX's SendAuth request.
 */
public class WeixinConstant {
    // 微信应用 appid
    public static final String APPID = "YOUR_WEIXIN_APP_ID";
    //微信应用 APP KEY
    public static final String APPKEY = "YOUR_WEIXIN_APP_KEY";
    //授权类型
    public static final String SCOPE = "snsapi_userinfo";
}
