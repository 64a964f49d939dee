/*
 * Shows one discussion topic with its comments in a paged list, plus a footer input for posting
 * new comments. init reads the list position, the topic and the name of the opening screen from
 * the intent; initView wires the listeners; initData adds the header, sets the adapter and sends
 * REFRESH_START to the pull-to-refresh handler. The network callback in obtainNetDataList posts
 * the comment list back to that handler under the given signId, and refreshComplete replaces the
 * list while loadMoreComplete appends to it. The static topicEntity is shared state: it is set
 * from the intent, replaced by each fresh detail load and restored to this instance's topic on
 * resume. onPause writes the current topic back into the static list of the screen named by flag.
 */
package com.albenia.newspaper.ui.community;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.albenia.newspaper.NewsManager;
import com.albenia.newspaper.R;
import com.albenia.newspaper.adapter.circle.CircleCommentAdapter;
import com.albenia.newspaper.apis.CircleApi;
import com.albenia.newspaper.apis.NewsApi;
import com.albenia.newspaper.entity.PageEntity;
import com.albenia.newspaper.entity.circle.TopicCommentEntity;
import com.albenia.newspaper.entity.circle.TopicEntity;
import com.albenia.newspaper.entity.response.TopicDetailResponse;
import com.albenia.newspaper.ui.base.TBufferAndRefreshActivity;
import com.albenia.newspaper.ui.manager.UIManager;
import com.albenia.newspaper.ui.mine.MineMemberTopicActivity;
import com.albenia.newspaper.ui.mine.MinePostTopicActivity;
import com.albenia.newspaper.util.ToastUtil;
import com.albenia.newspaper.widgets.input.TopicCommentFooterInputView;
import com.albenia.newspaper.widgets.view.CommunityDetailHeadView;
import com.albenia.view.Listener.RefreshWhat;
import com.albenia.view.NewListViewMore;
import com.albenia.view.refresh.PullRefreshLayout;
import com.jaltebex.android.netlib.api.AMessageCallBack;
import com.jaltebex.android.netlib.message.AMessageReply;

import java.util.ArrayList;
import java.util.List;

/**
 * 讨论区Radio详情页面
 */
public class CommunityRadioDetailActivity extends TBufferAndRefreshActivity {

    private static final String TAG = CommunityRadioDetailActivity.class.getSimpleName();

    /**
     * Static, so it keeps the last topic any instance stored. If the intent carries no
     * "intent_obj", init leaves it unchanged and this screen shows that earlier topic.
     */
    public static TopicEntity topicEntity = new TopicEntity();

    /**
     * The topic shown by this instance; topicEntity is set back to it when this screen resumes.
     */
    private TopicEntity mTopic;

    /**
     * Index of the topic in the opening screen's list. It stays 0 when the extra is missing, and
     * it is used for the header and for the write-back in onPause.
     */
    private int postition;
    /**
     * Name of the opening screen, matched in onPause against four names. Null or any other value
     * means no write-back happens.
     */
    private String flag;

    private CommunityDetailHeadView mHeaderViewHolder;
    private CircleCommentAdapter mCircleCommentAdapter;
    /**
     * Last detail reply. It is kept in a field, but only the local results inside the callbacks
     * are read.
     */
    private TopicDetailResponse response;

    private TopicCommentFooterInputView ll_inputview;
    private View parentView;

    @Override
    public void init() {
        setTitle("帖子详情");
        displayHomeAsUpDirctor();
        mPullToRefreshHandler = new TBufferAndRefreshActivity.PullToRefreshHandler(this);
        dataSource = new ArrayList<>();

        //获取传入的参数
        Intent intent = getIntent();

        // hasExtra guards keep the defaults (0, the current static topic, null) when an extra is
        // missing.
        if (intent.hasExtra("intent_topic_posititon")) {
            postition = intent.getIntExtra("intent_topic_posititon", 0);
        }
        if (intent.hasExtra("intent_obj")) {
            topicEntity = (TopicEntity) intent.getSerializableExtra("intent_obj");
        }
        // mTopic takes the static value whether or not the intent replaced it, so a missing extra
        // still yields a topic for the API calls.
        mTopic = topicEntity;

        if (intent.hasExtra("intent_topic_flag")) {
            flag = intent.getStringExtra("intent_topic_flag");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_radio_detail);
    }

