/*
 * Draws a tab row above a CircleLinePageIndicator that follows a ViewPager and keeps one
 * highlighted tab in step with the pager. Tabs are rebuilt from the adapter's page titles whenever
 * the pager is attached or the data changes. A tap moves the pager, and pager callbacks routed
 * through the inner indicator update the highlight. currPos records the highlighted tab, index
 * holds the last page reported by onPageSelected, and isFirstScroll makes a drag clear all
 * highlights only once per gesture. Re-tapping the current tab can notify an OnTabClickListener.
 */
package com.albenia.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CircleTabViewPageIndicator extends LinearLayout implements PageIndicator {
    Context mContext;

    LinearLayout mTabLayout;

    CircleLinePageIndicator mPageIndicator;

    List<TextView> mItemViews;

    /**
     * 第一次滑动标识
     */
    boolean isFirstScroll = true;

    private int currPos = 0;

    int index = 0;

    public CircleTabViewPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.circle_tabview_pageindicator, this);
        mTabLayout = (LinearLayout) findViewById(R.id.tabLayout);
        mPageIndicator = (CircleLinePageIndicator) findViewById(R.id.linePageindicator);
        // Fully transparent ARGB, so only the tabs' own background shows behind the indicator.
        mPageIndicator.setBackgroundColor(0x00000000);
        mItemViews = new ArrayList<>();
        mPageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                index = arg0;
                setTabSelect(arg0);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // State 1 is dragging. On the first drag event of a gesture, all tabs take the
                // unselected-all colour; setTabUnSelect clears isFirstScroll, so later events in
                // the same drag skip this.
                if (arg0 == 1 && isFirstScroll) {
                    setTabUnSelect();
                }
                // State 2 is settling, and the idle check below handles state 0. Both re-arm
                // isFirstScroll and highlight the page last reported by onPageSelected, which
                // equals currPos whenever the else branch runs.
                if (arg0 == 2) {
                    isFirstScroll = true;
                    if (index != currPos) {
                        setTabSelect(index);
                    } else {
                        setTabSelect(currPos);
                    }
                }
                if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
                    isFirstScroll = true;
                    if (index != currPos) {
                        setTabSelect(index);
                    } else {
                        setTabSelect(currPos);
                    }
                }
            }
        });
    }

    /**
     * 添加一个tab
     *
     * @param index
     * @param tabTitle
     */
    public void addTab(final int index, String tabTitle) {
        TextView tabView = new TextView(getContext());
        // The tag carries the page position that mTabClickListener reads back, so it must be an
        // Integer.
        tabView.setTag(index);
        tabView.setFocusable(true);
        tabView.setOnClickListener(mTabClickListener);
        tabView.setText(tabTitle);
        tabView.setTextSize(17);
        tabView.setSingleLine();
        tabView.setEllipsize(TextUtils.TruncateAt.END);
        tabView.setPadding(10, 12, 10, 12);
        tabView.setGravity(Gravity.CENTER);
        tabView.setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A weight of 1.0 on every tab splits the row evenly; for example, four pages give each
        // tab a quarter of the width.
        mTabLayout.addView(tabView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
    }

    View.OnClickListener mTabClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            int index = (Integer) v.getTag();
            // Tapping another tab moves the pager and highlights that tab at once. Tapping the tab
            // already shown reaches the listener only when it is position 1: re-tapping tab 1
            // calls onTabClick(1), while re-tapping tab 0 does nothing.
            if (currPos != index) {
                mPageIndicator.setCurrentItem(index);
                setTabSelect(index);
            } else if (onTabClickListener != null && currPos == 1) {
                onTabClickListener.onTabClick(currPos);
            }
        }
    };

    private void setTabSelect(int index) {
        // currPos is updated here on every selection path: taps, page callbacks and
        // setCurrentItem.
        currPos = index;
        int size = mTabLayout.getChildCount();
        TextView textview;
        for (int i = 0; i < size; i++) {

            textview = (TextView) mTabLayout.getChildAt(i);
            boolean isselecte = i == index;
            textview.setSelected(isselecte);
            textview.setTextColor(isselecte ? mPageIndicator.getUnSelectedColor() : mPageIndicator.getSelectedColor());
        }
    }

    public void setTabUnSelect() {
        isFirstScroll = false;
        int size = mTabLayout.getChildCount();
        for (int i = 0; i < size; i++) {
            TextView textview = (TextView) mTabLayout.getChildAt(i);
            textview.setTextColor(mPageIndicator.getUnAllSelectedColor());
        }
    }

    @Override
    public void setViewPager(ViewPager view) {
        mPageIndicator.setViewPager(view);
        // Tabs are rebuilt only after the pager is attached, because the titles come from the
        // indicator's adapter.
        notifyDataSetChanged();

    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        mPageIndicator.setViewPager(view, initialPosition);
        notifyDataSetChanged();
    }

    @Override
    public void setCurrentItem(int item) {
        mPageIndicator.setCurrentItem(item);
        setTabSelect(item);

    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mPageIndicator.setOnPageChangeListener(listener);

    }

    @Override
    public void notifyDataSetChanged() {

        mPageIndicator.notifyDataSetChanged();
        // Old tabs are removed first so that repeated calls do not append duplicates. Each page
        // title must be non-null, because toString is called on it.
        mTabLayout.removeAllViews();
        PagerAdapter mAdapter = mPageIndicator.getPageAdapter();
        int size = mAdapter.getCount();

        for (int i = 0; i < size; i++) {
            addTab(i, mAdapter.getPageTitle(i).toString());
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        mPageIndicator.onPageScrollStateChanged(arg0);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        mPageIndicator.onPageScrolled(arg0, arg1, arg2);
    }

    @Override
    public void onPageSelected(int arg0) {
        mPageIndicator.onPageSelected(arg0);
    }

    OnTabClickListener onTabClickListener;

    /**
     * 设置二次点击listener
     *
     * @param onTabClickListener
     */
    public void setTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    public interface OnTabClickListener {
        void onTabClick(int position);
    }
}
