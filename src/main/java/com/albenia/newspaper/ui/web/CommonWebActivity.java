/*
 * Shows one web page in a WebView with JavaScript and DOM storage on, puts the page's title in the
 * screen's title, and walks back through the page history before leaving. initData uses webView,
 * so initView must run before it; NewsWebActivity overrides only initData and reuses this setup.
 */
package com.albenia.newspaper.ui.web;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.albenia.newspaper.R;
import com.albenia.newspaper.ui.TActivity;

/**
 * A web page in the app (an ad's link, the gift exchange): the address in intent_common_url,
 * titled by the page.
 */
public class CommonWebActivity extends TActivity {
    protected WebView webView;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
    }

    @Override
    public void init() {
        displayHomeAsUpDirctor();
    }

    @Override
    public void initView() {
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links loading inside this view instead of handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }
        });
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("intent_common_url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onBackPressed() {
        // Back steps through the visited pages first, and only on the first page does it close the
        // screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
