/*
 * Builder creates the GuideView and writes its fields directly. show() sets showing and attaches
 * at once if the target has a width, or else through a global layout listener once it has one.
 * attach() places customGuideView with RelativeLayout margins taken from the target's window
 * location, then adds the overlay to the decor view at full size. onDraw fills an offscreen bitmap
 * with bgColor and clears a circle over the target. hide() undoes each step. The target must be
 * set before show, and the context must be an Activity.
 */
package com.albenia.newspaper.selfview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * A one-time guide overlay: it darkens the whole window except a circular hole over the target
 * view, and shows a custom view (usually an image with a hint) next to the target. show() adds it
 * on top of the activity's decor view, hide() removes it. A tap anywhere calls the
 * OnClickCallback. Built with GuideView.Builder.
 */
public class GuideView extends RelativeLayout {

    /** Where the custom view goes relative to the target. */
    public enum Direction {
        LEFT_TOP, LEFT_BOTTOM, BOTTOM, RIGHT_BOTTOM, TOP, LEFT, RIGHT
    }

    /** Shape of the see-through hole over the target. */
    public enum MyShape {
        CIRCULAR
    }

    public interface OnClickCallback {
        void onClickedGuideView();
    }

    private View targetView;
    private View customGuideView;
    /** Hole radius in px; 0 means half the target's larger side. */
    private int radius;
    /** Moves the custom view toward the target by this many px on each axis. */
    private int offsetX, offsetY;
    private Direction direction = Direction.BOTTOM;
    private MyShape shape = MyShape.CIRCULAR;
    /**
     * An ARGB colour that fills the whole bitmap before the hole is cut.
     */
    private int bgColor = 0xCC000000;
    private OnClickCallback onClickCallback;

    /**
     * One reused buffer for getLocationInWindow, so each bounds call allocates nothing.
     */
    private final int[] targetLocation = new int[2];
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap overlay;
    /**
     * Set by show and cleared by hide. It ignores a repeated show and lets a late attach from the
     * layout listener do nothing if hide came first.
     */
    private boolean showing;

