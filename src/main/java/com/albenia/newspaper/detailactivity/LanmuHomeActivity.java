/*
 * Shows one channel's news feed, chosen by the tagId extra, in a ListView under a darkened header
 * image, with pull-to-refresh, paging when the bottom is reached, and a subscribe toggle.
 * getZiXun, getAddDingYue and getQuxiaoDingYue send Volley requests whose replies come back to the
 * shared handler as messages 17, 18 and 19. Message 17 appends parsed items to zixun_datalist,
 * which the inner ChannelAdapter holds by reference and draws in several row layouts. page,
 * isLastItem and isLoading tie the scroll callbacks to fetching: onScroll marks the bottom,
 * onScrollStateChanged asks for the next page, and the message-17 reply clears isLoading. A
 * successful subscribe or unsubscribe calls onRefresh, which reloads page 0 to pick up the new
 * favorite state.
 */
package com.albenia.newspaper.detailactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.facebook.drawee.view.SimpleDraweeView;
import com.albenia.newspaper.R;
import com.albenia.newspaper.VideoNewsActivity;
import com.albenia.newspaper.app.BaseActivity;
import com.albenia.newspaper.app.MyApplication;
import com.albenia.newspaper.bean.Channel_Zixun_Datalist_bean;
import com.albenia.newspaper.bean.Channel_Zixun_bean;
import com.albenia.newspaper.util.BaseViewHolder;
import com.albenia.newspaper.util.HttpUrls;
import com.albenia.newspaper.util.JsonPara;
import com.albenia.newspaper.util.MyUtils;
import com.albenia.newspaper.util.SaveUtils;
import com.albenia.newspaper.util.VolleyUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * states and mQueue come from BaseActivity, not from this class. A states value of "1" gives white
 * backgrounds with black titles, and "2" gives black backgrounds with white titles.
 */
