/*
 * Shows a message as a long toast on the given context.
 */
package com.albenia.share.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    /**
     * 显示一个长时间的toast
     */
    public static void make(Context context, String message)
    {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
