/*
 * Shows a scrollable news list for one category, held in the type field, with cached items first
 * and a network refresh after. initData adds the header, binds the adapter and calls
 * obtainFirstCacheNewsData, which reads NewsDbOperation for type and posts REFRESH_START to
 * mPullToRefreshHandler. refreshComplete replaces dataSource, rebuilds the adapter and writes the
 * result back to the cache. loadMoreComplete appends to the same dataSource. The list and
 * mBaseUIView share the screen, and the show* helpers make exactly one of them visible. Item
 * clicks open a detail screen chosen by the item's news type.
 */
package com.albenia.newspaper.ui.news;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.albenia.newspaper.R;
import com.albenia.newspaper.adapter.news.NewsAdapter;
import com.albenia.newspaper.database.NewsDbOperation;
import com.albenia.newspaper.entity.PageEntity;
import com.albenia.newspaper.entity.news.NewsEntity;
import com.albenia.newspaper.entity.response.NewsResponse;
import com.albenia.newspaper.ui.base.TRefreshFragment;
import com.albenia.newspaper.ui.manager.UIManager;
import com.albenia.newspaper.util.ToastUtil;
import com.albenia.newspaper.widgets.view.BaseUIView;
import com.albenia.newspaper.widgets.view.NewsHeaderView;
import com.albenia.newspaper.widgets.view.NoDataShowView;
import com.albenia.view.Listener.RefreshWhat;
import com.albenia.view.NewListViewMore;
import com.albenia.view.refresh.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import com.albenia.newspaper.Constant;

public class NewsChildFragment extends TRefreshFragment {

    private final String TAG = SHNewsFragment.class.getSimpleName();

    /**
     * Created once by initHeadView during initData and null before that, which is why both cache
     * loaders check it before filling it with top news.
     */
    NewsHeaderView headerViewHolder;
    protected List<NewsEntity> adNewsList;
    protected LinearLayout nearByTip;
    protected NewsAdapter shNewsAdapter;

