package com.jaltebex.android.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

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

    /**
     * Writes the picture at srcPath to destPath as a JPEG of the given quality, scaled down so that
     * its longer side is at most maxSize pixels. False when the source cannot be decoded or the
     * file cannot be written.
     */
    public static boolean copyFile(String destPath, String srcPath, int maxSize, int quality) {
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap == null) {
            return false;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer > maxSize) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * maxSize / longer,
                    bitmap.getHeight() * maxSize / longer, true);
            recycleBitmap(bitmap);
            bitmap = scaled;
        }
        try {
            FileOutputStream out = new FileOutputStream(destPath);
            try {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            } finally {
                out.close();
                recycleBitmap(bitmap);
            }
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Decodes the picture at path, scaled down (by powers of two, then exactly) so that it is at
     * most maxWidth pixels wide.
     */
    public static Bitmap getBitmapFromMobileWithMaxWidth(String path, int maxWidth) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0) {
            throw new IOException("not a picture: " + path);
        }
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= maxWidth) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("not a picture: " + path);
        }
        if (bitmap.getWidth() > maxWidth) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, maxWidth,
                    bitmap.getHeight() * maxWidth / bitmap.getWidth(), true);
            recycleBitmap(bitmap);
            bitmap = scaled;
        }
        return bitmap;
    }
}
