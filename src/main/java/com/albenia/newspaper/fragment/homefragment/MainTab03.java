/*
 * Shows the subscription feed tab: a header with one recommended item and two fixed items, above a
 * paged list that mixes content rows with ads slotted in every fifth position. onRefresh drives
 * loading. getShouYe requests the header (reply code 17) and getList requests list pages (code
 * 18), and both replies come back through the shared handler. The handler caches page 0 so
 * getShouYe can rebuild both parts from AppCacheUtil when offline. When the server reports no
 * subscriptions, an empty view offers login or a subscribe dialog that steps through channels
 * (21), topics (23) and a POST (19). A successful POST broadcasts a refresh that Receiver picks
 * up. The states value picks the "1" light or "2" dark palette everywhere, ChannelAdapter rows
 * included.
 */
package com.albenia.newspaper.fragment.homefragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.baidu.mobstat.StatService;
import com.facebook.drawee.view.SimpleDraweeView;
import com.albenia.newspaper.R;
import com.albenia.newspaper.VideoNewsActivity;
import com.albenia.newspaper.adapter.PinDaoAdapter;
import com.albenia.newspaper.adapter.PindaoEventAdapter;
import com.albenia.newspaper.app.BaseFragment;
import com.albenia.newspaper.app.MyApplication;
import com.albenia.newspaper.bean.Chnnel_Dingyu;
import com.albenia.newspaper.bean.EventsList_bean;
import com.albenia.newspaper.bean.ShouYe_All_bean;
import com.albenia.newspaper.bean.ShouYe_DataList_bean;
import com.albenia.newspaper.bean.ShouYe_Fixed_bean;
import com.albenia.newspaper.bean.ShouYe_Right1_bean;
import com.albenia.newspaper.detailactivity.DetailsActivity;
import com.albenia.newspaper.detailactivity.IterActivity;
import com.albenia.newspaper.detailactivity.LoginActivity;
import com.albenia.newspaper.detailactivity.ZhuantiActivity;
import com.albenia.newspaper.selfview.ChildViewPager;
import com.albenia.newspaper.selfview.VpSwipeRefreshLayout;
import com.albenia.newspaper.util.AppCacheUtil;
import com.albenia.newspaper.util.BaseViewHolder;
import com.albenia.newspaper.util.HttpUrls;
import com.albenia.newspaper.util.JsonPara;
import com.albenia.newspaper.util.MyUtils;
import com.albenia.newspaper.util.SaveUtils;
import com.albenia.newspaper.util.VolleyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainTab03 extends BaseFragment implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

	/**
	 * These are re-read from SaveUtils at creation, in onCreateView, on resume, before each header
	 * or list request and on each Receiver refresh. getEvent builds its URL from these stored
	 * copies rather than reading SaveUtils itself.
	 */
	private String userId, LoginId;
	private LinearLayout lin_Tab03, all_lin, lin_fix, layout_lin1,
			layout_lin2;
	private SimpleDraweeView iv_left, iv_fix1, iv_fix2;
	private TextView news, text_fix1, text_fix2;
	private TextView home_tv1, home_time, home_zhuanti;
	private LinearLayout home_lin_left, home_lin_right1, home_lin_shenbian;
	private ListView lv_news;
	private View home_view1, home_view2, home_view3;
	private LinearLayout lin_count;
	private VpSwipeRefreshLayout m_srlHome;
	private RelativeLayout relat_tab02;
	private TextView text_dy;
	private LinearLayout lin1;
	private TextView tv_ds;
	private ImageView img_dy, img_like;
	private int width;
	/**
	 * Recommended item behind the lin1 header slot. Message 17 sets it from the parsed bean, or
	 * the offline path points it at right1Bean. onClick reads it to log and route the tap.
	 */
	private ShouYe_Right1_bean Right1_bean;
	AlertDialog dialog;
	private TextView tv_x, top_text, over_text;
	private LinearLayout lin_btu, lin_btu2;
	private TextView text_dy_title;
	private GridView pindao_gridView;
	private ListView pindao_listView;
	private PindaoEventAdapter eventAdapter;
	private PinDaoAdapter channelAdapter;
	/**
	 * Scratch buffer rebuilt on every channel-grid tap; its text becomes str, the '#'-joined TagId
	 * list that getAddDingYue posts.
	 */
	StringBuffer sb;
	private ChannelAdapter adapter;
	/**
	 * result keeps the body of the last header reply (message 17). Several failure branches log it
	 * even when their own reply was a different request.
	 */
	private String result, strcount;
	private AppCacheUtil mCache;
	private ShouYe_All_bean shouYe_All_bean;
	private boolean Network;
	String fixurl1, fixurl2, jsonArr;
	/**
	 * Holds the latest parsed DataList before its rows are appended to shouYe_DataList.
	 */
	List<ShouYe_DataList_bean> datalist;
	

	// 网络请求页码
	int pageidx = 0;
	/**
	 * Single reusable bean that the offline path fills field by field from the cached recommend
	 * object. Right1_bean is then pointed at it so the lin1 click works offline too.
	 */
	private ShouYe_Right1_bean right1Bean = new ShouYe_Right1_bean();
	/**
	 * Backing list of ChannelAdapter, which keeps this same reference. Every loader therefore
	 * clears and appends in place instead of assigning a new list. Rows carry type 0 or 1, and
	 * inserted ads carry type 2.
	 */
	private List<ShouYe_DataList_bean> shouYe_DataList = new ArrayList<ShouYe_DataList_bean>();
	/**
	 * Ads from the most recent list reply only. It is cleared before each parse, so ads never
	 * build up across pages.
	 */
	private List<ShouYe_DataList_bean> ad_dataList = new ArrayList<ShouYe_DataList_bean>();// 广告数据
	/**
	 * The fixed header slots. It is replaced by message 17 or by the offline rebuild, and the
	 * layout_lin1 and layout_lin2 clicks read indices 0 and 1 directly.
	 */
	private List<ShouYe_Fixed_bean> fix_list = new ArrayList<ShouYe_Fixed_bean>();// 固定数据

	/**
	 * Backing list of the dialog's PinDaoAdapter. Message 21 refills it in place, and gvChooseMap
	 * keys are positions into it.
	 */
	private List<Chnnel_Dingyu> channel_list = new ArrayList<Chnnel_Dingyu>();
	/**
	 * Grid position mapped to selected or not. It is cleared whenever the dialog is opened from
	 * the empty view, so old choices never leak into a new subscription.
	 */
	private Map<Integer, Boolean> gvChooseMap = new HashMap<Integer, Boolean>(); // 用来保存GridView的点击事件
	List<EventsList_bean> eventsList_bean = new ArrayList<EventsList_bean>();
	String str;
	/**
	 * Current registration made by setReceive. It is kept so the next setReceive call or onDestroy
	 * can unregister it.
	 */
	Receiver receiver;

	/**
	 * Runs every network reply on the main thread. msg.what is the code handed to VolleyUtils with
	 * the request: 17 header, 18 list page, 19 subscribe POST, 21 channels, 22 interest reply, 23
	 * topics. msg.arg1 == 1 marks success, with the body in msg.obj. Otherwise msg.arg2 carries a
	 * status, which is logged, and both 400 and any other value show the same busy toast.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			// Header reply. The pull spinner is stopped first so it ends whatever the outcome.
			// Only a page-0 success is cached under resultTab03, which is the key the offline
			// branch of getShouYe reads back.
			case 17:
				m_srlHome.setRefreshing(false);
				result = (String) msg.obj;
				if (pageidx == 0 && msg.arg1 == 1) {
					mCache.put("resultTab03", result);
				}
				if (msg.arg1 == 1) {
					Log.i("TEST", "我的参数返回的数据-==-=->" + result);

					shouYe_All_bean = JsonPara.getShouYe(result);

					try {
						JSONObject obj = new JSONObject(result);

						Right1_bean = shouYe_All_bean.getRecommend();

						fix_list = shouYe_All_bean.getFixed();

						
						// A "code" key marks the reply for a user with nothing to show: the list
						// is hidden and all_lin shown. The text written into text_dy doubles as
						// state, because onClick compares it to choose between LoginActivity and
						// the subscribe dialog.
						if (obj.has("code")) {

							if (!MyUtils.HasString(userId)) {
								text_dy.setText("去登录");
								tv_ds.setText("登录后订阅你喜欢的内容吧");
								lin_count.setVisibility(View.GONE);
								m_srlHome.setVisibility(View.GONE);
								lv_news.setVisibility(View.GONE);
								all_lin.setVisibility(View.VISIBLE);
								
							} else {
								text_dy.setText("去订阅");
								tv_ds.setText("当前还没有任何订阅和关注内容哦");
								lin_count.setVisibility(View.GONE);
								m_srlHome.setVisibility(View.GONE);
								lv_news.setVisibility(View.GONE);
								all_lin.setVisibility(View.VISIBLE);
								
							}

						} else {
							// A DataList that is present but empty also leads to the subscribe
							// prompt. A non-empty one fills the header below.
							JSONArray array = (JSONArray) obj.get("DataList");
							
							if (array.length() == 0) {
								text_dy.setText("去订阅");
								tv_ds.setText("当前还没有任何订阅和关注内容哦");
								lin_count.setVisibility(View.GONE);
								m_srlHome.setVisibility(View.GONE);
								lv_news.setVisibility(View.GONE);
								all_lin.setVisibility(View.VISIBLE);
								
							} else {
								// Copies each raw entry's Class string onto the parsed bean at the
								// same index, so click routing can test getMyClass(). This relies
								// on JsonPara returning the entries in the same order and number
								// as the JSON array.
								for (int j = 0; j < array.length(); j++) {
									String s = array.getJSONObject(j).getString(
											"Class");
									shouYe_All_bean.getDataList().get(j)
											.setMyClass(s);
								}

								String name = obj.getString("FixedName");
								
								news.setText(name);

								JSONObject Right1 = (JSONObject) obj
										.get("recommend");

								String Class_Right1 = Right1.getString("Class");
								Right1_bean.setMyClass(Class_Right1);

								home_tv1.setText(Right1_bean
										.getContentTitle());
								home_time.setText(Right1_bean
										.getContentPublishTime());
								home_zhuanti.setText(Right1_bean
										.getContentTagName());

								// An "image" item shows the first URL of its image array. Every
								// other content type, including "ad" and "normal-ad", shows
								// TitleImageUrl.
								if (Right1_bean.getContentType().equals("image")) {
									MyUtils.setImage(
											Right1_bean.getTitleImagesUrl()[0],
											iv_left);
								} else if (Right1_bean.getContentType().equals(
										"ad")) {
									MyUtils.setImage(
											Right1_bean.getTitleImageUrl(),
											iv_left);

								} else if (Right1_bean.getContentType().equals(
										"normal-ad")) {
									MyUtils.setImage(
											Right1_bean.getTitleImageUrl(),
											iv_left);
								} else {
									MyUtils.setImage(
											Right1_bean.getTitleImageUrl(),
											iv_left);
								}


								JSONArray arrayfix = (JSONArray) obj
										.get("Fixed");

								// Same index-by-index Class copy as for DataList, here onto
								// fix_list beans.
								for (int j = 0; j < arrayfix.length(); j++) {
									String s = arrayfix.getJSONObject(j)
											.getString("Class");
									fix_list.get(j).setMyClass(s);
								}

								// Fewer than two fixed entries hides the whole fixed section. With
								// two or more, only entries 0 and 1 are displayed: three entries
								// still fill just iv_fix1 and iv_fix2.
								if (arrayfix.length() < 2) {
									img_like.setVisibility(View.GONE);
									news.setVisibility(View.GONE);
									home_lin_shenbian.setVisibility(View.GONE);
									lin_fix.setVisibility(View.GONE);
								} else {
									img_like.setVisibility(View.VISIBLE);
									news.setVisibility(View.VISIBLE);
									home_lin_shenbian.setVisibility(View.VISIBLE);
									lin_fix.setVisibility(View.VISIBLE);

									if (arrayfix.length() == 0
											|| arrayfix.length() == 1
											|| arrayfix == null) {

									} else {

										img_like.setVisibility(View.VISIBLE);
										news.setVisibility(View.VISIBLE);
										home_lin_shenbian
												.setVisibility(View.VISIBLE);
										lin_fix.setVisibility(View.VISIBLE);

										// Each fixed image follows the same rule as the
										// recommended one: "image" uses the first array URL,
										// anything else uses TitleImageUrl.
										if (fix_list.get(0).getContentType()
												.equals("image")) {
											MyUtils.setImage(fix_list.get(0)
													.getTitleImagesUrl()[0],
													iv_fix1);
										} else if (fix_list.get(0)
												.getContentType().equals("ad")) {
											MyUtils.setImage(fix_list.get(0)
													.getTitleImageUrl(),
													iv_fix1);
										} else {
											MyUtils.setImage(fix_list.get(0)
													.getTitleImageUrl(),
													iv_fix1);
										}

										if (fix_list.get(1).getContentType()
												.equals("image")) {
											MyUtils.setImage(fix_list.get(1)
													.getTitleImagesUrl()[0],
													iv_fix2);
										} else if (fix_list.get(1)
												.getContentType().equals("ad")) {
											MyUtils.setImage(fix_list.get(1)
													.getTitleImageUrl(),
													iv_fix2);
										} else {
											MyUtils.setImage(fix_list.get(1)
													.getTitleImageUrl(),
													iv_fix2);
										}

										text_fix1.setText(fix_list.get(0)
												.getContentTitle());
										text_fix2
												.setText(fix_list.get(1)
														.getContentTitle());
									}

								}

							}
							
						}

					} catch (JSONException e) {

						e.printStackTrace();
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

			// List page reply. Page 0 is cached under Tab03list for offline use. Rows are appended
			// to shouYe_DataList, so later pages extend the list rather than replace it; onRefresh
			// does the clearing.
			case 18:
				String listResult = (String) msg.obj;

				if (msg.arg1 == 1) {

					// Only this reply's ads are placed, so ads from earlier pages are not inserted
					// again.
					ad_dataList.clear();
					if (pageidx == 0) {
						mCache.put("Tab03list", listResult);
					}

					// 解析

					shouYe_All_bean = JsonPara.getShouYe(listResult);

					try {
						JSONObject obj = new JSONObject(listResult);

						JSONArray array = (JSONArray) obj.get("DataList");

						Log.e("sadas", "we" + array.length());

						// Same index-aligned Class copy as in the header reply, so list clicks can
						// route by getMyClass().
						for (int j = 0; j < array.length(); j++) {
							
							String s = array.getJSONObject(j).getString("Class");
							shouYe_All_bean.getDataList().get(j).setMyClass(s);
						}

						// Ads come in a separate Ad array and are built by hand. AdTitle is stored
						// as the content title, which is what the list shows and passes on.
						JSONArray arrayad = (JSONArray) obj.get("Ad");

						for (int j = 0; j < arrayad.length(); j++) {
							ShouYe_DataList_bean ad_bean = new ShouYe_DataList_bean();
							JSONObject jsonObject = arrayad.optJSONObject(j);
							ad_bean.setTitleImageUrl(jsonObject
									.optString("TitleImageUrl"));
							ad_bean.setContentType(jsonObject
									.optString("ContentType"));
							ad_bean.setAdUrl(jsonObject.optString("AdUrl"));
							ad_bean.setContentTitle(jsonObject
									.optString("AdTitle"));
							
							ad_bean.setContentId(jsonObject
									.optString("ContentId"));
							ad_bean.setContentType(jsonObject
									.optString("ContentType"));
							// Reading Class here requires every ad to carry it. An ad without
							// Class raises JSONException, which drops that ad and every later one
							// from ad_dataList.
							arrayad.getJSONObject(j).getString("Class");

							ad_dataList.add(ad_bean);

						}

					} catch (JSONException e) {

						e.printStackTrace();
					}

					// Runs even when the JSON parse above stopped part way, using whatever list
					// JsonPara produced.
					datalist = shouYe_All_bean.getDataList();
					if (datalist != null) {

						for (int i = 0; i < datalist.size(); i++) {
							ShouYe_DataList_bean shou_bean = datalist
									.get(i);

							// Tags rows in alternating pairs: indices 0 and 1 get type 0, 2 and 3
							// get type 1, 4 and 5 get type 0 again. Type 2 is kept for ads, and
							// the list click relies on it to spot them.
							if (i % 4 == 0 || i % 4 == 1) {
								shou_bean.setType(0);
							} else {
								shou_bean.setType(1);
							}
							shouYe_DataList.add(shou_bean);
						}
					}

					// Ad i goes to index i*5+4 of the whole accumulated list, and only if that
					// index is already inside it. With 10 rows and 3 ads: ad 0 lands at 4 (size
					// 11), ad 1 at 9 (size 12), and ad 2 would need index 14, so it is dropped. A
					// bean equal to one already present is skipped.
					for (int i = 0; i < ad_dataList.size(); i++) {
						ShouYe_DataList_bean bean = ad_dataList.get(i);
						bean.setType(2);
						if (shouYe_DataList.contains(bean)) {

						} else {
							if (shouYe_DataList.size() > i * 5 + 4) {
								shouYe_DataList.add(i * 5 + 4, bean);
							}
						}
					}
				} else {
					if (msg.arg2 == 400) {
						MyUtils.ShowToast(context, "网络繁忙，请稍后再试");

					} else {
						MyUtils.ShowToast(context, "网络繁忙，请稍后再试");
					}
				}
				// Runs on failure too, so the list redraws with whatever it already holds.
				adapter.notifyDataSetChanged();
				break;

			// Subscribe POST reply. Success broadcasts change_dialog with guangbo "dialog".
			// Receiver handles that by reloading the feed and swapping the empty view for the
			// list.
			case 19:

				if (msg.arg1 == 1) {
					String subscribeResult = (String) msg.obj;
					Intent intent = new Intent();
					intent.setAction("change_dialog");
					intent.putExtra("guangbo", "dialog");
					context.sendBroadcast(intent);

					System.out.println("订阅数据--->" + subscribeResult);

				} else {
					Log.i("TEST", "result11-==-=->" + msg.arg2);
					if (msg.arg2 == 400) {
						MyUtils.ShowToast(context, "网络繁忙，请稍后再试");
					} else {
						MyUtils.ShowToast(context, "网络繁忙，请稍后再试");
					}
				}
				break;

			// Channel list for the dialog grid. It is refilled in place because channelAdapter
			// holds channel_list, and it needs the channelAdapter that setDialog assigns.
			case 21:

				if (msg.arg1 == 1) {
					String pindaoresult = (String) msg.obj;
					channel_list.clear();
					channel_list.addAll(JsonPara.getdingyuout(pindaoresult));
					channelAdapter.notifyDataSetChanged();

				} else {
					Log.i("TEST", "result-==-=->" + result);
					Log.i("TEST", "result11-==-=->" + msg.arg2);
					if (msg.arg2 == 400) {
						MyUtils.ShowToast(context, "网络繁忙，请稍后再试");
					} else {
						MyUtils.ShowToast(context, "网络繁忙，请稍后再试");
					}
				}
				break;

			// An interest reply whose JSON "code" is "200" triggers getEvent, reloading the topic
			// list through message 23. Any other code, or unparsable JSON, changes nothing.
			case 22:
				String interestResult = (String) msg.obj;
				Log.i("TEST", "订阅感兴趣返回的-==-=->" + interestResult);
				if (msg.arg1 == 1) {
					try {
						JSONObject obj = new JSONObject(interestResult);
						String jsoncode = obj.getString("code");
						if (jsoncode.equals("200")) {
							getEvent();
						}

					} catch (JSONException e) {

						e.printStackTrace();
					}

				} else {

					Log.i("TEST", "result-==-=->" + interestResult);
					Log.i("TEST", "result-==-=->" + msg.arg2);

					if (msg.arg2 == 400) {
						MyUtils.ShowToast(getActivity(), "网络繁忙，请稍后再试");

					} else {
						MyUtils.ShowToast(getActivity(), "网络繁忙，请稍后再试");

					}
				}
				break;

			case 23:
				// 话题列表
				if (msg.arg1 == 1) {
					// A fresh PindaoEventAdapter is built on every reply and given this handler
					// and the current states. pindao_listView must already exist, so this reply
					// only has somewhere to go once setDialog has run.
					String pindaoresult = (String) msg.obj;
					eventsList_bean.clear();
					eventsList_bean.addAll(JsonPara
							.getpindaoEvent(pindaoresult));
					eventAdapter = new PindaoEventAdapter(context,
							eventsList_bean, handler, states);
					pindao_listView.setAdapter(eventAdapter);
					eventAdapter.notifyDataSetChanged();

				} else {
					Log.i("TEST", "result话题列表-==-=->" + result);
					Log.i("TEST", "result11-==-=->" + msg.arg2);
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
		}

	};

	// 上拉加载
	boolean isLastItem = false;
	boolean isLoading = false;
	View view;

	/**
	 * Reads the user id, token and theme flag as soon as the fragment is created; onCreateView
	 * reads them again before building views.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DisplayMetrics metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(metric);

		userId = SaveUtils.getUserId(context);
		LoginId = SaveUtils.getToken(context);
		// 读取夜间模式
		states = SaveUtils.getIsDay(context);

	}

	/**
	 * Order matters here. The cache must exist before onRefresh, which reads it when offline.
	 * initView must run before onRefresh because both the replies and the offline path write into
	 * the header views.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mCache = AppCacheUtil.get(getActivity());
		// Registers the broadcast receiver each time the view is built; setReceive drops any
		// earlier registration first.
		setReceive();
		view = inflater.inflate(R.layout.main_tab_02, null);

		userId = SaveUtils.getUserId(context);
		LoginId = SaveUtils.getToken(context);
		// 读取夜间模式
		states = SaveUtils.getIsDay(context);
		initView(view);

		// Starts the first load immediately. Online this sends both the header and the list
		// requests; offline it fills the tab from the cache.
		onRefresh();

		return view;

	}

	/**
	 * Returns true only when an active network exists, reports itself connected and is in state
	 * CONNECTED. A missing ConnectivityManager, no active network or any exception gives false.
	 */
	public boolean isConnect(Context context) {
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				if (info != null && info.isConnected()) {
					if (info.getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			Log.v("error", e.toString());
		}
		return false;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

	}

	/**
	 * Binds the empty-view controls and the list, and adds zhoudao_header as the list's only
	 * header, so list positions run one higher than shouYe_DataList indices. It then creates
	 * ChannelAdapter on shouYe_DataList and applies the palette chosen by states.
	 */
	@SuppressLint("InflateParams")
	@SuppressWarnings("static-access")
	public void initView(View view) {
		relat_tab02 = (RelativeLayout) view.findViewById(R.id.relat_tab02);
		all_lin = (LinearLayout) view.findViewById(R.id.all_lin);
		text_dy = (TextView) view.findViewById(R.id.text_dy);
		img_dy = (ImageView) view.findViewById(R.id.img_dy);
		tv_ds = (TextView) view.findViewById(R.id.tv_ds);
		text_dy.setOnClickListener(this);

		m_srlHome = (VpSwipeRefreshLayout) view.findViewById(R.id.srl_home);
		m_srlHome.setOnRefreshListener(this);
		lv_news = (ListView) view.findViewById(R.id.lv_news);

		lv_news.setFocusable(false);

		final View headerView = LayoutInflater.from(MyApplication.g_context)
				.inflate(R.layout.zhoudao_header, lv_news, false);
		lv_news.addHeaderView(headerView);
		lv_news.setOnScrollListener(this);

		lin_Tab03 = (LinearLayout) headerView.findViewById(R.id.lin_Tab03);
		lin1 = (LinearLayout) headerView.findViewById(R.id.lin1);
		home_view2 = headerView.findViewById(R.id.home_view2);
		home_lin_left = (LinearLayout) headerView
				.findViewById(R.id.home_lin_left);
		home_lin_shenbian = (LinearLayout) headerView
				.findViewById(R.id.home_lin_shenbian);
		layout_lin1 = (LinearLayout) headerView.findViewById(R.id.layout_lin1);
		layout_lin2 = (LinearLayout) headerView.findViewById(R.id.layout_lin2);
		img_like = (ImageView) headerView.findViewById(R.id.img_like);

		lin1.setOnClickListener(this);
		layout_lin1.setOnClickListener(this);
		layout_lin2.setOnClickListener(this);

		lin_count = (LinearLayout) headerView.findViewById(R.id.lin_count);

		home_tv1 = (TextView) headerView.findViewById(R.id.home_tv1);
		home_time = (TextView) headerView.findViewById(R.id.home_time);
		home_zhuanti = (TextView) headerView.findViewById(R.id.home_zhuanti);

		// ChannelAdapter keeps this exact list, which is why every loader changes shouYe_DataList
		// in place.
		adapter = new ChannelAdapter(shouYe_DataList, getActivity(), Network);

		lv_news.setAdapter(adapter);
		lin1 = (LinearLayout) headerView.findViewById(R.id.lin1);

		lv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Redraws the rows before routing. Position 0 is the header and is ignored, and
				// any other position maps to index position - 1.
				adapter.notifyDataSetChanged();
				if (position != 0) {
					ShouYe_DataList_bean bean = shouYe_DataList
							.get(position - 1);

					// Type 2 is set only on inserted ads. "ad" opens IterActivity at the ad URL.
					// Any other ad opens VideoNewsActivity, and "normal-ad" also gets the "max_id"
					// marker.
					if (bean.getType() == 2) {
						
						StatService.onEvent(context, "Subscribeads0001", "V2订阅信息流广告", 1);
						if ("ad".equals(bean.getContentType())) {// 广告
							startActivity(new Intent(context,
									IterActivity.class).putExtra("url",
									bean.getAdUrl()).putExtra("AdTitle", bean.getAdTitle()));
						} else {

							Intent intent = new Intent();
							if ("normal-ad".equals(bean.getContentType())) {
								intent.putExtra("max_id", "yingguanggao");
								intent.putExtra("contentid", bean.getContentId());

								intent.putExtra("ContentTitle", bean.getContentTitle());
							} else {
								intent.putExtra("contentid", bean.getContentId());

								intent.putExtra("ContentTitle",
										bean.getContentTitle());
							}
							intent.setClass(getActivity(),
									VideoNewsActivity.class);
							startActivity(intent);
						}

					} else {
						// Branch order settles ties: a "group" type comes first, then Class
						// "action", type "ad", Class "subject", type "subject" and type "action".
						// Anything left opens VideoNewsActivity, and "normal-ad" adds the max_id
						// marker there.
						if ("group".equals(bean.getContentType())) {
							// 专题
							startActivity(new Intent(context,
									ZhuantiActivity.class).putExtra(
									"contentid", bean.getContentId()));
						} else {
							if (bean.getMyClass() != null
									&& bean.getMyClass().equals("action")) {
								startActivity(new Intent(context,
										DetailsActivity.class).putExtra("id",
										bean.getContentId()));
							} else if ("ad".equals(bean.getContentType())) {// 广告
								startActivity(new Intent(context,
										IterActivity.class).putExtra("url",
										bean.getAdUrl()).putExtra("AdTitle", bean.getAdTitle()));
							} else if ("subject".equals(bean.getMyClass())) {// 专题
								startActivity(new Intent(context,
										ZhuantiActivity.class).putExtra(
										"contentid", bean.getContentId()));
							} else if ("subject".equals(bean.getContentType())) {// 专题
								startActivity(new Intent(context,
										ZhuantiActivity.class).putExtra(
										"contentid", bean.getContentId()));
							} else if ("action".equals(bean.getContentType())) {// 话题
								startActivity(new Intent(context,
										DetailsActivity.class).putExtra("id",
										bean.getContentId()));
							} else if ("action".equals(bean.getMyClass())) {// 话题
								startActivity(new Intent(context,
										DetailsActivity.class).putExtra("id",
										bean.getContentId()));
							} else {// 详情页

								Intent intent = new Intent();
								if ("normal-ad".equals(bean.getContentType())) {
									intent.putExtra("max_id", "yingguanggao");
									intent.putExtra("contentid",
											bean.getContentId());

									intent.putExtra("ContentTitle",
											bean.getContentTitle());
								} else {
									intent.putExtra("contentid",
											bean.getContentId());

									intent.putExtra("ContentTitle",
											bean.getContentTitle());
								}
								intent.setClass(getActivity(),
										VideoNewsActivity.class);
								startActivity(intent);

							}
						}
					}

				}
			}
		});

		iv_left = (SimpleDraweeView) headerView.findViewById(R.id.iv_left);
		lin_fix = (LinearLayout) headerView.findViewById(R.id.lin_fix);
		news = (TextView) headerView.findViewById(R.id.tv_news);
		iv_fix1 = (SimpleDraweeView) headerView.findViewById(R.id.iv_fix1);
		iv_fix2 = (SimpleDraweeView) headerView.findViewById(R.id.iv_fix2);
		text_fix1 = (TextView) headerView.findViewById(R.id.text_fix1);
		text_fix2 = (TextView) headerView.findViewById(R.id.text_fix2);

		home_lin_right1 = (LinearLayout) headerView
				.findViewById(R.id.home_lin_right1);
		home_view1 = headerView.findViewById(R.id.home_view1);
		home_view2 = headerView.findViewById(R.id.home_view2);
		home_view3 = headerView.findViewById(R.id.home_view3);
		

		// 夜间模式

		if ("1".equals(states)) {

			// states "1" applies the light palette and "2" the dark one below. Any other value
			// leaves the layout's own colors.
			relat_tab02.setBackgroundColor(Color.parseColor("#ffffff"));
			lin_Tab03.setBackgroundColor(Color.parseColor("#ffffff"));
			home_view1.setBackgroundColor(Color.parseColor("#f8f8f8"));
			m_srlHome.setBackgroundColor(Color.parseColor("#E1E7F0"));
			lin1.setBackgroundColor(Color.parseColor("#ffffff"));
			home_tv1.setTextColor(Color.parseColor("#373737"));
			home_time.setTextColor(Color.parseColor("#7e7e7e"));
			home_zhuanti.setTextColor(Color.parseColor("#7e7e7e"));
			home_view2.setBackgroundColor(Color.parseColor("#e5e5e5"));

			text_fix1.setTextColor(Color.parseColor("#373737"));
			text_fix2.setTextColor(Color.parseColor("#373737"));

			Resources resources_img = getContext().getResources();
			Drawable btnDrawable_img = resources_img
					.getDrawable(R.drawable.icon_ss_wu);

			img_dy.setBackgroundDrawable(btnDrawable_img);

			Resources resources = getContext().getResources();
			Drawable btnDrawable = resources
					.getDrawable(R.drawable.solid_score);
			home_lin_left.setBackgroundDrawable(btnDrawable);

			tv_ds.setTextColor(Color.parseColor("#444444"));

			Resources resources2 = getContext().getResources();
			Drawable btnDrawable2 = resources2
					.getDrawable(R.drawable.solid_score);
			layout_lin1.setBackgroundDrawable(btnDrawable2);

			Resources resources_f1 = getContext().getResources();
			Drawable btnDrawable_f1 = resources_f1
					.getDrawable(R.drawable.solid_score);
			layout_lin2.setBackgroundDrawable(btnDrawable_f1);

		} else if ("2".equals(states)) {

			Resources resources_img = getContext().getResources();
			Drawable btnDrawable_img = resources_img
					.getDrawable(R.drawable.icon_ss_wu_black);
			img_dy.setBackgroundDrawable(btnDrawable_img);

			relat_tab02.setBackgroundColor(Color.parseColor("#222222"));
			lin_Tab03.setBackgroundColor(Color.parseColor("#222222"));
			Resources resources = getContext().getResources();
			Drawable btnDrawable = resources
					.getDrawable(R.drawable.solid_score_black);
			home_lin_left.setBackgroundDrawable(btnDrawable);

			text_fix1.setTextColor(Color.parseColor("#A0A0A0"));
			text_fix2.setTextColor(Color.parseColor("#A0A0A0"));

			home_view1.setBackgroundColor(Color.parseColor("#000000"));
			home_view2.setBackgroundColor(Color.parseColor("#545454"));
			lin1.setBackgroundColor(Color.parseColor("#222222"));
			home_tv1.setTextColor(Color.parseColor("#A0A0A0"));
			home_time.setTextColor(Color.parseColor("#A0A0A0"));
			home_zhuanti.setTextColor(Color.parseColor("#A0A0A0"));
			m_srlHome.setBackgroundColor(Color.parseColor("#191919"));
			text_dy.setTextColor(Color.parseColor("#ba4343"));
			tv_ds.setTextColor(Color.parseColor("#9f9f9f"));
			Resources resources2 = getContext().getResources();
			Drawable btnDrawable2 = resources2
					.getDrawable(R.drawable.solid_score_black);
			layout_lin1.setBackgroundDrawable(btnDrawable2);

			Drawable btnDrawable_lin2 = getContext().getResources()
					.getDrawable(R.drawable.solid_score_black);
			layout_lin2.setBackgroundDrawable(btnDrawable_lin2);

			// The matrix adds -80 to red, green and blue and keeps alpha, darkening the fixed
			// images at night. A pixel (200, 150, 100) becomes (120, 70, 20), and results below 0
			// clamp to 0.
			int brightness = -80;
			ColorMatrix matrix = new ColorMatrix();
			matrix.set(new float[] { 1, 0, 0, 0, brightness, 0, 1, 0, 0,
					brightness, 0, 0, 1, 0, brightness, 0, 0, 0, 1, 0 });
			ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(matrix);

			iv_fix1.setColorFilter(cmcf);
			iv_fix2.setColorFilter(cmcf);
		}

	}

	/**
	 * Opens the subscribe dialog full-screen. The window content is set from
	 * dialog_pindao_gridview and sized to the screen's pixel width and height, then channels (21)
	 * and topics (23) are requested. The first page is the channel grid and the second is the
	 * topic list.
	 */
	public void setDialog() {

		View view = getActivity().getLayoutInflater().inflate(
				R.layout.dialog_pindao_gridview, null);

		dialog = new AlertDialog.Builder(getActivity()).create();
		dialog.setView(view);
		dialog.setCancelable(true);
		dialog.show();
		final DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		// The views below are looked up after setContentView on the window, so they come from this
		// content, not from the view passed to setView.
		window.setContentView(R.layout.dialog_pindao_gridview);

		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = screenWidth;
		lp.height = screenHeight;
		window.setAttributes(lp);
		tv_x = (TextView) dialog.findViewById(R.id.tv_x);
		LinearLayout lin_tab03_gridview = (LinearLayout) dialog
				.findViewById(R.id.lin_tab03_gridview);

		lin_btu = (LinearLayout) dialog.findViewById(R.id.lin_btu);
		lin_btu2 = (LinearLayout) dialog.findViewById(R.id.lin_btu2);

		top_text = (TextView) dialog.findViewById(R.id.top_next);
		over_text = (TextView) dialog.findViewById(R.id.over_next);

		top_text.setOnClickListener(this); // 上按钮
		over_text.setOnClickListener(this); // 下按钮
		
		text_dy_title = (TextView) dialog.findViewById(R.id.text_dy_title);
		TextView view1 = (TextView) dialog.findViewById(R.id.text_next);
		TextView text_next2 = (TextView) dialog.findViewById(R.id.text_next2);

		pindao_gridView = (GridView) dialog.findViewById(R.id.pindao_gridView);
		pindao_listView = (ListView) dialog.findViewById(R.id.pindao_list);

		if (states.equals("1")) {
			lin_tab03_gridview.setBackgroundColor(Color.parseColor("#ffffff"));
		} else if (states.equals("2")) {
			lin_tab03_gridview.setBackgroundColor(Color.parseColor("#222222"));
		}

		// 频道
		getChannel();

		// 话题
		getEvent();

		// Created after the requests are sent. Message 21 calls
		// channelAdapter.notifyDataSetChanged, so this assignment has to be in place before that
		// reply is handled.
		channelAdapter = new PinDaoAdapter(context, channel_list, states,
				handler, Network);
		pindao_gridView.setAdapter(channelAdapter);

		// Toggles the tapped cell's activated state, records it in gvChooseMap, then rebuilds str
		// from every selected position. With positions 0 and 2 selected and TagIds 5 and 9, sb
		// holds "5#9#" and str becomes "5#9". The order follows HashMap iteration, not the order
		// of taps.
		pindao_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long l) {
				if (view.isActivated()) {
					view.setActivated(false);
					gvChooseMap.put(position, false);
				} else {
					view.setActivated(true);
					gvChooseMap.put(position, true);
				}
				sb = new StringBuffer();
				for (Map.Entry<Integer, Boolean> entry : gvChooseMap.entrySet()) {
					int strkey = entry.getKey();
					if (entry.getValue()) {
						sb.append(channel_list.get(strkey).getTagId() + "#");
					}
				}
				str = sb.toString();

				// Trims only when something was appended. With nothing selected str stays empty,
				// and the next button rejects it.
				if (!str.equals("")) {
					str = str.substring(0, str.length() - 1);
				}
				channelAdapter.setSeclection(position);
				channelAdapter.notifyDataSetChanged();
			}
		});

		text_next2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// A null or empty str means no channel was chosen. Otherwise the dialog moves to
				// the topic page and posts the subscription at once.
				if (str == null || str.equals("")) {

					MyUtils.ShowToast(context, "请选择需要订阅的频道");

				} else {

					text_dy_title.setText("话题");
					pindao_gridView.setVisibility(View.GONE);
					pindao_listView.setVisibility(View.VISIBLE);
					lin_btu.setVisibility(View.GONE);
					lin_btu2.setVisibility(View.VISIBLE);
					// 添加订阅

					getAddDingYue();
				}
			}

		});

		tv_x.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the dialog and resets the activity window's alpha to fully opaque.
				dialog.dismiss();
				android.view.WindowManager.LayoutParams lp = getActivity()
						.getWindow().getAttributes();
				lp.alpha = 1.0f;
				getActivity().getWindow().setAttributes(lp);
			}
		});
	}

	/**
	 * Handles the dialog's back and finish buttons, the recommended slot, the empty-view action
	 * and both fixed slots.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Returns the dialog from the topic page to the channel grid.
		case R.id.top_next:

			text_dy_title.setText("频道");
			lin_btu.setVisibility(View.VISIBLE);
			lin_btu2.setVisibility(View.GONE);
			pindao_listView.setVisibility(View.GONE);
			pindao_gridView.setVisibility(View.VISIBLE);

			break;
		case R.id.over_next:

			dialog.dismiss();
			break;

		// Logs a separate event id when the recommended item is an "ad". It then routes by
		// priority: "group", Class "action", type "ad", type "subject", Class "subject", and
		// otherwise VideoNewsActivity, with the max_id marker for "normal-ad".
		case R.id.lin1:

			if ("ad".equals(Right1_bean.getContentType())) {// 广告
				StatService.onEvent(context, "ADSubscribeposition", "V2订阅推荐位广告", 1);
			}else {
				StatService.onEvent(context, "Subscribeposition", "V2订阅推荐位", 1);
			}
			
			

			if ("group".equals(Right1_bean.getContentType())) {
				// 专题
				startActivity(new Intent(context, ZhuantiActivity.class)
						.putExtra("contentid", Right1_bean.getContentId()));
			} else {
				if (Right1_bean.getMyClass() != null
						&& Right1_bean.getMyClass().equals("action")) {
					startActivity(new Intent(context, DetailsActivity.class)
							.putExtra("id", Right1_bean.getContentId()));
				} else if ("ad".equals(Right1_bean.getContentType())) {// 广告
					startActivity(new Intent(context, IterActivity.class)
							.putExtra("url", Right1_bean.getAdUrl()).putExtra("AdTitle", Right1_bean.getAdTitle()));
				} else if ("subject".equals(Right1_bean.getContentType())) {// 专题
					startActivity(new Intent(context, ZhuantiActivity.class)
							.putExtra("contentid", Right1_bean.getContentId()));
				} else if ("subject".equals(Right1_bean.getMyClass())) {// 专题
					startActivity(new Intent(context, ZhuantiActivity.class)
							.putExtra("contentid", Right1_bean.getContentId()));
				} else {// 详情页

					Intent intent = new Intent();
					if ("normal-ad".equals(Right1_bean.getContentType())) {// 广告
						intent.putExtra("max_id", "yingguanggao");
						intent.putExtra("contentid", Right1_bean.getContentId());

						intent.putExtra("ContentTitle",
								Right1_bean.getContentTitle());
					} else {
						intent.putExtra("contentid", Right1_bean.getContentId());

						intent.putExtra("ContentTitle",
								Right1_bean.getContentTitle());
					}

					intent.setClass(getActivity(), VideoNewsActivity.class);
					startActivity(intent);
				}
			}

			break;

		// The label written by the handler or the offline path picks the action: "去登录" opens
		// LoginActivity, and "去订阅" resets the selection and opens the dialog. Any other text does
		// nothing.
		case R.id.text_dy:
			if (text_dy.getText().equals("去登录")) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else if (text_dy.getText().equals("去订阅")) {
				// Clears any earlier selection so the next button starts with nothing chosen.
				str = "";
				gvChooseMap.clear();
				setDialog();

			}

			break;

		// Fixed slot 0. It routes like the recommended slot but checks "action" before "subject",
		// and an "ad" passes ContentTitle as the AdTitle extra.
		case R.id.layout_lin1:

			StatService.onEvent(context, "Subscribesolid0001", "V2订阅固定1推荐位", 1);
			if ("group".equals(fix_list.get(0).getContentType())) {// 专题
				startActivity(new Intent(context, ZhuantiActivity.class)
						.putExtra("contentid", fix_list.get(0).getContentId()));
			} else if ("action".equals(fix_list.get(0).getContentType())) {// 话题
				startActivity(new Intent(context, DetailsActivity.class)
						.putExtra("id", fix_list.get(0).getContentId()));
			} else if ("action".equals(fix_list.get(0).getMyClass())) {// 话题
				startActivity(new Intent(context, DetailsActivity.class)
						.putExtra("id", fix_list.get(0).getContentId()));
			} else if ("subject".equals(fix_list.get(0).getContentType())) {// 专题
				startActivity(new Intent(context, ZhuantiActivity.class)
						.putExtra("contentid", fix_list.get(0).getContentId()));
			} else if ("subject".equals(fix_list.get(0).getMyClass())) {// 专题
				startActivity(new Intent(context, ZhuantiActivity.class)
						.putExtra("contentid", fix_list.get(0).getContentId()));
			} else if ("ad".equals(fix_list.get(0).getContentType())) {
				startActivity(new Intent(context, IterActivity.class).putExtra(
						"url", fix_list.get(0).getAdUrl()).putExtra("AdTitle", fix_list.get(0).getContentTitle()));
			} else {
				Intent intent = new Intent();
				if ("normal-ad".equals(fix_list.get(0).getContentType())) {// 广告
					intent.putExtra("max_id", "yingguanggao");
					intent.putExtra("contentid", fix_list.get(0).getContentId());

					intent.putExtra("ContentTitle", fix_list.get(0).getContentTitle());
				} else {
					intent.putExtra("contentid", fix_list.get(0).getContentId());

					intent.putExtra("ContentTitle", fix_list.get(0).getContentTitle());
				}
				intent.setClass(getActivity(), VideoNewsActivity.class);
				startActivity(intent);
			}

			break;

		// Fixed slot 1, with the same routing as slot 0 applied to fix_list index 1.
		case R.id.layout_lin2:

			StatService.onEvent(context, "Subscribesolid0002", "V2订阅固定2推荐位", 1);
			if ("group".equals(fix_list.get(1).getContentType())) {// 专题
				startActivity(new Intent(context, ZhuantiActivity.class)
						.putExtra("contentid", fix_list.get(1).getContentId()));
			} else if ("action".equals(fix_list.get(1).getContentType())) {// 话题
				startActivity(new Intent(context, DetailsActivity.class)
						.putExtra("id", fix_list.get(1).getContentId()));
			} else if ("action".equals(fix_list.get(1).getMyClass())) {// 话题
				startActivity(new Intent(context, DetailsActivity.class)
						.putExtra("id", fix_list.get(1).getContentId()));
			} else if ("subject".equals(fix_list.get(1).getContentType())) {// 专题
				startActivity(new Intent(context, ZhuantiActivity.class)
						.putExtra("contentid", fix_list.get(1).getContentId()));
			} else if ("subject".equals(fix_list.get(1).getMyClass())) {// 专题
				startActivity(new Intent(context, ZhuantiActivity.class)
						.putExtra("contentid", fix_list.get(1).getContentId()));
			} else if ("ad".equals(fix_list.get(1).getContentType())) {
				startActivity(new Intent(context, IterActivity.class).putExtra(
						"url", fix_list.get(1).getAdUrl()).putExtra("AdTitle", fix_list.get(1).getContentTitle()));
			} else {
				Intent intent = new Intent();
				if ("normal-ad".equals(fix_list.get(1).getContentType())) {// 广告
					intent.putExtra("max_id", "yingguanggao");
					intent.putExtra("contentid", fix_list.get(1).getContentId());

					intent.putExtra("ContentTitle",
							fix_list.get(1).getContentTitle());
				} else {
					intent.putExtra("contentid", fix_list.get(1).getContentId());

					intent.putExtra("ContentTitle",
							fix_list.get(1).getContentTitle());
				}
				
				intent.setClass(getActivity(), VideoNewsActivity.class);
				startActivity(intent);
			}
			break;

		default:
			break;
		}

	}

	// 展示周刊和适配器
	public void getShouYe() {

		if (MyUtils.isNetworkAvailable(getActivity())) { // 有网络

			userId = SaveUtils.getUserId(context);
			LoginId = SaveUtils.getToken(context);
			states = SaveUtils.getIsDay(context);
			String url = HttpUrls.NEW_WODE_ZHOUDAO + "&favourite=1&LoginId="+LoginId+"&UserId="+userId+"&pageidx="
					+ pageidx;

		
			VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler,
					17);

			System.out.println("我的参数---->" + url);
		} else {
			// Header cache written by message 17 on a page-0 success; null when nothing was ever
			// stored.
			JSONObject testJsonObject = mCache.getAsJSONObject("resultTab03");

			if (testJsonObject != null) {

				shouYe_All_bean = JsonPara
						.getShouYe(testJsonObject.toString());

				try {
					JSONObject obj = new JSONObject(testJsonObject.toString());

					if (obj.has("code")) {

						// Same empty-view choice as message 17 with the test reversed: a stored
						// user id gives the subscribe prompt, and none gives the login prompt.
						if (MyUtils.HasString(userId)) {
							text_dy.setText("去订阅");
							tv_ds.setText("当前还没有任何订阅和关注内容哦");
							lin_count.setVisibility(View.GONE);
							m_srlHome.setVisibility(View.GONE);
							lv_news.setVisibility(View.GONE);
							all_lin.setVisibility(View.VISIBLE);
						} else {
							text_dy.setText("去登录");
							tv_ds.setText("登录后订阅你喜欢的内容吧");

							lin_count.setVisibility(View.GONE);
							m_srlHome.setVisibility(View.GONE);
							lv_news.setVisibility(View.GONE);
							all_lin.setVisibility(View.VISIBLE);
						}

					} else {

						JSONArray array = (JSONArray) obj.get("DataList");

						if (array.length() == 0) {
							text_dy.setText("去订阅");
							tv_ds.setText("当前还没有任何订阅和关注内容哦");
							lin_count.setVisibility(View.GONE);
							m_srlHome.setVisibility(View.GONE);
							lv_news.setVisibility(View.GONE);

							all_lin.setVisibility(View.VISIBLE);
						} else {
							for (int j = 0; j < array.length(); j++) {
								String s = array.getJSONObject(j).getString(
										"Class");
								shouYe_All_bean.getDataList().get(j)
										.setMyClass(s);
							}

							String name = obj.getString("FixedName");
							news.setText(name);

							JSONObject Right1 = (JSONObject) obj
									.get("recommend");

							// Offline, the recommended bean is filled by hand. getString makes
							// ContentType, ContentTagName, ContentTitle, ContentPublishTime,
							// TitleImageUrl and ContentId required, so a missing one throws and
							// skips the rest of the header. The image here always comes from
							// TitleImageUrl.
							right1Bean.setContentType(Right1
									.getString("ContentType"));
							right1Bean.setAdUrl(Right1.optString("AdUrl"));
							right1Bean.setAdTitle(Right1.optString("AdTitle"));
							right1Bean.setContentTagName(Right1
									.getString("ContentTagName"));
							right1Bean.setContentTitle(Right1
									.getString("ContentTitle"));
							right1Bean.setContentPublishTime(Right1
									.getString("ContentPublishTime"));
							right1Bean.setTitleImageUrl(Right1
									.getString("TitleImageUrl"));
							right1Bean
									.setContentId(Right1.getString("ContentId"));
							Right1_bean = right1Bean;

							home_tv1.setText(right1Bean.getContentTitle());
							home_time
									.setText(right1Bean.getContentPublishTime());
							home_zhuanti
									.setText(right1Bean.getContentTagName());

							MyUtils.setImage(right1Bean.getTitleImageUrl(),
									iv_left);

							JSONArray arrayfix = (JSONArray) obj.get("Fixed");
							if (arrayfix.length() < 2) {
								img_like.setVisibility(View.GONE);
								news.setVisibility(View.GONE);
								home_lin_shenbian.setVisibility(View.GONE);
								lin_fix.setVisibility(View.GONE);
							} else {
								img_like.setVisibility(View.VISIBLE);
								news.setVisibility(View.VISIBLE);
								home_lin_shenbian.setVisibility(View.VISIBLE);
								lin_fix.setVisibility(View.VISIBLE);
								if (arrayfix.length() == 0
										|| arrayfix.length() == 1
										|| arrayfix == null) {

								} else {

									img_like.setVisibility(View.VISIBLE);
									news.setVisibility(View.VISIBLE);
									home_lin_shenbian
											.setVisibility(View.VISIBLE);
									lin_fix.setVisibility(View.VISIBLE);
									// A new fix_list is built from the cached Fixed array with
									// Class included. Entries 0 and 1 then fill the two slots,
									// always by TitleImageUrl.
									fix_list = new ArrayList<ShouYe_Fixed_bean>();
									for (int i = 0; i < arrayfix.length(); i++) {

										ShouYe_Fixed_bean fixed_bean = new ShouYe_Fixed_bean();
										JSONObject jsonObject = arrayfix
												.optJSONObject(i);
										fixed_bean.setTitleImageUrl(jsonObject
												.optString("TitleImageUrl"));
										fixed_bean.setContentTitle(jsonObject
												.optString("ContentTitle"));
										fixed_bean.setContentId(jsonObject
												.optString("ContentId"));
										fixed_bean.setContentType(jsonObject
												.optString("ContentType"));
										fixed_bean.setAdUrl(jsonObject
												.optString("AdUrl"));
										fixed_bean.setMyClass(jsonObject
												.optString("Class"));

										fix_list.add(fixed_bean);
									}

									MyUtils.setImage(fix_list.get(0)
											.getTitleImageUrl(), iv_fix1);
									MyUtils.setImage(fix_list.get(1)
											.getTitleImageUrl(), iv_fix2);
									text_fix1.setText(fix_list.get(0)
											.getContentTitle());
									text_fix2.setText(fix_list.get(1)
											.getContentTitle());
								}

							}

						}

					}

				} catch (JSONException e) {

					e.printStackTrace();
				}

			} else {

				// No cached header, so the busy toast is shown; the list cache is still tried
				// below.
				MyUtils.ShowToast(context, "网络繁忙，请稍后再试");

			}

			JSONObject testJsonObject2 = mCache.getAsJSONObject("Tab03list");

			if (testJsonObject2 != null) {
				// Clears before rebuilding so the cached page replaces the list rather than
				// extending it.
				shouYe_DataList.clear();
				ad_dataList.clear();

				shouYe_All_bean = JsonPara.getShouYe(testJsonObject2.toString());

				try {
					JSONObject obj = new JSONObject(testJsonObject2.toString());

					JSONArray array = (JSONArray) obj.get("DataList");

					Log.e("sadas", "we" + array.length());

					for (int j = 0; j < array.length(); j++) {
						String s = array.getJSONObject(j).getString("Class");
						shouYe_All_bean.getDataList().get(j).setMyClass(s);
					}

					// Offline ads keep image, type, URL and title only. ContentId is not read
					// here, unlike in message 18.
					JSONArray arrayad = (JSONArray) obj.get("Ad");

					for (int j = 0; j < arrayad.length(); j++) {
						ShouYe_DataList_bean ad_bean = new ShouYe_DataList_bean();
						JSONObject jsonObject = arrayad.optJSONObject(j);
						ad_bean.setTitleImageUrl(jsonObject
								.optString("TitleImageUrl"));
						ad_bean.setContentType(jsonObject
								.optString("ContentType"));
						ad_bean.setAdUrl(jsonObject.optString("AdUrl"));
						ad_bean.setContentTitle(jsonObject
								.optString("AdTitle"));
						arrayad.getJSONObject(j).getString("Class");

						ad_dataList.add(ad_bean);

					}

				} catch (JSONException e) {

					e.printStackTrace();
				}

				datalist = shouYe_All_bean.getDataList();

				if (datalist != null) {

					for (int i = 0; i < datalist.size(); i++) {
						ShouYe_DataList_bean shou_bean = datalist.get(i);

						if (i % 4 == 0 || i % 4 == 1) {
							shou_bean.setType(0);
						} else {
							shou_bean.setType(1);
						}
						shouYe_DataList.add(shou_bean);
					}
				}

				for (int i = 0; i < ad_dataList.size(); i++) {

					ShouYe_DataList_bean bean = ad_dataList.get(i);
					bean.setType(2);
					if (shouYe_DataList.contains(bean)) {

					} else {
						if (shouYe_DataList.size() > i * 5 + 4) {
							shouYe_DataList.add(i * 5 + 4, bean);
						}
					}
				}
				adapter.notifyDataSetChanged();
			}

		}

	}

	// 周刊
	public void getList() {
		userId = SaveUtils.getUserId(context);
		LoginId = SaveUtils.getToken(context);
		states = SaveUtils.getIsDay(context);
		String url = HttpUrls.NEW_WODE_ZHOUDAO + "&favourite=1&pageidx="
				+ pageidx + "&LoginId=" + LoginId + "&UserId=" + userId;
		
		Log.i("TEST", url + "--------------周到__url");

		VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler,
				18);
	}

	// 频道
	public void getChannel() {

		String url = HttpUrls.NEW_PINDAO + "&type=rall&UserId="
				+ SaveUtils.getUserId(context) + "&LoginId="
				+ SaveUtils.getToken(context);
		Log.i("TEST", "频道url-=-=--=>" + url);
		VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler,
				21);
	}

	// 话题
	public void getEvent() {

		String url = HttpUrls.NEW_LIST_EVENT + "&eventInitSubscription=1&LoginId="
				+ LoginId + "&UserId=" + userId + "&top=5";
		Log.i("TEST", "订阅话题列表url-=-=--=>" + url);
		VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler,
				23);
	}

	// 添加订阅
	public void getAddDingYue() {

		JSONObject json = new JSONObject();
		try {
			json.put("UserId", SaveUtils.getUserId(context));
			json.put("LoginId", SaveUtils.getToken(context));
			json.put("TagId", str);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyUtils.SendHttp_Post(Request.Method.POST, HttpUrls.NEW_PINDAO_DINGYU, json,
				mQueue, handler, 19);
		System.out.println("订阅参数--->" + json);
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onRefresh() {
		if (MyUtils.isNetworkAvailable(getActivity())) {// 有网络
			pageidx = 0;
			shouYe_DataList.clear();
			ad_dataList.clear();
			getShouYe();
			getList();
		} else {
			getShouYe();
			Toast toast = Toast.makeText(getActivity(), "当前网络不可用!",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			m_srlHome.setRefreshing(false);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (MyUtils.isNetworkAvailable(getActivity())) {// 有网络
			if (isLastItem && scrollState == SCROLL_STATE_IDLE && !isLoading) {
				pageidx += 1;
				if (pageidx == 0) {
					shouYe_DataList.clear();
				}

				getList();

				isLastItem = false;
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (MyUtils.isNetworkAvailable(getActivity())) {// 有网络

			if ((firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0)) {
				isLastItem = true;
			}
		}
	}

	/**
	 * Draws shouYe_DataList rows with one of five layouts chosen by ContentType. Each row is
	 * tinted by states and loads its image according to the SaveUtils.getIswifi setting and the
	 * Network flag.
	 */
	class ChannelAdapter extends BaseAdapter {
		Context context;
		List<ShouYe_DataList_bean> list;
		private boolean Network;
		final int TYPE_1 = 0;
		final int TYPE_2 = 1;
		final int TYPE_3 = 2;
		final int TYPE_4 = 3;
		final int TYPE_5 = 4;

		public ChannelAdapter(List<ShouYe_DataList_bean> list, Activity context,
				boolean Network) {
			this.context = context;
			this.list = list;
			this.Network = Network;


			DisplayMetrics dm = new DisplayMetrics();
			context.getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Writes the screen's pixel width into the fragment's width field.
			width = dm.widthPixels;
			Log.d("111", list.size() + "---");

		}

		/**
		 * "ad" maps to 0, "image" to 1, "video" to 2, "audio" to 3, and "normal", "normal-ad" or
		 * any other type to 4. getViewTypeCount must therefore stay 5 so recycled views are only
		 * reused within one layout.
		 */
		@Override
		public int getItemViewType(int position) {
			return "ad".equals(list.get(position).getContentType()) ? TYPE_1
					: "image".equals(list.get(position).getContentType()) ? TYPE_2
							: "video".equals(list.get(position).getContentType()) ? TYPE_3
									: "audio".equals(list.get(position)
											.getContentType()) ? TYPE_4
											: "normal".equals(list.get(position)
													.getContentType()) ? TYPE_5
													: "normal-ad"
															.equals(list.get(
																	position)
																	.getContentType()) ? TYPE_5
																	: TYPE_5;
		}

		/**
		 * Returns true only for an active Wi-Fi network. As a side effect it calls setNetwork with
		 * that result on every bean and stores what the last call returns in Network, which the
		 * image checks in getView read. With an empty list, Network keeps its previous value.
		 */
		public boolean isNetworkConnected(Context context) {
			if (context != null) {
				ConnectivityManager connectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetInfo = connectivityManager
						.getActiveNetworkInfo();
				if (activeNetInfo != null
						&& activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {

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
			return 5;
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

		@SuppressWarnings("unchecked")
		@SuppressLint("Recycle")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// convertView is inflated only when it is null. Reuse works because the adapter's view
			// types keep each layout's views apart, and children are fetched through
			// BaseViewHolder.get.
			int type = getItemViewType(position);
			switch (type) {
			case TYPE_1:

				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(
							R.layout.adapter_shouye_1, null);
				}

				SimpleDraweeView iv_pic = BaseViewHolder.get(convertView,
						R.id.iv_pic);
				LinearLayout lin_adapter = BaseViewHolder.get(convertView,
						R.id.ll_lin1);
				RelativeLayout re_ad = BaseViewHolder.get(convertView,
						R.id.re_ad);

				if (states.equals("1")) {
					lin_adapter.setBackgroundColor(Color.parseColor("#ffffff"));
					Resources resources2 = context.getResources();
					Drawable btnDrawable2 = resources2
							.getDrawable(R.drawable.solid_score);
					re_ad.setBackgroundDrawable(btnDrawable2);
				} else if (states.equals("2")) {
					re_ad.setBackgroundColor(Color.parseColor("#222222"));
					lin_adapter.setBackgroundColor(Color.parseColor("#222222"));
					Resources resources2 = context.getResources();
					Drawable btnDrawable2 = resources2
							.getDrawable(R.drawable.solid_score_black);
					re_ad.setBackgroundDrawable(btnDrawable2);

				}

				// Ad images are darkened by 60 per color channel in both themes, not only at
				// night.
				int brightness = -60;
				ColorMatrix matrix = new ColorMatrix();
				matrix.set(new float[] { 1, 0, 0, 0, brightness, 0, 1, 0, 0,
						brightness, 0, 0, 1, 0, brightness, 0, 0, 0, 1, 0 });
				ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(matrix);

				iv_pic.setColorFilter(cmcf);

				iswifi = SaveUtils.getIswifi(context);

				// Called for its side effects: it refreshes Network and the beans' network flag
				// before images load.
				isNetworkConnected(context);

				MyUtils.setImage(list.get(position).getTitleImageUrl(), iv_pic);

				break;
			case TYPE_2:

				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(
							R.layout.adapter_shouye_2, null);
				}

				SimpleDraweeView iv_pic1 = BaseViewHolder.get(convertView,
						R.id.iv_pic);
				TextView tv_content1 = BaseViewHolder.get(convertView,
						R.id.tv_content);
				TextView tv_adress1 = BaseViewHolder.get(convertView,
						R.id.tv_adress);
				TextView tv_time1 = BaseViewHolder.get(convertView,
						R.id.tv_time);

				LinearLayout shouye_lin1 = BaseViewHolder.get(convertView,
						R.id.shouye_lin);

				if (list.get(position).getTitleImageUrl() == null) {
					shouye_lin1.setVisibility(View.GONE);
				} else {
					shouye_lin1.setVisibility(View.VISIBLE);
					iswifi = SaveUtils.getIswifi(context);
					isNetworkConnected(context);
					// && binds tighter than ||, so this reads as "1", or "3" together with Network
					// and a non-empty first image URL. Setting "1" always loads the image, and "3"
					// loads only while Network is true.
					if (iswifi.equals("1")
							|| iswifi.equals("3")
							&& Network
							&& list.get(position).getTitleImagesUrl()[0].length() != 0) {
						MyUtils.setImage(list.get(position).getTitleImagesUrl()[0],iv_pic1);
					}
					// In this layout setting "2" only logs; the image view stays visible.
					if (iswifi.equals("2")) {
						Log.i("TEST", "无图模式---activefragmentadapter");
					}
				}

				tv_content1.setText(list.get(position).getContentTitle());
				if (list.get(position).getContentTagName() != null) {
					tv_adress1.setText(list.get(position).getContentTagName());
				}
				if (list.get(position).getContentPublishTime() != null) {
					tv_time1.setText(list.get(position).getContentPublishTime());
				}
				// setCompoundDrawables uses the drawable's own bounds, so the pin icon is given
				// its minimum width and height first.
				Drawable drawable = context.getResources().getDrawable(
						R.drawable.icon_jiedaodw);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				tv_adress1.setCompoundDrawables(drawable, null, null, null);
				tv_adress1.setCompoundDrawablePadding(10);

				if ("1".equals(states)) {
					tv_content1.setTextColor(Color.parseColor("#000000"));
					Resources resources = context.getResources();
					Drawable btnDrawable = resources
							.getDrawable(R.drawable.solid_score);
					shouye_lin1.setBackgroundDrawable(btnDrawable);
				} else if ("2".equals(states)) {
					tv_content1.setTextColor(Color.parseColor("#ffffff"));
					Resources resources = context.getResources();
					Drawable btnDrawable = resources
							.getDrawable(R.drawable.solid_score);
					shouye_lin1.setBackgroundDrawable(btnDrawable);

					int brightness2 = -60;
					ColorMatrix matrix2 = new ColorMatrix();
					matrix2.set(new float[] { 1, 0, 0, 0, brightness2, 0, 1, 0,
							0, brightness2, 0, 0, 1, 0, brightness2, 0, 0, 0, 1,
							0 });
					ColorMatrixColorFilter cmcf2 = new ColorMatrixColorFilter(
							matrix2);

					iv_pic1.setColorFilter(cmcf2);

				}

				break;
			case TYPE_3:

				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(
							R.layout.adapter_shouye_3, null);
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
						R.id.shouye_lin);

				
				iswifi = SaveUtils.getIswifi(context);

				
				// Video rows with no title image hide their whole content block.
				if (list.get(position).getTitleImageUrl() == null) {
					shouye_lin2.setVisibility(View.GONE);
				} else {
					iswifi = SaveUtils.getIswifi(context);
					isNetworkConnected(context);
					// Same precedence as the image rows: "1" always loads, and "3" loads only
					// while Network is true.
					if (iswifi.equals("1") || iswifi.equals("3")
							&& Network) {
						MyUtils.setImage(list.get(position).getTitleImageUrl(),iv_pic2);
					}
					if (iswifi.equals("2")) {
						Log.i("TEST", "无图模式---activefragmentadapter");
						iv_pic2.setVisibility(View.GONE);
					}
				}
				tv_content2.setText(list.get(position).getContentTitle());
				if (list.get(position).getContentTagName() != null) {
					tv_adress2.setText(list.get(position).getContentTagName());
				}
				if (list.get(position).getContentPublishTime() != null) {
					tv_time2.setText(list.get(position).getContentPublishTime());
				}
				Drawable drawable1 = context.getResources().getDrawable(
						R.drawable.icon_jiedaodw);
				drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
						drawable1.getMinimumHeight());
				tv_adress2.setCompoundDrawables(drawable1, null, null, null);
				tv_adress2.setCompoundDrawablePadding(10);

				if ("1".equals(states)) {
					tv_content2.setTextColor(Color.parseColor("#373737"));
					Resources resources = context.getResources();
					Drawable btnDrawable = resources
							.getDrawable(R.drawable.solid_score);
					shouye_lin2.setBackgroundDrawable(btnDrawable);
				} else if ("2".equals(states)) {
					tv_content2.setTextColor(Color.parseColor("#a0a0a0"));
					Resources resources = context.getResources();
					Drawable btnDrawable = resources
							.getDrawable(R.drawable.solid_score_black);
					shouye_lin2.setBackgroundDrawable(btnDrawable);

					int brightness3 = -60;
					ColorMatrix matrix3 = new ColorMatrix();
					matrix3.set(new float[] { 1, 0, 0, 0, brightness3, 0, 1, 0,
							0, brightness3, 0, 0, 1, 0, brightness3, 0, 0, 0,
							1, 0 });
					ColorMatrixColorFilter cmcf3 = new ColorMatrixColorFilter(
							matrix3);

					iv_pic2.setColorFilter(cmcf3);
				}

				break;

			case TYPE_4:

				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(
							R.layout.adapter_shouye_4, null);
				}

				SimpleDraweeView iv_pic3 = BaseViewHolder.get(convertView,
						R.id.iv_pic);
				TextView tv_content3 = BaseViewHolder.get(convertView,
						R.id.tv_content);
				TextView tv_adress3 = BaseViewHolder.get(convertView,
						R.id.tv_adress);
				TextView tv_time3 = BaseViewHolder.get(convertView,
						R.id.tv_time);

				LinearLayout shouye_lin3 = BaseViewHolder.get(convertView,
						R.id.shouye_lin);

				iswifi = SaveUtils.getIswifi(context);
				isNetworkConnected(context);
				// Audio rows follow the same image rule, and setting "2" hides the image view.
				if (iswifi.equals("1")
						|| iswifi.equals("3")
						&& Network) {

					MyUtils.setImage(list.get(position).getTitleImageUrl(),
							iv_pic3);

				}
				if (iswifi.equals("2")) {
					Log.i("TEST", "无图模式---activefragmentadapter");
					iv_pic3.setVisibility(View.GONE);
				}

				tv_content3.setText(list.get(position).getContentTitle());
				if (list.get(position).getContentTagName() != null) {
					tv_adress3.setText(list.get(position).getContentTagName());
				}
				if (list.get(position).getContentPublishTime() != null) {
					tv_time3.setText(list.get(position).getContentPublishTime());
				}

				if ("1".equals(states)) {
					tv_content3.setTextColor(Color.parseColor("#000000"));
					Resources resources = context.getResources();
					Drawable btnDrawable = resources
							.getDrawable(R.drawable.solid_score);
					shouye_lin3.setBackgroundDrawable(btnDrawable);
				} else if ("2".equals(states)) {
					tv_content3.setTextColor(Color.parseColor("#ffffff"));
					Resources resources = context.getResources();
					Drawable btnDrawable = resources
							.getDrawable(R.drawable.solid_score_black);
					shouye_lin3.setBackgroundDrawable(btnDrawable);

					int brightness3 = -80;
					ColorMatrix matrix3 = new ColorMatrix();
					matrix3.set(new float[] { 1, 0, 0, 0, brightness3, 0, 1, 0,
							0, brightness3, 0, 0, 1, 0, brightness3, 0, 0, 0,
							1, 0 });
					ColorMatrixColorFilter cmcf3 = new ColorMatrixColorFilter(
							matrix3);

					iv_pic3.setColorFilter(cmcf3);
				}

				break;
			case TYPE_5:
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(
							R.layout.home_shouye_list, null);
				}
				SimpleDraweeView iv_pic4 = BaseViewHolder.get(convertView,
						R.id.iv_pic);
				TextView tv_content4 = BaseViewHolder.get(convertView,
						R.id.tv_content);
				TextView tv_adress4 = BaseViewHolder.get(convertView,
						R.id.tv_adress);
				TextView tv_time4 = BaseViewHolder.get(convertView,
						R.id.tv_time);

				TextView tv_event_bg = BaseViewHolder.get(convertView,
						R.id.tv_event_bg);
				LinearLayout lin_event = BaseViewHolder.get(convertView,
						R.id.lin_event);

				LinearLayout shouye_lin4 = BaseViewHolder.get(convertView,
						R.id.shouye_lin);
				LinearLayout shouye_lin5 = BaseViewHolder.get(convertView,
						R.id.ll_lin5);

				iswifi = SaveUtils.getIswifi(context);
				isNetworkConnected(context);
				if (iswifi.equals("1")
						|| iswifi.equals("3")
						&& Network) {

					// Falls back to the first URL of the image array when TitleImageUrl is null.
					if (list.get(position).getTitleImageUrl() != null) {
						MyUtils.setImage(list.get(position).getTitleImageUrl(),
								iv_pic4);
					} else {
						MyUtils.setImage(list.get(position).getTitleImagesUrl()[0], iv_pic4);
					}
				}
				if (iswifi.equals("2")) {
					Log.i("TEST", "无图模式---activefragmentadapter");
					iv_pic4.setVisibility(View.GONE);
				}

				// A null or empty event name hides the topic badge. Otherwise the badge shows the
				// name prefixed with '#'.
				if (list.get(position).getContentEventName() == null
						|| list.get(position).getContentEventName().equals("")) {

					tv_event_bg.setVisibility(View.GONE);
					lin_event.setVisibility(View.GONE);

				} else {
					tv_event_bg.setVisibility(View.VISIBLE);
					lin_event.setVisibility(View.VISIBLE);
					// Sets the badge background to alpha 150 out of 255, about 59% opaque.
					lin_event.getBackground().setAlpha(150);

					tv_event_bg.setText("#"
							+ list.get(position).getContentEventName());
				}

				tv_content4.setText(list.get(position).getContentTitle());
				tv_adress4.setText(list.get(position).getContentTagName());

				if (list.get(position).getContentPublishTime() != null) {
					tv_time4.setText(list.get(position).getContentPublishTime());
				}

				if ("1".equals(states)) {
					tv_content4.setTextColor(Color.parseColor("#373737"));
					tv_time4.setTextColor(Color.parseColor("#373737"));
					Resources resources2 = context.getResources();
					Drawable btnDrawable2 = resources2
							.getDrawable(R.drawable.solid_score);
					shouye_lin4.setBackgroundDrawable(btnDrawable2);
				} else if ("2".equals(states)) {
					Resources resources2 = context.getResources();
					Drawable btnDrawable2 = resources2
							.getDrawable(R.drawable.solid_score);
					shouye_lin4.setBackgroundDrawable(btnDrawable2);

					tv_content4.setTextColor(Color.parseColor("#a0a0a0"));
					tv_time4.setTextColor(Color.parseColor("#a0a0a0"));

					Resources resources = context.getResources();
					Drawable btnDrawable = resources
							.getDrawable(R.drawable.solid_score_black);
					shouye_lin4.setBackgroundDrawable(btnDrawable);
					shouye_lin5.setBackgroundColor(Color.parseColor("#222222"));

					int brightness4 = -60;
					ColorMatrix matrix4 = new ColorMatrix();
					matrix4.set(new float[] { 1, 0, 0, 0, brightness4, 0, 1, 0,
							0, brightness4, 0, 0, 1, 0, brightness4, 0, 0, 0, 1,
							0 });
					ColorMatrixColorFilter cmcf4 = new ColorMatrixColorFilter(
							matrix4);

					iv_pic4.setColorFilter(cmcf4);
				}

				break;
			default:

				break;
			}
			// For a type outside 0 to 4 the incoming convertView is returned unchanged;
			// getItemViewType only produces 0 to 4.
			return convertView;
		}

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Unregisters any earlier receiver first, so each call leaves a single registration. The
	 * receiver listens on nine actions but decides by the guangbo extra alone.
	 */
	public void setReceive() {
		if (receiver != null) {
			try {
				context.unregisterReceiver(receiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		receiver = new Receiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("change_Theme");
		intentFilter.addAction("change_pindao");
		intentFilter.addAction("change_dialog");
		intentFilter.addAction("change_dingyu");
		intentFilter.addAction("change_login");
		intentFilter.addAction("change_denglu");
		intentFilter.addAction("change_event");
		intentFilter.addAction("change_inter_event");
		intentFilter.addAction("change_inter_event2");


		context.registerReceiver(receiver, intentFilter);

	}

	/**
	 * guangbo "bianji" is ignored. "dialog", "dingyu", "pindao", "denglutuichu", "event", "inter"
	 * and "inter2" re-read the ids and theme, reload through onRefresh and show the list in place
	 * of the empty view; "dialog" also clears ad_dataList first. Any other value reapplies the
	 * theme to the header and recreates the adapter.
	 */
	class Receiver extends BroadcastReceiver {
		@SuppressLint("NewApi")
		@Override
		public void onReceive(Context context, Intent intent) {

			if (!intent.getStringExtra("guangbo").equals("bianji")) {

				if (intent.getStringExtra("guangbo").equals("dialog")) {

					System.out.println("进dialog-----");
					userId = SaveUtils.getUserId(context);
					LoginId = SaveUtils.getToken(context);
					// 读取夜间模式
					states = SaveUtils.getIsDay(context);

					ad_dataList.clear();

					onRefresh();

					// The list is shown straight away, before any reply arrives. A header reply
					// that carries a "code" key hides it again.
					lin_count.setVisibility(View.VISIBLE);
					m_srlHome.setVisibility(View.VISIBLE);
					lv_news.setVisibility(View.VISIBLE);
					all_lin.setVisibility(View.GONE);

				} else if (intent.getStringExtra("guangbo").equals("dingyu")) {

					System.out.println("进了dingyu-----");
					userId = SaveUtils.getUserId(context);
					LoginId = SaveUtils.getToken(context);
					// 读取夜间模式
					states = SaveUtils.getIsDay(context);

					onRefresh();
					lin_count.setVisibility(View.VISIBLE);
					m_srlHome.setVisibility(View.VISIBLE);
					lv_news.setVisibility(View.VISIBLE);
					all_lin.setVisibility(View.GONE);


				} else if (intent.getStringExtra("guangbo").equals("pindao")) {

					userId = SaveUtils.getUserId(context);
					LoginId = SaveUtils.getToken(context);
					// 读取夜间模式
					states = SaveUtils.getIsDay(context);
					onRefresh();

					lin_count.setVisibility(View.VISIBLE);
					m_srlHome.setVisibility(View.VISIBLE);
					lv_news.setVisibility(View.VISIBLE);
					all_lin.setVisibility(View.GONE);

				} else if (intent.getStringExtra("guangbo").equals(
						"denglutuichu")) {

					userId = SaveUtils.getUserId(context);
					LoginId = SaveUtils.getToken(context);
					// 读取夜间模式
					states = SaveUtils.getIsDay(context);
					onRefresh();

					lin_count.setVisibility(View.VISIBLE);
					m_srlHome.setVisibility(View.VISIBLE);
					lv_news.setVisibility(View.VISIBLE);
					all_lin.setVisibility(View.GONE);

				} 
				
				
				else if (intent.getStringExtra("guangbo").equals("event")) {
					

					userId = SaveUtils.getUserId(context);
					LoginId = SaveUtils.getToken(context);
					// 读取夜间模式
					states = SaveUtils.getIsDay(context);
					onRefresh();

					lin_count.setVisibility(View.VISIBLE);
					m_srlHome.setVisibility(View.VISIBLE);
					lv_news.setVisibility(View.VISIBLE);
					all_lin.setVisibility(View.GONE);
					
					
				}else if (intent.getStringExtra("guangbo").equals("inter")) {

					userId = SaveUtils.getUserId(context);
					LoginId = SaveUtils.getToken(context);
					// 读取夜间模式
					states = SaveUtils.getIsDay(context);
					onRefresh();

					lin_count.setVisibility(View.VISIBLE);
					m_srlHome.setVisibility(View.VISIBLE);
					lv_news.setVisibility(View.VISIBLE);
					all_lin.setVisibility(View.GONE);

				}
				else if (intent.getStringExtra("guangbo").equals("inter2")) {

					userId = SaveUtils.getUserId(context);
					LoginId = SaveUtils.getToken(context);
					// 读取夜间模式
					states = SaveUtils.getIsDay(context);
					onRefresh();

					lin_count.setVisibility(View.VISIBLE);
					m_srlHome.setVisibility(View.VISIBLE);
					lv_news.setVisibility(View.VISIBLE);
					all_lin.setVisibility(View.GONE);
					
				}
				
				else {

					// Theme-change path. Only the header is restyled here; rows pick up the new
					// palette when the adapter is replaced below.
					states = SaveUtils.getIsDay(context);

					if ("1".equals(states)) {

						Resources resources_img = getContext().getResources();
						Drawable btnDrawable_img = resources_img
								.getDrawable(R.drawable.icon_ss_wu);
						img_dy.setBackgroundDrawable(btnDrawable_img);

						relat_tab02.setBackgroundColor(Color
								.parseColor("#ffffff"));
						home_view1.setBackgroundColor(Color
								.parseColor("#fbfaf9"));
						home_tv1.setTextColor(Color.parseColor("#373737"));
						home_time.setTextColor(Color.parseColor("#7e7e7e"));
						home_zhuanti.setTextColor(Color.parseColor("#7e7e7e"));
						lin_count.setBackgroundColor(Color
								.parseColor("#FFFFFF"));

						lin1.setBackgroundColor(Color.parseColor("#ffffff"));
						tv_ds.setTextColor(Color.parseColor("#444444"));
						Resources resources = getContext().getResources();
						Drawable btnDrawable = resources
								.getDrawable(R.drawable.solid_score);
						home_lin_left.setBackgroundDrawable(btnDrawable);
						getContext().getResources();
						m_srlHome.setBackgroundColor(Color
								.parseColor("#E1E7F0"));

						home_view2.setBackgroundColor(Color
								.parseColor("#E5E5E5"));

						text_fix1.setTextColor(Color.parseColor("#373737"));
						text_fix2.setTextColor(Color.parseColor("#373737"));

						Resources resources2 = getContext().getResources();
						Drawable btnDrawable2 = resources2
								.getDrawable(R.drawable.solid_score);
						layout_lin1.setBackgroundDrawable(btnDrawable2);

						Resources resources_f1 = getContext().getResources();
						Drawable btnDrawable_f1 = resources_f1
								.getDrawable(R.drawable.solid_score);
						layout_lin2.setBackgroundDrawable(btnDrawable_f1);

						// Brightness 0 gives the identity matrix, which removes the night
						// darkening from the fixed images.
						int brightness = 0;
						ColorMatrix matrix = new ColorMatrix();
						matrix.set(new float[] { 1, 0, 0, 0, brightness, 0, 1,
								0, 0, brightness, 0, 0, 1, 0, brightness, 0, 0,
								0, 1, 0 });
						ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(
								matrix);

						iv_fix1.setColorFilter(cmcf);
						iv_fix2.setColorFilter(cmcf);

					} else if ("2".equals(states)) {

						Resources resources_img = getContext().getResources();
						Drawable btnDrawable_img = resources_img
								.getDrawable(R.drawable.icon_ss_wu_black);
						img_dy.setBackgroundDrawable(btnDrawable_img);

						Resources resources = getContext().getResources();
						Drawable btnDrawable = resources
								.getDrawable(R.drawable.solid_score_black);
						home_lin_left.setBackgroundDrawable(btnDrawable);

						relat_tab02.setBackgroundColor(Color
								.parseColor("#222222"));
						lin_count.setBackgroundColor(Color
								.parseColor("#222222"));
						home_view1.setBackgroundColor(Color
								.parseColor("#181818"));
						lin1.setBackgroundColor(Color.parseColor("#222222"));
						home_tv1.setTextColor(Color.parseColor("#A0A0A0"));
						home_time.setTextColor(Color.parseColor("#A0A0A0"));
						home_zhuanti.setTextColor(Color.parseColor("#A0A0A0"));
						m_srlHome.setBackgroundColor(Color
								.parseColor("#191919"));

						text_dy.setTextColor(Color.parseColor("#ba4343"));
						tv_ds.setTextColor(Color.parseColor("#9f9f9f"));

						home_view2.setBackgroundColor(Color
								.parseColor("#545454"));

						text_fix1.setTextColor(Color.parseColor("#A0A0A0"));
						text_fix2.setTextColor(Color.parseColor("#A0A0A0"));

						Resources resources2 = getContext().getResources();
						Drawable btnDrawable2 = resources2
								.getDrawable(R.drawable.solid_score_black);
						layout_lin1.setBackgroundDrawable(btnDrawable2);

						Drawable btnDrawable_lin2 = getContext().getResources()
								.getDrawable(R.drawable.solid_score_black);
						layout_lin2.setBackgroundDrawable(btnDrawable_lin2);

						int brightness = -60;
						ColorMatrix matrix = new ColorMatrix();
						matrix.set(new float[] { 1, 0, 0, 0, brightness, 0, 1,
								0, 0, brightness, 0, 0, 1, 0, brightness, 0, 0,
								0, 1, 0 });
						ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(
								matrix);

						iv_fix1.setColorFilter(cmcf);
						iv_fix2.setColorFilter(cmcf);
					}
					// A new adapter on the same list makes every row redraw with the new states
					// rather than reuse views tinted for the old theme.
					adapter = new ChannelAdapter(shouYe_DataList, getActivity(),
							Network);

					lv_news.setAdapter(adapter);
				}
			}

		}
	}

	@Override
	public void onResume() {
		// Re-reads the ids and theme so later requests and rows use the current login and palette.
		userId = SaveUtils.getUserId(context);
		LoginId = SaveUtils.getToken(context);
		// 读取夜间模式
		states = SaveUtils.getIsDay(context);

		if (states.equals("1")) {

		} else if (states.equals("2")) {

		}

		super.onResume();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Unregisters the receiver from setReceive. Any exception, for example when no
			// receiver is registered, is printed rather than thrown.
			context.unregisterReceiver(receiver);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sizes the pager to the full screen width at a 2:1 ratio, so 1080 px wide gives 540 px high.
	 * It also updates the width field.
	 */
	public void params(ChildViewPager viewpager_advertise2) {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		ViewGroup.LayoutParams params_Image = viewpager_advertise2.getLayoutParams();

		params_Image.width = width;
		params_Image.height = width / 2;
		viewpager_advertise2.setLayoutParams(params_Image);
	}

}
