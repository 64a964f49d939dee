/*
 * Builds a javascript: URL that adds a click listener to a video site's full-screen button, so
 * that a click calls local_obj.playing() and returns false.
 */
package com.albenia.newspaper.app;

public class BrowserJsInject {
    public static String fullScreenByJs(String url){
        // When no site matches, this bare javascript: URL with no script is returned.
        String jsLink = "javascript:";
        String refer = BrowserJsInject.referParser(url);
        if(refer != null){
            jsLink = "javascript:document.getElementsByClassName('" +
                    BrowserJsInject.referParser(url) +
                    "')[0].addEventListener('click',function(){local_obj.playing();return false;});";
        }
        return jsLink;
    }
    public static String referParser(String url){
        // The first match wins, in the order shown. For example, a url containing both youku and
        // qq yields x-zoomin.
        String refer = null;
        if(url.contains("letv")){
            refer = "hv_ico_screen";
        }else if(url.contains("youku")){
            refer = "x-zoomin";
        }else if(url.contains("bilibili")){
            refer = "icon-widescreen";
        }else if(url.contains("qq")){
            refer = "tvp_fullscreen_button";
        }
        return refer;
    }
}
