/*
 * onScrollChanged forwards every scroll step to the listener. When the finger lifts, the current
 * scrollY is recorded and a check runs every 100 ms. onScrollStopped fires once two readings in a
 * row match, so a fling is followed until it settles. Detaching cancels any pending check.
 */
package com.albenia.newspaper.selfview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that reports scrolling: onScrolling on each scroll step, onScrollChanged with the
 * positions, and onScrollStopped once the position has stayed put for a moment after the finger
 * left (flings included).
 */
public class LazyScrollView extends ScrollView {
    private static final int STOP_CHECK_DELAY = 100;

    private OnScrollListener onScrollListener;
    /**
     * -1 until the first release records a real position.
     */
    private int lastScrollY = -1;

    private final Runnable stopCheck = new Runnable() {
        @Override
        public void run() {
            int scrollY = getScrollY();
            // For example, a finger lifts at 500 and the next reading is 740, so that value is
            // recorded and the check reposts. A second reading of 740 then reports the stop.
            if (scrollY == lastScrollY) {
                if (onScrollListener != null) {
                    onScrollListener.onScrollStopped();
                }
            } else {
                lastScrollY = scrollY;
                postDelayed(this, STOP_CHECK_DELAY);
            }
        }
    };

    public LazyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(l, t, oldl, oldt);
            onScrollListener.onScrolling();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            lastScrollY = getScrollY();
            // Removing the pending check first keeps a single chain of checks per release.
            removeCallbacks(stopCheck);
            postDelayed(stopCheck, STOP_CHECK_DELAY);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a pending check from calling the listener after the view has left the window.
        removeCallbacks(stopCheck);
        super.onDetachedFromWindow();
    }

    public interface OnScrollListener {
        void onScrollStopped();

        void onScrollChanged(int l, int t, int oldl, int oldt);

        void onScrolling();
    }
}