    @Override
    public void initView() {
        parentView = findViewById(R.id.parentView);
        listViewMore = (NewListViewMore) findViewById(R.id.listview);
        pullRefreshLayout = (PullRefreshLayout) findViewById(R.id.pullRefreshLayout);
        ll_inputview = (TopicCommentFooterInputView) findViewById(R.id.ll_inputview);

        initEvent();
    }

    @Override
    public void initData() {
        initHeadView();
        mCircleCommentAdapter = new CircleCommentAdapter(context, dataSource);

        listViewMore.setAdapter(mCircleCommentAdapter);

        // The loading view is shown before the first page request, and refreshComplete switches
        // back to the main content.
        showLoading();
        mPullToRefreshHandler.sendEmptyMessage(RefreshWhat.REFRESH_START.getId());

    }

    private void initHeadView() {
        // The header count guard adds the head view only once, even if initData runs again.
        // Passing false makes the header unselectable.
        if (listViewMore.getHeaderViewsCount() < 1) {
            mHeaderViewHolder = new CommunityDetailHeadView(context);
            listViewMore.addHeaderView(mHeaderViewHolder, null, false);
        }
        // The header first shows the topic passed in and is refreshed with server data in
        // obtainNetDataList.
        if (mHeaderViewHolder != null && topicEntity != null) {
            mHeaderViewHolder.setHeadViewData(topicEntity, postition);
        }
    }


