/*
 * Combines a row of clickable text tabs with a LinePageIndicator inflated from a layout, both
 * following one ViewPager. notifyDataSetChanged rebuilds the tabs from the pager adapter's page
 * titles, and setViewPager calls it. A tab click moves the indicator to that page and recolors the
 * tabs. Page selections reported by the indicator also recolor the tabs and are passed on to the
 * listener stored by setOnPageChangeListener.
 */
package com.albenia.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabViewPageIndicator extends LinearLayout implements
		PageIndicator
{
	Context mContext;

	LinearLayout mTabLayout;
	LinePageIndicator mPageIndicator;

	List<TextView> mItemViews;

	ViewPager.OnPageChangeListener mListener;
	
	public TabViewPageIndicator(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;

		initView();
	}

	private void initView()
	{
		final LayoutInflater inflater = LayoutInflater.from(mContext);
		// Inflating with this view as the root attaches the layout's views here, so the
		// findViewById calls below can find them.
		inflater.inflate(R.layout.tabview_pageindicator, this);

		mTabLayout = (LinearLayout) findViewById(R.id.tabLayout);
		mPageIndicator = (LinePageIndicator) findViewById(R.id.linePageindicator);

		mPageIndicator.setBackgroundColor(Color.TRANSPARENT);
		
		mItemViews = new ArrayList<TextView>();

		// The caller's listener is reached only through this wrapper. It recolors tabs before
		// forwarding onPageSelected, while scroll events are forwarded unchanged.
		mPageIndicator
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
				{

					@Override
					public void onPageSelected(int arg0)
					{
						setTabSelect(arg0);
						if (mListener != null)
							mListener.onPageSelected(arg0);
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2)
					{
						if (mListener != null)
							mListener.onPageScrolled(arg0, arg1, arg2);
					}

					@Override
					public void onPageScrollStateChanged(int arg0)
					{
						if (mListener != null)
							mListener.onPageScrollStateChanged(arg0);
					}
				});

	}

	public void addTab(int index, String tabTitle)
	{
		TextView tabView = new TextView(getContext());
		// The Integer tag is how the click listener learns which page the tab stands for.
		tabView.setTag(index);
		tabView.setFocusable(true);
		tabView.setOnClickListener(mTabClickListener);
		tabView.setText(tabTitle);
		tabView.setTextSize(18);
		tabView.setPadding(5, 15, 5, 15);
		tabView.setGravity(Gravity.CENTER);
		tabView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));

		// The weight-1 params passed to addView replace those set just above.
		mTabLayout.addView(tabView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, 1));
	}

	private void setTabSelect(int index)
	{
		// Casts every child to TextView, so the tab layout must hold only views made by addTab.
		// Colors come from the indicator so that tabs and line match.
		int size = mTabLayout.getChildCount();
		for (int i = 0; i < size; i++)
		{
			TextView textview = (TextView) mTabLayout.getChildAt(i);
			boolean isselecte = (i == index);
			textview.setSelected(isselecte);
			textview.setTextColor(isselecte ? mPageIndicator.getSelectedColor()
					: mPageIndicator.getUnSelectedColor());
		}
	}

	View.OnClickListener mTabClickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// Unboxes the Integer index stored by addTab.
			int index = (Integer) v.getTag();
			mPageIndicator.setCurrentItem(index);
			setTabSelect(index);
		}
	};

	@Override
	public void onPageScrollStateChanged(int arg0)
	{
		// The pager event methods here only forward to the indicator; tab highlighting follows
		// from the indicator's own listener.
		mPageIndicator.onPageScrollStateChanged(arg0);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{
		mPageIndicator.onPageScrolled(arg0, arg1, arg2);
	}

	@Override
	public void onPageSelected(int arg0)
	{
		mPageIndicator.onPageSelected(arg0);
	}

	@Override
	public void setViewPager(ViewPager view)
	{
		mPageIndicator.setViewPager(view);
		notifyDataSetChanged();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition)
	{
		mPageIndicator.setViewPager(view, initialPosition);
		notifyDataSetChanged();
	}

	@Override
	public void setCurrentItem(int item)
	{
		mPageIndicator.setCurrentItem(item);
		this.setTabSelect(item);
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener)
	{
		mListener = listener;
	}

	@Override
	public void notifyDataSetChanged()
	{
		mPageIndicator.notifyDataSetChanged();
		// Clears the old tabs first, so repeated calls rebuild the row instead of duplicating
		// tabs.
		mTabLayout.removeAllViews();
		PagerAdapter mAdapter = mPageIndicator.getPageAdapter();
		final int size = mAdapter.getCount();
		for (int i = 0; i < size; i++)
		{
			// Each page title must be non-null, because toString is called on it; an adapter with
			// 3 pages yields tabs tagged 0, 1 and 2.
			addTab(i, mAdapter.getPageTitle(i).toString());
		}
	}

}
