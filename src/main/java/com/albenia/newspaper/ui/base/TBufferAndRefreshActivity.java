/*
 * Adds pull-to-refresh and load-more to the buffered activity, driven by Handler messages.
 * obtainNewestNetData stores the page and posts REFRESH_START. The handler then resets the page
 * number to 0 and calls obtainNetDataList with REFRESH_END as the sign id. A reply carrying that
 * id and a list in obj is routed to refreshComplete. Load-more runs the same cycle with MORE_START
 * and MORE_END on a new page object. The callbacks here are empty hooks, and mPullToRefreshHandler
 * has to be assigned by the subclass.
 */
package com.albenia.newspaper.ui.base;

import android.os.Handler;
import android.os.Message;

import com.albenia.newspaper.NewsAppHelper;
import com.albenia.newspaper.entity.PageEntity;
import com.albenia.view.Listener.RefreshWhat;
import com.albenia.view.NewListViewMore;
import com.albenia.view.refresh.PullRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 带缓冲界面的下拉刷新/加载更多界面：
 * PullToRefreshHandler 通过 WeakReference 持有该 activity，
 * 需要通过 get 方法获取
 */
public class TBufferAndRefreshActivity extends TBufferActivity
        implements TRefreshUI {

    protected NewListViewMore listViewMore;
    protected PullRefreshLayout pullRefreshLayout;
    protected List<Object> dataSource;

    protected PullToRefreshHandler mPullToRefreshHandler;


    @Override
    public void obtainNetDataList(final PageEntity page, final int signId) {
    }

    @Override
    public void refreshComplete(List<?> obj) {
    }

    @Override
    public void loadMoreComplete(List<?> obj) {
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void obtainNewestNetData(PageEntity page) {
        // The page argument replaces the shared page, which the handler reads.
        this.page = page;
        // mPullToRefreshHandler must be assigned before this runs, because it is used without a
        // null check. The message is handled later on the handler's looper, not inside this call.
        mPullToRefreshHandler.sendEmptyMessage(RefreshWhat.REFRESH_START.getId());
    }


    public static class PullToRefreshHandler extends Handler {
        /**
         * The weak reference keeps queued messages from holding the activity alive; once it is
         * collected, messages are dropped.
         */
        private final WeakReference<TBufferAndRefreshActivity> mActivity;

        public PullToRefreshHandler(TBufferAndRefreshActivity activity) {
            // 创建该handler的activity弱引用对象
            mActivity = new WeakReference<TBufferAndRefreshActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // 1)弱引用
            TBufferAndRefreshActivity activity = mActivity.get();

            // Every message is also ignored while NewsAppHelper.isFinish is true, and message ids
            // not listed below are ignored too.
            if (activity != null && !NewsAppHelper.isFinish) {
                if (msg.what == RefreshWhat.REFRESH_START.getId()) {
                    // The implementation should post its result back with REFRESH_END so
                    // refreshComplete() receives it. A refresh starts again from the first page.
                    activity.page.setPageNum(0);
                    activity.obtainNetDataList(activity.page, RefreshWhat.REFRESH_END.getId());
                } else if (msg.what == RefreshWhat.REFRESH_END.getId()) {
                    // obj must be a List or null, since the cast is unchecked; null is passed
                    // through to refreshComplete unchanged.
                    activity.refreshComplete((List<?>) msg.obj);
                } else if (msg.what == RefreshWhat.MORE_START.getId()) {
                    // The request gets its own PageEntity built from the result of
                    // activity.page.addOneCurrentPage().
                    activity.obtainNetDataList(new PageEntity(activity.page.addOneCurrentPage()),
                            RefreshWhat.MORE_END.getId());
                } else if (msg.what == RefreshWhat.MORE_END.getId()) {
                    activity.loadMoreComplete((List<?>) msg.obj);
                }
            }

        }
    }

}
