/*
 * Glide passes each loaded bitmap to transform, which draws it through a BitmapShader into a
 * pooled bitmap of the same size as a rounded rectangle with corners of the given radius. getId
 * includes the radius so cached results differ per radius.
 */
package com.albenia.newspaper.selfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that rounds the corners of the loaded image. The radius is in dp.
 */
public class XCRoundRectImageView extends BitmapTransformation {
    private final float radius;

    public XCRoundRectImageView(Context context, int radius) {
        super(context);
        // Converted to pixels once, for example 8 dp at density 3 gives 24 px.
        this.radius = context.getResources().getDisplayMetrics().density * radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The pool may return null, and then a fresh bitmap is made. The output keeps the source's
        // size; outWidth and outHeight are not read.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP repeats the edge pixels, but the shader is drawn only over the bitmap's own
        // bounds, so no clamped pixels appear.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        return getClass().getName() + radius;
    }
}
