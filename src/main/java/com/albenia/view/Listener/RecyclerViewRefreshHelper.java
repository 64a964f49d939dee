/*
 * Triggers a load-more request when a RecyclerView with a LinearLayoutManager is scrolled until
 * its last adapter item is completely visible. The constructor installs an inner scroll listener.
 * When scrolling goes idle or starts settling, the listener checks the shared refreshStatus and
 * the last fully visible position, calls the registered OnRefreshListener and marks the status
 * REFRESHING. While the status is REFRESHING no further calls are made, so the caller must call
 * refreshComplete once loading finishes. createFooterView separately builds a loading row that the
 * caller can place in the list.
 */
package com.albenia.view.Listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 *
 * RecyclerView 滑动到底部时加载更多
 */
public class RecyclerViewRefreshHelper {

    /**
     * Shared between the scroll listener and refreshComplete; only NONE and REFRESHING are ever
     * assigned here.
     */
    RefreshStatus refreshStatus = RefreshStatus.NONE;

    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    OnRefreshListener onRefreshListener;
    RecyclerScrollListener recyclerScrollListener;

    public RecyclerViewRefreshHelper(RecyclerView recyclerView, LinearLayoutManager linearLayoutManager) {
        recyclerScrollListener = new RecyclerScrollListener();
        this.recyclerView = recyclerView;
        this.layoutManager = linearLayoutManager;
        this.recyclerView.setOnScrollListener(recyclerScrollListener);
    }

    private boolean isNeedRefreshMore() {
        // The adapter must be set before scrolling. With an empty adapter both sides are -1 (no
        // visible position, and a count of 0 minus 1), so the check passes.
        return refreshStatus != RefreshStatus.REFRESHING && layoutManager.findLastCompletelyVisibleItemPosition() == recyclerView.getAdapter().getItemCount() - 1;
    }

    public void refreshComplete() {
        refreshStatus = RefreshStatus.NONE;
    }

    public interface FooterView {
        public void showLoading();
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public interface OnRefreshListener {
        public void onRefreshMore();
    }

    class RecyclerScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if (layoutManager == null)
                return;

            if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                if (isNeedRefreshMore()) {
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefreshMore();
                        // The status changes only after a listener was notified; without a
                        // listener it stays NONE.
                        refreshStatus = RefreshStatus.REFRESHING;
                    }
                }
            }
        }
    }

    /**
     * Builds, but does not attach, a full-width horizontal row holding a small progress spinner
     * and a centered loading label.
     */
    public View createFooterView() {
        LinearLayout loadingLayout = new LinearLayout(recyclerView.getContext());
        loadingLayout.setOrientation(LinearLayout.HORIZONTAL);
        ProgressBar progressbar = new ProgressBar(loadingLayout.getContext(), null, android.R.attr.progressBarStyleSmallInverse);
        loadingLayout.addView(progressbar);
        TextView loadingView = new TextView(loadingLayout.getContext());
        loadingView.setText(" 正在载入中");
        loadingView.setTextSize(20);
        loadingView.setGravity(Gravity.CENTER);
        loadingLayout.addView(loadingView);
        loadingLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        loadingLayout.setLayoutParams(layoutParams);
        return loadingLayout;
    }

}
