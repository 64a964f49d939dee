/*
 * Displays one news article in a collapsing-toolbar screen with a list of parsed content blocks,
 * and refreshes it from the server. init() reads the position, news type and serialized entity
 * from the launching Intent and prefers a stored database copy. initView() and initData() set up
 * the cover image, a one-time list header and an adapter built from the parsed HTML content;
 * newsDetail() then fetches the article, rebuilds the adapter and saves the result, or falls back
 * to the database copy on failure. The options menu drives sharing, comments, collect/uncollect,
 * text size and a day/night mode kept in NewsManager. All callbacks share the newsEntity field,
 * which a successful fetch replaces.
 */
package com.albenia.newspaper.ui.news;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.albenia.newspaper.NewsAppHelper;
import com.albenia.newspaper.NewsManager;
import com.albenia.newspaper.R;
import com.albenia.newspaper.adapter.news.NormalNewsDetailAdapter;
import com.albenia.newspaper.apis.NewsApi;
import com.albenia.newspaper.database.NewsDbOperation;
import com.albenia.newspaper.entity.PageEntity;
import com.albenia.newspaper.entity.TagEntity;
import com.albenia.newspaper.entity.news.NewsCommentEntity;
import com.albenia.newspaper.entity.news.NewsEntity;
import com.albenia.newspaper.entity.response.NewsResponse;
import com.albenia.newspaper.helper.HtmlParseHelper;
import com.albenia.newspaper.ui.TAlert;
import com.albenia.newspaper.ui.base.TDBufferActivity;
import com.albenia.newspaper.ui.manager.UIManager;
import com.albenia.newspaper.ui.mine.NewsCollectFragment;
import com.albenia.newspaper.util.ToastUtil;
import com.albenia.newspaper.widgets.view.NewsDetailHeadView;
import com.albenia.newspaper.widgets.view.Square43ImageView;
import com.albenia.share.ShareManager;
import com.albenia.share.sina.SinaShareFactory;
import com.albenia.share.weixin.WeixinShareFactory;
import com.albenia.view.ListViewMAX;
import com.jaltebex.android.netlib.api.AMessageCallBack;
import com.jaltebex.android.netlib.message.AMessageReply;
import com.jaltebex.android.utility.StringUtil;

import java.lang.reflect.Field;
import java.util.List;
import com.albenia.newspaper.Constant;

/**
 * Detail screen whose content list, header, menu and share actions all read the current newsEntity
 * field.
 */
public class TestNewsDetailActivity extends TDBufferActivity {

    private final String TAG = TestNewsDetailActivity.class.getSimpleName();

    ActionBar actionBar;

    NormalNewsDetailAdapter normalNewsDetailAdapter;

    NewsDetailHeadView newsDetailHeadView;

    private ListViewMAX detail_listview;

    /**
     * Request code passed to the comment list screen, both from the comment-count view and from
     * the write-comment menu item.
     */
    private static final int REQUEST_CODE_COMMENT = 546;

    private List<TagEntity> listTags;

    /**
     * Starts as an empty entity, so code that reads it (title, menu state) has an object even when
     * the Intent carries no "intent_obj" extra.
     */
    NewsEntity newsEntity = new NewsEntity();

    /**
     * Default type, kept when the Intent has no "intent_news_type" extra; it selects how collect
     * changes are stored and which database entry is read or saved.
     */
    int type = Constant.TYPE_TOP_NEWS_NEAR;

