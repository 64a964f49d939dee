/*
 * Callback that receives either a parsed reply or an error code, message and cause.
 */
package com.jaltebex.android.netlib.message;

public interface MessageCallBack {
    public void onMessage(AMessageReply obj);

    public void onFailure(int errorCode, String errorMsg, Throwable t);

}