    /**
     * Waits for a layout that gives the target a non-zero width, and removes itself before
     * attaching so it acts only once.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (targetView.getWidth() > 0) {
                        targetView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        attach();
                    }
                }
            };

    private GuideView(Context context) {
        super(context);
        // ViewGroups skip onDraw by default; the overlay needs it to draw.
        setWillNotDraw(false);
        // Drawing with CLEAR sets the pixels to transparent inside the bitmap, which makes the
        // hole.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // The overlay is clickable and fills the window, so taps never reach the views under it,
        // the target included. With no callback set, a tap hides the guide.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCallback != null) {
                    onClickCallback.onClickedGuideView();
                } else {
                    hide();
                }
            }
        });
    }

    /**
     * Shows the overlay; if the target has not been laid out yet, as soon as it is.
     */
    public void show() {
        if (showing) {
            return;
        }
        showing = true;
        // A positive width means the target has been laid out and its window position is known.
        if (targetView.getWidth() > 0) {
            attach();
        } else {
            targetView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    public void hide() {
        showing = false;
        // Drops a pending layout listener so an attach still waiting for layout never runs.
        targetView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        // Frees the custom view from this overlay so it can be added again later.
        if (customGuideView != null && customGuideView.getParent() == this) {
            removeView(customGuideView);
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // The bitmap is released; onDraw allocates a new one if the guide is shown again.
        if (overlay != null) {
            overlay.recycle();
            overlay = null;
        }
    }

    private void attach() {
        // Skips the attach when hide ran before layout, or when the overlay is already in the
        // decor view.
        if (!showing || getParent() != null) {
            return;
        }
        // The casts require an Activity context whose decor view is a FrameLayout.
        FrameLayout decor = (FrameLayout) ((Activity) getContext()).getWindow().getDecorView();
        // The margins are computed from the decor view's current size before the overlay is added.
        placeCustomView(decor.getWidth(), decor.getHeight());
        decor.addView(this, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /** Target bounds in the decor view's (window) coordinates. */
    private int targetLeft() {
        targetView.getLocationInWindow(targetLocation);
        return targetLocation[0];
    }

    private int targetTop() {
        targetView.getLocationInWindow(targetLocation);
        return targetLocation[1];
    }

    private void placeCustomView(int width, int height) {
        if (customGuideView == null) {
            return;
        }
        int left = targetLeft();
        int top = targetTop();
        int right = left + targetView.getWidth();
        int bottom = top + targetView.getHeight();

        LayoutParams params;
        // Only the custom view's own width and height are kept; any margins or rules it had are
        // replaced.
        ViewGroup.LayoutParams given = customGuideView.getLayoutParams();
        if (given != null) {
            params = new LayoutParams(given.width, given.height);
        } else {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        switch (direction) {
            case LEFT_TOP:
                params.addRule(ALIGN_PARENT_RIGHT);
                params.addRule(ALIGN_PARENT_BOTTOM);
                // Above and to the left. For a 1080×1920 window and a target at (200, 600),
                // rightMargin 880 puts the view's right edge at x=200 and bottomMargin 1320 puts
                // its bottom at y=600.
                params.rightMargin = width - left - offsetX;
                params.bottomMargin = height - top - offsetY;
                break;
            case LEFT_BOTTOM:
                params.addRule(ALIGN_PARENT_RIGHT);
                params.rightMargin = width - left - offsetX;
                // Below the target, with its right edge at the target's left edge.
                params.topMargin = bottom - offsetY;
                break;
            case RIGHT_BOTTOM:
                // Below the target, starting at the target's right edge.
                params.leftMargin = right - offsetX;
                params.topMargin = bottom - offsetY;
                break;
            case BOTTOM:
                // Below the target, left-aligned with it.
                params.leftMargin = left - offsetX;
                params.topMargin = bottom - offsetY;
                break;
            case TOP:
                // Above the target, left-aligned with it.
                params.addRule(ALIGN_PARENT_BOTTOM);
                params.leftMargin = left - offsetX;
                params.bottomMargin = height - top - offsetY;
                break;
            case LEFT:
                params.addRule(ALIGN_PARENT_RIGHT);
                // Left of the target, top-aligned with it.
                params.rightMargin = width - left - offsetX;
                params.topMargin = top - offsetY;
                break;
            case RIGHT:
            default:
                // Right of the target, top-aligned with it; this is also where any other value
                // lands.
                params.leftMargin = right - offsetX;
                params.topMargin = top - offsetY;
                break;
        }
        // The view is detached from any earlier parent, because addView throws if the view already
        // has one.
        if (customGuideView.getParent() instanceof ViewGroup) {
            ((ViewGroup) customGuideView.getParent()).removeView(customGuideView);
        }
        addView(customGuideView, params);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Nothing to draw before the first layout.
        if (width <= 0 || height <= 0) {
            return;
        }
        // A new bitmap is made only when the size changes, such as after a rotation; otherwise the
        // old one is reused.
        if (overlay == null || overlay.getWidth() != width || overlay.getHeight() != height) {
            if (overlay != null) {
                overlay.recycle();
            }
            overlay = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // Erasing first stops a translucent bgColor from stacking on the last frame's pixels and
        // filling in the old hole.
        overlay.eraseColor(Color.TRANSPARENT);
        Canvas overlayCanvas = new Canvas(overlay);
        overlayCanvas.drawColor(bgColor);

        // The decor view starts at the window's origin, so window coordinates are ours.
        int left = targetLeft();
        int top = targetTop();
        float cx = left + targetView.getWidth() / 2f;
        float cy = top + targetView.getHeight() / 2f;
        // With radius 0 and a 100×60 target, r is 50, centred on the target.
        float r = radius > 0 ? radius : Math.max(targetView.getWidth(), targetView.getHeight()) / 2f;
        if (shape == MyShape.CIRCULAR) {
            overlayCanvas.drawCircle(cx, cy, r, clearPaint);
        }
        // The hole is transparent in the bitmap, so drawing the bitmap leaves the window content
        // under the hole visible.
        canvas.drawBitmap(overlay, 0, 0, null);
    }

    public static class Builder {
        private final GuideView guideView;

        /**
         * Private, so newInstance is the only way to start a guide.
         */
        private Builder(Context context) {
            guideView = new GuideView(context);
        }

        public static Builder newInstance(Context context) {
            return new Builder(context);
        }

        /**
         * Required: show, hide and onDraw all read the target without a null check.
         */
        public Builder setTargetView(View target) {
            guideView.targetView = target;
            return this;
        }

        public Builder setCustomGuideView(View view) {
            guideView.customGuideView = view;
            return this;
        }

        public Builder setRadius(int radius) {
            guideView.radius = radius;
            return this;
        }

        public Builder setOffset(int x, int y) {
            guideView.offsetX = x;
            guideView.offsetY = y;
            return this;
        }

        public Builder setDirction(Direction direction) {
            guideView.direction = direction;
            return this;
        }

        public Builder setShape(MyShape shape) {
            guideView.shape = shape;
            return this;
        }

        public Builder setBgColor(int color) {
            guideView.bgColor = color;
            return this;
        }

        public Builder setOnclickListener(OnClickCallback callback) {
            guideView.onClickCallback = callback;
            return this;
        }

        /**
         * Returns the same instance every time, so setters called after build still change it.
         */
        public GuideView build() {
            return guideView;
        }
    }
}
