/*
 * Shows one article or ad page in a WebView, surrounded by likes, favorites, comments, related
 * items, event subscriptions and sharing. onCreate reads the intent extras and saved settings,
 * builds the views through initView, starts a one-shot location request and shows a loading dialog
 * until the page finishes. Each server call is sent through VolleyUtils with a numeric code, and
 * the single handler field switches on that code. Its cases update the lists, adapters, icons and
 * the flags on zixun_all_bean. The WebView client restyles each finished page and serves the
 * injected fonts from assets, and two JavaScript bridges forward image and video taps back to
 * native screens.
 */
package com.albenia.newspaper;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.Request;
import com.baidu.mobstat.StatService;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.albenia.newspaper.app.BaseActivity;
import com.albenia.newspaper.bean.Comment_Bean;
import com.albenia.newspaper.bean.EventsList_bean;
import com.albenia.newspaper.bean.LinkedContentsTotalbean;
import com.albenia.newspaper.bean.Zixun_AdContent_bean;
import com.albenia.newspaper.bean.Zixun_All_bean;
import com.albenia.newspaper.detailactivity.EventDetailsActivity;
import com.albenia.newspaper.detailactivity.IterActivity;
import com.albenia.newspaper.detailactivity.LoginActivity;
import com.albenia.newspaper.detailactivity.NewsVideoActivity;
import com.albenia.newspaper.detailactivity.ShowImageFromWebActivity;
import com.albenia.newspaper.detailactivity.ZhuantiActivity;
import com.albenia.newspaper.selfview.LazyScrollView;
import com.albenia.newspaper.selfview.MyListView;
import com.albenia.newspaper.selfview.ShowImageWebView;
import com.albenia.newspaper.util.HttpUrls;
import com.albenia.newspaper.util.JsonPara;
import com.albenia.newspaper.util.MyUtils;
import com.albenia.newspaper.util.SaveUtils;
import com.albenia.newspaper.util.VolleyUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻-资讯
 */
@SuppressLint("SetJavaScriptEnabled")
public class VideoNewsActivity extends BaseActivity implements View.OnClickListener,AMapLocationListener {
	private ImageView back;
	private Button iv_bu;
	/**
	 * tv_title is later looked up by the same id as tv_top_title, so both fields refer to one view
	 * and setting either changes the top bar text.
	 */
	private TextView tv_pl, tv_pinlun, tv_fenxiang, tv_title, tv_dianzan, tv_soucang, tv_top_title,tv_intererting;
	private ShowImageWebView wv;
	private MyListView lv_commet, lv_tuijian, lv_shijian;
	private LazyScrollView myScrollView;
	CommetAdapter adapter;
	TuijianAdapter adapter_tuijian;
	/**
	 * adapter_event starts over list_event and is replaced by a new EventAdapter over list_event2
	 * each time handler case 290 refreshes the events.
	 */
	EventAdapter adapter_event;
	/**
	 * version holds the installed versionName filled by getVersion and is appended to the article
	 * URL as ver; it stays null if the package lookup throws.
	 */
	String version;
	String meg;
	String errcode;
    /**
     * p_position is the index of the comment whose like icon was tapped, copied from the icon's
     * tag. Both getDianZanTopic and getDeteleZanTopic read it, and so do handler cases 0x18 and
     * 0x19, so it must keep the same value from request to reply.
     */
    int p_position;
	String result2;
	/**
	 * ischange picks the injected font in onPageFinished: "1" loads FZSTGB_YS.ttf and any other
	 * value loads FZLTXIHJW.ttf.
	 */
	String ischange;
	private TextView tv_tj, tv_sj;
	private TextView tv_showall;
	private LinearLayout ll_shijian,ll_tuijian;
	private ScrollView scro_view;
	private SimpleDraweeView iv_adapter;
	private LinearLayout lin_share,news_ad,lin_collection;
	private LinearLayout lin_forbottom, ad_bottom, lin_huati, lin_jcpinlun;
	private View  home_view2;
	private Uri uri;
	String adUrl;
    /**
     * p_pos and fav carry the tapped event row and the requested state (1 subscribes, 0
     * unsubscribes) from the EventAdapter click listener into getIntering.
     */
    private int p_pos;
    private int fav;
	private String contentid;
	private String title;
	/**
	 * iswifi gates comment avatars: CommetAdapter loads them only when it equals "1" or "3".
	 */
	private String iswifi;
	/**
	 * LoginId is the saved token, read once in onCreate; it goes out as lid in the article URL and
	 * as LoginId in the ad and article queries and in the logout body.
	 */
	private String LoginId;

	/**
	 * page is never assigned in this class, so getCommet always sends pageidx=0.
	 */
	private int page; // 评论页码
	private LinearLayout dialog_gif;
	private PopupWindow popupWindow;
	private SimpleDraweeView ic_gif;
	private Dialog dialog;
	private ShareAction mShareAction;//及时分享的book操作类，负责构建各个参数，获取参数进行分享
	private UMShareListener mShareListener;
	/**
	 * list_comment is shared by reference with CommetAdapter, so handler cases clear and refill it
	 * in place and then call notifyDataSetChanged rather than building a new list.
	 */
	private List<Comment_Bean> list_comment = new ArrayList<Comment_Bean>();
	private List<LinkedContentsTotalbean> list_linkedcontents = new ArrayList<LinkedContentsTotalbean>();
	private List<EventsList_bean> list_event = new ArrayList<EventsList_bean>();
	/**
	 * list_event holds the events from the first article load (case 18); list_event2 holds them
	 * after a subscription change (case 290), when a new adapter is built over it.
	 */
	private List<EventsList_bean> list_event2 = new ArrayList<EventsList_bean>();
    /**
     * jingdu and weidu are filled only by a successful location result in handler case 1; until
     * then they are null and String.valueOf turns them into the text "null" in the article URL.
     */
    private Double jingdu;
    private Double weidu;
	/**
	 * zixun_all_bean is the parsed article from the last case 18 or 290 reply. onClick and the
	 * share board callback read its IsZan, IsFavorited and content fields, so both depend on that
	 * reply having arrived.
	 */
	private Zixun_All_bean zixun_all_bean;
	private Zixun_AdContent_bean zixun_adcontent;
	private EditText edit_pinlun;
	private String textsize;
	private String UserId;
	/**
	 * A non-empty max_id switches the screen to ad mode. The action icons and comment bar are
	 * hidden, and the page URL comes from the ad endpoint instead of the article endpoint.
	 */
	private String max_id;

