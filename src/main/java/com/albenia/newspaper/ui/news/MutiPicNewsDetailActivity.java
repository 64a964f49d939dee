/*
 * Shows a news item's attached pictures as a swipeable full-screen pager, with the item's title, a
 * per-picture caption and a page counter drawn over the images. init reads the item, its type and
 * its state from the launching Intent. initView binds the views and initData fills the pager and
 * saves the item locally. initEvent keeps the counter and caption in step with the page.
 * Options-menu actions (share, save picture, comments, collect) all depend on state being "2", and
 * collect results are sent back into the item, the local database or a shared collect list, chosen
 * by type.
 */
package com.albenia.newspaper.ui.news;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.TextView;

import com.albenia.newspaper.NewsAppHelper;
import com.albenia.newspaper.NewsFileManager;
import com.albenia.newspaper.NewsManager;
import com.albenia.newspaper.R;
import com.albenia.newspaper.apis.NewsApi;
import com.albenia.newspaper.database.NewsDbOperation;
import com.albenia.newspaper.entity.AttachmentEntity;
import com.albenia.newspaper.entity.news.NewsEntity;
import com.albenia.newspaper.helper.AnimationHelper;
import com.albenia.newspaper.ui.TActivity;
import com.albenia.newspaper.ui.TAlert;
import com.albenia.newspaper.ui.browse.HackyViewPager;
import com.albenia.newspaper.ui.browse.ImageDetailFragment;
import com.albenia.newspaper.ui.manager.UIManager;
import com.albenia.newspaper.ui.mine.NewsCollectFragment;
import com.albenia.newspaper.util.ToastUtil;
import com.albenia.share.ShareManager;
import com.albenia.share.sina.SinaShareFactory;
import com.albenia.share.weixin.WeixinShareFactory;
import com.jaltebex.android.netlib.api.AMessageCallBack;
import com.jaltebex.android.netlib.message.AMessageReply;
import com.jaltebex.android.utility.FileUtil;
import com.jaltebex.android.utility.image.load.FileCacheManager;
import com.jaltebex.android.utility.image.load.MD5FileNameGenerator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import com.albenia.newspaper.Constant;

/**
 * curPos is the page index used by saveImage and is updated on every page change; pagerPosition is
 * only the page to open on, restored after recreation.
 */
public class MutiPicNewsDetailActivity extends TActivity {
    private static final String STATE_POSITION = "STATE_POSITION";
    private static final String TAG = MutiPicNewsDetailActivity.class.getSimpleName();
    private static final int REQUEST_CODE_COMMENT = 273;
    private HackyViewPager mPager;
    private int pagerPosition = 0;
    private View news_detail_bottom;
    private TextView title, indicator, content;
    String[] urls ;
    List<AttachmentEntity> attachments;
    ActionBar actionBar;
    int pos;
    int curPos;
    boolean removedFromCollectList = false;
    NewsEntity newsEntity = new NewsEntity();
    TextView commentCount;
    int type = 85;
    String state = "2";
    ShareAlertSelectId shareAlertSelectListener;
    SinaShareFactory sinaShareFactory;
    WeixinShareFactory weixinShareFactory;
    @Override
    public void onClick(View v) {

    }

