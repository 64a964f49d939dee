/*
 * Shows a grid of news channels loaded from the server and sends each tap to a channel page, a
 * sub-column dialog, or the reporter or subject screens. On view creation it requests the subject
 * head image (reply tag 21), and that reply starts the channel list request (tag 17), so the
 * synthetic "Subject" entry added at the end of the list gets its image. onResume and
 * onHiddenChanged also refetch the list. A channel tap stores its index in Po_position and
 * requests sub-columns (tag 18); that reply and the dialog later read Po_position. A broadcast
 * receiver rebuilds the grid adapter when the theme changes.
 */
package com.albenia.newspaper.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.baidu.mobstat.StatService;
import com.albenia.newspaper.R;
import com.albenia.newspaper.adapter.ChannelAdapter;
import com.albenia.newspaper.app.BaseFragment;
import com.albenia.newspaper.bean.Channel_bean;
import com.albenia.newspaper.detailactivity.ChannelHomeActivity;
import com.albenia.newspaper.detailactivity.LoginActivity;
import com.albenia.newspaper.detailactivity.SubjectHomeActivity;
import com.albenia.newspaper.detailactivity.jizepindActivity;
import com.albenia.newspaper.util.HttpUrls;
import com.albenia.newspaper.util.JsonPara;
import com.albenia.newspaper.util.MyUtils;
import com.albenia.newspaper.util.SaveUtils;
import com.albenia.newspaper.util.VolleyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道界面
 */
public class ChannelFragment extends BaseFragment {

	private GridView pindao_gridView;
	/**
	 * Shared with ChannelAdapter and cleared and refilled in place on each tag 17 reply, so the
	 * adapter keeps seeing the same list object.
	 */
	private List<Channel_bean> channel_list = new ArrayList<Channel_bean>();
	/**
	 * Sub-columns of the last tapped channel; the dialog adapter holds this same list reference.
	 */
	private List<Channel_bean> LanMu_list = new ArrayList<Channel_bean>();
	private ChannelAdapter channelAdapter;// 频道列表Adapter
	private TextView tv_title;
	private String uid;
	/**
	 * Index of the last handled channel tap; the tag 18 reply and dialog row 0 read it later to
	 * find the parent channel.
	 */
	private int Po_position;
	private LinearLayout top_com,ll_top,back;

