/*
 * Lets the user pick a Shanghai district and street, then returns the combined address to the
 * caller. init reads the title and type extras, starts a location request and creates the lists;
 * initView wires the ViewPager; initData loads the area list from a bundled JSON asset and builds
 * one AddressFragment page and one tab label per area. The lists, fragments and views lists share
 * one index per area, and the pager listener keeps the tab colours, the indicator bar and the
 * scroll position in step with the page. A location fix is reverse-geocoded to switch to the
 * matching district page and highlight the matching street.
 */
package com.albenia.newspaper.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.albenia.newspaper.R;
import com.albenia.newspaper.entity.LocationEntity;
import com.albenia.newspaper.entity.news.AreaEntity;
import com.albenia.newspaper.entity.news.StreetEntity;
import com.albenia.newspaper.helper.LocationHelper;
import com.albenia.newspaper.ui.LocationListener;
import com.albenia.newspaper.ui.base.TBufferActivity;
import com.albenia.newspaper.util.ToastUtil;
import com.jaltebex.android.netlib.parse.GsonHandler;
import com.jaltebex.android.utility.log.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectAddressActivity extends TBufferActivity {

	/**
	 * Static, so any code in the process can set it; onClick returns a result only once both this
	 * and area are non-null.
	 */
	public static StreetEntity street;
	private ViewPager vPager;
	private HorizontalScrollView hScrollView;
	private TextView indicateTv;
	private LinearLayout tabLayout;
	private LinearLayout.LayoutParams params;
	private View headerView;
	private List<TextView> views;
	private List<AreaEntity> lists;
	private List<AddressFragment> fragments;
	private MyPagerAdapter adapter;
	private AddressFragment fragment;
	private String title;
	private int viewPagerState = 0;
	private String type = null;
	private AreaEntity area;
	private LocationEntity location;
	private boolean isLocationing = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_address);
		// Attaches listeners only to the labels tabLayout holds at this moment, so tabLayout must
		// already be assigned and filled for any click listener to be set.
		initTabEvent();
	}

	@Override
	public void init() {
		Intent intent = getIntent();
		title = getIntent().getStringExtra("intent_community_title");
		if (intent.hasExtra("intent_community_type")) {
			type = getIntent().getStringExtra("intent_community_type");
		}
		setTitle(title);

		displayHomeAsUpDirctor();
		
		gdInitLocation();
		
		lists = new ArrayList<AreaEntity>();
		views = new ArrayList<TextView>();
		fragments = new ArrayList<AddressFragment>();
	}

	@Override
	public void initView() {
		vPager = (ViewPager) findViewById(R.id.viewPagerId);

		vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Keeps area pointing at the area of the visible page, which onClick later uses to
				// build the result.
				area = lists.get(position);
				updateTabTitle(position);
				selectTab(position);

				@SuppressWarnings("deprecation")
				List<Fragment> mFragments = getSupportFragmentManager().getFragments();

				if (mFragments != null && mFragments.size() > 0) {
					LogUtil.i("tag", "----" + mFragments.size());
					for (int i = 0; i < mFragments.size(); i++) {
						AddressFragment f = (AddressFragment) mFragments.get(i);
						f.initAdapter();
					}
				}
			}

			@Override
			public void onPageScrolled(int position, float offset, int offsetPixies) {
				// Slides the indicator by whole tab widths plus the scroll fraction: with a 200 px
				// tab, position 1 and offset 0.5 the left margin is 300.
				if (offset == 0) {
					params.leftMargin = params.width * (position); // 当滚动的时候，不断计算出左边距
				} else {
					params.leftMargin = (int) (params.width * (position + offset)); // 当滚动的时候，不断计算出左边距
				}
				indicateTv.setLayoutParams(params);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				viewPagerState = state;
			}
		});
		hScrollView = (HorizontalScrollView) findViewById(R.id.hScrollId);

		indicateTv = (TextView) findViewById(R.id.indicateId);
		tabLayout = (LinearLayout) findViewById(R.id.tabLayoutId);
	}

	@Override
	public void initData() {
		// read json
		lists.addAll(parserJson(readJson()));
		// Builds one page per area, each carrying its AreaEntity under the "area" argument, so
		// page index i always shows lists.get(i).
		if (lists.isEmpty()) {
			ToastUtil.show(this, "数据为空");
		}
		for (int i = 0; i < lists.size(); i++) {
			fragment = new AddressFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("area", lists.get(i));
			fragment.setArguments(bundle);
			fragments.add(fragment);
		}
		adapter = new MyPagerAdapter(getSupportFragmentManager());
		vPager.setAdapter(adapter);

		// Assumes at least one area was loaded.
		area = lists.get(0);

		params = (android.widget.LinearLayout.LayoutParams) indicateTv.getLayoutParams();

		for (int i = 0; i < lists.size(); i++) {
			headerView = LayoutInflater.from(this).inflate(R.layout.select_address_header, null);
			TextView tv = (TextView) headerView.findViewById(R.id.select_address_header_tvId);
			// The label is detached from its inflated parent because a view that already has a
			// parent cannot be added to tabLayout.
			ViewGroup parent = (ViewGroup) tv.getParent();
			if (parent != null) {
				parent.removeView(tv);
			}

			tv.setText(lists.get(i).getDistrict());

			tabLayout.addView(tv);

			views.add(tv);
		}
		// The first tab starts highlighted to match the pager's initial page.
		views.get(0).setTextColor(getResources().getColor(R.color.main_tab_bar_color));
	}

	/**
	 * Returns null when the text is empty or the JSON cannot be parsed; otherwise the array under
	 * the named key is handed to getList.
	 */
	private List<AreaEntity> parserJson(String json) {
		List<AreaEntity> list = null;
		if (!json.isEmpty()) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONArray result = jsonObject.getJSONArray("上海市行政区划名称表");
				GsonHandler gh = new GsonHandler();
				list = getList(result.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	public List<AreaEntity> getList(String jsonString) {
		// Any Gson failure is swallowed, and the caller then gets this empty list instead.
		List<AreaEntity> list = new ArrayList<AreaEntity>();
		try {
			Gson gson = new Gson();
			list = gson.fromJson(jsonString, new TypeToken<List<AreaEntity>>() {
			}.getType());
		} catch (Exception e) {

		}
		return list;

	}

	/**
	 * 读取json文件
	 */
	private String readJson() {
		// Reads the whole asset into a string, looping until read returns -1 so data beyond the
		// first read is still appended; returns null if opening or reading fails, and closes the
		// stream in every case.
		InputStream is = null;
		try {
			is = getResources().getAssets().open("district&township.json");
			int size = is.available();
			StringBuffer out = new StringBuffer();
			byte[] buffer = new byte[size];
			int numRead = 0;
			while ((numRead = is.read(buffer)) != -1) {
				out.append(new String(buffer, 0, numRead));
			}
			return out.toString();
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * 初始化tab事件
	 * 
	 */
	@SuppressWarnings("deprecation")
	private void initTabEvent() {
		// Each label's tag is its index, so a click moves the pager to the page of that tab.
		int len = tabLayout.getChildCount();
		for (int i = 0; i < len; i++) {
			final TextView textView = (TextView) tabLayout.getChildAt(i);
			textView.setTag(i);
			textView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					vPager.setCurrentItem(((Integer) v.getTag()).intValue());
				}
			});
		}
	}

	/**
	 * 选中tab
	 * 
	 */
	private void selectTab(int position) {
		// Centres the selected tab on screen: with a 200 px tab, position 3 and a 1080 px screen,
		// x is 600 and scrollx is 600 - 540 + 100 = 160.
		int x = params.width * position;
		int screentWidth = getResources().getDisplayMetrics().widthPixels;
		// 这里之所以-screeWidth/2+selectedItemWidth/2,意思是就是让选中的条目在屏幕中间
		int scrollx = x - screentWidth / 2 + params.width / 2;
		hScrollView.smoothScrollTo(scrollx, 0); // 滑动scrollview
	}

	/**
	 * 更新tab的标题
	 */
	public void updateTabTitle(int position) {
		// 选中条目设置为高亮色，其余置为普通文字色
		for (int i = 0; i < fragments.size(); i++) {
			// Loops over fragments but indexes views, relying on both lists having one entry per
			// area.
			if (i == position) {
				views.get(i).setTextColor(getResources().getColor(R.color.main_tab_bar_color));
			} else {
				views.get(i).setTextColor(getResources().getColor(R.color.main_text_color));
			}
		}
	}

	class MyPagerAdapter extends FragmentPagerAdapter {

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);

		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}

	public void onClick(View v) {
		// Returns "上海市" plus the district and township with result code 1; with no street chosen
		// yet, only a toast is shown.
		if (area != null && street != null) {
			Intent i = new Intent();
			i.putExtra("result", "上海市" + area.getDistrict() + street.getTownship());
			setResult(1, i);
			finish();
		} else {
			ToastUtil.show(context, "请选择社区");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_select_address, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == R.id.action_settings) {
			// isLocationing stops a second request while one is still running.
			if(!isLocationing){
				gdInitLocation();
			}else{
				ToastUtil.show(context, "定位中...");
			}
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	private void selectDistrict(String district) {
		if (district != null && !district.isEmpty()) {
			for (int i = 0; i < lists.size(); i++) {
				// Substring match, so the first area whose name contains the geocoded district
				// wins.
				if (lists.get(i).getDistrict().contains(district)) {
					vPager.setCurrentItem(i);
					return;
				}
			}
		} else {
			ToastUtil.show(this, "未获取区域信息");
		}
	}

	private void selectStreet(String street) {
		if (street != null && !street.isEmpty()) {

			// Uses the view of the fragment for the pager's current page, which contains the
			// address grid.
			View page = fragments.get(vPager.getCurrentItem()).getView();
			// The current page's view may not exist yet, for example right after setCurrentItem;
			// then no street is highlighted.
			if (page != null) {
				GridView gridview = (GridView) page.findViewById(R.id.address_gridview);

				AddressFragment.AddressAdapter addressAdapter = (AddressFragment.AddressAdapter) gridview.getAdapter();
				addressAdapter.setCurrentItem(street);
				addressAdapter.notifyDataSetChanged();
			}

		} else {
			ToastUtil.show(this, "未获取街道信息");
		}
	}
	
	/************************************ 高德地图 *********************************/
	
	private LocationListener locationListener = new LocationListener() {

		// Both callbacks close the progress dialog and clear isLocationing, so a new request is
		// allowed after either outcome.
		@Override
		public void onSuccessLocation(AMapLocation amapLocation) {
			closeProgressDialog();
			LogUtil.i("tag","位置：" + amapLocation.getAddress());
			if (amapLocation != null) {
				getTownship(amapLocation.getLatitude(), amapLocation.getLongitude());
			}
			isLocationing = false;
		}

		@Override
		public void onFailLocation(AMapLocation amapLocation) {
			closeProgressDialog();
			if (amapLocation != null) {
				ToastUtil.getMyToast();
				ToastUtil.show(context, amapLocation.getErrorInfo());
			}
			isLocationing = false;
		}
	};

	/**
	 * Sets the busy flag before starting; the result comes back through locationListener.
	 */
	private void gdInitLocation() {
		isLocationing = true;
		showProgressDialog("获取位置信息中...");
		LocationHelper.get().startLocation(context, locationListener);
	}

	private void getTownship(double latitude, double longitude) {

		// Reverse-geocodes the fix within a 300 m radius, and the answer arrives asynchronously in
		// onRegeocodeSearched.
		RegeocodeQuery regeocodeQuery = new RegeocodeQuery(new LatLonPoint(latitude, longitude), 300, GeocodeSearch.AMAP);

		GeocodeSearch geocodeSearch = new GeocodeSearch(this);

		geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

			@Override
			public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

				RegeocodeAddress regeocodeAddress = regeocodeResult != null ? regeocodeResult.getRegeocodeAddress() : null;

				if (regeocodeAddress != null) {
					String township = regeocodeAddress.getTownship();
					String district = regeocodeAddress.getDistrict();

					// District first, so selectStreet looks up the grid on the page of the newly
					// selected district; rCode is not checked, only a non-null address.
					selectDistrict(district);
					selectStreet(township);
				}
			}

			@Override
			public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

			}

		});
		geocodeSearch.getFromLocationAsyn(regeocodeQuery);
	}
}
