/*
 * Drives the carousel on the main thread. The constructor marks the dot of the current page, moves
 * the mark whenever a page is selected, and schedules a task that advances the pager by one page.
 * That task posts itself again after each step, so the pager keeps advancing until setThreadStop
 * removes it.
 */
package com.albenia.newspaper.viewpager_Adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.albenia.newspaper.R;

/**
 * Turns the carousel to its next page every few seconds and marks the current page's dot, until
 * setThreadStop().
 */
public class PosterControl {
    private static final long INTERVAL_MS = 4000;
    private final ViewPager pager;
    private final ImageView[] dots;
    /**
     * Tied to the main looper, so the page turns run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public PosterControl(Context context, ViewPager pager, ImageView[] dots) {
        this.pager = pager;
        this.dots = dots;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mark(position);
            }
        });
        mark(pager.getCurrentItem());
        handler.postDelayed(next, INTERVAL_MS);
    }

    private void mark(int position) {
        // With no dots, this returns before the modulo below, which would otherwise divide by
        // zero.
        if (dots.length == 0) {
            return;
        }
        // The page position is taken modulo the dot count, to match an adapter that repeats its
        // views. For example, with 3 dots, page 7 marks dot 1.
        for (int i = 0; i < dots.length; i++) {
            dots[i].setBackgroundResource(i == position % dots.length
                    ? R.drawable.shape_poster_pointer_selected : R.drawable.shape_poster_pointer_unselect);
        }
    }

    public void setThreadStop() {
        handler.removeCallbacks(next);
    }
}
