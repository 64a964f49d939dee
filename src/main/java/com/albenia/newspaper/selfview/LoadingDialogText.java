package com.albenia.newspaper.selfview;

import android.content.Context;

/**
 * The loading dialog shown while the font is switched; the same one-at-a-time dialog as the home
 * screen's.
 */
public class LoadingDialogText {

    public static void show(Context context) {
        LoadingDialogHome.show(context);
    }

    public static void dismiss(Context context) {
        LoadingDialogHome.dismiss(context);
    }
}