	/**
	 * Set by the tag 21 reply and copied into the Subject entry when the tag 17 reply builds the
	 * list.
	 */
	private String subjectheadimg;  // 专题头像
	/**
	 * Time of the last grid tap, used with px to ignore repeated taps on the same item.
	 */
	private long btntime;
	private int px; // 上次点击的位置
    /**
     * Last known network availability, false until a check finds an active network.
     */
    private boolean Network;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read once here; later calls reuse this value.
		uid = SaveUtils.getUserId(context);
		// Called only to set Network before initView hands it to the adapter.
		isNetworkConnected(context);
	}

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        // Runs on every view creation; setReceive unregisters the receiver from the previous run
        // first.
        setReceive();
		// With px at 0 and btntime set to now, a tap on the first item within one second of view
		// creation is ignored.
		px = 0;
		btntime = System.currentTimeMillis();

		View view = inflater.inflate(R.layout.fragment_pindao, null);

		initView(view); // 加载控件

		// The channel list request is started from the reply to this request, not here.
		getSubject();    // 获取专题头像

		// The list may still be empty here because the network replies arrive later through the
		// handler.
		channelAdapter.notifyDataSetChanged();
		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Refetches the channels each time the fragment becomes visible again.
		if (!hidden) {
			getChannel(uid);
		}
	}

	/**
	 * Returns the cached Network value when there is no context or no active network.
	 */
	public boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				Network = mNetworkInfo.isAvailable();
				return Network;
			}
		}
		return Network;
	}

	// 加载控件
	public void initView(View view) {
        ll_top = (LinearLayout)view.findViewById(R.id.ll_top);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		back = (LinearLayout) view.findViewById(R.id.back);
		tv_title.setText("频道");
		back.setVisibility(View.GONE);

		pindao_gridView = (GridView) view.findViewById(R.id.pindao_gridView);
		top_com = (LinearLayout) view.findViewById(R.id.top_com);
		Log.i("TEST",Network+"---network");
		// The adapter gets the current theme state and network flag; only the receiver rebuilds it
		// with newer values.
		channelAdapter = new ChannelAdapter(context, channel_list,states, handler,Network);
		pindao_gridView.setAdapter(channelAdapter);

		pindao_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int potion,
									long id) {

				Intent intent = new Intent();
				Po_position = potion;
				// 同一位置一秒内的重复点击不处理
				if (px == Po_position
						&& System.currentTimeMillis() - btntime <= 1000) {
				} else {
					// Only the types "channel", "reporters" and "Subject" act; any other type does
					// nothing.
					if (channel_list.get(potion).getType().equals("channel")) {
						// 频道点击
						getLanMu(channel_list.get(potion).getTagId());
					} else if (channel_list.get(potion).getType()
							.equals("reporters")) {
						StatService.onEvent(getActivity(), "channal0002", "记者频道", 1);
						// 记者频道
						intent.setClass(getActivity(), jizepindActivity.class);
						startActivity(intent);
					} else if (channel_list.get(potion).getType()
							.equals("Subject")) {
						// 专题
						StatService.onEvent(getActivity(), "channal0002", "专题", 1);
						intent.setClass(getActivity(), SubjectHomeActivity.class);
						startActivity(intent);
					}
				}
				// Also runs for ignored taps, so taps on one item every half second keep renewing
				// the window and are all ignored.
				px = Po_position;
				btntime = System.currentTimeMillis();
			}
		});
	}


	// 获取专题头像
	public void getSubject(){
		// The reply comes back to the handler as tag 21.
		String urlpath = HttpUrls.SUBJECT_URL
				+ "&tagid=121"
				+ "&pageidx=0"
				+ "&LoginId="
				+ SaveUtils.getToken(context);

		Log.i("TEST",HttpUrls.SUBJECT_URL + "&tagid=121&pageidx=0----------getzixun");
		VolleyUtils.SendHttp_Get(Request.Method.GET, urlpath, mQueue, handler, 21);
	}


	// 获取频道信息
	public void getChannel(String uid) {
		// An empty pid requests the top-level channels; the reply comes back as tag 17.
		String urlpath = HttpUrls.CHANNEL_URL + "&pid=" + "&LoginId="
				+ SaveUtils.getToken(context);
		Log.i("TEST", "url-=-=--=>" + HttpUrls.CHANNEL_URL + "&pid=");
		VolleyUtils.SendHttp_Get(Request.Method.GET, urlpath, mQueue, handler, 17);
	}

	// 获取子栏目信息
	public void getLanMu(String pid) {
		// The reply comes back as tag 18 and is matched to the parent channel through Po_position.
		String urlpath = HttpUrls.CHANNEL_URL + "&pid=" + pid;
		VolleyUtils.SendHttp_Get(Request.Method.GET, urlpath, mQueue, handler, 18);
	}

	/**
	 * 初始化弹出的子栏目对话框
	 */
	public void initPop(final List<Channel_bean> list) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.popupwindow_channel, null);
		final AlertDialog alertDialog;
		// The dialog is shown first, then its window is pinned to the bottom at full width and
		// given the inflated layout.
		alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.show();
		Window win = alertDialog.getWindow();
		android.view.WindowManager.LayoutParams lp = win.getAttributes();
		win.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		win.setAttributes(lp);
		win.setContentView(view);
		final GridView channel_gv = (GridView) view
				.findViewById(R.id.channel_gv);
		// Row 0 is an extra "enter channel" row, so sub-columns start at row 1.
		channelTextAdapter adpater = new channelTextAdapter(list);
		channel_gv.setAdapter(adpater);
		TextView view1 = (TextView) view.findViewById(R.id.tv_name);

		channel_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				alertDialog.dismiss();
				// Row 0 opens the parent channel; other rows shift by one, so row 2 opens
				// list.get(1).
				if (position == 0) {
					StatService.onEvent(getActivity(), "channal0002", channel_list.get(Po_position).getTagName(), 1);
					startActivity(new Intent(context, ChannelHomeActivity.class).putExtra(
							"tagId", channel_list.get(Po_position).getTagId()));
				} else {
					StatService.onEvent(getActivity(), "channal0002", list.get(position - 1).getTagName(), 1);
					Intent intent = new Intent();

					intent.setClass(getActivity(), ChannelHomeActivity.class)
							.putExtra("tagId", list.get(position - 1).getTagId());
					startActivity(intent);
				}
			}
		});
	}


	/**
	 * Adapter for the sub-column dialog that puts an "enter channel" row before the list items.
	 */
	class channelTextAdapter extends BaseAdapter {
		List<Channel_bean> list;

		public channelTextAdapter(List<Channel_bean> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			// An empty list gives no rows at all, not even the header; three sub-columns give four
			// rows.
			return list.size() == 0 ? 0 : list.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			// Row 0 has no backing item, so it returns null.
			return position == 0 ? null : list.get(position - 1);
		}

		@Override
		public long getItemId(int position) {
			return position + 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row view when one is given and only resets its text.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.item_channel, null);
			}

			TextView tv_hot = (TextView) convertView.findViewById(R.id.tv_hot);
			if (position == 0) {
				tv_hot.setText("进入频道");
			} else {
				tv_hot.setText(list.get(position - 1).getTagName());
			}
			return convertView;
		}

	}


	/**
	 * The receiver registered here is unregistered in onDestroy, and onCreateView replaces the
	 * field each time it runs, unregistering the previous receiver first.
	 */
	public void setReceive () {
		// Prevents a second registration when the view is created again for the same fragment.
		if (receiver != null) {
			context.unregisterReceiver(receiver);
		}
		receiver = new Receiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("change_Theme");
		context.registerReceiver(receiver,intentFilter);
	}

	@Override
	public void onDestroy() {
		Log.i("TEST","fragment3-=-=>destroy");
		super.onDestroy();
		context.unregisterReceiver(receiver);
	}

	@Override
	public void onResume() {
		getChannel(uid);
		Log.i("TEST","--------------onresume");
		super.onResume();
	}


	/**
	 * Current theme receiver, replaced by setReceive and unregistered in onDestroy.
	 */
	Receiver receiver;

	class Receiver extends BroadcastReceiver {
		@SuppressLint("NewApi")
		@Override
		public void onReceive(Context context, Intent intent) {
			// The theme flag is read again from saved settings; "1" and "2" choose two color sets,
			// and any other value leaves the colors unchanged.
			states = SaveUtils.getIsDay(context);
			System.out.println(states + "---states  channelFragment");
			if ("1".equals(states)) {
				ll_top.setBackgroundColor(Color.parseColor("#E1E7F0"));
				top_com.setBackgroundColor(Color.parseColor("#FFFFFF"));
				tv_title.setTextColor(Color.parseColor("#000000"));
			} else if("2".equals(states)) {
				ll_top.setBackgroundColor(Color.parseColor("#191919"));
				top_com.setBackgroundColor(Color.parseColor("#000000"));
				tv_title.setTextColor(Color.parseColor("#ffffff"));

			}
			// A new adapter is set so the grid items are redrawn with the new theme state.
			channelAdapter = new ChannelAdapter(context, channel_list,states, handler,Network);
			pindao_gridView.setAdapter(channelAdapter);
		}
	}

	// handler 集合
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The response body is in obj; arg1 of 1 marks success, otherwise arg2 holds the
			// status code.
			String result = (String) msg.obj;
			switch (msg.what) {
				case 17:
					if (msg.arg1 == 1) {
						// 频道列表

						Log.i("TEST", "result-==-=->" + result);
						// The list is cleared before refilling and the Subject entry is added
						// last, so repeated refreshes do not stack Subject entries; five channels
						// give six items.
						channel_list.clear();
						if (JsonPara.getchanList(result) != null) {
							channel_list.addAll(JsonPara.getchanList(result));
						}
						Channel_bean channel_bean = new Channel_bean();
						channel_bean.setType("Subject");
						channel_bean.setDeepLevel("0");
						channel_bean.setParentTagId(null);
						channel_bean.setTagHeadImageUrl(subjectheadimg);
						channel_bean.setTagId("subject01");
						channel_bean.setTagName("专题");
						channel_bean.setIsFavorite("true");
						channel_list.add(channel_bean);
						channelAdapter.notifyDataSetChanged();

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
				case 18:
					if (msg.arg1 == 1) {
						// 子栏目列表
						Log.i("TEST", "返回的频道列表-==-=->" + result);
						// A null parse result leaves the list unchanged and opens nothing.
						if (JsonPara.getchanList(result) == null) {
							Log.i("TEST", "返回的频道列表是空的-==-=->" + result);
						} else {
							LanMu_list.clear();
							LanMu_list.addAll(JsonPara.getchanList(result));
							// A channel with no sub-columns opens its page directly instead of
							// showing the dialog.
							if (LanMu_list.size() < 1) {
								// 直接跳入频道界面
								startActivity(new Intent(context, ChannelHomeActivity.class)
										.putExtra("tagId", channel_list.get(Po_position)
												.getTagId()));
							} else {
								// 弹出子菜单
								initPop(LanMu_list);
							}
						}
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
				case 19:
					// Without a stored user id, this opens the login screen whatever the reply
					// was.
					if (!MyUtils.HasString(SaveUtils.getUserId(getActivity()))) {
						startActivity(new Intent(getActivity(), LoginActivity.class));
					} else {
						if (msg.arg1 == 1) {
							// 添加订阅返回
							Log.i("TEST", "添加订阅返回-==-=->" + result);

							// Reloads the channel list after the reply.
							getChannel(uid);
						} else {
							Log.i("TEST", "result-==-=->" + result);
							Log.i("TEST", "result-==-=->" + msg.arg2);
							if (msg.arg2 == 400) {
								MyUtils.ShowToast(context, "网络繁忙，请稍后再试");
							} else {
								MyUtils.ShowToast(context, "网络繁忙，请稍后再试");
							}
						}
					}
					break;
				case 20:
					if (msg.arg1 == 1) {
						// 取消订阅返回
						Log.i("TEST", "取消订阅返回-==-=->" + result);
						getChannel(result);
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
				case 21:
					if (msg.arg1 == 1) {
						// 专题头像

						Log.i("TEST", "result-==-=->" + result);
						// Stores the image and then starts the channel list request, so the
						// Subject entry always picks up this value.
						subjectheadimg = JsonPara.getChannelZiXun(result).getTagHeadImageUrl();
						getChannel(uid);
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
		}
	};

}
