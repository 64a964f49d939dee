package com.albenia.newspaper.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jaltebex.android.utility.MobileUtils;

/**
 * Small helpers shared by the activities, fragments and adapters.
 */
public class MyUtils {

    /**
     * Shows a short toast.
     */
    public static void ShowToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * True when the string is neither null nor empty.
     */
    public static boolean HasString(String str) {
        return !TextUtils.isEmpty(str);
    }

    /**
     * True when some network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        return MobileUtils.isHasNetwork(context);
    }

    /**
     * Loads the image at url into a Fresco view; animated images play. A null or empty url
     * clears the view.
     */
    public static void setImage(String url, SimpleDraweeView view) {
        if (!HasString(url)) {
            view.setImageURI((Uri) null);
            return;
        }
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(url))
                .setAutoPlayAnimations(true)
                .setOldController(view.getController())
                .build();
        view.setController(controller);
    }

    /**
     * dp to pixels for the context's display, rounded.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 验证手机号: 11 digits starting with 1 and a second digit from 3 to 9.
     */
    public static boolean isPhoneNumberValid(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        return phoneNumber.trim().matches("^1[3-9]\\d{9}$");
    }
}
