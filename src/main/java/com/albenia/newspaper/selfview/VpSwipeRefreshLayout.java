/*
 * Pull-to-refresh container that stops intercepting a gesture once it moves more sideways than
 * vertically, leaving it to a child that pages horizontally. Each move is checked until one
 * latches the gesture as horizontal, and the latch holds until the finger lifts or the gesture is
 * cancelled.
 */
package com.albenia.newspaper.selfview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class VpSwipeRefreshLayout extends SwipeRefreshLayout {
    private float startX;
    private float startY;
    private boolean mIsVpDragger;

    public VpSwipeRefreshLayout(
            Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                startX = event.getX();
                // Every new gesture starts undecided, so a past horizontal drag cannot block the
                // next vertical pull.
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // ViewPager已经处理横向移动，不需要本控件处理
                if (mIsVpDragger) {
                    return false;
                }
                float endY = event.getY();
                float endX = event.getX();
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);
                // 如果X轴位移大于Y轴位移，说明这可能是一个左右的移动
                if (distanceX > distanceY ) {
                    mIsVpDragger = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // 初始化标志位
                mIsVpDragger = false;
                break;
        }

        // 如果Y轴位移大于X轴，事件交给swipeRefreshLayout处理。
        return super.onInterceptTouchEvent(event);
    }
}