    private void initEvent() {
        pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPullToRefreshHandler.
                        sendEmptyMessage(RefreshWhat.REFRESH_START.getId());
            }
        });
        listViewMore.setOnRefreshListener(new NewListViewMore.OnRefreshListener() {

            @Override
            public void onRefreshMore() {
                mPullToRefreshHandler.sendEmptyMessage(RefreshWhat.MORE_START.getId());
            }
        });

        ll_inputview.setNewThis(this);
        ll_inputview.setOnMultiInputListener(new TopicCommentFooterInputView.OnMultiInputListener() {

            @Override
            public void onSendWordMessage(String content) {
                if (NewsManager.get().isUserLogin()) {
                    createTopicComment(content);
                } else {
                    //去登录Activity
                    UIManager.toLoginUI(context);
                }
            }
        });
        // Any touch on the list collapses the input panel. Returning false lets the list still
        // scroll and handle clicks.
        listViewMore.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ll_inputview.onBackPressd();
                return false;
            }
        });
    }

    /**
     * 评论帖子
     *
     * @param content
     */

    private void createTopicComment(String content) {
        // The input panel is closed before the progress dialog appears.
        ll_inputview.onBackPressd();
        showProgressDialog("正在发送评论...");
        CircleApi.createTopicComment(context, mTopic.getCircleId(), mTopic.getOid(), content,
                new AMessageCallBack() {

                    @Override
                    public void onSuccess(AMessageReply message) {
                        closeProgressDialog();

                        ToastUtil.show(context, "评论成功");

                        // The input is cleared only on success, so after a failure the typed text
                        // stays for a retry.
                        ll_inputview.clearData();
                        TopicDetailResponse response = message
                                .getItems(TopicDetailResponse.class);

                        List<TopicCommentEntity> dataSource = new ArrayList<>();

                        if (response != null) {
                            dataSource = (List) response.getItems();

                        }

                        //重新获取数据并刷新
                        mPullToRefreshHandler.sendEmptyMessage(RefreshWhat.REFRESH_START.getId());
                    }

                    @Override
                    public void onFailure(int result_code, String error, Throwable t) {
                        // On failure only the dialog is closed and a toast shown; the list is not
                        // reloaded.
                        super.onFailure(result_code, error, t);
                        closeProgressDialog();
                        ToastUtil.show(context, "评论失败");
                    }
                });
    }


    /**
     * 获取网络数据
     */

    @Override
    public void obtainNetDataList(PageEntity page, final int signId) {
        this.page = page;
        // One call returns both the topic and one page of its comments for the given page.
        NewsApi.getTopicDetail(context, page, mTopic.getOid(), new AMessageCallBack() {
            @Override
            public void onSuccess(AMessageReply message) {
                response = message.getItems(TopicDetailResponse.class);

                List<TopicCommentEntity> obj = new ArrayList<>();
                if (response != null) {
                    obj = (List) response.getItems();
                    // 刷新一下hedViewHolder
                    mTopic = response.getTopic();
                    // The server copy of the topic replaces both mTopic and the static field, so
                    // counts shown in the header and written back in onPause are current. If the
                    // reply is null, the topic and header are left unchanged and an empty list is
                    // posted.
                    topicEntity = mTopic;
                    if (mHeaderViewHolder != null) {
                        mHeaderViewHolder.setHeadViewData(mTopic, postition);
                    }
                }

                // signId becomes Message.what, which tells the handler whether this was a refresh
                // or a load-more. The comment list travels in Message.obj.
                Message uiMsg = mPullToRefreshHandler.obtainMessage(signId, obj);
                mPullToRefreshHandler.sendMessage(uiMsg);
            }

            // Failure shows the reload view for refreshes and load-mores alike. It also ends the
            // footer with state code 8 and stops the pull spinner.
            public void onFailure(int result_code, String error, Throwable t) {
                super.onFailure(result_code, error, t);
                // 加载失败
                showReload();
                listViewMore.onMoreRefreshComplete(8);
                pullRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void refreshComplete(List<?> obj) {
        // A null list is treated as empty. The shared dataSource is cleared and refilled, and a
        // new adapter is bound to it.
        if (obj == null) obj = new ArrayList<>();
        showMainContent();
        dataSource.clear();
        dataSource.addAll(obj);
        mCircleCommentAdapter = new CircleCommentAdapter(context, dataSource);
        listViewMore.setAdapter(mCircleCommentAdapter);

        pullRefreshLayout.setRefreshing(false);

        // Fewer than 20 items counts as the last page. For example, 13 comments give state 6, and
        // 20 give state 5, which allows another load-more.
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
        // New items are appended to the same list the adapter holds, so notifyDataSetChanged is
        // enough.
        dataSource.addAll(obj);
        mCircleCommentAdapter.notifyDataSetChanged();

        // The check uses the size of the new page, not the total. For example, 20 shown plus 7 new
        // shows the "no more" toast and sets state 6.
        if (obj.size() < 20) {
            ToastUtil.show(context, "没有更多了");
            listViewMore.onMoreRefreshComplete(6);
        } else {
            listViewMore.onMoreRefreshComplete(5);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the shared field to this instance's topic, for example after another detail
        // screen changed it.
        topicEntity = mTopic;
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在当前界面返回到上一个界面的时候，更新数据收藏数、更新数值回显
        if (mTopic != null) {
            // Puts the possibly updated topic back at its original index so the list screen shows
            // new counts. postition must be a valid index in that static list, or List.set throws
            // IndexOutOfBoundsException.
            if ("CommunityRadioFragment".equals(flag)) {
                CommunityRadioFragment.dataSource.set(postition, mTopic);
            } else if ("CommunityRadioActivity".equals(flag)) {
                CommunityRadioActivity.dataSource.set(postition, mTopic);
            } else if ("MinePostTopicActivity".equals(flag)) {
                MinePostTopicActivity.dataSource.set(postition, mTopic);
            } else if ("MineMemberTopicActivity".equals(flag)) {
                MineMemberTopicActivity.dataSource.set(postition, mTopic);
            }
        }
    }
}
