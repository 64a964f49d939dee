/*
 * Shows the logged-in user's submitted news as an expandable sticky-header list grouped by state,
 * with pull-to-refresh, and opens the create and detail screens. Loads start by posting a
 * REFRESH_START message to mPullToRefreshHandler. obtainNetDataList's callback posts the fetched
 * items back to that handler under the caller's signId, and refreshComplete regroups them through
 * getMap into the shared map list before building a new adapter. BaseUIView takes the list's place
 * for the loading, reload and tip states. onActivityResume gates the whole screen on login and
 * starts a load only while no response is held.
 */
package com.albenia.newspaper.ui.news.create;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.albenia.newspaper.NewsManager;
import com.albenia.newspaper.R;
import com.albenia.newspaper.adapter.news.CreateNewsExpandAdapter;
import com.albenia.newspaper.apis.NewsApi;
import com.albenia.newspaper.entity.PageEntity;
import com.albenia.newspaper.entity.news.NewsEntity;
import com.albenia.newspaper.entity.response.NewsResponse;
import com.albenia.newspaper.helper.AnimationHelper;
import com.albenia.newspaper.helper.ScreenShotable;
import com.albenia.newspaper.ui.base.TRefreshFragment;
import com.albenia.newspaper.ui.manager.UIManager;
import com.albenia.newspaper.util.ToastUtil;
import com.albenia.newspaper.widgets.view.BaseUIView;
import com.albenia.newspaper.widgets.view.NoDataShowView;
import com.albenia.view.Listener.RefreshWhat;
import com.albenia.view.refresh.PullRefreshLayout;
import com.albenia.view.scalelistview.ExpandableStickyListHeadersListView;
import com.jaltebex.android.netlib.api.AMessageCallBack;
import com.jaltebex.android.netlib.message.AMessageReply;
import com.jaltebex.android.utility.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 创建一个新闻
 * 发表新闻
 */
public class CreateScrollNewsFragment extends TRefreshFragment implements View.OnLongClickListener, ScreenShotable {

    /**
     * Used for both the picture and text creation screens; onActivityResult reloads the list when
     * either returns RESULT_OK.
     */
    public static final int REQUEST_CODE_CREATE_NEWS = 85;
    private final String TAG = CreateNewsFragment.class.getSimpleName();
    /**
     * Last parsed server reply. Null means nothing has loaded yet, which onActivityResume and the
     * reload listener use to decide whether to fetch.
     */
    protected NewsResponse response;
    protected CreateNewsExpandAdapter newsExpandAdapter;
    protected BaseUIView mBaseUIView;
    View layout_un_login;
    /**
     * Holds each animated view's first measured height, reused as its full height on every later
     * expand or collapse. Weak keys let views that are no longer referenced drop out of the map.
     */
    WeakHashMap<View, Integer> mOriginalViewHeightPool = new WeakHashMap<>();
    private ExpandableStickyListHeadersListView expandableListView;
    private ImageView publish_pic;
    /**
     * Flattened, grouped rows rebuilt in place by getMap. The same instance is handed to every new
     * adapter.
     */
    private List<NewsEntity> map;

    @Override
    public void takeScreenShot() {
        // The bitmap matches the container's current size, so this needs onViewCreated to have run
        // and the view to be laid out; Bitmap.createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(containerView.getWidth(), containerView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        containerView.draw(canvas);
        this.bitmap = bitmap;
    }