    @Override
    public void init() {
        Intent intent = getIntent();
        // Each extra is read only when present, so a missing key keeps the field's default; key
        // spellings must match what the launching screen put in.
        if (intent.hasExtra("intent_topic_posititon")) {
            pos = intent.getIntExtra("intent_topic_posititon", 0);
        }
        if (intent.hasExtra("intent_news_type")) {
            // The -1 fallback applies only when the key exists but getIntExtra cannot return an
            // int for it.
            type = intent.getIntExtra("intent_news_type", -1);
        }
        if (intent.hasExtra("intent_obj")) {
            newsEntity = (NewsEntity) intent.getSerializableExtra("intent_obj");

            //从数据库中读取最新的数据；
            NewsEntity tempNews = NewsDbOperation.obtainNewsData(newsEntity, type);
            // When the database holds a copy for this news and type, it replaces the Intent's
            // object entirely, so locally saved changes such as the collect flag take precedence.
            if(tempNews!=null){
                newsEntity = tempNews;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_news_design_detail);

        //初始化分享工具
        initShare();

        // Both branches hide topBar; when the status color has been initialised, topStatus is
        // hidden too, leaving the Toolbar below as the only bar.
        if (!NewsAppHelper.isInitStatusColor()) {
            topBar.setVisibility(View.GONE);
        } else {
            topBar.setVisibility(View.GONE);
            topStatus.setVisibility(View.GONE);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // Uses whatever newsEntity holds at this moment; a later server refresh does not update
        // this title.
        collapsingToolbar.setTitle(newsEntity.getTitle());
        // Forces the overflow button to appear, so the menu items declared in onCreateOptionsMenu
        // can be reached.
        getOverflowMenu();
    }

    private void initShare() {
        // The share factories are created before any menu click can reach ShareAlertSelectId,
        // which calls weixinShareFactory.
        sinaShareFactory = NewsAppHelper.getSinaShareFactory(this);
        weixinShareFactory = ShareManager.getWeixinShareFactory(this);
        shareAlertSelectListener = new ShareAlertSelectId();
    }

    WeixinShareFactory weixinShareFactory;

    SinaShareFactory sinaShareFactory;

    @Override
    public void initView() {

        imageView = (Square43ImageView) findViewById(R.id.backdrop);

        NewsAppHelper.getAsyncImageManager().loadImage(newsEntity.getCoverImgImager(), imageView);

        detail_listview = (ListViewMAX) findViewById(R.id.detail_listview);

        // parentView has to be assigned before updateViewMode() runs below, because
        // updateViewMode() sets its background color.
        parentView = findViewById(R.id.parentView);

        initEvent();

        updateViewMode();
    }

    int pos;

    private boolean removedFromCollectList = false;

    Square43ImageView imageView;

    ShareAlertSelectId shareAlertSelectListener;

    /**
     * Receives the button id chosen in the share dialog: 6 and 7 both share the article link to
     * WeChat and differ only in the final boolean; 8 opens the Sina share screen; any other id
     * does nothing.
     */
    class ShareAlertSelectId implements TAlert.OnAlertSelectId {

        @Override
        public void onClick(int whichButton) {
            // Decoded on every click and used as the WeChat thumbnail; case 8 does not use it.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            switch (whichButton) {
                // 分享微信
                case 6:
                    weixinShareFactory.shareHtml(newsEntity.getNewsShare(), newsEntity.getTitle(), newsEntity.getTitle(), bitmap, false);
                    break;
                // 分享朋友圈
                case 7:
                    weixinShareFactory.shareHtml(newsEntity.getNewsShare(), newsEntity.getTitle(), newsEntity.getTitle(), bitmap, true);
                    break;
                case 8:
                    UIManager.toShareSinaUI(context, newsEntity);
                    break;
            }

        }
    }

    @Override
    public void initData() {

        // The header is added only when the list has none, so calling initData() again does not
        // stack headers; passing false makes it unselectable. The header keeps the entity it was
        // given here.
        if (detail_listview.getHeaderViewsCount() < 1) {
            newsDetailHeadView = new NewsDetailHeadView(context);
            detail_listview.addHeaderView(newsDetailHeadView, null, false);
            newsDetailHeadView.setNewsEntity(newsEntity);
        }

        // The first adapter shows the local or Intent content at once; newsDetail() then replaces
        // it with the server version.
        listTags = HtmlParseHelper.parseHtmlData(newsEntity.getContent(), newsEntity.getAttachments());

        normalNewsDetailAdapter = new NormalNewsDetailAdapter(context, listTags, newsEntity.getAttachments());
        detail_listview.setAdapter(normalNewsDetailAdapter);

        newsDetail();
    }

    View parentView;

    private void updateViewMode() {
        // A true view mode means night: parentView and the bar (action bar or topStatus/topBar,
        // depending on status-color setup) get night_color; otherwise white and
        // main_tab_bar_color.
        if(NewsManager.get().getNewsDetailViewMode()){
            parentView.setBackgroundColor(getResources().getColor(R.color.night_color));
            if (!NewsAppHelper.isInitStatusColor()) {
                getSupportActionBar().setBackgroundDrawable(
                        new ColorDrawable(getResources().getColor(R.color.night_color)));
            }else {
                topStatus.setBackgroundColor(getResources().getColor(R.color.night_color));
                topBar.setBackgroundColor(getResources().getColor(R.color.night_color));
            }
        }else {
            parentView.setBackgroundColor(getResources().getColor(R.color.white));
            if (!NewsAppHelper.isInitStatusColor()) {
                getSupportActionBar().setBackgroundDrawable(
                        new ColorDrawable(getResources().getColor(R.color.main_tab_bar_color)));
            }else {
                topStatus.setBackgroundColor(getResources().getColor(R.color.main_tab_bar_color));
                topBar.setBackgroundColor(getResources().getColor(R.color.main_tab_bar_color));
            }
        }
    }

    private void initEvent() {

        // Returning false leaves every touch event to the list's own handling, so scrolling and
        // clicks behave as if no listener were set.
        detail_listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_news_detail, menu);
        // The comment count lives in the action view of action_comment_nums, so it is found
        // through that item rather than the activity layout.
        TextView textView = (TextView) menu.findItem(R.id.action_comment_nums).getActionView().findViewById(R.id.commentFooter_nums);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.toNewsCommentListUI(context, newsEntity.getOid(), REQUEST_CODE_COMMENT);
            }
        });

        // Casting both branches to Object lets the conditional feed string concatenation; with a
        // comment count of 12 the text becomes "12评论".
        textView.setText((newsEntity == null ? (Object) 0 : (Object) newsEntity.getCommentCount()) + "评论");

        MenuItem collectItem = menu.findItem(R.id.action_collect);
        // The collect item's title and icon mirror the entity's current flag; collectOrUnCollect()
        // updates them again after a server reply.
        if (newsEntity.isCollect()) {
            collectItem.setTitle("取消收藏");
            collectItem.setIcon(R.drawable.common_btn_star_press);
        } else {
            collectItem.setTitle("收藏");
            collectItem.setIcon(R.drawable.common_btn_collect_normal);
        }

        MenuItem modeItem = menu.findItem(R.id.action_mode);

        // The title names the mode the user would switch to, so night mode shows the day-mode
        // label.
        if(NewsManager.get().getNewsDetailViewMode()){
            modeItem.setTitle("日间模式");
        }else {
            modeItem.setTitle("夜间模式");
        }

        // Makes icons show in the overflow menu as well as in the bar.
        setIconVisible(menu, true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every case falls through to the superclass call, whose result is returned.
        switch (item.getItemId()) {
            case R.id.action_share:
                TAlert.ShowAlertShareEasecredit(context, shareAlertSelectListener);
                break;
            case R.id.action_comment:
                ToastUtil.show(context, "写评论");
                UIManager.toNewsCommentListUI(context, newsEntity.getOid(), REQUEST_CODE_COMMENT);
                break;

            case R.id.action_collect:
                // Guests only get a toast; logged-in users call the collect or uncollect endpoint
                // chosen by the entity's current flag.
                if (NewsManager.get().isUserLogin()) {
                    if (!newsEntity.isCollect()) {
                        collectOrUnCollect(item, "/news/collect", true);
                    } else {
                        collectOrUnCollect(item, "/news/uncollect", false);
                    }
                } else {
                    ToastUtil.show(context, "要登录才能收藏哦！");
                }
                break;

            case R.id.action_textsize:
                showSelectTextSize();
                break;
            case R.id.action_mode:
                // Flips the stored mode and relabels the item with the opposite mode, then
                // recolors the header, list rows and backgrounds.
                if(NewsManager.get().getNewsDetailViewMode()){
                    item.setTitle("夜间模式");
                    NewsManager.get().setNewsDetailViewMode(false);
                }else {
                    item.setTitle("日间模式");
                    NewsManager.get().setNewsDetailViewMode(true);
                }
                updateViewColorMode();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void updateViewColorMode() {
        // Null checks are needed because the header and adapter exist only after initData() has
        // run.
        if(newsDetailHeadView!=null){
            newsDetailHeadView.updateViewMode();
        }
        if(normalNewsDetailAdapter!=null){
            normalNewsDetailAdapter.notifyDataSetChanged();
        }

        updateViewMode();
    }

    public void setIconVisible(Menu menu, boolean visable) {
        try {
            // Reaches a private field of the runtime Menu class by reflection; if that class lacks
            // the field, the exception is printed and icon visibility stays as it was.
            Field field = menu.getClass().getDeclaredField("mOptionalIconsVisible");
            Log.d(TAG, " setIconVisible1() field=" + field);
            field.setAccessible(true);
            field.set(menu, visable);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * 在menu上显示更多
     */
    private void getOverflowMenu() {
        ViewConfiguration viewConfig = ViewConfiguration.get(this);
        try {
            Field overflowMenu;
            // Setting this private static flag to false makes the system treat the device as
            // having no hardware menu key, so the action bar shows the overflow button.
            overflowMenu = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");

            if (overflowMenu != null) {
                overflowMenu.setAccessible(true);
                overflowMenu.setBoolean(viewConfig, false);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }



    /**
     * 创建评论
     */
    private void createComment(NewsCommentEntity accountComment) {

        // The progress dialog is closed in both success and failure callbacks, and each outcome
        // shows its own toast.
        showProgressDialog("正在发送评论...");

        NewsApi.createComment(context, accountComment, new AMessageCallBack() {
            @Override
            public void onSuccess(AMessageReply message) {
                closeProgressDialog();
                ToastUtil.show(context, "评论成功");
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
    public void onClick(View v) {

    }

    /**
     * 收藏或取消收藏
     */
    private void collectOrUnCollect(final MenuItem item, String url, final boolean isCollect) {
        // The same "收藏中..." dialog is shown for both collecting and uncollecting; each callback
        // closes it.
        showProgressDialog("收藏中...");
        NewsApi.collectOrUnCollect(context, url, newsEntity.getOid(), new AMessageCallBack() {
            @Override
            public void onSuccess(AMessageReply message) {
                closeProgressDialog();
                if (isCollect) {
                    item.setChecked(true);
                    item.setIcon(R.drawable.common_btn_star_press);
                    item.setTitle("取消收藏");
                    // The entity's flag is changed only after the server confirms, so a failed
                    // call leaves menu and entity unchanged.
                    newsEntity.setIsCollect(true);
                    ToastUtil.show(context, "收藏成功");
                } else {
                    item.setChecked(true);
                    item.setIcon(R.drawable.common_btn_collect_normal);
                    item.setTitle("收藏");
                    newsEntity.setIsCollect(false);
                    ToastUtil.show(context, "取消收藏成功");
                }
                // For type 51 the entry at pos is removed once, on the first uncollect, from the
                // collect fragment's shared list, so pos must be this news' index in that list. Type 68 is not written to the
                // database. Every other type saves the changed collect flag.
                if (type == Constant.TYPE_TOP_NEWS_COLLECT) {
                    if (!isCollect && !removedFromCollectList) {
                        NewsCollectFragment.dataSource.remove(pos);
                        // Collecting the article again later does not put the entry back into that
                        // list.
                        removedFromCollectList = true;
                    }
                } else if (type != 68) {
                    NewsDbOperation.saveNewsData(newsEntity, type);//保存更改的数据
                }
            }

            @Override
            public void onFailure(int result_code, String error, Throwable t) {
                super.onFailure(result_code, error, t);
                closeProgressDialog();
                if (isCollect) {
                    ToastUtil.show(context, "收藏失败");
                } else {
                    ToastUtil.show(context, "取消收藏失败");
                }
            }
        });
    }


    private void newsDetail() {
        // The loading state stays until onSuccess shows the content or onFailure falls back to the
        // cache.
        showLoading();
        NewsApi.newsDetail(context, newsEntity.getOid(), new AMessageCallBack() {

            @Override
            public void onSuccess(AMessageReply message) {
                showMainContent();
                NewsResponse response = message.getItems(NewsResponse.class);
                if (response != null && response.getFirstNews() != null) {

                    // Replacing the field means later shares, comments and collect calls use the
                    // server copy; the header view still holds the earlier entity.
                    newsEntity = response.getFirstNews();
                    normalNewsDetailAdapter = new NormalNewsDetailAdapter(context, HtmlParseHelper.parseHtmlData(newsEntity.getContent(), newsEntity.getAttachments()), newsEntity.getAttachments());

                    detail_listview.setAdapter(normalNewsDetailAdapter);

                    // Saving under the same type lets the next init() or cache fallback read this
                    // version.
                    NewsDbOperation.saveNewsData(newsEntity, type);//保存数据

                } else {
                    // With no usable news in the reply, the list is rebuilt from the entity
                    // already held.
                    normalNewsDetailAdapter = new NormalNewsDetailAdapter(context, HtmlParseHelper.parseHtmlData(newsEntity.getContent(), newsEntity.getAttachments()), newsEntity.getAttachments());

                    detail_listview.setAdapter(normalNewsDetailAdapter);
                }

            }

            @Override
            public void onFailure(int result_code, String error, Throwable t) {
                // An empty error message is replaced by a generic server-error text before the
                // toast.
                error = StringUtil.isEmpty(error) ? "服务端异常！" : error;
                ToastUtil.show(context, error);
                obtainCacheNewsData();
            }

        });
    }

    protected void obtainCacheNewsData() {
        // Uses the current entity and type as the lookup; with no stored copy, or a copy with
        // empty content, the reload view is shown instead of content.
        NewsEntity localNews = NewsDbOperation.obtainNewsData(newsEntity, type);

        if (localNews == null || StringUtil.isEmpty(localNews.getContent())) {
            showReload();
        } else {
            showMainContent();
            // The rebuilt adapter parses newsEntity's content and attachments.
            normalNewsDetailAdapter = new NormalNewsDetailAdapter(context, HtmlParseHelper.parseHtmlData(newsEntity.getContent(), newsEntity.getAttachments()), newsEntity.getAttachments());
            detail_listview.setAdapter(normalNewsDetailAdapter);
        }
    }

    private void showSelectTextSize() {
        // The dialog starts at the stored size; the choice is saved first, then the list gets a
        // new adapter built from the current entity.
        TAlert.showTextSizeAlert(context, NewsManager.get().getNewsDetailTextSize(), new TAlert.OnAlertSelectId() {
            @Override
            public void onClick(int whichSize) {
                NewsManager.get().setNewsDetailTextSize(whichSize);
                normalNewsDetailAdapter = new NormalNewsDetailAdapter(context, HtmlParseHelper.parseHtmlData(newsEntity.getContent(), newsEntity.getAttachments()), newsEntity.getAttachments());
                detail_listview.setAdapter(normalNewsDetailAdapter);
            }
        });
    }

    @Override
    protected void obtainNewestNetData(PageEntity page) {
        // The page argument is ignored; any refresh request reruns the full detail fetch.
        newsDetail();
    }
}
