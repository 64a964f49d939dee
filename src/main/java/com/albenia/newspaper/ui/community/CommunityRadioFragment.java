/*
 * Shows the community topic list with pull-to-refresh, load-more, a create-topic button and menu,
 * and a screenshot hook for ScreenShotable. The first load happens in onActivityResume while no
 * reply has been stored. The network callback posts each page to the pull-to-refresh handler,
 * which feeds refreshComplete or loadMoreComplete. Clicking a topic opens its detail screen with
 * the topic, its position and TAG. Because TAG is the class's simple name, the detail screen's
 * onPause writes the updated topic back into the static dataSource, and onResume here then redraws
 * the list.
 */
package com.albenia.newspaper.ui.community;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.albenia.newspaper.NewsManager;
import com.albenia.newspaper.R;
import com.albenia.newspaper.adapter.news.CommunityRadioListAdapter;
import com.albenia.newspaper.apis.NewsApi;
import com.albenia.newspaper.entity.PageEntity;
import com.albenia.newspaper.entity.circle.TopicEntity;
import com.albenia.newspaper.entity.response.TopicsResponse;
import com.albenia.newspaper.helper.ScreenShotable;
import com.albenia.newspaper.ui.base.TRefreshFragment;
import com.albenia.newspaper.ui.manager.UIManager;
import com.albenia.newspaper.util.ToastUtil;
import com.albenia.newspaper.widgets.view.BaseUIView;
import com.albenia.newspaper.widgets.view.NoDataShowView;
import com.albenia.view.Listener.RefreshWhat;
import com.albenia.view.NewListViewMore;
import com.albenia.view.refresh.PullRefreshLayout;
import com.jaltebex.android.netlib.api.AMessageCallBack;
import com.jaltebex.android.netlib.message.AMessageReply;
import com.jaltebex.android.utility.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区吐槽列表
 */
public class CommunityRadioFragment extends TRefreshFragment implements ScreenShotable {

    /**
     * getSimpleName yields "CommunityRadioFragment", the exact flag the detail screen matches for
     * its write-back.
     */
    private static final String TAG = CommunityRadioFragment.class.getSimpleName();

    /**
     * Request code for the create-topic screen. Only a RESULT_OK under this code triggers a
     * refresh.
     */
    private static final int REQUEST_CODE_CREATE_TOPIC = 51;

    /**
     * Public and static so the detail screen can replace entries in place. init recreates it and
     * onDestroy clears it.
     */
    public static List<Object> dataSource;
    private CommunityRadioListAdapter communityRadioListAdapter;
    private TopicsResponse response;
    protected BaseUIView mBaseUIView;
    /**
     * Last screenshot. It stays null until takeScreenShot has run.
     */
    private Bitmap bitmap;
    private View containerView;

    public CommunityRadioFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments are set to an empty Bundle; nothing is read from them.
     */
    public static CommunityRadioFragment newInstance() {

        Bundle args = new Bundle();

        CommunityRadioFragment fragment = new CommunityRadioFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void takeScreenShot() {
        // Renders containerView into a bitmap of its current size. The view must already be found
        // in onViewCreated and laid out, because Bitmap.createBitmap throws
        // IllegalArgumentException for zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(containerView.getWidth(), containerView.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        containerView.draw(canvas);
        this.bitmap = bitmap;
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        containerView = view.findViewById(R.id.container);
    }

    @Override
    public void init() {
        mPullToRefreshHandler = new PullToRefreshHandler(this);
        // Each init replaces the static list with a new empty one, dropping the items of any
        // earlier instance.
        dataSource = new ArrayList<Object>();
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setLayoutId(R.layout.activity_news_community_radio_list);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void initView() {
        listViewMore = (NewListViewMore) findViewById(R.id.comment_listview);
        pullRefreshLayout = (PullRefreshLayout) findViewById(R.id.comment_refreshlayout);
        mBaseUIView = (BaseUIView) findViewById(R.id.baseUIView);
        initEvent();
    }

    @Override
    public void initData() {
    }

    private void initEvent() {
        listViewMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is passed on and later used as the write-back index in
                // dataSource.
                TopicEntity topic = (TopicEntity) parent.getAdapter().getItem(position);
                //跳转到吐槽详情页
                UIManager.toCommunityRoastDetailUI(CommunityRadioFragment.this, topic, position, TAG);
            }
        });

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
        // The reload view restarts a full first-page load behind the loading view.
        mBaseUIView.setOnReloadListener(new NoDataShowView.OnReloadListener() {
            @Override
            public void reStartLoad() {
                showLoading();
                mPullToRefreshHandler.sendEmptyMessage(RefreshWhat.REFRESH_START.getId());
            }
        });

