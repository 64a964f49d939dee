package com.jaltebex.android.utility;

import android.app.Activity;
import android.widget.Toast;

/**
 * A short toast from an activity.
 */
public class ToastUtils {

    public static void show(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
