/* Stand-in for the Umeng share SDK, which no registry serves: global switches of the SDK. */
package com.umeng.socialize;

/**
 * Global settings. DEBUG turns on the stand-in's logcat output (see utils.Log).
 */
public class Config {
    public static boolean DEBUG = false;

    private Config() {
    }
}
