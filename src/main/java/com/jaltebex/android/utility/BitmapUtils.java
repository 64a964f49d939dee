package com.jaltebex.android.utility;

import android.graphics.Bitmap;

public class BitmapUtils {

    /**
     * Frees the pixels of a bitmap that is no longer shown. Null or already recycled bitmaps are
     * ignored.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
