/*
 * Shows a web game page in a WebView for a logged-in user, and a login prompt with animated images
 * otherwise. initGame picks the branch from NewsManager's login state. The WebView clients then
 * switch between the loading or reload view and the page, using the loadError flag and the load
 * progress. Logging in from the prompt comes back with request code 100, which reruns initData and
 * so initGame. Every pause fetches the user's info again and stores it in NewsManager.
 */
package com.albenia.newspaper.ui.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.albenia.newspaper.ConfigEnvironment;
import com.albenia.newspaper.NewsConfig;
import com.albenia.newspaper.NewsManager;
import com.albenia.newspaper.R;
import com.albenia.newspaper.apis.UserApi;
import com.albenia.newspaper.common.FloatActionView;
import com.albenia.newspaper.entity.UserEntity;
import com.albenia.newspaper.entity.response.UserResponse;
import com.albenia.newspaper.helper.AnimationHelper;
import com.albenia.newspaper.ui.LoginActivity;
import com.albenia.newspaper.ui.TActivity;
import com.albenia.newspaper.widgets.view.BaseUIView;
import com.albenia.newspaper.widgets.view.NoDataShowView;
import com.jaltebex.android.netlib.api.AMessageCallBack;
import com.jaltebex.android.netlib.message.AMessageReply;
import com.jaltebex.android.utility.log.LogUtil;

public class GrameActivity extends TActivity {

	private final String TAG = GrameActivity.class.getSimpleName();
	ActionBar actionBar;

	// 小奶牛，小鸟，水果
	ImageView image_cow, image_bird, image_fruit, gift_iv;
	TextView login_tip;
	MyCount	countFruit, countCow, countBird;
	Handler handler 	= new Handler();

	View layout_un_login;

	ProgressBar progressBar;
	WebView webView;
	BaseUIView baseUIView;
	/**
	 * Set by onReceivedError and cleared before each new load. While it is set, reaching 100%
	 * progress does not reveal the WebView.
	 */
	boolean loadError;

