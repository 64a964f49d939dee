package com.albenia.newspaper.slidemenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A sliding left menu. It holds the menu ("behind") view under the content ("above") view; when the
 * menu opens (showMenu, toggle) the content slides right by (width - behindOffset), leaving a strip
 * of it visible. Tapping that strip closes the menu. The content is not dragged.
 */
public class SlidingMenu extends FrameLayout {
    private static final int ANIMATION_DURATION = 250;

    private final FrameLayout behind;
    private final FrameLayout above;
    private int behindOffset;
    private int shadowWidth;
    private Drawable shadowDrawable;
    private float fadeDegree;
    private final Paint fadePaint = new Paint();

    private boolean menuShowing;
    /** How far the content is shifted right, in px. */
    private float offset;
    private ValueAnimator animator;
    private boolean tapOnStrip;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        behind.setVisibility(View.INVISIBLE);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fadePaint.setColor(Color.BLACK);
        setWillNotDraw(false);
    }

    /** Sets the content view, replacing any earlier one. */
    public void setContent(View view) {
        above.removeAllViews();
        above.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Sets the menu view, replacing any earlier one. */
    public void setMenu(View view) {
        behind.removeAllViews();
        behind.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The menu is always on the left (mode 0). */
    public void setMode(int mode) {
    }

    /** The content never drags the menu (touch mode 2, none). */
    public void setTouchModeAbove(int touchMode) {
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    public void setShadowDrawable(int resId) {
        shadowDrawable = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    /** The width of the content strip left visible while the menu is open. */
    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        requestLayout();
    }

    /** How dark the menu is (0..1) at the start of opening; it clears as the menu opens. */
    public void setFadeDegree(float degree) {
        fadeDegree = degree;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void showMenu() {
        menuShowing = true;
        animateTo(menuWidth());
    }

    public void showContent() {
        menuShowing = false;
        animateTo(0);
    }

    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    private int menuWidth() {
        return Math.max(0, getWidth() - behindOffset);
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        if (getWidth() == 0) {
            // Not laid out yet: onLayout places the content once the size is known.
            return;
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        final float end = target;
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setOffset(end);
            }
        });
        animator.start();
    }

    private void setOffset(float value) {
        offset = value;
        above.setTranslationX(value);
        behind.setVisibility(value > 0 ? View.VISIBLE : View.INVISIBLE);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The menu is narrower than the container by behindOffset.
        int menuWidth = Math.max(0, getMeasuredWidth() - behindOffset);
        behind.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        int menuWidth = Math.max(0, width - behindOffset);
        behind.layout(0, 0, menuWidth, height);
        above.layout(0, 0, width, height);
        if (animator == null || !animator.isRunning()) {
            setOffset(menuShowing ? menuWidth : 0);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (offset <= 0) {
            return;
        }
        int height = getHeight();
        float open = Math.min(1f, offset / Math.max(1, menuWidth()));
        // Darkens the still-covered part of the menu, clearing as it opens.
        if (fadeDegree > 0) {
            fadePaint.setAlpha((int) (fadeDegree * 255 * (1 - open)));
            canvas.drawRect(0, 0, offset, height, fadePaint);
        }
        // The shadow runs along the content's edge next to the menu.
        if (shadowDrawable != null && shadowWidth > 0) {
            shadowDrawable.setBounds((int) offset - shadowWidth, 0, (int) offset, height);
            shadowDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // While open, the visible strip of content only closes the menu.
            tapOnStrip = menuShowing && ev.getX() >= offset;
        }
        return tapOnStrip;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (tapOnStrip && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            showContent();
        }
        return tapOnStrip;
    }
}
