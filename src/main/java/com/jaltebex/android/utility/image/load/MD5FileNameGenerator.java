package com.jaltebex.android.utility.image.load;

import com.jaltebex.android.netlib.code.MD5Util;

import java.nio.charset.Charset;

/**
 * Turns an image url into a file name safe for the disk cache: the lowercase hex MD5 of its UTF-8
 * bytes. A null url is treated as "".
 */
public class MD5FileNameGenerator {

    public static String generate(String url) {
        return MD5Util.md5Hex((url == null ? "" : url).getBytes(Charset.forName("UTF-8")));
    }
}
