/*
 * Shows the image_urls pictures in a HackyViewPager, one ImageDetailFragment per page, and keeps
 * an "n/count" indicator in step with the selected page. The save button finds the current page's
 * picture in the image file cache by the MD5 name of its URL. It copies that file to the picture
 * folder and toasts either the target path or a not-loaded message.
 */
package com.albenia.newspaper.ui.browse;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.albenia.newspaper.NewsFileManager;
import com.albenia.newspaper.R;
import com.albenia.newspaper.util.ToastUtil;
import com.jaltebex.android.utility.FileUtil;
import com.jaltebex.android.utility.image.load.FileCacheManager;
import com.jaltebex.android.utility.image.load.MD5FileNameGenerator;

/**
 * Pictures shown large, one a page, starting at image_index of image_urls, with "n/count" above;
 * save copies the page's picture into the picture folder.
 */
public class ImagePagerActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        final String[] urls = getIntent().getStringArrayExtra("image_urls");
        final TextView indicator = (TextView) findViewById(R.id.indicator);
        final HackyViewPager pager = (HackyViewPager) findViewById(R.id.pager);
        findViewById(R.id.action_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the picture as loaded (the image cache), copied under the picture folder
                String name = MD5FileNameGenerator.generate(urls[pager.getCurrentItem()]);
                // The same MD5 name keys the cache file and, with ".jpg" added, the saved copy, so
                // saving a page twice targets the same file.
                String target = NewsFileManager.PICTURE_DIR + "/" + name + ".jpg";
                // copyFile's boolean result picks the toast; false leads to the not-loaded
                // message.
                boolean saved = FileUtil.copyFile(FileCacheManager.get(ImagePagerActivity.this).getCacheImagePath(name), target);
                ToastUtil.show(ImagePagerActivity.this, saved ? "保存图片路径:" + target : "图片还没有加载完成");
            }
        });
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return ImageDetailFragment.newInstance(urls[position]);
            }

            @Override
            public int getCount() {
                // Null image_urls gives an empty pager instead of failing here.
                return urls == null ? 0 : urls.length;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so the third page of five reads "3/5".
                indicator.setText(getString(R.string.viewpager_indicator, position + 1, urls.length));
            }
        });
        int index = getIntent().getIntExtra("image_index", 0);
        pager.setCurrentItem(index);
        // Set directly because onPageSelected fires only when the page changes, so a start at
        // index 0 would otherwise leave the indicator empty.
        indicator.setText(getString(R.string.viewpager_indicator, index + 1, urls == null ? 0 : urls.length));
    }
}
