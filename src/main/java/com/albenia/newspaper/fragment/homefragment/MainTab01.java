/*
 * Builds the top bar of the news home screen: a TabLayout bound to a ViewPager whose pages are
 * built from a list of channels. loadall takes that list from the cache under "channel_list" when
 * it is there. Otherwise initData either sends a GET that the handler completes under message code
 * 17, or rebuilds the pages from JSON cached under "channel_listtab01". Page 0 is always
 * HomeFragment and page 1 always MainTab03, and each later channel gets a HomeChannelFragment. The
 * saved theme value in states picks light or dark colors, and broadcasts handled by Receiver can
 * change it while the view is alive.
 */
package com.albenia.newspaper.fragment.homefragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albenia.newspaper.R;
import com.albenia.newspaper.app.BaseFragment;
import com.albenia.newspaper.bean.Channel_bean;
import com.albenia.newspaper.detailactivity.ChannelManageActivity;
import com.albenia.newspaper.fragment.HomeFragment;
import com.albenia.newspaper.main_Activity.HomeActivity;
import com.albenia.newspaper.selfview.GuideView;
import com.albenia.newspaper.selfview.LoadingDialogHome;
import com.albenia.newspaper.util.AppCacheUtil;
import com.albenia.newspaper.util.HttpUrls;
import com.albenia.newspaper.util.JsonPara;
import com.albenia.newspaper.util.MyUtils;
import com.albenia.newspaper.util.SaveUtils;
import com.albenia.newspaper.util.VolleyUtils;