    private Bitmap bitmap;

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    private View containerView;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept so takeScreenShot can draw the whole container later.
        containerView = view.findViewById(R.id.container);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setLayoutId(R.layout.activity_news_scroll_create);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        // 获取列表数据，要传实现类。此处的传输对象，要和实现类传输的对象一模一样
        mPullToRefreshHandler = new PullToRefreshHandler(this);
        // Lists are created here, before initView registers any listener that reads map.
        dataSource = new ArrayList<>();
        map = new ArrayList<>();
    }

    @Override
    public void initView() {
        // Fields must be assigned before initEvent, which attaches listeners to them.
        expandableListView = (ExpandableStickyListHeadersListView) findViewById(R.id.listview);
        pullRefreshLayout = (PullRefreshLayout) findViewById(R.id.pullRefreshLayout);
        mBaseUIView = (BaseUIView) findViewById(R.id.baseUIView);
        layout_un_login = findViewById(R.id.layout_un_login);
        publish_pic = (ImageView) findViewById(R.id.publish_pic);
        initEvent();
    }

    @Override
    public void initData() {
    }

    private void initEvent() {

        expandableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?
                    > parent, View view, int position, long id) {
                // 进入详情页面
                NewsEntity newsEntity = (NewsEntity) parent.getAdapter().getItem(position);
                // Rows of type "news_null" are the empty-group placeholders added by getMap and
                // ignore clicks. "picture" opens the multi-picture detail with the item's state,
                // "common" opens the common detail, and every other type goes to the advertise
                // detail, each with request code 68.
                String state = newsEntity.getState();
                if (!newsEntity.getNewsType().equals("news_null")) {
                    if (newsEntity.getNewsType().equals("picture")) {
                        //跳转到图片新闻详情界面
                        UIManager.toMutiPicNewsDetailUI(CreateScrollNewsFragment.this, newsEntity, 68, state);
                    } else if (newsEntity.getNewsType().equals("common")) {
                        //跳转到普通新闻界面
                        UIManager.toCommonNewsDetailUI(CreateScrollNewsFragment.this, newsEntity, 68);
                    } else {
                        //跳转到广告新闻界面
                        UIManager.toadvertiseNewsDetailUI(CreateScrollNewsFragment.this, newsEntity, 68);
                    }
                }
            }
        });
        // 下拉的监听事件
        pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // 加载网络数据
                mPullToRefreshHandler.sendEmptyMessage(RefreshWhat.REFRESH_START.getId());
            }
        });
        // 用户重新加载的事件
        mBaseUIView.setOnReloadListener(new NoDataShowView.OnReloadListener() {
            @Override
            public void reStartLoad() {
                // A manual reload is honoured only while nothing is shown, that is when no reply
                // has arrived or the grouped list is empty.
                if (response == null || map.size() == 0) {
                    showLoading();
                    mPullToRefreshHandler.sendEmptyMessage(RefreshWhat.REFRESH_START.getId());
                }
            }
        });
        ((TextView) findViewById(R.id.login)).setOnClickListener(this);
        ((ImageButton) findViewById(R.id.iv_news_create)).setOnClickListener(this);
        ((ImageButton) findViewById(R.id.iv_news_create)).setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The login button starts the login screen for REQUEST_LOGIN. The create button needs a
        // non-empty login user id; without one it opens the plain login screen instead.
        if (v.getId() == R.id.login) {
            UIManager.toLoginUI(this, REQUEST_LOGIN);
        } else if (v.getId() == R.id.iv_news_create) {
            // 判断有没有登录
            Log.e("发表图片新闻", "onClick");
            if (!StringUtil.isEmpty(NewsManager.get().getLoginUserId())) {
                UIManager.toCreateNewsUI(this, REQUEST_CODE_CREATE_NEWS);
            } else {
                UIManager.toLoginUI(context);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.iv_news_create) {
            Log.e("发表图片新闻", "onLongClick");
            if (!StringUtil.isEmpty(NewsManager.get().getLoginUserId())) {
                UIManager.toCreateTextNewsUI(this, REQUEST_CODE_CREATE_NEWS);
            } else {
                UIManager.toLoginUI(context);
            }
        }
        // Returning true consumes the long press, so the short-click handler does not also fire
        // for the same touch.
        return true;
    }

    @Override
    public void obtainNetDataList(PageEntity page, final int signId) {

        // The page argument is ignored; every call fetches the full list.
        NewsApi.allNewsList(context, new AMessageCallBack() {
            @Override
            public void onSuccess(AMessageReply message) {
                // The reply is stored even when null. obj then stays an empty list, so
                // refreshComplete falls through to the empty-state tip.
                response = message.getItems(NewsResponse.class);
                List<NewsEntity> obj = new ArrayList<>();
                if (response != null) {
                    obj = (List) response.getItems();
                }
                Message msg = mPullToRefreshHandler.obtainMessage(signId, obj);
                mPullToRefreshHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(int result_code, String error, Throwable t) {
                if (StringUtil.isEmpty(error)) {
                    error = "服务端异常！";
                }

                // Failure messages appear only for the REFRESH_END signId; for any other id the
                // failure just stops the spinner. Logged-out users see the login tip instead of
                // the error and the reload view.
                if (signId == RefreshWhat.REFRESH_END.getId()) {
                    // 用户没有登陆的话，首先提示用户登陆
                    if (!NewsManager.get().isUserLogin()) {
                        showTipMessage("请先登录，然后就可以投稿新闻啦");
                    } else {
                        ToastUtil.show(context, error);
                        showReload();
                    }
                }
                // Runs on every failure so the pull-to-refresh spinner never stays stuck.
                pullRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void refreshComplete(List<?> obj) {

        // A null result is handled the same as an empty one.
        if (obj == null) {
            obj = new ArrayList<>();
        }

        if (obj.size() > 0) {
            showMainContent();
            // 树形结构实现
            expandableListView.setAnimExecutor(new AnimationExecutor());
            newsExpandAdapter = new CreateNewsExpandAdapter(this, context, getMap((List<NewsEntity>) obj));
            expandableListView.setAdapter(newsExpandAdapter);
        } else {
            // An empty result shows a login prompt when logged out, otherwise a hint to submit
            // news.
            if (!NewsManager.get().isUserLogin()) {
                showTipMessage("请先登录，然后就可以投稿新闻啦");
            } else {
                showTipMessage("没有已投稿的新闻,\n点击或长按右上方按钮可投稿新闻！");
            }
        }
        pullRefreshLayout.setRefreshing(false);
    }

    @Override
    public void loadMoreComplete(List<?> obj) {

    }

    /**
     * 异步任务成功的时候
     */
    protected void showMainContent() {
        expandableListView.setVisibility(View.VISIBLE);
        mBaseUIView.setVisibility(View.GONE);
    }

    /**
     * 显示正在加载状态
     */
    protected void showLoading() {
        // Each show* helper hides the list and lets BaseUIView show one state, except
        // showMainContent, which does the reverse.
        expandableListView.setVisibility(View.GONE);
        mBaseUIView.setVisibility(View.VISIBLE);
        mBaseUIView.showLoading();
    }

    /**
     * 显示重新加载
     */
    protected void showReload() {
        expandableListView.setVisibility(View.GONE);
        mBaseUIView.setVisibility(View.VISIBLE);
        mBaseUIView.showReloadView();
    }

    /**
     * 显示信息提示
     */
    protected void showTipMessage(String tip) {
        expandableListView.setVisibility(View.GONE);
        mBaseUIView.setVisibility(View.VISIBLE);
        mBaseUIView.showTipMessage(tip);
    }

    class AnimationExecutor implements ExpandableStickyListHeadersListView.IAnimationExecutor {
        @Override
        public void executeAnim(final View target, final int animType) {
            // animType 0 为展开，1 为收起；已处于目标状态时不做动画
            if ((animType == 0 && target.getVisibility() == View.VISIBLE) ||
                    (1 == animType && target.getVisibility() != View.VISIBLE)) {
                return;
            }
            // The height is captured only the first time a view is animated. For example, a 120px
            // view collapses from 120 to 0 and is then set GONE, and a later expand reuses the
            // cached 120 rather than its collapsed height.
            if (mOriginalViewHeightPool.get(target) == null) {
                mOriginalViewHeightPool.put(target, target.getHeight());
            }
            final int viewHeight = mOriginalViewHeightPool.get(target);
            // Expanding runs from 0 up to the cached height; collapsing runs from the cached
            // height down to 0.
            float animStartY = animType == 0 ? 0f : viewHeight;
            float animEndY = animType == 0 ? viewHeight : 0f;
            final ViewGroup.LayoutParams lp = target.getLayoutParams();
            ValueAnimator animator = ValueAnimator.ofFloat(animStartY, animEndY);
            animator.setDuration(200);
            // The view is made visible before animating so that both growth and shrinkage are
            // drawn. After a collapse it is hidden again in onAnimationEnd.
            target.setVisibility(View.VISIBLE);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (animType == 0) {
                        target.setVisibility(View.VISIBLE);
                    } else {
                        target.setVisibility(View.GONE);
                    }
                    // Restores the full layout height after either direction, leaving visibility
                    // alone to decide whether the view takes space.
                    target.getLayoutParams().height = viewHeight;
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // The animated float is truncated to whole pixels before relayout.
                    lp.height = ((Float) valueAnimator.getAnimatedValue()).intValue();
                    target.setLayoutParams(lp);
                    target.requestLayout();
                }
            });
            animator.start();
        }
    }

    @Override
    public void onActivityResume() {

        // Each resume replays the publish animation, then switches between the list area with the
        // create button and the logged-out layout.
        publish_pic.startAnimation(AnimationHelper.getPublishScaleAnimation());
        if (NewsManager.get().isUserLogin()) {
            ((ImageButton) findViewById(R.id.iv_news_create)).setVisibility(View.VISIBLE);
            layout_un_login.setVisibility(View.GONE);
            pullRefreshLayout.setVisibility(View.VISIBLE);
            // Loads only when no reply is held yet, so resuming after a successful load keeps the
            // current list.
            if (response == null) {
                showLoading();
                mPullToRefreshHandler.sendEmptyMessage(RefreshWhat.REFRESH_START.getId());
            }
            context.setTitle("");
        } else {
            ((ImageButton) findViewById(R.id.iv_news_create)).setVisibility(View.GONE);
            pullRefreshLayout.setVisibility(View.GONE);
            layout_un_login.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Buckets items by state code in the order "5", "1", "2", "3"; items with any other state are
     * dropped. Each empty bucket gets one "news_null" placeholder carrying that state, so every
     * group still appears. For example, two items with state "2" give five rows: placeholder 5,
     * placeholder 1, the two items, then placeholder 3.
     */
    private List<NewsEntity> getMap(List<NewsEntity> news) {
        List<NewsEntity> pedningList = new ArrayList<>();
        List<NewsEntity> checkingList = new ArrayList<>();
        List<NewsEntity> successList = new ArrayList<>();
        List<NewsEntity> failList = new ArrayList<>();
        int size = news == null ? 0 : news.size();
        for (int i = 0; i < size; i++) {
            NewsEntity newsEntity = news.get(i);
            switch (newsEntity.getState()) {
                case "5":
                    pedningList.add(newsEntity);
                    break;
                case "1":
                    checkingList.add(newsEntity);
                    break;
                case "2":
                    successList.add(newsEntity);
                    break;
                case "3":
                    failList.add(newsEntity);
                    break;
            }
        }
        // map is cleared rather than replaced because the same list instance is reused across
        // refreshes.
        map.clear();
        if (pedningList.size() == 0) {
            pedningList.add(new NewsEntity("news_null", "5"));
        }
        map.addAll(pedningList);
        if (checkingList.size() == 0) {
            checkingList.add(new NewsEntity("news_null", "1"));
        }
        map.addAll(checkingList);
        if (successList.size() == 0) {
            successList.add(new NewsEntity("news_null", "2"));
        }
        map.addAll(successList);
        if (failList.size() == 0) {
            failList.add(new NewsEntity("news_null", "3"));
        }
        map.addAll(failList);
        return map;
    }

    private static final int REQUEST_LOGIN = 119;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from a creation screen reloads; results for REQUEST_LOGIN are
        // not acted on here.
        if (requestCode == REQUEST_CODE_CREATE_NEWS && resultCode == Activity.RESULT_OK) {
            showLoading();
            mPullToRefreshHandler.sendEmptyMessage(RefreshWhat.REFRESH_START.getId());
        }
    }
}
