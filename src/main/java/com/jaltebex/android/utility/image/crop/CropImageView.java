/*
 * Draws a picture scaled to fit the view and centred, with a white outline of the crop frame
 * centred over it. setDrawable stores the picture and the frame size. onDraw and getCropImage both
 * place the picture through drawPicture and the frame through frame, so the crop matches what is
 * shown.
 */
package com.jaltebex.android.utility.image.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a picture fitted into the view with a square crop frame at its centre; getCropImage
 * returns what lies inside the frame.
 */
public class CropImageView extends View {
    private Drawable drawable;
    private int cropWidth;
    private int cropHeight;
    private final Paint framePaint = new Paint();

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setColor(Color.WHITE);
    }

    /** The picture and the frame's size in pixels (kept inside the view). */
    public void setDrawable(Drawable drawable, int cropWidth, int cropHeight) {
        this.drawable = drawable;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        invalidate();
    }

    private Rect frame() {
        // The frame is clamped to the view and centred, so a 400×600 view with a 300×300 crop
        // gives (50, 150, 350, 450).
        int w = Math.min(cropWidth, getWidth());
        int h = Math.min(cropHeight, getHeight());
        int left = (getWidth() - w) / 2;
        int top = (getHeight() - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    private void drawPicture(Canvas canvas) {
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        if (dw <= 0 || dh <= 0) {
            // A picture with no intrinsic size is stretched over the whole view.
            drawable.setBounds(0, 0, getWidth(), getHeight());
        } else {
            // The fit scale keeps the aspect ratio: an 800×400 picture in a 400×600 view scales by
            // 0.5 to 400×200 and is placed at top 200.
            float scale = Math.min(getWidth() / (float) dw, getHeight() / (float) dh);
            int w = Math.round(dw * scale);
            int h = Math.round(dh * scale);
            int left = (getWidth() - w) / 2;
            int top = (getHeight() - h) / 2;
            drawable.setBounds(left, top, left + w, top + h);
        }
        drawable.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawable != null) {
            drawPicture(canvas);
            canvas.drawRect(frame(), framePaint);
        }
    }

    /** The part of the shown picture inside the frame. */
    public Bitmap getCropImage() {
        Rect frame = frame();
        // The bitmap is at least 1×1 so createBitmap gets a valid size even before layout. Only
        // the picture is drawn into it, so the frame outline does not appear in the crop.
        Bitmap whole = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        if (drawable != null) {
            drawPicture(new Canvas(whole));
        }
        // An empty frame, as with a zero-sized view, returns the whole bitmap.
        if (frame.width() <= 0 || frame.height() <= 0) {
            return whole;
        }
        return Bitmap.createBitmap(whole, frame.left, frame.top, frame.width(), frame.height());
    }
}
