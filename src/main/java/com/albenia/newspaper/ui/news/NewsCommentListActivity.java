/*
 * Lists the comments of one news item, whose id comes from the "intent_news_id" extra, with
 * pull-to-refresh, load-more and a footer box for posting. initData shows loading and posts
 * REFRESH_START. obtainNetDataList calls NewsApi.comments and posts the item list back to
 * mPullToRefreshHandler under the same sign id, from which refreshComplete replaces dataSource or
 * loadMoreComplete appends to it. Sending from the footer requires a logged-in user and non-empty
 * text. createComment then posts the comment and, on success, restarts a full refresh so the list
 * reloads from the server.
 */
package com.albenia.newspaper.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.albenia.newspaper.NewsManager;
import com.albenia.newspaper.R;
import com.albenia.newspaper.adapter.news.NewsCommentListAdapter;
import com.albenia.newspaper.apis.NewsApi;
import com.albenia.newspaper.entity.PageEntity;
import com.albenia.newspaper.entity.news.NewsCommentEntity;
import com.albenia.newspaper.entity.response.NewCommentResponse;
import com.albenia.newspaper.ui.LoginActivity;
import com.albenia.newspaper.ui.base.TBufferAndRefreshActivity;
import com.albenia.newspaper.util.ToastUtil;
import com.albenia.newspaper.widgets.input.CommentFooterInputView;
import com.albenia.newspaper.widgets.view.BaseUIView;
import com.albenia.view.Listener.RefreshWhat;
import com.albenia.view.NewListViewMore;
import com.albenia.view.refresh.PullRefreshLayout;
import com.jaltebex.android.netlib.api.AMessageCallBack;
import com.jaltebex.android.netlib.message.AMessageReply;
import com.jaltebex.android.utility.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻评论列表页面
 */
public class NewsCommentListActivity extends TBufferAndRefreshActivity {

    /**
     * Rebuilt on every refreshComplete; loadMoreComplete needs a refresh to have created it first.
     */
    NewsCommentListAdapter newsCommentListAdapter;
    /**
     * Holds the last page parsed in obtainNetDataList; createComment uses its own local response
     * instead.
     */
    NewCommentResponse response;
    /**
     * 评论编辑框
     */
    private CommentFooterInputView commentFooterInputView;

    private View parentView;

    protected List<Object> dataSource;

    BaseUIView mBaseUIView;

    /**
     * Stays null when the extra is absent; it is passed as-is to the comments request and to each
     * new NewsCommentEntity.
     */
    private String newsId;

    private final String TAG = NewsDetailActivity.class.getSimpleName();

    @Override
    public void init() {
        mPullToRefreshHandler = new PullToRefreshHandler(this);
        dataSource = new ArrayList<Object>();

        //接收intent中得到的 newsId
        Intent intent = getIntent();
        if (intent.hasExtra("intent_news_id")) {
            newsId = intent.getStringExtra("intent_news_id");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_comment_list);
    }

    @Override
    public void initView() {
        parentView = findViewById(R.id.parentView);
        pullRefreshLayout = (PullRefreshLayout) findViewById(R.id.comment_refreshlayout);
        listViewMore = (NewListViewMore) findViewById(R.id.comment_listview);
        commentFooterInputView = (CommentFooterInputView) findViewById(R.id.news_comment_inputview);
        mBaseUIView = (BaseUIView) findViewById(R.id.baseUIView);
        initEvent();
        // Called after commentFooterInputView is found, because it registers the send listener on
        // that view.
        setCommentFooterEditor();
    }

    @Override
    public void initData() {
        setTitle("热门评论");
        displayHomeAsUpDirctor();
        // The loading state covers the list until refreshComplete or a failure replaces it.
        showLoading();
        mPullToRefreshHandler.sendEmptyMessage(RefreshWhat.REFRESH_START.getId());
    }

    @Override
    public void onClick(View v) {

    }

