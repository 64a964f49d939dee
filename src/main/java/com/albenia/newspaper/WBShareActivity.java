package com.albenia.newspaper;

import com.umeng.weixin.callback.WXCallbackActivity;

/**
 * 微信的分享回调
 */
public class WBShareActivity extends WXCallbackActivity {}
