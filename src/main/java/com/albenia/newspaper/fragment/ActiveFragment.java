/*
 * Runs the activity list tab. It fetches pages of activities, appends them to list_activi behind
 * an ActiveFragmentAdapter, and falls back to a cached first page when there is no network.
 * onCreateView sets up the cache and a broadcast receiver before building views and requesting the
 * current page. Replies come back through handler, which caches successful page 0 text, appends
 * parsed rows and refreshes the list. Pull-to-refresh resets page and list, reaching the end of
 * the list requests the next page, and theme or image-setting broadcasts recolor the header and
 * rebuild the adapter.
 */
package com.albenia.newspaper.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.albenia.newspaper.R;
import com.albenia.newspaper.adapter.ActiveFragmentAdapter;
import com.albenia.newspaper.app.BaseFragment;
import com.albenia.newspaper.bean.Active_All_bean;
import com.albenia.newspaper.bean.Active_DataList_bean;
import com.albenia.newspaper.detailactivity.DetailsActivity;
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

public class ActiveFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
		AbsListView.OnScrollListener {
	private SwipeRefreshLayout frag_active_listview;
	private ListView active_lv_news;
	private View view;
	private ActiveFragmentAdapter adapter;
	private List<Active_All_bean> list;
	/**
	 * Zero-based page index sent as pageidx; onRefresh resets it to 0 and each end-of-list scroll
	 * adds 1.
	 */
	private int page = 0;
	private Boolean isFresh = true;
	private AppCacheUtil mCache;
	private ImageView imgleft, imgright, imgrightid;
	private TextView iv_title, text_title;
	private View home_view;
	private LinearLayout active_ll;
	private RelativeLayout relative_title;
	private TextView top_tv;
	Receiver receiver;
	/**
	 * Set from the isNetwork flag of the last parsed row and handed to each new adapter; an
	 * adapter already built keeps the value it was given.
	 */
	private boolean Network;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("TEST", "fragment4-=-=>onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cache must exist before getActive, which reads it when offline, and before handler
		// writes replies into it.
		mCache = AppCacheUtil.get(getActivity());
		// Registered on context here and unregistered in onDestroy.
		setReceive();
		view = inflater.inflate(R.layout.fragment_active, null);
		initView(view);
		getActive();
		return view;
	}

	/**
	 * 初始化控件
	 */
	public void initView(View view) {
		home_view = view.findViewById(R.id.home_view);
		imgleft = (ImageView) view.findViewById(R.id.id_iv_left);
		imgrightid = (ImageView) view.findViewById(R.id.id_iv_right);
		imgright = (ImageView) view.findViewById(R.id.lotion_iv_right);
		text_title = (TextView) view.findViewById(R.id.text_title);
		text_title.setVisibility(View.VISIBLE);
		text_title.setText("活动");
		iv_title = (TextView) view.findViewById(R.id.iv_title);
		iv_title.setVisibility(View.GONE);
		imgleft.setVisibility(View.GONE);
		imgrightid.setVisibility(View.GONE);
		imgright.setVisibility(View.GONE);
		active_ll = (LinearLayout) view.findViewById(R.id.active_ll);
		relative_title = (RelativeLayout) view.findViewById(R.id.relative_title);
		frag_active_listview = (SwipeRefreshLayout) view.findViewById(R.id.frag_active_listview);
		frag_active_listview.setOnRefreshListener(this);
		active_lv_news = (ListView) view.findViewById(R.id.active_lv_news);
		active_lv_news.setOnScrollListener(this);
		// states "1" and "2" select the two color sets; any other value keeps the layout's own
		// colors. Receiver applies the same colors on a theme broadcast.
		if ("1".equals(states)) {
			active_ll.setBackgroundColor(Color.parseColor("#FFFFFF"));
			relative_title.setBackgroundColor(Color.parseColor("#FFFFFF"));
			text_title.setTextColor(Color.parseColor("#7d2424"));
			home_view.setBackgroundColor(Color.parseColor("#f1f1f1"));
		} else if ("2".equals(states)) {
			active_ll.setBackgroundColor(Color.parseColor("#222222"));
			relative_title.setBackgroundColor(Color.parseColor("#222222"));
			text_title.setTextColor(Color.parseColor("#BA4343"));
			home_view.setBackgroundColor(Color.parseColor("#545454"));
		}
		// list_activi is set by a field initializer, which runs at construction, so it is already
		// non-null here although declared further down.
		adapter = new ActiveFragmentAdapter(list_activi, getActivity(), states, Network);
		active_lv_news.setAdapter(adapter);
		active_lv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), DetailsActivity.class);
				// position maps straight to list_activi because the list view has no header rows.
				intent.putExtra("id", list_activi.get(position).getContentId());
				startActivity(intent);
			}
		});

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	List<Active_DataList_bean> list_activi = new ArrayList<Active_DataList_bean>();

	/**
	 * 请求活动列表，无网络时读取缓存
	 */
	public void getActive() {
		// Online, requests the current page; offline, appends the cached first page to list_activi
		// and installs a new adapter.
		if (MyUtils.isNetworkAvailable(getActivity())) {
			String url = HttpUrls.ACTIVITY_URL + "&pageidx=" + page;
			VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 17);
			System.out.println("活动====" + url);
		} else {
			JSONObject testJsonObject = mCache.getAsJSONObject("activityresult");
			if (testJsonObject != null) {
				// Appends rather than replaces; list_activi is cleared only in onRefresh.
				list_activi.addAll(JsonPara.getActive(testJsonObject.toString()));
				adapter = new ActiveFragmentAdapter(list_activi, getActivity(), states, Network);
				active_lv_news.setAdapter(adapter);
			} else {
				MyUtils.ShowToast(context, "网络繁忙，请稍后再试");
			}
		}
	}

	/**
	 * 接收服务器返回的信息
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			// Only successful page 0 replies are cached, so the offline fallback can only show the
			// first page.
			if (page == 0 && msg.arg1 == 1) {
				// This runs before the switch, so any reply with arg1 equal to 1 while page is 0
				// is stored, whatever its msg.what.
				mCache.put("activityresult", result);
			}
			switch (msg.what) {
			case 17:
				Log.i("TEST", "活动返回的信息——-==》" + result);
				// The spinner is stopped on both success and failure.
				frag_active_listview.setRefreshing(false);
				if (msg.arg1 == 1) {
					// Appends so each page adds to the earlier ones: pages 0 and 1 of 10 rows each
					// give 20 rows.
					list_activi.addAll(JsonPara.getActive(result));
					// The loop leaves Network at the last row's value: flags true, true, false
					// give false.
					for (int i = 0; i < list_activi.size(); i++) {
						Network = list_activi.get(i).isNetwork();
					}
					adapter.notifyDataSetChanged();
				} else {
					Log.i("TEST", "result-==-=->" + result);
					Log.i("TEST", "result-==-=->" + msg.arg2);
					if (msg.arg2 == 400) {
						MyUtils.ShowToast(context, "网络繁忙，请稍后再试");
					} else {
						MyUtils.ShowToast(context, "网络繁忙，请稍后再试");
					}
				}
				break;
			}
		};
	};

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		if (MyUtils.isNetworkAvailable(getActivity())) {
			// page is reset before getActive so the request asks for pageidx=0 and handler caches
			// that reply.
			page = 0;
			list_activi.clear();
			adapter.notifyDataSetChanged();
			getActive();
		} else {
			Toast toast = Toast.makeText(getActivity(), "当前网络不可用!", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			// The offline branch must stop the spinner itself because no reply will reach handler.
			frag_active_listview.setRefreshing(false);
		}
	}

	boolean isLastItem = false;
	boolean isLoading = false;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		if (MyUtils.isNetworkAvailable(getActivity())) {
			// Fires once onScroll has marked the end of the list and scrolling has stopped;
			// resetting isLastItem limits this to one request until onScroll sees the end again.
			if (isLastItem && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLoading) {
				page += 1;
				getActive();
				isLastItem = false;
			}
		}
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (MyUtils.isNetworkAvailable(getActivity())) {
			// With firstVisibleItem 15 and visibleItemCount 5, a totalItemCount of 20 means the
			// last row is on screen; totalItemCount > 0 keeps an empty list from counting as the
			// end.
			if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
				isLastItem = true;
			}
		}
	}

	/**
	 * Listens for the "change_Theme" and "change_iswifi" actions on context, which Receiver
	 * handles.
	 */
	public void setReceive() {
		receiver = new Receiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("change_Theme");
		intentFilter.addAction("change_iswifi");
		context.registerReceiver(receiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The unregister call is wrapped so that any exception it throws only prints a stack trace
		// and the log line still runs.
		try {
			context.unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i("TEST", "fragment4-=-=>destroy");
	}

	/** 接受广播 **/
	class Receiver extends BroadcastReceiver {
		@SuppressLint("NewApi")
		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("active开始接受广播");
			// A "guangbo" extra equal to "iswifi" selects the image-setting path; any other value
			// is treated as a theme change.
			if (intent.getStringExtra("guangbo").equals("iswifi")) {
				iswifi = SaveUtils.getIswifi(context);
				Log.i("TEST", iswifi + "------------");
			} else {
				states = SaveUtils.getIsDay(context);

				System.out.println(states + "---states  channelFragment");
				if ("1".equals(states)) {
					home_view.setBackgroundColor(Color.parseColor("#f1f1f1"));
					active_ll.setBackgroundColor(Color.parseColor("#FFFFFF"));
					relative_title.setBackgroundColor(Color.parseColor("#FFFFFF"));
					text_title.setTextColor(Color.parseColor("#7d2424"));
				} else if ("2".equals(states)) {
					home_view.setBackgroundColor(Color.parseColor("#545454"));
					active_ll.setBackgroundColor(Color.parseColor("#222222"));
					relative_title.setBackgroundColor(Color.parseColor("#222222"));
					text_title.setTextColor(Color.parseColor("#BA4343"));
				}
			}
			// The adapter is rebuilt on every broadcast so that it picks up the new states and the
			// latest Network value.
			adapter = new ActiveFragmentAdapter(list_activi, getActivity(), states, Network);
			active_lv_news.setAdapter(adapter);
			Log.i("TEST", "-------fragmentactive走le ");
		}
	}
}
