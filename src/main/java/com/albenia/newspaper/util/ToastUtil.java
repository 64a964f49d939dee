/*
 * Shows short toasts through one Toast kept in a static field. The first call creates it with that
 * caller's context, and every later call only swaps the text and shows it again. Rapid messages
 * therefore replace one another on screen instead of queuing.
 */
package com.albenia.newspaper.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static ToastUtil instance;
    private static Toast toast = null;

    /**
     * Lazily creates the singleton; show and noNetwork call it but rely only on the static toast
     * field.
     */
    public static ToastUtil getMyToast() {
        if (instance == null) {
            instance = new ToastUtil();
        }
        return instance;
    }

    public static final void show(Context context, String msg) {
        getMyToast();
        if (toast == null) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    /**
     * Same reuse path as show, with a fixed no-network message.
     */
    public static void noNetwork(Context context) {
        getMyToast();
        if (toast == null) {
            toast = Toast.makeText(context, "没有网络，请检查网络设置...", Toast.LENGTH_SHORT);
        } else {
            toast.setText("没有网络，请检查网络设置...");
        }
        toast.show();
    }
}
