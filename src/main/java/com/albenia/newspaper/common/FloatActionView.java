package com.albenia.newspaper.common;

import android.view.View;
import android.view.WindowManager;

/**
 * The floating button shown over the app's screens, held once for the whole process.
 */
public class FloatActionView {
    static FloatActionView floatActionView;

    WindowManager windowManager;
    View floatView;

    private FloatActionView() {
    }

    public static FloatActionView get() {
        if (floatActionView == null) {
            synchronized (FloatActionView.class) {
                floatActionView = new FloatActionView();
            }
        }
        return floatActionView;
    }

    /**
     * Takes the floating view off the screen if it is showing.
     */
    public void onDestroy() {
        if (windowManager != null && floatView != null && floatView.getParent() != null) {
            windowManager.removeView(floatView);
        }
    }

    /**
     * On app exit: removes the view and drops it and this instance, so nothing keeps the old
     * activity's window alive.
     */
    public void shutDestory() {
        onDestroy();
        floatView = null;
        windowManager = null;
        floatActionView = null;
    }
}