import com.android.volley.Request;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MainTab01 extends BaseFragment implements ViewPager.OnPageChangeListener {
	private String LoginId;
	private String TAG = getClass().getSimpleName();

	/**
	 * Tab titles, one per channel; the adapter takes its page count from this list, not from
	 * fragmentsList.
	 */
	private ArrayList<String> titleList = new ArrayList<>();// 页卡标题集合
	private ArrayList<Fragment> fragmentsList;
	private TabLayout tabLayout;
	private ViewPager viewPager;

	/**
	 * Reads the saved user id, token, theme and marks before any view exists; onCreateView reads
	 * most of them again, so values saved after creation are still picked up.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DisplayMetrics metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);

		userId = SaveUtils.getUserId(context);
		LoginId = SaveUtils.getToken(context);

		states = SaveUtils.getIsDay(context);

		new_mark = SaveUtils.geteMark(context);
		flag = SaveUtils.geteFlag(context);
	}

	private String userId;
	private String istab;
	private RelativeLayout relative_title;
	private TextView tv_title;
	private LinearLayout top2_ll;

	/**
	 * viewpage_id is the page selected once an adapter is set; the no-argument constructor leaves
	 * it 0, which selects HomeFragment.
	 */
	@SuppressLint("ValidFragment")
	public MainTab01(int viewpage_id) {
		this.viewpage_id = viewpage_id;
	}

	@SuppressLint("ValidFragment")
	public MainTab01() {
	}

	private String isfirst;
	private TextView iv_title;

	/**
	 * The order matters: view must be assigned before loadall, because InitViewPager finds the tab
	 * bar and pager inside it. The title bar is colored here, before the pager exists.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mCache = AppCacheUtil.get(getActivity());
		view = inflater.inflate(R.layout.main_tab_01, container, false);
		setReceive();
		new_mark = SaveUtils.geteMark(context);
		userId = SaveUtils.getUserId(context);
		LoginId = SaveUtils.getToken(context);

		top2_ll = (LinearLayout) view.findViewById(R.id.top2_ll);
		id_iv_right = (ImageView) view.findViewById(R.id.id_iv_right);
		relative_title = (RelativeLayout) view.findViewById(R.id.relative_title);
		tv_title = (TextView) view.findViewById(R.id.text_title);
		if ("1".equals(states)) {
			relative_title.setBackgroundColor(Color.parseColor("#FFFFFF"));
			tv_title.setTextColor(Color.parseColor("#7d2424"));
		} else if ("2".equals(states)) {
			relative_title.setBackgroundColor(Color.parseColor("#222222"));
			tv_title.setTextColor(Color.parseColor("#BA4343"));
		}

		loadall();

		return view;
	}

	View view;
	private AppCacheUtil mCache;
	ArrayList<Channel_bean> Channel_bean_list;

	/**
	 * The guide shows only while the saved flag is "1". The flag is set to "2" before the guide is
	 * shown, so later resumes skip it, and any other value does nothing.
	 */
	public void istrue() {
		isfirst = SaveUtils.getIstan(context);
		if (isfirst.equals("1")) {
			SaveUtils.SaveIstant(context, "2");
			setGuideView();
		} else if (isfirst.equals("2")) {

		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	/**
	 * The loading dialog is shown here and dismissed by whichever path finally sets an adapter. A
	 * null or empty cached list falls through to initData.
	 */
	private void loadall() {
		LoadingDialogHome.show(context);
		Channel_bean_list = (ArrayList<Channel_bean>) mCache.getAsObject("channel_list");
		if (Channel_bean_list != null && !Channel_bean_list.isEmpty()) {
			loadCache();
		} else {
			initData();
		}
	}

	private GuideView guideView;

	/**
	 * Anchors a circular highlight on the right-hand icon with the guide image placed to its lower
	 * left, shifted by 95 on each axis.
	 */
	private void setGuideView() {
		ImageView iv = new ImageView(context);
		iv.setImageResource(R.drawable.img_new_task_guide);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		iv.setLayoutParams(params);
		guideView = GuideView.Builder.newInstance(context).setTargetView(id_iv_right).setCustomGuideView(iv)
				.setOffset(95, 95).setDirction(GuideView.Direction.LEFT_BOTTOM)
				.setShape(GuideView.MyShape.CIRCULAR).setBgColor(getResources().getColor(R.color.shadow))
				.setOnclickListener(new GuideView.OnClickCallback() {
					@Override
					public void onClickedGuideView() {
						guideView.hide();

						// Tells other listeners that the guide was dismissed, using action
						// "change_yindao" with extra "guangbo" set to "yindao".
						Intent intent = new Intent();
						intent.setAction("change_yindao");
						intent.putExtra("guangbo", "yindao");
						context.sendBroadcast(intent);

					}
				}).build();
		guideView.show();
	}

	View home_view;

	/**
	 * Must run before any adapter is set, since tabLayout and viewPager are first assigned here.
	 * Theme "1" gives light backgrounds, "2" dark ones, and any other value leaves them unchanged.
	 */
	private void InitViewPager(View view) {

		tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
		home_view = view.findViewById(R.id.home_view);
		if (states.equals("1")) {
			tabLayout.setBackgroundColor(Color.parseColor("#ffffff"));
			home_view.setBackgroundColor(Color.parseColor("#f1f1f1"));
		} else if (states.equals("2")) {
			tabLayout.setBackgroundColor(Color.parseColor("#222222"));
			home_view.setBackgroundColor(Color.parseColor("#545454"));
		}

		viewPager = (ViewPager) view.findViewById(R.id.id_viewpager);
		viewPager.setOnPageChangeListener(this);
		// Keeps two pages on each side of the current one alive, so nearby channel pages are not
		// rebuilt on every swipe.
		viewPager.setOffscreenPageLimit(2);

		// Shows the image title and hides the text title, which matches what onPageSelected sets
		// for page 0.
		iv_title = (TextView) view.findViewById(R.id.iv_title);
		iv_title.setVisibility(View.VISIBLE);
		tv_title.setVisibility(View.GONE);
	}

	int viewpage_id;

	private ImageView id_iv_right;

	/**
	 * 加載緩存數據
	 */
	private void loadCache() {
		// The cached list was already checked in loadall; the second check below sends an empty
		// list to initData as well.
		InitViewPager(view);
		titleList.clear();
		fragmentsList = new ArrayList<>();
		System.out.println("哈哈----" + Channel_bean_list);
		if (Channel_bean_list != null && !Channel_bean_list.isEmpty()) {
			for (int i = 0; i < Channel_bean_list.size(); i++) {
				titleList.add(Channel_bean_list.get(i).getTagName());
			}
			// Channels 0 and 1 supply only tab titles; their pages are the two fixed fragments.
			// Each channel from index 2 on gets a page built from its tag id. For example, 5
			// channels give 5 titles, HomeFragment, MainTab03 and 3 channel pages.
			fragmentsList.add(new HomeFragment());
			fragmentsList.add(new MainTab03());
			for (int i = 2; i < Channel_bean_list.size(); i++) {
				fragmentsList.add(new HomeChannelFragment(Channel_bean_list.get(i).getTagId()));
			}
			tabLayout.setTabMode(TabLayout.MODE_FIXED);
			FragViewAdapter adapter = new FragViewAdapter(getChildFragmentManager(), fragmentsList,
					titleList);
			viewPager.setAdapter(adapter);
			tabLayout.setupWithViewPager(viewPager);
			// Tabs are rebuilt from the adapter's page titles after the pager is linked.
			tabLayout.setTabsFromPagerAdapter(adapter);
			viewPager.setCurrentItem(viewpage_id);
			LoadingDialogHome.dismiss(context);
		} else {
			initData();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * Page 0 shows the image title. Pages 1 to 5 show the text title with that channel's tag name,
	 * taken from the cached list when there is one and from channel_list otherwise. Pages past 5
	 * leave the title as it was.
	 */
	@Override
	public void onPageSelected(int position) {
		if (position == 0) {
			tv_title.setVisibility(View.GONE);
			iv_title.setVisibility(View.VISIBLE);
		}
		if (position == 1) {
			tv_title.setVisibility(View.VISIBLE);
			iv_title.setVisibility(View.GONE);
			if (Channel_bean_list != null) {
				tv_title.setText(Channel_bean_list.get(1).getTagName());
			} else if (channel_list != null) {
				tv_title.setText(channel_list.get(1).getTagName());
			}
		}
		if (position == 2) {
			tv_title.setVisibility(View.VISIBLE);
			iv_title.setVisibility(View.GONE);
			if (Channel_bean_list != null) {
				tv_title.setText(Channel_bean_list.get(2).getTagName());
			} else if (channel_list != null) {
				tv_title.setText(channel_list.get(2).getTagName());
			}
		}
		if (position == 3) {
			tv_title.setVisibility(View.VISIBLE);
			iv_title.setVisibility(View.GONE);
			if (Channel_bean_list != null) {
				tv_title.setText(Channel_bean_list.get(3).getTagName());
			} else if (channel_list != null) {
				tv_title.setText(channel_list.get(3).getTagName());
			}
		}
		if (position == 4) {
			tv_title.setVisibility(View.VISIBLE);
			iv_title.setVisibility(View.GONE);
			if (Channel_bean_list != null) {
				tv_title.setText(Channel_bean_list.get(4).getTagName());
			} else if (channel_list != null) {
				tv_title.setText(channel_list.get(4).getTagName());
			}
		}
		if (position == 5) {
			tv_title.setVisibility(View.VISIBLE);
			iv_title.setVisibility(View.GONE);
			if (Channel_bean_list != null) {
				tv_title.setText(Channel_bean_list.get(5).getTagName());
			} else if (channel_list != null) {
				tv_title.setText(channel_list.get(5).getTagName());
			}
		}
	}

	boolean flags;

	/**
	 * States 0, 1 and 2 are the ViewPager idle, dragging and settling states. flags is false only
	 * between the start of a drag and the next settle or idle.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		switch (state) {
		case 0:
			// Opens channel management when a drag ends idle on the last page without settling.
			// Example: on the last of 6 pages a drag past the end gives states 1 then 0, so flags
			// is still false and the activity starts. A normal swipe onto that page gives 1, 2, 0;
			// settling sets flags to true, so nothing starts.
			if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !flags) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), ChannelManageActivity.class);
				startActivity(intent);
			}
			flags = true;
			break;
		case 1:
			flags = false;
			break;
		case 2:
			flags = true;
			break;
		}
	}

	private ArrayList<Channel_bean> channel_list = new ArrayList<>();

	/**
	 * Runs on the thread whose Looper was current when the fragment was created, so the views can
	 * be changed directly here.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// A reply that comes after the fragment has left its activity has no pager to fill.
			if (!isAdded()) {
				return;
			}
			String result = (String) msg.obj;
			switch (msg.what) {
			case 17:
				// When arg1 is 1, obj holds the reply text and is parsed into channels; the pages
				// are built as in loadCache.
				if (msg.arg1 == 1) {
					channel_list.clear();
					channel_list.addAll(JsonPara.getchanList(result));
					InitViewPager(view);
					fragmentsList = new ArrayList<>();
					titleList = new ArrayList<>();
					for (int i = 0; i < channel_list.size(); i++) {
						titleList.add(channel_list.get(i).getTagName());
					}
					fragmentsList.add(new HomeFragment());
					fragmentsList.add(new MainTab03());
					for (int i = 2; i < channel_list.size(); i++) {
						fragmentsList.add(new HomeChannelFragment(channel_list.get(i).getTagId()));
					}
					// Saves the raw reply so later calls to initData can rebuild the pages without
					// the network. The built lists are cached too.
					mCache.put("channel_listtab01", result);

					mCache.put("fragmentsList", fragmentsList);
					mCache.put("titleList", titleList);
					tabLayout.setTabMode(TabLayout.MODE_FIXED);
					FragViewAdapter adapter = new FragViewAdapter(getChildFragmentManager(),
							fragmentsList, titleList);
					viewPager.setAdapter(adapter);
					tabLayout.setupWithViewPager(viewPager);
					tabLayout.setTabsFromPagerAdapter(adapter);
					viewPager.setCurrentItem(viewpage_id);
					LoadingDialogHome.dismiss(context);
				} else {
					// Any other arg1 shows the same busy-network toast whatever arg2 is.
					if (msg.arg2 == 400) {
						MyUtils.ShowToast(context, "网络繁忙，请稍后再试");
					} else {
						MyUtils.ShowToast(context, "网络繁忙，请稍后再试");
					}
				}
				break;

			default:
				break;
			}
		};
	};
	Receiver receiver;

	private int new_mark;
	private int flag;

	/**
	 * The saved tab flag decides the source while online. "1" always fetches and then flips the
	 * flag to "2". With "2" the cached reply is used when present and a fetch is sent otherwise.
	 * Any other value does nothing.
	 */
	public void initData() {
		// 判断当前是否有网络
		if (MyUtils.isNetworkAvailable(getActivity())) {
			istab = SaveUtils.getIsTab(context);
			if (istab.equals("1")) {
				SaveUtils.SaveIsTab(context, "2");
				String url = HttpUrls.NEW_PINDAO_BIANJI + "&UserId=" + SaveUtils.getUserId(context);
				VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 17);
			} else if (istab.equals("2")) {
				// The cached reply is parsed again, so the pages match what the last successful
				// fetch returned.
				JSONObject testJsonObject = mCache.getAsJSONObject("channel_listtab01");
				if (testJsonObject != null) {
					fragmentsList = (ArrayList<Fragment>) mCache.getAsObject("fragmentsList");
					titleList = (ArrayList<String>) mCache.getAsObject("titleList");
					if (testJsonObject != null) {
						channel_list.clear();
						channel_list.addAll(JsonPara.getchanList(testJsonObject.toString()));
						InitViewPager(view);
						fragmentsList = new ArrayList<>();
						titleList = new ArrayList<>();
						for (int i = 0; i < channel_list.size(); i++) {
							titleList.add(channel_list.get(i).getTagName());
						}
						fragmentsList.add(new HomeFragment());
						fragmentsList.add(new MainTab03());
						for (int i = 2; i < channel_list.size(); i++) {
							fragmentsList.add(new HomeChannelFragment(channel_list.get(i).getTagId()));
						}
						tabLayout.setTabMode(TabLayout.MODE_FIXED);
						FragViewAdapter adapter = new FragViewAdapter(getChildFragmentManager(),
								fragmentsList, titleList);
						viewPager.setAdapter(adapter);
						tabLayout.setupWithViewPager(viewPager);
						tabLayout.setTabsFromPagerAdapter(adapter);
						viewPager.setCurrentItem(viewpage_id);
						LoadingDialogHome.dismiss(context);
					}
				} else {
					String url = HttpUrls.NEW_PINDAO_BIANJI + "&UserId=" + SaveUtils.getUserId(context);
					VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 17);
				}
			}
		} else {
			// Offline, the pages come only from the cached reply; when there is none, no adapter
			// is set.
			JSONObject testJsonObject = mCache.getAsJSONObject("channel_listtab01");
			fragmentsList = (ArrayList<Fragment>) mCache.getAsObject("fragmentsList");
			titleList = (ArrayList<String>) mCache.getAsObject("titleList");
			if (testJsonObject != null) {
				channel_list.clear();
				channel_list.addAll(JsonPara.getchanList(testJsonObject.toString()));
				InitViewPager(view);
				fragmentsList = new ArrayList<>();
				titleList = new ArrayList<>();
				for (int i = 0; i < channel_list.size(); i++) {
					titleList.add(channel_list.get(i).getTagName());
				}
				fragmentsList.add(new HomeFragment());
				fragmentsList.add(new MainTab03());
				for (int i = 2; i < channel_list.size(); i++) {
					fragmentsList.add(new HomeChannelFragment(channel_list.get(i).getTagId()));
				}
				tabLayout.setTabMode(TabLayout.MODE_FIXED);
				FragViewAdapter adapter = new FragViewAdapter(getChildFragmentManager(), fragmentsList,
						titleList);
				viewPager.setAdapter(adapter);
				tabLayout.setupWithViewPager(viewPager);
				tabLayout.setTabsFromPagerAdapter(adapter);
				viewPager.setCurrentItem(viewpage_id);
				LoadingDialogHome.dismiss(context);
			}
		}
	}

	/**
	 * 设置广播监听 *
	 */
	public void setReceive() {
		// The three actions share this receiver; onReceive tells them apart by the "guangbo"
		// extra, not by the action.
		receiver = new Receiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("change_Theme");
		intentFilter.addAction("change_pindao");
		intentFilter.addAction("change_login");
		// Registered on every view creation and unregistered in onDestroyView.
		context.registerReceiver(receiver, intentFilter);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			// unregisterReceiver throws if the receiver is not registered. The catch keeps
			// onDestroyView from failing in that case.
			context.unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class Receiver extends BroadcastReceiver {
		@SuppressLint("NewApi")
		@Override
		public void onReceive(Context context, Intent intent) {
			// "bianji" reloads the marks, restarts HomeActivity, then refreshes the user id, token
			// and theme.
			if (intent.getStringExtra("guangbo").equals("bianji")) {
				new_mark = SaveUtils.geteMark(context);
				flag = SaveUtils.geteFlag(context);
				Intent it = new Intent(context, HomeActivity.class);
				getActivity().startActivity(it);

				// The received intent is reused and sent out again as "change_close" with
				// "guangbo" set to "close".
				intent.setAction("change_close");
				intent.putExtra("guangbo", "close");
				context.sendBroadcast(intent);

				userId = SaveUtils.getUserId(context);
				LoginId = SaveUtils.getToken(context);
				states = SaveUtils.getIsDay(context);
			} else if (intent.getStringExtra("guangbo").equals("Tab01")) {
			} else {
				// 接受广播，设置整体的颜色主题
				states = SaveUtils.getIsDay(context);
				// Theme value "1" gets the light colors and "2" the dark ones. Any other value
				// leaves the colors as they are. These colors match the ones in onCreateView and
				// InitViewPager. tabLayout and home_view are null until InitViewPager runs (offline
				// with no cached channels it never has); it colors them from the saved theme then.
				if ("1".equals(states)) {
					if (tabLayout != null) {
						tabLayout.setBackgroundColor(Color.parseColor("#ffffff"));
						home_view.setBackgroundColor(Color.parseColor("#f1f1f1"));
					}
					relative_title.setBackgroundColor(Color.parseColor("#FFFFFF"));
					tv_title.setTextColor(Color.parseColor("#7d2424"));
				} else if ("2".equals(states)) {
					if (tabLayout != null) {
						tabLayout.setBackgroundColor(Color.parseColor("#222222"));
						home_view.setBackgroundColor(Color.parseColor("#545454"));
					}
					relative_title.setBackgroundColor(Color.parseColor("#222222"));
					tv_title.setTextColor(Color.parseColor("#BA4343"));
				}
			}
		}
	}

	/**
	 * Built on the child fragment manager, so pages belong to this fragment. Page i shows
	 * fragmentList_ i with title titleList_ i.
	 */
	class FragViewAdapter extends FragmentPagerAdapter {
		List<Fragment> fragmentList_;
		List<String> titleList_;

		FragmentManager fm;

		public FragViewAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titleList) {
			super(fm);
			this.fragmentList_ = fragmentList;
			this.titleList_ = titleList;
			this.fm = fm;
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentList_.get(position);
		}

		/**
		 * The count comes from the titles, so getItem must have a fragment for each title index.
		 */
		@Override
		public int getCount() {
			return titleList_.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			Log.i(TAG, "getPageTitle  " + titleList_.get(position));

			return titleList_.get(position);

		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}

	}

	/**
	 * Each resume checks the guide flag, which can show the guide once the view exists.
	 */
	@Override
	public void onResume() {
		super.onResume();
		istrue();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

}