    protected NewsResponse response;
    protected BaseUIView mBaseUIView;
    /**
     * Category key passed to every NewsDbOperation read and write and to each detail screen;
     * refreshComplete compares it with Constant.TYPE_TOP_NEWS_NEAR to pick the empty-list tip.
     */
    protected int type;

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setLayoutId(R.layout.activity_news_sh);
    }

    @Override
    public void init() {
        mPullToRefreshHandler = new PullToRefreshHandler(this);
        // dataSource must exist here because initData wraps it in the adapter, and every later
        // complete method mutates this same list.
        dataSource = new ArrayList<Object>();
        adNewsList = new ArrayList<>();
    }


    @Override
    public void initView() {
        listViewMore = (NewListViewMore) findViewById(R.id.listview);
        pullRefreshLayout = (PullRefreshLayout) findViewById(R.id.pullRefreshLayout);
        mBaseUIView = (BaseUIView) findViewById(R.id.baseUIView);
        nearByTip = (LinearLayout) findViewById(R.id.nearByTip);
        // Listeners are wired only after every view is found, because initEvent dereferences all
        // of them.
        initEvent();
    }

    @Override
    public void initData() {

        // The header is added before any adapter is set, and only once thanks to the guard in
        // initHeadView, so calling initData again does not stack headers.
        initHeadView();
        shNewsAdapter = new NewsAdapter(context, dataSource);
        listViewMore.setAdapter(shNewsAdapter);
        obtainFirstCacheNewsData();
    }

    private void initEvent() {
        listViewMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Resolves position through the adapter the view reports instead of shNewsAdapter,
                // so the header row's offset is already accounted for.
                NewsEntity entity = (NewsEntity) adapterView.getAdapter().getItem(position);

                // Only "picture" and "common" get their own screens; any other news type,
                // including an unknown one, opens the advertisement detail.
                if (entity.getNewsType().equals("picture")) {
                    UIManager.toMutiPicNewsDetailUI(context, entity, type);
                } else if (entity.getNewsType().equals("common")) {
                    UIManager.toCommonNewsDetailUI(context, entity, type);
                } else {
                    UIManager.toadvertiseNewsDetailUI(context, entity, type);
                }
            }
        });

        pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull gesture only posts a message; the handler performs the load.
                mPullToRefreshHandler.sendEmptyMessage(RefreshWhat.REFRESH_START.getId());
            }
        });
        listViewMore.setOnRefreshListener(new NewListViewMore.OnRefreshListener() {
            @Override
            public void onRefreshMore() {
                mPullToRefreshHandler.sendEmptyMessage(RefreshWhat.MORE_START.getId());
            }
        });

        mBaseUIView.setOnReloadListener(new NoDataShowView.OnReloadListener() {
            @Override
            public void reStartLoad() {
                // Reload swaps the tip or reload view for the loading state first, then starts the
                // same refresh as a pull.
                showLoading();
                mPullToRefreshHandler.sendEmptyMessage(RefreshWhat.REFRESH_START.getId());
            }
        });
    }


    /**
     * 初始化头部view
     */
    private void initHeadView() {
        if (listViewMore.getHeaderViewsCount() < 1) {
            headerViewHolder = new NewsHeaderView(context);
            // Passing false for isSelectable makes the header unclickable, so onItemClick never
            // receives the header's position.
            listViewMore.addHeaderView(headerViewHolder, null, false);
        }
    }

    @Override
    public void obtainNetDataList(PageEntity page, int signId) {

    }

    @Override
    public void refreshComplete(List<?> obj) {
        // A null result is treated as an empty page, so the empty tip is shown and an empty list
        // is cached.
        if (obj == null) {
            obj = new ArrayList<>();
        }
        // The list is cleared before the size check so that an empty result also removes the old
        // items.
        dataSource.clear();
        if (obj.size() > 0) {
            showMainContent();
            dataSource.addAll(obj);
        } else {
            if (type == Constant.TYPE_TOP_NEWS_NEAR) {
                showTipMessage("您的身边暂时没有新闻,\n快来做第一个爆料人吧！\n");
            } else showTipMessage("没有更多新闻");
        }

        // A fresh adapter is bound on every refresh rather than notifying the old one.
        shNewsAdapter = new NewsAdapter(context, dataSource);
        listViewMore.setAdapter(shNewsAdapter);
        pullRefreshLayout.setRefreshing(false);
        // The list view gets 6 when the refreshed list has fewer than 20 rows, otherwise 5. For
        // example, 12 rows pass 6 and 20 rows pass 5.
        if (dataSource.size() < 20) {
            listViewMore.onMoreRefreshComplete(6);
        } else {
            listViewMore.onMoreRefreshComplete(5);
        }
        // The unchecked cast assumes every element is a NewsEntity; the saved list replaces the
        // cache for type, even when it is empty.
        NewsDbOperation.saveNewsData((List<NewsEntity>) obj, type);
    }

    @Override
    public void loadMoreComplete(List<?> obj) {
        if (obj == null) {
            obj = new ArrayList<>();
        }
        // Appends to the list the current adapter already wraps, so notifyDataSetChanged is enough
        // and scroll position is kept.
        dataSource.addAll(obj);
        shNewsAdapter.notifyDataSetChanged();
        // Tests the size of the new page, not the total. For example, 7 new items give the toast
        // and 6, while 20 give 5.
        if (obj.size() < 20) {
            ToastUtil.getMyToast();
            ToastUtil.show(context, "没有更多了");
            listViewMore.onMoreRefreshComplete(6);
        } else {
            listViewMore.onMoreRefreshComplete(5);
        }

    }

    protected void showMainContent() {
        listViewMore.setVisibility(View.VISIBLE);
        mBaseUIView.setVisibility(View.GONE);
    }

    protected void showLoading() {
        listViewMore.setVisibility(View.GONE);
        mBaseUIView.setVisibility(View.VISIBLE);
        mBaseUIView.showLoading();
    }

    protected void showReload() {
        listViewMore.setVisibility(View.GONE);
        mBaseUIView.setVisibility(View.VISIBLE);
        mBaseUIView.showReloadView();
    }

    protected void showTipMessage(String tip) {
        listViewMore.setVisibility(View.GONE);
        mBaseUIView.setVisibility(View.VISIBLE);
        mBaseUIView.showTipMessage(tip);
    }


    /**
     * 取本地缓存中的新闻
     */
    protected void obtainCacheNewsData() {
        showMainContent();
        List<NewsEntity> list;
        if (headerViewHolder != null) {
            headerViewHolder.setHeadAdNewsList(NewsDbOperation.obtainTopNewsData(type), type);
        }
        list = NewsDbOperation.obtainNewsData(type);
        // Cached rows are shown only when the list is non-null and non-empty.
        if (list != null && list.size() > 0) {
            showMainContent();
            dataSource.clear();
            dataSource.addAll(list);
            shNewsAdapter = new NewsAdapter(context, dataSource);
            listViewMore.setAdapter(shNewsAdapter);
            pullRefreshLayout.setRefreshing(false);
            listViewMore.onMoreRefreshComplete(6);
        } else {
            showReload();
        }
    }

    /**
     * 取本地缓存中的新闻 第一次打开时用
     */
    protected void obtainFirstCacheNewsData() {
        showMainContent();
        List<NewsEntity> list;
        if (headerViewHolder != null) {
            headerViewHolder.setHeadAdNewsList(NewsDbOperation.obtainTopNewsData(type), type);
        }
        list = NewsDbOperation.obtainNewsData(type);
        if (list != null && list.size() > 0) {
            showMainContent();
            dataSource.clear();
            dataSource.addAll(list);
            shNewsAdapter = new NewsAdapter(context, dataSource);
            listViewMore.setAdapter(shNewsAdapter);
            pullRefreshLayout.setRefreshing(false);
            listViewMore.onMoreRefreshComplete(6);
            mPullToRefreshHandler.sendEmptyMessage(RefreshWhat.REFRESH_START.getId());
        } else {
            // With no cache, the loading state stays up until the refresh result arrives.
            showLoading();
            mPullToRefreshHandler.sendEmptyMessage(RefreshWhat.REFRESH_START.getId());
        }
    }

}
