/*
 * Shows a topic page whose id arrives as the "contentid" intent extra: onCreate requests the
 * topic, and the handler parses the reply into a Zhuanti_All_bean that fills the header texts, the
 * top image and the group list. Each group row holds its own nested list of entries, and tapping
 * an entry opens VideoNewsActivity with that entry's id and title. The share icon opens a share
 * board whose callback builds a web link from the same contentid; a completed share may then ask
 * the server for points. Both network replies come back through the one handler, told apart by the
 * codes 17 and 33, and the inherited states value picks the colour scheme.
 */
package com.albenia.newspaper.detailactivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.albenia.newspaper.R;
import com.albenia.newspaper.VideoNewsActivity;
import com.albenia.newspaper.app.BaseActivity;
import com.albenia.newspaper.app.MyApplication;
import com.albenia.newspaper.bean.ZhuanTiItemBean;
import com.albenia.newspaper.bean.ZhuanTiItemZiBean;
import com.albenia.newspaper.bean.Zhuanti_All_bean;
import com.albenia.newspaper.selfview.MyListView;
import com.albenia.newspaper.util.HttpUrls;
import com.albenia.newspaper.util.JsonPara;
import com.albenia.newspaper.util.MyUtils;
import com.albenia.newspaper.util.SaveUtils;
import com.albenia.newspaper.util.VolleyUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares itself as the click listener, so one onClick switch serves both the back button and the
 * share icon.
 */
