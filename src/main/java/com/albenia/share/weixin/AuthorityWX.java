/*
 * Starts a WeChat login authorization. The constructor creates an IWXAPI for WeixinConstant.APPID
 * with signature checking on and registers the app, and authorityWx sends a SendAuth request with
 * the configured scope.
 */
package com.albenia.share.weixin;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AuthorityWX {
    private IWXAPI api;
    private Activity context;

    public AuthorityWX(Activity context) {
        this.context = context;
        api = WXAPIFactory.createWXAPI(context, WeixinConstant.APPID, true);
        api.registerApp(WeixinConstant.APPID);
    }

    public void authorityWx() {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = WeixinConstant.SCOPE;
        // The time prefix makes the state differ for each request; for example, 1234 gives
        // "1234newspaper".
        req.state = System.currentTimeMillis() + "newspaper";
        api.sendReq(req);
    }
}
