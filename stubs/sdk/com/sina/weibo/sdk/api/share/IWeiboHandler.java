/* Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.api.share), which no registry serves: the
 * screen that receives the Weibo client's answer to a share. */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse baseResp);
    }
}
