/*
 * Pages through a list of image tags passed in the intent, showing a one-based position indicator
 * and the current image's HTML description. A menu action copies the current image from the image
 * file cache into the picture directory. init reads the tags and start index, initView finds the
 * views, and initData builds a state pager adapter of ImageDetailFragment pages from the extracted
 * URLs. The page-change listener keeps curPos, the indicator and the caption in step with the
 * visible page. initEvent uses mPager, so it needs the pager already found by initView.
 */
package com.albenia.newspaper.ui.news;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.albenia.newspaper.NewsFileManager;
import com.albenia.newspaper.R;
import com.albenia.newspaper.entity.TagEntity;
import com.albenia.newspaper.ui.TActivity;
import com.albenia.newspaper.ui.browse.HackyViewPager;
import com.albenia.newspaper.ui.browse.ImageDetailFragment;
import com.albenia.newspaper.util.ToastUtil;
import com.jaltebex.android.utility.FileUtil;
import com.jaltebex.android.utility.StringUtil;
import com.jaltebex.android.utility.image.load.FileCacheManager;
import com.jaltebex.android.utility.image.load.MD5FileNameGenerator;

import java.util.List;

public class NormalNewsDetailLookPicActivity extends TActivity
{
    private static final String TAG = NormalNewsDetailLookPicActivity.class.getSimpleName();
    /**
     * The extra carries a serializable List<TagEntity>, not bare URLs; urls is derived from each
     * tag's content.
     */
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    /**
     * Zero-based start page; it defaults to 0 when absent.
     */
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    /**
     * Bundle key for the page to restore after the activity is recreated.
     */
    private static final String STATE_POSITION = "STATE_POSITION";
    private HackyViewPager mPager;
    /**
     * First page to show: taken from the intent, then overridden by saved state in onCreate.
     */
    private int pagerPosition = 0;
    private TextView indicator;
    private View news_detail_bottom;
    private TextView content;

    /**
     * Parallel to imgTags, so urls[i] is tag i's content. It stays null when the extra is absent.
     */
    String[] urls;

    ActionBar actionBar;
    /**
     * The page currently shown, updated on every page change; saveImage copies the image at this
     * index.
     */
    int curPos = 0;

    List<TagEntity> imgTags;

    @Override
    public void init()
    {
        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_IMAGE_URLS))
        {
            imgTags = (List<TagEntity>) intent.getSerializableExtra(EXTRA_IMAGE_URLS);

            urls = parse();
        }


        pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        curPos = pagerPosition;
    }

    private String[] parse()
    {
        // A null tag list yields an empty array, which makes the adapter count 0.
        int count = imgTags == null ? 0 : imgTags.size();
        String[] arrs = new String[count];
        for (int i = 0; i < count; i++)
        {
            arrs[i] = imgTags.get(i).getTagContent();
        }
        return arrs;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Window features must be requested before any content is set, so this call comes before
        // super.onCreate and setContentView. The overlay lets the transparent action bar sit over
        // the image.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        actionBar.setSplitBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.activity_news_normal_look_pic);
        setTitle("");
        displayHomeAsUpDirctor();
        if (savedInstanceState != null)
        {
            // Restores the page saved in onSaveInstanceState in place of the intent index; getInt
            // returns 0 if the key is missing.
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }

        initEvent();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saves the pager's actual current item rather than curPos.
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    @Override
    public void onClick(View v)
    {

    }

    @Override
    public void initView()
    {
        mPager = (HackyViewPager) findViewById(R.id.pager);
        indicator = (TextView) findViewById(R.id.indicator);
        news_detail_bottom = findViewById(R.id.news_detail_bottom);
        content = (TextView)findViewById(R.id.content);

    }

    @Override
    public void initData()
    {
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urls);
        mPager.setAdapter(mAdapter);
        // The indicator is one-based: position 2 of 5 images formats with 3 and 5.
        CharSequence text = getString(R.string.viewpager_indicator, pagerPosition + 1, mPager.getAdapter().getCount());
        indicator.setText(text);
        mPager.setCurrentItem(pagerPosition);
        // The caption is set only when the index is inside the tag list and has a description;
        // otherwise content keeps its layout text.
        if (imgTags != null && imgTags.size() > pagerPosition
            && !StringUtil.isEmpty(imgTags.get(pagerPosition).getDesc()))
            content.setText(Html.fromHtml(imgTags.get(pagerPosition).getDesc()));

    }

    private void initEvent()
    {
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrollStateChanged(int arg0)
            {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2)
            {
            }

            @Override
            public void onPageSelected(int arg0)
            {
                CharSequence text = getString(R.string.viewpager_indicator, arg0 + 1, mPager.getAdapter().getCount());
                // Keeps curPos equal to the shown page so saveImage copies the right file.
                curPos = arg0;
                indicator.setText(text);
                // A null tag clears the caption. A null or empty description becomes "" so
                // Html.fromHtml always gets a non-null string.
                if (imgTags.get(arg0) != null)
                {
                    String s = imgTags.get(arg0).getDesc();
                    s = StringUtil.isEmpty(s) ? "" : s;
                    content.setText((Html.fromHtml(s)));
                }else {
                    content.setText((Html.fromHtml("")));
                }
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_look_pic, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_save) {
            // After saving, it still falls through to super so the base class sees every item.
            saveImage();
        }

        return super.onOptionsItemSelected(item);
    }

    private void saveImage()
    {
        // With no URLs, or a position past the end, there is nothing to save.
        if (urls == null || curPos >= urls.length)
        {
            return;
        }
        // The saved file is named by the MD5 of the URL plus ".jpg" in the picture directory; if
        // that file exists, only a toast is shown and nothing is copied.
        if (NewsFileManager.isExistFile(NewsFileManager.PICTURE_DIR + "/" + MD5FileNameGenerator.generate(urls[curPos]) + ".jpg" ))
        {
            ToastUtil.getMyToast();
            ToastUtil.show(context,"图片已保存,无需重复保存！");
            return;
        }
        showProgressDialog("加载中...");
        // Copies from the cache path keyed by the same MD5 name, so the image must already be in
        // the file cache. The copy runs synchronously between showing and closing the progress
        // dialog.
        FileUtil.copyFile(FileCacheManager.get(context).getCacheImagePath(MD5FileNameGenerator.generate(urls[curPos])),NewsFileManager.PICTURE_DIR + "/" + MD5FileNameGenerator.generate(urls[curPos]) + ".jpg");
        ToastUtil.getMyToast();
        ToastUtil.show(context,"保存图片路径:" + NewsFileManager.PICTURE_DIR + "/" + MD5FileNameGenerator.generate(urls[curPos]) + ".jpg");
        closeProgressDialog();
    }

    private class ImagePagerAdapter extends FragmentStatePagerAdapter
    {
        /**
         * May be null, which getCount treats as zero pages.
         */
        public String[] fileList;

        public ImagePagerAdapter(FragmentManager fm, String[] fileList)
        {
            super(fm);
            this.fileList = fileList;
        }

        @Override
        public int getCount()
        {
            return fileList == null ? 0 : fileList.length;
        }

        @Override
        public Fragment getItem(int position)
        {
            String url = fileList[position];
            // FragmentStatePagerAdapter destroys off-screen fragments and keeps only their saved
            // state, so getItem builds a fresh page from its URL when one is revisited.
            return ImageDetailFragment.newInstance(url);
        }

    }
}