        ImageButton createTopicBtn = (ImageButton) findViewById(R.id.iv_community_create);
        // Clicks are routed to this fragment's onClick, which checks the login state first.
        createTopicBtn.setOnClickListener(this);

    }

    /***
     * 获取吐槽列表数据
     */
    @Override
    public void obtainNetDataList(PageEntity page, final int signId) {
        this.page = page;

        NewsApi.communityTopics(context, page, new AMessageCallBack() {
            @Override
            public void onSuccess(AMessageReply message) {
                response = message.getItems(TopicsResponse.class);

                List<TopicEntity> obj = new ArrayList<TopicEntity>();
                if (response != null) {
                    obj = (List) response.getItems();
                }
                Message uiMsg = mPullToRefreshHandler.obtainMessage(signId, obj);
                mPullToRefreshHandler.sendMessage(uiMsg);
            }

            @Override
            public void onFailure(int result_code, String error, Throwable t) {
                super.onFailure(result_code, error, t);
                // 加载失败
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
        if (obj == null) obj = new ArrayList<>();
        // An empty first page shows the tip message instead of an empty list.
        if (obj.size() > 0) {
            showMainContent();
        } else {
            showTipMessage("暂无吐槽，点击右上角发表");
        }
        dataSource.clear();
        dataSource.addAll(obj);
        communityRadioListAdapter = new CommunityRadioListAdapter(this, context, dataSource);
        listViewMore.setAdapter(communityRadioListAdapter);

        pullRefreshLayout.setRefreshing(false);

        // Fewer than 20 topics counts as the last page. For example, 8 topics give footer state 6,
        // and 20 give state 5.
        if (dataSource.size() < 20) {
            listViewMore.onMoreRefreshComplete(6);
        } else {
            listViewMore.onMoreRefreshComplete(5);
        }
    }

    @Override
    public void loadMoreComplete(List<?> obj) {
        if (obj == null) obj = new ArrayList<>();
        dataSource.addAll(obj);
        communityRadioListAdapter.notifyDataSetChanged();
        // Uses the size of the new page. For example, 20 existing plus 3 new topics shows the "no
        // more" toast and sets state 6.
        if (obj.size() < 20) {
            ToastUtil.show(context, "没有更多了");
            listViewMore.onMoreRefreshComplete(6);
        } else {
            listViewMore.onMoreRefreshComplete(5);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_community_create, menu);
        // Replaces the menu item's icon after inflation.
        menu.findItem(R.id.action_send).setIcon(
                R.drawable.house_btn_publish_normal);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_community_create:
                // Login here is judged by a non-empty user id; logged-out users are sent to the
                // login screen.
                if (!StringUtil.isEmpty(NewsManager.get().getLoginUserId())) {
                    //去创建吐槽Activity
                    UIManager.toCreateCommunityToastUI(CommunityRadioFragment.this, "99",
                            CommunityRadioFragment.REQUEST_CODE_CREATE_TOPIC);
                } else {
                    //去登录Activity
                    UIManager.toLoginUI(context);
                }
                break;
        }
    }

    /**
     * The list and mBaseUIView are always toggled so that only one of them is visible.
     */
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

    @Override
    public void onActivityResume() {
        context.setTitle("社区吐槽");
        // response stays null until a reply arrives with items, so after a failure or a null reply
        // each return here retries the load.
        if (response == null) {
            showLoading();
            mPullToRefreshHandler.sendEmptyMessage(RefreshWhat.REFRESH_START.getId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A leaving activity's onPause runs before the returning screen resumes, so entries
        // replaced by the detail screen are already in dataSource when this redraw happens.
        if (communityRadioListAdapter != null)
            communityRadioListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from the first page after a topic was created.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CREATE_TOPIC) {
            //刷新列表
            mPullToRefreshHandler.sendEmptyMessage(RefreshWhat.REFRESH_START.getId());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared list holds no entries after this fragment is destroyed.
        if (dataSource != null) dataSource.clear();
    }
}