public class ZhuantiActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Stays null until the topic reply is parsed; the share callback returns early while it is
	 * null, so sharing before the load completes does nothing.
	 */
	private Zhuanti_All_bean zhuanti_all_bean;
	/**
	 * The same list instance is handed to ZhuantiAdapter, so it must be refilled in place (clear
	 * then addAll), never reassigned, or the adapter keeps showing the old list.
	 */
	private List<ZhuanTiItemBean> zhuanti_item = new ArrayList<>();
	private List<ZhuanTiItemZiBean> zhuanti_itemzi = new ArrayList<>();
	private TextView tv_subject_title, tv_title, tv_tubiao, tv_subject_content;
	private LinearLayout back, lin_zhuanti;
	private ScrollView scr_view;
	private LinearLayout lin_zhaunti_bg;
	private MyListView lv_listvew;
	private ZhuantiAdapter Zhuantiadapter;
	private Dialog dialog;
	private ImageView iv_bg;
	private String contentid;
	private TextView tv_daoyu;
	private String iswifi;
	private int width;
	private SimpleDraweeView ic_gif;
	private DisplayImageOptions options;
	/**
	 * One listener instance is shared by every entry row, so its record of shown URLs lasts for
	 * the whole activity.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zixun);
		Context context = getApplicationContext();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Screen width in pixels is stored in width.
		width = dm.widthPixels;
		MyApplication.initImageLoader(context);
		iswifi = SaveUtils.getIswifi(this);
		initView();
		setlistener();
		// contentid is read after initView, but before both the topic request and the share link,
		// which depend on it.
		contentid = getIntent().getStringExtra("contentid");
		getZixunZhuanti(contentid);
		/**
		 * 友盟分享的相关
		 */
		//友盟分享的回调监听函数
		mShareListener = new CustomShareListener(this);
		 // The board offers six platforms; the click callback shares a web link built from
		 // contentid and the loaded topic's name and description, and reports through
		 // mShareListener.
		 mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,
					SHARE_MEDIA.WEIXIN_FAVORITE,SHARE_MEDIA.SINA)
		                 .setShareboardclickCallback(new ShareBoardlistener() {
		                                 @Override
		                                 public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
		                                	//分享链接
		            								if (zhuanti_all_bean == null) {
		            									return;
		            								}
		            								// The share link adds the id with "?", while
		            								// getZixunZhuanti adds it with "&".
		            								String url = HttpUrls.NEW_ZHUANTI + 
		            										"?id=" + contentid;
		            								UMWeb web = new UMWeb(url);// 点击进入的网址
		            								web.setTitle(zhuanti_all_bean.getName());// 标题
		            								// Prefixing "" turns a null description into the
		            								// text "null" rather than passing null.
		            								web.setDescription("" + zhuanti_all_bean.getDescribe());// 描述
		            								web.setThumb(new UMImage(ZhuantiActivity.this, R.drawable.share_app));
		            								
		            								new ShareAction(ZhuantiActivity.this).withMedia(web)
		            										.setPlatform(share_media)
		            										.setCallback(mShareListener)
		            										.share();
		                                 }

		                         });
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 初始化控件,适配器等
	 */
	public void initView() {
		lin_zhaunti_bg = (LinearLayout) findViewById(R.id.lin_zhaunti_bg);
		scr_view = (ScrollView) findViewById(R.id.scr_view);
		// This scroll happens before any content has loaded, so it acts on the empty layout.
		scr_view.smoothScrollTo(0, 20);
		lv_listvew = (MyListView) findViewById(R.id.lv_listvew);
		back = (LinearLayout) findViewById(R.id.back);
		lin_zhuanti = (LinearLayout) findViewById(R.id.lin_zhuanti);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_tubiao = (TextView) findViewById(R.id.tv_tubiao);
		tv_tubiao.setBackgroundResource(R.drawable.icon_new_fx);
		tv_tubiao.setOnClickListener(this);
		tv_subject_title = (TextView) findViewById(R.id.tv_subject_title);
		tv_subject_content = (TextView) findViewById(R.id.tv_subject_content);
		iv_bg = (ImageView) findViewById(R.id.iv_bg);
		Zhuantiadapter = new ZhuantiAdapter(zhuanti_item);
		lv_listvew.setAdapter(Zhuantiadapter);
		// states "1" gives the light background drawable and "2" the black one; any other value
		// leaves the layout's own background.
		if (states.equals("1")) {
			Drawable btnDrawable2 = getResources().getDrawable(
					R.drawable.solid_score);
			lin_zhaunti_bg.setBackgroundDrawable(btnDrawable2);
		} else if (states.equals("2")) {
			Drawable btnDrawable2 = getResources().getDrawable(
					R.drawable.solid_score_black);
			lin_zhaunti_bg.setBackgroundDrawable(btnDrawable2);
		}
	}

	public void setlistener() {
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.tv_tubiao:
			// A new config is built on every tap: board centred, round item backgrounds, white
			// board background.
			ShareBoardConfig config = new ShareBoardConfig();
			config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
			config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR); 
			config.setShareboardBackgroundColor(Color.parseColor("#FFFFFF"));
			mShareAction.open(config);
			break;
		}
	}

	/**
	 * Requests share points for the saved user id with scoretype=10; the reply comes back to the
	 * handler under code 33.
	 */
	public void getScore() {
		String url = HttpUrls.NEW_ADD_SCOREE + "?user_id="
				+ SaveUtils.getUserId(this) + "&scoretype=10";
		Log.i("TEST", "分享获得晨豆url-==-=->" + url);
		VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 33);
	}

	/**
	 * handler
	 */
	Handler handler = new Handler() {

		// msg.what is the request code given to SendHttp_Get (17 for the topic, 33 for points);
		// arg1 == 1 is taken as success, and otherwise the body and arg2 are logged.
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			switch (msg.what) {

			case 33:
				result = (String) msg.obj;
				if (msg.arg1 == 1) {
					Log.i("TEST", "分享成功返回-==-=->" + result);
					// The points reply is parsed but nothing from it reaches the screen; a
					// JSONException is only printed.
					try {
						JSONObject obj = new JSONObject(result);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					Log.i("TEST", "result-==-=->" + result);
					Log.i("TEST", "result-==-=->" + msg.arg2);
					if (msg.arg2 == 400) {
						MyUtils.ShowToast(ZhuantiActivity.this, "网络繁忙，请稍后再试--0x22");
					} else {
						MyUtils.ShowToast(ZhuantiActivity.this, "网络繁忙，请稍后再试--0x22");
					}
				}
				break;
			case 17:

				if (msg.arg1 == 1) {
					Log.i("TEST", "专题-==-=->" + result);

					// An empty description or name hides its TextView instead of showing a blank
					// line.
					zhuanti_all_bean = JsonPara.getZhuanti(result);
					if(zhuanti_all_bean.getDescribe().equals("")){
						tv_subject_content.setVisibility(View.GONE);
					}else{
						tv_subject_content.setText(zhuanti_all_bean.getDescribe());
					}
					if(zhuanti_all_bean.getName().equals("")){
						tv_subject_title.setVisibility(View.GONE);
					}else{
						tv_subject_title.setText(zhuanti_all_bean.getName());
					}
					
					Glide.with(ZhuantiActivity.this)
							.load(zhuanti_all_bean.getSubjectTopImgUrl())
							.into(iv_bg);
					// Clear, addAll, then notify: the adapter reads this list directly, so
					// notifying before the refill would redraw stale or empty rows.
					zhuanti_item.clear();
					zhuanti_item.addAll(zhuanti_all_bean.getGroups());
					Zhuantiadapter.notifyDataSetChanged();
				} else {
					Log.i("TEST", "result-==-=->" + result);
					Log.i("TEST", "result-==-=->" + msg.arg2);
					if (msg.arg2 == 400) {
						MyUtils.ShowToast(ZhuantiActivity.this, "网络繁忙，请稍后再试");
					} else {
						MyUtils.ShowToast(ZhuantiActivity.this, "网络繁忙，请稍后再试");
					}
				}
				break;
			}
		};
	};

	/**
	 * Builds the URL from the contentid field, not from id; onCreate passes that same field, so
	 * the two agree there.
	 */
	public void getZixunZhuanti(String id) {
		String url = HttpUrls.ZIXUN_ZHUANTI + "&id="
				+ contentid;
		Log.i("TEST", "url-==-->" + url);
		VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler, 17);
	}

	/**
	 * Renders one row per topic group, each with a title and a nested MyListView of its entries.
	 */
	public class ZhuantiAdapter extends BaseAdapter {

		private List<ZhuanTiItemBean> list;

		public ZhuantiAdapter(List<ZhuanTiItemBean> list2) {
			this.list = list2;
		}

		@Override
		public int getCount() {
			// Both branches give list.size(), so an empty list simply yields 0 rows.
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(ZhuantiActivity.this)
						.inflate(R.layout.adapter_zhuanti_item, null);
			}

			TextView tv_item = (TextView) convertView
					.findViewById(R.id.tv_item);
			MyListView lv_item = (MyListView) convertView
					.findViewById(R.id.lv_item);
			View homeview = convertView.findViewById(R.id.home_view1);
			View homeview2 = convertView.findViewById(R.id.home_view2);
			// A fresh inner adapter is made on every getView call, so a recycled row always shows
			// the contents of the group now at position.
			Adapter_iitem adapter_iitem = new Adapter_iitem(list.get(position)
					.getContents());
			lv_item.setAdapter(adapter_iitem);
			// Visibility is set in both branches because convertView may be recycled from a row
			// whose title state differed; an empty title hides both the title and home_view2.
			if (list.get(position).getTitle().equals("")) {
				tv_item.setVisibility(View.GONE);
				homeview2.setVisibility(View.GONE);
			} else {
				tv_item.setVisibility(View.VISIBLE);
				homeview2.setVisibility(View.VISIBLE);
				tv_item.setText(list.get(position).getTitle());
			}
			// position is final so the listener can pair it with the inner index i; for example,
			// group 2 entry 0 sends getContents().get(0) of group 2.
			lv_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int i, long id) {
					Intent intent = new Intent();
					intent.setClass(ZhuantiActivity.this, VideoNewsActivity.class);
					intent.putExtra("contentid",
							list.get(position).getContents().get(i).getId());
					intent.putExtra("ContentTitle",list.get(position).getContents().get(i).getTitle());
					startActivity(intent);
				}
			});
			// Only home_view1 follows the colour scheme: #f8f8f8 when states is "1", #181818 when
			// it is "2".
			if ("1".equals(states)) {
				homeview.setBackgroundColor(Color.parseColor("#f8f8f8"));
			} else if ("2".equals(states)) {
				homeview.setBackgroundColor(Color.parseColor("#181818"));
			}
			return convertView;
		}

	}

	/**
	 * Renders the entries of one group, using the ZhuanHolder tag so recycled rows skip the
	 * findViewById lookups.
	 */
	class Adapter_iitem extends BaseAdapter {

		List<ZhuanTiItemZiBean> list;

		public Adapter_iitem(List<ZhuanTiItemZiBean> list) {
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
			ZhuanHolder holder;
			if (convertView == null) {
				holder = new ZhuanHolder();
				convertView = LayoutInflater.from(ZhuantiActivity.this)
						.inflate(R.layout.adapter_zhuantizi, null);
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.tv_subject_time = (TextView) convertView
						.findViewById(R.id.tv_subject_time);
				holder.tv_subject_zhuanti = (TextView) convertView
						.findViewById(R.id.tv_subjecr_zhuanti);
				holder.img_Right2 = (SimpleDraweeView) convertView
						.findViewById(R.id.img_Right2);
				holder.img_zhuanti = (LinearLayout) convertView
						.findViewById(R.id.img_zhuanti);
				convertView.setTag(holder);
			} else {
				holder = (ZhuanHolder) convertView.getTag();
			}
			holder.tv_name.setText(list.get(position).getTitle());
			// When the publish time equals this fixed string, the time label is hidden rather than
			// showing it.
			if (list.get(position).getPublishTime()
					.equals("1970-01-01 08:00:00")) {
				holder.tv_subject_time.setVisibility(View.GONE);
			} else {
				holder.tv_subject_time.setVisibility(View.VISIBLE);
				holder.tv_subject_time.setText(list.get(position)
						.getPublishTime());
			}

			// The channel id text goes into the label with id tv_subjecr_zhuanti.
			holder.tv_subject_zhuanti.setText(list.get(position).getChannelId());
			// Both visibility branches are needed because rows are recycled: an empty image URL
			// hides the image container, and any other URL shows it and starts the image load.
			if (list.get(position).getTitleImage().equals("")) {
				holder.img_zhuanti.setVisibility(View.GONE);
			}
			if (!list.get(position).getTitleImage().equals("")) {
				holder.img_zhuanti.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(
						list.get(position).getTitleImage(), holder.img_Right2,
						options, animateFirstListener);
			}
				if ("1".equals(states)) {
					holder.tv_name.setTextColor(Color.parseColor("#373737"));
					holder.tv_subject_time.setTextColor(Color
							.parseColor("#7e7e7e"));
					holder.tv_subject_zhuanti.setTextColor(Color
							.parseColor("#7e7e7e"));
				} else if ("2".equals(states)) {
					holder.tv_name.setTextColor(Color.parseColor("#A0A0A0"));
					holder.tv_subject_time.setTextColor(Color
							.parseColor("#A0A0A0"));
					holder.tv_subject_zhuanti.setTextColor(Color
							.parseColor("#A0A0A0"));
					// Each row of the matrix adds the brightness offset to one channel, so
					// (200,150,100) becomes (140,90,40); results below 0 clamp to 0, and alpha is
					// left unchanged.
					int brightness=-60;
					// 创建一个颜色变换矩阵
					ColorMatrix matrix = new ColorMatrix();
					matrix.set(new float[] { 1, 0, 0, 0, brightness, 0, 1, 0, 0,
							brightness, 0, 0, 1, 0, brightness, 0, 0, 0, 1, 0 });
					// 通过颜色矩阵创建颜色过滤器
					ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(
							matrix);
					// 在此颜色过滤器
					holder.img_Right2
							.setColorFilter(cmcf);
				}

			return convertView;
		}

		class ZhuanHolder {
			TextView tv_name, tv_subject_time, tv_subject_zhuanti;
			SimpleDraweeView img_Right2;
			LinearLayout img_zhuanti;
		}

	}

	private class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Records URIs that have already faded in, so later loads of the same URI appear without
		 * animation.
		 */
		final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// A null bitmap means no image, so nothing is animated or recorded; the view is cast
			// to ImageView, which fits the image views passed in from the entry rows.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	private ShareAction mShareAction;
	private UMShareListener mShareListener;
	private class CustomShareListener implements UMShareListener {

		/**
		 * The activity is held weakly, so each toast gets its context from mActivity.get().
		 */
		private WeakReference<ZhuantiActivity> mActivity;

		private CustomShareListener(ZhuantiActivity activity) {
			mActivity = new WeakReference<>(activity);
		}

		@Override
		public void onStart(SHARE_MEDIA platform) {

		}

		/**
		 * The daily share count is read through ZhuantiActivity.this, while the toasts go through
		 * the weak reference.
		 */
		@Override
		public void onResult(SHARE_MEDIA platform) {

			// Completed shares are counted per day in saved settings. Points are requested while
			// the day's count is at most 5, so the sixth share of a day sends no request.
			if(SaveUtils.countShareToday(ZhuantiActivity.this)<=5){
				getScore();
			}

			// A favourite save gets a "saved" toast; other platforms get a success toast unless
			// they appear in the excluded list below.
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

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			// Failure toasts and the throwable log skip the same excluded platforms as onResult; a
			// null throwable is not logged.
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
				Toast.makeText(mActivity.get(), platform + " 分享失败啦",
						Toast.LENGTH_SHORT).show();
				if (t != null) {
					Log.d("throw", "throw:" + t.getMessage());
				}
			}
		}

		/**
		 * Cancel shows a toast for every platform, with no exclusions.
		 */
		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(mActivity.get(), platform + " 分享取消了",
					Toast.LENGTH_SHORT).show();
		}
	}
}
