/*
 * Wraps a few Sina Weibo open API endpoints behind asynchronous calls. The constructor copies the
 * token string out of the Oauth2AccessToken once. Each public method builds WeiboParameters, and
 * the private request method adds that token and hands the call to AsyncWeiboRunner, which
 * delivers the result to the caller's RequestListener.
 */
package com.albenia.share.sina;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

public class SinaWeiboApi {
    AsyncWeiboRunner asyncWeiboRunner;
    private Oauth2AccessToken oAuth2accessToken;
    private String accessToken;

    public SinaWeiboApi(Context context, Oauth2AccessToken accessToken) {
        this.asyncWeiboRunner = new AsyncWeiboRunner(context);
        this.oAuth2accessToken = accessToken;
        if (this.oAuth2accessToken != null)
            this.accessToken = this.oAuth2accessToken.getToken();
    }

    // interface
    private static final String URL_ACCOUNT = SinaWeiboApi.API_SERVER + "/account";
    /**
     * API_SERVER is declared below, but it is a compile-time constant, so these URLs hold its text
     * and not null; the class-qualified name is what lets the forward reference compile.
     */
    private static final String URL_USERS = SinaWeiboApi.API_SERVER + "/users";
    private static final String URL_STATUSES = SinaWeiboApi.API_SERVER + "/statuses";

    public static final String API_SERVER = "https://api.weibo.com/2";

    public static final String HTTPMETHOD_POST = "POST";
    public static final String HTTPMETHOD_GET = "GET";

    private void request(String url, WeiboParameters params, String httpMethod, RequestListener listener) {
        // The token is set on every request; it stays null if the constructor received a null
        // Oauth2AccessToken.
        params.put("access_token", accessToken);
        asyncWeiboRunner.requestAsync(url, params, httpMethod, listener);
    }

    /******************************************************
     * users
     ****************************************************/

    public void show(long uid, RequestListener listener) {
        WeiboParameters params = new WeiboParameters("YOUR_WEIBO_APP_KEY");
        params.put("uid", uid);
        // Resolves to the users/show.json path under API_SERVER and is sent as GET with the uid
        // parameter; for example, show(42, l) asks for uid 42.
        this.request(SinaWeiboApi.URL_USERS + "/" + "show" + ".json", params, HTTPMETHOD_GET, listener);
    }

    /******************************************************
     * account
     ****************************************************/

    /**
     * 功能：结束当前Session。
     */
    public void endSession(RequestListener listener) {
        WeiboParameters params = new WeiboParameters("YOUR_WEIBO_APP_KEY");
        // Sent as POST with no parameter besides the access token that request adds.
        this.request(SinaWeiboApi.URL_ACCOUNT + "/" + "end_session" + ".json", params, HTTPMETHOD_POST, listener);
    }
}
