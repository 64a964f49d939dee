/*
 * Launch screen that fetches an ad image, shows it briefly, then sends the user onward. initData
 * fills five guide pages and posts HAN_TOADVMODE to the handler. getADIMG requests the ad and, on
 * success or failure, posts HAN_HASADV, which loads the image and after 2500 ms posts
 * HAN_TOMAINMODE, or HAN_TOYDMODE on a first start to reveal the guide pager. Going to the main
 * screen falls back to the township picker while NewsManager lacks a division or location. The
 * handler, adEntity and the destroyed flag are shared by these steps, and the flag stops queued
 * messages from acting after onDestroy.
 */
package com.albenia.newspaper.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.albenia.newspaper.NewsAppHelper;
import com.albenia.newspaper.NewsManager;
import com.albenia.newspaper.R;
import com.albenia.newspaper.apis.OtherApi;
import com.albenia.newspaper.common.ViewFragment;
import com.albenia.newspaper.database.SharedPref.NewsSharedPrefrence;
import com.albenia.newspaper.entity.AdEntity;
import com.albenia.newspaper.entity.LocationEntity;
import com.albenia.newspaper.entity.news.DivisionEntity;
import com.albenia.newspaper.entity.response.AdResponse;
import com.albenia.newspaper.ui.web.CommonWebActivity;
import com.albenia.newspaper.util.SystemBarTintManager;
import com.jaltebex.android.netlib.api.AMessageCallBack;
import com.jaltebex.android.netlib.message.AMessageReply;
import com.jaltebex.android.utility.StringUtil;
import com.jaltebex.android.utility.image.load.Imager;
import com.jaltebex.android.utility.image.load.ImagerCallback;

import java.util.ArrayList;
import java.util.List;

public class AdActivity extends FragmentActivity implements View.OnClickListener {

