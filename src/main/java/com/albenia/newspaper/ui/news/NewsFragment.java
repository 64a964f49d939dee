/*
 * Hosts two child news pages in a ViewPager under a circular tab indicator, and titles the second
 * tab with the stored division's street when there is one. init reads the division before initView
 * sizes the indicator from that title's length, so init has to run first for the width to match
 * the title. initData then builds the child fragments and the adapter. Tapping the second tab
 * opens a township picker, and an OK result re-reads the division, relabels and resizes the tabs,
 * rebuilds the adapter and selects the second page. The screenshot contract is met by drawing the
 * container view into a bitmap.
 */
package com.albenia.newspaper.ui.news;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.albenia.newspaper.NewsAppHelper;
import com.albenia.newspaper.NewsManager;
import com.albenia.newspaper.R;
import com.albenia.newspaper.entity.news.DivisionEntity;
import com.albenia.newspaper.helper.ScreenShotable;
import com.albenia.newspaper.ui.SelectTownShipActivity;
import com.albenia.newspaper.ui.TFragment;
import com.albenia.newspaper.ui.base.TRefreshFragment;
import com.albenia.share.util.StringUtil;
import com.albenia.view.CircleTabViewPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends TRefreshFragment implements ScreenShotable{
    /**
     * Tab titles by page index: getPageTitle and getCount read this array, so its length of 2 sets
     * the page count and must match itemFragments. Index 1 is replaced by the division's street.
     */
    private String[] items = new String[]{"上海", "身边"};
    /**
     * Child pages in tab order: index 0 pairs with items[0] and index 1 with items[1].
     */
    private List<TFragment> itemFragments;

    TabViewFragmentPagerAdapter mTabViewFragmentPagerAdapter;
    private CircleTabViewPageIndicator mPageIndictator;
    private ViewPager mViewPager;
    /**
     * Holds the last screenshot; it stays null until takeScreenShot runs.
     */
    private Bitmap bitmap;
    /**
     * Set in onViewCreated. takeScreenShot needs it laid out, because a zero width or height makes
     * Bitmap.createBitmap throw IllegalArgumentException.
     */
    private View containerView;
    /**
     * Division last read from NewsManager; init and resetAdapter both refresh it.
     */
    private DivisionEntity CURRENT_DIVISION;
    /**
     * Request code for the township picker, matched again in onActivityResult.
     */
    private final int REQUEST_SELECT_DIVISION = 0x9999;

    public static NewsFragment newInstance() {
        final Bundle args = new Bundle();
        final NewsFragment fragment = new NewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void takeScreenShot() {
        // ARGB_8888 takes 4 bytes per pixel, so a 1080x1920 container needs about 8.3 MB.
        final Bitmap bitmap = Bitmap.createBitmap(containerView.getWidth(), containerView.getHeight(),
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        containerView.draw(canvas);
        // The field is assigned only after drawing, so getBitmap returns either the previous shot
        // or a finished one.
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
        CURRENT_DIVISION = NewsManager.get().getDivison();
        // Only a non-null division with a non-empty street replaces the default second title.
        if (CURRENT_DIVISION != null && !StringUtil.isEmpty(CURRENT_DIVISION.getStreet())) {
            items[1] = CURRENT_DIVISION.getStreet();
        }
    }

    @Override
    public void initView() {
        mPageIndictator = (CircleTabViewPageIndicator) findViewById(R.id.tabviewPageIndictor);

        // 根据第二个标签文字长度设置指示器宽度
        if (items[1].length() > 4) {
            // On a 1080px-wide screen, a 5-character title gives 720px and 4 or fewer gives 540px;
            // the height is the action bar height minus 20px.
            mPageIndictator.setLayoutParams(new LinearLayout.LayoutParams(NewsAppHelper.getWidthForScreen(context) * 2 / 3, NewsAppHelper.getActionBarHeight(context) - 20));
        } else {
            mPageIndictator.setLayoutParams(new LinearLayout.LayoutParams(NewsAppHelper.getWidthForScreen(context) / 2, NewsAppHelper.getActionBarHeight(context) - 20));
        }
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    @Override
    public void initData() {
        itemFragments = new ArrayList<>();
        itemFragments.add(new SHNewsFragment());
        itemFragments.add(new NearNewsFragment());
        // Uses the child fragment manager, so the pages live inside this fragment rather than the
        // activity.
        mTabViewFragmentPagerAdapter = new TabViewFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mTabViewFragmentPagerAdapter);
        mPageIndictator.setViewPager(mViewPager);
        mPageIndictator.setCurrentItem(0);
        mPageIndictator.setTabClickListener(new CircleTabViewPageIndicator.OnTabClickListener() {

            @Override
            public void onTabClick(int currIndex) {
                // Only the second tab launches the picker; a click on the first tab does nothing
                // here.
                if (currIndex == 1) {
                    Intent intent = new Intent(context, SelectTownShipActivity.class);
                    intent.putExtra("intent_community_title", "选择社区");
                    // Passes this class's simple name, "NewsFragment", as the caller type.
                    intent.putExtra("intent_community_type", NewsFragment.this.getClass().getSimpleName());
                    // Started from the fragment so the result is delivered to this fragment's
                    // onActivityResult.
                    startActivityForResult(intent, REQUEST_SELECT_DIVISION);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setLayoutId(R.layout.activity_news);
    }

    @Override
    public void onActivityResume() {
        // Clears the host activity's title each time it resumes.
        context.setTitle("");
    }

    /**
     * Reads the outer fragment's items and itemFragments at call time, so title changes show once
     * the adapter is set again.
     */
    class TabViewFragmentPagerAdapter extends FragmentPagerAdapter {

        public TabViewFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return itemFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return items[position];
        }

        @Override
        public int getCount() {
            return items.length;
        }

    }

    /**
     * Repeats the init and initView title and width logic. With no street, the titles and width
     * stay as they were, but the adapter is still rebuilt.
     */
    private void resetAdapter() {
        CURRENT_DIVISION = NewsManager.get().getDivison();
        if (CURRENT_DIVISION != null && !StringUtil.isEmpty(CURRENT_DIVISION.getStreet())) {
            items[1] = CURRENT_DIVISION.getStreet();

            // 根据第二个标签文字长度设置指示器宽度
            if (items[1].length() > 4) {
                mPageIndictator.setLayoutParams(new LinearLayout.LayoutParams(NewsAppHelper.getWidthForScreen(context) * 2 / 3, NewsAppHelper.getActionBarHeight(context) - 20));
            } else {
                mPageIndictator.setLayoutParams(new LinearLayout.LayoutParams(NewsAppHelper.getWidthForScreen(context) / 2, NewsAppHelper.getActionBarHeight(context) - 20));
            }
        }
        // Setting a new adapter makes the ViewPager and indicator re-query the count and titles,
        // which picks up the new second title.
        mTabViewFragmentPagerAdapter = new TabViewFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mTabViewFragmentPagerAdapter);
        mPageIndictator.setViewPager(mViewPager);
        // Lands on the second tab, the page for the division just chosen.
        mPageIndictator.setCurrentItem(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and non-OK results, such as a cancelled picker, leave the tabs
        // untouched.
        switch (requestCode) {
            case REQUEST_SELECT_DIVISION:
                if (resultCode == Activity.RESULT_OK) {
                    resetAdapter();
                }
                break;
        }
    }
}
