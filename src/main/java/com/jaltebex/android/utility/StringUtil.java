/*
 * Small string checks: empty means null or "". A URL is valid only if non-empty and
 * URLUtil.isHttpUrl accepts it. A path counts as sdcard when absolute and containing "sdcard".
 */
package com.jaltebex.android.utility;

import android.webkit.URLUtil;

public class StringUtil {
    public static boolean isEmpty(String str) {
        return str == null || str.equals("");
    }

    public static boolean isValidURL(String url) {
        if (isEmpty(url)) {
            return false;
        }
        return URLUtil.isHttpUrl(url);
    }

    public static boolean isSdcardFile(String fileLoc) {
        boolean isSdcard = false;
        if (StringUtil.isEmpty(fileLoc)) {
            return isSdcard;
        } else {
            int isSdcardIn = fileLoc.indexOf("sdcard");
            // Matches anywhere, for example "/mnt/sdcard/a.jpg", but not a relative
            // "sdcard/a.jpg".
            if (fileLoc.startsWith("/") && isSdcardIn >= 0) {
                isSdcard = true;
            }
        }
        return isSdcard;
    }
}
