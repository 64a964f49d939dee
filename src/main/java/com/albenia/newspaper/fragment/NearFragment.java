/*
 * Shows a paged, location-based news list with pull-to-refresh and load-more on scroll. Each page
 * is requested over HTTP, and the first page is cached for offline use. Requests go out through
 * getNear, and the response arrives on the handler as message 17. The handler appends the parsed
 * items to list_near, the list shared with the adapter, and clears the loading and refresh flags.
 * Refresh, unhiding and location broadcasts reset page to 0 and clear the list before calling
 * getNear, while scrolling to the end increments page. A receiver registered in onCreateView
 * reacts to location, network-preference and theme changes, and onDestroy unregisters it.
 */
package com.albenia.newspaper.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.baidu.mobstat.StatService;
import com.albenia.newspaper.R;
import com.albenia.newspaper.VideoNewsActivity;
import com.albenia.newspaper.adapter.NearFragmentAdapter;
import com.albenia.newspaper.app.BaseFragment;
import com.albenia.newspaper.app.MyApplication;
import com.albenia.newspaper.bean.Near_Zi_Bean;
import com.albenia.newspaper.detailactivity.IterActivity;
import com.albenia.newspaper.detailactivity.LocateActivity;
import com.albenia.newspaper.detailactivity.ZhuantiActivity;
import com.albenia.newspaper.selfview.GuideView;
import com.albenia.newspaper.selfview.GuideView.Direction;
import com.albenia.newspaper.selfview.GuideView.OnClickCallback;
import com.albenia.newspaper.util.AppCacheUtil;
import com.albenia.newspaper.util.HttpUrls;
import com.albenia.newspaper.util.JsonPara;
import com.albenia.newspaper.util.MyUtils;
import com.albenia.newspaper.util.SaveUtils;
import com.albenia.newspaper.util.VolleyUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NearFragment extends BaseFragment implements OnClickListener,
	 OnRefreshListener,OnScrollListener {
	private View view;
	private ListView near_lv_news;
	private View home_view;

	/**
	 * Zero-based page index sent as pageidx. It goes up on load-more and back down when a page
	 * request fails, so the retry asks for the same page.
	 */
	private int page = 0;
	private ImageView imgleft, imgright, imgrightid;
	private ImageView lotion_iv_right;
	private SwipeRefreshLayout  frag_near_listview;
    private TextView iv_title,text_title;
    private TextView tv_title, tv_tubiao,tv;
    private LinearLayout adapt_lin;
    private RelativeLayout relative_title;
    private AppCacheUtil mCache;
     private GuideView guideView;
     /**
      * Location id sent as curlocation; while it is null the query carries an empty curlocation
      * value.
      */
     private String curid;
     private String isfirst;
     /**
      * Set after each successful page from the isNetwork flag of the last item in list_near, then
      * handed to every new adapter; it stays false until a page with items arrives.
      */
     private boolean Network;
	/**
	 * Backing list of the adapter. getNear only appends to it, so callers clear it whenever they
	 * reset page to 0.
	 */
	List<Near_Zi_Bean> list_near = new ArrayList<Near_Zi_Bean>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("TEST", "fragment2-=-=>onCreate");
		LocationManager alm = (LocationManager) this
				.getActivity().getSystemService(Context.LOCATION_SERVICE);
		// curid is copied only when GPS is on and the application holds a location id; otherwise
		// it stays null and the first request sends an empty location.
		if ((alm.isProviderEnabled(LocationManager.GPS_PROVIDER))&&(MyApplication.getInstance().GetCuid()!=null)) {
           curid=MyApplication.getInstance().GetCuid();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("TEST", "fragment2-=-=>onCreateView");
		// Runs on every view creation; setReceive unregisters any earlier receiver first, so only
		// one stays registered.
		setReceive();
		mCache=AppCacheUtil.get(getActivity());
		view = inflater.inflate(R.layout.fragment_near, null);
		initView(view);
		setlisten();
		getNear();
		Log.i("TEST", "--------------oncreatview");
		return view;

	}
	//判断是否显示引导页
	public void istrue(){
		// The stored flag works as a one-shot switch: "1" flips it to "2" before showing the
		// guide, so later onResume calls do nothing.
		isfirst=SaveUtils.getshenbian(context);
		if(isfirst.equals("1")){
		SaveUtils.Saveshenbian(context, "2");
		setGuideView();
		}else if(isfirst.equals("2")){
			
		}
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// When shown again, the list is emptied and refetched from page 0. With GPS on, a fetch
		// happens only if a location id exists, otherwise the list stays empty; with GPS off the
		// old curid is kept.
		if (!hidden) {
			page = 0;
			list_near.clear();
			// Notifying right after clear shows the empty list at once instead of stale rows until
			// the response lands.
			adapter.notifyDataSetChanged();
			try {
				LocationManager alm = (LocationManager) getActivity()
						.getSystemService(Context.LOCATION_SERVICE);
				if (alm
						.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
					if (	MyApplication.getInstance().GetCuid() != null) {
						curid =	MyApplication.getInstance().GetCuid();
						getNear();
						Log.i("TEST", "----------hidden ---gps打开");
					}
				} else {
					getNear();
					Log.i("TEST", "----------hidden ---gps关闭");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void setGuideView(){
		ImageView iv = new ImageView(context);
		iv.setImageResource(R.drawable.img_shenbian);
		RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		iv.setLayoutParams(params);
		// The guide circles the locate button with radius 50 and offset 85,85, and tapping the
		// overlay hides it.
		guideView = GuideView.Builder
    			.newInstance(context)
    			.setTargetView(lotion_iv_right)
    			.setCustomGuideView(iv)
    			.setRadius(50)
				.setOffset(85,85)
    			.setDirction(Direction.LEFT_BOTTOM)
    			.setShape(GuideView.MyShape.CIRCULAR)
    			.setBgColor(getResources().getColor(R.color.shadow))
    			.setOnclickListener(new OnClickCallback() {
					
					@Override
					public void onClickedGuideView() {
						guideView.hide();
					}
				})
    			.build();
		guideView.show();
	}
	public void initView(View view) {
	home_view=view.findViewById(R.id.home_view);
	imgleft=(ImageView) view.findViewById(R.id.id_iv_left);
	imgrightid=(ImageView) view.findViewById(R.id.id_iv_right);
	// imgright and lotion_iv_right come from the same view id, so this click target and the guide
	// target are the same button.
	imgright = (ImageView) view.findViewById(R.id.lotion_iv_right);
	lotion_iv_right=(ImageView) view.findViewById(R.id.lotion_iv_right);
	text_title=(TextView) view.findViewById(R.id.text_title);
	relative_title=(RelativeLayout) view.findViewById(R.id.relative_title);
	text_title.setVisibility(View.VISIBLE);
	text_title.setText("身边");
	iv_title = (TextView) view.findViewById(R.id.iv_title);
	iv_title.setVisibility(View.GONE);
	imgleft.setVisibility(View.GONE);
	imgrightid.setVisibility(View.GONE);
	imgright.setVisibility(View.VISIBLE);
	imgright.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent=new Intent();
			intent.setClass(context, LocateActivity.class);
			startActivity(intent);
		}
	});
	frag_near_listview=(SwipeRefreshLayout) view.findViewById(R.id.frag_near_listview);
	frag_near_listview.setOnRefreshListener(this);
	adapt_lin=(LinearLayout) view.findViewById(R.id.near_lin);
    near_lv_news=(ListView) view.findViewById(R.id.near_lv_news);
    near_lv_news.setOnScrollListener(this);
    Log.i("TEST", iswifi+"---nearFragment");
    // "1" selects the day colors and "2" the night colors; any other value leaves the layout's own
    // colors.
    if ("1".equals(states)) {
		home_view.setBackgroundColor(Color.parseColor("#f1f1f1"));
		relative_title.setBackgroundColor(Color.parseColor("#FFFFFF"));
		text_title.setTextColor(Color.parseColor("#7d2424"));
	}else if ("2".equals(states)) {
		home_view.setBackgroundColor(Color.parseColor("#545454"));
		relative_title.setBackgroundColor(Color.parseColor("#222222"));
		text_title.setTextColor(Color.parseColor("#BA4343"));
	}
    // Network is still false here on a fresh fragment because no page has been parsed yet.
    adapter=new NearFragmentAdapter(list_near, getActivity(),states,Network);
    near_lv_news.setAdapter(adapter);	
	}

	public void setlisten() {
		
		near_lv_news.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Ads are counted with a statistics event before routing; position indexes
				// list_near directly.
				if(list_near.get(position).getContentType().equals("ad")){
					StatService.onEvent(context, "Nearads0001", "V2身边信息流广告", 1);
				}
				// Routes by content type: "group" opens ZhuantiActivity with the content id, "ad"
				// opens IterActivity with the ad url and title, and anything else opens
				// VideoNewsActivity.
				if ("group".equals(list_near.get(position).getContentType())) {
					startActivity(new Intent(context, ZhuantiActivity.class)
					.putExtra("contentid",list_near.get(position).getContentId()));
				} else
					if("ad".equals(list_near.get(position).getContentType())){
						startActivity(new Intent(getActivity(),IterActivity.class)
						.putExtra("url",list_near.get(position).getAdUrl())
						.putExtra("AdTitle",list_near.get(position).getAdTitle()));					
					}else{
						Intent intent = new Intent();
						intent.setClass(getActivity(), VideoNewsActivity.class);
						// "normal-ad" items go to the same screen as articles but also carry a
						// max_id marker.
						if("normal-ad".equals(list_near.get(position).getContentType())){
							intent.putExtra("max_id", "yingguanggao");	
							intent.putExtra("contentid", list_near.get(position).getContentId());
							intent.putExtra("ContentTitle", list_near.get(position).getContentTitle());
						}else{
							intent.putExtra("contentid", list_near.get(position).getContentId());
							intent.putExtra("ContentTitle", list_near.get(position).getContentTitle());
						}
						startActivity(intent);	
					}

			
			}

		});
	}

	NearFragmentAdapter adapter;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}

	}

	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 17 matches the code getNear passes to VolleyUtils.SendHttp_Get. arg1 == 1 is treated
			// as success, and arg2 is logged and compared with 400 on failure.
			case 17:
				// Both flags are cleared before the outcome is checked, so a failed request also
				// ends the spinner and allows the next load-more.
				frag_near_listview.setRefreshing(false);
				isLoading = false;
				String result = (String) msg.obj;
				// Only a successful first page is cached, so the offline fallback in getNear shows
				// page 0 content.
				if (page == 0 && msg.arg1 == 1) {
					mCache.put("Sideresult", result);
				}
				if (msg.arg1 == 1) {
					list_near.addAll(JsonPara.getNear(result));
					// The loop leaves Network at the last item's flag; an empty result keeps the
					// previous value.
					for(int i=0;i<list_near.size();i++){
						Network=list_near.get(i).isNetwork();
					}
					adapter.notifyDataSetChanged();
				} else {
					// Undoes the increment made in onScrollStateChanged, and the guard keeps page
					// from going below 0. Example: page 3 fails, page becomes 2, and the next
					// scroll asks for 3 again.
					if (page > 0) {
						page--;
					}
					Log.i("TEST", "result-==-=->" + result);
					Log.i("TEST", "result-==-=->" + msg.arg2);
					if(msg.arg2==400){
						MyUtils.ShowToast(context, "网络繁忙，请稍后再试");
					}else	MyUtils.ShowToast(context, "网络繁忙，请稍后再试");
				}
				break;
			default:
				break;
			}
		}

	};

	public void getNear() {
		if (MyUtils.isNetworkAvailable(getActivity())) {
			String url="";
			// Example: page 2 with curid null gives NEAR_INFOR_URL + "&pageidx=2&curlocation=".
			if(curid!=null){
			 url = HttpUrls.NEAR_INFOR_URL + "&pageidx=" + page
					+ "&curlocation="+curid;
			}else{
				url = HttpUrls.NEAR_INFOR_URL + "&pageidx=" + page
						+ "&curlocation=";
			}
			Log.i("TEST", url+"身边url");
			VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 17);
		} else {
			// Offline, the cached first page is appended and a new adapter is set. page is not
			// touched, so a later online load-more continues from its current value.
			JSONObject testJsonObject=null;
			testJsonObject = mCache.getAsJSONObject("Sideresult");
			if (testJsonObject!=null) {
				list_near.addAll(JsonPara.getNear(testJsonObject.toString()));
				adapter = new NearFragmentAdapter(list_near, getActivity(),states,Network);
				near_lv_news.setAdapter(adapter);
			} else
				MyUtils.ShowToast(context, "网络繁忙，请稍后再试");
		}
	}

	@Override
	public void onRefresh() {
		if (MyUtils.isNetworkAvailable(getActivity())) {
			// Unlike onHiddenChanged, the adapter is not notified after clear; the rows change
			// when the response calls notifyDataSetChanged.
			page = 0;
			list_near.clear();
			// A null application location id keeps the previous curid rather than clearing it.
			if (	MyApplication.getInstance().GetCuid() != null) {
				curid =	MyApplication.getInstance().GetCuid();
				getNear();
				Log.i("TEST", "----------onrefresh");
			} else
				getNear();
		} else {
			Toast toast = Toast.makeText(getActivity(), "当前网络不可用!",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			// Stops the spinner here, since no request will reach the handler to do it.
			frag_near_listview.setRefreshing(false);
		}
	}

    boolean isLastItem=false;
	boolean isLoading=false;
    @Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(MyUtils.isNetworkAvailable(getActivity())){
			// Load-more fires only when scrolling stops with the last row shown and no request
			// running. The handler clears isLoading when the response arrives, and resetting
			// isLastItem makes one reach of the bottom trigger one page.
			if (isLastItem && scrollState == SCROLL_STATE_IDLE && !isLoading) {
				page++;
				isLoading = true;
				getNear();
		    isLastItem = false;
		}
			}
	}
    int mLastVisibleItem;
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if(MyUtils.isNetworkAvailable(getActivity())){
			// Example: firstVisibleItem 12 plus 8 visible equals 20 total, so the last row is on
			// screen. The totalItemCount check skips an empty list, where 0 + 0 == 0.
			if (firstVisibleItem+visibleItemCount==totalItemCount && totalItemCount > 0)
			{
				isLastItem = true;
			}
		}
	}
	Receiver receiver;
	public void setReceive() {
		// Removes a receiver left from an earlier view creation; the catch absorbs the exception
		// thrown if it is no longer registered.
		if (receiver != null) {
			try {
				context.unregisterReceiver(receiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		receiver = new Receiver();
		IntentFilter intentFilter = new IntentFilter();
		// The filter lists four actions, but onReceive branches on the "guangbo" extra rather than
		// on the action.
		intentFilter.addAction("change_Theme");
		intentFilter.addAction("locateName");
		intentFilter.addAction("change_iswifi");
		intentFilter.addAction("locate");
		context.registerReceiver(receiver, intentFilter);
	}

	@Override
	public void onResume() {
		super.onResume();
		istrue();
	}
	
	@Override
	public void onDestroy() {
		Log.i("TEST", "fragment2-=-=>destroy");
		super.onDestroy();
		try {
			// The catch covers a receiver that was never registered or was already removed.
			context.unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	class Receiver extends BroadcastReceiver {
		@SuppressLint("NewApi")
		public void onReceive(Context context, Intent intent) { 
			// The "guangbo" extra picks the branch. "iswifi" reloads the wifi preference, and
			// "locateName" and "locate" both reload the location id and refetch from page 0. Any
			// other value reapplies the day or night colors.
			if (intent.getStringExtra("guangbo").equals("iswifi")) {
				iswifi=SaveUtils.getIswifi(context);
				Log.i("TEST",iswifi+"------------nearFragment");
			}else if(intent.getStringExtra("guangbo").equals("locateName")){
			curid=	MyApplication.getInstance().GetCuid();
			page = 0;
			Log.i("TEST", curid+"------------接受广播的curid");
			list_near.clear();   
			getNear();
			}else if(intent.getStringExtra("guangbo").equals("locate")){
				curid=MyApplication.getInstance().GetCuid();
				page = 0;
				Log.i("TEST", curid+"------------接受广播的curid");
				list_near.clear();   
				getNear();
			}
			else	{					
			states = SaveUtils.getIsDay(context);
			if ("1".equals(states)) {
				home_view.setBackgroundColor(Color.parseColor("#f1f1f1"));
				adapt_lin.setBackgroundColor(Color.parseColor("#ffffff"));
				relative_title.setBackgroundColor(Color.parseColor("#FFFFFF"));
				text_title.setTextColor(Color.parseColor("#7d2424"));
			}else if ("2".equals(states)) {
				home_view.setBackgroundColor(Color.parseColor("#545454"));
				adapt_lin.setBackgroundColor(Color.parseColor("#222222"));
				relative_title.setBackgroundColor(Color.parseColor("#222222"));
			    text_title.setTextColor(Color.parseColor("#BA4343"));
			}
			
			}
			// Runs after every branch, including the two that already called getNear, so the
			// adapter is rebuilt with the current theme and Network flag.
			adapter = new NearFragmentAdapter(list_near, getActivity(),states,Network);
			near_lv_news.setAdapter(adapter);
			Log.i("TEST","-------fragmentnear走le ");
		}
	}
}
