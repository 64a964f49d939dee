/*
 * Shows the signed-in user's notices as a paged, pull-to-refresh list and lets the user open or
 * delete each one. onCreate reads the token and user id from SaveUtils, builds the views and
 * requests the first page. Every network call goes through VolleyUtils with a request code: 17 for
 * the list, 18 for a GET of one notice, 19 for a delete and 20 for a PUT. Each reply comes back to
 * the shared handler, which switches on that code. list_infor is the one list shared with
 * MessageAdapter, and page, isLoading and refreshPending keep a new page or a refresh from
 * starting while a list request is in flight.
 */
package com.albenia.newspaper.detailactivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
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

import com.android.volley.Request.Method;
import com.facebook.drawee.view.SimpleDraweeView;
import com.albenia.newspaper.R;
import com.albenia.newspaper.VideoNewsActivity;
import com.albenia.newspaper.app.BaseActivity;
import com.albenia.newspaper.bean.Information_Bean;
import com.albenia.newspaper.selfview.LoadingDialogHome;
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
 * 我的消息列表
 */
public class MyMessageActivity extends BaseActivity implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

	private LinearLayout back;
	private ListView lv_message;
	private SwipeRefreshLayout srl_message;
	private String uid, token;
	private TextView tv_title;
	private MessageAdapter adapter;
	/**
	 * Zero-based page index sent as pageidx. A refresh resets it to 0, and it rises by one each
	 * time scrolling stops at the bottom.
	 */
	private int page = 0;
	/**
	 * The adapter reads this same list object, so rows appear by appending here and then calling
	 * notifyDataSetChanged.
	 */
	private List<Information_Bean> list_infor = new ArrayList<Information_Bean>();
	/**
	 * onScroll sets this when the last row is visible, and onScrollStateChanged clears it once it
	 * acts on it.
	 */
	boolean isLastItem = false;
	/**
	 * True from getInfo until the code-17 reply is handled. While it is set, bottom paging is
	 * blocked and refreshes are deferred.
	 */
	boolean isLoading = false;
	/**
	 * Records a refresh asked for during a load, so that it runs once that load's reply arrives.
	 */
	boolean refreshPending = false;
	int mLastVisibleItem;
	private String iswifi;
	private String noticeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_message);

		iswifi = SaveUtils.getIswifi(this);

		token = SaveUtils.getToken(this);
		uid = SaveUtils.getUserId(this);

		initView();
		setlistener();

		// The code-17 branch of the handler dismisses this dialog on both its success and failure
		// paths.
		LoadingDialogHome.show(MyMessageActivity.this);
		getInfo();

	}

	public void initView() {
		back = (LinearLayout) findViewById(R.id.back);
		lv_message = (ListView) findViewById(R.id.lv_message);
		lv_message.setDividerHeight(2);
		srl_message = (SwipeRefreshLayout) findViewById(R.id.srl_message);
		lv_message.setOnScrollListener(MyMessageActivity.this);
		srl_message.setOnRefreshListener(MyMessageActivity.this);

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("我的消息");

		// The adapter gets list_infor itself, not a copy of its contents.
		adapter = new MessageAdapter(list_infor);
		lv_message.setAdapter(adapter);

	}

	public void setlistener() {
		back.setOnClickListener(this);

		lv_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				try {
					// A notice with a null or empty NoticeUrl does nothing when tapped.
					if (list_infor.get(position).getNoticeUrl() != null &&
							!list_infor.get(position).getNoticeUrl().equals("")) {
						// Both branches first send the GET (code 18) and the PUT (code 20) for
						// this notice id, and navigate without waiting for either reply.
						if (list_infor.get(position).getNoticeUrl().startsWith("http")) {

							getWeiduMessage(list_infor.get(position).getNoticeId());
							getMessage(list_infor.get(position).getNoticeId());

							Intent intent = new Intent(MyMessageActivity.this,TeasingNewsActivity.class);
							intent.putExtra("showURL", list_infor.get(position).getNoticeUrl());
							startActivity(intent);
						} else {
							getWeiduMessage(list_infor.get(position).getNoticeId());
							getMessage(list_infor.get(position).getNoticeId());

							// 非链接的通知内容是 JSON 格式
							JSONObject obj = new JSONObject(list_infor.get(position).getNoticeUrl());

							Log.i("TEST3333333", list_infor.get(position).getNoticeUrl()
									+ "-----------list_infor.get(position).getNoticeUrl()");
							// getString throws JSONException when a key is missing. A payload
							// lacking type, imgurl, title or id therefore ends in the catch below
							// and opens no screen.
							obj.getString("type");
							String imgurl = obj.getString("imgurl");
							obj.getString("title");
							String cid = obj.getString("id");
							// Only a non-empty imgurl opens VideoNewsActivity, which receives the
							// id as contentid.
							if (imgurl != null && !imgurl.equals("")) {
								startActivity(new Intent(MyMessageActivity.this, VideoNewsActivity.class).putExtra(
										"imgurl", imgurl).putExtra("contentid", cid));
							}

						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

		lv_message.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(MyMessageActivity.this);
				dialog.setTitle("提示").setMessage("您确定删除该条消息吗").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Log.i("TEST", list_infor.get(position).getNoticeId() + "---------------------list_infor.get(position).getNoticeId()");
						// position is captured when the long press happens and read when the user
						// confirms. The row stays visible until the code-19 reply triggers a
						// reload.
						getClearMessage(list_infor.get(position).getNoticeId());
					}
				}).setNegativeButton("取消", null).create().show();
				// Returning true consumes the long press, so the item click listener does not also
				// run for the same gesture.
				return true;
			}
		});
	}

	// SwipeRefreshLayout下拉刷新
	@Override
	public void onRefresh() {
		// While a list request is running, a refresh is only flagged here. The handler replays it
		// when that reply arrives and drops the reply's rows, so an old page is not appended after
		// the clear.
		if (isLoading) {
			refreshPending = true;
			return;
		}
		// Clearing and notifying before the request empties the screen at once, and the reply then
		// refills it from page 0.
		page = 0;
		list_infor.clear();
		adapter.notifyDataSetChanged();
		getInfo();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		adapter.notifyDataSetChanged();
		// Each return from the stopped state reloads the whole list from page 0, or defers the
		// reload if a load is running.
		onRefresh();
	}

	// 底部刷新
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Paging fires only once the list settles at the bottom with no load running. For example,
		// after page 0 is shown, stopping on the last row requests pageidx=1. Clearing isLastItem
		// then means another scroll to the end is needed for page 2.
		if (isLastItem && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLoading) {
			page++;
			getInfo();
			isLastItem = false;
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 判断是否滚动到底部
		if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
			isLastItem = true;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	// 获取消息列表
	public void getInfo() {
		Log.i("TEST", uid + "----");
		// The token is sent as LoginId. The URL logged below leaves it out.
		String url = HttpUrls.INFORMATION_URL + "&UserId=" + uid + "&LoginId=" + token + "&pageidx=" + page;

		Log.i("TEST", "我的信息url-==-=->" + HttpUrls.INFORMATION_URL + "&UserId=" + uid + "&pageidx=" + page);
		// This is set before sending, so the scroll and refresh callbacks see the load as running.
		isLoading = true;
		VolleyUtils.SendHttp_Get(Method.GET, url, mQueue, handler, 17);
	}

	// 以 GET 方式请求该条消息
	public void getWeiduMessage(String NoticeId) {
		// Uses the same endpoint as the list, with NoticeId in place of pageidx. The code-18 reply
		// is only logged on success.
		String url = HttpUrls.INFORMATION_URL + "&UserId=" + uid + "&LoginId=" + token + "&NoticeId=" + NoticeId;
		Log.i("TEST", "我的信息未读url-==-=->" + HttpUrls.INFORMATION_URL + "&UserId=" + uid + "&NoticeId=" + NoticeId);
		VolleyUtils.SendHttp_Get(Method.GET, url, mQueue, handler, 18);
	}

	// 以 PUT 方式提交该条消息
	public void getMessage(String NoticeId) {
		String url = HttpUrls.INFORMATION_URL + "&UserId=" + uid + "&LoginId=" + token + "&NoticeId=" + NoticeId;
		Log.i("TEST", "我的信息urlput-==-=->" + HttpUrls.INFORMATION_URL + "&UserId=" + uid + "&NoticeId=" + NoticeId);
		// Sends the same query as a PUT, and its reply is handled as code 20.
		VolleyUtils.SendHttp_Get(Method.PUT, url, mQueue, handler, 20);
	}

	// 删除消息
	public void getClearMessage(String NoticeId) {
		// The delete request passes the notice id under the key id, not NoticeId.
		String url = HttpUrls.INFORMATION_URL + "&UserId=" + uid + "&LoginId=" + token + "&id=" + NoticeId;
		VolleyUtils.SendHttp_Get(Method.DELETE, url, mQueue, handler, 19);
	}

	/**
	 * This Handler is created with the activity, so replies are handled on the main thread. The
	 * handler reads msg.obj as the response body, treats arg1 == 1 as success and reads arg2 as a
	 * status code on failure.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;

			switch (msg.what) {
			// 我的信息
			case 17:
				// isLoading is cleared first so that a replayed onRefresh can start its own
				// request. When a refresh is pending, this reply's data is discarded entirely.
				isLoading = false;
				if (refreshPending) {
					refreshPending = false;
					onRefresh();
					break;
				}
				// 返回成功得到的消息
				if (msg.arg1 == 1) {
					Log.i("TEST", "我的信息返回-==-=->" + result);

					JsonPara.getMess(result);

					srl_message.setRefreshing(false);

					// The new rows are appended, so page n's rows follow those already loaded. A
					// refresh empties the list beforehand.
					list_infor.addAll(JsonPara.getMess(result));
					adapter.notifyDataSetChanged();

					try {
						// A missing Unread field lands in the catch. The value is only logged.
						String Unread = new JSONObject(result).get("Unread").toString();
						long unreadCount = Long.parseLong(Unread);
						Log.i("TEST", unreadCount + "----------------llll-----list_infor" + list_infor.size());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					LoadingDialogHome.dismiss(MyMessageActivity.this);

					// 返回失败的消息
				} else {
					Log.i("TEST", "result-==-=->" + result);
					Log.i("TEST", "result-==-=->" + msg.arg2);

					if (msg.arg2 == 400) {
						MyUtils.ShowToast(MyMessageActivity.this, "11网络繁忙，请稍后再试");
					} else {
						MyUtils.ShowToast(MyMessageActivity.this, "11网络繁忙，请稍后再试");
					}
					srl_message.setRefreshing(false);
					LoadingDialogHome.dismiss(MyMessageActivity.this);

				}
				break;
			// 未读信息的
			case 18:
				// 返回成功得到的消息
				if (msg.arg1 == 1) {
					Log.i("TEST", "未读信息的返回数据12-==-=->" + result);
					// 返回失败的消息
				} else {
					Log.i("TEST", "result-==-=->" + result);
					Log.i("TEST", "result-==-=->" + msg.arg2);

					if (msg.arg2 == 400) {
						MyUtils.ShowToast(MyMessageActivity.this, "网络繁忙，请稍后再试");
					} else {
						MyUtils.ShowToast(MyMessageActivity.this, "网络繁忙，请稍后再试");
					}

				}
				break;

			// 删除信息消息的
			case 19:
				// 返回成功得到的消息
				if (msg.arg1 == 1) {
					Log.i("TEST", "删除信息返回的信息-==-=->" + result);
					MyUtils.ShowToast(MyMessageActivity.this, "您删除信息");
					// Reloads from page 0 so that the deleted row disappears. If a list load is
					// running, the reload waits through refreshPending.
					onRefresh();
					// 返回失败的消息
				} else {
					Log.i("TEST", "result-==-=->" + result);
					Log.i("TEST", "result-==-=->" + msg.arg2);

					if (msg.arg2 == 400) {
						MyUtils.ShowToast(MyMessageActivity.this, "网络繁忙，请稍后再试");
					} else {
						MyUtils.ShowToast(MyMessageActivity.this, "网络繁忙，请稍后再试");
					}

				}
				break;
			// 未读信息的
			case 20:
				// 返回成功得到的消息
				if (msg.arg1 == 1) {
					Log.i("TEST", "未读信息的返回数据-==-=->" + result);
					// 返回失败的消息
				} else {
					Log.i("TEST", "result-==-=->" + result);
					Log.i("TEST", "result-==-=->" + msg.arg2);

					if (msg.arg2 == 400) {
						MyUtils.ShowToast(MyMessageActivity.this, "网络繁忙，请稍后再试");
					} else {
						MyUtils.ShowToast(MyMessageActivity.this, "网络繁忙，请稍后再试");
					}

				}
				break;
			}
		}
	};

	class MessageAdapter extends BaseAdapter {

		List<Information_Bean> list;

		public MessageAdapter(List<Information_Bean> list) {

			this.list = list;

		}

		@Override
		public int getCount() {
			// Returns list.size(), which is 0 for an empty list.
			return list.size() == 0 ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the bean. Callers read list_infor directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Rows are reused when the list passes a convertView, so every field below is set
			// again on each call.
			if (convertView == null) {
				convertView = LayoutInflater.from(MyMessageActivity.this).inflate(R.layout.item_myxiaox, null);
			}

			LinearLayout lin_msg = (LinearLayout) convertView.findViewById(R.id.lin_msg);
			TextView text_name = (TextView) convertView.findViewById(R.id.text_name);
			TextView text_time = (TextView) convertView.findViewById(R.id.text_time);
			TextView text_xinwen = (TextView) convertView.findViewById(R.id.text_xinwen);
			SimpleDraweeView iv_pic = (SimpleDraweeView) convertView.findViewById(R.id.iv_pic);
			ImageView img_pos = (ImageView) convertView.findViewById(R.id.img_pos);

			// states picks the row colours: "1" gives a white background with dark text and "2" a
			// dark background with grey text. Any other value keeps the recycled row's colours.
			if (states.equals("1")) {
				lin_msg.setBackgroundColor(Color.parseColor("#ffffff"));
				text_name.setTextColor(Color.parseColor("#373737"));
				text_time.setTextColor(Color.parseColor("#5E5E5E"));
				text_xinwen.setTextColor(Color.parseColor("#5E5E5E"));
			} else if (states.equals("2")) {
				lin_msg.setBackgroundColor(Color.parseColor("#222222"));
				text_name.setTextColor(Color.parseColor("#A0A0A0"));
				text_time.setTextColor(Color.parseColor("#A0A0A0"));
				text_xinwen.setTextColor(Color.parseColor("#A0A0A0"));
			}

			System.out.println("什么呢---" + list.get(position).getIsRead());
			// An IsRead of "0" shows the unread dot and "1" hides it.
			if (list.get(position).getIsRead().equals("0")) {
				img_pos.setVisibility(View.VISIBLE);
				Drawable btnDrawable = getResources().getDrawable(R.drawable.shape_poster_pointer_selected);
				img_pos.setBackgroundDrawable(btnDrawable);
			} else if (list.get(position).getIsRead().equals("1")) {
				img_pos.setVisibility(View.GONE);
			}

			MyUtils.setImage(list.get(position).getSenderHeadImageUrl(), iv_pic);
			text_name.setText(list.get(position).getSenderName());
			text_time.setText(list.get(position).getNoticeTime());
			text_xinwen.setText(list.get(position).getNoticeText());

			return convertView;

		}

	}
}
