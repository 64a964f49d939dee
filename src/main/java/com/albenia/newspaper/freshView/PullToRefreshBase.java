package com.albenia.newspaper.freshView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A view that refreshes when pulled: dragged down while its content shows its start, it calls
 * onPullDownToRefresh; dragged up while it shows its end, onPullUpToRefresh. It stays refreshing
 * until onRefreshComplete(). The refreshable view holds the children given in the layout.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** Told when the view is pulled down at its start or up at its end. */
	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private final int pullDistance;
	private OnRefreshListener2<T> listener;
	private boolean refreshing;
	private float downY;
	private boolean pulling;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		pullDistance = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshableView = createRefreshableView(context, attrs);
		super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the content shows its start, so a pull down refreshes. */
	protected abstract boolean isReadyForPullStart();

	/** True when the content shows its end, so a pull up loads more. */
	protected abstract boolean isReadyForPullEnd();

	/** The layout's children go into the refreshable view. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (refreshableView instanceof ViewGroup) {
			((ViewGroup) refreshableView).addView(child, params);
		} else {
			super.addView(child, index, params);
		}
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener = listener;
	}

	public final void onRefreshComplete() {
		refreshing = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = event.getY();
				pulling = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = event.getY() - downY;
				pulling = !refreshing && ((dy > pullDistance && isReadyForPullStart())
						|| (dy < -pullDistance && isReadyForPullEnd()));
				break;
			default:
				break;
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && pulling) {
			pulling = false;
			if (listener != null && !refreshing) {
				refreshing = true;
				if (event.getY() > downY) {
					listener.onPullDownToRefresh(this);
				} else {
					listener.onPullUpToRefresh(this);
				}
			}
			return true;
		}
		return pulling || super.onTouchEvent(event);
	}
}
