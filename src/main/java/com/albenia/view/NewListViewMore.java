/*
 * Extends ListView with a load-more footer built from FooterLoadingLayout and driven by an int
 * status: MORE_HAVE, MORE_ING, MORE_NOT_HAVE or MORE_ERROR. A tap on the footer, or a scroll that
 * comes to rest twice at the same bottom position, sets MORE_ING and calls the refresh listener.
 * The caller reports the outcome through onMoreRefreshComplete, which sets the footer's label and
 * visibility. Requests are refused while loading or once there is no more data.
 */
package com.albenia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

public class NewListViewMore extends ListView implements AbsListView.OnScrollListener {

	public static final int MORE_HAVE = 5;

	public static final int MORE_NOT_HAVE = 6;

	public static final int MORE_ING = 7;

	public static final int MORE_ERROR = 8;

	private static final String TAG = "ListViewMore";
	private FooterLoadingLayout footerView;

	Context context;

	/**
	 * Starts at MORE_HAVE so the first trigger is accepted.
	 */
	public int moreStatus = MORE_HAVE;

	public NewListViewMore(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public NewListViewMore(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		String moreLable = context.getString(R.string.pull_to_refresh_more);
		String loadingLabel = context
				.getString(R.string.pull_to_refresh_more_loading);
		FrameLayout frame = new FrameLayout(context);
		footerView = new FooterLoadingLayout(context, 0, moreLable,
				loadingLabel);
		frame.addView(footerView, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		footerViewonClick();
		addFooterView(frame);
		setFooterDividersEnabled(true);
		setHeaderDividersEnabled(false);
		setOnScrollListener(this);
	}

	private void footerViewonClick() {
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// MORE_HAVE and MORE_ERROR both allow a load, so tapping after an error retries.
				if (moreStatus != MORE_ING && moreStatus != MORE_NOT_HAVE) {
					moreStatus = MORE_ING;
					onMoreRefresh();
				}
			}
		});
	}

	/**
	 * The listener runs before the footer switches to its refreshing state. With no listener, only
	 * the footer changes.
	 */
	private void onMoreRefresh() {
		if (footerListener != null) {
			footerListener.onRefreshMore();
		}
		footerView.refreshing();
	}

	public void onMoreRefreshComplete(int _morestate) {
		moreStatus = _morestate;
		// Values outside these three cases, such as MORE_ING, are stored but leave the footer
		// unchanged.
		switch (moreStatus) {
		case MORE_HAVE:
			footerView.setVisibility(View.VISIBLE);
			footerView.setMoreLabel(context
					.getString(R.string.pull_to_refresh_more));
			footerView.reset();
			break;
		case MORE_NOT_HAVE:
			footerView.setVisibility(View.GONE);
			break;
		case MORE_ERROR:
			footerView.setVisibility(View.VISIBLE);
			footerView.setMoreLabel(context
					.getString(R.string.pull_to_refresh_error));
			footerView.reset();
			break;
		}
	}

	private OnRefreshListener footerListener;

	public interface OnRefreshListener {
		public void onRefreshMore();
	}

	public void setOnRefreshListener(OnRefreshListener _footerViewListener) {
		this.footerListener = _footerViewListener;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		Log.d(TAG, "onscroll:" + firstVisibleItem + ":" + visibleItemCount
				+ ":" + totalItemCount + ":" + view.getLastVisiblePosition());

	}

	private int getLastVisiblePosition = 0, lastVisiblePositionY = 0;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				View v = view.getChildAt(view.getChildCount() - 1);
				int[] location = new int[2];
				v.getLocationOnScreen(location);
				int y = location[1];
				Log.e("x" + location[0], "y" + location[1]);
				// The first idle stop at the bottom only records the position and y, and the break
				// skips the reset. For example, stored (0,0) and current (20,900) gives stored
				// (20,900). A second stop at (20,900) loads. If just one of the two values
				// changed, neither branch runs and the stored values reset to 0.
				if (view.getLastVisiblePosition() != getLastVisiblePosition
						&& lastVisiblePositionY != y) {
					getLastVisiblePosition = view.getLastVisiblePosition();
					lastVisiblePositionY = y;
					break;
				} else if (view.getLastVisiblePosition() == getLastVisiblePosition
						&& lastVisiblePositionY == y && footerListener != null) {
					// Breaking here skips the reset below, so the recorded stop survives while
					// loading or once there is no more data.
					if (moreStatus == MORE_ING || moreStatus == MORE_NOT_HAVE) {
						break;
					}
					moreStatus = MORE_ING;
					onMoreRefresh();
				}
			}
			getLastVisiblePosition = 0;
			lastVisiblePositionY = 0;
			break;
		}
	}

	/**
	 * Skips the status check and leaves moreStatus as it is, then calls the listener and starts
	 * the footer's refreshing state.
	 */
	public void onTouchMore() {
		onMoreRefresh();
	}
}
