/*
 * Shows the news the logged-in user has submitted, split into four expanded groups by review
 * state, and lets the user start a new submission. Loading goes through mPullToRefreshHandler:
 * pull-to-refresh, reload, first resume and a successful create result all post REFRESH_START.
 * obtainNetDataList fetches the list and posts the reply list back to the handler under the
 * caller's signId. refreshComplete then buckets the list with getMap and builds a fresh adapter.
 * The response field also marks whether anything has loaded, and takeScreenShot captures the
 * container view for ScreenShotable.
 */
package com.albenia.newspaper.ui.news.create;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.albenia.newspaper.NewsManager;
import com.albenia.newspaper.R;
import com.albenia.newspaper.adapter.news.NewsExpandAdapter;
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
import com.jaltebex.android.netlib.api.AMessageCallBack;
import com.jaltebex.android.netlib.message.AMessageReply;
import com.jaltebex.android.utility.StringUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class CreateNewsFragment extends TRefreshFragment implements View.OnLongClickListener, ScreenShotable {
    private final String TAG = CreateNewsFragment.class.getSimpleName();
    private ExpandableListView expandableListView;
    protected NewsExpandAdapter newsExpandAdapter;
    /**
     * Set from each successful reply; while it is null, onActivityResume and the reload listener
     * start a fetch.
     */
    protected NewsResponse response;
    protected BaseUIView mBaseUIView;
    View layout_un_login;
    private ImageView publish_pic;
    /**
     * Request code for both create screens; onActivityResult reloads the list only for this code
     * with RESULT_OK.
     */
    public static final int REQUEST_CODE_CREATE_NEWS = 85;
    /**
     * Created in init and reused by getMap, which clears and refills it on every rebuild.
     */
    private Hashtable<String, List<NewsEntity>> map;
    private View containerView;
    /**
     * Latest capture from takeScreenShot; null until that method first runs.
     */
    private Bitmap bitmap;

    /**
     * Passed only when the login link opens the login screen; onActivityResult does not act on it.
     */
    private static final int REQUEST_LOGIN = 0x77;


    /**
     * The fragment gets an empty arguments bundle, and nothing here reads it back.
     */
    public static CreateNewsFragment newInstance() {
        Bundle args = new Bundle();
        CreateNewsFragment fragment = new CreateNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * containerView is set only in onViewCreated, so the view must exist first; before layout its
     * width or height is 0 and Bitmap.createBitmap throws IllegalArgumentException.
     */
    @Override
    public void takeScreenShot() {
        // Drawn on the caller's (UI) thread, so the views hold still and getBitmap returns this
        // capture as soon as the call returns.
        Bitmap bitmap = Bitmap.createBitmap(containerView.getWidth(), containerView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        containerView.draw(canvas);
        this.bitmap = bitmap;
    }

    /**
     * Returns the bitmap from the latest takeScreenShot call, or null if none has run.
     */
    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The capture target for takeScreenShot is looked up once the base class has built the
        // view.
        containerView = view.findViewById(R.id.container);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setLayoutId(R.layout.activity_news_create);
    }


    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * The reload, refresh and resume paths all post to mPullToRefreshHandler, so it must exist
     * before any of them fire.
     */
    @Override
    public void init() {
        mPullToRefreshHandler = new PullToRefreshHandler(this);
        dataSource = new ArrayList();
        map = new Hashtable<>();
    }

    /**
     * The fields found here are dereferenced by initEvent and the show helpers, so they must be
     * assigned before initEvent runs.
     */
    @Override
    public void initView() {
        expandableListView = (ExpandableListView) findViewById(R.id.listview);
        pullRefreshLayout = (PullRefreshLayout) findViewById(R.id.pullRefreshLayout);
        mBaseUIView = (BaseUIView) findViewById(R.id.baseUIView);
        layout_un_login = findViewById(R.id.layout_un_login);
        publish_pic = (ImageView) findViewById(R.id.publish_pic);

        //事件初始化
        initEvent();
    }

    @Override
    public void initData() {
    }

    /**
     * Wires the list, refresh and reload listeners plus the login and create buttons to this
     * fragment's handlers.
     */
    private void initEvent() {
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes group clicks, so the user cannot collapse the groups
                // that refreshComplete expands.
                return true;
            }
        });

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            // Opens the detail screen that matches the news type. "picture" goes to the
            // multi-picture screen with the group value passed as the state, "common" goes to the
            // common screen, and any other type goes to the advertise screen, all with request
            // code 68.
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                NewsEntity newsEntity = (NewsEntity) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
                String state = (String) parent.getExpandableListAdapter().getGroup(groupPosition);


                if (newsEntity.getNewsType().equals("picture")) {
                    UIManager.toMutiPicNewsDetailUI(CreateNewsFragment.this, newsEntity, 68, state);
                } else if (newsEntity.getNewsType().equals("common")) {
                    UIManager.toCommonNewsDetailUI(CreateNewsFragment.this, newsEntity, 68);
                } else {
                    UIManager.toadvertiseNewsDetailUI(CreateNewsFragment.this, newsEntity, 68);
                }
                return true;
            }
        });

        pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh goes through the handler instead of fetching directly.
                mPullToRefreshHandler.sendEmptyMessage(RefreshWhat.REFRESH_START.getId());
            }
        });

        mBaseUIView.setOnReloadListener(new NoDataShowView.OnReloadListener() {
            @Override
            public void reStartLoad() {
                // Reload fetches only while nothing has loaded yet; after a successful reply the
                // tap does nothing.
                if (response == null) {
                    showLoading();
                    mPullToRefreshHandler.sendEmptyMessage(RefreshWhat.REFRESH_START.getId());
                }
            }
        });

        ((TextView) findViewById(R.id.login)).setOnClickListener(this);
        ((ImageButton) findViewById(R.id.iv_news_create)).setOnClickListener(this);
        ((ImageButton) findViewById(R.id.iv_news_create)).setOnLongClickListener(this);
    }

    /**
     * The login link opens login with REQUEST_LOGIN. The create button opens the picture-news
     * creator when a user id is stored; otherwise it opens login with no request code, so no
     * result comes back here.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login) {
            UIManager.toLoginUI(CreateNewsFragment.this, REQUEST_LOGIN);
        } else if (v.getId() == R.id.iv_news_create) {
            Log.e("发表图片新闻", "onClick");
            if (!StringUtil.isEmpty(NewsManager.get().getLoginUserId())) {
                UIManager.toCreateNewsUI(CreateNewsFragment.this, REQUEST_CODE_CREATE_NEWS);
            } else {
                UIManager.toLoginUI(context);
            }
        }
    }

    /**
     * Does the same login check as onClick but opens the text-news creator; returning true
     * consumes the press, so the click listener does not also fire.
     */
    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.iv_news_create) {
            Log.e("发表图片新闻", "onLongClick");
            if (!StringUtil.isEmpty(NewsManager.get().getLoginUserId())) {
                UIManager.toCreateTextNewsUI(CreateNewsFragment.this, REQUEST_CODE_CREATE_NEWS);
            } else {
                UIManager.toLoginUI(context);
            }
        }
        return true;
    }

    @Override
    public void obtainNetDataList(PageEntity page, final int signId) {
        NewsApi.allNewsList(context, new AMessageCallBack() {
            @Override
            public void onSuccess(AMessageReply message) {
                response = message.getItems(NewsResponse.class);
                List<NewsEntity> obj = new ArrayList<NewsEntity>();
                if (response!=null) {
                    obj = response.getItems();
                }
                android.os.Message msg = mPullToRefreshHandler.obtainMessage(signId, obj);
                mPullToRefreshHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(int result_code, String error, Throwable t) {
                // An empty error text is replaced with a generic server error message before it
                // can be shown in a toast.
                if (StringUtil.isEmpty(error)) {
                    error = "服务端异常！";
                }
                // Only a failure for the REFRESH_END sign changes the screen: logged-out users get
                // the login tip, and logged-in users get a toast and the reload view. Any other
                // sign just stops the spinner.
                if (signId == RefreshWhat.REFRESH_END.getId()) {
                    if (!NewsManager.get().isUserLogin()) {
                        showTipMessage("请先登录，然后就可以投稿新闻啦");
                    } else {
                        ToastUtil.show(context, error);
                        showReload();
                    }
                }
                pullRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void refreshComplete(List<?> objs) {
        if (objs == null) {
            objs = new ArrayList<NewsEntity>();
        }
        if (objs.size() > 0) {
            showMainContent();
            newsExpandAdapter = new NewsExpandAdapter(CreateNewsFragment.this,getMap((List<NewsEntity>) objs));
            expandableListView.setAdapter(newsExpandAdapter);

            //分组指示器
            expandableListView.setGroupIndicator(null);

            //默认展开
            int groupCount = newsExpandAdapter.getGroupCount();
            // Expansion must follow setAdapter, because each new adapter starts with all groups
            // collapsed.
            for (int i = 0; i < groupCount; i++) {
                expandableListView.expandGroup(i);
            }
        } else {
            if (!NewsManager.get().isUserLogin()) {
                showTipMessage("请先登录，然后就可以投稿新闻啦");
            } else {
                showTipMessage("没有已投稿的新闻,\n点击或长按右上方按钮可投稿新闻！");
            }
        }
        pullRefreshLayout.setRefreshing(false);
    }


    /**
     * Does nothing, since obtainNetDataList ignores paging.
     */
    @Override
    public void loadMoreComplete(List<?> objs) {
    }

    /**
     * Each of these show helpers makes one of the list and mBaseUIView visible and hides the
     * other; the last three also set mBaseUIView's mode.
     */
    protected void showMainContent() {
        expandableListView.setVisibility(View.VISIBLE);
        mBaseUIView.setVisibility(View.GONE);
    }

    protected void showLoading() {
        expandableListView.setVisibility(View.GONE);
        mBaseUIView.setVisibility(View.VISIBLE);
        mBaseUIView.showLoading();
    }

    protected void showReload() {
        expandableListView.setVisibility(View.GONE);
        mBaseUIView.setVisibility(View.VISIBLE);
        mBaseUIView.showReloadView();
    }

    protected void showTipMessage(String str) {
        expandableListView.setVisibility(View.GONE);
        mBaseUIView.setVisibility(View.VISIBLE);
        mBaseUIView.showTipMessage(str);
    }

    /**
     * Replays the publish animation on each resume and switches between the logged-in list and the
     * login prompt. A logged-in user gets a fetch only while response is null, so coming back from
     * another screen does not refetch; a successful create refreshes through onActivityResult
     * instead.
     */
    @Override
    public void onActivityResume() {
        publish_pic.startAnimation(AnimationHelper.getPublishScaleAnimation());

        if (NewsManager.get().isUserLogin()) {
            ((ImageButton) findViewById(R.id.iv_news_create)).setVisibility(View.VISIBLE);
            layout_un_login.setVisibility(View.GONE);
            pullRefreshLayout.setVisibility(View.VISIBLE);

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
     * Buckets the news by state string into lists keyed "5", "1", "2" and "3". Entries with any
     * other state are dropped, and all four keys are always present, even when empty. For states
     * ["1","2","1","9"], "1" holds two items, "2" holds one, "5" and "3" hold none, and the "9"
     * item is gone.
     */
    private Hashtable<String, List<NewsEntity>> getMap(List<NewsEntity> news) {
        List<NewsEntity> pedningList = new ArrayList<>();
        List<NewsEntity> checkingList = new ArrayList<>();
        List<NewsEntity> successList = new ArrayList<>();
        List<NewsEntity> failList = new ArrayList<>();

        // A null list gives four empty groups.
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

        // The returned map is the shared field, so it is cleared before refilling; order within
        // each list follows the input order.
        map.clear();
        map.put("5", pedningList);
        map.put("1", checkingList);
        map.put("2", successList);
        map.put("3", failList);

        return map;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from either create screen reloads; results for REQUEST_LOGIN
        // and for the detail screens are ignored.
        if (requestCode == REQUEST_CODE_CREATE_NEWS && resultCode == Activity.RESULT_OK) {
            showLoading();
            mPullToRefreshHandler.sendEmptyMessage(RefreshWhat.REFRESH_START.getId());
        }
    }
}
