package com.albenia.newspaper.selfview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView for article pages whose images open in the app. The host adds a JavaScript interface
 * named "imagelistner" with openImage(String src); after each page load it calls
 * setImageClickListner() and parseHTML(view).
 */
public class ShowImageWebView extends WebView {

    public ShowImageWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Makes every image of the loaded page call window.imagelistner.openImage(src) when tapped.
     */
    public void setImageClickListner() {
        loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName('img');"
                + "for (var i = 0; i < objs.length; i++) {"
                + "  objs[i].onclick = function() { window.imagelistner.openImage(this.src); };"
                + "}"
                + "})()");
    }

    /**
     * Fits the page's images to the screen width: none is wider than the page, and each keeps its
     * aspect ratio.
     */
    public void parseHTML(WebView view) {
        view.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName('img');"
                + "for (var i = 0; i < objs.length; i++) {"
                + "  objs[i].style.maxWidth = '100%';"
                + "  objs[i].style.height = 'auto';"
                + "}"
                + "})()");
    }
}
