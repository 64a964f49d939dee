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
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A sliding side menu. It holds the menu ("behind") view under the content ("above") view; when the
 * menu opens the content slides aside by (width - behindOffset), leaving a strip of it visible.
 * Tapping that strip closes the menu. Unless the touch mode is TOUCHMODE_NONE the content can also
 * be dragged open and shut (TOUCHMODE_MARGIN: only from the edge; TOUCHMODE_FULLSCREEN: from
 * anywhere).
 */
public class SlidingMenu extends FrameLayout {
    /** Menu on the left, content slides right. */
    public static final int LEFT = 0;
    /** Menu on the right, content slides left. */
    public static final int RIGHT = 1;

    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    private static final int ANIMATION_DURATION = 250;
    private static final int MARGIN_DP = 48;

    private final FrameLayout behind;
    private final FrameLayout above;
    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int behindOffset;
    private int shadowWidth;
    private Drawable shadowDrawable;
    private float fadeDegree;
    private final Paint fadePaint = new Paint();

    private boolean menuShowing;
    /** Current content displacement in px, always >= 0 (the direction comes from mode). */
    private float offset;
    private ValueAnimator animator;

    private final int touchSlop;
    private final int marginWidth;
    private float downX, downY, lastX;
    private boolean dragging;
    private boolean tapOnStrip;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        behind.setVisibility(View.INVISIBLE);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fadePaint.setColor(Color.BLACK);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        marginWidth = (int) (MARGIN_DP * context.getResources().getDisplayMetrics().density);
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

    /** LEFT or RIGHT. */
    public void setMode(int mode) {
        if (mode != LEFT && mode != RIGHT) {
            throw new IllegalStateException("SlidingMenu mode must be LEFT or RIGHT");
        }
        this.mode = mode;
        requestLayout();
    }

    /** TOUCHMODE_MARGIN, TOUCHMODE_FULLSCREEN or TOUCHMODE_NONE. */
    public void setTouchModeAbove(int touchMode) {
        this.touchModeAbove = touchMode;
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
        if (degree < 0 || degree > 1) {
            throw new IllegalStateException("The fade degree must be between 0 and 1");
        }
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
        above.setTranslationX(mode == LEFT ? value : -value);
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
        int menuLeft = mode == LEFT ? 0 : width - menuWidth;
        behind.layout(menuLeft, 0, menuLeft + menuWidth, height);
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
        int width = getWidth();
        int height = getHeight();
        float open = Math.min(1f, offset / Math.max(1, menuWidth()));
        // Darkens the still-covered part of the menu, clearing as it opens.
        if (fadeDegree > 0) {
            fadePaint.setAlpha((int) (fadeDegree * 255 * (1 - open)));
            if (mode == LEFT) {
                canvas.drawRect(0, 0, offset, height, fadePaint);
            } else {
                canvas.drawRect(width - offset, 0, width, height, fadePaint);
            }
        }
        // The shadow runs along the content's edge next to the menu.
        if (shadowDrawable != null && shadowWidth > 0) {
            int edge = (int) (mode == LEFT ? offset : width - offset);
            if (mode == LEFT) {
                shadowDrawable.setBounds(edge - shadowWidth, 0, edge, height);
            } else {
                shadowDrawable.setBounds(edge, 0, edge + shadowWidth, height);
            }
            shadowDrawable.draw(canvas);
        }
    }

    /** True when x falls on the visible part of the content. */
    private boolean onContent(float x) {
        return mode == LEFT ? x >= offset : x <= getWidth() - offset;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // While open, the visible strip of content only closes the menu.
                tapOnStrip = menuShowing && onContent(downX);
                return tapOnStrip;
            case MotionEvent.ACTION_MOVE:
                if (canDrag() && startsDrag(ev)) {
                    dragging = true;
                    lastX = ev.getX();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return tapOnStrip;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canDrag() && startsDrag(ev)) {
                    dragging = true;
                }
                if (dragging) {
                    float dx = ev.getX() - lastX;
                    lastX = ev.getX();
                    float next = offset + (mode == LEFT ? dx : -dx);
                    if (animator != null) {
                        animator.cancel();
                    }
                    setOffset(Math.max(0, Math.min(menuWidth(), next)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (offset > menuWidth() / 2f) {
                        showMenu();
                    } else {
                        showContent();
                    }
                } else if (tapOnStrip) {
                    showContent();
                }
                tapOnStrip = false;
                return true;
            default:
                return true;
        }
    }

    private boolean canDrag() {
        if (touchModeAbove == TOUCHMODE_NONE && !menuShowing) {
            return false;
        }
        if (menuShowing || touchModeAbove == TOUCHMODE_FULLSCREEN) {
            return true;
        }
        // TOUCHMODE_MARGIN: the drag must start at the menu-side edge.
        return mode == LEFT ? downX <= marginWidth : downX >= getWidth() - marginWidth;
    }

    private boolean startsDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        return Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy);
    }
}
