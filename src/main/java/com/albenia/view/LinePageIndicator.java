/*
 * Draws a bar one page wide whose position follows a ViewPager. setViewPager makes this view the
 * pager's page-change listener. The scroll and select callbacks store the page and its fractional
 * offset, redraw, and forward each event to the listener given through setOnPageChangeListener.
 * onDraw turns the stored page and offset into the bar's left edge.
 */
package com.albenia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A line under the current page's tab, which follows the pager as it scrolls.
 */
public class LinePageIndicator extends View implements PageIndicator {
    private final Paint paint = new Paint();
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;
    private float offset;

    public LinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getSelectedColor can be overridden and is called from this constructor. A subclass's
        // version must not rely on its own fields, because they are not yet set at this point.
        paint.setColor(getSelectedColor());
    }

    public int getSelectedColor() {
        return Color.rgb(0xD0, 0x21, 0x1C);
    }

    public int getUnSelectedColor() {
        return Color.rgb(0x33, 0x33, 0x33);
    }

    public PagerAdapter getPageAdapter() {
        return viewPager.getAdapter();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewPager == null || viewPager.getAdapter() == null || viewPager.getAdapter().getCount() == 0) {
            return;
        }
        float width = getWidth() / (float) viewPager.getAdapter().getCount();
        // For example, 4 pages on a 400-pixel view give a width of 100, and page 1 with offset 0.5
        // puts the bar from 150 to 250.
        float left = (currentPage + offset) * width;
        canvas.drawRect(left, 0, left + width, getHeight(), paint);
    }

    @Override
    public void setViewPager(ViewPager view) {
        viewPager = view;
        // This replaces any listener already on the pager. Callers receive the events by passing
        // their own listener to setOnPageChangeListener instead.
        viewPager.setOnPageChangeListener(this);
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // setViewPager must be called first, since viewPager is used here.
        viewPager.setCurrentItem(item);
        currentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        offset = positionOffset;
        invalidate();
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        offset = 0;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
