/* Stand-in for the Umeng share SDK, which no registry serves: holder of the application context.
 * The real SDK fills it when it starts; here it is taken from the running application on first
 * use (and UMShareAPI.get also fills it). */
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfig {
    public static Context context = currentApplication();

    private DeviceConfig() {
    }

    private static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (Exception e) {
            return null;
        }
    }
}
