/*
 * Shows an external page in a WebView. The URL comes from the "contentid" intent extra. The view
 * allows wide viewports, JavaScript and zoom, and link taps load in the same view. The stored wifi
 * setting can block network images, and the stored text-size setting sets the text size.
 */
package com.albenia.newspaper.detailactivity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.albenia.newspaper.R;
import com.albenia.newspaper.util.SaveUtils;

/**
 * Title:GuanggaoActivity
 * Description:广告详情页面  一个加载外链的webview所在页面
 */
public class GuanggaoActivity extends Activity {
	private String iswifi;
	private String textsize;
	private WebView wv;
	private String contentid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guanggao);
		contentid = getIntent().getStringExtra("contentid");
		Log.i("TEST", contentid + "------------contentid");
		init();
	}

	public void init() {
		iswifi = SaveUtils.getIswifi(GuanggaoActivity.this);
		textsize = SaveUtils.getIsTextSize(GuanggaoActivity.this);
		wv = (WebView) findViewById(R.id.wb_view);
		WebSettings webSettings = wv.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true); // 可以缩放
		webSettings.setSupportZoom(true);
		wv.requestFocusFromTouch();
		// contentid is loaded as a URL directly, so the caller must put a full address in the
		// "contentid" extra.
		wv.loadUrl(contentid);
		wv.setWebViewClient(new WebViewClient() {
			// Loading the URL in this view and returning true keeps every link tap inside this
			// WebView instead of handing it to another app.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

		});
		// 非wifi省流量模式下不加载网络图片
		if (iswifi.equals("2") || iswifi.equals("4")) {
			wv.getSettings().setJavaScriptEnabled(true);
			wv.getSettings().setBlockNetworkImage(true);
		}
		// "1" maps to LARGER, "2" to NORMAL and "3" to SMALLEST; any other value keeps the
		// WebView's default text size.
		if (textsize.equals("1")) {
			webSettings.setTextSize(WebSettings.TextSize.LARGER);
		} else if (textsize.equals("2")) {
			webSettings.setTextSize(WebSettings.TextSize.NORMAL);
		} else if (textsize.equals("3")) {
			webSettings.setTextSize(WebSettings.TextSize.SMALLEST);
		}

	}
}