	private ImageView imageView;
	private TextView adSkip;
	private TextView startTv;
	/**
	 * Guide pages backing the pager; filled in initData before the adapter is set, and the page
	 * listener compares against their last index.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private ViewPager vPager;
	/**
	 * Message codes for the handler: go to the main screen, fetch the ad, ad ready to show, and
	 * show the guide pager.
	 */
	final static int HAN_TOMAINMODE = 0;
	final static int HAN_TOADVMODE = 1;
	final static int HAN_HASADV = 2;
	final static int HAN_TOYDMODE = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_ad);
		init();
		initView();
		initData();
	}

	/**
	 * On KitKat and later adds the translucent status flag to the window attributes; the tint
	 * manager is enabled on every version.
	 */
	private void setTranslucentStatus() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window win = getWindow();
			WindowManager.LayoutParams winParams = win.getAttributes();
			winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			win.setAttributes(winParams);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(0);
	}

	public void init() {
	}

	public void initView() {
		imageView = (ImageView) findViewById(R.id.adImage);
		adSkip = (TextView) findViewById(R.id.adSkip);
		startTv = (TextView) findViewById(R.id.startTv);
		vPager = (ViewPager) findViewById(R.id.viewPager_yingdaoye);
		// Hidden until HAN_TOYDMODE reveals it on a first start, so the ad image is seen first.
		vPager.setVisibility(View.GONE);
		vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
				// Only reaching the last guide page reveals the start button, and nothing hides it
				// again when paging back.
				if (index == fragments.size() - 1) {
					startTv.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// The skip button appears only once the start status has been saved, which HAN_TOYDMODE
		// does on the first run.
		if(!NewsSharedPrefrence.isStart(this)){
			adSkip.setVisibility(View.GONE);
		}else {
			adSkip.setVisibility(View.VISIBLE);
		}

		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps do nothing until an ad with a non-empty URL is loaded; otherwise the
				// pending main-screen message is cancelled so the timer cannot navigate too, and
				// the URL opens in the web activity flagged as an ad.
				if (adEntity != null && !StringUtil.isEmpty(adEntity.getUrl())) {
					handler.removeMessages(HAN_TOMAINMODE);
					Intent intent=new Intent(AdActivity.this,CommonWebActivity.class);
					intent.putExtra("intent_common_url",adEntity.getUrl());
					intent.putExtra("intent_ad_sign",true);
					startActivity(intent);
					finish();
				}
			}
		});
	}

	/**
	 * Created in a field initializer, so it is bound to the looper of the thread constructing the
	 * activity, normally the main thread; every step of the splash flow runs here.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Messages still queued after destruction are dropped here, since onDestroy removes
			// only HAN_TOMAINMODE.
			if (destroyed) {
				return;
			}
			switch (msg.what) {
				case HAN_TOMAINMODE:
					toMainHome();
					break;
				case HAN_TOADVMODE:
					getADIMG();
					break;
				case HAN_HASADV:
				{
					// adEntity is still null when the request failed or returned no response, so
					// an empty entity is substituted before its image file is read.
					if(adEntity == null){
						adEntity = new AdEntity();
					}
					NewsAppHelper.getAsyncImageManager().loadImage(new Imager(adEntity.getImgFile()), new ImagerCallback() {
						@Override
						public void imageLoaded(Imager imager, Bitmap bitmap) {
							// A null bitmap leaves the view unchanged; the 2500 ms timer below
							// starts whether or not the image loaded.
							if (bitmap != null) {
								imageView.setImageBitmap(bitmap);
							}
						}
					});
					// Returning users go to the main screen after 2500 ms; first-time users get
					// the guide pager instead.
					if (NewsSharedPrefrence.isStart(AdActivity.this)) {
						handler.sendEmptyMessageDelayed(HAN_TOMAINMODE, 2500);
					} else {
						handler.sendEmptyMessageDelayed(HAN_TOYDMODE, 2500);
					}

				}
					break;
				case HAN_TOYDMODE:
					vPager.setVisibility(View.VISIBLE);
					imageView.setVisibility(View.GONE);
					// Saving the start status here means the next launch skips the guide and shows
					// the skip button.
					NewsSharedPrefrence.saveStartStatus(AdActivity.this, true);
					break;
				default:
					break;
			}
		}
	};

	AdEntity adEntity;
	private boolean destroyed;

	public void initData() {
		fragments.add(ViewFragment.newInstance(R.drawable.guidecc_01));
		fragments.add(ViewFragment.newInstance(R.drawable.guidecc_02));
		fragments.add(ViewFragment.newInstance(R.drawable.guidecc_03));
		fragments.add(ViewFragment.newInstance(R.drawable.guidecc_04));
		fragments.add(ViewFragment.newInstance(R.drawable.guidecc_05));
		vPager.setAdapter(new HomeImgAdapter(getSupportFragmentManager()));
		// Starts the chain: fetch the ad, show it, then route after a delay.
		handler.sendEmptyMessage(HAN_TOADVMODE);
	}

	class HomeImgAdapter extends FragmentPagerAdapter {

		public HomeImgAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}

	@Override
	public void onClick(View v) {
		// Only adSkip and startTv lead anywhere; other ids are ignored.
		if (v.getId() == R.id.adSkip) {
			skipadvertising();
		}
		if (v.getId() == R.id.startTv) {
			toMainHome();
		}
	}

	private void skipadvertising() {
		// Cancels the timed navigation so the skip does not open the next screen a second time.
		handler.removeMessages(HAN_TOMAINMODE);
		if (isFirstAndLocationError()) {
			selectLocation();
		}else{
			Intent intent=new Intent(AdActivity.this, ScaleMainActivity.class);
			startActivity(intent);
			finish();
		}
	}

	private void toMainHome() {
		// Without both a division and a location the user must pick a township first; either
		// branch finishes this activity.
		if (isFirstAndLocationError()) {
			selectLocation();
		}else{
			Intent intent=new Intent(AdActivity.this, ScaleMainActivity.class);
			startActivity(intent);
			finish();
		}
	}

	private boolean isFirstAndLocationError() {
		DivisionEntity division = NewsManager.get().getDivison();
		LocationEntity newLocation = NewsManager.get().getLocation();
		// True when either value is null.
		return division == null || newLocation == null;
	}

	private void selectLocation() {
		Intent intent = new Intent(AdActivity.this, SelectTownShipActivity.class);
		intent.putExtra("intent_community_title", "选择社区");
		intent.putExtra("intent_community_type", getClass().getSimpleName());
		startActivity(intent);
		finish();
	}

	private void getADIMG() {
			OtherApi.getADIMG(this, new AMessageCallBack() {
				@Override
				public void onSuccess(AMessageReply message) {

					AdResponse adResponse = message
							.getItems(AdResponse.class);
					if (adResponse != null) {
						// Only the first ad in the response is used; a response without one yields
						// an empty entity.
						adEntity = adResponse.getFirstAd();
						if(adEntity == null){
							adEntity =  new AdEntity();
						}
					}
					handler.sendEmptyMessage(HAN_HASADV);
				}

				@Override
				public void onFailure(int result_code, String error, Throwable t) {
					super.onFailure(result_code, error, t);
					// A failed request still posts HAN_HASADV, so the timed flow continues without
					// an ad.
					handler.sendEmptyMessage(HAN_HASADV);
				}
			});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set first so any handler callback still in the queue returns early.
		destroyed = true;
		handler.removeMessages(HAN_TOMAINMODE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			handler.removeMessages(HAN_TOMAINMODE);
			// Back cancels the timer and calls NewsAppHelper.finishActivitys before finishing this
			// screen.
			NewsAppHelper.finishActivitys();
			finish();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
}
