package com.albenia.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * RecyclerView that inflates its own loading footer (progress bar and text), not attached to itself.
 */
public class RecyclerViewMore extends RecyclerView {
	ViewHolder viewHolder;
	public RecyclerViewMore(Context context) {
		super(context);
		init();
	}

	public RecyclerViewMore(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		viewHolder = new ViewHolder();
		// Without a root, inflate returns the inflated layout unattached, so
		// rootView is that layout and the lookups search its children.
		viewHolder.rootView = LayoutInflater.from(getContext()).inflate(
				R.layout.recyclerview_more, null);
		viewHolder.progressBar = (ProgressBar) viewHolder.rootView
				.findViewById(R.id.progressbar);
		viewHolder.textView = (TextView) viewHolder.rootView
				.findViewById(R.id.textview);
		setOnScrollListener(onScrollListener);
	}

	RecyclerView.OnScrollListener onScrollListener = new OnScrollListener() {

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
		}
	};

	class ViewHolder {
		View rootView;
		ProgressBar progressBar;
		TextView textView;
	}

	public interface OnRefreshListener {
		public void onRefreshStart();
	}

	public OnRefreshListener onRefreshBottomListener;

	public void setOnRefreshBottomListener(
			OnRefreshListener onRefreshBottomListener) {
		this.onRefreshBottomListener = onRefreshBottomListener;
	}
}
