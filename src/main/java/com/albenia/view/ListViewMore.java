/*
 * Extends ListView with a load-more footer: a progress bar and a label that call the refresh
 * listener when tapped, or when scrolling stops with the last row in view. A RefreshStatus field
 * gates these requests. Only NONE lets a request through, and it then moves to REFRESHING, so the
 * caller must report back through refreshComplete before the next one. Reporting no more data
 * hides the footer row and parks the status at NOT_MORE. After that, taps and scrolls do nothing
 * until refreshComplete() resets the status.
 */
package com.albenia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.albenia.view.Listener.RefreshStatus;

public class ListViewMore extends ListView implements AbsListView.OnScrollListener {

	private static final String TAG = "ListViewMore";
	FooterView footerView;

	Context context;

	RefreshStatus refreshStatus = RefreshStatus.NONE;

	public ListViewMore(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public ListViewMore(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		FrameLayout frame = new FrameLayout(context);
		footerView = new FooterView();
		// The footer row sits inside a FrameLayout, which becomes the list footer. show and
		// dismiss change only the inner row, so the frame itself always stays in the list.
		frame.addView(footerView.createView(), LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Must run after createView, because getRootView returns the layout that createView
		// builds; before that it is null.
		footerViewonClick();
		addFooterView(frame);
		setFooterDividersEnabled(true);
		setHeaderDividersEnabled(true);
		setOnScrollListener(this);
	}

	/**
	 * Builds a separate loading row 200 px tall with its own label and returns it for the caller
	 * to place. initView uses FooterView instead.
	 */
	public View createFooterView() {
		LinearLayout loadingLayout = new LinearLayout(getContext());
		loadingLayout.setOrientation(LinearLayout.HORIZONTAL);
		ProgressBar progressbar = new ProgressBar(loadingLayout.getContext(),
				null, android.R.attr.progressBarStyleSmallInverse);
		loadingLayout.addView(progressbar);
		TextView loadingView = new TextView(loadingLayout.getContext());
		loadingView.setText(" 正在载入中");
		loadingView.setTextSize(20);
		loadingView.setGravity(Gravity.CENTER);
		loadingLayout.addView(loadingView);
		loadingLayout.setGravity(Gravity.CENTER);
		loadingLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 200));
		return loadingLayout;
	}

	private void footerViewonClick() {
		footerView.getRootView().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				refreshMore();
			}
		});
	}

	private void refreshMore() {
		Log.e("tag", "--refreshMore---" + refreshStatus);
		// Repeat taps or scroll stops while REFRESHING or NOT_MORE do nothing. The status changes
		// even when no listener is set, so without one it stays REFRESHING until refreshComplete
		// is called.
		if (refreshStatus == RefreshStatus.NONE) {
			refreshStatus = RefreshStatus.REFRESHING;
			if (onRefreshListener != null) {
				onRefreshListener.onRefreshMore();
			}
		}
	}

	/**
	 * true shows the footer and reopens requests; false hides the footer and blocks requests with
	 * NOT_MORE.
	 */
	public void refreshComplete(boolean hasMore) {
		if (hasMore) {
			footerView.show();
			refreshStatus = RefreshStatus.NONE;
		} else {
			footerView.dismiss();
			refreshStatus = RefreshStatus.NOT_MORE;
		}

	}

	/**
	 * Resets only the status and leaves the footer's visibility as it is, so after NOT_MORE the
	 * scroll trigger works again while the footer stays hidden.
	 */
	public void refreshComplete() {
		refreshStatus = RefreshStatus.NONE;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	private int getLastVisiblePosition = 0, lastVisiblePositionY = 0;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 当停止滚动时
		case OnScrollListener.SCROLL_STATE_IDLE:
			// 判断滚动到底部
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				View v = view.getChildAt(view.getChildCount() - 1);
				int[] location = new int[2];
				v.getLocationOnScreen(location);
				int x = location[0]; // 获取组件当前的位置
				int y = location[1];

				refreshMore();

				Log.i("x-" + x, "y-" + y);

			}

			getLastVisiblePosition = 0;
			lastVisiblePositionY = 0;
			break;
		}
	}

	private OnRefreshListener onRefreshListener;

	public interface OnRefreshListener {
		public void onRefreshMore();
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	class FooterView {
		LinearLayout loadingLayout;

		ProgressBar progressBar;
		TextView loadingView;

		String loading_text = "正在加载中...";

		public FooterView() {
		}

		public View getRootView() {
			return loadingLayout;
		}

		public View createView() {
			loadingLayout = new LinearLayout(getContext());
			loadingLayout.setOrientation(LinearLayout.HORIZONTAL);
			progressBar = new ProgressBar(loadingLayout.getContext(), null,
					android.R.attr.progressBarStyleSmallInverse);
			loadingLayout.addView(progressBar);
			loadingView = new TextView(loadingLayout.getContext());
			loadingView.setText(loading_text);
			loadingView.setTextSize(20);
			loadingView.setGravity(Gravity.CENTER);
			loadingLayout.addView(loadingView);
			loadingLayout.setGravity(Gravity.CENTER);
			loadingLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, 200));
			return loadingLayout;
		}

		public void show() {
			// Both show and dismiss skip setVisibility when the row is already in the target
			// state.
			if (loadingLayout.getVisibility() != View.VISIBLE) {
				loadingLayout.setVisibility(View.VISIBLE);
			}
		}

		public void dismiss() {
			if (loadingLayout.getVisibility() != View.GONE) {
				loadingLayout.setVisibility(View.GONE);
			}
		}

	}

}