    private void initEvent() {

        pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                ToastUtil.show(context, "开始下拉刷新");
                mPullToRefreshHandler.sendEmptyMessage(RefreshWhat.REFRESH_START.getId());
            }
        });
        listViewMore.setOnRefreshListener(new NewListViewMore.OnRefreshListener() {
            @Override
            public void onRefreshMore() {
                ToastUtil.show(context, "开始加载更多");
                mPullToRefreshHandler.sendEmptyMessage(RefreshWhat.MORE_START.getId());
            }
        });

        //触摸页面时收起评论输入框
        parentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Any touch on the page collapses the input. Returning false leaves the event
                // unconsumed, so the touch still reaches its normal handling.
                commentFooterInputView.onBackPressd();
                return false;
            }
        });
    }

    /**
     * 点击底部发布按钮后 发送评论
     */
    private void setCommentFooterEditor() {

        commentFooterInputView.setNewThis(this);
        commentFooterInputView.setOnMultiInputListener(new CommentFooterInputView.OnMultiInputListener() {

            @Override
            public void onSendWordMessage(String content) {
                // A logged-out user is sent to login and nothing is posted; the typed text is
                // neither checked nor cleared.
                if (!NewsManager.get().isUserLogin()) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    if (StringUtil.isEmpty(content)) {
                        ToastUtil.getMyToast();
                        ToastUtil.show(context, "发布评论内容不能为空！");
                    } else {
                        NewsCommentEntity entity = new NewsCommentEntity(newsId, content);
                        // The input is collapsed before the request starts; the text is cleared
                        // only later, on success.
                        commentFooterInputView.onBackPressd();
                        createComment(entity);
                    }
                }
            }
        });
    }

    @Override
    public void obtainNetDataList(PageEntity page, final int signId) {
        // Stores the requested page in the inherited page field before the asynchronous call.
        this.page = page;
        NewsApi.comments(context, page, newsId, new AMessageCallBack() {
            @Override
            public void onSuccess(AMessageReply message) {
                response = message.getItems(NewCommentResponse.class);

                Object obj = new ArrayList<>();
                // Starts from an empty list so that the handler always receives a list, even when
                // the reply has no parsable response.
                if(response!=null) {
                    obj = response.getItems();
                }
                // The sign id becomes the message's what, which lets the handler tell a refresh
                // result from a load-more result.
                Message msg = mPullToRefreshHandler.obtainMessage(signId, obj);
                mPullToRefreshHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(int result_code, String error, Throwable t) {
                super.onFailure(result_code, error, t);
                // The reload view replaces the list only for REFRESH_END's id; other failures keep
                // the current content and just stop both indicators below.
                if (signId == RefreshWhat.REFRESH_END.getId()) {
                    showReload();
                }
                listViewMore.onMoreRefreshComplete(8);
                pullRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void refreshComplete(List<?> obj) {
        if (obj == null) {
            obj = new ArrayList<>();
        }
        // The visible state is chosen before the data changes: an empty result shows the
        // no-comments tip and still clears the list.
        if (obj.size() > 0) {
            showMainContent();
        } else {

            showTipMessage("暂无评论，赶快成为第一位吧！");
        }
        dataSource.clear();
        dataSource.addAll(obj);
        newsCommentListAdapter = new NewsCommentListAdapter(context, dataSource);
        listViewMore.setAdapter(newsCommentListAdapter);
        pullRefreshLayout.setRefreshing(false);
        // The list view gets 6 for fewer than 20 total rows, otherwise 5. For example, 3 comments
        // pass 6.
        if (dataSource.size() < 20) {
            listViewMore.onMoreRefreshComplete(6);
        } else {
            listViewMore.onMoreRefreshComplete(5);
        }
    }

    @Override
    public void loadMoreComplete(List<?> obj) {
        if (obj == null) {
            obj = new ArrayList<>();
        }
        dataSource.addAll(obj);
        newsCommentListAdapter.notifyDataSetChanged();
        // Tests only the newly loaded page. For example, 0 new comments give the toast and 6.
        if (obj.size() < 20) {
            ToastUtil.show(context, "没有更多了");
            listViewMore.onMoreRefreshComplete(6);
        } else {
            listViewMore.onMoreRefreshComplete(5);
        }

    }

    /**
     * 发布评论
     */
    private void createComment(NewsCommentEntity comment) {
        // The progress dialog is closed in both callbacks, so it never outlives the request.
        showProgressDialog("正在发送评论...");
        NewsApi.createComment(context, comment, new AMessageCallBack() {
            @Override
            public void onSuccess(AMessageReply message) {
                // The input text is cleared only on success, so a failed send leaves the text in
                // place for another try.
                commentFooterInputView.clearData();
                closeProgressDialog();
                ToastUtil.show(context, "评论成功");
                NewCommentResponse response = message.getItems(NewCommentResponse.class);
                List<NewsCommentEntity> resultList = new ArrayList<>();
                if(response!=null){
                    resultList = (List) response.getItems();
                }

                // Rather than inserting the new comment locally, a full refresh reloads the first
                // page from the server.
                mPullToRefreshHandler.sendEmptyMessage(RefreshWhat.REFRESH_START.getId());
            }

            @Override
            public void onFailure(int result_code, String error, Throwable t) {
                super.onFailure(result_code, error, t);
                closeProgressDialog();

                ToastUtil.show(context, "发送评论失败");
            }
        });
    }


    @Override
    protected void showMainContent() {
        listViewMore.setVisibility(View.VISIBLE);
        mBaseUIView.setVisibility(View.GONE);
    }

    @Override
    protected void showLoading() {
        listViewMore.setVisibility(View.GONE);
        mBaseUIView.setVisibility(View.VISIBLE);
        mBaseUIView.showLoading();
    }

    @Override
    protected void showReload() {
        listViewMore.setVisibility(View.GONE);
        mBaseUIView.setVisibility(View.VISIBLE);
        mBaseUIView.showReloadView();
    }

    @Override
    protected void showTipMessage(String tip) {
        listViewMore.setVisibility(View.GONE);
        mBaseUIView.setVisibility(View.VISIBLE);
        mBaseUIView.showTipMessage(tip);
    }
}