	@Override
	public void init() {
		displayHomeAsUpDirctor();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before super.onCreate and setContentView. Overlay
		// mode, together with the transparent action bar backgrounds set below, lets the content
		// draw beneath the action bar.
		supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		super.onCreate(savedInstanceState);
		actionBar = getSupportActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(0));
		actionBar.setSplitBackgroundDrawable(new ColorDrawable(0));
		setContentView(R.layout.activity_game_fragment);
	}

	@Override
	public void initView() {
		progressBar = (ProgressBar) findViewById(R.id.processBar);
		webView = (WebView) findViewById(R.id.webview);
		baseUIView = (BaseUIView) findViewById(R.id.baseUIView);
		// The reload view retries through initGame, which checks the login state again before
		// loading.
		baseUIView.setOnReloadListener(new NoDataShowView.OnReloadListener() {

			@Override
			public void reStartLoad() {
				initGame();
			}
		});
		layout_un_login = findViewById(R.id.un_login_layout);
		login_tip = (TextView) layout_un_login.findViewById(R.id.login_tip);
		image_cow = (ImageView) layout_un_login.findViewById(R.id.image_cow);
		image_bird = (ImageView) layout_un_login.findViewById(R.id.image_bird);
		image_fruit = (ImageView) layout_un_login
				.findViewById(R.id.image_fruit);
		gift_iv = (ImageView) layout_un_login.findViewById(R.id.gift_iv);
		// The gift image starts its alpha animation and is hidden 500 ms later.
		gift_iv.startAnimation(AnimationHelper.getAlphaAnimation());
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				gift_iv.setVisibility(View.GONE);
			}
		}, 500);
		initWebView();
		initEvent();
	}

	@Override
	public void initData() {
		// An empty title leaves the transparent action bar without text.
		setTitle("");
		initGame();
	}

	private void initGame() {
		// The WebView is not made visible here; onProgressChanged shows it at 100 unless the load failed.
		if (NewsManager.get().isUserLogin()) {
			layout_un_login.setVisibility(View.GONE);
			baseUIView.setVisibility(View.VISIBLE);
			baseUIView.showLoading();
			// Cleared before every load, so an earlier failure does not keep the page hidden after
			// a successful retry.
			loadError = false;
			// The game address is the URL_GAME_SIGN path with the logged-in user's id appended,
			// passed through getHttpUrl.
			webView.loadUrl(NewsConfig.get().getHttpUrl(
					ConfigEnvironment.URL_GAME_SIGN + NewsManager.get().getLoginUserId()));
		} else {
			// When not logged in, both the loading view and the page are hidden, leaving only the
			// login prompt.
			baseUIView.setVisibility(View.GONE);
			layout_un_login.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setJavaScriptCanOpenWindowsAutomatically(true);
		setting.setDomStorageEnabled(true);
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		webView.setWebViewClient(new WebViewClient() {
			// Every link loads in this same WebView. Returning true stops the system from handing
			// the link to another app.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			// 网页开始加载
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				LogUtil.d(TAG, "onPageStarted: url:" + view.getUrl());
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				LogUtil.d(TAG, "onPageFinished: url:" + view.getUrl());
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Marks the load as failed so a later 100% progress does not reveal the page, then
				// replaces the page with the reload view.
				loadError = true;
				webView.setVisibility(View.GONE);
				baseUIView.setVisibility(View.VISIBLE);
				baseUIView.showReloadView();
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				progressBar.setProgress(newProgress);
				LogUtil.d(TAG,
						"onProgressChanged:" + newProgress + " url:"
								+ view.getUrl());
				// Only 100 (with no error) and 0 change visibility. Values in between, such as 45,
				// only move the progress bar.
				if (newProgress == 100 && !loadError) {
					baseUIView.setVisibility(View.GONE);
					webView.setVisibility(View.VISIBLE);
				} else if (newProgress == 0) {
					baseUIView.setVisibility(View.VISIBLE);
					baseUIView.showLoading();
				}
			}
		});
	}

	private void initEvent() {

		image_cow.startAnimation(AnimationHelper.getRotateAnimation(-8, 8, 50,
				0));
		image_bird.startAnimation(AnimationHelper.getRotateAnimation(-10, 10,
				50, 0));
		// The fruit swings from 8 to -8, the reverse of the cow and bird, which start on the
		// negative side.
		image_fruit.startAnimation(AnimationHelper.getRotateAnimation(8, -8, 50, 0));
		login_tip.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, LoginActivity.class);
				// Request code 100 is the one onActivityResult checks for.
				startActivityForResult(intent, 100);
			}
		});
	}

	class MyCount extends CountDownTimer {

		ImageView imageView;
		Animation animation;

		public MyCount(Animation animation, ImageView imageView,
				long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			this.animation = animation;
			this.imageView = imageView;
		}

		@Override
		public void onFinish() {

		}

		@Override
		public void onTick(long millisUntilFinished) {
			float start = 0, end = 0;
			millisUntilFinished = millisUntilFinished + 1000;
			if (millisUntilFinished / 1000 % 2 == 0) {
				start = -1 * millisUntilFinished * 1.0f / 2000;
				end = 1 * millisUntilFinished * 1.0f / 2000 + 0.5f;
			} else {
				start = 1 * millisUntilFinished * 1.0f / 2000 + 0.5f;
				end = -1 * millisUntilFinished * 1.0f / 2000;
			}
			animation = AnimationHelper.getRotateAnimation(start, end, 50, 0);
			imageView.startAnimation(animation);
			animation.cancel();
		}

		public void reset() {
			animation.reset();
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles only a successful return from the login screen started with code 100. initData
		// then clears the title and reruns initGame, which takes the logged-in branch if
		// NewsManager now reports a login.
		if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			initData();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// The user info request starts on every pause and finishes asynchronously. A reply without
		// a UserResponse clears the stored login user; the failure path here leaves it unchanged.
		getUserInfo();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Calls onDestroy on the shared FloatActionView instance each time this screen resumes.
		FloatActionView.get().onDestroy();
	}

	private void getUserInfo() {
		UserApi.getUserInfo(context, new AMessageCallBack() {

			@Override
			public void onSuccess(AMessageReply message) {
				UserResponse userResponse = message
						.getItems(UserResponse.class);
				if (userResponse != null) {
					UserEntity user = userResponse.getUser();
					NewsManager.get().setLoginUser(user);
				} else {
					NewsManager.get().setLoginUser(null);
				}
			}

			@Override
			public void onFailure(int result_code, String error, Throwable t) {
				super.onFailure(result_code, error, t);
			}
		});
	}
}
