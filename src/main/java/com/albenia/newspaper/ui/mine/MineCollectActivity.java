/*
 * Hosts a ViewPager with a tab indicator whose only page is a NewsCollectFragment, titled "新闻"
 * (news). The pager adapter reads pages and titles from two parallel members, itemFragments and
 * items, which must keep the same length and order.
 */
package com.albenia.newspaper.ui.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.albenia.newspaper.R;
import com.albenia.newspaper.ui.TFragment;
import com.albenia.newspaper.ui.base.TBufferActivity;
import com.albenia.view.TabViewPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class MineCollectActivity extends TBufferActivity {

	/**
	 * Tab titles; getCount uses this array's length, so each entry needs a fragment at the same
	 * index in itemFragments.
	 */
	private String[] items = { "新闻" };
	private List<TFragment> itemFragments;
	private TabViewPageIndicator mPageIndictator;
	private ViewPager mViewPager;
	TabViewFragmentPagerAdapter mTabViewFragmentPagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_collect);
	}

	@Override
	public void init() {

	}

	@Override
	public void initView() {
		mPageIndictator = (TabViewPageIndicator) findViewById(R.id.tabviewPageIndictor);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
	}

	@Override
	public void initData() {
		// The fragment list is filled before the adapter is set, because the adapter's getItem
		// reads from it by index.
		itemFragments = new ArrayList<TFragment>();
		itemFragments.add(new NewsCollectFragment());

		mTabViewFragmentPagerAdapter = new TabViewFragmentPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mTabViewFragmentPagerAdapter);
		mPageIndictator.setViewPager(mViewPager);

		context.setTitle("我收藏的新闻");
		displayHomeAsUpDirctor();
		mPageIndictator.setCurrentItem(0);
	}

	@Override
	public void onClick(View v) {

	}

	class TabViewFragmentPagerAdapter extends FragmentPagerAdapter {

		public TabViewFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {

			// FragmentPagerAdapter calls this only when it holds no fragment for the position; the
			// same instance from the list is returned each time.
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
}