    /**
     * locationClient is created in initView, so getLocationCurid has to run after initView;
     * onDestroy stops and releases it.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
	private boolean mBoolean=false;
    private int width;
	private static byte[] key="KEY_HERE".getBytes();
    List<EventsList_bean> list_collect=new ArrayList<EventsList_bean>();
	private MediaController mMediaController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hardware acceleration is set on the whole window before the content view is inflated.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		setContentView(R.layout.activity_video_news);
        UserId = SaveUtils.getUserId(VideoNewsActivity.this);
		ischange = SaveUtils.getIsTextChange(VideoNewsActivity.this);

		// contentid, max_id and ContentTitle come from the starting intent; related-item taps
		// start this same class again with contentid and, for ads, a max_id.
		contentid = getIntent().getStringExtra("contentid");
		max_id = getIntent().getStringExtra("max_id");
		title = getIntent().getStringExtra("ContentTitle");
		// The current content id is stored in settings here; handler case 0x17 overwrites it with
		// an empty string after a favorite is removed.
		SaveUtils.SaveContentId(VideoNewsActivity.this, contentid);
		iswifi = SaveUtils.getIswifi(VideoNewsActivity.this);
        Log.i("TEST", "contentid-=-=-=->" + contentid);
		Log.i("TEST最大", "Max_id-=-=-=->" + max_id);
		Log.i("TEST最大","详情标题-=-=-=->" + title);
		textsize = SaveUtils.getIsTextSize(VideoNewsActivity.this);
		Log.i("TEST", textsize + "------------");
		LoginId = SaveUtils.getToken(VideoNewsActivity.this);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		// initView must come before getLocationCurid because it creates locationClient and
		// locationOption. It also queues the first request; getVersion runs after that call but
		// still fills version before case 18 builds the article URL, because the handler reads
		// replies on the main thread only after onCreate returns.
		initView();
		// 设置监听
		setlistener();
		getVersion();
		getLocationCurid();
		mShareListener = new CustomShareListener(this);
		// The share board offers six platforms. Tapping one builds a link from HttpUrls.shareid
		// plus the encoded ContentUrl of the loaded article, so sharing needs zixun_all_bean from
		// handler case 18.
		mShareAction = new ShareAction(this).setDisplayList(
				SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_FAVORITE,
				SHARE_MEDIA.SINA
		).setShareboardclickCallback(new ShareBoardlistener() {
			@Override
			public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

				String url = HttpUrls.shareid + "/public/share/news.html?url=";
				// URLEncoder.encode without a charset uses the platform default encoding; the
				// encoded article address becomes the url query value of the share page.
				UMWeb web = new UMWeb(url + URLEncoder.encode(zixun_all_bean.getContentUrl()));
				web.setTitle(zixun_all_bean.getContentTitle());//标题
				web.setDescription(zixun_all_bean.getContentShortDisplay());//描述
				web.setThumb(new UMImage(VideoNewsActivity.this, R.drawable.share_app));  //缩略图
				// A new ShareAction is built per tap, sends to the chosen platform and reports to
				// mShareListener, a CustomShareListener.
				new ShareAction(VideoNewsActivity.this).withMedia(web).setPlatform(share_media).setCallback(mShareListener).share();
			}
		});
		// The translucent loading dialog covers the screen while the page loads; onPageFinished
		// dismisses it 300 ms after each page finish.
		dialog = new Dialog(this, R.style.activity_translucent);
		LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		View dialog_view = inflater.inflate(R.layout.dialog_image,null);
		ic_gif = (SimpleDraweeView) dialog_view.findViewById(R.id.iv_pic);
		dialog_gif = (LinearLayout) dialog_view.findViewById(R.id.dialog_gif);
		//设置uri
		if (states.equals("1")) {
			uri = Uri.parse("res://" + getPackageName() + "/2130837672");
			dialog_gif.setBackgroundColor(Color.parseColor("#ffffff"));
		}else if (states.equals("2")){
			uri = Uri.parse("res://" + getPackageName() + "/2130837788");
			dialog_gif.setBackgroundColor(Color.parseColor("#181818"));
		}
		Log.i("TEST", uri + "----------uri");
		//构建draweeController
		DraweeController draweeController = Fresco.newDraweeControllerBuilder()
				.setUri(uri)
				.setAutoPlayAnimations(true)
				.build();
		ic_gif.setController(draweeController);
		dialog.setContentView(dialog_view);
		dialog.show();
		// A shown dialog receives key events itself, so without this listener back would only
		// cancel the dialog; here back finishes the activity and the key is consumed by returning
		// true.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
				boolean ret = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					finish();
					ret = true;
				}
				return ret;
			}
		});

	}

	@Override
	public void onResume() {
		// Page timing starts here with the intent title and ends in onPause with the text of the
		// title view.
		super.onResume();
		// 页面统计起始
        StatService.onPageStart(VideoNewsActivity.this, title);
		// 自动采集页面起始
		StatService.onResume(VideoNewsActivity.this);
	}

	/**
	 * Binds the views, applies the color scheme for states, configures the WebView and location
	 * client, and then starts either the ad load or the article and comment loads. The
	 * WebViewClient is attached last, after those requests are already queued.
	 */
	public void initView() {
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
		back = (ImageView) findViewById(R.id.back);
        ll_tuijian= (LinearLayout) findViewById(R.id.ll_tuijian);
		lin_jcpinlun = (LinearLayout) findViewById(R.id.lin_jcpinlun);
		ll_shijian = (LinearLayout) findViewById(R.id.ll_shijian);
        lin_huati = (LinearLayout) findViewById(R.id.lin_huati);
		tv_pl = (TextView) findViewById(R.id.tv_pl);
		tv_tj = (TextView) findViewById(R.id.tv_tj);
		tv_sj = (TextView) findViewById(R.id.tv_sj);
		tv_dianzan = (TextView) findViewById(R.id.tv_dianzan);
		tv_pinlun = (TextView) findViewById(R.id.tv_pinlun);
		tv_soucang = (TextView) findViewById(R.id.tv_shoucang);
		tv_fenxiang = (TextView) findViewById(R.id.tv_fenxiang);
        edit_pinlun = (EditText) findViewById(R.id.edit_pinlun);
		news_ad = (LinearLayout) findViewById(R.id.news_ad);
        home_view2 = findViewById(R.id.home_view2);
		iv_bu = (Button) findViewById(R.id.iv_bu);
		tv_dianzan.setOnClickListener(this);
		tv_pinlun.setOnClickListener(this);
		tv_soucang.setOnClickListener(this);
		tv_fenxiang.setOnClickListener(this);
		iv_bu.setOnClickListener(this);
        // states "1" applies light backgrounds and dark red headings, and "2" applies dark
        // backgrounds and lighter red headings; any other value leaves the colors and icon
        // backgrounds from the layout.
        if (states.equals("1")) {
            // 背景颜色
			lin_jcpinlun.setBackgroundColor(Color.parseColor("#fbfaf9"));
			ll_tuijian.setBackgroundColor(Color.parseColor("#fbfaf9"));
			ll_shijian.setBackgroundColor(Color.parseColor("#fbfaf9"));
			lin_huati.setBackgroundColor(Color.parseColor("#ffffff"));
			tv_tj.setTextColor(Color.parseColor("#7d2424"));
			tv_sj.setTextColor(Color.parseColor("#7d2424"));
			tv_pl.setTextColor(Color.parseColor("#7d2424"));
			tv_dianzan.setBackgroundResource(R.drawable.icon_new_dz);
            tv_pinlun.setBackgroundResource(R.drawable.icon_new_pl);
            tv_soucang.setBackgroundResource(R.drawable.icon_new_sz);
            tv_fenxiang.setBackgroundResource(R.drawable.icon_new_fx);
			Drawable btnDrawable2 = getResources().getDrawable(
					R.drawable.solid_score);
			news_ad.setBackgroundDrawable(btnDrawable2);
            home_view2.setBackgroundColor(Color.parseColor("#f1f1f1"));
		} else if (states.equals("2")) {
			lin_jcpinlun.setBackgroundColor(Color.parseColor("#181818"));
			ll_tuijian.setBackgroundColor(Color.parseColor("#181818"));
			ll_shijian.setBackgroundColor(Color.parseColor("#181818"));
			lin_huati.setBackgroundColor(Color.parseColor("#222222"));
			tv_dianzan.setBackgroundResource(R.drawable.icon_black_dz);
            tv_pinlun.setBackgroundResource(R.drawable.icon_black_pl);
            tv_soucang.setBackgroundResource(R.drawable.icon_black_sz);
            tv_fenxiang.setBackgroundResource(R.drawable.icon_black_fx);
			news_ad.setBackgroundColor(Color.parseColor("#222222"));
            home_view2.setBackgroundColor(Color.parseColor("#545454"));
			tv_tj.setTextColor(Color.parseColor("#BA4343"));
			tv_sj.setTextColor(Color.parseColor("#BA4343"));
			tv_pl.setTextColor(Color.parseColor("#BA4343"));
		}
		// This test checks only for null, while the load choice further down also treats an empty
		// max_id as article mode; so an empty max_id hides the action icons yet still loads the
		// article and comments.
		if(max_id!=null){
			tv_top_title.setVisibility(View.VISIBLE);
			tv_top_title.setText(title);
			tv_dianzan.setVisibility(View.GONE);
			tv_pinlun.setVisibility(View.GONE);
			tv_soucang.setVisibility(View.GONE);
			tv_fenxiang.setVisibility(View.GONE);
		}else{
			tv_top_title.setVisibility(View.GONE);
			tv_dianzan.setVisibility(View.VISIBLE);
			tv_pinlun.setVisibility(View.VISIBLE);
			tv_soucang.setVisibility(View.VISIBLE);
			tv_fenxiang.setVisibility(View.VISIBLE);
		}
        lin_forbottom = (LinearLayout) findViewById(R.id.lin_forbottom);
		// Same id as tv_top_title above, so tv_title and tv_top_title are one view.
		tv_title = (TextView) findViewById(R.id.tv_top_title);
		lv_commet = (MyListView) findViewById(R.id.lv_commet);
		lv_shijian= (MyListView) findViewById(R.id.lv_shijian);
		lv_shijian.setDividerHeight(2);
		ad_bottom= (LinearLayout) findViewById(R.id.ll_guanggao);
		iv_adapter = (SimpleDraweeView) findViewById(R.id.iv_adapter);
		iv_adapter.setOnClickListener(this);
		adapter = new CommetAdapter(list_comment);
		lv_commet.setAdapter(adapter);
		// As soon as scrolling starts, the comment input bar is hidden and the soft keyboard is
		// closed; onScrollChanged and onScrollStopped do nothing.
		myScrollView = (LazyScrollView) findViewById(R.id.scro_view);
		myScrollView
				.setOnScrollListener(new LazyScrollView.OnScrollListener() {

					public void onScrollStopped() {
					}

					@Override
					public void onScrollChanged(int l, int t, int oldl, int oldt) {

					}

					@Override
					public void onScrolling() {
                        lin_forbottom.setVisibility(View.GONE);
						//点击屏幕的时候隐藏键盘
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(edit_pinlun.getWindowToken(), 0);

					}
				});
		lv_tuijian = (MyListView) findViewById(R.id.lv_tuijian);

		/**
		 * item 间隔2个像素
         */
		lv_tuijian.setDividerHeight(2);
        adapter_tuijian = new TuijianAdapter(list_linkedcontents);
        lv_tuijian.setAdapter(adapter_tuijian);
		adapter_event = new EventAdapter(list_event);
        lv_shijian.setAdapter(adapter_event);
		// 推荐列表点击
		lv_tuijian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if ("group".equals(list_linkedcontents.get(position).getContentType())) {
					startActivity(new Intent(VideoNewsActivity.this, ZhuantiActivity.class).putExtra("contentid", list_linkedcontents.get(position).getContentId()));
				}else{
					Intent intent=new Intent();
					if ("normal-ad".equals(list_linkedcontents.get(position).getContentType())) {
						intent.putExtra("max_id", "yingguanggao");
						intent.putExtra("contentid", list_linkedcontents.get(position).getContentId());
					}else{
						intent.putExtra("contentid", list_linkedcontents.get(position).getContentId());
					}
					intent.setClass(VideoNewsActivity.this, VideoNewsActivity.class);
					startActivity(intent);
				}
			}
		});
		// scro_view and myScrollView are both found by R.id.scro_view, so they refer to the same
		// view.
		wv = (ShowImageWebView) findViewById(R.id.wb_view);
		lin_share = (LinearLayout) findViewById(R.id.lin_share);
		scro_view = (ScrollView) findViewById(R.id.scro_view);
		tv_dianzan = (TextView) findViewById(R.id.tv_dianzan);
		// A wide viewport with overview mode fits the page width to the screen. JavaScript must
		// stay enabled for the injected font and color scripts and for both bridges.
		final WebSettings webSettings = wv.getSettings();
		webSettings.setUseWideViewPort(true); // 关键点
		webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true); // 设置显示缩放按钮
		webSettings.setSupportZoom(true); // 支持缩放

        webSettings.setPluginState(WebSettings.PluginState.ON); // 支持插件
		/**
		 * 混合页面采用兼容模式，仅允许图片等被动内容(5.0以下默认允许，5.0+默认禁止)。
		 */
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		// 显示的工具控件
		wv.getSettings().setBuiltInZoomControls(true);
		wv.getSettings().setJavaScriptEnabled(true);// 设置支持javascript脚本
		webSettings.setJavaScriptEnabled(true);
		// Two bridges are exposed to page scripts: imagelistner.openImage opens an image viewer,
		// android.videostart hands a video to NewsVideoActivity and android.alr posts code 32 to
		// the handler.
		wv.addJavascriptInterface(new JavascriptInterface(this), "imagelistner");
		wv.addJavascriptInterface(new AndroidJavascript(this), "android");

		// textsize "1" enlarges the page text, "2" keeps it normal and "3" shrinks it; any other
		// value keeps the WebView default.
		if (textsize.equals("1")) {
			webSettings.setTextSize(WebSettings.TextSize.LARGER);
		} else if (textsize.equals("2")) {

			webSettings.setTextSize(WebSettings.TextSize.NORMAL);
		} else if (textsize.equals("3")) {

			webSettings.setTextSize(WebSettings.TextSize.SMALLER);
		}
        // Battery-saving mode is set here; the one-shot and address options are added in
        // initOption, just before startLocation.
        locationClient = new AMapLocationClient(this);
        locationOption = new AMapLocationClientOption();
        //设置定位模式为低功耗模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);

		locationClient.setLocationListener(this);
		Log.i("TEST", wv.getSettings().getUserAgentString()+"-----> User Agent");
		// In ad mode the comment bar and both ad views are hidden and only the ad page is fetched
		// (code 34). In article mode the article (code 18) and its comments (code 0x11) are
		// fetched.
		if(max_id!=null&&!max_id.equals("")){
			lin_forbottom.setVisibility(View.GONE);
			iv_adapter.setVisibility(View.GONE);
			ad_bottom.setVisibility(View.GONE);
			getGuangGao();
		}else{
			getZiXun();
			getCommet();
		}
		if (wv != null) {
			wv.setWebViewClient(new WebViewClient() {


				@Override
				@TargetApi(Build.VERSION_CODES.KITKAT)
				public void onPageFinished(WebView view, String url) {
					if(ischange.equals("1")){
						view.loadUrl("javascript:!function(){s=document.createElement('style');s.innerHTML=\"@font-face{font-family:myhyqh;src:url('**injection**/font/FZSTGB_YS.ttf');}*{font-family:myhyqh !important;}\";document.getElementsByTagName('head')[0].appendChild(s);document.getElementsByTagName('body')[0].style.fontFamily = \"myhyqh\";}()");
					}else{
						view.loadUrl("javascript:!function(){s=document.createElement('style');s.innerHTML=\"@font-face{font-family:myhyqh;src:url('**injection**/font/FZLTXIHJW.ttf');}*{font-family:myhyqh !important;}\";document.getElementsByTagName('head')[0].appendChild(s);document.getElementsByTagName('body')[0].style.fontFamily = \"myhyqh\";}()");
					}
					// The light scheme keeps the page colors. Any other states value darkens the
					// body and common text tags, greys the text and dims every image to 0.6
					// opacity.
					if("1".equals(states)){
					}else{
						// evaluateJavascript exists from API 19 (KitKat); older versions run the
						// same script by loading a javascript: URL.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
							//for android 4.4
							wv.evaluateJavascript("document.getElementsByTagName('body')[0].style.webkitTextFillColor= '#A0A0A0';document.getElementsByTagName('body')[0].style.background='#222222';var tagArr1 = [\"p\",\"a\",\"span\",\"h1\",\"h2\",\"h3\",\"h4\",\"blockquote\",\"ol\"];\n         for (var i = 0; i < tagArr1.length; i++) {\n         var array = document.getElementsByTagName(tagArr1[i]);\n         for (var j = 0; j < array.length; j++) {\n         var p = array[j];\n         p.style.backgroundColor = '#222222';\n         }\n         };document.getElementsByTagName('body')[0].style.webkitTextFillColor= '#C8C8C8';\nvar array1 = document.getElementsByTagName(\"img\");\n           for(var i = 0 ; i<array1.length ; i++){\n           var p = array1[i];\n           p.style.opacity = '0.6';\n           };",null);
						} else{

							//for below android 4.4
							wv.loadUrl("javascript:document.getElementsByTagName('body')[0].style.webkitTextFillColor= '#A0A0A0';document.getElementsByTagName('body')[0].style.background='#222222';var tagArr1 = [\"p\",\"a\",\"span\",\"h1\",\"h2\",\"h3\",\"h4\",\"blockquote\",\"ol\"];\n         for (var i = 0; i < tagArr1.length; i++) {\n         var array = document.getElementsByTagName(tagArr1[i]);\n         for (var j = 0; j < array.length; j++) {\n         var p = array[j];\n         p.style.backgroundColor = '#222222';\n         }\n         };document.getElementsByTagName('body')[0].style.webkitTextFillColor= '#C8C8C8';\nvar array1 = document.getElementsByTagName(\"img\");\n         for(var i = 0 ; i<array1.length ; i++){\n         var p = array1[i];\n         p.style.opacity = '0.6';\n         };");
						}
					}

					// The image click hooks and HTML parsing of ShowImageWebView run on every page
					// finish, after the font and color scripts have been sent.
					wv.setImageClickListner();
					wv.parseHTML(view);
					// This local Handler shadows the handler field and only schedules the dismiss;
					// any exception thrown by dismiss is printed and ignored.
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							try {
								dialog.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, 300);
				}
				@Override
        		public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
				}

				public WebResourceResponse shouldInterceptRequest(WebView view,
				                                                  String url) {
					WebResourceResponse response = super
							.shouldInterceptRequest(view, url);
					String tag = "**injection**/";
					if (url != null && url.contains(tag)) {

						String assertPath = url.substring(url.indexOf(tag)
								+ tag.length(), url.length());

						try {
							response = new WebResourceResponse(
									"application/x-font-ttf",
									"UTF8", getAssets().open(assertPath));
							return response;
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					return response;
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Links containing the fixed address checked here are passed out as an
					// ACTION_VIEW intent with the URL as data plus showURL and mark extras; every
					// other link loads inside this WebView. Returning true in both cases tells the
					// WebView the navigation was handled here.
					if(url.contains("https://active.clewm.net/Euf1rS")){
						Intent intent =new Intent();
						// 设置Action
						intent.putExtra("showURL", url).putExtra("mark","1");

						intent.setAction("android.intent.action.VIEW");
						Uri content_url = Uri.parse(url);
						intent.setData(content_url);
						startActivity(intent);
					}else{
						view.loadUrl(url);
					}
					return true;
				}


			});
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		System.out.println("详情onPause----"+title);
		// Ends the timing begun in onResume, keyed by the title view's text. That text is the
		// intent title in ad mode, or the server title once case 18 has run in article mode.
		StatService.onPageEnd(VideoNewsActivity.this, tv_title.getText()
				.toString());
		// 自动采集页面终止
		StatService.onPause(VideoNewsActivity.this);
	}
	/**
	 * 设置监听
	 */
	public void setlistener() {
		back.setOnClickListener(this);
	}

    /**
     * 获取当前位置信息
     */
    public void getLocationCurid() {
        // Needs locationClient and locationOption from initView. The options must be applied
        // before startLocation for the one-shot and address settings to take effect.
        initOption();
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * Options are only set here; they take effect when getLocationCurid passes them to
     * setLocationOption.
     */
    private void initOption() {
        // 是否只定位一次,默认为false
        locationOption.setOnceLocation(true);
        /**
         * 设置是否返回地址信息（默认返回地址信息）
         */
        locationOption.setNeedAddress(true);
        /**
         * 设置定位间隔，单位毫秒
         */
        locationOption.setInterval(2000);
    }

    /**
     * 定位结果回调，交给handler处理
     */
    @Override
    public void onLocationChanged(AMapLocation loc) {
        // A non-null result is forwarded to the handler as code 1, where the coordinates are
        // stored; a null result is dropped.
        if (loc != null) {
            Message msg = handler.obtainMessage();
            msg.obj = loc;
            Log.e("关于错误编号", "" + loc.getErrorCode());
            msg.what = 1;
            handler.sendMessage(msg);
        }
    }

    /**
     * handler处理数据
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1://高德回调
                    AMapLocation loc = (AMapLocation) msg.obj;
                    // Error code 0 is the only case in which longitude and latitude are stored;
                    // any other code leaves them at their previous values, null before a first
                    // success.
                    if (loc.getErrorCode() == 0) {
                        jingdu = loc.getLongitude();//获取经度
                        weidu = loc.getLatitude();//获取纬度
                        Log.i("TEST", "jingdu-=-=>viedeoNewActivity" + String.valueOf(jingdu));
                        Log.i("TEST", "weidu-=-=>viedeoNewActivity" + String.valueOf(weidu));
                    } else {
                        Log.i("TEST", "result-==-=->" + msg.arg2);
                        if (msg.arg2 == 400) {

                        }

                    }
                    break;
                // Replaces the comment list with the parsed response and hides the comments
                // heading when it is empty; because the adapter shares list_comment,
                // notifyDataSetChanged is enough to redraw.
                case 0x11:

                    String result11 = (String) msg.obj;
                    if (msg.arg1 == 1) {
                        Log.i("TEST", "list_comment-result==-=->" + result11);
                        list_comment.clear();
                        list_comment.addAll(JsonPara.getcommet(result11));
                        if(list_comment.size()==0){
                            tv_pl.setVisibility(View.GONE);
                        }else{
                            tv_pl.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                        Log.i("TEST", "list_comment-==-=->" + list_comment.size());
                    } else {
                        Log.i("TEST", "result-==-=->0x11" + result11);
                        Log.i("TEST", "result-==-=->" + msg.arg2);
                        if (msg.arg2 == 400) {
                            MyUtils.ShowToast(VideoNewsActivity.this, "网络繁忙，请稍后再试--0x11");

                        } else {
                            MyUtils.ShowToast(VideoNewsActivity.this, "网络繁忙，请稍后再试--0x11");
                        }
                    }
                    break;

                // After a comment is accepted, the whole comment list is fetched again through
                // getCommet instead of adding the new entry locally.
                case 0x13:
                    String result13 = (String) msg.obj;
                    if (msg.arg1 == 1) {
                        Log.i("TEST", "result-==-=->添加评论" + result13);
                        MyUtils.ShowToast(VideoNewsActivity.this, "评论已提交");
                        getCommet();
                    } else {
                        Log.i("TEST", "result-==-=->" + result13);
                        Log.i("TEST", "result-==-=->" + msg.arg2);
                        if (msg.arg2 == 400) {
                            MyUtils.ShowToast(VideoNewsActivity.this, "网络繁忙，请稍后再试--0x13");

                        } else {
                            MyUtils.ShowToast(VideoNewsActivity.this, "网络繁忙，请稍后再试--0x13");
                        }
                    }
                    break;
                // A successful article like switches the icon to the liked version for the current
                // scheme and sets IsZan to "true", so the next tap on tv_dianzan calls
                // getDeteleZan instead.
                case 0x14:

                    String result14 = (String) msg.obj;
                    if (msg.arg1 == 1) {
                        Log.i("TEST", "点赞返回的信息1-==-=->" + result14);
                        MyUtils.ShowToast(VideoNewsActivity.this, "已点赞");
                        if (states.equals("1")) {
                            tv_dianzan.setBackgroundResource(R.drawable.yi_dianzan);
                        }else if (states.equals("2")){
                            tv_dianzan.setBackgroundResource(R.drawable.icon_black_dz_s);
                        }
                        zixun_all_bean.setIsZan("true");
                    } else {
                        Log.i("TEST", "result-==-=->" + result14);
                        Log.i("TEST", "result-==-=->" + msg.arg2);
                        if (msg.arg2 == 400) {
                            MyUtils.ShowToast(VideoNewsActivity.this, "网络繁忙，请稍后再试");

                        } else {
                            MyUtils.ShowToast(VideoNewsActivity.this, "网络繁忙，请稍后再试");
                        }
                    }
                    break;

                // Undoing a like restores the plain icon and sets IsZan to "false"; in this case a
                // failed reply only logs and shows no toast.
                case 0x15:

                    String result21 = (String) msg.obj;
                    if (msg.arg1 == 1) {
                        Log.i("TEST", "取消赞返回-==-=->" + result21);
                        MyUtils.ShowToast(VideoNewsActivity.this, "取消点赞");
                        if(states.equals("1")){
                            tv_dianzan.setBackgroundResource(R.drawable.icon_new_dz);
                        }else {
                            tv_dianzan.setBackgroundResource(R.drawable.icon_black_dz);
                        }
                        zixun_all_bean.setIsZan("false");
                    } else {
                        Log.i("TEST", "result-==-=->" + result21);
                        Log.i("TEST", "result-==-=->" + msg.arg2);
                        if (msg.arg2 == 400) {

                        } else {

                        }
                    }
                    break;
                // A successful favorite switches the icon and sets IsFavorited to "true", so the
                // next tap on tv_shoucang calls getClearCollect.
                case 0x16:
                    String result31 = (String) msg.obj;
                    if (msg.arg1 == 1) {
                        Log.i("TEST", "添加收藏返回-==-=->"+ result31);
                        MyUtils.ShowToast(VideoNewsActivity.this,"收藏成功,可至我的收藏页面查看");
                        if(states.equals("1")){
                            tv_soucang.setBackgroundResource(R.drawable.yi_shoucang);
                        }else if (states.equals("2")){
                            tv_soucang.setBackgroundResource(R.drawable.icon_black_sz_s);
                        }
                        zixun_all_bean.setIsFavorited("true");
                    } else {
                        Log.i("TEST", "result-==-=->" + result31);
                        Log.i("TEST", "result-==-=->" + msg.arg2);
                        if (msg.arg2 == 400) {
                            MyUtils.ShowToast(VideoNewsActivity.this, "网络繁忙，请稍后再试");

                        } else {
                            MyUtils.ShowToast(VideoNewsActivity.this, "网络繁忙，请稍后再试");
                        }
                    }
                    break;
                // Removing a favorite blanks the saved content id and sets the text color (black
                // in the light scheme, white otherwise), as well as restoring the icon and the
                // flag.
                case 0x17:

                    String result41 = (String) msg.obj;
                    if (msg.arg1 == 1) {
                        MyUtils.ShowToast(VideoNewsActivity.this, "取消收藏");
                        Log.i("TEST", "取消收藏返回-==-=->" + result41);
                        SaveUtils.SaveContentId(VideoNewsActivity.this, "");
                        if (states.equals("1")) {
                            tv_soucang.setTextColor(Color.parseColor("#000000"));
                        } else
                            tv_soucang.setTextColor(Color.parseColor("#ffffff"));
                        tv_soucang.setBackgroundResource("1".equals(states) ? R.drawable.icon_new_sz : R.drawable.icon_black_sz);
                        zixun_all_bean.setIsFavorited("false");
                    } else {
                        Log.i("TEST", "result-==-=->" + result41);
                        Log.i("TEST", "result-==-=->" + msg.arg2);
                        if (msg.arg2 == 400) {
                            MyUtils.ShowToast(VideoNewsActivity.this, "网络繁忙，请稍后再试--0x17");

                        } else {
                            MyUtils.ShowToast(VideoNewsActivity.this, "网络繁忙，请稍后再试--0x17");
                        }
                    }
                    break;
                // A comment like updates only the row at p_position; getView then draws the liked
                // icon and adds one to the shown count.
                case 0x18:
                    String result51 = (String) msg.obj;
                    if (msg.arg1 == 1) {
                        Log.i("TEST", "点赞返回的信息-==-=->" + result51);
                        list_comment.get(p_position).setIsZan("true");
                        Log.i("TEST", "result-==-=->" + p_position);
                        adapter.notifyDataSetChanged();
                    } else {
                        Log.i("TEST", "result-==-=->" + result51);
                        Log.i("TEST", "result-==-=->" + msg.arg2);
                        if (msg.arg2 == 400) {
                            MyUtils.ShowToast(VideoNewsActivity.this, "网络繁忙，请稍后再试--0x18");

                        } else {
                            MyUtils.ShowToast(VideoNewsActivity.this, "网络繁忙，请稍后再试--0x18");
                        }
                    }
                    break;
                // Undoing a comment like sets the row at p_position back to "false", so getView
                // shows the stored count again with the plain icon.
                case 0x19:
                    String result61 = (String) msg.obj;
                    if (msg.arg1 == 1) {
                        Log.i("TEST", "取消赞返回-==-=->" + result61);
                        list_comment.get(p_position).setIsZan("false");
                        Log.i("TEST", "result-==-=->" + p_position);
                        adapter.notifyDataSetChanged();

                    } else {
                        Log.i("TEST", "result-==-=->" + result61);
                        Log.i("TEST", "result-==-=->" + msg.arg2);
                        if (msg.arg2 == 400) {
                            MyUtils.ShowToast(VideoNewsActivity.this, "网络繁忙，请稍后再试--0x19");

                        } else {
                            MyUtils.ShowToast(VideoNewsActivity.this, "网络繁忙，请稍后再试--0x19");
                        }
                    }
                    break;
                case 0x21:
                    String result81 = (String) msg.obj;
                    if (msg.arg1 == 1) {
                        Log.i("TEST", "分享成功返回-==-=->" + result81);
                        try {
                            new JSONObject(result81);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Log.i("TEST", "result-==-=->" + result81);
                        Log.i("TEST", "result-==-=->" + msg.arg2);
                        if (msg.arg2 == 400) {
                            MyUtils.ShowToast(VideoNewsActivity.this, "网络繁忙，请稍后再试--0x22");

                        } else {
                            MyUtils.ShowToast(VideoNewsActivity.this, "网络繁忙，请稍后再试--0x22");
                        }
                    }
                    break;
                // Main article load. It parses zixun_all_bean and fills the event list, hiding
                // that section when the list is empty and leaving it untouched when EventsList is
                // null. It then appends the related items and sets the title, and draws the like
                // and favorite icons from IsZan and IsFavorited.
                case 18:
                    if (msg.arg1 == 1) {
                        result2 = (String) msg.obj;
                        JSONObject jarray;
                        try {
                            jarray = new JSONObject(result2);
                            list_event.clear();
                            zixun_all_bean = JsonPara.getZiXun(result2);
                            zixun_adcontent = zixun_all_bean.getAdContent();
                            if(zixun_all_bean.getEventsList()!=null){
                                if (zixun_all_bean.getEventsList().size() > 0) {
                                    ll_shijian.setVisibility(View.VISIBLE);
                                    list_event.addAll(zixun_all_bean.getEventsList());
                                    adapter_event.notifyDataSetChanged();
                                } else {
                                    ll_shijian.setVisibility(View.GONE);
                                }
                            }
                            // Related items are appended to list_linkedcontents, and the section
                            // is hidden when the reply has none.
                            if (zixun_all_bean.getLinkedContents().size() > 0) {
                                ll_tuijian.setVisibility(View.VISIBLE);
                                list_linkedcontents.addAll(zixun_all_bean.getLinkedContents());
                                adapter_tuijian.notifyDataSetChanged();
							} else {
								ll_tuijian.setVisibility(View.GONE);
							}

                            tv_title.setText(zixun_all_bean.getContentTitle());
                            if (zixun_all_bean.getIsZan().equals("true")) {
                                if (states.equals("1")){
                                    tv_dianzan.setBackgroundResource(R.drawable.yi_dianzan);
                                }else if (states.equals("2")){
                                    tv_dianzan.setBackgroundResource(R.drawable.icon_black_dz_s);
                                }

                            } else {
                               if (states.equals("1")) {
                                   tv_dianzan.setBackgroundResource(R.drawable.icon_new_dz);
                               }else {
                                   tv_dianzan.setBackgroundResource(R.drawable.icon_black_dz);
                               }
                            }
                            if (zixun_all_bean.getIsFavorited().equals("true")) {
                                if(states.equals("1")){
                                    tv_soucang.setBackgroundResource(R.drawable.yi_shoucang);
                                }else if (states.equals("2")){
                                    tv_soucang.setBackgroundResource(R.drawable.icon_black_sz_s);
                                }
                            } else {
                               if(states.equals("1")) {
                                   tv_soucang.setBackgroundResource(R.drawable.icon_new_sz);
                               }else {
                                   tv_soucang.setBackgroundResource(R.drawable.icon_black_sz);
                               }

                            }
                            if (zixun_adcontent != null
                                    && !zixun_adcontent.equals("")) {
                                iv_adapter.setVisibility(View.VISIBLE);
                                MyUtils.setImage(
                                        zixun_adcontent.getAdImageUrl(), iv_adapter);
                            } else {
								iv_adapter.setVisibility(View.GONE);
								ad_bottom.setVisibility(View.GONE);
							}
									// 添加用户ID
									wv.loadUrl(zixun_all_bean.getContentUrl()
									+"?lid="+LoginId
									+"&dev=android&ver="
											+ version
											+ "&lat="
											+ String.valueOf(weidu)
											+ "&lng="
											+ String.valueOf(jingdu)+"&uid="
											+SaveUtils.getUserId(VideoNewsActivity.this));

						} catch (JSONException e) {
							e.printStackTrace();
						}
						Log.i("TEST", "资讯返回-==-=->" + result2);
					} else {
						Log.i("TEST", "资讯错误返回-==-=->" + result2);
						Log.i("TEST", "资讯错误返回码-==-=->" + msg.arg2);
						if (msg.arg2 == 400) {
							MyUtils.ShowToast(VideoNewsActivity.this, "网络繁忙，请稍后再试");

						} else {
							MyUtils.ShowToast(VideoNewsActivity.this, "网络繁忙，请稍后再试");
						}

					}
					break;
				case 32:
					String fwv = (String) msg.obj;
					ViewGroup.LayoutParams params = wv.getLayoutParams();
					break;
				// Ad mode: the ContentUrl key of the reply is loaded as is, without the query
				// values the article branch adds. If the key is absent, getString throws a
				// JSONException, which is printed, and no page is loaded.
				case 34:
					String result3 = (String) msg.obj;
					if (msg.arg1 == 1) {
						Log.i("TEST", "广告返回-==-=->" + result3);
						JSONObject obj = null;
						try {
							obj = new JSONObject(result3);
							String url = obj.getString("ContentUrl");
							wv.loadUrl(url);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						Log.i("TEST", "result-==-=->" + result3);
						Log.i("TEST", "result-==-=->" + msg.arg2);
						if (msg.arg2 == 400) {
							MyUtils.ShowToast(VideoNewsActivity.this, "网络繁忙，请稍后再试--0x22");

						} else {
							MyUtils.ShowToast(VideoNewsActivity.this, "网络繁忙，请稍后再试--0x22");
						}
					}

					break;
                // A successful logout broadcasts change_denglu with the extra denglutuichu, clears
                // the saved login state and profile fields and closes this screen. It answers the
                // request sent by tuichudenglu.
                case 36:
                    if (msg.arg1 == 1) {
                        Intent intent=new Intent();
                        intent.setAction("change_denglu");
                        intent.putExtra("guangbo","denglutuichu");
                        VideoNewsActivity.this.sendBroadcast(intent);
                        SaveUtils.ClearLoginStates(VideoNewsActivity.this);
                        SaveUtils.ClearLoginIdStates(VideoNewsActivity.this);
                        SaveUtils.SaveUserName(VideoNewsActivity.this,"");
                        SaveUtils.SaveUserPhone(VideoNewsActivity.this,"");
                        SaveUtils.SaveUserSex(VideoNewsActivity.this,"");
                        SaveUtils.SaveUserBirthday(VideoNewsActivity.this,"");
                        SaveUtils.SaveUserAd(VideoNewsActivity.this,"");
                        SaveUtils.SaveUserDisplay(VideoNewsActivity.this,"");
                        finish();
                    } else {
                        if (msg.arg2 == 400) {
                            MyUtils.ShowToast(VideoNewsActivity.this, "网络繁忙，请稍后再试");

                        } else {
                            MyUtils.ShowToast(VideoNewsActivity.this, "网络繁忙，请稍后再试");
                        }
                    }
                    break;
                // Refresh after a subscription change. It re-parses the article, copies EventsList
                // into list_event2 and puts a new EventAdapter over list_event2 on lv_shijian.
                // Unlike case 18 it leaves the related items, the icons and the loaded page as
                // they are.
                case 290:
                    if (msg.arg1 == 1) {
                        result2 = (String) msg.obj;
                        JSONObject jarray2;
                        try {
                            jarray2 = new JSONObject(result2);
                            list_event2.clear();
                            zixun_all_bean = JsonPara.getZiXun(result2);
                            zixun_adcontent = zixun_all_bean.getAdContent();
                            System.out.println("相关事件---"+zixun_all_bean.getEventsList().size());

                                if (zixun_all_bean.getEventsList().size() > 0) {
                                    ll_shijian.setVisibility(View.VISIBLE);
                                    list_event2.addAll(zixun_all_bean.getEventsList());
                                    adapter_event.notifyDataSetChanged();
                                } else {
                                    ll_shijian.setVisibility(View.GONE);

                            }

                            adapter_event = new EventAdapter(list_event2);
                            lv_shijian.setAdapter(adapter_event);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Log.i("TEST", "资讯返回-==-=->" + result2);
                        } else {
                            Log.i("TEST", "资讯错误返回-==-=->" + result2);
                            Log.i("TEST", "资讯错误返回码-==-=->" + msg.arg2);
                            if (msg.arg2 == 400) {
                                MyUtils.ShowToast(VideoNewsActivity.this, "网络繁忙，请稍后再试");

                            } else {
                                MyUtils.ShowToast(VideoNewsActivity.this, "网络繁忙，请稍后再试");
                            }

                        }
                        break;
                // Subscription reply. Only a JSON code of "200" reloads the event states through
                // getZiXun2 and broadcasts change_event with the extra event; any other code does
                // nothing.
                case 37:
                    String result4 = (String) msg.obj;
                    Log.i("TEST", "感兴趣返回的-==-=->" + result4);
                    if (msg.arg1 == 1) {
                        JSONObject jsonObj = null;
                        try {
                            jsonObj = new JSONObject(result4);
                            String jsoncode = jsonObj.getString("code");
                            if (jsoncode.equals("200")) {
                                getZiXun2();
                                Intent intent = new Intent();
                                intent.setAction("change_event");
                                intent.putExtra("guangbo", "event");
                                VideoNewsActivity.this.sendBroadcast(intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        Log.i("TEST", "result-==-=->" + result4);
                        Log.i("TEST", "result-==-=->" + msg.arg2);
                        if (msg.arg2 == 400) {
                            MyUtils.ShowToast(VideoNewsActivity.this, "网络繁忙，请稍后再试--0x22");
                        } else {
                            MyUtils.ShowToast(VideoNewsActivity.this, "网络繁忙，请稍后再试--0x22");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Adapter over the list it is given, here list_comment itself, so refilling that list and
     * calling notifyDataSetChanged updates the rows.
     */
    public class CommetAdapter extends BaseAdapter {
        List<Comment_Bean> list;

        public CommetAdapter(List<Comment_Bean> list) {
            super();
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so the text, tag, icon, listener and colors are all set again on
            // each call; reusing a view without this would show another row's state.
            if (convertView == null) {
                convertView = View.inflate(VideoNewsActivity.this,R.layout.item_video_news, null);
            }
            LinearLayout ll_all= (LinearLayout) convertView.findViewById(R.id.ll_all);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            final TextView tv_dznum = (TextView) convertView.findViewById(R.id.tv_dznum);
            final TextView text_time= (TextView) convertView.findViewById(R.id.text_time);
            final TextView text_xinwen= (TextView) convertView.findViewById(R.id.text_xinwen);
            SimpleDraweeView huihua_toux1= (SimpleDraweeView) convertView.findViewById(R.id.huihua_toux1);
            final ImageView iv_zan2= (ImageView) convertView.findViewById(R.id.iv_zan2);
            if (iswifi.equals("1")
                    || iswifi.equals("3")) {
                MyUtils.setImage(
                        list.get(position)
                                .getUserHeadImageUrl(), huihua_toux1);
            }

            tv_dznum.setText(list.get(position).getZanCount());
            tv_name.setText(list.get(position).getUserName());
            text_time.setText(list.get(position).getCommentTime());
            text_xinwen.setText(list.get(position).getCommentContent());

            //给ivzan设置布局时tag
            iv_zan2.setTag(position);
            // For a liked comment the shown count is ZanCount plus one: a ZanCount of "7" with
            // IsZan "true" shows 8. A ZanCount that is not an integer makes parseInt throw
            // NumberFormatException.
            if(list.get(position).getIsZan().equals("true")){
                iv_zan2.setBackgroundResource(R.drawable.yi_dianzan);
                String s=list.get(position).getZanCount();
                int count =Integer.parseInt(s);
                tv_dznum.setText(count+1+"");
                list.get(position).setIsZan("true");
            }else{
                iv_zan2.setBackgroundResource(R.drawable.icon_new_dz);
            }
            //点赞按钮设置监听
            iv_zan2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (list.get(position).getIsZan().equals("true")) {
                        if (!MyUtils.HasString(SaveUtils.getUserId(VideoNewsActivity.this))) {
                            startActivity(new Intent(VideoNewsActivity.this,LoginActivity.class));
                        } else {
                            p_position = (int) iv_zan2.getTag();
                            getDeteleZanTopic();

                        }
                    } else {
                        if (!MyUtils.HasString(SaveUtils.getUserId(VideoNewsActivity.this))) {
                            startActivity(new Intent(VideoNewsActivity.this,LoginActivity.class));
                        } else {
                            p_position = (int) iv_zan2.getTag();

                            getDianZanTopic();

                        }
                    }
                }
            });
            // The row colors follow the scheme: "1" gives a white row with dark text, and anything
            // else a dark row with grey text.
            if ("1".equals(states)) {
                ll_all.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_name.setTextColor(Color.parseColor("#373737"));
                text_time.setTextColor(Color.parseColor("#373737"));
                text_xinwen.setTextColor(Color.parseColor("#373737"));
            } else {
                ll_all.setBackgroundColor(Color.parseColor("#222222"));
                tv_name.setTextColor(Color.parseColor("#9e9e9e"));
                text_time.setTextColor(Color.parseColor("#9e9e9e"));
                text_xinwen.setTextColor(Color.parseColor("#9e9e9e"));
            }
            return convertView;
        }

    }

    /**
     * 事件adapter
     */
    public class EventAdapter extends BaseAdapter {
        /**
         * The rows come from list_event after the first load and from list_event2 after a case 290
         * refresh.
         */
        List<EventsList_bean> list;

        public EventAdapter(List<EventsList_bean> list) {
            super();
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(VideoNewsActivity.this,R.layout.item_zixun_event, null);
            }
            LinearLayout ll_all=(LinearLayout)convertView.findViewById(R.id.ll_all);
            RelativeLayout rel_event= (RelativeLayout) convertView.findViewById(R.id.rel_event);
            TextView event_content= (TextView) convertView.findViewById(R.id.event_content);
            // tv_intererting is a field, so after each getView call it points at the row drawn
            // last; the click listener below uses the position captured for its own row instead.
            tv_intererting = (TextView) convertView.findViewById(R.id.tv_intererting);
            rel_event.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent =new Intent(VideoNewsActivity.this, EventDetailsActivity.class);
                    intent.putExtra("EventId",list.get(position).getEventId());
                    startActivity(intent);
                }
            });
            // The event name is shown with a leading #, so an event named X reads #X.
            event_content.setText("#"+list.get(position).getEventName());
            // IsFavorited "true" shows the grey subscribed label and "false" the red subscribe
            // label; any other value leaves whatever the recycled view showed. Both branches also
            // call notifyDataSetChanged on the comment adapter.
            if(list.get(position).getIsFavorited().equals("true")){
                tv_intererting.setText("已感兴趣");
                tv_intererting.setTextColor(Color.parseColor("#707070"));
                tv_intererting.setBackgroundResource(R.drawable.fillet_dingyu);
                adapter.notifyDataSetChanged();
            }else if(list.get(position).getIsFavorited().equals("false")){
                tv_intererting.setText("+ 感兴趣");
                tv_intererting.setTextColor(Color.parseColor("#842f2f"));
                adapter.notifyDataSetChanged();
                tv_intererting.setBackgroundResource(R.drawable.red_border);
            }
            // A tap stores the row and the opposite state in p_pos and fav and then calls
            // getIntering; handler case 37 handles the reply.
            tv_intererting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!MyUtils.HasString(SaveUtils.getUserId(VideoNewsActivity.this))){
                        Intent intent=new Intent();
                        intent.setClass(VideoNewsActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }else {
                        if (list.get(position).getIsFavorited().equals("true")){
                            p_pos = position;
                            fav = 0;
                            getIntering();
                        }else if (list.get(position).getIsFavorited().equals("false")){
                            p_pos = position;
                            fav = 1;
                            getIntering();

                        }
                    }

                }
            });
            if ("1".equals(states)) {
                ll_all.setBackgroundColor(Color.parseColor("#ffffff"));
                event_content.setTextColor(Color.parseColor("#373737"));
            } else {
                ll_all.setBackgroundColor(Color.parseColor("#222222"));
                event_content.setTextColor(Color.parseColor("#9e9e9e"));
            }
            return convertView;
        }
        /**
         * 感兴趣接口
         */
        public void getIntering() {
            // Sends uid, eventid, lid and favState, where favState 1 subscribes and 0
            // unsubscribes, as set by the click listener. It reads this adapter's list, so p_pos
            // must index that same list.
            JSONObject json=new JSONObject();
            try {
                json.put("uid", SaveUtils.getUserId(VideoNewsActivity.this));
                json.put("eventid",list.get(p_pos).getEventId());
                json.put("lid",SaveUtils.getToken(VideoNewsActivity.this));
                json.put("favState", fav);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            VolleyUtils.SendHttp_Post(Request.Method.POST, HttpUrls.NEW_ADD_EVENT,json,mQueue,handler,37);
            System.out.println("感兴趣---"+list.get(p_pos).getEventId());
        }
    }

	/**
	 * Adapter over list_linkedcontents; row taps are handled by the listener set in initView, not
	 * here.
	 */
	public class TuijianAdapter extends BaseAdapter {
		List<LinkedContentsTotalbean> list;

		public TuijianAdapter(List<LinkedContentsTotalbean> list) {
			super();
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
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
			if (convertView == null) {
				convertView = View.inflate(VideoNewsActivity.this,
						R.layout.item_zixun_tuijian, null);
			}
			LinearLayout ll_all= (LinearLayout) convertView.findViewById(R.id.ll_all);
			TextView item_tuijian = (TextView) convertView
					.findViewById(R.id.item_tuijian);
			TextView tv_subject_time = (TextView) convertView
					.findViewById(R.id.tv_subject_time);
			SimpleDraweeView img_Right2 = (SimpleDraweeView) convertView.findViewById(R.id.img_Right2);

			// The title image loads only when a URL is present, while the title and publish time
			// are set on every call.
			if (list.get(position).getTitleImageUrl() != null) {
				MyUtils.setImage(
						list.get(position)
								.getTitleImageUrl(), img_Right2);
			}
			item_tuijian.setText(list.get(position).getContentTitle());

			tv_subject_time.setText(list.get(position)
					.getContentPublishTime());

			if ("1".equals(states)) {
				ll_all.setBackgroundColor(Color.parseColor("#ffffff"));
				item_tuijian.setTextColor(Color.parseColor("#373737"));
			} else {
				ll_all.setBackgroundColor(Color.parseColor("#222222"));
				item_tuijian.setTextColor(Color.parseColor("#9e9e9e"));
			}
			return convertView;
		}

	}

	//更新用户版本号
	public void getVersion(){
		// Fills version from the installed package; on NameNotFoundException version stays null
		// and the article URL carries ver=null.
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);

	}

	public void getCommet() {

		// Because page stays 0, this asks for the first comment page of contentid; handler case
		// 0x11 replaces list_comment with the result.
		String url = HttpUrls.COMMENT_URL + "&pageidx=" + page + "&contentid=" + contentid;
		Log.i("TEST", "url-==-=->" + url);
		VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 0x11);
	}


	public void getGuangGao() {
		//广告获取
		String url;
		// Logged-out users send only id. Logged-in users also send UserId and LoginId; for
		// example, user 42 with token T gives RYGUANGGAO_URL&UserId=42&LoginId=T&id=<contentid>,
		// answered as code 34.
		if(SaveUtils.getUserId(VideoNewsActivity.this)==null||SaveUtils.getUserId(VideoNewsActivity.this).equals("")){
			Log.e("000000000000000", "else=======");
			url = HttpUrls.RYGUANGGAO_URL + "&id="
					+ contentid;
		}else{
			Log.e("000000000000000", "if=======");
			url = HttpUrls.RYGUANGGAO_URL + "&UserId="+SaveUtils.getUserId(VideoNewsActivity.this)+"&LoginId="+LoginId+"&id="
					+ contentid;
		}
		VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 34);
	}
	/**
	 * Builds the same URL as getGuangGao but on ZIXUN_URL, answered as code 18; the log line
	 * prints only the id form of the URL.
	 */
	public void getZiXun() {
		String url;
		if(SaveUtils.getUserId(VideoNewsActivity.this)==null||SaveUtils.getUserId(VideoNewsActivity.this).equals("")){
			Log.e("000000000000000", "else=======");
			url = HttpUrls.ZIXUN_URL + "&id="
					+ contentid;
		}else{
			Log.e("000000000000000", "if=======");
			url = HttpUrls.ZIXUN_URL + "&UserId="+SaveUtils.getUserId(VideoNewsActivity.this)+"&LoginId="+LoginId+"&id="
					+ contentid;
		}
		Log.i("TEST", HttpUrls.ZIXUN_URL + "&id=" + contentid + "----ssss新闻资讯的url");
		VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 18);
	}

    /**
     * The request is identical to getZiXun but tagged 290, so the handler only refreshes the event
     * list instead of rebuilding the page.
     */
    public void getZiXun2() {
        String url;
        if(SaveUtils.getUserId(VideoNewsActivity.this)==null||SaveUtils.getUserId(VideoNewsActivity.this).equals("")){
            Log.e("000000000000000", "else=======");
            url = HttpUrls.ZIXUN_URL + "&id="
                    + contentid;
        }else{
            Log.e("000000000000000", "if=======");
            url = HttpUrls.ZIXUN_URL + "&UserId="+SaveUtils.getUserId(VideoNewsActivity.this)+"&LoginId="+LoginId+"&id="
                    + contentid;
        }
        Log.i("TEST", HttpUrls.ZIXUN_URL + "&id=" + contentid + "----ssss新闻资讯的url");
        VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 290);
    }

    /**
	 * 点赞参数
	 */
	public void getDianZan() {

		// An article like is a POST of a JSON body to ZAN_URL with type Content; undoing it in
		// getDeteleZan sends the same fields in the query string.
		JSONObject json = new JSONObject();
		try {
			json.put("UserId", SaveUtils.getUserId(VideoNewsActivity.this));
			json.put("LoginId", SaveUtils.getToken(VideoNewsActivity.this));
			json.put("type", "Content");
			json.put("id", contentid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyUtils.SendHttp_Post(Request.Method.POST,HttpUrls.ZAN_URL, json, mQueue, handler, 0x14);
	}

	/**
	 * 取消点赞
	 */
	public void getDeteleZan() {
		// The undo request puts the user id, token, type Content and contentid in the query and is
		// sent with Request.Method.DELETE; the reply goes to case 0x15.
		String url = HttpUrls.ZAN_URL +"&UserId="+ SaveUtils.getUserId(VideoNewsActivity.this)
				+ "&LoginId="
				+ SaveUtils.getToken(VideoNewsActivity.this)
				+ "&type=Content&id="
				+ contentid;
		Log.i("TEST", HttpUrls.ZAN_URL + "&type=Content&id=" + contentid + "--------取消赞");
		VolleyUtils.SendHttp_Get(Request.Method.DELETE, url, mQueue, handler, 0x15);
	}

	/**
	 * 添加评论
	 */
	public void addPinlun() {
		// Posts the comment text with the saved user id, head image and name. onClick clears the
		// input right after calling this, so the text has to be read here first.
		JSONObject json = new JSONObject();
		try {
			json.put("contentid", contentid);
			json.put("userid", SaveUtils.getUserId(VideoNewsActivity.this));
			json.put("headimageurl",SaveUtils.getUserHeadurl(VideoNewsActivity.this));
			json.put("username", SaveUtils.getUser(VideoNewsActivity.this));
			json.put("comment", edit_pinlun.getText().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyUtils.SendHttp_Post(Request.Method.POST,HttpUrls.COMMENT_URL, json, mQueue, handler, 0x13);

	}
	public void getAddCollection() {
		// Adds a favorite for contentid with a JSON POST; the reply goes to case 0x16.
		JSONObject json = new JSONObject();
		try {
			json.put("UserId", SaveUtils.getUserId(VideoNewsActivity.this));
			json.put("LoginId", SaveUtils.getToken(VideoNewsActivity.this));
			json.put("ContentId", contentid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyUtils.SendHttp_Post(Request.Method.POST,HttpUrls.COLLECT_URL,json, mQueue, handler, 0x16);
	}

	/**
	 * 取消收藏接口
	 *
	 */
	public void getClearCollect() {
		// Removes the favorite with the same three fields in the query, sent as DELETE; the reply
		// goes to case 0x17.
		String url = HttpUrls.COLLECT_URL + "&UserId="
				+ SaveUtils.getUserId(VideoNewsActivity.this) + "&LoginId=" + SaveUtils.getToken(VideoNewsActivity.this) + "&ContentId=" + contentid;
		VolleyUtils.SendHttp_Get(Request.Method.DELETE, url, mQueue, handler, 0x17);
	}
	/**
	 * 点赞评论接口
	 */
	public void getDianZanTopic() {
		// Uses type TopicComment with the comment id at p_position, so the row click must set
		// p_position before this runs.
		JSONObject json = new JSONObject();
		try {
			json.put("UserId", SaveUtils.getUserId(VideoNewsActivity.this));
			json.put("LoginId", SaveUtils.getToken(VideoNewsActivity.this));
			json.put("type", "TopicComment");
			json.put("id", list_comment.get(p_position).getCommentId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyUtils.SendHttp_Post(Request.Method.POST,HttpUrls.ZAN_URL, json, mQueue, handler, 0x18);
	}

	/**
	 * 评论取消点赞
	 */
	public void getDeteleZanTopic() {
		String url = HttpUrls.ZAN_URL
				+"&UserId="+ SaveUtils.getUserId(VideoNewsActivity.this)
				+ "&LoginId="
				+ SaveUtils.getToken(VideoNewsActivity.this)

				+ "&type=TopicComment&id="
				+ list_comment.get(p_position).getCommentId();
		VolleyUtils.SendHttp_Get(Request.Method.DELETE, url, mQueue, handler, 0x19);
	}

	protected void onDestroy() {
		// Location updates are stopped and the client destroyed before the activity is torn down.
		if (locationClient != null) {
			locationClient.stopLocation();
			locationClient.onDestroy();
			locationClient = null;
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onClick(View v) {
		// Handles back, the ad image, comment submit and the four action icons. Submitting a
		// comment, liking, opening the comment bar and favoriting all require a saved user id and
		// otherwise open LoginActivity.
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.iv_adapter:
				// Opens the ad link in IterActivity, using zixun_adcontent filled by case 18.
				if(zixun_adcontent.getAdUrl()!=null){
                    startActivity(new Intent(this, IterActivity.class).putExtra("url", zixun_adcontent.getAdUrl()));
                }
				break;
			case R.id.iv_bu:
				StatService.onEvent(VideoNewsActivity.this, "pinglun0001", "评论",1);
					if (!MyUtils.HasString(SaveUtils.getUserId(VideoNewsActivity.this))) {
						startActivity(new Intent(VideoNewsActivity.this, LoginActivity.class));
					} else {
						// The length() check is what catches an empty box; text of only spaces has
						// a length above zero and is sent.
						if (edit_pinlun.toString().equals("") || edit_pinlun.length() == 0) {
							MyUtils.ShowToast(VideoNewsActivity.this, "填写评论");
						} else {
							addPinlun();
							edit_pinlun.setText("");
                            lin_forbottom.setVisibility(View.GONE);
							//控制软键盘的操作
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
						}
					}


				break;
			case R.id.tv_dianzan:
				StatService.onEvent(VideoNewsActivity.this, "dianzai0001", "点赞", 1);

				if (!MyUtils.HasString(SaveUtils.getUserId(VideoNewsActivity.this))) {
					startActivity(new Intent(VideoNewsActivity.this, LoginActivity.class));
				} else {
					// The request follows IsZan from the last article load or like reply, so the
					// icon and the next request stay in step.
					if (zixun_all_bean.getIsZan().equals("true")) {
						getDeteleZan();
					} else {
                        getDianZan();
					}
				}
				break;
			case R.id.tv_pinlun:
				if (!MyUtils.HasString(SaveUtils.getUserId(VideoNewsActivity.this))) {
					startActivity(new Intent(VideoNewsActivity.this, LoginActivity.class));
				} else {
					// This only shows the comment input bar; the comment is sent by the iv_bu
					// button.
					lin_forbottom.setVisibility(View.VISIBLE);
				}

				break;
			case R.id.tv_shoucang:
				StatService.onEvent(VideoNewsActivity.this, "like0001", "收藏",1);
				if(!MyUtils.HasString(SaveUtils.getUserId(VideoNewsActivity.this))){
					startActivity(new Intent(VideoNewsActivity.this, LoginActivity.class));
				} else {
					// As with likes, IsFavorited decides whether to remove or add the favorite.
					if (zixun_all_bean.getIsFavorited().equals("true")) {
						getClearCollect();
					} else {
                        getAddCollection();
                    }

				}
				break;
			case R.id.tv_fenxiang:
				StatService.onEvent(VideoNewsActivity.this, "share0001", "分享", 1);
				// Opens the share board centered, with round icons on white; a platform tap then
				// runs the callback set in onCreate.
				ShareBoardConfig config = new ShareBoardConfig();
				config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
				config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
				config.setShareboardBackgroundColor(Color.parseColor("#FFFFFF"));
				mShareAction.open(config);
				break;
		}
	}

	/**
	 * 退出登录
	 */
	public void tuichudenglu() {
		// Posts the saved token to the logout endpoint; on success, case 36 clears the local login
		// data.
		String url = HttpUrls.DENGLLU_TUICHU;
		JSONObject json = new JSONObject();
		try {
			json.put("LoginId", LoginId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyUtils.SendHttp_Post(Request.Method.POST, url, json, mQueue, handler, 36);
	}

    /**
     * Holds the activity weakly for its toasts, and mActivity.get() returns null once the activity
     * has been collected; onResult still calls the outer getScore directly.
     */
    private class CustomShareListener implements UMShareListener {
        private WeakReference<VideoNewsActivity> mActivity;
        private CustomShareListener(VideoNewsActivity activity) {
            mActivity = new WeakReference(activity);
        }

        /**
         * 分享开启的回调
         *
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * 分享成功的回调
         *
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
			// Share points are requested while countShareToday returns 5 or less. getScore tags
			// its request 33, and with no case 33 the handler's default branch ignores the reply.
			if (SaveUtils.countShareToday(VideoNewsActivity.this) <= 5) {
				getScore();
			}
            // WEIXIN_FAVORITE gets a saved message. Every other platform gets a success toast
            // unless it is in the list of platforms excluded below.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), platform + " 收藏成功啦",
                        Toast.LENGTH_SHORT).show();
            } else {
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST
                        && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(mActivity.get(), platform + " 分享成功啦",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }

        /**
         * 分享失败的回调
         *
         * @param platform 平台类型
         * @param t        错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Among platforms outside the excluded list, only WEIXIN and WEIXIN_CIRCLE failures
            // show a toast; the throwable message is logged for all of them.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST
                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                if (platform.equals(""))
                    ;
                if (platform.toString().equals("WEIXIN")) {
                    Toast.makeText(mActivity.get(), " 微信分享失败啦", Toast.LENGTH_SHORT).show();
                } else if (platform.toString().equals("WEIXIN_CIRCLE")) {
                    Toast.makeText(mActivity.get(), " 微信分享失败啦", Toast.LENGTH_SHORT).show();
                }
                if (t != null) {
                    Log.d("throw", "throw:" + t.getMessage());
                }
            }
        }

        /**
         * 分享取消的回调
         *
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Only the three WeChat targets show a cancel toast; other platforms cancel silently.
            if(platform.toString().equals("WEIXIN")){
                Toast.makeText(mActivity.get(), " 微信分享取消了", Toast.LENGTH_SHORT).show();
            }else if(platform.toString().equals("WEIXIN_FAVORITE")){
                Toast.makeText(mActivity.get(), " 微信收藏取消了", Toast.LENGTH_SHORT).show();
            }else if(platform.toString().equals("WEIXIN_CIRCLE")){
                Toast.makeText(mActivity.get(), " 微信分享取消了", Toast.LENGTH_SHORT).show();
            }

        }
    }

//新增积分接口
	public void getScore() {
		// For UserId 42 this requests NEW_ADD_SCOREE?user_id=42&scoretype=10. UserId is read once
		// in onCreate, so a login made later on this screen is not reflected.
		String url = HttpUrls.NEW_ADD_SCOREE + "?user_id=" + UserId + "&scoretype=10";
		Log.i("TEST", "分享获得晨豆url-==-=->" + url);
		VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 33);
	}
	public class JavascriptInterface {

		private Context context;

		@SuppressLint("JavascriptInterface")
		public JavascriptInterface(Context context) {
			this.context = context;
		}

		@android.webkit.JavascriptInterface
		public void openImage(String img) {
			Intent intent = new Intent();
			intent.putExtra("image", img);
			intent.setClass(this.context, ShowImageFromWebActivity.class);
			VideoNewsActivity.this.startActivity(intent);
		}
	}

    /**
     * 视频播放
     */
    public class AndroidJavascript {
        Context context;

        public AndroidJavascript(Context context) {
            this.context = context;
        }

        /**
         * Bridge methods are called on a WebView background thread, so alr only posts code 32 to
         * the handler instead of touching views.
         */
        @android.webkit.JavascriptInterface
        public void alr() {
            handler.obtainMessage(32).sendToTarget();
        }

        @android.webkit.JavascriptInterface
        public void videostart(String src, int timer) {//src播放的地址	timer当前时间
            Log.i("TEST", src + "-----> Video URL");
            Log.i("TEST", timer + "-----> Video Play Position");
            Intent intent = new Intent(VideoNewsActivity.this, NewsVideoActivity.class);
            intent.putExtra("timer",timer);
            intent.putExtra("src", src);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on resultCode, not requestCode. Result 1 with a currentPosition extra in
        // milliseconds is passed back to the page in whole seconds: 65400 ms becomes 65 by integer
        // division and runs window.videoreturn(65).
        switch (resultCode) {
            case 1:
                if (data != null) {
                    Log.i("TEST", "-------------------onActivityResult");
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        int currentPosition=  bundle.getInt("currentPosition");
                        int currentPosition_misoshu=currentPosition/1000;
                        Log.i("TEST", "-------------------" + currentPosition_misoshu);
                        // 获取视频播放的位置，精确到秒
                        wv.loadUrl("javascript:window.videoreturn("+currentPosition_misoshu+")");
                    }

                }
                break;

            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);

    }
}
