/*
 * Shows a paged feed of topic posts and ad entries for one tag, taken from the "tagId" intent
 * extra, under a header that describes the tag and carries a subscribe toggle. onCreate builds the
 * views and wires the listeners, then requests page 0. Pull-down reloads page 0 and pull-up
 * requests the next page. Every network reply arrives in the shared handler, keyed by what codes
 * 17 to 21. The handler fills teasing_all_bean and teasing_datalist, which TeasingAdapter renders.
 * Like requests read the TopicId and p_position fields, so a row tap must set them before the
 * request is sent.
 */
package com.albenia.newspaper;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.baidu.mobstat.StatService;
import com.baidu.mtjstatsdk.StatSDKService;
import com.facebook.drawee.view.SimpleDraweeView;
import com.albenia.newspaper.app.BaseActivity;
import com.albenia.newspaper.app.MyApplication;
import com.albenia.newspaper.bean.Teasing_All_bean;
import com.albenia.newspaper.bean.Teasing_DataList_bean;
import com.albenia.newspaper.detailactivity.HuatixqActivity;
import com.albenia.newspaper.detailactivity.IterActivity;
import com.albenia.newspaper.detailactivity.LoginActivity;
import com.albenia.newspaper.detailactivity.NewsBrokeActivity;
import com.albenia.newspaper.detailactivity.TeasingNewsActivity;
import com.albenia.newspaper.freshView.PullToRefreshBase;
import com.albenia.newspaper.freshView.PullToRefreshObserScrollView;
import com.albenia.newspaper.selfview.MyGridView;
import com.albenia.newspaper.selfview.MyListView;
import com.albenia.newspaper.util.HttpUrls;
import com.albenia.newspaper.util.JsonPara;
import com.albenia.newspaper.util.MyUtils;
import com.albenia.newspaper.util.SaveUtils;
import com.albenia.newspaper.util.VolleyUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 吐槽
 *
 */
public class TeasingActivity extends BaseActivity implements View.OnClickListener{

