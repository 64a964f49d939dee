/*
 * Runs the Sina Weibo single sign-on flow for an Activity and, on success, looks up the signed-in
 * user. Both constructors build the same AuthInfo and SsoHandler. authoritySina hands an
 * AuthListener to the handler, and that listener parses the returned Bundle into a token, stores
 * it, shows a toast and calls SinaWeiboApi.show with the caller's RequestListener. The token field
 * is shared between the listener and the helper and stays null until a callback completes.
 */
package com.albenia.share.sina;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthorityHelper {
    Activity context;
    /**
     * 微博授权类，提供登陆等功能
     */
    private SsoHandler mSsoHandler;
    /**
     * 封装了 "access_token"，"expires_in"，"refresh_token"，并提供了他们的管理功能
     */
    private Oauth2AccessToken mAccessToken;
    /**
     * 应用授权信息：app key、回调地址和授权范围
     */
    private AuthInfo mAuthInfo;
    /**
     * Receives the users/show response. It stays null when the one-argument constructor is used
     * and is passed on unchanged.
     */
    RequestListener requestListener;

    public AuthorityHelper(Activity context) {
        this.context = context;

        mAuthInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        mSsoHandler = new SsoHandler(context, mAuthInfo);
    }

    public AuthorityHelper(Activity context, RequestListener requestListener) {
        this.context = context;
        this.requestListener = requestListener;
        mAuthInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        mSsoHandler = new SsoHandler(context, mAuthInfo);
    }

    public void authoritySina() {
        // The result arrives on AuthListener, an inner class, so it can write mAccessToken and
        // read this helper's context and requestListener.
        mSsoHandler.authorize(new AuthListener());
    }

    class UserRequstListener implements RequestListener {

        @Override
        public void onComplete(String response) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject jsonObjRet = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {

        }

    }

    class AuthListener implements WeiboAuthListener {
        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            // A null token and a token whose session is not valid both fall to the failure branch,
            // which reports the Bundle's code entry instead.
            if (mAccessToken != null && mAccessToken.isSessionValid()) {
                // 保存 Token
                AccessTokenKeeper.writeAccessToken(context, mAccessToken);
                Toast.makeText(context, "授权成功", Toast.LENGTH_LONG).show();

                SinaWeiboApi sinaWeiboApi = new SinaWeiboApi(context, mAccessToken);
                // Long.parseLong throws NumberFormatException if the uid is not a decimal number;
                // for example, "123" parses to 123, but an empty uid fails.
                sinaWeiboApi.show(Long.parseLong(mAccessToken.getUid()), requestListener);
            } else {
                String code = values.getString("code");
                Toast.makeText(context, "授权失败" + code, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onCancel() {
            Toast.makeText(context, "授权取消", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            Toast.makeText(context,
                    "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
