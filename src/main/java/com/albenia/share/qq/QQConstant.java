/*
 * Holds the QQ app id and key; QQShareFactory passes APPID to Tencent.createInstance.
 */
package com.albenia.share.qq;

public class QQConstant {
    public static final String APPID = "";
    public static final String APPKEY = "";
}
