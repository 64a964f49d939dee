/*
 * Small string checks: isEmpty treats null and zero-length strings as empty, and isValid uses it
 * to reject those before asking URLUtil.
 */
package com.albenia.share.util;

import android.webkit.URLUtil;

public class StringUtil {
    /**
     * 判空
     *
     * 当对象为NULL 或者 长度为0 认为该对象为空
     */
    public static boolean isEmpty(String str) {
        if (str == null || str.equals(""))
            return true;
        return false;
    }

    /**
     * 判断URL地址是否有效
     */
    public static boolean isValid(String url) {
        if(StringUtil.isEmpty(url)) return false;
        return URLUtil.isValidUrl(url);
    }
}
