package com.albenia.newspaper.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the system bars of an activity's window.
 */
public class BarManager {

    /** Which system bar to colour. */
    public enum BarType {
        NAVIGATION_BAR
    }

    /**
     * Sets the bar's colour (API 21 and up; older systems keep their bars). With drawBehind the
     * window content is laid out under the bar, so a semi-transparent colour shows the content
     * through it; otherwise the content stops at the bar.
     */
    public static void setBarColor(Activity activity, BarType type, int color, boolean drawBehind) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        int visibility = decorView.getSystemUiVisibility();
        switch (type) {
            case NAVIGATION_BAR:
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.setNavigationBarColor(color);
                if (drawBehind) {
                    visibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                } else {
                    visibility &= ~View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                }
                break;
            default:
                break;
        }
        decorView.setSystemUiVisibility(visibility);
    }
}
