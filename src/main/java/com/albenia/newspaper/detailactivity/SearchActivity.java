/*
 * Shows paged search results for a keyword passed in through the launching intent, loaded over
 * HTTP. onCreate reads the keyword and initView wires the views, then requests page 0 through
 * getSearch. getSearch sets isLoading and sends the request; the handler receives the reply,
 * appends the parsed items to list_new and clears isLoading. Scrolling to the bottom and stopping
 * asks for the next page, while pull-to-refresh resets page and list to start over. The
 * search-history set is loaded in initView and written back in onDestroy.
 */
package com.albenia.newspaper.detailactivity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.facebook.drawee.view.SimpleDraweeView;
import com.albenia.newspaper.R;
import com.albenia.newspaper.VideoNewsActivity;
import com.albenia.newspaper.app.BaseActivity;
import com.albenia.newspaper.app.MyApplication;
import com.albenia.newspaper.bean.His_Zi_Bean;
import com.albenia.newspaper.util.BaseViewHolder;
import com.albenia.newspaper.util.HttpUrls;
import com.albenia.newspaper.util.JsonPara;
import com.albenia.newspaper.util.MyUtils;
import com.albenia.newspaper.util.SaveUtils;
import com.albenia.newspaper.util.VolleyUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class SearchActivity extends BaseActivity implements View.OnClickListener,
		AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener {
	private LinearLayout iv_back;
	ListView lv_his;
	/**
	 * Search-history set, taken from the application singleton, then saved storage, else a new
	 * empty LinkedHashSet; it is written back to both in onDestroy.
	 */
	Set<String> set_seach;
	private LinearLayout all_lin;
	/**
	 * Zero-based page index sent as pageidx: raised by the scroll listener, reset to 0 on refresh,
	 * and lowered again when a request fails.
	 */
	int page = 0;

	private List<String> list_his = new LinkedList<String>();
	private String search;
	private TextView tv_ds;
	private Boolean isFresh = true;
	private SwipeRefreshLayout frag_search_listview;
	/**
	 * This same list instance backs SearchAdapter, so in-place clear/addAll followed by
	 * notifyDataSetChanged updates the screen; assigning a new list here would detach it from the
	 * adapter.
	 */
	List<His_Zi_Bean> list_new = new ArrayList<His_Zi_Bean>();
	private ListView search_lv_news;
	private SearchAdapter adapter;
	/**
	 * Set by onScroll when the last row is visible and cleared once onScrollStateChanged has used
	 * it.
	 */
	boolean isLastItem = false;
	/**
	 * True from getSearch until the handler gets the reply; refresh and paging both skip work
	 * while it is set, so requests never overlap.
	 */
	boolean isLoading = false;
	private String search_his;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		search = getIntent().getStringExtra("edit_search");
		initView();
	}

	private ImageView img_dy;

	private View home_view2;

	/**
	 * 初始化界面
	 */
	public void initView() {
		tv_ds = (TextView) findViewById(R.id.tv_ds);
		home_view2 = findViewById(R.id.home_view2);
		img_dy = (ImageView) findViewById(R.id.img_dy);
		all_lin = (LinearLayout) findViewById(R.id.all_lin);
		search_lv_news = (ListView) findViewById(R.id.search_lv_news);
		frag_search_listview = (SwipeRefreshLayout) findViewById(R.id.frag_search_listview);
		// states comes from BaseActivity; "1" and "2" each pick a text color, divider color and
		// icon, and any other value keeps the layout defaults.
		if (states.equals("1")) {
			tv_ds.setTextColor(Color.parseColor("#444444"));
			home_view2.setBackgroundColor(Color.parseColor("#F1F1F1"));
			Drawable btnDrawable_img = getResources().getDrawable(
					R.drawable.icon_ss_wu);
			img_dy.setBackgroundDrawable(btnDrawable_img);
		} else if (states.equals("2")) {
			tv_ds.setTextColor(Color.parseColor("#9f9f9f"));
			home_view2.setBackgroundColor(Color.parseColor("#545454"));
			Drawable btnDrawable_img = getResources().getDrawable(
					R.drawable.icon_ss_wu_black);
			img_dy.setBackgroundDrawable(btnDrawable_img);
		}

		search_lv_news.setOnScrollListener(this);
		frag_search_listview.setOnRefreshListener(this);
		// The request is sent before the adapter is created below, but its reply is delivered
		// through the handler on this thread, so it cannot run until initView has returned.
		getSearch(search);
		iv_back = (LinearLayout) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);// 设置返回点击

		if (MyApplication.getInstance().GetSearch() != null) {
			set_seach = MyApplication.getInstance().GetSearch();
		} else if (SaveUtils.getset(this) != null) {
			set_seach = SaveUtils.getset(this);
		} else {
			set_seach = new LinkedHashSet<>();
		}
		adapter = new SearchAdapter(list_new);

		search_lv_news.setAdapter(adapter);
		search_lv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				startActivity(new Intent(SearchActivity.this,
						VideoNewsActivity.class).putExtra("contentid",
						list_new.get(position).getContentId()));
			}
		});
	};

	@Override
	public void onRefresh() {
		// With a request already in flight the pull is ignored and the spinner stopped, instead of
		// starting a second request.
		if (isLoading) {
			frag_search_listview.setRefreshing(false);
			return;
		}
		page = 0;
		list_new.clear();
		adapter.notifyDataSetChanged();
		getSearch(search);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A fling that reaches the bottom only marks isLastItem; the next page is asked for once
		// scrolling settles to idle.
		if (isLastItem && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& !isLoading) {
			page++;
			getSearch(search);
			// Cleared so another page needs the bottom to be reached again, since onScroll never
			// sets it back to false.
			isLastItem = false;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: firstVisibleItem 8 with 5 visible out of 13 gives 8 + 5 = 13, so the last row
		// is on screen; an empty list never counts.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount > 0) {
			isLastItem = true;
		}
	}

	@Override
	protected void onDestroy() {

		MyApplication.getInstance().SaveSearch(set_seach);
		SaveUtils.SaveSearch(this, set_seach);

		super.onDestroy(); 
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * what 17 matches the code passed in getSearch; arg1 == 1 marks success, and on failure arg2
	 * carries the status code tested below.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;

			switch (msg.what) {
			case 17:
				isLoading = false;
				if (msg.arg1 == 1) {
					// A reply for page 0 replaces the list, so a refresh never shows stale rows.
					if (page == 0) {
						list_new.clear();
					}
					frag_search_listview.setRefreshing(false);
					list_new.addAll(JsonPara.getHis(result));
					// When even the combined list is empty, the list is hidden and all_lin is
					// shown in its place.
					if (list_new.size() > 0) {
						for (int i = 0; i < list_new.size(); i++) {
							Log.i("TEST", list_new.get(i).getContentTitle());
						}
						adapter.notifyDataSetChanged();
					} else {
						all_lin.setVisibility(View.VISIBLE);
						frag_search_listview.setVisibility(View.GONE);
					}
				} else {
					Log.i("TEST", "result-==-=->" + result);
					Log.i("TEST", "result-==-=->" + msg.arg2);
					frag_search_listview.setRefreshing(false);
					// Undoes the page++ from scrolling so the next scroll asks again for the
					// failed page; for example a failure on page 2 sets page back to 1 and the
					// retry requests 2.
					if (page > 0) {
						page--;
					}
					// Status 400 tells the user there is no content and to enter another keyword;
					// any other failure shows a busy-network message.
					if (msg.arg2 == 400) {
						MyUtils.ShowToast(SearchActivity.this, "无内容，请重新填写关键词");
					} else {
						MyUtils.ShowToast(SearchActivity.this, "网络繁忙，请稍后再试");
					}
				}
				break;

			default:
				break;
			}

		};
	};

	/**
	 * 调用搜索请求
	 * 
	 * @param wd
	 */
	public void getSearch(String wd) {
		// The keyword is URL-encoded, so "a b" becomes "&wd=a+b&pageidx=0" on the first page.
		String url = HttpUrls.SEARCH_URL + "&wd=" + URLEncoder.encode(wd)
				+ "&pageidx=" + page;
		isLoading = true;
		VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 17);
	}
	private int width;

	/**
	 * Sizes the image to the full screen width at a 2:1 ratio; a 1080-pixel-wide screen gives 1080
	 * by 540.
	 */
	public void params(ImageView image) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		android.view.ViewGroup.LayoutParams params_Image = image
				.getLayoutParams();
		params_Image.width = width;
		params_Image.height = width / 2;
		image.setLayoutParams(params_Image);
	}

	/**
	 * Lists history strings in adapter_searchhis rows, showing at most ten of them.
	 */
	class HistoryAdapter extends BaseAdapter {
		List<String> list;

		public HistoryAdapter(List<String> list) {
			this.list = list;
		}

		@Override
		public int getCount() {

			// Caps the row count, so 15 entries show only the first 10.
			return list.size() < 10 ? list.size() : 10;
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(SearchActivity.this).inflate(
						R.layout.adapter_searchhis, parent, false);
			}
			TextView tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			tv_name.setText(list.get(position));
			return convertView;
		}
	}

	/**
	 * Binds list_new entries to adapter_search rows: image, title, tag name and modified time.
	 */
	class SearchAdapter extends BaseAdapter {
		List<His_Zi_Bean> list;

		public SearchAdapter(List<His_Zi_Bean> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			Log.i("TEST", list.size() + "-------list.size");
			// Both branches give list.size(), so the count is simply the list length.
			return list.size() == 0 ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {

			return list.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Log.i("TEST", list.get(position) + "-------list.get{position}");
			if (convertView == null) {
				Log.i("TEST", convertView + "--------convertView");
				// Inflated without a parent, so the root's layout parameters from the XML are not
				// applied; params() below sets the image size in code.
				convertView = LayoutInflater.from(SearchActivity.this).inflate(
						R.layout.adapter_search, null);
			}
			SimpleDraweeView iv_pic = BaseViewHolder.get(convertView,
					R.id.iv_pic);
			TextView tv_content = BaseViewHolder.get(convertView,
					R.id.tv_content);
			TextView tv_time = BaseViewHolder.get(convertView, R.id.tv_time);

			TextView tv_adress = BaseViewHolder
					.get(convertView, R.id.tv_adress);
			LinearLayout ll_lin_sea = BaseViewHolder.get(convertView,
					R.id.shouye_lin_sea);
			params(iv_pic);
			// Items of type "image" use the first URL from their image array; every other type
			// uses the single title image URL.
			if (list.get(position).getContentType().equals("image")) {
				MyUtils.setImage(list.get(position).getTitleImagesUrl()[0], iv_pic);
			} else {
				MyUtils.setImage(list.get(position).getTitleImageUrl(), iv_pic);
			}
			// Same two schemes as the header in initView; in scheme "2" the background color is
			// then replaced by the drawable set just after it.
			if ("1".equals(states)) {
				tv_content.setTextColor(Color.parseColor("#373737"));
				tv_time.setTextColor(Color.parseColor("#5e5e5e"));
				tv_adress.setTextColor(Color.parseColor("#5e5e5e"));
				Drawable btnDrawable3 = getResources().getDrawable(
						R.drawable.solid_score);
				ll_lin_sea.setBackgroundDrawable(btnDrawable3);
			} else if ("2".equals(states)) {
				tv_content.setTextColor(Color.parseColor("#A0A0A0"));
				tv_time.setTextColor(Color.parseColor("#A0A0A0"));
				tv_adress.setTextColor(Color.parseColor("#A0A0A0"));
				ll_lin_sea.setBackgroundColor(Color.parseColor("#222222"));
				Drawable btnDrawable3 = getResources().getDrawable(
						R.drawable.solid_score_black);
				ll_lin_sea.setBackgroundDrawable(btnDrawable3);
			}

			// Text fields are set for every row whatever the scheme, so a recycled view never
			// keeps an earlier item's text.
			tv_content.setText(list.get(position).getContentTitle());// 内容标题
			tv_adress.setText(list.get(position).getContentTagName());// 地点
			tv_time.setText(list.get(position).getModifiedTime());// 时间
			return convertView;
		}
	}
}
