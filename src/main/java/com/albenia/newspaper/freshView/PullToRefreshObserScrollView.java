package com.albenia.newspaper.freshView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh scroll view whose scrolling the screen observes (through the refreshable
 * view's touch listener).
 */
public class PullToRefreshObserScrollView extends PullToRefreshScrollView {

	public PullToRefreshObserScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