@SuppressWarnings("unused")
public class LanmuHomeActivity extends BaseActivity implements
		View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
		AbsListView.OnScrollListener {

	private LinearLayout iv_back;
	private ListView channel_lv_news;

	private ChannelAdapter adapter;
	private Channel_Zixun_bean channel_zixun_bean;

	private SimpleDraweeView pindao_iv;
	private TextView tv_pindao, tv_title;

	List<Channel_Zixun_Datalist_bean> datalist;
	/**
	 * This is the list the adapter draws, and ChannelAdapter keeps this same instance. Change it
	 * only in place (clear, addAll, add) and then call notifyDataSetChanged, or the adapter will
	 * not see the change.
	 */
	private List<Channel_Zixun_Datalist_bean> zixun_datalist = new ArrayList<Channel_Zixun_Datalist_bean>();
	/**
	 * Collects the ad bean parsed from each page reply. Only the page-0 ad is also inserted into
	 * zixun_datalist.
	 */
	private List<Channel_Zixun_Datalist_bean> ad_dataList = new ArrayList<Channel_Zixun_Datalist_bean>();

	/**
	 * Zero-based page index sent as pageidx. onRefresh sets it back to 0, and reaching the bottom
	 * adds 1.
	 */
	private int page = 0;
	private Boolean isFresh = true;// 是否需要刷新布局
	private SwipeRefreshLayout srl_channel;
	private TextView tv_display;
	private TextView tv_dingyu;
	private TextView tv_pindaodingyu;
	private int imageHeight;
	boolean isFirst = true;
	boolean isLastItem = false;// 判断是否为底部下拉刷新
	boolean isLoading = false;// 判断是否正在加载数据

	private RelativeLayout rel_top, re_com;
	private int headerHeight = 0;
	private LinearLayout lin_top;
	private TextView com_title;
	private LinearLayout top_com;
	private int Distance;
	/**
	 * Still at its default of false when passed to ChannelAdapter. The adapter's own Network field
	 * is then updated by isNetworkConnected.
	 */
	boolean Network;// 判断是否有网络
	/**
	 * Image preference from SaveUtils. "1" loads row images, "3" loads them only when the
	 * adapter's Network flag is set, and "2" hides them.
	 */
	private String iswifi;
	private String tagId;
	private String tagName;
	private String tagDisplay;
	/**
	 * Screen width in pixels, written by the adapter constructor, params and the message-17
	 * handler.
	 */
	private int width;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel_home);
		// The extras are read before initView because initView puts tagDisplay and tagName into
		// the header text views.
		tagId = getIntent().getStringExtra("tagId");
		tagName = getIntent().getStringExtra("tagName");
		tagDisplay = getIntent().getStringExtra("tagDisplay");
		initView();
		iswifi = SaveUtils.getIswifi(this);
		Log.i("TEST", "tagId-=-=>" + tagId);
		// Requests page 0. The list fills when the message-17 reply is handled.
		getZiXun(tagId);
		// Starts at 100dp, but onScrollStateChanged overwrites it with 150dp before comparing it.
		Distance = MyUtils.dip2px(this, 100);

	}

	public void initView() {
		re_com = (RelativeLayout) findViewById(R.id.re_com);// 顶部改色的布局
		com_title = (TextView) findViewById(R.id.tv_title);// 改色后的标题
		iv_back = (LinearLayout) findViewById(R.id.back);
		iv_back.setOnClickListener(this);
		top_com = (LinearLayout) findViewById(R.id.top_com);
		re_com.setVisibility(View.GONE);

		srl_channel = (SwipeRefreshLayout) findViewById(R.id.srl_channel);
		srl_channel.setOnRefreshListener(this);

		channel_lv_news = (ListView) findViewById(R.id.channel_lv_news);
		// Inflated with the ListView as parent so layout params resolve, without attaching it.
		// Once added as a header it takes list position 0, which shifts every click position by
		// one.
		View headerView = LayoutInflater.from(MyApplication.g_context).inflate(
				R.layout.ac_pindao_dingyu, channel_lv_news, false);
		channel_lv_news.addHeaderView(headerView);
		channel_lv_news.setOnScrollListener(this);

		pindao_iv = (SimpleDraweeView) headerView.findViewById(R.id.pindao_iv);

		// The 4x5 matrix leaves each channel's scale at 1 and adds -80 as the offset to red, green
		// and blue, darkening the header image. For example, a channel value of 200 becomes 120;
		// alpha is left unchanged.
		int brightness = -80;
		float main[] = new float[] { 1.0f, 0.0f, 0.0f, 0.0f, brightness, 0.0f,
				1.0f, 0.0f, 0.0f, brightness, 0.0f, 0.0f, 1.0f, 0.0f,
				brightness, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f };
		ColorMatrix matrix = new ColorMatrix();
		matrix.set(main);
		ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(matrix);
		pindao_iv.setColorFilter(cmcf);// 这里设置的颜色滤镜

		tv_pindao = (TextView) headerView.findViewById(R.id.tv_pindao);
		rel_top = (RelativeLayout) findViewById(R.id.rel_top);
		// Overwrites iv_back with the R.id.iv_back view. The click listener stays on the R.id.back
		// view found earlier, which onClick handles by finishing.
		iv_back = (LinearLayout) findViewById(R.id.iv_back);
		tv_title = (TextView) headerView.findViewById(R.id.tv_title);
		tv_display = (TextView) headerView.findViewById(R.id.tv_dis);
		tv_dingyu = (TextView) headerView.findViewById(R.id.tv_dingyu);
		tv_dingyu.setOnClickListener(this);

		tv_display.setText(tagDisplay);
		tv_title.setText(tagName);

		// Header background is white when states is "1" and black for any other value.
		if (states.equals("1")) {
			headerView.setBackgroundColor(Color.parseColor("#ffffff"));
		} else {
			headerView.setBackgroundColor(Color.parseColor("#000000"));
		}

		adapter = new ChannelAdapter(zixun_datalist, this, Network);
		channel_lv_news.setAdapter(adapter);
		channel_lv_news
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// ListView counts the header in click positions, so position 0 is the
						// header and data rows use index position - 1.
						if (position != 0) {
							// Routing by content type: "group" opens ZhuantiActivity, "ad" opens
							// IterActivity with the ad URL and title, "normal-ad" opens
							// VideoNewsActivity with max_id "guanggao", and anything else opens
							// VideoNewsActivity with just the content id.
							if ("group".equals(zixun_datalist.get(position - 1)
									.getContentType()))
							{
								startActivity(new Intent(
										LanmuHomeActivity.this,
										ZhuantiActivity.class)
										.putExtra(
												"contentid",
												zixun_datalist.get(position - 1)
														.getContentId()));
							} else if (zixun_datalist.get(position - 1)
									.getContentType().equals("ad")) {
								startActivity(new Intent(
										LanmuHomeActivity.this,
										IterActivity.class)
										.putExtra(
												"url",
												zixun_datalist.get(position - 1)
														.getAdUrl())
										.putExtra(
												"AdTitle",
												zixun_datalist.get(position - 1)
														.getAdTitle()));
							} else if (zixun_datalist.get(position - 1)
									.getContentType().equals("normal-ad")) {
								startActivity(new Intent(
										LanmuHomeActivity.this,
										VideoNewsActivity.class)
										.putExtra(
												"contentid",
												zixun_datalist.get(position - 1)
														.getContentId())
										.putExtra("max_id", "guanggao"));
							} else {
								startActivity(new Intent(
										LanmuHomeActivity.this,
										VideoNewsActivity.class)
										.putExtra(
												"contentid",
												zixun_datalist.get(position - 1)
														.getContentId()));
							}
						}
					}
				});
	}

	@Override
	public void onRefresh() {
		// Resets paging and empties the list before refetching.
		page = 0;
		zixun_datalist.clear();
		// Notifying straight after clear makes the ListView drop its rows before the new reply
		// arrives.
		adapter.notifyDataSetChanged();
		getZiXun(tagId);

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// scrollState 0 is SCROLL_STATE_IDLE. The next page is requested only when the list has
		// come to rest at the bottom and no request is in flight. isLoading stays true until
		// message 17 clears it, so repeated idle events do not fetch the same page twice.
		if (isLastItem && scrollState == 0 && !isLoading) {
			page = page + 1;// 加载下一页内容
			isLoading = true;
			getZiXun(tagId);
			isLastItem = false;
		}

		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			Distance = MyUtils.dip2px(this, 150);
			// Past the threshold, the title background is set to a colour with alpha 0, so it
			// becomes fully transparent. Below the threshold nothing changes.
			if (getScrollY() > Distance) {
				com_title.setBackgroundColor(Color.argb(0, 227, 29, 26));
			} else if (getScrollY() < Distance) {
			}
			break;
		}

	}

	/**
	 * Estimates scroll distance from the first visible child, counting every row above it as the
	 * same height. For example, first visible position 3, child height 200 and top -50 give 50 +
	 * 600 = 650. It returns 0 when no child is laid out.
	 */
	public int getScrollY() {
		int top = 0;
		View c = channel_lv_news.getChildAt(0); // 这是 得到 第一 个可见列表项目
		if (c != null) {
			int firstVisiblePosition = channel_lv_news.getFirstVisiblePosition();
			top = c.getTop();// 可见item的顶部距离列表顶部，如果有一部分已经被卷进去了 就是负值
			Log.i("TEST", -top + firstVisiblePosition * c.getHeight()
					+ "---------------top + firstVisiblePosition * c.getHeight()");
			return -top + firstVisiblePosition * c.getHeight();
		}
		return 0;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// The total includes the header. For example, first 8 plus visible 5 equal total 13, so
		// the last row is on screen. The flag is only ever set here; onScrollStateChanged resets
		// it.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount > 0) {
			isLastItem = true;
		}

	}

	/**
	 * Draws zixun_datalist by reference, so its row positions match list indexes. Header offsets
	 * are handled by ListView, not here.
	 */
	class ChannelAdapter extends BaseAdapter {
		Context context;
		final int TYPE_1 = 0;
		final int TYPE_2 = 1;
		final int TYPE_3 = 2;
		final int TYPE_4 = 3;

		List<Channel_Zixun_Datalist_bean> list;
		private boolean Network;

		public ChannelAdapter(List<Channel_Zixun_Datalist_bean> list,
				Activity context, boolean Network) {
			this.context = context;
			this.list = list;
			this.Network = Network;

			DisplayMetrics dm = new DisplayMetrics();
			context.getWindowManager().getDefaultDisplay().getMetrics(dm);
			// The adapter is built in initView, so the screen width is known before any reply is
			// handled.
			LanmuHomeActivity.this.width = dm.widthPixels;
			Log.d("111", list.size()+"---");
		}

		/**
		 * Position 0 is always TYPE_1. For any later position the list has at least two entries,
		 * so list.get(1) is in range. If entry 1 is "normal-ad", then p = position - 2 and p % 4
		 * of 0 or 1 gives TYPE_2: positions 2 and 3 are TYPE_2, 4 and 5 are TYPE_3, 6 is TYPE_2
		 * again. Position 1 gives -1 % 4 = -1 in Java, so it is TYPE_3.
		 */
		@Override
		public int getItemViewType(int position) {
			int p = position;
			if (p == 0) {
				return TYPE_1;
			} else {
				if (list.get(1).getContentType().equals("normal-ad")) {
					p = p - 2;
					if (p % 4 == 0 || p % 4 == 1) {
						return TYPE_2;
					} else {
						return TYPE_3;
					}
				} else {
					if (!list.get(1).getContentType().equals("normal-ad")) {
						// Without the ad at index 1 the cycle shifts by one. Positions 1 and 2 are
						// TYPE_2, 3 and 4 are TYPE_3, and 5 is TYPE_2 again.
						p = p - 1;
						if (p % 4 == 0 || p % 4 == 1) {
							return TYPE_2;
						} else {
							return TYPE_3;
						}
					}
					return TYPE_4;
				}

			}
		}

		/**
		 * Returns true only when the active network is Wi-Fi. As a side effect it stamps every
		 * bean with the result through setNetwork. Network keeps whatever the last setNetwork call
		 * returned, and stays unchanged when the list is empty.
		 */
		public boolean isNetworkConnected(Context context) {
			if (context != null) {
				ConnectivityManager cm = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = cm.getActiveNetworkInfo();
				if (info != null
						&& info.getType() == ConnectivityManager.TYPE_WIFI) {

					for (int i = 0; i < list.size(); i++) {
						Network = list.get(i).setNetwork(true);
					}

					Log.i("TEST", Network + "----truenetwork" + "------"
							+ list.size());

					return true;

				}
			}

			for (int i = 0; i < list.size(); i++) {
				Network = list.get(i).setNetwork(false);
			}
			Log.i("TEST", Network + "----falsenetwork");
			return false;
		}

		@Override
		public int getViewTypeCount() {
			// Must cover every value getItemViewType can return (0 to 3), so ListView hands
			// getView a recycled view of the same type.
			return 4;
		}

		@Override
		public int getCount() {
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
			// Each case inflates its own layout only when no recycled view is given.
			// BaseViewHolder.get then looks up the child views on that view.
			int type = getItemViewType(position);
			switch (type) {
			case TYPE_1:
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(
							R.layout.home_shouye_list, null);
					
				}
				SimpleDraweeView iv_pic2 = BaseViewHolder.get(convertView,
						R.id.iv_pic);
				TextView tv_content2 = BaseViewHolder.get(convertView,
						R.id.tv_content);
				TextView tv_adress2 = BaseViewHolder.get(convertView,
						R.id.tv_adress);
				TextView tv_time2 = BaseViewHolder.get(convertView,
						R.id.tv_time);

				LinearLayout shouye_lin2 = BaseViewHolder.get(convertView,
						R.id.ll_lin5);
				LinearLayout shouye_lin_bj2 = BaseViewHolder.get(convertView,
						R.id.shouye_lin);

				// Re-read on every bind, so a changed image preference takes effect on the next
				// row drawn.
				LanmuHomeActivity.this.iswifi = SaveUtils.getIswifi(context);
				isNetworkConnected(context);

				// && binds tighter than ||, so "1" loads the image whatever Network is, while "3"
				// loads it only when Network is true.
				if (LanmuHomeActivity.this.iswifi.equals("1")
						|| LanmuHomeActivity.this.iswifi.equals("3")
						&& Network) {
					if (list.get(position).getTitleImageUrl() != null) {
						MyUtils.setImage(list.get(position).getTitleImageUrl(),
								iv_pic2);
					} else {
						// Falls back to the first entry of the image array when the bean has no
						// single title image URL.
						MyUtils.setImage(list.get(position)
								.getTitleImagesUrl()[0], iv_pic2);
					}
				}
				if (LanmuHomeActivity.this.iswifi.equals("2")) {
					iv_pic2.setVisibility(View.GONE);
				}
				tv_content2.setText(list.get(position).getContentTitle());
				tv_adress2.setText(list.get(position).getContentTagName());
				tv_time2.setText(list.get(position).getContentPublishTime());

				// Only "1" and "2" restyle the row. For any other states value the row keeps its
				// inflated or recycled colours.
				if ("1".equals(states)) {
					tv_content2.setTextColor(Color.parseColor("#000000"));
					shouye_lin2.setBackgroundColor(Color.parseColor("#ffffff"));

					Resources resources2 = context.getResources();
					Drawable btnDrawable2 = resources2.getDrawable(R.drawable.solid_score);
					shouye_lin_bj2.setBackgroundDrawable(btnDrawable2);

				} else if ("2".equals(states)) {
					tv_content2.setTextColor(Color.parseColor("#ffffff"));
					shouye_lin2.setBackgroundColor(Color.parseColor("#000000"));
					shouye_lin_bj2.setBackgroundColor(Color.parseColor("#000000"));
				}
				Log.i("TEST",list.get(position).getContentTitle()+"-----------4");

				break;
			case TYPE_2:
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(
							R.layout.home_shouye_item, null);
				}
				SimpleDraweeView iv_pic3 = BaseViewHolder.get(convertView,
						R.id.iv_pic);
				TextView tv_content3 = BaseViewHolder.get(convertView,
						R.id.tv_content);
				TextView tv_adress3 = BaseViewHolder.get(convertView,
						R.id.tv_adress);
				TextView tv_time3 = BaseViewHolder.get(convertView,
						R.id.tv_time);

				LinearLayout shouye_lin4 = BaseViewHolder.get(convertView,
						R.id.ll_lin5);
				LinearLayout shouye_lin_bj4 = BaseViewHolder.get(convertView,
						R.id.shouye_lin);

				LanmuHomeActivity.this.iswifi = SaveUtils.getIswifi(context);
				isNetworkConnected(context);

				if (LanmuHomeActivity.this.iswifi.equals("1")
						|| LanmuHomeActivity.this.iswifi.equals("3")
						&& Network) {
					if (list.get(position).getTitleImageUrl() != null) {
						MyUtils.setImage(list.get(position).getTitleImageUrl(),
								iv_pic3);
					} else {
						MyUtils.setImage(list.get(position)
								.getTitleImagesUrl()[0], iv_pic3);
					}
				}
				if (LanmuHomeActivity.this.iswifi.equals("2")) {
					iv_pic3.setVisibility(View.GONE);
				}
				tv_content3.setText(list.get(position).getContentTitle());
				tv_adress3.setText(list.get(position).getContentTagName());
				tv_time3.setText(list.get(position).getContentPublishTime());

				if ("1".equals(states)) {
					tv_content3.setTextColor(Color.parseColor("#000000"));

				} else if ("2".equals(states)) {
					tv_content3.setTextColor(Color.parseColor("#ffffff"));
					shouye_lin4.setBackgroundColor(Color.parseColor("#000000"));
					shouye_lin_bj4.setBackgroundColor(Color.parseColor("#000000"));

				}
				Log.i("TEST",list.get(position).getContentTitle()+"-----------4");

				break;

			case TYPE_3:
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(
							R.layout.home_shouye_list, null);
				}
				SimpleDraweeView iv_pic33 = BaseViewHolder.get(convertView,
						R.id.iv_pic);
				TextView tv_content33 = BaseViewHolder.get(convertView,
						R.id.tv_content);
				TextView tv_adress33 = BaseViewHolder.get(convertView,
						R.id.tv_adress);
				TextView tv_time33 = BaseViewHolder.get(convertView,
						R.id.tv_time);

				LinearLayout shouye_lin33 = BaseViewHolder.get(convertView,
						R.id.ll_lin5);
				LinearLayout shouye_lin_bj33 = BaseViewHolder.get(convertView,
						R.id.shouye_lin);
				RelativeLayout ad_rel = BaseViewHolder.get(convertView,
						R.id.ad_rel);
				LinearLayout ad_rel0 = BaseViewHolder.get(convertView,
						R.id.ad_rel0);

				LanmuHomeActivity.this.iswifi = SaveUtils.getIswifi(context);
				isNetworkConnected(context);

				if (LanmuHomeActivity.this.iswifi.equals("1")
						|| LanmuHomeActivity.this.iswifi.equals("3")
						&& Network) {

					if (list.get(position).getTitleImageUrl() != null) {
						MyUtils.setImage(list.get(position).getTitleImageUrl(),
								iv_pic33);
					} else {
						MyUtils.setImage(list.get(position)
								.getTitleImagesUrl()[0], iv_pic33);
					}
				}
				// Ad rows in this layout show only the image: the title and both ad_rel blocks are
				// hidden. Other rows make them visible again, because recycled views may carry the
				// hidden state.
				if (list.get(position).getContentType().equals("ad")
						|| list.get(position).getContentType()
								.equals("normal-ad")) {
					tv_content33.setVisibility(View.GONE);
					ad_rel.setVisibility(View.GONE);
					ad_rel0.setVisibility(View.GONE);
				} else {
					tv_content33.setVisibility(View.VISIBLE);
					ad_rel.setVisibility(View.VISIBLE);
					ad_rel0.setVisibility(View.VISIBLE);
				}

				if (LanmuHomeActivity.this.iswifi.equals("2")) {
					iv_pic33.setVisibility(View.GONE);
				}
				tv_content33.setText(list.get(position).getContentTitle());
				tv_adress33.setText(list.get(position).getContentTagName());
				tv_time33.setText(list.get(position).getContentPublishTime());

				if ("1".equals(states)) {
					tv_content33.setTextColor(Color.parseColor("#000000"));
					shouye_lin33.setBackgroundColor(Color.parseColor("#ffffff"));
					
					Resources resources2 = context.getResources();
					Drawable btnDrawable2 = resources2.getDrawable(R.drawable.solid_score);
					shouye_lin_bj33.setBackgroundDrawable(btnDrawable2);
					
				} else if ("2".equals(states)) {
					tv_content33.setTextColor(Color.parseColor("#ffffff"));
					shouye_lin33.setBackgroundColor(Color.parseColor("#000000"));
					shouye_lin_bj33.setBackgroundColor(Color.parseColor("#000000"));
				}
				Log.i("TEST",list.get(position).getContentTitle()+"-----------4");
				
				break;

			case TYPE_4:
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(
							R.layout.adapter_shouye_1, null);
				}

				SimpleDraweeView iv_pic = BaseViewHolder.get(convertView,
						R.id.iv_pic);
				LinearLayout layout = BaseViewHolder.get(convertView,
						R.id.lin_adapter); // 图片布局
				LanmuHomeActivity.this.iswifi = SaveUtils.getIswifi(context);
				isNetworkConnected(context);

				// The TYPE_4 layout shows only the title image, always loaded regardless of
				// iswifi.
				MyUtils.setImage(list.get(position).getTitleImageUrl(), iv_pic);

				break;

			}
			return convertView;
		}

		/**
		 * Sizes an image to the full screen width at a 2:1 ratio. For example, a 1080px screen
		 * gives 1080 x 540.
		 */
		public void params(ImageView image) {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			LanmuHomeActivity.this.width = dm.widthPixels;
			ViewGroup.LayoutParams params_Image = image.getLayoutParams();
			params_Image.width = LanmuHomeActivity.this.width;
			params_Image.height = LanmuHomeActivity.this.width / 2;
			image.setLayoutParams(params_Image);

		}

	}

	@Override
	public void onClick(View v) {
		// The subscribe button toggles on the IsFavorite value from the last message-17 reply.
		// "true" sends the unsubscribe request; otherwise, with no stored user id it opens
		// LoginActivity, and with one it sends the subscribe request.
		switch (v.getId()) {
		case R.id.tv_dingyu:
			if (channel_zixun_bean != null
					&& channel_zixun_bean.getIsFavorite() != null
					&& channel_zixun_bean.getIsFavorite().equals("true")) {
				getQuxiaoDingYue();
			} else {
				// 未登录时跳转登录页
				if (!MyUtils.HasString(SaveUtils.getUserId(this))) {
					Intent intent = new Intent();
					intent.setClass(this, LoginActivity.class);
					startActivity(intent);
				} else {
					getAddDingYue();
				}
			}
			break;
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// For all three message codes, obj carries the reply body as a String, and arg1 == 1
			// marks success.
			final String result = (String) msg.obj;
			switch (msg.what) {
			case 17:
				// Clearing isLoading here lets onScrollStateChanged request another page, whether
				// this reply succeeded or failed.
				isLoading = false;
				srl_channel.setRefreshing(false);
				if (msg.arg1 == 1) {
					srl_channel.setRefreshing(false);
					Log.i("TEST", "频道result-==-=->" + result);
					channel_zixun_bean = JsonPara.getChannelZiXun(result);
					JSONObject object;
					try {
						object = new JSONObject(result);
						// org.json's get throws JSONException when the key is absent, so a reply
						// without IsFavorite skips to the catch. channel_zixun_bean then keeps
						// whatever JsonPara parsed.
						if (object.get("IsFavorite") != null) {
							String IsFavorite = object.get("IsFavorite")
									.toString();
							Log.i("TEST", IsFavorite + "-------------IsFavorite");
							channel_zixun_bean.setIsFavorite(IsFavorite);
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					// 计算屏幕宽度
					DisplayMetrics dm = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(dm);
					width = dm.widthPixels;

					MyUtils.setImage(channel_zixun_bean.getTagImageUrl(),
							pindao_iv);
					// Appends rather than replaces, so later pages accumulate. onRefresh clears
					// the list first when starting over.
					zixun_datalist.addAll(JsonPara.getChannelZiXun1(result));
					adapter.notifyDataSetChanged();

					// 判断是否有广告位，将广告位添加为第二条
					try {
						// Ad fields are read with optString, so missing fields become empty
						// strings. Only a missing "Ad" object aborts this block.
						JSONObject adjson = new JSONObject(result)
								.getJSONObject("Ad");
						String imageUrl = adjson.optString("TitleImageUrl");
						String type = adjson.optString("ContentType");
						String adurl = adjson.optString(("AdUrl"));
						String adtitle = adjson.optString("AdTitle");
						String cls = adjson.optString("Class");

						// 广告位添加进集合
						Channel_Zixun_Datalist_bean ad_bean = new Channel_Zixun_Datalist_bean();
						ad_bean.setTitleImageUrl(imageUrl);
						ad_bean.setContentType(type);// contentType
						ad_bean.setMyClass(cls);// Class
						ad_bean.setAdUrl(adurl);// adurl
						ad_bean.setAdTitle(adtitle);// adtitle
						ad_dataList.add(ad_bean);

						// The first page's ad goes in at index 1 (0 on an empty list), right after the first item, which is the
						// index getItemViewType checks for "normal-ad"; a later page's ad is not listed. If the reply has no "Ad"
						// object, getJSONObject throws and no ad row is added for this page.
						if (page == 0) {
							zixun_datalist.add(Math.min(1, zixun_datalist.size()), ad_bean);
						}
						adapter.notifyDataSetChanged();
					} catch (JSONException e) {
						e.printStackTrace();
					}

					// The button label follows IsFavorite: "取消订阅" when it is "true" and " + 订阅"
					// otherwise. The colour and border are the same in both cases.
					if (channel_zixun_bean.getIsFavorite() != null
							&& channel_zixun_bean.getIsFavorite().equals("true")) {
						tv_dingyu.setText("取消订阅");
						tv_dingyu.setTextColor(Color.parseColor("#ffffff"));
						tv_dingyu
								.setBackgroundResource(R.drawable.dingyue_border);
					} else {
						tv_dingyu.setText(" + 订阅");
						tv_dingyu.setTextColor(Color.parseColor("#ffffff"));
						tv_dingyu
								.setBackgroundResource(R.drawable.dingyue_border);
					}

				} else {
					Log.i("TEST", "result-==-=->" + result);
					Log.i("TEST", "result-==-=->" + msg.arg2);
					// Status 400 and other failures show the same toast.
					if (msg.arg2 == 400) {
						MyUtils.ShowToast(LanmuHomeActivity.this, "网络繁忙，请稍后再试");
					} else {
						MyUtils.ShowToast(LanmuHomeActivity.this, "网络繁忙，请稍后再试");
					}
				}

				break;

			// Reply to getAddDingYue. On success the button flips to the unsubscribe label before
			// the refresh confirms it.
			case 18:
				if (msg.arg1 == 1) {
					Log.i("TEST", "添加订阅返回-==-=->" + result);
					tv_dingyu.setText("取消订阅");
					tv_dingyu.setTextColor(Color.parseColor("#ffffff"));
					tv_dingyu.setBackgroundResource(R.drawable.dingyue_border);
					// Refreshes the channel, whose message-17 reply updates IsFavorite in
					// channel_zixun_bean.
					onRefresh();

				} else {
					Log.i("TEST", "result-==-=->" + result);
					Log.i("TEST", "result-==-=->" + msg.arg2);
					if (msg.arg2 == 400) {
						MyUtils.ShowToast(LanmuHomeActivity.this, "网络繁忙，请稍后再试");
					} else {
						MyUtils.ShowToast(LanmuHomeActivity.this, "网络繁忙，请稍后再试");
					}
				}

				break;
			// Reply to getQuxiaoDingYue. On success the button flips back to the subscribe label,
			// then onRefresh reloads page 0 and IsFavorite.
			case 19:
				if (msg.arg1 == 1) {
					Log.i("TEST", "取消订阅返回-==-=->" + result);
					tv_dingyu.setText(" + 订阅");
					tv_dingyu.setTextColor(Color.parseColor("#ffffff"));
					tv_dingyu.setBackgroundResource(R.drawable.dingyue_border);
					onRefresh();
				} else {
					Log.i("TEST", "result-==-=->" + result);
					Log.i("TEST", "result-==-=->" + msg.arg2);
					if (msg.arg2 == 400) {
						MyUtils.ShowToast(LanmuHomeActivity.this, "网络繁忙，请稍后再试");
					} else {
						MyUtils.ShowToast(LanmuHomeActivity.this, "网络繁忙，请稍后再试");
					}
				}
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void getZiXun(String tagId) {
		// Builds the query from the channel tagId, the current page and the stored token. Callers
		// must set page before calling.
		String url = HttpUrls.NEW_ZIXUN_URL + "&tagid=" + tagId + "&pageidx="
				+ page + "&LoginId=" + SaveUtils.getToken(this);
		Log.i("TEST", HttpUrls.NEW_ZIXUN_URL + "&tagid=" + tagId + "&pageidx="
				+ page + "----------getzixun");
		// Uses the inherited mQueue. The reply reaches handler as message 17.
		VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 17);
	}

	/** 添加订阅 */
	public void getAddDingYue() {
		// Takes the application's request queue into mQueue before posting. getQuxiaoDingYue posts
		// on mQueue as it already stands.
		mQueue = MyApplication.getInstance().getRequestQueue();
		JSONObject json = new JSONObject();
		try {
			json.put("UserId", SaveUtils.getUserId(this));
			json.put("LoginId", SaveUtils.getToken(this));
			// UserId, LoginId and TagId form the request body. The same three fields are sent to
			// unsubscribe.
			json.put("TagId", tagId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyUtils.SendHttp_Post(Request.Method.POST, HttpUrls.NEW_PINDAO_DINGYU, json, mQueue,
				handler, 18);
		System.out.println("添加订阅的---->" + tagId);
	}

	/** 取消订阅 */
	public void getQuxiaoDingYue() {
		JSONObject json = new JSONObject();
		try {
			json.put("UserId", SaveUtils.getUserId(this));
			json.put("LoginId", SaveUtils.getToken(this));
			json.put("TagId", tagId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Posts to the unsubscribe endpoint. The reply reaches handler as message 19.
		VolleyUtils.SendHttp_Post(Request.Method.POST, HttpUrls.NEW_PINDAO_QUXIAO_LANMU, json,
				mQueue, handler, 19);
		System.out.println("添加订阅的---->" + tagId);
	}

}
