/*
 * Holds a single string constant, YIXIN_APP_ID.
 */
package com.albenia.share;

public class ShareConfig
{
    public static final String YIXIN_APPID = "YOUR_YIXIN_APP_ID";
}