    /**
     * The picture urls and attachments are taken from the Intent's copy of the item before the
     * database lookup, so after a stored record replaces newsEntity the pages still follow the
     * Intent copy while title, collect flag and comment count come from the stored one.
     */
    @Override
    public void init() {
        setTitle("");
        displayHomeAsUpDirctor();
        Intent intent = getIntent();

        if(intent.hasExtra("intent_topic_posititon")){
            pos = intent.getIntExtra("intent_topic_posititon",0);
            curPos = 0;
        }
        if(intent.hasExtra("intent_news_type")){
             type = intent.getIntExtra("intent_news_type",-1) ;
        }
        if(intent.hasExtra("intent_news_state")){
             state = intent.getStringExtra("intent_news_state");
        }
        if(intent.hasExtra("intent_obj")){
             newsEntity = (NewsEntity)intent.getSerializableExtra("intent_obj");
            if(newsEntity!=null) {
                urls = newsEntity.getAttachMentPicUrls();
                attachments = newsEntity.getAttachments();
                if(attachments==null) attachments = new ArrayList<>();
                //查找数据库
                NewsEntity tempNews = NewsDbOperation.obtainNewsData(newsEntity, type);
                if (tempNews != null)
                    newsEntity = tempNews;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate and setContentView; the overlay
        // lets the action bar float over the pictures, and the transparent drawables keep it from
        // hiding them.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        actionBar.setSplitBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.activity_news_mutil_detail);
        initShare(savedInstanceState);
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }
        // initEvent reads mPager, so initView must already have assigned it by this point.
        initEvent();
    }

    private void initShare(Bundle savedInstanceState) {
        sinaShareFactory = NewsAppHelper.getSinaShareFactory(this);
        weixinShareFactory = ShareManager.getWeixinShareFactory(this);
        shareAlertSelectListener = new ShareAlertSelectId();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved here and read back in onCreate into pagerPosition, which initData applies, so a
        // rotation reopens the same picture.
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    @Override
    public void initView() {
        mPager = (HackyViewPager) findViewById(R.id.pager);
        indicator = (TextView) findViewById(R.id.indicator);
        news_detail_bottom = findViewById(R.id.news_detail_bottom);
        title = (TextView) findViewById(R.id.title);
        content = (TextView) findViewById(R.id.content);
    }

    @Override
    public void initData() {
        // The adapter reports zero pages when urls is null, so the counter then reads 1 of 0.
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urls);
        mPager.setAdapter(mAdapter);
        // Counter is 1-based: with five urls it is formatted with 1 and 5; onPageSelected later
        // formats index + 1 against the same count.
        CharSequence text = getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());
        indicator.setText(text);
        mPager.setCurrentItem(pagerPosition);

        getOverflowMenu(); // 强制显示溢出菜单，即使设备有物理menu按键

        title.setText(newsEntity.getTitle());
        if(attachments!=null&&attachments.size()>0){
            content.setText(attachments.get(0).getDesc());
        }

        //本地保存
         NewsDbOperation.saveNewsData(newsEntity, type);
    }

    private void initEvent() {
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                // Selecting page index 2 of 5 shows 3 and 5, stores 2 in curPos for saving, and
                // shows the caption of attachment 2, so attachments are expected to line up index
                // by index with urls.
                CharSequence text = getString(R.string.viewpager_indicator, arg0 + 1, mPager.getAdapter().getCount());
                curPos = arg0;
                indicator.setText(text);
                title.setText(newsEntity.getTitle());
                content.setText(attachments.get(arg0).getDesc());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_muti_pic_news_detail, menu);

