/*
 * Builds a news home screen: a list whose header holds an auto-rotating banner pager and two fixed
 * recommendation slots, plus a once-per-day popup ad, an update prompt and a one-shot location
 * lookup. Each server request goes through VolleyUtils with the shared handler and a message code
 * (17 header data, 18 list page, 19 location id, 20 version, 21 usage count, 22 popup), location
 * fixes arrive as code 1, and handleMessage parses each reply. Successful header and first-page
 * list replies are cached under "result" and "result2", which getHuancun and the offline branch of
 * getShouYe replay. Theme state "1" or "2" from SaveUtils picks white or dark colours in initView,
 * dialog() and the broadcast receiver. The banner timer lives between onStart and onStop, while
 * isRotate (onResume to onPause) gates dot updates.
 */
package com.albenia.newspaper.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.Request;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.albenia.newspaper.R;
import com.albenia.newspaper.VideoNewsActivity;
import com.albenia.newspaper.adapter.RotateVpAdapter;
import com.albenia.newspaper.adapter.ShouYeAdapter;
import com.albenia.newspaper.app.BaseFragment;
import com.albenia.newspaper.app.MyApplication;
import com.albenia.newspaper.bean.ShouYe_All_bean;
import com.albenia.newspaper.bean.ShouYe_DataList_bean;
import com.albenia.newspaper.bean.ShouYe_Fixed_bean;
import com.albenia.newspaper.bean.ShouYe_TopScroll_bean;
import com.albenia.newspaper.detailactivity.ChannelHomeActivity;
import com.albenia.newspaper.detailactivity.DetailsActivity;
import com.albenia.newspaper.detailactivity.IterActivity;
import com.albenia.newspaper.detailactivity.ZhuantiActivity;
import com.albenia.newspaper.selfview.ChildViewPager;
import com.albenia.newspaper.selfview.VpSwipeRefreshLayout;
import com.albenia.newspaper.selfview.XCRoundRectImageView;
import com.albenia.newspaper.util.AppCacheUtil;
import com.albenia.newspaper.util.HttpUrls;
import com.albenia.newspaper.util.JsonPara;
import com.albenia.newspaper.util.MyUtils;
import com.albenia.newspaper.util.SaveUtils;
import com.albenia.newspaper.util.VolleyUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements View.OnClickListener , AMapLocationListener ,SwipeRefreshLayout.OnRefreshListener ,AbsListView.OnScrollListener{
	/**
	 * Banner page index that ViewPagerTask advances and mHandler then applies to the pager.
	 */
	int nowIndex;
	private ListView lv_news;
	private ShouYeAdapter adapter;
	View view;
	/**
	 * List page number sent by getList: reset to 0 by onRefresh and raised by one each time the
	 * user scrolls to the end; only page 0 replies are cached.
	 */
	private int page = 0;
	/**
	 * Holds "LocationId" from the code-19 reply; null until that reply arrives.
	 */
	private String courid = null;
	private int curIndex = 0;
	private ScheduledExecutorService scheduledExecutorService;
	private VpSwipeRefreshLayout m_srlHome;
	private ShouYe_All_bean shouYe_All_bean;
	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = null;
	/**
	 * Page number sent by getShouYe; nothing in this class changes it from 0, so every successful
	 * code-17 reply is cached.
	 */
	int pageidx = 0;
	private String adtype;
	/**
	 * Last popup date stored through SaveUtils, in yyyy-MM-dd form; compared with d_date so the
	 * popup shows at most once per calendar day.
	 */
	private String str_save_date;
	private Dialog dialogBuilder;
	private String str_date;
	private String d_date;
	private LinearLayout lin_count;
	private LinearLayout home_lin_shenbian;
	private LinearLayout lin_final1,lin_final2;
	private View home_view1;
	private View home_view2;
	private View home_view3;
	private LinearLayout tuijian_1,tuijian_2;
	/**
	 * From the version reply: "1" makes the update dialog non-cancelable, "0" cancelable.
	 */
	String force_update;
	private LinearLayout ll_top;
	private ImageView img_like;
	private LinearLayout home_lin_right1;
	View headerView;
	private TextView news;
	List<ShouYe_Fixed_bean> fixList = new ArrayList<ShouYe_Fixed_bean>();
	private LinearLayout lin_fix;
	/**
	 * Counts usage reports so getUsercount runs only on the first location message this fragment
	 * receives.
	 */
	private int user_count = 0;
	/**
	 * Passed to each ShouYeAdapter; nothing in this class assigns it, so it keeps its default
	 * false.
	 */
	private boolean Network;
	private SimpleDraweeView iv_fix1;
	private SimpleDraweeView iv_fix2;
	/**
	 * Longitude and latitude from the last location fix with error code 0, as assigned in message
	 * 1.
	 */
	private Double jingdu;
	private Double weidu;
	private LinearLayout lin_gone1;
	/**
	 * From the version reply: "1" lets a newer server version open the update dialog, "0" keeps it
	 * silent.
	 */
	String pop_tips;
	private String newVersion;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
		P_width = metric.widthPixels; 
		// getVersion fills app_ver1..3 here, before getVerSion sends the request whose code-20
		// reply compares against them; that reply is handled later, so the parts are already set.
		getVersion();
		getVerSion();
		Distance = MyUtils.dip2px(context, 20);
		// Loads stored user id, token, theme state, isMeng and the text-change flag; onCreateView
		// reads them again.
		userId = SaveUtils.getUserId(context);
		LoginId = SaveUtils.getToken(context);
		states = SaveUtils.getIsDay(context);
		isMeng = SaveUtils.getIsMeng(context);
		ischange = SaveUtils.getIsTextChange(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cache must exist before getHuancun and the handler, which read and write "result"
		// and "result2" through it.
		mCache_home = AppCacheUtil.get(getActivity());
		// Registers the broadcast receiver, replacing any receiver left from an earlier
		// onCreateView.
		setReceive();
		view = inflater.inflate(R.layout.fragment_home, null);
		//获取当前位置
		locationClient = new AMapLocationClient(context.getApplicationContext());
		locationOption = new AMapLocationClientOption();
		// Battery-saving mode; the listener is this fragment, whose onLocationChanged forwards
		// each fix to the handler as message 1.
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
		locationClient.setLocationListener(this);
		// initView must run before getHuancun, because getHuancun writes cached titles and images
		// into the header views found there.
		initView(view);
		getHuancun();
		// Starts one location request; its result drives getCourid and the usage count.
		getLocationCurid();
		userId = SaveUtils.getUserId(context);
		LoginId = SaveUtils.getToken(context);
		states = SaveUtils.getIsDay(context);
		isMeng = SaveUtils.getIsMeng(context);
		ischange = SaveUtils.getIsTextChange(context);
		// isMeng "2" dims the window to half opacity; any other value restores full opacity.
		if(isMeng.equals("2")){
			backgroundAlpha(0.5f);
		}else{
			backgroundAlpha(1.0f);
		}
		// onRefresh sends the header and list requests, or replays the cache when offline;
		// initPopAd then asks for the popup.
		onRefresh();
		initPopAd();
		//获取当前系统日期
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		// d_date is set after initPopAd has been called; this still works because the popup reply
		// is handled in handleMessage on the UI thread, which cannot run until this method
		// returns.
		d_date = formatter.format(curDate);
		
		return view;
	}
	//判断当前是否联网
	public boolean isConnect(Context context) {
	    // Returns true only when an active network exists and reports CONNECTED; a missing
	    // ConnectivityManager, no active network, or any exception yields false.
	    try {
	        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        if (connectivity != null) {
	            NetworkInfo info = connectivity.getActiveNetworkInfo();
	            if (info != null) {
	                if (info.isConnected()) {
	                    if (info.getState() == NetworkInfo.State.CONNECTED) {
	                        return true;
	                    }
	                }
	            }
	        }
	    } catch (Exception e) {
	        Log.v("error", e.toString());
	    }
	    return false;
	}
	 
	/**
	 * Update text and download link from the version reply, shown and opened by dialog().
	 */
	String updateInfo,download_url;
	
	// 请求开屏数据
	private void initPopAd() {
		// The popup reply comes back as message 22.
		String url = HttpUrls.POPAD_URL ;
		VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 22);
	}
	//显示数据
	private void initPopAdView(){
		// The dialog is not cancelable, so it closes only through closebt or a tap on the ad; the
		// window alpha drops to 0.5 while it shows and each exit path restores 1.0.
		dialogBuilder = new Dialog(context, R.style.TransDialog);  
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes(); 
		lp.alpha = 0.5f; //0.0-1.0  
		getActivity().getWindow().setAttributes(lp);
		dialogBuilder.setCancelable(false);
		View view = LayoutInflater.from(context).inflate(R.layout.popad, null);
		closebt = (ImageButton) view.findViewById(R.id.closebt);
		pop_view = (LinearLayout) view.findViewById(R.id.pop_view);
		// The close button dismisses without opening anything.
		closebt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogBuilder.dismiss();  
				WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes(); 
				lp.alpha = 1.0f; //0.0-1.0  
				getActivity().getWindow().setAttributes(lp);
			}
		});
		popimgView = (ImageView) view.findViewById(R.id.popadview);
		popimgVideo = (VideoView) view.findViewById(R.id.popadvideo);	
		popimgVideo.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// onTouch runs on the first touch event, so pressing the video opens the target at
				// once; returning true consumes the event so VideoView does not handle it too.
				if(FileType!=null){
					// Routes by FileType: htmlurl opens FileId in an external viewer, normal and
					// nomal-ad open VideoNewsActivity (nomal-ad adds the max_id marker), group
					// opens ZhuantiActivity, channel and lanmu open ChannelHomeActivity with
					// tagId, action opens DetailsActivity, ad opens IterActivity.
					if(FileType.equals("htmlurl")){
						Uri uri=Uri.parse(FileId);
						Intent intent=new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					}else if(FileType.equals("normal")){
						Intent intent = new Intent();
						intent.putExtra("contentid", FileId);
						intent.setClass(getActivity(), VideoNewsActivity.class);
						startActivity(intent);
					}else if(FileType.equals("group")){
						startActivity(new Intent(getActivity(), ZhuantiActivity.class).putExtra("contentid",FileId));
					}
					else if(FileType.equals("channel")){
						startActivity(new Intent(getActivity(), ChannelHomeActivity.class).putExtra("tagId",FileId));
	                }
	                else if(FileType.equals("action")){
	                    startActivity(new Intent(context,DetailsActivity.class).putExtra("id",FileId));
	                }
	                else if(FileType.equals("lanmu")) {
	                    Intent intent = new Intent();
	                    intent.setClass(getActivity(), ChannelHomeActivity.class).putExtra("tagId",FileId);
	                    startActivity(intent);
	                }
					else if(FileType.equals("ad")){
						startActivity(new Intent(getActivity(), IterActivity.class).putExtra("url",FileId).putExtra("AdTitle",""));
					}else if(FileType.equals("nomal-ad")){
						Intent intent = new Intent();
						intent.putExtra("max_id", "yingguanggao");
						intent.putExtra("contentid", FileId);
						intent.setClass(getActivity(), VideoNewsActivity.class);
						startActivity(intent);
					}
				}
				// Dismissal and alpha restore run for any FileType, including null or unknown ones
				// that open nothing.
				dialogBuilder.dismiss();  
				WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes(); 
				lp.alpha = 1.0f; //0.0-1.0  
				getActivity().getWindow().setAttributes(lp);
				return true;
			}
		});
		popimgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Records a StatService event first (ad type versus any other), then routes with
				// the same FileType rules as the video touch handler.
				if(FileType!=null){
					if(FileType.equals("ad")){
						StatService.onEvent(getActivity(),"ADPopup","V2弹出框广告", 1);
					}else{
						StatService.onEvent(getActivity(),"Popup","V2弹出框",1);	
					}
					if(FileType.equals("htmlurl")){
						Uri uri=Uri.parse(FileId);
						Intent intent=new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
	                }else if(FileType.equals("normal")){
	                    Intent intent = new Intent();
	                    intent.putExtra("contentid", FileId);
	                    intent.setClass(getActivity(), VideoNewsActivity.class);
	                    startActivity(intent);
	                }else if(FileType.equals("group")){
	                    startActivity(new Intent(getActivity(), ZhuantiActivity.class).putExtra("contentid",FileId));
	                }
	                else if(FileType.equals("channel")){
	                	startActivity(new Intent(getActivity(), ChannelHomeActivity.class).putExtra("tagId",FileId));
	                }
	                else if(FileType.equals("action")){
	                    startActivity(new Intent(context,DetailsActivity.class).putExtra("id",FileId));
	                }
	                else if(FileType.equals("lanmu")) {
	                    Intent intent = new Intent();
	                    intent.setClass(getActivity(), ChannelHomeActivity.class).putExtra("tagId",FileId);
	                    startActivity(intent);
	                }
					else if(FileType.equals("ad")){
						startActivity(new Intent(getActivity(), IterActivity.class).putExtra("url",FileId).putExtra("AdTitle",""));
					}else if(FileType.equals("nomal-ad")){
						Intent intent = new Intent();
						intent.putExtra("max_id", "yingguanggao");
						intent.putExtra("contentid", FileId);
						intent.setClass(getActivity(), VideoNewsActivity.class);
						startActivity(intent);
					}
				}
				dialogBuilder.dismiss();  
				WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes(); 
				lp.alpha = 1.0f; //0.0-1.0  
				getActivity().getWindow().setAttributes(lp);
			}
		});
		// The content view has to be set before show so the inflated ad layout appears.
		dialogBuilder.setContentView(view);
		dialogBuilder.show();
	}
	private String version_current;
	/**
	 * 获取当前版本号
	 */
	public void getVersion(){
		try {
			PackageManager manager = getActivity().getPackageManager();
			PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
			// versionName is split on literal dots (the regex [.] matches a dot): "2.3.1" gives
			// app_ver1 "2", app_ver2 "3", app_ver3 "1". Fewer than three parts throws
			// ArrayIndexOutOfBoundsException, which the NameNotFoundException catch does not
			// cover.
			version_current = info.versionName;
	         String[] versionArray = version_current.split("[.]");//拆分字符为"." ,然后把结果交给数组strArray
	         app_ver1 = versionArray[0];
	         app_ver2 = versionArray[1];
	         app_ver3 = versionArray[2];

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Parts of the installed version that the code-20 reply compares against.
	 */
	private String app_ver1,app_ver2,app_ver3,app_ver4;
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
	public void initView(View view) {
		//refreshLayout
		 m_srlHome=(VpSwipeRefreshLayout) view.findViewById(R.id.srl_home);
		 //监听
		m_srlHome.setOnRefreshListener(this);
		// Pull-to-refresh calls onRefresh on this fragment.
		lv_news = (ListView) view.findViewById(R.id.lv_news);
		
		lv_news.setFocusable(false);
		// The header is inflated against lv_news without being attached, then added before
		// setAdapter; it takes row 0, so every list position used in click handling is one higher
		// than its index in shouYe_DataList.
		headerView = LayoutInflater.from(MyApplication.g_context).inflate(R.layout.home_header, lv_news,false);
		lv_news.addHeaderView(headerView);
		lv_news.setOnScrollListener(this);
		// The adapter is given shouYe_DataList; the handlers change that list and then call
		// notifyDataSetChanged.
		adapter = new ShouYeAdapter(getActivity(), shouYe_DataList, states, Network);
		lv_news.setAdapter(adapter);
		// Placeholder containers that are hidden once header data has been applied.
		lin_gone1 = (LinearLayout) headerView.findViewById(R.id.lin_fix_gone);
		lin_gone2 = (LinearLayout) headerView.findViewById(R.id.lin_fix_gone2);
		lin_final1 = (LinearLayout) headerView.findViewById(R.id.lin_fix1);
		lin_final2 = (LinearLayout) headerView.findViewById(R.id.lin_fix2);
		lin_final1.setOnClickListener(this);
		lin_final2.setOnClickListener(this);
		
		
		img_like = (ImageView) headerView.findViewById(R.id.img_like);
		home_lin_shenbian = (LinearLayout) headerView.findViewById(R.id.home_lin_shenbian);
		//轮播图
		viewpager_advertise = (ViewPager) headerView.findViewById(R.id.viewpager_advertise);
		viewpager_advertise.setFocusable(true);
		//焦点图片父容器
		ll_dotGroup = (LinearLayout) headerView.findViewById(R.id.linearlayout_pointers);
		lin1 = (LinearLayout) headerView.findViewById(R.id.lin1);
		lv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				adapter.notifyDataSetChanged();
				// position - 1 offsets the header row.
				ShouYe_DataList_bean bean=shouYe_DataList.get(position-1);
				if(bean.getContentType().equals("ad")){
					StatService.onEvent(context, "Subscribeads0001", "V2精选信息流广告", 1);
				}
				// Rows 1 and 2 record small-image slot events and rows 3 and 4 large-image slot
				// events, each with a separate ad variant.
				if(position==1){
					if(bean.getContentType().equals("ad")){
						StatService.onEvent(context, "ADSmallposition0001", "V2精选小图1推荐位广告", 1);	
					}else{
						StatService.onEvent(context, "Smallposition0001", "V2精选小图1推荐位", 1);
					}
				}
				if(position==2){
					if(bean.getContentType().equals("ad")){
						StatService.onEvent(context, "ADSmallposition0002", "V2精选小图2推荐位广告", 1);	
					}else{
						StatService.onEvent(context, "Smallposition0002", "V2精选小图2推荐位", 1);
					}
				}
				if(position==3){
					if(bean.getContentType().equals("ad")){
						StatService.onEvent(context, "ADLargerposition0001", "V2精选大图1推荐位广告", 1);	
					}else{
						StatService.onEvent(context, "Largerposition0001", "V2精选大图1推荐位", 1);
					}
				}
				if(position==4){
					if(bean.getContentType().equals("ad")){
						StatService.onEvent(context, "ADLargerposition0002", "V2精选大图2推荐位广告", 1);	
					}else{
						StatService.onEvent(context, "Largerposition0002", "V2精选大图2推荐位", 1);
					}
				}
				// Type 2 marks ads inserted from the "Ad" array: ContentType "ad" opens
				// IterActivity with AdUrl, anything else opens VideoNewsActivity, with the max_id
				// marker for "normal-ad".
				if(bean.getType()==2){
					if("ad".equals(bean.getContentType())){
						startActivity(new Intent(context, IterActivity.class).putExtra("url",bean.getAdUrl()).putExtra("AdTitle",bean.getContentTitle()).putExtra("ContentTitle", bean.getContentTitle()));
					}else{
						Intent intent = new Intent();
						if("normal-ad".equals(bean.getContentType())){
							intent.putExtra("max_id", "yingguanggao");
							intent.putExtra("contentid", bean.getContentId());
							intent.putExtra("ContentTitle", bean.getContentTitle());
						}else{
							intent.putExtra("contentid", bean.getContentId());
							intent.putExtra("ContentTitle", bean.getContentTitle());
						}
						intent.setClass(getActivity(), VideoNewsActivity.class);
						startActivity(intent);
					}
                }else if("group".equals(bean.getContentType())){
                	startActivity(new Intent(context,ZhuantiActivity.class).putExtra("contentid",bean.getContentId()));
              
                } else if(bean.getMyClass()!=null && bean.getMyClass().equals("action")){
                	startActivity(new Intent(context,DetailsActivity.class).putExtra("id",bean.getContentId()));
                 
                } else if("ad".equals(bean.getContentType())){
                	// An ad with an empty AdUrl does nothing when clicked.
                	if(!bean.getAdUrl().equals("")){
						startActivity(new Intent(context, IterActivity.class).putExtra("url",bean.getAdUrl()).putExtra("AdTitle",bean.getContentTitle()).putExtra("ContentTitle", bean.getContentTitle()));
                	}
                }else if("subject".equals(bean.getMyClass())){
                    startActivity(new Intent(context,ZhuantiActivity.class).putExtra("contentid",bean.getContentId()));
                 
                }else if("subject".equals(bean.getContentType())){
                    startActivity(new Intent(context,ZhuantiActivity.class).putExtra("contentid",bean.getContentId()));
                
                }
                 else if("action".equals(bean.getContentType())){
                    startActivity(new Intent(context,DetailsActivity.class).putExtra("id",bean.getContentId()));
                 
                }
                else if("action".equals(bean.getMyClass())){
                    startActivity(new Intent(context,DetailsActivity.class).putExtra("id",bean.getContentId()));
              
                }else{
                	Intent intent = new Intent();
                	if("normal-ad".equals(bean.getContentType())){
                		intent.putExtra("max_id", "yingguanggao");
                		intent.putExtra("contentid", bean.getContentId());
                		intent.putExtra("ContentTitle", bean.getContentTitle());
                	}else{
                		intent.putExtra("contentid", bean.getContentId());
                		intent.putExtra("ContentTitle", bean.getContentTitle());
                		System.out.println("点击id---"+bean.getContentTitle());
                	}
                	intent.setClass(getActivity(), VideoNewsActivity.class);
                	startActivity(intent);
                }
			}
		});
		lin_fix = (LinearLayout) headerView.findViewById(R.id.lin_fix);
		news  = (TextView) headerView.findViewById(R.id.tv_news);
		iv_fix1 = (SimpleDraweeView) headerView.findViewById(R.id.iv_fix1);
		iv_fix2 = (SimpleDraweeView) headerView.findViewById(R.id.iv_fix2);
		
		text_fix1 = (TextView) headerView.findViewById(R.id.text_fix1);
		text_fix2 = (TextView) headerView.findViewById(R.id.text_fix2);
		home_lin_right1 = (LinearLayout) headerView.findViewById(R.id.home_lin_right1);
		tuijian_1 = (LinearLayout) headerView.findViewById(R.id.tuijian_1);
		tuijian_2 = (LinearLayout) headerView.findViewById(R.id.tuijian_2);
		lin_count = (LinearLayout) headerView.findViewById(R.id.lin_count);
		ll_top = (LinearLayout) headerView.findViewById(R.id.ll_top);
		home_view1 = headerView.findViewById(R.id.home_view1);
		home_view2 = headerView.findViewById(R.id.home_view2);
		home_view3 = headerView.findViewById(R.id.home_view3);
		// Theme "1": white backgrounds; a ColorMatrix offset of 0 is the identity, so the fixed
		// images keep their colours.
		if("1".equals(states)){
			 Drawable btnDrawable2 = getContext().getResources().getDrawable(R.drawable.solid_score);
			 lin_final2.setBackgroundDrawable(btnDrawable2);
			 Drawable btnDrawable_f1 = getContext().getResources().getDrawable(R.drawable.solid_score);
			 lin_final1.setBackgroundDrawable(btnDrawable_f1);
			 text_fix1.setTextColor(Color.parseColor("#373737"));
			 text_fix2.setTextColor(Color.parseColor("#373737"));
			 ll_top.setBackgroundColor(Color.parseColor("#FFFFFF"));
			 lin_count.setBackgroundColor(Color.parseColor("#ffffff"));
			 home_view1.setBackgroundColor(Color.parseColor("#fbfaf9"));
			 home_view2.setBackgroundColor(Color.parseColor("#e5e5e5"));
			 Drawable btnDrawable = getContext().getResources().getDrawable(R.drawable.solid_score);
			 lin1.setBackgroundDrawable(btnDrawable);
			 m_srlHome.setBackgroundColor(Color.parseColor("#ffffff"));
			 int brightness = 0;
			 ColorMatrix matrix = new ColorMatrix();
			 matrix.set(new float[] { 1, 0, 0, 0, brightness, 0, 1, 0, 0,
			 brightness, 0, 0, 1, 0, brightness, 0, 0, 0, 1, 0 });
			 ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(matrix);
			 iv_fix1.setColorFilter(cmcf);
			 iv_fix2.setColorFilter(cmcf);
		}else if("2".equals(states)){
			 home_view2.setBackgroundColor(Color.parseColor("#545454"));
			 text_fix1.setTextColor(Color.parseColor("#A0A0A0"));
			 text_fix2.setTextColor(Color.parseColor("#A0A0A0"));
			 Drawable btnDrawable3 = context.getResources().getDrawable(R.drawable.solid_score_black);
			 lin_final1.setBackgroundDrawable(btnDrawable3);
			 Drawable btnDrawable = context.getResources().getDrawable(R.drawable.solid_score_black);
			 lin_final2.setBackgroundDrawable(btnDrawable);
			 // Theme "2": the matrix adds -80 to each of red, green and blue, clamped at 0, so
			 // pixel (200,150,60) becomes (120,70,0).
			 int brightness = -80;
			 ColorMatrix matrix = new ColorMatrix();
			 matrix.set(new float[] { 1, 0, 0, 0, brightness, 0, 1, 0, 0,
			          brightness, 0, 0, 1, 0, brightness, 0, 0, 0, 1, 0 });
			 ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(matrix);
			 iv_fix1.setColorFilter(cmcf);
			 iv_fix2.setColorFilter(cmcf);
			 lin_count.setBackgroundColor(Color.parseColor("#222222"));
			 home_view1.setBackgroundColor(Color.parseColor("#181818"));
			 ll_top.setBackgroundColor(Color.parseColor("#191919"));
			 Drawable btnDrawable_lin1 = context.getResources().getDrawable(R.drawable.solid_score_black);
			 lin1.setBackgroundDrawable(btnDrawable_lin1);
		}
	}
	ImageButton closebt;
	//更新提示dialog
	public void dialog(){  
		// Builds the update prompt from the version reply; force_update "1" blocks back-key and
		// outside-tap dismissal, "0" allows them, and any other value keeps the AlertDialog
		// default.
		View view = getActivity().getLayoutInflater().inflate(R.layout.show_dialog, null);
		final AlertDialog  dialog = new AlertDialog.Builder(getActivity()).create();
		dialog.setView(view); 
		
		if(force_update.equals("0")){
			dialog.setCancelable(true);
		}else if(force_update.equals("1")){
			dialog.setCancelable(false);
		}
		dialog.show();
		
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int widthPixels = dm.widthPixels;// 获取屏幕分辨率宽度
		int heightPixels = dm.heightPixels;// 获取屏幕分辨率高度
		
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		// setContentView after show replaces the view given to setView, so the lookups below find
		// the views of this layout.
		window.setContentView(R.layout.show_dialog);
		
		Button txt_qd=(Button)dialog.findViewById(R.id.exit_yes);
		ImageButton txt_qx=(ImageButton)dialog.findViewById(R.id.exit_cancle);
		TextView tv_show = (TextView) dialog.findViewById(R.id.show);
		TextView tv_sion = (TextView) dialog.findViewById(R.id.tv_sion);
		TextView tv_gx  = (TextView) dialog.findViewById(R.id.tv_gx);
		LinearLayout lin_dialog_gx  = (LinearLayout) dialog.findViewById(R.id.lin_dialog_gx);
		// Theme "2" also darkens the refresh layout behind the dialog.
		if(states.equals("1")){
			tv_gx.setTextColor(Color.parseColor("#000000"));
			tv_show.setTextColor(Color.parseColor("#2d2d2d"));
			Resources resources2 = getResources();
			Drawable btnDrawable2 = resources2.getDrawable(R.drawable.icon_bg_yuan);
			lin_dialog_gx.setBackgroundDrawable(btnDrawable2);
			Resources resources = getResources();
			Drawable btnDrawable = resources.getDrawable(R.drawable.ic_cancel_popup);
			txt_qx.setBackgroundDrawable(btnDrawable);
		
		}else if(states.equals("2")){
			tv_gx.setTextColor(Color.parseColor("#9f9f9f"));
			tv_show.setTextColor(Color.parseColor("#9f9f9f"));
			m_srlHome.setBackgroundColor(Color.parseColor("#181818"));
			Resources resources2 = getResources();
			Drawable btnDrawable2 = resources2.getDrawable(R.drawable.icon_dialog_black_);
			lin_dialog_gx.setBackgroundDrawable(btnDrawable2);
			Resources resources = getResources();
			Drawable btnDrawable = resources.getDrawable(R.drawable.ic_popup_black);
			txt_qx.setBackgroundDrawable(btnDrawable);
		}
		//设置文字内容
		tv_show.setText(updateInfo);
		tv_sion.setText("V"+newVersion);
		
		txt_qd.setOnClickListener(new View.OnClickListener() {
		public void onClick(View view) {
			//打开更新下载地址
			Uri uri=Uri.parse(download_url);
			Intent intent=new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			dialog.dismiss();
		}
		});
		
		txt_qx.setOnClickListener(new View.OnClickListener() {
		public void onClick(View view) {
		dialog.dismiss();
		}
		});
	}
	
	@Override
	public void onClick(View v) {
		// lin_fix1 uses fix_dataList entry 0 and lin_fix2 entry 1, so both entries must exist.
		// Routing order: group, ContentType action, Class action, Class subject, ContentType
		// subject, ad with a non-empty AdUrl, then VideoNewsActivity with the max_id marker for
		// "normal-ad".
		switch (v.getId()) {
		case R.id.lin_fix1:
			if("ad".equals(fix_dataList.get(0).getContentType())){
				StatService.onEvent(context, "Solid0001", "V2精选固定1推荐位", 1);
			}else{
				StatService.onEvent(context, "ADSolid0001", "V2精选固定1推荐位", 1);
			}
			 if("group".equals(fix_dataList.get(0).getContentType())){
				startActivity(new Intent(context,ZhuantiActivity.class).putExtra("contentid",fix_dataList.get(0).getContentId()));
			}
			else if("action".equals(fix_dataList.get(0).getContentType())){
				startActivity(new Intent(context,DetailsActivity.class).putExtra("id",fix_dataList.get(0).getContentId()));
    		}
			else if("action".equals(fix_dataList.get(0).getMyClass())){
                startActivity(new Intent(context,DetailsActivity.class).putExtra("id",fix_dataList.get(0).getContentId()));
            }
            else if("subject".equals(fix_dataList.get(0).getMyClass())){
                startActivity(new Intent(context,ZhuantiActivity.class).putExtra("contentid",fix_dataList.get(0).getContentId()));
            }
            else if("subject".equals(fix_dataList.get(0).getContentType())){
                startActivity(new Intent(context,ZhuantiActivity.class).putExtra("contentid",fix_dataList.get(0).getContentId()));
            }
			else if("ad".equals(fix_dataList.get(0).getContentType())){
				if(!fix_dataList.get(0).getAdUrl().equals("")){
					startActivity(new Intent(context, IterActivity.class).putExtra("url",fix_dataList.get(0).getAdUrl()).putExtra("AdTitle",fix_dataList.get(0).getContentTitle()));
				}
			}else{
				Intent intent = new Intent();
				if("normal-ad".equals(fix_dataList.get(0).getContentType())){
					intent.putExtra("max_id", "yingguanggao");
					intent.putExtra("contentid", fix_dataList.get(0).getContentId());
					intent.putExtra("ContentTitle", fix_dataList.get(0).getContentTitle());
				}else{
					intent.putExtra("contentid", fix_dataList.get(0).getContentId());
					intent.putExtra("ContentTitle", fix_dataList.get(0).getContentTitle());
				}
				intent.setClass(getActivity(), VideoNewsActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.lin_fix2:
			if("ad".equals(fix_dataList.get(0).getContentType())){
				StatService.onEvent(context,"Solid0002","V2精选固定2推荐位",1);	
			}else{
				StatService.onEvent(context,"ADSolid0002","V2精选固定2推荐位广告",1);
			}
			if("group".equals(fix_dataList.get(1).getContentType())){
				startActivity(new Intent(context,ZhuantiActivity.class).putExtra("contentid",fix_dataList.get(1).getContentId()));
			}
			else if("action".equals(fix_dataList.get(1).getContentType())){
				startActivity(new Intent(context,DetailsActivity.class).putExtra("id",fix_dataList.get(1).getContentId()));
    		}
			else if("action".equals(fix_dataList.get(1).getMyClass())){
				startActivity(new Intent(context,DetailsActivity.class).putExtra("id",fix_dataList.get(1).getContentId()));
            }
            else if("subject".equals(fix_dataList.get(1).getMyClass())){
                startActivity(new Intent(context,ZhuantiActivity.class).putExtra("contentid",fix_dataList.get(1).getContentId()));
            }
            else if("subject".equals(fix_dataList.get(1).getContentType())){
                startActivity(new Intent(context,ZhuantiActivity.class).putExtra("contentid",fix_dataList.get(1).getContentId()));
            }
			else if("ad".equals(fix_dataList.get(1).getContentType())){
				if(!fix_dataList.get(1).getAdUrl().equals("")){
					startActivity(new Intent(context, IterActivity.class).putExtra("url",fix_dataList.get(1).getAdUrl()).putExtra("AdTitle",fix_dataList.get(1).getContentTitle()));
				}
			}else{
				Intent intent = new Intent();
				if("normal-ad".equals(fix_dataList.get(1).getContentType())){
					intent.putExtra("max_id", "yingguanggao");
					intent.putExtra("contentid", fix_dataList.get(1).getContentId());
					intent.putExtra("ContentTitle", fix_dataList.get(1).getContentTitle());
				}else{
					intent.putExtra("contentid", fix_dataList.get(1).getContentId());
					intent.putExtra("ContentTitle", fix_dataList.get(1).getContentTitle());
				}
				intent.setClass(getActivity(), VideoNewsActivity.class);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Each message carries its code in what and the reply body in obj; for server replies the code
	 * treats arg1 == 1 as a body to parse and logs arg2 otherwise.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				AMapLocation loc = (AMapLocation) msg.obj;
				System.out.println("进了呢---");
		        // Only a zero error code leads to the location id request (message 19).
		        if(loc.getErrorCode() == 0){
		        	jingdu = loc.getLongitude();
		        	weidu = loc.getLatitude();
		        	//得到当前位置的精度和纬度之后,开始获取当前cuid
		        	Log.i("TEST", "jingdu-=-=>"+String.valueOf(jingdu));
		        	Log.i("TEST", "weidu-=-=>"+String.valueOf(weidu));
		        	getCourid(String.valueOf(jingdu),String.valueOf(weidu));
		        }
		        	//统计用户使用次数
		        	if(user_count==0){
		        		getUsercount();
		        		user_count++;
		        	}
		            
				break;
			case 17:
				m_srlHome.setRefreshing(false);
				result = (String) msg.obj;
				// Header data is cached only for page 0 and a successful reply; remove then put
				// replaces the earlier copy.
				if(pageidx==0 && msg.arg1 == 1){
					mCache_home.remove("result");
					mCache_home.put("result", result);
				}
				if (msg.arg1 == 1) {
					Log.i("TEST", "首页返回的数据-==-=->" + result);
					shouYe_DataList.clear();
					shouYe_All_bean = JsonPara.getShouYe(result);
					// The banner and fixed lists are replaced by the ones JsonPara parsed from
					// this reply.
					shouYe_TopScroll_list = shouYe_All_bean.getTopScroll();
					fix_dataList = shouYe_All_bean.getFixed();
				try {
					JSONObject obj = new JSONObject(result);
					String name = obj.getString("FixedName");
					news.setText(name);
					// "Class" is copied onto each banner bean by index, so JsonPara's list must
					// line up with the JSON array; a missing "Class" throws and skips the rest of
					// this try block.
					JSONArray array = (JSONArray) obj.get("TopScroll");
					for (int j = 0; j < array.length(); j++) {
						String TopScroll_Class = array.getJSONObject(j).getString("Class");
						shouYe_TopScroll_list.get(j).setMyClass(TopScroll_Class);
					}
					JSONArray fixjson = (JSONArray) obj.get("Fixed");
					for (int j = 0; j < fixjson.length(); j++) {
						String s1 = fixjson.getJSONObject(j).getString("Class");
						fix_dataList.get(j).setMyClass(s1);
					}
					// Fewer than two Fixed entries hide the whole recommendation block; with three
					// entries, entries 0 and 1 fill the slots and entry 2 is not shown.
					if(fixjson.length()<2){
						img_like.setVisibility(View.GONE);
						news.setVisibility(View.GONE);
						home_lin_shenbian.setVisibility(View.GONE);
						lin_fix.setVisibility(View.GONE);
					}else{
						img_like.setVisibility(View.VISIBLE);
						news.setVisibility(View.VISIBLE);
						home_lin_shenbian.setVisibility(View.VISIBLE);
						lin_fix.setVisibility(View.VISIBLE);
						if(fixjson.length()==0||fixjson.length()==1){
							
						}else if(fixjson!=null){
							for (int i = 0; i < fixjson.length(); i++) {
								img_like.setVisibility(View.VISIBLE);
								news.setVisibility(View.VISIBLE);
								home_lin_shenbian.setVisibility(View.VISIBLE);
								lin_fix.setVisibility(View.VISIBLE);
							}
							//精选列表
							if(fix_dataList.get(0).getContentType().equals("image")){
								MyUtils.setImage(fix_dataList.get(0).getTitleImagesUrl()[0], iv_fix1);
							}else if(fix_dataList.get(0).getContentType().equals("ad")){
								MyUtils.setImage(fix_dataList.get(0).getTitleImageUrl(), iv_fix1);
							}else{
								MyUtils.setImage(fix_dataList.get(0).getTitleImageUrl(), iv_fix1);
							}
							if(fix_dataList.get(1).getContentType().equals("image")){
								MyUtils.setImage(fix_dataList.get(1).getTitleImagesUrl()[0], iv_fix2);
							}else if(fix_dataList.get(1).getContentType().equals("ad")){
								MyUtils.setImage(fix_dataList.get(1).getTitleImageUrl(), iv_fix2);
							}else{
								MyUtils.setImage(fix_dataList.get(1).getTitleImageUrl(), iv_fix2);
							}
							text_fix1.setText(fix_dataList.get(0).getContentTitle());
							text_fix2.setText(fix_dataList.get(1).getContentTitle());
							Log.i("TEST", "首页返回的推荐位list-==-=->" + fixjson);
						}
					}	
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				//轮播图添加数据
				addPoster(shouYe_TopScroll_list);
		} else {
			Log.i("TEST", "result-==-=->" + result);
			Log.i("TEST", "result-==-=->" + msg.arg2);		}
		// Text colours are reapplied, placeholders hidden and the progress dialog dismissed after
		// every code-17 message, successful or not.
		if(states.equals("1")){
			text_fix1.setTextColor(Color.parseColor("#373737"));
			text_fix2.setTextColor(Color.parseColor("#373737"));
		}else if(states.equals("2")){
			text_fix1.setTextColor(Color.parseColor("#A0A0A0"));
			text_fix2.setTextColor(Color.parseColor("#A0A0A0"));
		}
		lin_gone2.setVisibility(View.GONE);
		lin_gone1.setVisibility(View.GONE);
			progressDialog.dismiss();
			break;
			case 18:
				String result2 = (String) msg.obj;
				try {
					JSONObject jsonobj = new JSONObject(result2);
					// Replies that carry an "errcode" key are ignored entirely.
					if (!jsonobj.has("errcode")) {
						
						// Only the first page of the list is cached.
						if(page==0 && msg.arg1 == 1){
							mCache_home.remove("result2");
							mCache_home.put("result2", result2);
						}
						if (msg.arg1 == 1) {
							shouYe_All_bean = JsonPara.getShouYe(result2);
							
							// ad_dataList is rebuilt for each reply, but shouYe_DataList is not
							// cleared here, so a later page is appended after the rows already
							// shown; onRefresh clears both lists.
							ad_dataList.clear();
							try {
								JSONObject obj = new JSONObject(result2);
								JSONArray array = (JSONArray) obj.get("DataList");
								Log.e("sadas", "we"+array.length());
								for (int j = 0; j < array.length(); j++) {
									String s = array.getJSONObject(j).getString("Class");
									shouYe_All_bean.getDataList().get(j).setMyClass(s);
								}
								JSONArray arrayad = (JSONArray) obj.get("Ad");
								for (int j = 0; j < arrayad.length(); j++) {
									ShouYe_DataList_bean ad_bean = new ShouYe_DataList_bean();
									JSONObject jsonObject = arrayad.optJSONObject(j);
									// AdTitle becomes the ad's content title. getString("Class")
									// needs that key on every ad; a missing one throws and leaves
									// only the ads built before it.
									ad_bean.setTitleImageUrl(jsonObject.optString("TitleImageUrl"));
									ad_bean.setAdUrl(jsonObject.optString("AdUrl"));
									ad_bean.setContentId(jsonObject.optString("ContentId"));
									ad_bean.setContentType(jsonObject.optString("ContentType"));
									ad_bean.setContentTitle(jsonObject.optString("AdTitle"));
									arrayad.getJSONObject(j).getString("Class");
									ad_dataList.add(ad_bean);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							List<ShouYe_DataList_bean> datalist = shouYe_All_bean.getDataList();
							if (datalist != null) {
								for (int i = 0; i < datalist.size(); i++) {
									ShouYe_DataList_bean shou_bean = datalist.get(i);
									// Layout type follows the index within this reply: i % 4 of 0
									// or 1 gives type 0 and 2 or 3 gives type 1, so indexes 0..7
									// get 0,0,1,1,0,0,1,1.
									if(i%4==0||i%4==1){
										shou_bean.setType(0);
									}else{
										shou_bean.setType(1);
									}
									shouYe_DataList.add(shou_bean);
								}
								// Ad i goes to index i*5+4 of the list, counting ads already
								// inserted: with 12 rows, ad 0 lands at 4 (13 rows), ad 1 at 9 (14
								// rows), and ad 2 needs more than 14 rows so it is dropped.
								for (int i = 0; i < ad_dataList.size(); i++) {
									ShouYe_DataList_bean bean = ad_dataList.get(i);
									bean.setType(2);
									if(!shouYe_DataList.contains(bean)){
										if(shouYe_DataList.size() > i*5+4){
											shouYe_DataList.add(i * 5 + 4, bean);
										}	
									}
								}
								adapter.notifyDataSetChanged();
								progressDialog.dismiss();
							}
						} else {
							// Both branches show the same busy toast.
							if (msg.arg2 == 400) {
								MyUtils.ShowToast(context, "网络繁忙，请稍后再试");
							} else {
								MyUtils.ShowToast(context, "网络繁忙，请稍后再试");
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 19:
				// Stops the refresh spinner when the location id reply arrives.
				m_srlHome.setRefreshing(false);
				String result3 = (String) msg.obj;
				if(result3!=null){
					try {
						JSONObject jsonObject = new JSONObject(result3);
						// optString yields an empty string when LocationId is absent.
						courid = jsonObject.optString("LocationId");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Log.i("TEST", "当前位置courid-==-=->" + courid);
					LocationManager alm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);  
			        // The id is stored app-wide only while the GPS provider is enabled.
			        if(alm.isProviderEnabled("gps")){
			        	MyApplication.getInstance().SaveCuid(courid);
			        }
				}
				break;
			case 20:
				String result4 = (String) msg.obj;
				Log.i("TEST", result4);
				//版本更新的方法
				if(result4!=null){
					try {
						JSONObject jsonObject = new JSONObject(result4);
						// The server version needs at least four dot-separated numeric parts; the
						// fourth is parsed but only the first three are compared.
						String str_version = jsonObject.get("Android_Version").toString();
					     String[] version_split = str_version.split("[.]");//拆分字符为"." ,然后把结果交给数组strArray
					     int ver1= Integer.parseInt(version_split[0]);
					     int ver2= Integer.parseInt(version_split[1]);
					     int ver3= Integer.parseInt(version_split[2]);
					     Integer.parseInt(version_split[3]);
					     String str1 = version_split[0];
					     String str2 = version_split[1];
					     String str3 = version_split[2];
					     newVersion = str1 +"."+ str2 +"." + str3;
					     
					     int ola_1=Integer.parseInt(app_ver1);
					     int ola_2=Integer.parseInt(app_ver2);
					     int ola_3=Integer.parseInt(app_ver3);
					     updateInfo = jsonObject.get("Android_Info").toString();
					     download_url=jsonObject.get("Android_DownloadUrl").toString();
					     pop_tips=jsonObject.get("Android_PopTips").toString();
					     force_update=jsonObject.get("Android_ForceUpdate").toString();
					     if(ola_1>ver1){
					     }else if(ola_1<=ver1){
					    	 if(ola_1==ver1){
					    		 if(ola_2>ver2){
					    		 }else if(ola_2<=ver2){
					    			 if(ola_2==ver2){
					    				if(ola_3>ver3){
								   		}else if(ola_3<=ver3){
								   			if(ola_3==ver3){
								   				
								   			}else{
								   				if(pop_tips.equals("0")){
								   					
								   				}else if(pop_tips.equals("1")){
								   					dialog();
									            }
								   			}
								   		}
					    			 }else{
					    				 if(pop_tips.equals("0")){
					   					
						   				}else if(pop_tips.equals("1")){
						   					dialog();
							            }
					    			 }
					    		 }
					    	 }else{
					    		 if(pop_tips.equals("0")){
						   					
					    		 }else if(pop_tips.equals("1")){
						   					dialog();
							            }
					    	 }
					     }		
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;	
				case 21:
					String result5 = (String) msg.obj;
					Log.i("TEST", result5);
					break;	
					case 22:
						String result6 = (String) msg.obj;
						Log.i("TEST地址", result6);
						// The popup needs FileUrl, FilePath, FirstType, FirstId, FileStatus and
						// adtype; any missing key throws and skips the popup.
						if (msg.arg1 == 1) {
							try {
								JSONObject jsonObject = new JSONObject(result6);
								FileUrl = jsonObject.getString("FileUrl");
								String FilePath = jsonObject.getString("FilePath");
								FileType = jsonObject.getString("FirstType");
								FileId = jsonObject.getString("FirstId");
								FileStatus = jsonObject.getString("FileStatus");
								adtype = jsonObject.getString("adtype");
								//拿到存储在本地时间
								str_save_date  = SaveUtils.getguanggao(getActivity());
								// The popup shows only when FileStatus is "1" and the saved date
								// differs from today; saving today's date stops a second showing
								// on the same day.
								if(jsonObject.getString("FileStatus").equals("1")){
								   if(!(d_date.equals(str_save_date))){
									//显示弹窗
									initPopAdView();
									//获取当前系统日期
									SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
									Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
									str_date = formatter.format(curDate);
									SaveUtils.Saveguanggao(getActivity(), str_date);
									// Image ads load FileUrl through Glide with a rounded
									// transform and reveal pop_view one second later; other ad
									// types hide the image and play FilePath in the VideoView with
									// a MediaController.
									if(jsonObject.getString("adtype").equals("image")){
										popimgView.setVisibility(View.VISIBLE);
										popimgVideo.setVisibility(View.GONE);
										SaveUtils.SaveIsPopImage(getActivity(), FileUrl);
										Glide.with(getActivity()).load(FileUrl).transform(new XCRoundRectImageView(getActivity(), 10)).into(popimgView);
										Handler handler = new Handler();
										handler.postDelayed(new Runnable() {
											@Override
											public void run() {
												pop_view.setVisibility(View.VISIBLE);
											}
										}, 1000);
									}else{
										pop_view.setVisibility(View.VISIBLE);
										popimgView.setVisibility(View.GONE);
										popimgVideo.setVisibility(View.VISIBLE);
										Uri uri=Uri.parse(FilePath);
										popimgVideo.setMediaController(new MediaController(getActivity()));
										popimgVideo.setVideoURI(uri); 
										popimgVideo.start();
										popimgVideo.requestFocus();
									}
								}
							}
							} catch (JSONException e) {
								e.printStackTrace();
							}catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							Log.i("TEST", "result-==-=->" + result6);
							Log.i("TEST", "result-==-=->" + msg.arg2);
							if (msg.arg2 == 400) {
								MyUtils.ShowToast(getActivity(), "网络繁忙，请稍后再试");
							} else {
								MyUtils.ShowToast(getActivity(), "网络繁忙，请稍后再试");
							}
						}
						break;
			default:
				break;
			}
		};
	};
	private LinearLayout lin_gone2;
	LinearLayout pop_view;
	public void getList() {
		// Requests list page `page` as message 18, after reloading the stored id, token and theme.
		userId = SaveUtils.getUserId(context);
		LoginId = SaveUtils.getToken(context);
		states = SaveUtils.getIsDay(context);
		String url = HttpUrls.NEW_HOME_DATA + "&feature=1&pageidx=" + page;
		Log.i("TEST",url+"首页shouye__url");
		VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 18);
	}

	public void getShouYe() {
		// Online, the header data comes back as message 17; offline, both cached replies are
		// replayed with the same parsing as messages 17 and 18.
		if(MyUtils.isNetworkAvailable(getActivity())){
			userId = SaveUtils.getUserId(context);
			LoginId = SaveUtils.getToken(context);
			states = SaveUtils.getIsDay(context);
			String url = HttpUrls.NEW_HOME_DATA+"&feature=1&pageidx=" + pageidx;
			VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 17);
			System.out.println("首页地址--->"+url);
		}else{
			JSONObject testJsonObject2=mCache_home.getAsJSONObject("result");
			if(testJsonObject2!=null){
				shouYe_DataList.clear();
				shouYe_All_bean = JsonPara.getShouYe(testJsonObject2.toString());
				shouYe_TopScroll_list = shouYe_All_bean.getTopScroll();
				try {
					JSONObject obj = new JSONObject(testJsonObject2.toString());
					String name = obj.getString("FixedName");
					news.setText(name);
					JSONArray array = (JSONArray) obj.get("TopScroll");
					for (int j = 0; j < array.length(); j++) {
						String TopScroll_Class = array.getJSONObject(j).getString("Class");
						shouYe_TopScroll_list.get(j).setMyClass(TopScroll_Class);
					}
					JSONArray fixjson = (JSONArray) obj.get("Fixed");
					if(fixjson.length()<2){
						img_like.setVisibility(View.GONE);
						news.setVisibility(View.GONE);
						home_lin_shenbian.setVisibility(View.GONE);
						lin_fix.setVisibility(View.GONE);
					}else{
						img_like.setVisibility(View.VISIBLE);
						news.setVisibility(View.VISIBLE);
						home_lin_shenbian.setVisibility(View.VISIBLE);
						lin_fix.setVisibility(View.VISIBLE);
						if(fixjson.length()==0||fixjson.length()==1){
							
						}else if(fixjson!=null){
							for (int i = 0; i < fixjson.length(); i++) {
								img_like.setVisibility(View.VISIBLE);
								news.setVisibility(View.VISIBLE);
								home_lin_shenbian.setVisibility(View.VISIBLE);
								lin_fix.setVisibility(View.VISIBLE);
							//精选列表
								ShouYe_Fixed_bean fixed_bean = new ShouYe_Fixed_bean();
								JSONObject jsonObject = fixjson.optJSONObject(i);
								fixed_bean.setTitleImageUrl(jsonObject.optString("TitleImageUrl"));
								fixed_bean.setContentTitle(jsonObject.optString("ContentTitle"));
								fixed_bean.setContentId(jsonObject.optString("ContentId"));
								fixed_bean.setContentType(jsonObject.optString("ContentType"));
								fixed_bean.setAdUrl(jsonObject.optString("AdUrl"));
								fixed_bean.setContentTitle(jsonObject.optString("ContentTitle"));
								fixed_bean.setMyClass(jsonObject.optString("Class"));
								fix_dataList.add(fixed_bean);
							}
							MyUtils.setImage(fix_dataList.get(0).getTitleImageUrl(), iv_fix1);
							MyUtils.setImage(fix_dataList.get(1).getTitleImageUrl(), iv_fix2);
							text_fix1.setText(fix_dataList.get(0).getContentTitle());
							text_fix2.setText(fix_dataList.get(1).getContentTitle());
						}
					}
						for (int j = 0; j < fixjson.length(); j++) {
							String fix_Class = array.getJSONObject(j).getString("Class");
							shouYe_TopScroll_list.get(j).setMyClass(fix_Class);
							Log.e("000000Class", shouYe_TopScroll_list.get(j).getMyClass()+"------- shouYe_TopScroll_list.get(j)");
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				//轮播图添加数据
				addPoster(shouYe_TopScroll_list);
				lin_gone2.setVisibility(View.GONE);
				lin_gone1.setVisibility(View.GONE);
				
				// Replays the cached first list page with the same layout types and ad positions
				// as message 18.
				JSONObject testJsonObject=mCache_home.getAsJSONObject("result2");
				if(testJsonObject!=null){
					shouYe_All_bean = JsonPara.getShouYe(testJsonObject.toString());				
					ad_dataList.clear();
					try {
						JSONObject obj = new JSONObject(testJsonObject.toString());
						JSONArray array = (JSONArray) obj.get("DataList");
						Log.e("sadas", "we"+array.length());
						for (int j = 0; j < array.length(); j++) {
							String s = array.getJSONObject(j).getString("Class");
							shouYe_All_bean.getDataList().get(j).setMyClass(s);
						}
						JSONArray arrayad = (JSONArray) obj.get("Ad");
						for (int j = 0; j < arrayad.length(); j++) {
							ShouYe_DataList_bean ad_bean = new ShouYe_DataList_bean();
							JSONObject jsonObject = arrayad.optJSONObject(j);
							ad_bean.setTitleImageUrl(jsonObject.optString("TitleImageUrl"));
							ad_bean.setAdUrl(jsonObject.optString("AdUrl"));
							ad_bean.setContentId(jsonObject.optString("ContentId"));
							ad_bean.setContentType(jsonObject.optString("ContentType"));
							ad_bean.setContentTitle(jsonObject.optString("AdTitle"));
							arrayad.getJSONObject(j).getString("Class");
							ad_dataList.add(ad_bean);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					List<ShouYe_DataList_bean> datalist = shouYe_All_bean.getDataList();
					if (datalist != null) {
						for (int i = 0; i < datalist.size(); i++) {
							ShouYe_DataList_bean shou_bean = datalist.get(i);
							if(i%4==0||i%4==1){
								shou_bean.setType(0);
							}else{
								shou_bean.setType(1);
							}
							shouYe_DataList.add(shou_bean);
						}
						for (int i = 0; i < ad_dataList.size(); i++) {
							ShouYe_DataList_bean bean = ad_dataList.get(i);
							bean.setType(2);
							if(!shouYe_DataList.contains(bean)){
								if(shouYe_DataList.size() > i*5+4){
									shouYe_DataList.add(i * 5 + 4, bean);
								}
							}
						}
						adapter.notifyDataSetChanged();
						progressDialog.dismiss();
					}
				}
			}
		}
	}
	public void getVerSion() {
		// The version reply comes back as message 20.
		String url = HttpUrls.VERSON_URL;
		Log.i("TEST", "版本更新url-==-->" + url);
		VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 20);
	}
	public void getUsercount() {
		userId = SaveUtils.getUserId(context);
		LoginId = SaveUtils.getToken(context);
		states = SaveUtils.getIsDay(context);
		// The base address comes from the "newsapp.server" system property, falling back to a
		// default; the query carries user id, token, platform and the installed versionName, and
		// the reply (message 21) is only logged.
		String url = System.getProperty("newsapp.server", "http://api.newspaper.example") + "/stat.php?a=O&uid="+userId+"&lid="+LoginId+"&dev=android&"+"ver="+version_current;
		Log.i("TEST", "url-==--统计用户使用次数>");
		VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 21);
	}
	private RotateVpAdapter vpAdapter;
	private TextView text_fix2;
	private TextView text_fix1;
	@SuppressLint("NewApi")
	private void addPoster(final List<ShouYe_TopScroll_bean> list) {
		// A null or empty list skips the adapter and dots.
		if (list != null && list.size() != 0) {
		ll_dotGroup.removeAllViews();
		try {
		vpAdapter = new RotateVpAdapter(list, getActivity(), states, ischange);
		} catch (Exception e) {
		e.printStackTrace();
		}

		viewpager_advertise.setAdapter(vpAdapter);
		if (list != null) {
		// Starting at list.size() * 100 leaves room to swipe backwards while position %
		// list.size() still maps to the first banner: 5 banners start at item 500, and 500 % 5 =
		// 0.
		viewpager_advertise.setCurrentItem(list.size() * 100);
		for (int i = 0; i < list.size(); i++) {
		try {
		// One 20×20 px dot per banner with a 20 px right margin; the first is drawn selected.
		ImageView pointIv = new ImageView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
		params.setMargins(0, 0, 20, 0);
		pointIv.setLayoutParams(params);

		if (i == 0) {
		pointIv.setBackgroundDrawable(getResources().getDrawable(
		R.drawable.shape_poster_pointer_selected));
		} else {
		pointIv.setBackgroundDrawable(getResources().getDrawable(
		R.drawable.shape_poster_pointer_unselect));
		}
		ll_dotGroup.addView(pointIv);
		} catch (Exception e) {
		e.printStackTrace();
		}
		}
		}
		}
		// Each call adds another page listener.
		viewpager_advertise.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onPageSelected(int position) {
		// Dots change only while isRotate is true; position % list.size() picks the dot, so page
		// 503 with 5 banners selects dot 3.
		if (isRotate) {
		for (int i = 0; i < list.size(); i++) {
		ImageView pointIv = null;
		try {
		pointIv = (ImageView) ll_dotGroup.getChildAt(i);
		} catch (Exception e) {
		e.printStackTrace();
		}
		if (pointIv != null) {
		pointIv.setBackgroundDrawable(getResources().getDrawable(
		R.drawable.shape_poster_pointer_unselect));
		}
		}
		ImageView iv = null;
		try {
		iv = (ImageView) ll_dotGroup.getChildAt(position % list.size());
		} catch (Exception e) {
		e.printStackTrace();
		}
		if (iv != null) {
		iv.setBackgroundDrawable(getResources().getDrawable(
		R.drawable.shape_poster_pointer_selected));
		}
		}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
		});
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// Runs on the UI thread and moves the pager to the index ViewPagerTask just set.
			viewpager_advertise.setCurrentItem(nowIndex);
		}

	};

	private class ViewPagerTask implements Runnable {
		@Override
		public void run() {
			// The task runs on the executor thread, so pager access is posted to the UI thread;
			// the banner advances only when there is more than one.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(shouYe_TopScroll_list!=null&&shouYe_TopScroll_list.size() != 0){
						if (shouYe_TopScroll_list.size() > 1) {
							nowIndex = viewpager_advertise.getCurrentItem();
							viewpager_advertise.setCurrentItem(++nowIndex);
							mHandler.sendEmptyMessage(0);
						}
					}
				}
			});
		}
	}
	@Override
	public void onStart() {
		super.onStart();
		try {
			// A new executor is created on each start; the first tick comes after 5 s, then 4 s
			// after each run ends, until onStop shuts it down.
			scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
			scheduledExecutorService.scheduleWithFixedDelay(new ViewPagerTask(), 5, 4, TimeUnit.SECONDS);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	@Override
	public void onStop() {
		super.onStop();
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdown();
			scheduledExecutorService = null;
		}
	}
	private ViewPager viewpager_advertise;
	private LinearLayout ll_dotGroup;
	private boolean isRotate = false;
	private LinearLayout lin1;
	/**
	 * 获取当前位置信息courid
	 *
	 * @param jingdu
	 * @param weidu
	 */
	public void getCourid(String jingdu, String weidu) {
		// The location id reply comes back as message 19.
		String url = HttpUrls.COURID_URL + "&longitude=" + jingdu + "&latitude=" + weidu + "&LoginId=" + LoginId + "&UserId=" + userId;
		VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 19);
	}
	@Override
	public void onRefresh() {
		// Online: page resets to 0 and both lists are cleared and redrawn before the header and
		// list requests go out. Offline: getShouYe replays the cache and a centred toast reports
		// no network.
		if(MyUtils.isNetworkAvailable(getActivity())){
			page=0;
			shouYe_DataList.clear();
			ad_dataList.clear();
			adapter.notifyDataSetChanged();
			getShouYe();
			getList();
			m_srlHome.setRefreshing(false);
		}else{
			getShouYe();
			Toast toast = Toast.makeText(getActivity(), "当前网络不可用!", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			m_srlHome.setRefreshing(false);
		}
		
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		if(MyUtils.isNetworkAvailable(getActivity())){
			// The next page is requested once scrolling stops with the last row visible; clearing
			// isLastItem stops a repeat until onScroll sees the bottom again. isLoading is never
			// set in this class, so it never blocks.
			if ((isLastItem) && (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)&& (!isLoading)) {
				page = page + 1;
				getList();
				isLastItem = false;
			}
		}
	}
	boolean isLastItem = false;
	boolean isLoading = false;
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if(MyUtils.isNetworkAvailable(getActivity())){
			// totalItemCount includes the header row; with 15 items, first visible 10 and 5
			// visible, 10 + 5 = 15 sets the flag.
			if((firstVisibleItem+visibleItemCount == totalItemCount)&&(totalItemCount>0))
	        {
	            isLastItem = true;
	        }
		}
	}
	
	public void backgroundAlpha(float bgAlpha) {
		// Applies the given window alpha and adds FLAG_DIM_BEHIND on every call.
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		//0.0-1.0
		lp.alpha = bgAlpha;
		getActivity().getWindow().setAttributes(lp);
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}
	
	public void setReceive(){
		// Unregistering the previous receiver means a repeated onCreateView does not leave two
		// receivers for the same actions.
		if (receiver != null) {
			try {
				context.unregisterReceiver(receiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		receiver = new Receiver();
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction("change_Theme");
		intentFilter.addAction("change_pindao");
		intentFilter.addAction("change_login");
		intentFilter.addAction("change_meng");
		intentFilter.addAction("change_font");
        context.registerReceiver(receiver, intentFilter);
	}
	Receiver receiver;
	class Receiver extends BroadcastReceiver {
		@SuppressLint("NewApi")
		@Override
		public void onReceive(Context  context, Intent intent) {
			// Every broadcast on these actions must carry a "guangbo" extra, because equals is
			// called on it. "bianji" skips restyling, "font" rebuilds the banner, "theme" reloads
			// the state, restyles the header and rebuilds the banner, and other values only
			// rebuild the adapter.
			if(!intent.getStringExtra("guangbo").equals("bianji")){
				if(intent.getStringExtra("guangbo").equals("font")){
					addPoster(shouYe_TopScroll_list);
				}else{
                    if(intent.getStringExtra("guangbo").equals("theme")){
                        states = SaveUtils.getIsDay(context);
                        if("1".equals(states)){
                            home_view2.setBackgroundColor(Color.parseColor("#e5e5e5"));
                            text_fix1.setTextColor(Color.parseColor("#373737"));
                            text_fix2.setTextColor(Color.parseColor("#373737"));
                            ll_top.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            lin_count.setBackgroundColor(Color.parseColor("#ffffff"));
                            home_view1.setBackgroundColor(Color.parseColor("#fbfaf9"));
                            Drawable btnDrawable2 = getContext().getResources().getDrawable(R.drawable.solid_score);
                            lin_final2.setBackgroundDrawable(btnDrawable2);
                            Drawable btnDrawable = getContext().getResources().getDrawable(R.drawable.solid_score);
                            lin1.setBackgroundDrawable(btnDrawable);
                            Drawable btnDrawable_f1 = getContext().getResources().getDrawable(R.drawable.solid_score);
                            lin_final1.setBackgroundDrawable(btnDrawable_f1);
                            m_srlHome.setBackgroundColor(Color.parseColor("#ffffff"));
                            Drawable btnDrawable_lin1 = context.getResources().getDrawable(R.drawable.solid_score);
                            lin1.setBackgroundDrawable(btnDrawable_lin1);

                            int brightness = 0;
                            ColorMatrix matrix = new ColorMatrix();
                            matrix.set(new float[] { 1, 0, 0, 0, brightness, 0, 1, 0, 0,
                                    brightness, 0, 0, 1, 0, brightness, 0, 0, 0, 1, 0 });
                            ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(matrix);
                            iv_fix1.setColorFilter(cmcf);
                            iv_fix2.setColorFilter(cmcf);
                        }else if("2".equals(states)){
                            Drawable btnDrawable_lin1 = context.getResources().getDrawable(R.drawable.solid_score_black);
                            lin1.setBackgroundDrawable(btnDrawable_lin1);
                            home_view2.setBackgroundColor(Color.parseColor("#545454"));
                            text_fix1.setTextColor(Color.parseColor("#A0A0A0"));
                            text_fix2.setTextColor(Color.parseColor("#A0A0A0"));
                            Drawable btnDrawable2 = getContext().getResources().getDrawable(R.drawable.solid_score_black);
                            lin_final2.setBackgroundDrawable(btnDrawable2);
                            Drawable btnDrawable1 = getContext().getResources().getDrawable(R.drawable.solid_score_black);
                            lin_final1.setBackgroundDrawable(btnDrawable1);
                            lin_count.setBackgroundColor(Color.parseColor("#222222"));
                            home_view1.setBackgroundColor(Color.parseColor("#181818"));
                            ll_top.setBackgroundColor(Color.parseColor("#191919"));
                            m_srlHome.setBackgroundColor(Color.parseColor("#181818"));
                            // The receiver's dark theme subtracts 60 per channel, so pixel
                            // (200,150,60) becomes (140,90,0).
                            int brightness = -60;
                            ColorMatrix matrix = new ColorMatrix();
                            matrix.set(new float[] { 1, 0, 0, 0, brightness, 0, 1, 0, 0,
                                    brightness, 0, 0, 1, 0, brightness, 0, 0, 0, 1, 0 });
                            ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(matrix);
                            iv_fix1.setColorFilter(cmcf);
                            iv_fix2.setColorFilter(cmcf);

                        }
                        addPoster(shouYe_TopScroll_list);
                    }
				}
			}
			// The list adapter is rebuilt for every broadcast so rows pick up the current theme
			// state.
			adapter = new ShouYeAdapter(getActivity(), shouYe_DataList, states, Network);
			lv_news.setAdapter(adapter);
            Log.i("TEST", "-------fragmenthome走le");
		}
	}
	@Override
	public void onResume() {
        super.onResume();
        // Reloads the text-change flag, which the next addPoster passes to the banner adapter.
        ischange = SaveUtils.getIsTextChange(context);
		isRotate = true;
    }
	
	@Override
	public void onPause() {
		super.onPause();
		isRotate = false;
	}
	
	
	@Override
	public void onDestroy() {
		Log.i("TEST", "fragment1-=-=>destroy");
		super.onDestroy();
		try {
			// Wrapped because the receiver may not be registered with this context.
			context.unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Destroys the location client and clears both references.
		if (locationClient != null) {
			locationClient.onDestroy();
			locationClient = null;
			locationOption = null;
		}
	}
	/**
	 * 开启定位
	 */
	public void getLocationCurid() {
		// The options must be set up before they are handed to the client and the request starts.
		initOption();
		locationClient.setLocationOption(locationOption);
		locationClient.startLocation();
	}
	/**
	 * 设置定位参数
	 */
	private void initOption() {
		// One-shot location with address data; the 2000 ms interval is also set.
		locationOption.setOnceLocation(true);
		locationOption.setNeedAddress(true);//设置是否返回地址信息
		locationOption.setInterval(2000l);
	}
	@Override
	public void onLocationChanged(AMapLocation loc) {
		// Null fixes are dropped; others go to the handler as message 1 so they are processed on
		// the handler's thread.
		if (null != loc) {
			Message msg = handler.obtainMessage();
			msg.obj = loc;
			msg.what = 1;
			handler.sendMessage(msg);
		}
	}
	private int width;
	/**
	 * Rows backing the list adapter: regular items with types 0 and 1 and inserted ads with type
	 * 2.
	 */
	private List<ShouYe_DataList_bean> shouYe_DataList = new ArrayList<ShouYe_DataList_bean>();
	private List<ShouYe_DataList_bean> ad_dataList = new ArrayList<ShouYe_DataList_bean>();
	private int Distance;
	ImageView popimgView;
	VideoView popimgVideo;
	/**
	 * Banner beans; also read by ViewPagerTask to decide whether to rotate.
	 */
	private List<ShouYe_TopScroll_bean> shouYe_TopScroll_list = new ArrayList<ShouYe_TopScroll_bean>();
	private String LoginId;
	private String userId;
	private AppCacheUtil mCache_home;
	private String result;
	private int P_width;
	public void params(ChildViewPager viewpager_advertise2) {
		DisplayMetrics dm = new DisplayMetrics();
		// Gives the pager the screen width and half that as height: a 1080 px wide screen gives
		// 1080×540.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;// 获取屏幕分辨率宽度
		ViewGroup.LayoutParams params_Image = viewpager_advertise2.getLayoutParams();
		params_Image.width = width;
		params_Image.height = width / 2;
		viewpager_advertise2.setLayoutParams(params_Image);
	}
	private String ischange;
	private List<ShouYe_Fixed_bean> fix_dataList = new ArrayList<ShouYe_Fixed_bean>();
	private String isMeng;
	/**
	 * Popup reply fields; FileType and FileId decide where a tap on the popup leads.
	 */
	private String FileUrl;
	private String FileType;
	private String FileId;
	private String FileStatus;
    public void getHuancun() {
		// Replays both cached replies on startup before any network reply; this mirrors the
		// offline branch of getShouYe, and also sets the ll_top colour for the current theme.
		JSONObject testJsonObject2=mCache_home.getAsJSONObject("result");
		if(testJsonObject2!=null){
			shouYe_DataList.clear();
			shouYe_All_bean = JsonPara.getShouYe(testJsonObject2.toString());
			shouYe_TopScroll_list = shouYe_All_bean.getTopScroll();
			try {
				JSONObject obj = new JSONObject(testJsonObject2.toString());
				String name = obj.getString("FixedName");
				news.setText(name);
				JSONArray array = (JSONArray) obj.get("TopScroll");
				for (int j = 0; j < array.length(); j++) {
					String TopScroll_Class = array.getJSONObject(j).getString("Class");
					shouYe_TopScroll_list.get(j).setMyClass(TopScroll_Class);
				}
				JSONArray fixjson = (JSONArray) obj.get("Fixed");
				if(fixjson.length()<2){
					img_like.setVisibility(View.GONE);
					news.setVisibility(View.GONE);
					home_lin_shenbian.setVisibility(View.GONE);
					lin_fix.setVisibility(View.GONE);
				}else{
					img_like.setVisibility(View.VISIBLE);
					news.setVisibility(View.VISIBLE);
					home_lin_shenbian.setVisibility(View.VISIBLE);
					lin_fix.setVisibility(View.VISIBLE);
					if(fixjson.length()==0||fixjson.length()==1){
								
					}else if(fixjson!=null){
						for (int i = 0; i < fixjson.length(); i++) {
								img_like.setVisibility(View.VISIBLE);
								news.setVisibility(View.VISIBLE);
								home_lin_shenbian.setVisibility(View.VISIBLE);
								lin_fix.setVisibility(View.VISIBLE);
							//精选列表
							ShouYe_Fixed_bean fixed_bean = new ShouYe_Fixed_bean();
							JSONObject jsonObject = fixjson.optJSONObject(i);
							fixed_bean.setTitleImageUrl(jsonObject.optString("TitleImageUrl"));
							fixed_bean.setContentTitle(jsonObject.optString("ContentTitle"));
							fixed_bean.setContentId(jsonObject.optString("ContentId"));
							fixed_bean.setContentType(jsonObject.optString("ContentType"));
							fixed_bean.setAdUrl(jsonObject.optString("AdUrl"));
							fixed_bean.setContentTitle(jsonObject.optString("ContentTitle"));
							fixed_bean.setMyClass(jsonObject.optString("Class"));
							fix_dataList.add(fixed_bean);
						}
						// Looks up the slot title views again before writing the cached titles.
						text_fix1 = (TextView) headerView.findViewById(R.id.text_fix1);
						text_fix2 = (TextView) headerView.findViewById(R.id.text_fix2);						
						MyUtils.setImage(fix_dataList.get(0).getTitleImageUrl(), iv_fix1);
						MyUtils.setImage(fix_dataList.get(1).getTitleImageUrl(), iv_fix2);
						text_fix1.setText(fix_dataList.get(0).getContentTitle());
						text_fix2.setText(fix_dataList.get(1).getContentTitle());
						//改变背景
						if(states.equals("1")){
							ll_top.setBackgroundColor(Color.parseColor("#FFFFFF"));
						}else if(states.equals("2")){
							ll_top.setBackgroundColor(Color.parseColor("#222222"));
						}
					}
				}
				}catch (JSONException e) {
					e.printStackTrace();
				}
				//轮播图添加数据
				addPoster(shouYe_TopScroll_list);		
				lin_gone2.setVisibility(View.GONE);
				lin_gone1.setVisibility(View.GONE);
				
				// Rebuilds the list from the cached first page with the same layout types and ad
				// positions as message 18.
				JSONObject testJsonObject=mCache_home.getAsJSONObject("result2");
				if(testJsonObject!=null){
					shouYe_All_bean = JsonPara.getShouYe(testJsonObject.toString());					
					ad_dataList.clear();
					try {
						JSONObject obj = new JSONObject(testJsonObject.toString());
						JSONArray array = (JSONArray) obj.get("DataList");
						Log.e("sadas", "we"+array.length());
						for (int j = 0; j < array.length(); j++) {
							String s = array.getJSONObject(j).getString("Class");
							shouYe_All_bean.getDataList().get(j).setMyClass(s);
						}
						JSONArray arrayad = (JSONArray) obj.get("Ad");
						for (int j = 0; j < arrayad.length(); j++) {
							ShouYe_DataList_bean ad_bean = new ShouYe_DataList_bean();
							JSONObject jsonObject = arrayad.optJSONObject(j);
							ad_bean.setTitleImageUrl(jsonObject.optString("TitleImageUrl"));
							ad_bean.setAdUrl(jsonObject.optString("AdUrl"));
							ad_bean.setContentId(jsonObject.optString("ContentId"));
							ad_bean.setContentType(jsonObject.optString("ContentType"));
							ad_bean.setContentTitle(jsonObject.optString("AdTitle"));
							arrayad.getJSONObject(j).getString("Class");
							ad_dataList.add(ad_bean);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					List<ShouYe_DataList_bean> datalist = shouYe_All_bean.getDataList();
					if (datalist != null) {
						for (int i = 0; i < datalist.size(); i++) {
							ShouYe_DataList_bean shou_bean = datalist.get(i);
							if(i%4==0||i%4==1){
								shou_bean.setType(0);
							}else{
								shou_bean.setType(1);
							}
							shouYe_DataList.add(shou_bean);
						}
						for (int i = 0; i < ad_dataList.size(); i++) {
							ShouYe_DataList_bean bean = ad_dataList.get(i);
							bean.setType(2);
							if(!shouYe_DataList.contains(bean)){
								if(shouYe_DataList.size() > i*5+4){
									shouYe_DataList.add(i * 5 + 4, bean);
								}
							}
						}
						adapter.notifyDataSetChanged();
						progressDialog.dismiss();
					}
				}
			}
	}
	
}
