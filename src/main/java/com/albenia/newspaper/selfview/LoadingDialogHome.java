package com.albenia.newspaper.selfview;

import android.app.Activity;
import android.content.Context;

import com.albenia.newspaper.R;

/**
 * The loading dialog of the home screens: at most one at a time, dismissed by the context that
 * showed it.
 */
public class LoadingDialogHome {
    private static LoadingDialog dialog;

    public static void show(Context context) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        if (dialog != null) {
            if (dialog.getOwnerActivity() == context && dialog.isShowing()) {
                return;
            }
            close();
        }
        dialog = new LoadingDialog(context, R.layout.view_tips_loading2);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        if (context instanceof Activity) {
            dialog.setOwnerActivity((Activity) context);
        }
        dialog.show();
    }

    /**
     * Dismisses the dialog if this context showed it; a dialog of another screen is left alone.
     */
    public static void dismiss(Context context) {
        if (dialog != null && (dialog.getOwnerActivity() == null || dialog.getOwnerActivity() == context)) {
            close();
        }
    }

    private static void close() {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            // The window may already be gone with its activity.
            e.printStackTrace();
        }
        dialog = null;
    }
}
