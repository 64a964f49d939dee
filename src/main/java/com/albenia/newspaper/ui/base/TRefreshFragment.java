/*
 * Fragment base for pull-to-refresh and load-more lists, driven by Handler messages. REFRESH_START
 * resets the shared page to 0 and requests data with REFRESH_END as the reply id. MORE_START
 * requests a new PageEntity built from page.addOneCurrentPage() with MORE_END as the reply id. The
 * subclass posts a reply carrying that id and a list in obj, which is routed to refreshComplete or
 * loadMoreComplete. The subclass must also create mPullToRefreshHandler.
 */
package com.albenia.newspaper.ui.base;

import android.os.Handler;
import android.os.Message;

import com.albenia.newspaper.NewsAppHelper;
import com.albenia.newspaper.entity.PageEntity;
import com.albenia.newspaper.ui.TFragment;
import com.albenia.view.Listener.RefreshWhat;
import com.albenia.view.NewListViewMore;
import com.albenia.view.refresh.PullRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class TRefreshFragment extends TFragment
        implements TRefreshUI {
    protected NewListViewMore listViewMore;
    protected PullRefreshLayout pullRefreshLayout;
    protected List<Object> dataSource;
    /**
     * REFRESH_START mutates this object, while load-more requests get their own PageEntity.
     */
    protected PageEntity page = new PageEntity();
    protected PullToRefreshHandler mPullToRefreshHandler;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void obtainNetDataList(final PageEntity page, final int signId) {

    }

    @Override
    public void refreshComplete(List<?> obj) {
    }

    @Override
    public void loadMoreComplete(List<?> obj) {
    }

    public static class PullToRefreshHandler extends Handler {
        /**
         * The weak reference keeps pending messages from keeping the fragment alive.
         */
        private final WeakReference<TRefreshFragment> mActivity;

        public PullToRefreshHandler(TRefreshFragment activity) {
            mActivity = new WeakReference<TRefreshFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // 1)弱引用
            final TRefreshFragment instance = mActivity.get();
            // Messages are dropped once the fragment is collected or while NewsAppHelper.isFinish
            // is true, and unknown ids are ignored.
            if (instance != null && !NewsAppHelper.isFinish) {
                if (msg.what == RefreshWhat.REFRESH_START.getId()) {
                    instance.page.setPageNum(0);
                    instance.obtainNetDataList(instance.page, RefreshWhat.REFRESH_END.getId());
                } else if (msg.what == RefreshWhat.REFRESH_END.getId()) {
                    // obj must be a List or null because of the unchecked cast.
                    instance.refreshComplete((List<?>) msg.obj);
                } else if (msg.what == RefreshWhat.MORE_START.getId()) {
                    instance.obtainNetDataList(new PageEntity(instance.page.addOneCurrentPage()),
                            RefreshWhat.MORE_END.getId());
                } else if (msg.what == RefreshWhat.MORE_END.getId()) {
                    instance.loadMoreComplete((List<?>) msg.obj);
                }
            }

        }
    }
}
