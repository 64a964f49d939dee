package com.albenia.newspaper.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.albenia.newspaper.NewsApplication;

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
     * Makes the floating sign-in button over this activity's window; tapping it opens the sign-in
     * game (ui.game.GrameActivity). It shows once showView() is called.
     */
    public void initFloatView(final Activity activity) {
        onDestroy();
        windowManager = activity.getWindowManager();
        TextView button = new TextView(activity);
        button.setText("签到");
        button.setTextColor(0xFFFFFFFF);
        button.setBackgroundColor(0xFFF10B31);
        button.setPadding(24, 16, 24, 16);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                context.startActivity(new Intent().setClassName(context,
                        "com.albenia.newspaper.ui.game.GrameActivity"));
            }
        });
        floatView = button;
        WindowManager.LayoutParams params = ((NewsApplication) activity.getApplication()).getMywmParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Puts the floating view on the screen unless it is already there.
     */
    public void showView() {
        if (windowManager != null && floatView != null && floatView.getParent() == null) {
            windowManager.addView(floatView, ((NewsApplication) floatView.getContext()
                    .getApplicationContext()).getMywmParams());
        }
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