        // The comment count is a custom action view inside the menu item, so its taps are handled
        // by this listener and not by onOptionsItemSelected.
        commentCount = (TextView) menu.findItem(R.id.action_comment_nums).getActionView()
                .findViewById(R.id.commentFooter_nums);
        commentCount.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same state gate as the menu items: anything other than "2" only shows a toast.
                if(!state.equals("2")){
                    ToastUtil.show(context, "只有正式发布的新闻，才能使用按钮功能！");
                }else{
                    UIManager.toNewsCommentListUI(context, newsEntity.getOid(), REQUEST_CODE_COMMENT);
                }
            }
        });

        if (newsEntity != null)
            commentCount.setText((newsEntity.getCommentCount() == null ? 0 : newsEntity.getCommentCount()) + "评论");
         MenuItem menuItem =  menu.findItem(R.id.action_collect);
         // Icon and title reflect the collect flag at menu creation; collectOrUnCollect updates
         // them later on the same MenuItem.
         if(newsEntity.isCollect()) {
             menuItem.setTitle("取消收藏");
             menuItem.setIcon(R.drawable.common_btn_star_press);
         }else {
             menuItem.setTitle("收藏");
             menuItem.setIcon(R.drawable.common_btn_collect_normal);

         }
        setIconVisible(menu,true);
        return true;
    }

    public void setIconVisible(Menu menu, boolean visable){
        try{
            // Reflection on the menu's concrete class; if it has no such field the exception is
            // printed and ignored, leaving icons hidden in the overflow list.
            Field field = menu.getClass().getDeclaredField("mOptionalIconsVisible");
            Log.d(TAG, " setIconVisible1() field="+field);
            field.setAccessible(true);
            field.set(menu, visable);
        }catch(NoSuchFieldException e){
            e.printStackTrace();
        }catch(IllegalAccessException e){
            e.printStackTrace();
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home (up) is always let through; every other item is consumed with a toast unless state
        // is "2".
        if(!state.equals("2")&&!(item.getItemId()==android.R.id.home)){
            ToastUtil.show(context, "只有正式发布的新闻，才能使用按钮功能！");
            return true;
        }

        switch (item.getItemId()) {
            case R.id.action_share:
                TAlert.ShowAlertShareEasecredit(context,shareAlertSelectListener);
                break;
            case R.id.action_save:
               saveImage();
                break;
            case R.id.action_comment:
                UIManager.toNewsCommentListUI(context, newsEntity.getOid(), REQUEST_CODE_COMMENT);
                break;
            case R.id.action_collect:
                if (NewsManager.get().isUserLogin()) {
                    if (!newsEntity.isCollect()) {
                        // The endpoint follows the current flag: an uncollected item posts
                        // "/news/collect" with true, a collected one "/news/uncollect" with false.
                        collectOrUnCollect(item, "/news/collect", true);
                    } else {
                        collectOrUnCollect(item, "/news/uncollect", false);
                    }
                } else {
                    ToastUtil.show(context, "要登录才能收藏哦！");
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void saveImage() {
        // The saved file is named by the MD5 of the current page's url plus ".jpg" in PICTURE_DIR,
        // so each picture maps to one file and a second save of it only shows a toast.
        if(NewsFileManager.isExistFile(NewsFileManager.PICTURE_DIR+"/" +MD5FileNameGenerator.generate(urls[curPos])+".jpg")){
            ToastUtil.getMyToast();
            ToastUtil.show(context, "图片已保存,无需重复保存！");
        }else {
            showProgressDialog("加载中...");
            // The source is the path FileCacheManager returns for the same MD5 key, so the copy
            // depends on that picture already sitting in the image cache.
            FileUtil.copyFile(FileCacheManager.get(context).getCacheImagePath(MD5FileNameGenerator.generate(urls[curPos])),NewsFileManager.PICTURE_DIR+"/"+MD5FileNameGenerator.generate(urls[curPos])+".jpg");
            ToastUtil.getMyToast();
            ToastUtil.show(context, "保存图片"+"路径:"+NewsFileManager.PICTURE_DIR + "/" + MD5FileNameGenerator.generate(urls[curPos])+".jpg");
            closeProgressDialog();
        }
    }

    private void getOverflowMenu() {
        ViewConfiguration viewConfig = ViewConfiguration.get(this);
        try {
            // sHasPermanentMenuKey is a static field; setting it false on the shared
            // ViewConfiguration affects every later overflow-menu decision in the process, and
            // reflection failures are only printed.
            Field overflowMenuField = ViewConfiguration.class
                    .getDeclaredField("sHasPermanentMenuKey");
            if (overflowMenuField != null) {
                overflowMenuField.setAccessible(true);
                overflowMenuField.setBoolean(viewConfig, false);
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
     * FragmentStatePagerAdapter drops and saves off-screen fragments, and getItem builds a new
     * fragment for a position when one is needed.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public String[] fileList;

        public ImagePagerAdapter(FragmentManager fm, String[] fileList) {
            super(fm);
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            return fileList == null ? 0 : fileList.length;
        }

        @Override
        public Fragment getItem(int position) {
            String url = fileList[position];
            // Every page fragment gets the same listener, so a tap on any picture toggles the
            // chrome through showOrHideActionBar.
            return ImageDetailFragment.newInstance(url,browsePictureClickListener);
        }

    }

    /**
     * Hides or shows the action bar and the bottom caption panel together, each time with a
     * translate animation, so both stay in the same visibility.
     */
    public  void showOrHideActionBar(){
        if(actionBar.isShowing()){
            actionBar.hide();
            news_detail_bottom.startAnimation(AnimationHelper.getTranslateAnimation());
            news_detail_bottom.setVisibility(View.GONE);
        }else {
            actionBar.show();
            news_detail_bottom.startAnimation(AnimationHelper.getTranslateAnimation(0));
            news_detail_bottom.setVisibility(View.VISIBLE);
        }
    }
    ImageDetailFragment.BrowsePictureClickListener browsePictureClickListener = new ImageDetailFragment.BrowsePictureClickListener(){
        @Override
        public void clickImage() {
            showOrHideActionBar();
        }
    };

    private void collectOrUnCollect(final MenuItem item, String url, final boolean isCollect) {
        showProgressDialog("收藏中...");
        // The progress dialog opened above is closed in both callbacks, and the success branch
        // changes menu and item state only after the server replies.
        NewsApi.collectOrUnCollect(context, url, newsEntity.getOid(), new AMessageCallBack() {
            @Override
            public void onSuccess(AMessageReply message) {
                closeProgressDialog();
                if (isCollect) {
                    item.setChecked(true);
                    item.setIcon(R.drawable.common_btn_star_press);
                    item.setTitle("取消收藏");
                    newsEntity.setIsCollect(true);
                    ToastUtil.show(context, "收藏成功");
                } else {
                    item.setChecked(true);
                    item.setIcon(R.drawable.common_btn_collect_normal);
                    item.setTitle("收藏");
                    newsEntity.setIsCollect(false);
                    ToastUtil.show(context, "取消收藏成功");
                }
                // Persistence depends on type; the existing comment below lists the rules.
                if (type == Constant.TYPE_TOP_NEWS_COLLECT) {
                    // For type 51 the entry at the index this screen was opened with is removed
                    // from the shared collect list once, on the first uncollect. Type 68 is neither
                    // removed nor saved, and every other type is saved with its new collect state.
                    if (!isCollect && !removedFromCollectList) {
                        // pos indexes the shared static list that this screen was opened from, so
                        // removal is guarded by removedFromCollectList to prevent a second
                        // uncollect removing a different entry.
                        NewsCollectFragment.dataSource.remove(pos);
                        removedFromCollectList = true;
                    }
                } else if (type != 68) {
                    NewsDbOperation.saveNewsData(newsEntity, type);
                }

            }

            @Override
            public void onFailure(int result_code, String error, Throwable t) {
                // super.onFailure runs first, then the dialog closes and a toast names the failed
                // action.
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

    /**
     * Button ids 6 and 7 both share the item's link through weixinShareFactory with the title as
     * both text fields and the launcher icon as thumbnail, differing only in the last flag; 8
     * opens the Sina share screen, and any other id does nothing.
     */
    class ShareAlertSelectId implements TAlert.OnAlertSelectId {
        @Override
        public void onClick(int whichButton) {
            Bitmap bBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            switch (whichButton) {
                case 6:
                    weixinShareFactory.shareHtml(newsEntity.getNewsShare(), newsEntity.getTitle(),
                            newsEntity.getTitle(), bBitmap, false);
                    break;
                case 7:
                    weixinShareFactory.shareHtml(
                            newsEntity.getNewsShare(),
                            newsEntity.getTitle(),
                            newsEntity.getTitle(), bBitmap, true);
                    break;
                case 8:
                    UIManager.toShareSinaUI(context, newsEntity);
                    break;
            }
        }
    }
}