	private MyListView teasing_listview;
	private Teasing_All_bean teasing_all_bean;
	/**
	 * Backing list that TeasingAdapter holds by reference. The handler clears or appends to this
	 * same object and then calls notifyDataSetChanged; assigning a new list here would leave the
	 * adapter on the old one.
	 */
	private List<Teasing_DataList_bean> teasing_datalist = new ArrayList<Teasing_DataList_bean>();
	private PullToRefreshObserScrollView scroll_view;
	private String iswifi;
	private TeasingAdapter adapter;
	/**
	 * Sent as pageidx: 0 on first load and on pull-down, and incremented by one on each pull-up.
	 */
	private int page = 0;
	private Button bu_Teasing;
	private TextView tv_title,tv_read,tv_TagName,tv_TagDisplay;
	private SimpleDraweeView iv_bg,iv_top;
	private LinearLayout iv_back;
	private RelativeLayout rel_top;
	private String tagId;
	/**
	 * Id sent by the like and unlike requests. A like tap sets it, and a fresh page load also
	 * overwrites it.
	 */
	private String TopicId;
	private int Distance;
	/**
	 * Row index whose isZan flag the like reply (what 20 or 21) flips. It is taken from the tag
	 * stored on that row's like icon.
	 */
	int p_position;
	/**
	 * True makes the list reply redraw the header and replace the list; false makes it append the
	 * page.
	 */
	private Boolean isFresh=true;
	private String pageName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teasing);
		tagId = getIntent().getStringExtra("tagId");
		iswifi = SaveUtils.getIswifi(this);
		initView();
		setlisten();
		// Runs after initView because the reply handler writes into the views and the adapter
		// created there.
		getTeasing();
	}
	public void initView(){
		// Shown here and dismissed in the what 17 branch of the handler once the first list reply
		// arrives.
		progressDialog.show();
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_read = (TextView) findViewById(R.id.tv_read);
		tv_read.setOnClickListener(this);
		iv_back = (LinearLayout) findViewById(R.id.iv_back);

		tv_TagName = (TextView) findViewById(R.id.tv_TagName);
		tv_TagDisplay = (TextView) findViewById(R.id.tv_TagDisplay);
		iv_bg = (SimpleDraweeView) findViewById(R.id.iv_bg);
		iv_top = (SimpleDraweeView) findViewById(R.id.iv_top);
		rel_top = (RelativeLayout) findViewById(R.id.rel_top);
		bu_Teasing = (Button) findViewById(R.id.bu_Teasing);

		scroll_view = (PullToRefreshObserScrollView) findViewById(R.id.scroll_view);
		teasing_listview = (MyListView) findViewById(R.id.teasing_listview);
		teasing_listview.setFocusable(false);
		teasing_listview.setDivider(null);
		// The adapter and the activity share teasing_datalist, so later changes need only a
		// notifyDataSetChanged.
		adapter = new TeasingAdapter(teasing_datalist);
		teasing_listview.setAdapter(adapter);
		teasing_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Ad rows open IterActivity with the ad URL and title; any other content type
				// opens the topic detail screen by TopicId.
				if("ad".equals(teasing_datalist.get(position).getContentType())){
					startActivity(new Intent(TeasingActivity.this, IterActivity.class).putExtra("url", teasing_datalist.get(position).getAdUrl())
							.putExtra("AdTitle", teasing_datalist.get(position).getAdTitle()));
				}else{
					Intent intent=new Intent();
					intent.setClass(TeasingActivity.this, HuatixqActivity.class);
					intent.putExtra("TopicId",teasing_datalist.get(position).getTopicId());
					startActivity(intent);
				}
			}
		});
		scroll_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// Pull-down starts again from page 0 and sets isFresh so the reply replaces the
				// list and header.
				page = 0;
				isFresh=true;
				getTeasing();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// page is incremented before the request and never lowered. If page 2 comes back
				// empty, the next pull-up sends pageidx=3.
				page++;
				isFresh=false;
				getTeasing();
			}
		});
		ScrollView scroll_pianyi = scroll_view.getRefreshableView();
		// 滚动超过150dp时标题栏显示标签名
		scroll_pianyi.setOnTouchListener(new View.OnTouchListener() {
			private int First_ScrollY_Move;
			private int ScrollY_Move;
			private int Cha;
			boolean isFirst = true;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_MOVE:

						// Reads the ScrollView's current vertical offset on every move event.
						ScrollY_Move = v.getScrollY();
						Distance = MyUtils.dip2px(TeasingActivity.this, 150);

						// Past the 150dp threshold the title shows the tag name, below it the
						// title is cleared, and at exactly the threshold it is left as is.
						if (ScrollY_Move > Distance) {
							tv_title.setText(teasing_all_bean.getTagName());
						} else if(ScrollY_Move < Distance){
							tv_title.setText("");
						}
						break;
				}
				// Returning false leaves the event unconsumed, so the ScrollView still scrolls and
				// pull-to-refresh still works.
				return false;
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		// Captured once per resume, so onPause ends the statistics page under the same name it
		// started with, even if scrolling changed the title in between.
		pageName = tv_title.getText().toString();
		StatSDKService.onPageStart(this, pageName, "YOUR_BAIDU_APP_KEY");
		StatService.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatSDKService.onPageEnd(this, pageName, "YOUR_BAIDU_APP_KEY");
		StatService.onPause(this);
	}
	public void setlisten(){
		iv_back.setOnClickListener(this);
		bu_Teasing.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.bu_Teasing:
				// Users without a stored user id go to login instead of the posting screen.
				if(!MyUtils.HasString(SaveUtils.getUserId(this))){
					startActivity(new Intent(this, LoginActivity.class));
				}else{
					Intent intent=new Intent();
					intent.setClass(TeasingActivity.this, NewsBrokeActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_read:
				// The subscribe button does nothing until the first list reply has filled
				// teasing_all_bean.
				if(teasing_all_bean == null){
					break;
				}
				// The exact string "false" means not subscribed and sends a subscribe request; any
				// other value sends the unsubscribe request.
				if(teasing_all_bean.getIsFavorite().equals("false")){
					getAddDingYue();
				}else {
					getQuxiaoDingYue();
				}
				break;
		}
	}

	/**
	 * 获取吐槽的接口
	 */
	public void getTeasing(){
		// For example, tagId "12" and page 1 append "&tagid=12&pageidx=1" to the base URL.
		String url =HttpUrls.TEASING_URL + "&tagid="+tagId+"&pageidx="+page;
		Log.i("TEST", "tagid-=->" + tagId);
		// The reply comes back to the handler as what 17.
		VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 17);
	}

	/**
	 * 添加订阅的接口
	 */
	public void getAddDingYue(){
		// Takes the request queue from MyApplication here; the other request methods use the
		// inherited mQueue as it stands.
		mQueue = MyApplication.getInstance().getRequestQueue();
		JSONObject json = new JSONObject();
		try {
			json.put("UserId", SaveUtils.getUserId(this));
			json.put("LoginId", SaveUtils.getToken(this));
			json.put("TagId", tagId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		StatService.onEvent(this, "dingyue0001", "添加订阅", 1);
		VolleyUtils.SendHttp_Post(Request.Method.POST, HttpUrls.COLLECT_URL, json, mQueue,handler, 18);
	}
	/**
	 * 取消订阅的接口
	 */
	public void getQuxiaoDingYue(){
		StatService.onEvent(this, "dingyue0001", "移除订阅", 1);
		// Unsubscribing sends the same fields as the subscribe body, but as query parameters on a
		// DELETE to the same endpoint.
		String url =HttpUrls.COLLECT_URL+"&UserId="+SaveUtils.getUserId(this)+"&LoginId="+SaveUtils.getToken(this)+"&TagId="+tagId;
		VolleyUtils.SendHttp_Get(Request.Method.DELETE, url, mQueue, handler, 19);
	}
	/**
	 * 添加吐槽赞的接口
	 */
	public void getDianZanTopic(){
		JSONObject json = new JSONObject();
		try {
			json.put("UserId", SaveUtils.getUserId(this));
			json.put("LoginId", SaveUtils.getToken(this));
			json.put("type", "TopicComment");
			json.put("id", TopicId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The body uses type "TopicComment" and the TopicId last set by a like tap; the reply
		// arrives as what 20.
		VolleyUtils.SendHttp_Post(Request.Method.POST, HttpUrls.ZAN_URL, json, mQueue, handler, 20);
	}

	/**
	 * 取消吐槽赞的接口
	 */
	public void getDeteleZanTopic(){

		String url =HttpUrls.ZAN_URL+"&UserId="+SaveUtils.getUserId(this)+"&LoginId="+SaveUtils.getToken(this)+"&type=TopicComment&id="+TopicId;
		// The mirror of the like request, sent as a DELETE with query parameters; the reply
		// arrives as what 21.
		VolleyUtils.SendHttp_Get(Request.Method.DELETE, url, mQueue, handler, 21);
	}

	/**
	 * 吐槽适配器
	 *
	 */
	public class TeasingAdapter extends BaseAdapter{
		private TeasingItemAdapter tadapter;
		private List<Teasing_DataList_bean> list;
		/**
		 * Row view types returned by getItemViewType. Each must lie below getViewTypeCount (2).
		 */
		final int TYPE_1 = 0;
		final int TYPE_2 = 1;

		public TeasingAdapter(List<Teasing_DataList_bean> list) {
			this.list = list;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getCount() {
			// Both branches of the ternary yield list.size().
			return list.size() ==0 ? 0 :list.size();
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
		public int getItemViewType(int position) {
			// Only content type "topic" gets the post layout; every other type, ads included, gets
			// the ad layout.
			return "topic".equals(list.get(position).getContentType()) ? TYPE_1: TYPE_2;
		}


		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new view is inflated on every call and the recycled convertView is ignored, so
			// listeners from an earlier row never stay attached.
			int type = getItemViewType(position);
			switch (type) {
				case TYPE_1:
					convertView = LayoutInflater.from(TeasingActivity.this).inflate(R.layout.item_teasing_news, null);
					break;
				case TYPE_2:
					convertView = LayoutInflater.from(TeasingActivity.this).inflate(R.layout.adapter_near, null);
					break;
			}
			switch (type) {
				case TYPE_1:
					TextView tv_UserNeekName = (TextView) convertView.findViewById(R.id.tv_UserNeekName);//人名
					TextView tv_ShowTime = (TextView) convertView.findViewById(R.id.tv_ShowTime);//时间
					TextView tv_ShowText = (TextView) convertView.findViewById(R.id.tv_ShowText);//文字
					TextView tv_ReCount = (TextView) convertView.findViewById(R.id.tv_ReCount);// 评论数
					TextView tv_ZanCount = (TextView) convertView.findViewById(R.id.tv_ZanCount);// 赞数
					TextView tv_ShareCount = (TextView) convertView.findViewById(R.id.tv_ShareCount);// 分享
					TextView tv_wv=(TextView) convertView.findViewById(R.id.tv_wv);
					final ImageView iv_zan = (ImageView) convertView.findViewById(R.id.iv_zan);
					ImageView iv_share = (ImageView) convertView.findViewById(R.id.iv_share);
					SimpleDraweeView iv_HeadImageUrl = (SimpleDraweeView) convertView.findViewById(R.id.iv_HeadImageUrl);// 人头像
					MyGridView teasing_gridView = (MyGridView) convertView.findViewById(R.id.teasing_gridView);

					LinearLayout lin_pinlun = (LinearLayout) convertView.findViewById(R.id.lin_pinlun);// 评论
					LinearLayout lin_dianzan = (LinearLayout) convertView.findViewById(R.id.lin_dianzan);// 点赞
					LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.lin_share);// 分享
					// The row position is stored on the icon, so the like click handler can read
					// it back into p_position.
					iv_zan.setTag(position);

					//判断是否点赞
					if(list.get(position).getIsZan().equals("true")){
						iv_zan.setBackgroundResource(R.drawable.icon_ydz);
					}else{
						iv_zan.setBackgroundResource(R.drawable.icon_weidz);
					}
					lin_pinlun.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent=new Intent();
							intent.setClass(TeasingActivity.this, HuatixqActivity.class);
							intent.putExtra("TopicId",list.get(position).getTopicId());
							startActivity(intent);
						}
					});
					lin_dianzan.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v){
							// Sets the shared TopicId and p_position, then chooses unlike or like
							// from the row's current isZan flag. The reply handler flips that flag
							// and redraws the list.
							TopicId = list.get(position).getTopicId();
							if(list.get(position).getIsZan().equals("true")){
								p_position = (Integer) iv_zan.getTag();
								getDeteleZanTopic();
							}else{
								p_position = (Integer) iv_zan.getTag();
								getDianZanTopic();
							}
						}
					});


					teasing_gridView.setClickable(false);
					teasing_gridView.setPressed(false);
					teasing_gridView.setEnabled(false);

					tv_UserNeekName.setText(list.get(position).getUserNeekName());
					tv_ReCount.setText(list.get(position).getReCount());
					tv_ShareCount.setText(list.get(position).getShareCount());
					tv_ShowText.setText(list.get(position).getShowText());
					tv_ZanCount.setText(list.get(position).getZanCount());
					tv_ShowTime.setText(list.get(position).getShowTime());
					// Each bind gets a fresh image adapter over this post's array of image URLs.
					tadapter = new TeasingItemAdapter(list.get(position).getShowImages());
					teasing_gridView.setAdapter(tadapter);
					MyUtils.setImage(list.get(position).getHeadImageUrl(), iv_HeadImageUrl);

					// A non-null URL with a null or empty display text shows a fixed link label. A
					// non-null URL with display text shows that text. A null URL leaves tv_wv as
					// the layout defines it.
					if((list.get(position).getShowURL()!=null && list.get(position).getShowURLDisplay()==null) || (list.get(position).getShowURL()!=null && list.get(position).getShowURLDisplay().toString().length()==0)){
						final String showURL=list.get(position).getShowURL();
						tv_wv.setVisibility(View.VISIBLE);
						tv_wv.setText("点击查看全文");
						tv_wv.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Log.i("TEST", "---------" + showURL);
								startActivity(new Intent(TeasingActivity.this, TeasingNewsActivity.class).putExtra("showURL", showURL));
							}
						});
					}else if(list.get(position).getShowURLDisplay()!=null && list.get(position).getShowURL()!=null){
						final String showURL=list.get(position).getShowURL();
						tv_wv.setVisibility(View.VISIBLE);
						tv_wv.setText(list.get(position).getShowURLDisplay().toString());
						tv_wv.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Log.i("TEST", "---------" + showURL);
								startActivity(new Intent(TeasingActivity.this, TeasingNewsActivity.class).putExtra("showURL", showURL));
							}
						});
					}
					break;
				case TYPE_2:
					LinearLayout lin_adapter = (LinearLayout) convertView.findViewById(R.id.lin_adapter);
					SimpleDraweeView iv_pic = (SimpleDraweeView) convertView.findViewById(R.id.iv_pic);
					// Ad images load only when the saved network setting is "1" or "3". Otherwise
					// the ad row is left without its image.
					if(iswifi.equals("1") || iswifi.equals("3")){
						MyUtils.setImage(list.get(position).getAdImageUrl(), iv_pic);
					}
					break;
			}
			return convertView;
		}
	}

	/**
	 * 吐槽图片适配器
	 *
	 */
	public class TeasingItemAdapter extends BaseAdapter{

		private String[] list;

		public TeasingItemAdapter(String[] list) {
			this.list = list ;
		}

		@Override
		public int getCount() {
			return list.length;
		}

		@Override
		public Object getItem(int position) {
			return 0;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Unlike the outer adapter, this one reuses recycled views, since binding only sets
			// the image.
			if(convertView==null){
				convertView = LayoutInflater.from(TeasingActivity.this).inflate(R.layout.teasing_item_adapter,null);
			}
			SimpleDraweeView iv_image = (SimpleDraweeView) convertView.findViewById(R.id.iv_image);
			MyUtils.setImage(list[position], iv_image);
			return convertView;
		}

	}

	/**
	 * 接口请求的消息处理
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// On success obj holds the response text, which case 17 parses.
			String result = (String) msg.obj;
			switch (msg.what) {
				case 17:
					// arg1 == 1 marks success; on failure arg2 carries a status code, which is
					// only logged and compared with 400.
					if (msg.arg1 == 1) {
						Log.i("TEST", "吐槽-==-=->" + result);
						teasing_all_bean = JsonPara.getTeasing(result);
						// A fresh load redraws the header, the subscribe button and the whole
						// list. A load-more reply only appends rows.
						if(isFresh) {
							tv_TagName.setText(teasing_all_bean.getTagName());
							if(iswifi.equals("1") || iswifi.equals("3")){
								MyUtils.setImage(teasing_all_bean.getTagImageUrl(), iv_bg);
								MyUtils.setImage(teasing_all_bean.getTagHeadImageUrl(), iv_top);
							}
							tv_TagDisplay.setText(teasing_all_bean.getTagDisplay());
							// "false".equals also handles a null flag: anything other than "false"
							// shows the unsubscribe state.
							if("false".equals(teasing_all_bean.getIsFavorite())){
								tv_read.setText("+订阅");
								tv_read.setTextColor(Color.parseColor("#F10B31"));
								tv_read.setBackgroundResource(R.drawable.pindao_textborder);
							}else{
								tv_read.setText("取消订阅");
								tv_read.setTextColor(Color.parseColor("#dcdcdc"));
								tv_read.setBackgroundResource(R.drawable.dingyue_border);
							}
							teasing_datalist.clear();
							teasing_datalist.addAll(teasing_all_bean.getDataList());
							// After the loop TopicId holds the last row's id; with an empty page
							// it keeps its previous value.
							for (int i = 0; i < teasing_datalist.size(); i++) {
								TopicId = teasing_datalist.get(i).getTopicId();
							}
							adapter.notifyDataSetChanged();
						}else{
							// An empty later page ends the refresh spinner and leaves the case
							// early, skipping the dismiss and second onRefreshComplete below.
							if (teasing_all_bean.getDataList().size() != 0) {
								teasing_datalist.addAll(teasing_all_bean.getDataList());
								adapter.notifyDataSetChanged();

							} else {
								scroll_view.onRefreshComplete();
								break;
							}
						}
					} else {
						Log.i("TEST", "result-==-=->" + result);
						Log.i("TEST", "result-==-=->" + msg.arg2);
						// A 400 and any other failure show the same toast.
						if (msg.arg2 == 400) {
							MyUtils.ShowToast(TeasingActivity.this, "网络繁忙，请稍后再试");
						} else {
							MyUtils.ShowToast(TeasingActivity.this, "网络繁忙，请稍后再试");
						}
					}
					// Runs for a fresh load, a non-empty later page and any failure alike.
					progressDialog.dismiss();
					scroll_view.onRefreshComplete();
					break;
				case 18:
					if (msg.arg1 == 1) {
						Log.i("TEST", "添加订阅-==-=->" + result);
						// Local state and the button change only after the server confirms, so a
						// failed request leaves the toggle as it was.
						teasing_all_bean.setIsFavorite("true");
						tv_read.setText("取消订阅");
						tv_read.setTextColor(Color.parseColor("#dcdcdc"));
						tv_read.setBackgroundResource(R.drawable.dingyue_border);

					} else {
						Log.i("TEST", "result-==-=->" + result);
						Log.i("TEST", "result-==-=->" + msg.arg2);
						if (msg.arg2 == 400) {
							MyUtils.ShowToast(TeasingActivity.this, "网络繁忙，请稍后再试");
						} else {
							MyUtils.ShowToast(TeasingActivity.this, "网络繁忙，请稍后再试");
						}
					}
					break;
				case 19:
					if (msg.arg1 == 1) {
						Log.i("TEST", "取消订阅-==-=->" + result);
						// Restores the unsubscribed look and sets the flag back to "false", so the
						// next tap subscribes again.
						teasing_all_bean.setIsFavorite("false");
						tv_read.setText("+订阅");
						tv_read.setTextColor(Color.parseColor("#F10B31"));
						tv_read.setBackgroundResource(R.drawable.pindao_textborder);
					} else {
						Log.i("TEST", "result-==-=->" + result);
						Log.i("TEST", "result-==-=->" + msg.arg2);
						if (msg.arg2 == 400) {
							MyUtils.ShowToast(TeasingActivity.this, "网络繁忙，请稍后再试");
						} else {
							MyUtils.ShowToast(TeasingActivity.this, "网络繁忙，请稍后再试");
						}
					}
					break;
				case 20:
					if (msg.arg1 == 1) {
						Log.i("TEST", "添加吐槽赞-==-=->" + result);
						// Flips only the row recorded in p_position and redraws, so the liked icon
						// follows the server result.
						teasing_datalist.get(p_position).setIsZan("true");
						adapter.notifyDataSetChanged();
					} else {
						Log.i("TEST", "result-==-=->" + result);
						Log.i("TEST", "result-==-=->" + msg.arg2);
						if (msg.arg2 == 400) {
							MyUtils.ShowToast(TeasingActivity.this, "网络繁忙，请稍后再试");
						} else {
							MyUtils.ShowToast(TeasingActivity.this, "网络繁忙，请稍后再试");
						}
					}
					break;
				case 21:
					if (msg.arg1 == 1) {
						Log.i("TEST", "取消吐槽赞-==-=->" + result);
						// Clears the like on the recorded row; getView then shows the not-liked
						// icon.
						teasing_datalist.get(p_position).setIsZan("false");
						adapter.notifyDataSetChanged();
					} else {
						Log.i("TEST", "result-==-=->" + result);
						Log.i("TEST", "result-==-=->" + msg.arg2);
						if (msg.arg2 == 400) {
							MyUtils.ShowToast(TeasingActivity.this, "网络繁忙，请稍后再试");
						} else {
							MyUtils.ShowToast(TeasingActivity.this, "网络繁忙，请稍后再试");
						}
					}
					break;
			}
		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes results on to UMShareAPI so the share SDK's flows started from this screen
		// receive their outcome.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
