/*
 * Runs the full-screen launch screen: it shows a cached or default splash image, counts down a
 * skip timer, then opens the home screen. The countdown is driven by myRun on timehandler and
 * starts from the stay time saved by SaveUtils. When online, getGuanggao requests new splash
 * settings. The reply arrives in handler, which resets the countdown, caches the image and
 * background URLs, and fills FileType and FileId. Tapping the image uses those two fields to open
 * a matching screen. Leaving through the skip button or a recognised image tap cancels myRun so
 * the timer cannot push the home screen afterwards.
 */
package com.albenia.newspaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Request;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.albenia.newspaper.app.BaseActivity;
import com.albenia.newspaper.detailactivity.ChannelHomeActivity;
import com.albenia.newspaper.detailactivity.DetailsActivity;
import com.albenia.newspaper.detailactivity.IterActivity;
import com.albenia.newspaper.detailactivity.ZhuantiActivity;
import com.albenia.newspaper.main_Activity.HomeActivity;
import com.albenia.newspaper.util.HttpUrls;
import com.albenia.newspaper.util.MyUtils;
import com.albenia.newspaper.util.SaveUtils;
import com.albenia.newspaper.util.VolleyUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends BaseActivity {

	private ImageView iv_guanggao;
	/**
	 * Filled only from the server reply; until a reply sets FileType it stays null and image taps
	 * do nothing.
	 */
	private String FileUrl, FileType, FileId;

	private int recLen = 0;

	final Handler timehandler = new Handler();

	/**
	 * Ticks once a second: decrements time2, shows it on the skip label and reposts itself. With a
	 * stored time of 5 the labels read 4, 3, 2, 1, and the home screen opens on the tick that
	 * reaches 1, about four seconds after start.
	 */
	final Runnable myRun = new Runnable() {

		@Override
		public void run() {

			time2--;
			tv_tiaoguo.setText("跳过" + time2 + "s");
			timehandler.postDelayed(this, 1000);
			if (time2 < 2) {
				// Removing callbacks after the repost cancels the tick just queued, so the
				// runnable stops once it has navigated.
				timehandler.removeCallbacks(myRun);

				startActivity(new Intent(getApplication(), HomeActivity.class));
				StartActivity.this.finish();
			}
		}
	};
	private String StayTime;
	private TextView tv_tiaoguo;
	private ImageView start_logo;
	/**
	 * Remaining seconds, first taken from the saved value and then replaced by the server's
	 * StayTime while the countdown is running.
	 */
	private long time2;
	private TextView start_tv;
	private int flag;
	/**
	 * Image URL saved by an earlier launch and read once in onCreate; an empty string means
	 * nothing is cached.
	 */
	private String cachedImageUrl;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_start);
		iv_guanggao = (ImageView) findViewById(R.id.iv_guanggao);
		tv_tiaoguo = (TextView) findViewById(R.id.tv_tiaoguo);
		start_logo = (ImageView) findViewById(R.id.start_logo);
		start_tv = (TextView) findViewById(R.id.start_tv);

		ConnectivityManager manager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means offline; then no request is sent, so FileType stays null and
		// the splash never becomes tappable.
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();

		JPushInterface.setDebugMode(true); 	//设置开启日志,发布时请关闭日志
		init();

		cachedImageUrl = SaveUtils.getIsImage(StartActivity.this);
		flag = 0;

		time2 = SaveUtils.getImageTime(StartActivity.this);

		// The countdown starts at once from the saved time, independent of whether the network
		// request succeeds.
		timehandler.postDelayed(myRun, 1000);

		if (networkInfo == null) {
			// 没有网络的时候，显示保存的图片

			if (cachedImageUrl.length() == 0) {
				// 显示默认的LOGO图片
				start_logo.setVisibility(View.VISIBLE);
				start_tv.setVisibility(View.VISIBLE);

				iv_guanggao.setBackgroundResource(R.drawable.icon_qidong);
			} else {
				start_logo.setVisibility(View.GONE);
				start_tv.setVisibility(View.GONE);
				Glide.with(StartActivity.this).load(cachedImageUrl)
						.into(iv_guanggao);
				Log.i("TEST", "----------显示成功");
			}

		} else {
			// 有网络的时候--》先显示一个默认Logo，，如果自己没有缓存图片。
			if (cachedImageUrl.length() == 0) {

				// With no cached image the default logo stays until a reply brings a non-empty
				// image URL.
				start_logo.setVisibility(View.VISIBLE);
				start_tv.setVisibility(View.VISIBLE);
				iv_guanggao.setBackgroundResource(R.drawable.icon_qidong);

				getGuanggao();

			} else {

				start_logo.setVisibility(View.GONE);
				start_tv.setVisibility(View.GONE);
				// The cached image shows immediately while getGuanggao checks for a newer one.
				Glide.with(StartActivity.this).load(cachedImageUrl)
						.into(iv_guanggao);
				getGuanggao();

			}

		}

		tv_tiaoguo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				timehandler.removeCallbacks(myRun);

				startActivity(new Intent(getApplication(), HomeActivity.class));
				StartActivity.this.finish();
			}
		});

		iv_guanggao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (FileType != null) {
					// Logs a StatService event before navigating, with "ad" counted separately
					// from every other type.
					if (FileType.equals("ad")) {
						StatService.onEvent(StartActivity.this, "ADStartpage",
								"V2启动页广告", 1);

					} else {
						StatService.onEvent(StartActivity.this, "Startpage",
								"V2启动页", 1);
					}

					// Each recognised type opens its screen with FileId as the target, then
					// cancels the countdown so the home screen is not pushed over it; an
					// unrecognised type opens nothing and the countdown keeps running.
					if (FileType.equals("htmlurl")) { /* 跳转网页 */
						Uri uri = Uri.parse(FileId);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						StartActivity.this.startActivity(intent);

						timehandler.removeCallbacks(myRun);

					} else if (FileType.equals("normal")) { /* 普通新闻 */
						Intent intent = new Intent();
						intent.putExtra("contentid", FileId);
						intent.setClass(getApplication(),
								VideoNewsActivity.class);
						startActivity(intent);

						timehandler.removeCallbacks(myRun);

					} else if (FileType.equals("group")) { /* 专题 */

						startActivity(new Intent(getApplication(),
								ZhuantiActivity.class).putExtra("contentid",
								FileId));

						timehandler.removeCallbacks(myRun);

					} else if (FileType.equals("channel")) { /* 频道 */

						startActivity(new Intent(getApplication(),
								ChannelHomeActivity.class).putExtra("tagId",
								FileId));

						timehandler.removeCallbacks(myRun);

					} else if (FileType.equals("lanmu")) { /* 栏目 */

						Intent intent = new Intent();
						intent.setClass(getApplication(),
								ChannelHomeActivity.class).putExtra("tagId",
								FileId);
						startActivity(intent);

						timehandler.removeCallbacks(myRun);
					} else if (FileType.equals("ad")) { /* 跳转广告 */

						startActivity(new Intent(getApplication(),
								IterActivity.class).putExtra("url", FileId)
								.putExtra("AdTitle", ""));

						timehandler.removeCallbacks(myRun);

					} else if (FileType.equals("action")) { /* 跳转详情 */

						startActivity(new Intent(getApplication(),
								DetailsActivity.class).putExtra("id", FileId));

						timehandler.removeCallbacks(myRun);

					} else if (FileType.equals("nomal-ad")) { /* 营销广告 */

						// "nomal-ad" opens the same screen as "normal" but adds the max_id extra.
						Intent intent = new Intent();
						intent.putExtra("max_id", "yingguanggao");
						intent.putExtra("contentid", FileId);

						intent.setClass(getApplication(),
								VideoNewsActivity.class);
						startActivity(intent);

						timehandler.removeCallbacks(myRun);

					}

				}

			}
		});

	}
	
	/**
	 * initialize JPush
	 */
	private void init() {
		JPushInterface.init(getApplicationContext());
		
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		timehandler.removeCallbacks(myRun);
	}

	
	/**
	 * Receives the result of the request sent by getGuanggao with what 17; an arg1 of 1 parses
	 * msg.obj as JSON, and any other value shows a busy toast.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			String result = (String) msg.obj;

			Log.i("TT", result + "-----FIRSTIMAGE_result");

			switch (msg.what) {

			case 17:

				if (msg.arg1 == 1) {

					try {
						JSONObject jsonObject = new JSONObject(result);
						StayTime = jsonObject.getString("StayTime");

						// Overwriting time2 makes the running countdown continue from the server
						// value; it is also saved so the next launch starts from it.
						time2 = Long.parseLong(StayTime);
						tv_tiaoguo.setText("跳过" + time2 + "s");

						Log.i("TEST", time2 + "------时间");

						SaveUtils.SaveImageTime(StartActivity.this, time2);

						FileUrl = jsonObject.getString("FileUrl");

						// A non-numeric StayTime throws before this point, caught below, leaving
						// FileUrl, FileType and FileId unset.
						if (!"".equals(FileUrl)) { // 如果图片为空则不保存
							SaveUtils.SaveIsImage(StartActivity.this, FileUrl);
						}

						Log.i("TEST", cachedImageUrl + "---" + FileUrl);

						// cachedImageUrl still holds the value read in onCreate, so this compares
						// against the previous launch even though the new URL was just saved; a
						// match means the image already shown is current and is not reloaded.
						if (!"".equals(FileUrl) && !cachedImageUrl.equals(FileUrl)) { // 如果不相等，说明网上数据已经更新 ，那么显示新的图片

							start_logo.setVisibility(View.GONE);
							start_tv.setVisibility(View.GONE);

							// Fades from full to 10% opacity over one second while Glide loads the
							// new image.
							AlphaAnimation anim = new AlphaAnimation(1, 0.1f);
							anim.setDuration(1000);
							iv_guanggao.startAnimation(anim);

							Glide.with(StartActivity.this).load(FileUrl)
									.into(iv_guanggao);
						}

						// These keys are read after the image work, so a missing key here leaves
						// the new image shown but taps disabled.
						FileType = jsonObject.getString("FirstType");
						FileId = jsonObject.getString("FirstId");

						String UserBgUrl = jsonObject.getString("UserBgUrl"); /* 用户中心背景 */
						SaveUtils.SaveBgImage(StartActivity.this, UserBgUrl);

						Log.i("TEST", UserBgUrl + "--------userbgurl");

					} catch (JSONException e) {
						// A parse failure is only printed; the screen keeps its current image and
						// the countdown continues.
						e.printStackTrace();
					}
					catch (Exception e) {
						e.printStackTrace();
					}

				} else {

					Log.i("TEST", "result-==-=->" + result);
					Log.i("TEST", "result-==-=->" + msg.arg2);
					
					if (msg.arg2==400) {
						MyUtils.ShowToast(StartActivity.this, "网络繁忙，请稍后再试");
					}
					
					else {
						MyUtils.ShowToast(StartActivity.this, "网络繁忙，请稍后再试");
					}
					
				}
				break;

			default:

				break;
			}

		}

	};

	public void getGuanggao() {

		String url = HttpUrls.GUANGGAO_URL;

		Log.i("TEST--->>", "url-==-->" + url);

		// The reply is delivered to handler with what 17, using the request queue inherited as
		// mQueue.
		VolleyUtils.SendHttp_Get(Request.Method.GET, url, mQueue, handler,
				17);

	}
	
	@Override
	protected void onDestroy() {

		// Without this, a tick still queued after the activity closes would start the home screen
		// again.
		timehandler.removeCallbacks(myRun);
		super.onDestroy();
	}


	@Override
	protected void onRestart() {
		// Returning here, for example after closing a screen opened by an image tap, goes to the
		// home screen, because the tap already cancelled the countdown that would have done so.
		super.onRestart();
		
		startActivity(new Intent(getApplication(), HomeActivity.class));
		StartActivity.this.finish();
	}
	
}
