/*
 * Shared string constants: the news site root URL and two local image keys.
 */
package com.albenia.newspaper.util;

public class Constant {

    public static final String BASE_URL = "http://news.sina.com.cn/";

    /**
     * local images
     */
    public static final String IMAGE_URL = "image";
    public static final String IMAGE_URL_ALL = "images";

}
