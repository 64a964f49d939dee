package com.albenia.newspaper.detailactivity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.albenia.newspaper.R;
import com.albenia.newspaper.app.BaseActivity;

/**
 * Shows the web page of a link: a topic's link, a message's notice URL or the user agreement.
 * The URL comes in the extra "showURL". It uses IterActivity's layout; the title is the page's own
 * title, and the loading dialog stays up until the first page has finished.
 */
public class TeasingNewsActivity extends BaseActivity {

	private LinearLayout iv_back;
	private WebView wv;
	private TextView title1;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_inter );
		url = getIntent().getStringExtra( "showURL" );
		Log.i( "TEST", url + "---------showURL--" );

		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart( this, "TeasingNewsActivity" );
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPageEnd( this, "TeasingNewsActivity" );
	}

	@Override
	protected void onDestroy() {
		// The dialog must not outlive the window it belongs to.
		progressDialog.dismiss();
		super.onDestroy();
	}

	public void initView() {
		iv_back = (LinearLayout) findViewById( R.id.back );
		wv = (WebView) findViewById( R.id.wb_view );
		title1 = (TextView) findViewById( R.id.tv_title );
		title1.setText( "" );

		WebSettings webSettings = wv.getSettings();
		webSettings.setUseWideViewPort( true );
		webSettings.setLoadWithOverviewMode( true );
		webSettings.setJavaScriptEnabled( true );
		//支持手势放大
		webSettings.setBuiltInZoomControls( true );
		webSettings.setSupportZoom( true );
		wv.requestFocusFromTouch();

		//判断网页标题
		wv.setWebChromeClient( new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle( view, title );
				title1.setText( title );
			}
		} );

		wv.setWebViewClient( new WebViewClient() {
			// Every link the page opens loads inside this WebView.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl( url );
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished( view, url );
				progressDialog.dismiss();
			}
		} );

		// Without a URL there is nothing to load, so no dialog is shown and the page stays blank.
		if (url != null && url.length() > 0) {
			progressDialog.show();
			wv.loadUrl( url );
		}

		iv_back.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		} );
	}
}
