package com.albenia.newspaper.detailactivity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.albenia.newspaper.R;
import com.albenia.newspaper.app.BaseActivity;
import com.albenia.newspaper.util.SaveUtils;

import java.io.IOException;

public class IterActivity extends BaseActivity {

	private LinearLayout iv_back;

	private WebView wv;
	private String url;
	private Dialog dialog;
	private Uri uri;
	private SimpleDraweeView ic_gif;
	private TextView title1;
	private LinearLayout dialog_gif;
	private String AdTitle;

	String ischange;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_inter );
		// url may be null; initView then skips loading, so no page finishes and the dialog stays
		// until onDestroy dismisses it.
		url = getIntent().getStringExtra( "url" );
		AdTitle = getIntent().getStringExtra("AdTitle");
		// ischange "1" selects the FZSTGB_YS font, any other value FZLTXIHJW.
		ischange = SaveUtils.getIsTextChange(this);
		Log.i("TEST",url + "------周到");

		initView();

	}

	@Override
	public void onResume() {
		super.onResume();
		// The title text can change once the page reports its own title, so the name passed in
		// onPause may differ from this one.
		StatService.onPageStart(this, title1.getText().toString());

	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(this, title1.getText().toString());
	}

	@Override
	protected void onDestroy() {
		// Dismisses a dialog that is still showing before the window goes away, e.g. when the user
		// leaves within two seconds of the page finishing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}




	public void initView() {
		iv_back = (LinearLayout) findViewById( R.id.back );
		wv = (WebView) findViewById( R.id.wb_view );

		title1 = (TextView) findViewById(R.id.tv_title);
		title1.setText(AdTitle);



		// Built here and shown before the page starts loading.
		dialog = new Dialog( this, R.style.activity_translucent );
		View dialog_view = ( (LayoutInflater) getSystemService( Context
				.LAYOUT_INFLATER_SERVICE ) ).inflate( R.layout.dialog_image, null );


		ic_gif = (SimpleDraweeView) dialog_view.findViewById( R.id.iv_pic );
		dialog_gif = (LinearLayout) dialog_view.findViewById( R.id.dialog_gif );




		// The two numeric resource ids select the day or night animation; for any other states
		// value uri stays null.
		if (states.equals( "1" )) {
			uri = Uri.parse("res://"+getPackageName()+"/2130837672");
			dialog_gif.setBackgroundColor( Color.parseColor("#ffffff") );
		} else if (states.equals( "2" )) {
			uri = Uri.parse("res://"+getPackageName()+"/2130837788");
			dialog_gif.setBackgroundColor( Color.parseColor("#181818") );
		}
		Log.i( "TEST", uri + "----------uri" );

		// setAutoPlayAnimations starts the animation as soon as it has loaded.
		DraweeController draweeController =
				Fresco.newDraweeControllerBuilder()
						.setUri(uri)
						.setAutoPlayAnimations(true)
						.build();
		ic_gif.setController(draweeController);

		dialog.setContentView( dialog_view );
		dialog.show();


		WebSettings webSettings = wv.getSettings();
		// Wide viewport together with overview mode fits the page to the screen width.
		webSettings.setUseWideViewPort( true );
		webSettings.setLoadWithOverviewMode( true );
		webSettings.setJavaScriptEnabled(true);
		//支持手势放大
		webSettings.setBuiltInZoomControls( true );
		webSettings.setSupportZoom( true );




		wv.requestFocusFromTouch();
		wv.getSettings().setBuiltInZoomControls( true );
		wv.getSettings().setJavaScriptEnabled( true );
		webSettings.setJavaScriptEnabled( true );
		Log.i( "TEST", url + "---------url--" );
		if (url != null) {
			wv.loadUrl( url );
		}

		//判断网页标题
		WebChromeClient wvcc = new WebChromeClient() {

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle( view, title );
				Log.d( "ANDROID_LAB", "TITLE=" + title );
				title1.setText( title );

			}
		};
		wv.setWebChromeClient( wvcc );

			wv.setWebViewClient( new WebViewClient() {

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {

					// 重定向
					view.loadUrl( url );

					// Loading the url in this WebView and returning true keeps every link inside
					// this screen instead of handing it to another app.
					return true;


				}


				@Override
				public void onPageFinished(WebView view, String url) {

					if (ischange.equals( "1" )) {
						view.loadUrl( "javascript:!" +
								"function(){" +
								"s=document.createElement('style');" +
								"s.innerHTML=\"" +
								"@font-face{" +
								"font-family:myhyqh;" +
								"src:url('**injection**/font/FZSTGB_YS.ttf');" +
								"}" +
								"*{" +
								"font-family:myhyqh !important;" +
								"}" +
								"\";" +
								"document.getElementsByTagName('head')[0].appendChild(s);" +
								"document.getElementsByTagName('body')[0].style.fontFamily = \"myhyqh\";" +
								"}()" );
					} else {
						view.loadUrl( "javascript:!" +
								"function(){" +
								"s=document.createElement('style');" +
								"s.innerHTML=\"" +
								"@font-face{" +
								"font-family:myhyqh;" +
								"src:url('**injection**/font/FZLTXIHJW.ttf');" +
								"}" +
								"*{" +
								"font-family:myhyqh !important;" +
								"}" +
								"\";" +
								"document.getElementsByTagName('head')[0].appendChild(s);" +
								"document.getElementsByTagName('body')[0].style.fontFamily = \"myhyqh\";" +
								"}()" );
					}


					// Night styling runs for any states value other than "1".
					if (!"1".equals( states )) {
                        //JS 夜间模式
                        //版本19的方法
                       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            String js = "document.getElementsByTagName('body')[0]" +
                                    ".style.webkitTextFillColor= '#C8C8C8';" +
                                    "document.getElementsByTagName('body')[0]" +
                                    ".style.background='#222222';var array1 = document.getElementsByTagName(\"section\");\n" +
                                    "            for(var i = 0 ; i<array1.length ; i++){\n" +
                                    "            var p = array1[i];\n" +
                                    "            p.style.backgroundColor = '#222222';" +
                                    "}";
                            wv.evaluateJavascript(js, null);
                        } else {
//版本18的方法
                           String js  ="javascript:document.getElementsByTagName('body')[0]"+
                                   ".style.webkitTextFillColor= '#C8C8C8'" +
                                   ";document.getElementsByTagName('body')[0]" +
                                   ".style.background='#222222';var array1 = document.getElementsByTagName(\"section\");\n" +
                                   "            for(var i = 0 ; i<array1.length ; i++){\n" +
                                   "            var p = array1[i];\n" +
                                   "            p.style.backgroundColor = '#222222';}";
                          wv.loadUrl(js);
                        }
                    }
					// The dismiss is scheduled after every finished page, including pages reached
					// from links inside the view.
					Handler handler = new Handler();
					handler.postDelayed( new Runnable() {
						@Override
						public void run() {
							dialog.dismiss();
						}
					}, 2000 );

				}

				@Override
				public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

					WebResourceResponse response = super.shouldInterceptRequest( view, url );

					if (url != null && url.contains( "**injection**/" )) {
						String assertPath = url.substring( url.indexOf( "**injection**/" ) + "**injection**/".length(), url.length() );
						// Paths other than the two font files fall back to the normal response, so
						// the marker serves no other assets.
						if (!isInjectedFont( assertPath )) {
							return response;
						}
						try {
							// The asset stream becomes the response body that the WebView reads
							// the font from.
							response = new WebResourceResponse( "application/x-font-ttf", "UTF8", getAssets().open( assertPath ) );
						} catch (IOException e) {
							// If the asset cannot be opened, the response from super is returned
							// instead.
							e.printStackTrace();
						}
					}


					return response;
				}

			} );

		iv_back.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		} );
	}

	/**
	 * The only asset paths served for the marker; both match the urls written into the injected
	 * style.
	 */
	private static boolean isInjectedFont(String assetPath) {
		return "font/FZSTGB_YS.ttf".equals( assetPath ) || "font/FZLTXIHJW.ttf".equals( assetPath );
	}



}
